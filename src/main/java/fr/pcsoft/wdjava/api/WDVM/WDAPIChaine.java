/*
 * Exposes string functions (conversion, comparison, extraction, search, padding, numeric parsing)
 * as static methods that take and return the framework's WDObjet, WDChaine, WDEntier, WDReel and
 * WDBooleen wrappers, delegating the work to StringFunctions, StringTools, Converter and
 * FileUtils2. Many overloads only fill in default arguments and forward to the fullest overload.
 * Most full overloads wrap the call in a context from ComponentRegistry.execute, keyed by one
 * entry of the static name table, and end that context in a finally block. Some failures are
 * reported as non-fatal with a default string returned, while others go through a throwing error
 * call.
 */
package fr.pcsoft.wdjava.api.WDVM;

import fr.pcsoft.wdjava.framework.IWDConstante;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.WDReel;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.projet.WDContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.state.ComponentRegistry;
import fr.pcsoft.wdjava.framework.text.StringFunctions;
import fr.pcsoft.wdjava.framework.util.Converter;
import fr.pcsoft.wdjava.framework.util.FileUtils2;
import fr.pcsoft.wdjava.framework.util.StringTools;

public class WDAPIChaine {
  // Function names, stored encoded and decoded once at class load
  private static String[] encodedStrings = { xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")),
                                             xorDecode(toCharBuffer("")) };

  public static WDChaine UTF8VersChaine(WDObjet objet) {
    // The 255 passed here is the default mode; the two-argument overload does the work.
    return UTF8VersChaine(objet, 255);
  }

  public static WDChaine UTF8VersChaine(WDObjet objet, int mode) {
    // The finally block calls finExecFoncWL whether fromUtf8 returns or throws, so every execute
    // is paired with an end call.
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[11], false);
    try {
      return StringFunctions.fromUtf8(objet, mode);
    } finally {
      contexte.finExecFoncWL();
    }
  }

  public static WDChaine UnicodeVersAnsi(WDObjet objet) {
    return UnicodeVersAnsi(objet, 255);
  }

  public static WDChaine UnicodeVersAnsi(WDObjet objet, int mode) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[10], false);
    try {
      return StringFunctions.unicodeToAnsi(objet, mode);
    } finally {
      contexte.finExecFoncWL();
    }
  }

  public static WDChaine ansiVersUnicode(WDObjet objet) {
    return ansiVersUnicode(objet, 255);
  }

  public static WDChaine ansiVersUnicode(WDObjet objet, int mode) {
    // Uses entry 3 of the table and follows the same open, delegate, close-in-finally pattern as
    // the other conversions.
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[3], false);
    try {
      return StringFunctions.ansiToUnicode(objet, mode);
    } finally {
      contexte.finExecFoncWL();
    }
  }

  public static WDEntier asc(WDObjet objet) {
    // Runs without a context, unlike the conversion functions.
    return new WDEntier(StringFunctions.asc(objet));
  }

  public static WDChaine caract(int code) {
    WDChaine chaine;
    try {
      chaine = StringFunctions.charFromCode(code);
    } catch (fr.pcsoft.wdjava.framework.text.StringFunctionException e) {
      // The function name for the error comes from entry 7 of the table via WDMSG. The assignment
      // of null after it only matters if the error call returns.
      WDErreurManager.throwErrorWithDetailAndFunction(e.getMessage(), e.getDetail(), WDMSG.getMessage(encodedStrings[7]));
      chaine = null;
    }

    return chaine;
  }

  public static WDChaine caractUnicode(int code) {
    return new WDChaine(StringFunctions.unicodeChar(code));
  }

  public static WDEntier chaineCompare(WDObjet first, WDObjet second) {
    return chaineCompare(first, second, 0);
  }

  public static WDEntier chaineCompare(WDObjet first, WDObjet second, int options) {
    // Both arguments are compared through getString; the two-argument overload passes options 0.
    return new WDEntier(StringTools.compare(first.getString(), second.getString(), options));
  }

  public static WDChaine chaineConstruit(WDObjet format) {
    // A null params array is passed to StringTools.build when no parameters are given.
    return chaineConstruit(format, null);
  }

  public static WDChaine chaineConstruit(WDObjet format, String[] params) {
    return new WDChaine(StringTools.build(format.getString(), params));
  }

  public static WDChaine chaineFormate(WDObjet objet) {
    // With no options the result is just a copy of the object's string value.
    return new WDChaine(objet.getString());
  }

  public static WDChaine chaineFormate(WDObjet objet, int options) {
    return new WDChaine(StringTools.format(objet.getString(), options));
  }

  public static WDEntier chaineOccurrence(WDObjet objet, WDObjet search) {
    return chaineOccurrence(objet, search, 0);
  }

  public static WDEntier chaineOccurrence(WDObjet objet, WDObjet search, int options) {
    // Only bits 4 and 2 of options are read, each turned into a boolean; for example options 6
    // sets both, options 4 sets only the first and options 1 sets neither.
    return new WDEntier(StringFunctions.countOccurrences(objet.getValeur(), search.getValeur(), (options & 4) == 4,
                                          (options & 2) == 2));
  }

  public static WDChaine chaineVersUTF8(WDObjet objet) {
    return chaineVersUTF8(objet, 255);
  }

  public static WDChaine chaineVersUTF8(WDObjet objet, int mode) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[9], false);
    try {
      return StringFunctions.toUtf8(objet, mode);
    } finally {
      contexte.finExecFoncWL();
    }
  }

  public static WDChaine complete(WDObjet objet, int length) {
    return complete(objet, length, " ");
  }

  public static WDChaine complete(WDObjet objet, int length, String fill) {
    // A binary memo is padded as raw bytes, with the fill string converted to bytes by
    // Converter.stringToDefaultBytes; any other value is padded as text through StringTools.pad.
    // The shorter overload pads with a single space.
    return objet.isMemoBinaire() ? new WDChaine(StringFunctions.padBinary(objet.getDonneeBinaire(), length, Converter.stringToDefaultBytes(fill))) : new WDChaine(StringTools.pad(objet.getString(), length, fill));
  }

  public static WDChaine completeRep(String s) {
    return new WDChaine(FileUtils2.addTrailingSeparator(s));
  }

  public static WDChaine decompleteRep(String s) {
    return new WDChaine(FileUtils2.removeTrailingSeparator(s));
  }

  public static WDChaine droite(WDObjet objet) {
    // Without a length there is no context and no exception handling; only the two-argument form
    // opens one.
    return new WDChaine(StringFunctions.right(objet.getString()));
  }

  public static WDChaine droite(WDObjet objet, int length) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[4], false);
    try {
      return StringFunctions.rightPart(objet, length);
    } catch (fr.pcsoft.wdjava.framework.text.StringFunctionException e) {
      // Errors from rightPart are reported as non-fatal against the open context and an empty
      // default string is returned, so the caller keeps running.
      WDErreurManager.notifierErreurNonFatale(contexte, e.getMessage(), e.getDetail());
      return new WDChaine(IWDConstante.DEFAULT_STRING);
    } finally {
      contexte.finExecFoncWL();
    }
  }

  public static WDChaine extraitChaine(WDObjet objet, int index) {
    // The default separator is a tab and the default direction is 0.
    return extraitChaine(objet, index, new WDChaine("\t"), 0);
  }

  public static WDChaine extraitChaine(WDObjet objet, int index, WDObjet separator) {
    return extraitChaine(objet, index, separator, 0);
  }

  public static WDChaine extraitChaine(WDObjet objet, int index, WDObjet separator, int direction) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[5], false);
    try {
      return new WDChaine(StringFunctions.extract(objet.getValeur(), index, separator.getValeur(), direction));
    } catch (fr.pcsoft.wdjava.framework.text.StringFunctionException e) {
      // Unlike droite and gauche, a failure here goes through the throwing error call, not the
      // non-fatal one.
      WDErreurManager.throwErrorWithDetail(e.getMessage(), e.getDetail());
    } finally {
      contexte.finExecFoncWL();
    }
    // Reached only if the error call in the catch block returns; the caller then gets null.
    return null;
  }

  public static WDChaine gauche(WDObjet objet) {
    return new WDChaine(StringFunctions.left(objet.getString()));
  }

  public static WDChaine gauche(WDObjet objet, int length) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[1], false);
    try {
      return StringFunctions.leftPart(objet, length);
    } catch (fr.pcsoft.wdjava.framework.text.StringFunctionException e) {
      WDErreurManager.notifierErreurNonFatale(contexte, e.getMessage(), e.getDetail());
      return new WDChaine(IWDConstante.DEFAULT_STRING);
    } finally {
      contexte.finExecFoncWL();
    }
  }

  public static WDChaine inverse(WDObjet objet) {
    return StringFunctions.reverse(objet);
  }

  public static WDChaine majuscule(WDObjet objet) {
    return new WDChaine(StringFunctions.toUpper(objet.getString()));
  }

  public static WDChaine milieu(WDObjet objet, int start) {
    // Passing the full string length as the count asks for everything from start onward, whatever
    // start is.
    return milieu(objet, start, objet.getString().length());
  }

  public static WDChaine milieu(WDObjet objet, int start, int length) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[12], false);
    try {
      return StringFunctions.middle(objet, start, length);
    } catch (fr.pcsoft.wdjava.framework.text.StringFunctionException e) {
      WDErreurManager.notifierErreurNonFatale(contexte, e.getMessage(), e.getDetail());
      return new WDChaine(IWDConstante.DEFAULT_STRING);
    } finally {
      contexte.finExecFoncWL();
    }
  }

  public static WDChaine minuscule(WDObjet objet) {
    return new WDChaine(StringFunctions.toLower(objet.getString()));
  }

  public static WDEntier position(WDObjet objet, WDObjet search) {
    // The default start is 1, so positions are counted from 1 in this API.
    return position(objet, search, 1, 0);
  }

  public static WDEntier position(WDObjet objet, WDObjet search, int start) {
    return position(objet, search, start, 0);
  }

  public static WDEntier position(WDObjet objet, WDObjet search, int start, int options) {
    return new WDEntier(StringFunctions.position(objet, search, start, options));
  }

  public static WDEntier positionOccurrence(WDObjet objet, WDObjet search, int occurrence) {
    return positionOccurrence(objet, search, occurrence, 0);
  }

  public static WDEntier positionOccurrence(WDObjet objet, WDObjet search, int occurrence, int options) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[0], false);
    try {
      // The raw position is shifted by 1 to match the 1-based API; for example 0 becomes 1 and -1
      // becomes 0.
      return new WDEntier(StringFunctions.positionOccurrence(objet, search, occurrence, options) + 1);
    } catch (fr.pcsoft.wdjava.framework.text.StringFunctionException e) {
      WDErreurManager.throwErrorWithDetail(e.getMessage(), e.getDetail());
    } finally {
      contexte.finExecFoncWL();
    }
    return null;
  }

  public static WDChaine remplace(WDObjet objet, WDObjet search, WDObjet replacement) {
    return remplace(objet, search, replacement, 0);
  }

  public static WDChaine remplace(WDObjet objet, WDObjet search, WDObjet replacement, int options) {
    // Returns the WDChaine built by StringFunctions.replace directly; the three-argument overload
    // passes options 0.
    return StringFunctions.replace(objet, search, replacement, options);
  }

  public static WDChaine repete(WDObjet objet, int count) {
    return new WDChaine(StringFunctions.repeat(objet.getString(), count));
  }

  public static WDChaine sansAccent(WDObjet objet) {
    return new WDChaine(StringTools.removeAccents(objet.getString()));
  }

  /**
   * Takes plain Java strings rather than WDObjet, so callers convert before calling.
   */
  public static WDChaine sansCaractere(String text, String characters) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[13], false);
    try {
      return new WDChaine(StringFunctions.removeChars(text, characters));
    } finally {
      contexte.finExecFoncWL();
    }
  }

  public static WDChaine sansEspace(WDObjet objet) {
    return new WDChaine(StringFunctions.trim(objet.getString()));
  }

  public static WDEntier taille(WDObjet objet) {
    // StringFunctions.size receives the whole object, not its string, so it can size non-text
    // values.
    return new WDEntier(StringFunctions.size(objet));
  }

  public static WDEntier tailleCommune(WDObjet first, WDObjet second) {
    return tailleCommune(first, second, 0);
  }

  public static WDEntier tailleCommune(WDObjet first, WDObjet second, int options) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[6], false);
    try {
      return new WDEntier(StringFunctions.commonLength(first, second, options));
    } finally {
      contexte.finExecFoncWL();
    }
  }

  public static WDChaine tailleVersChaine(long size) {
    // 5182 is the default format code handed to StringTools.sizeToString.
    return tailleVersChaine(size, 5182);
  }

  public static WDChaine tailleVersChaine(long size, int format) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[8], false);
    try {
      return new WDChaine(StringTools.sizeToString(size, format));
    } finally {
      contexte.finExecFoncWL();
    }
  }

  public static WDReel val(WDObjet objet) {
    // Without a base the text is parsed as a decimal double.
    return new WDReel(Converter.parseDouble(objet.getString()));
  }

  public static WDReel val(WDObjet objet, int base) {
    return new WDReel(Converter.parseRadix(objet.getString(), base));
  }

  public static WDReel val(WDObjet objet, WDObjet base) {
    // A numeric base goes to the integer-radix overload; any other base is read as a string and
    // goes to the string overload.
    return base.isNumerique() ? val(objet, base.getInt()) : val(objet, base.getString());
  }

  public static WDReel val(WDObjet objet, String s) {
    // The two literals are tested in order, selecting radix 16 on the first match, radix 8 on the
    // second, and decimal parsing when neither matches.
    return s.equals("") ? new WDReel(Converter.parseRadix(objet.getString(), 16)) : s.equals("") ? new WDReel(Converter.parseRadix(objet.getString(), 8)) : new WDReel(Converter.parseDouble(objet.getString()));
  }

  public static WDBooleen verifieExpressionReguliere(WDObjet objet, String regex) {
    WDContexte contexte = ComponentRegistry.execute(encodedStrings[2], false);
    try {
      // The pattern is applied to the object's string value; a StringFunctionException is routed
      // to the throwing error call.
      return new WDBooleen(StringFunctions.matchesRegex(objet.getString(), regex));
    } catch (fr.pcsoft.wdjava.framework.text.StringFunctionException e) {
      WDErreurManager.throwErrorWithDetail(e.getMessage(), e.getDetail());
      // Only reached if the error call returns; the finally block still ends the context.
      return null;
    } finally {
      contexte.finExecFoncWL();
    }
  }

  // XOR each char with a 5-byte repeating key
  private static String xorDecode(char[] chars) {
    // The array is changed in place and then wrapped in a new String.
    int length = chars.length;
    for(int i = 0; length > i; i++) {
      char c = chars[i];
      // The key byte depends on i % 5: 0 gives 0x19, 1 gives 0x3a, 2 gives 0x33, 3 gives 0x59, and
      // the default branch handles 4 with 0x4a. For example index 7 has remainder 2 and uses 0x33.
      switch(i % 5) {
        default:
          chars[i] = (char) (c ^ 0x4a);
          break;

        case 0:
          chars[i] = (char) (c ^ 0x19);
          break;

        case 2:
          chars[i] = (char) (c ^ 0x33);
          break;

        case 3:
          chars[i] = (char) (c ^ 0x59);
          break;

        case 1:
          chars[i] = (char) (c ^ 0x3a);
          break;
      }
    }

    // Interning makes every decoded name the same pooled instance as any equal string literal.
    return (new String(chars)).intern();
  }

  private static char[] toCharBuffer(String s) {
    // Returns a fresh array from toCharArray, so the in-place changes in xorDecode never touch the
    // source string.
    char chars[] = s.toCharArray();
    // A one-character input is pre-XORed with 0x4a here; xorDecode then XORs index 0 with 0x19, so
    // the net change for such input is XOR with 0x53. Longer inputs pass through unchanged.
    if(chars.length == 1)
      chars[0] = (char) (chars[0] ^ 0x4a);
    return chars;
  }
}
