/*
 * Turns a date or time edit mask into per-character tokens, checks each keystroke against the
 * token under the caret, and keeps the typed text, the parsed WDDate/WDHeure values and the
 * editor's internal value in step. setMask must run first: it resolves special mask names through
 * WDProjet, and parseMask builds the token list and the input template given to the MaskBuffer.
 * insertText sends a key through acceptChar to one of the read...Digit methods, which return the
 * text to write and move the selection; the buffer is then re-parsed and formatValue pushes the
 * value to the editor. setValueAndFormat works the other way, decoding a stored value and
 * rebuilding the display through formatWithMask.
 */
package fr.pcsoft.wdjava.framework.ihm.mask;

import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;
import fr.pcsoft.wdjava.framework.ihm.SaisieTexteControl;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.util.Base64;

import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements MaskInputHandler for a single editor, the one passed to the constructor; every field
 * below is mutable parse, value or selection state for that editor, and the methods read and write
 * it in place rather than returning new objects.
 */
public class DateMaskFormatter implements MaskInputHandler
{
  /**
   Caractére vide pour les composants masqués
  */
  public static final char CARACTERE_VIDE='_';

  /**
   * Return-type codes: formatValue uses them to lay out the internal value, setValueAndFormat to
   * decode a stored one, isCompleteInput to pick a minimum length, and maskTypeFromName and
   * maskTypeToName map them to and from names held in the string table.
   */
  public static final int TYPE_RETOUR_TEL_QUEL        =0x0000;
  public static final int TYPE_RETOUR_AAAAMMJJ        =0x0001;
  public static final int TYPE_RETOUR_AAMMJJ          =0x0002;
  public static final int TYPE_RETOUR_AAAAMMJJ2       =0x0003;
  public static final int TYPE_RETOUR_JJMMAAAA        =0x0004;
  public static final int TYPE_RETOUR_JJMMAA          =0x0005;
  public static final int TYPE_RETOUR_MMJJAAAA        =0x0006;
  public static final int TYPE_RETOUR_MMJJAA          =0x0007;
  public static final int TYPE_RETOUR_AAAAMMJJHHmmSS  =0x0008;
  public static final int TYPE_RETOUR_HHMM            =0x0009;
  public static final int TYPE_RETOUR_HHMMSS          =0x000A;
  public static final int TYPE_RETOUR_HHMMSSCC        =0x000B;
  public static final int TYPE_RETOUR_HHMMSS2         =0x000C;
  public static final int TYPE_RETOUR_JJMMAAAA2       =0x000D;
  public static final int TYPE_RETOUR_AAAAMMJJHHmmSSCCC=0x000E;

  private static final int BASE_YEAR=1900;
  private static final int MAX_YEAR=2089;
  
  /**
   * Token kinds stored in MaskToken. Their numeric order matters: appendToken keeps the largest
   * date and time kind seen, and formatValue compares maxTimeTokenKind with TOKEN_MINUTE,
   * TOKEN_SECONDE, TOKEN_CENTIEME and TOKEN_MILLIEME to find which time parts the mask leaves out.
   */
  private static final int TOKEN_ANNEE_4=0;
  private static final int TOKEN_ANNEE_2=1;
  /**
   * Kinds written in letters are created with length 0 by parseMask and have no case in the second
   * switch of appendToken, so they reserve no positions in the token list and add nothing to the
   * template; they exist only to raise maxDateTokenKind.
   */
  private static final int TOKEN_MOIS_LETTRES=2;
  private static final int TOKEN_MOIS_LETTRES_COURT=3;
  private static final int TOKEN_MOIS_2=4;
  private static final int TOKEN_MOIS_1=5;
  private static final int TOKEN_JOUR_LETTRES=6;
  private static final int TOKEN_JOUR_LETTRES_COURT=7;
  private static final int TOKEN_JOUR_2=8;
  private static final int TOKEN_JOUR_1=9;
  private static final int TOKEN_HEURE_2=10;
  private static final int TOKEN_HEURE_1=11;
  private static final int TOKEN_MINUTE=12;
  private static final int TOKEN_SECONDE=13;
  private static final int TOKEN_CENTIEME=14;
  private static final int TOKEN_KIND_15=15;
  /**
   * The AM/PM kind is the only one for which acceptChar lets a non-digit key through, and only
   * while use12Hour is set.
   */
  private static final int TOKEN_AMPM=16;
  private static final int TOKEN_MILLIEME=17;
  
  /**
   Masque de saisie courant.
   <br>
  */
  private String maskText="";

  /**
   Gabarit de saisie construit à partir du masque (cf parseMask).
   <br>
  */
  private StringBuffer outputBuffer=new StringBuffer("");
  
  /**
   Indique si le type de saisie comporte une partie date.<br>
   <br>
  */
  private boolean hasDate=true;

  /**
   Indique si le type de saisie comporte une partie heure.<br>
   <br>
  */
  private boolean hasTime=false;
  
  /**
   * Final and zero, so getOffset returns 0 whatever mask is set.
   */
  private final int baseOffset=0;
  
  /**
   Token associé à chaque position du gabarit (null pour un séparateur).
   <br>
  */
  private ArrayList /*MaskToken*/ tokens=new ArrayList/*MaskToken*/();
  
  /**
   Permet de retenir le premier MaskToken servant de caractére d'édition.
   <br>
  */
  private int firstTokenIndex=-1; 

  /**
   Permet de retenir le premier caractére correspondant à la premiére définition d'un MaskToken.
   <br>
  */
  private int firstCharIndex=-1;
  
  /**
   Fin du dernier MaskToken.
   <br>
  */
  private int lastTokenIndex=-1;
  
  /**
   Dernier caractére servant à la saisie.
   <br>
  */
  private int lastCharIndex=-1;
  
  /**
   * Selection to apply after the current keystroke, in positions of the trimmed template.
   * insertText resets both to the insertion point, the read...Digit methods and setCaretBounds
   * move them, and the editor reads them back through getSelectionStart and getSelectionEnd.
   */
  private int selectionStart=0; 
  private int selectionEnd=0;

  /**
   * Date parsed from the buffer or decoded by setValueAndFormat. When hasDate is set, null means
   * no usable date: formatValue then returns an empty string and formatWithMask clears the buffer.
   */
  private WDDate dateValue=null;

  /**
   Heure saisie.
   <br>
  */
  private WDHeure timeValue=null;

  /**
   * Chosen by the constructor from the field kind and replaced by setMaskTypeName, which also
   * derives hasTime from it.
   */
  private int maskType=TYPE_RETOUR_AAAAMMJJ;
  /**
   * Set at the end of setMask from hasMeridiem. It lets A and P keys through acceptChar, switches
   * readHourDigit to its 12-hour bounds and turns on the 12-hour conversions in parseTime and
   * setValueAndFormat.
   */
  private boolean use12Hour=false;

  /**
   Si vrai, un mois écrit en lettres n'est pas une zone de saisie.
   <br>
  */
  private boolean monthLiteral=false;

  /**
   Plus grand type de token date rencontré dans le masque.
   <br>
  */
  private int maxDateTokenKind=-1;

  /**
   Plus grand type de token heure rencontré dans le masque.
   <br>
  */
  private int maxTimeTokenKind=-1;

    /**
     Mode spécial pour le picker
     <br>
     <br>
    */
  private boolean pickerMode = false;

    /**
     Zone éditable qui doit utiliser ce gestionnaire de masque.
     <br>
    */
  private SaisieTexteControl editor;
  
  /**
   Buffer de travail permettant de fiabiliser la saisie.
   <br>
   <br>
  */
  private MaskBuffer buffer;
  
  /**
   Construit une classe permettant de gérer le masque des zones éditables définies avec les type date. 
   <br>
   @param editor Zone éditable que doit gérer ce gestionnaire de masque.
   <br>
   @param dateTypeValue true pour une saisie de date, false pour une saisie d'heure.
   <br>
  */  
  public DateMaskFormatter(SaisieTexteControl editor,boolean dateTypeValue)
  {    
    // hasDate decides which letters parseMask reads as date tokens; hasTime stays false until
    // setMaskTypeName picks one of the two date-plus-time return types.
    hasDate=dateTypeValue;
    this.editor=editor;
    
    // Defaults: a year-month-day value for date fields and an hour-minute-second value for time
    // fields, both replaceable through setMaskTypeName.
    if (hasDate)
    {
      maskType = TYPE_RETOUR_AAAAMMJJ;
    }
    else
    {
      maskType = TYPE_RETOUR_HHMMSS;
    }
    // The buffer receives its template only in setMask, so setMask has to run before the first
    // keystroke or value is handled.
    buffer = new MaskBuffer();
  }

  /**
   * Decides what a typed character writes at trimmed template position index. It returns an empty
   * string to reject the key, the table entry 31 marker for a separator key that only moves the
   * caret, or the text to place. Digits are dispatched on the kind of the token covering index,
   * and the chosen reader also sets selectionStart and selectionEnd.
   */
  private String acceptChar (char currentChar, int index)
  {
    String result = "";

    // Positions outside the token list reject the key, which also covers an empty list before any
    // mask is set.
    if (index < 0 || index >= tokens.size ())
    {
      return result;
    }

    // Entries are null at literal (separator) positions of the template.
    MaskToken token = (MaskToken) tokens.get (index);

    // Un séparateur fait passer au token suivant
    if (currentChar == '/' || currentChar == ' ' || currentChar == ':')
    {
      // A separator key jumps the caret to the next token; insertText recognises the returned
      // marker and leaves the buffer text unchanged, so only the selection moves.
      setCaretBounds (index, token);
      return STRING_TABLE[31];
    }

    // Non-digits pass only in 12-hour mode, only as A or P in either case, and only over an AM/PM
    // token; every other non-digit is rejected here.
    if (!Character.isDigit (currentChar))
    {
      if (!use12Hour)
      {
        return result;
      }

      if (Character.toUpperCase (currentChar) != 'P' && Character.
          toUpperCase (currentChar) != 'A' || token == null || token.getKind() != TOKEN_AMPM)
      {
        return result;
      }
    }

    // A digit typed on a literal position is rejected.
    if (token == null)
    {
      return result;
    }

    /**
     L'offset correspond à la position du caractère courant dans son token,
     par exemple la saisie pour un jour est de deux caractères maximun.
     <br>
    */
    int offset = firstTokenIndex + index - token.getPosition();

    // The offset used by every reader adds firstTokenIndex because token positions were recorded
    // before parseMask cut the leading literals off the list, while index counts in the cut list.
    // Example: two leading literals make firstTokenIndex 2; a day token recorded at 2, typed at
    // index 1, gives offset 2+1-2 = 1, its second digit. Kinds with no case below leave the result
    // empty, rejecting the key.
    switch (token.getKind())
    {
      /**
        Année sur 4 chiffres
       <br>
      */
      case TOKEN_ANNEE_4:
        result = readYearDigit (currentChar, token, index, offset);
        break;

      /**
        Année sur 2 chiffres
       <br>
      */
      case TOKEN_ANNEE_2:
        result = readShortYearDigit (currentChar, token, index, offset);
        break;

      /**
      Mois
       <br>
      */
      case TOKEN_MOIS_2:
      // One- and two-character month tokens both occupy two positions, so they share one reader.
      case TOKEN_MOIS_1:
        result = readMonthDigit (currentChar, token, index, offset);
        break;

      /**
      Jour
       <br>
      */
      case TOKEN_JOUR_2:
      case TOKEN_JOUR_1:
        result = readDayDigit (currentChar, token, index, offset);
        break;

      /**
       Heures
       <br>
      */
      case TOKEN_HEURE_2:
      // The hour reader chooses its bounds from use12Hour and the token kind.
      case TOKEN_HEURE_1:
        result = readHourDigit (currentChar, token, index, offset);
        break;

      /**
       Minutes et secondes
       <br>
      */
      case TOKEN_MINUTE:
      case TOKEN_SECONDE:
        result = readMinuteDigit (currentChar, token, index, offset);
        break;

      // Centiseconds use the same per-position bounds as two-digit years.
      case TOKEN_CENTIEME:
        result = readCentisecondDigit (currentChar, token, index, offset);
        break;

      case TOKEN_AMPM:
        result = readAmPmMarker (currentChar, token, index, offset);
        break;

      case TOKEN_MILLIEME:
        result = readMillisecondDigit (currentChar, token, index, offset);
        break;
      }
      return result;
  }
  
  /**
   * Accepts a digit of a three-position millisecond token, bounded per position and in total by
   * table entries 60 and 65 through readBoundedDigit.
   */
  public String readMillisecondDigit (char currentChar, MaskToken token, int index, int offset)
  {
    return readBoundedDigit (currentChar, token, index, offset, STRING_TABLE[60], STRING_TABLE[65]);
  }

  /**
   * Only the first position of the AM/PM token takes a key: A or P, in either case, is replaced by
   * table entry 27 or 35, the same strings parseTime compares against, and the caret moves to the
   * next token. Any key on the second position, or any other letter, returns an empty result and
   * is rejected.
   */
  public String readAmPmMarker (char currentChar, MaskToken token, int index, int offset)
  {
    String result = "";
    if (offset == 0)
    {
      if (Character.toUpperCase (currentChar) == 'A')
      {
        setCaretBounds (index, token);
        result = STRING_TABLE[27];
        return result;
      }
      else if (Character.toUpperCase (currentChar) == 'P')
      {
        setCaretBounds (index, token);
        result = STRING_TABLE[35];
        return result;
      }
    }
    return result;
  }

  /**
   * Two-digit years are bounded per position by table entries 32 and 33.
   */
  public String readShortYearDigit (char currentChar, MaskToken token, int index, int offset)
  {
    return readBoundedDigit (currentChar, token, index, offset, STRING_TABLE[32], STRING_TABLE[33]);
  }

  public String readCentisecondDigit (char currentChar, MaskToken token, int index, int offset)
  {
    return readBoundedDigit (currentChar, token, index, offset, STRING_TABLE[32], STRING_TABLE[33]);
  }

  /**
   * Minutes and seconds share entries 32 and 66 as bounds, so a complete two-digit value above
   * entry 66 is refused by readBoundedDigit.
   */
  public String readMinuteDigit (char currentChar, MaskToken token, int index, int offset)
  {
    return readBoundedDigit (currentChar, token, index, offset, STRING_TABLE[32], STRING_TABLE[66]);
  }

  /**
   * Fills a four-position year token. On the first position, 1 or 2 is kept alone and the caret
   * steps one place; 0 is written after table entry 50 and 3 to 9 after entry 58, and in both
   * cases the selection moves to index+3, the last year position.
   */
  public String readYearDigit (char currentChar, MaskToken token, int index, int offset)
  {
    if (offset == 0)
    {
      switch (currentChar)
      {
        case '0':
          selectionStart = index + 3;
          selectionEnd = index + 4;
          return STRING_TABLE[50] + currentChar;
        case '1':
        case '2':
          selectionStart = index + 1;
          selectionEnd = index + 2;
          return currentChar + "";
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
          selectionStart = index + 3;
          selectionEnd = index + 4;
          return STRING_TABLE[58] + currentChar;
        default:
          break;
      }
    }

    // Later positions take any digit without bound checks: the caret steps forward until offset 3,
    // the last position, after which setCaretBounds moves it to the next token.
    if (offset < 3)
    {
      selectionStart = index + 1;
      selectionEnd = index + 2;
    }
    else
    {
      setCaretBounds (index, token);
    }
    return currentChar + "";
  }

  /**
   * In 12-hour mode a one-character hour reuses the month reader, whose two-digit check keeps
   * values from 1 to 12, and a two-character hour is bounded by entries 51 and 53; in 24-hour mode
   * entries 32 and 54 bound it.
   */
  public String readHourDigit (char currentChar, MaskToken token, int index, int offset)
  {
    String result = "";

    if (use12Hour)
    {
        if (token.getKind() == TOKEN_HEURE_1)
        {
            result = readMonthDigit (currentChar, token, index, offset);
        }

        else
        {
            result = readBoundedDigit (currentChar, token, index, offset, STRING_TABLE[51], STRING_TABLE[53]);
        }
    }

    else
    {
      result=readBoundedDigit(currentChar,token,index,offset,STRING_TABLE[32], STRING_TABLE[54]);
    }
    return result;
  }

  /**
   * First position: 0 or 1 may start a two-digit month, so the caret advances one place; any other
   * digit d becomes 0d and the caret jumps to the next token, e.g. typing 7 writes 07. Second
   * position: the digit is joined with the first one already in the buffer and kept only if the
   * pair is from 1 to 12, e.g. 1 then 3 gives 13 and is rejected.
   */
  public String readMonthDigit(char currentChar,MaskToken token,int index,int offset)
  {
    String result="";
    try
    {
      if (offset == 0)
      {
        if (currentChar != '0' && currentChar != '1')
        {
          setCaretBounds (index, token);
          result = "0" + currentChar;
        }
        else
        {
          selectionStart = index + 1;
          selectionEnd = index + 2;
          result = currentChar+"";
        }
      }
      else
      {
        // The buffer uses trimmed indices, so the token's recorded position is shifted back by
        // firstTokenIndex to reach the token's first character.
        char currentTokenValue = buffer.getText().charAt(token.getPosition()-firstTokenIndex);

        if (currentTokenValue != CARACTERE_VIDE)
        {
          // Calcul final
          int value = Integer.parseInt(currentTokenValue+""+currentChar);
          // contrôle de bornes
          if (value > 0 && value <= 12)
          {
            setCaretBounds(index,token);
            result = currentChar + "";
          }
        }
        else
        {
          // With the first digit still empty, the key is rejected and the caret is left on the
          // position where it was typed.
          selectionStart = index;
          selectionEnd = index;
        }
      }
    }
    catch (Exception ex)
    {
      // A parse failure, for instance a non-digit already sitting in the first position, rejects
      // the key and leaves the caret where it was typed.
      selectionStart = index;
      selectionEnd = index;
      result = "";
    }

    return result;
  }

  /**
   * Same scheme as the month reader with a 1 to 31 bound: 0 to 3 on the first position wait for a
   * second digit, 4 to 9 are written as 0d with a jump to the next token, and a second digit is
   * kept only when the two-digit day is from 1 to 31, so 3 then 5 is rejected. The day is not
   * checked against the month here.
   */
  public String readDayDigit(char currentChar, MaskToken token, int index, int offset)
  {
    String result="";
    try
    {
      if (offset == 0 && (currentChar == '1' || currentChar == '2' || currentChar == '3'))
      {
        selectionStart = index + 1;
        selectionEnd = index + 2;
        result = currentChar+"";
      }
      else if (offset == 0 && currentChar == '0')
      {
    	  selectionStart = index + 1;
          selectionEnd = index + 2;
          result = currentChar+"";
      }
      else if (offset == 0)
      {
        setCaretBounds(index, token);
        result = "0" + currentChar;
      }
      else
      {
        // As in the month reader, the first digit of the day is read at the token's recorded
        // position minus firstTokenIndex.
        char currentTokenValue = buffer.getText().charAt(token.getPosition()-firstTokenIndex);    

        if (currentTokenValue != CARACTERE_VIDE)
        {
          // Calcul final
          int value = Integer.parseInt(currentTokenValue+""+currentChar);
          // contrôle de bornes
          if (value > 0 && value <= 31)
          {
            setCaretBounds(index,token);
            result = currentChar + "";
          }
        }
      }

    }
    catch (Exception ex){;}

    return result;
  }

  /**
   * Generic per-position check for numeric tokens: minValue and maxValue give the allowed
   * character at each position, indexed by offset, and maxValue also caps the whole value. On the
   * first position an in-range digit advances the caret one place; an out-of-range digit is
   * written after the first character of minValue.
   */
  public String readBoundedDigit(char currentChar, MaskToken token, int index, int offset,String minValue,String maxValue)
  {
    String result="";
    try
    {
      int tokenSize=token.getLength();
      // When offset runs past the end of a bound string, charAt throws and the catch below turns
      // that into a rejected key.
      char baseMinValue=minValue.charAt(offset);
      char baseMaxValue=maxValue.charAt(offset);

      if (offset == 0)
      {
        if (currentChar >= baseMinValue && currentChar <= baseMaxValue)
        {
          selectionStart = index + 1;
          selectionEnd = index + 2;
          result = currentChar+"";
        }       
        else
        {
          // A one-position token rejects an out-of-range first digit, since it has no room for a
          // prefix.
          if (tokenSize==1)
          {
            ;
          }
          else
          {
            // With a prefix written, a token of three or more positions moves the selection to its
            // third position, while a two-position token is full and the caret jumps to the next
            // token.
            if (tokenSize>2)
            {
              selectionStart = index + 2;
              selectionEnd = index + 3;
            }
            else
            {
              setCaretBounds (index, token);
            }
            // le chiffre saisi est précédé du premier chiffre de la borne minimale
            result = minValue.charAt(0) + "" + currentChar;
          }
        }
      }
      else
      {
        // Later positions take the digits already typed in this token from the buffer, append the
        // new digit, run the result through Base64.padLeft with the token length and parse it as
        // the whole value; e.g. a previous 5 and a new 9 give 59, which passes only if it does not
        // exceed maxValue.
        int value = Integer.parseInt (Base64.padLeft (buffer.getText ().substring (index -
            offset,
            index) +
                                                currentChar,
                                                tokenSize, ""));
        
        // A value above the maximum leaves the result empty, rejecting the key without moving the
        // selection set by insertText.
        if (value > Integer.parseInt (maxValue))
        {
          
        }
        else
        {
          // The caret advances inside the token until its last position, then setCaretBounds jumps
          // to the next token.
          if (offset + 1 < tokenSize)
          {
            selectionStart = index + 1;
            selectionEnd = index + 2;
          }
          else
          {
            setCaretBounds (index, token);
          }
            result = currentChar + "";
        }
      }
    }
    catch (Exception ex)
    {
        ;
    }
    return result;
  }
  
  
  /**
   * Entry point from the editor for each edit. A non-empty text is treated as one keystroke: only
   * its first character is checked, and an accepted result replaces the range in the buffer, after
   * which the date and/or time are re-parsed from the whole buffer and the editor receives the new
   * internal value. An empty text is a deletion applied directly. The method returns the buffer
   * text, or an empty string if anything throws.
   */
  @Override
  public String insertText (SaisieTexteControl control,String newText,int insertOffset,int insertLength)
  {
    String result="";
    try
    {  
    
      if (!newText.equals (""))
      {
        // The selection starts at the insertion point so readers that do not move it leave the
        // caret there.
        selectionStart = insertOffset;
        selectionEnd = insertOffset;
        // Only the first character of a longer string, such as a paste, is examined.
        char currentChar = newText.charAt (0);
        String replaceValue =  acceptChar (currentChar, insertOffset);
        // A rejected key restores the control's own selection, so the caret stays where the user
        // left it.
        if (replaceValue.equals (""))
        {
          selectionStart = control.getDebutSelection ();
          selectionEnd = control.getFinSelection ();
        }
        else if (!replaceValue.equals (STRING_TABLE[31]))
        {
          // Only real edits reach the buffer; the separator marker skips this block and returns
          // the unchanged text with the caret moved by setCaretBounds.
          buffer.replace (insertOffset, insertLength, replaceValue);

          // Date fields parse the time as well only when the return type has a time part;
          // time-only fields parse just the time.
          if (hasDate)
          {
            dateValue = parseDate (buffer.getText ());

            if (hasTime)
            {
              timeValue = parseTime (buffer.getText ());
            }
          }
          else
          {
            timeValue = parseTime (buffer.getText ());
          }

          // formatValue(true) fills time parts that the mask lacks with table entry 32, so the
          // internal value keeps the full layout of the return type even for a mask with hours
          // only.
          editor.modifValeurInterne (formatValue (true));
        }
      }
      else
      {
          
        // Deletions go to the buffer without any check; the parsed values are refreshed the same
        // way as for a keystroke.
        buffer.replace (insertOffset, insertLength, newText);
        
        if (hasDate)
        {
          dateValue = parseDate (buffer.getText ());

          if (hasTime)
          {
            timeValue = parseTime (buffer.getText ());
          }
        }
        else
        {
          timeValue = parseTime (buffer.getText ());
        }
        editor.modifValeurInterne (formatValue (true));

        // After a deletion the caret follows the buffer's own caret position instead of any token
        // rule.
        selectionStart = buffer.getCaretPosition ();
        selectionEnd = buffer.getCaretPosition ();
      }
    }
    catch (Exception ex)
    {
      return result;
    }
    result= buffer.getText ();

    return result;
  }

  /**
   * This variant returns null whatever the arguments; edits are handled through insertText.
   */
  @Override
  public String insertTextWithFlags(SaisieTexteControl control,String newText,int insertOffset,int insertLength,boolean forceUppercase, boolean isAutofill) {
    return null;
  }

  /**
   * Returns baseOffset, which is final and zero.
   */
  public int getOffset()
  {
    return baseOffset;
  }

  /**
   Construit la valeur interne de la zone selon le type de retour.
   <br>
   @param complete Si vrai, les composantes absentes du masque sont complétées par des zéros.
   <br>
  */
  private String formatValue(boolean complete)
  {
    // Built from dateValue, timeValue and the flags of the parsed mask; setValueAndFormat and
    // insertText pass the result to editor.modifValeurInterne.
    StringBuffer result=new StringBuffer("");

    // A missing value of the field's main kind gives an empty internal value; a missing time on a
    // date field is handled per type below.
    if (hasDate&&dateValue==null)
    {
      return "";
    }
    else if (!hasDate&&timeValue==null)
    {
      return "";
    }

    // heure ramenée au format 24H
    String heure24="";

    // heure24 turns the stored 12-hour clock back into 24 hours: with marker 35 an hour below 12
    // gains 12, e.g. 03 becomes 15, and with marker 27 an hour of 12 becomes table entry 32. Parse
    // failures leave the raw hour string in place.
    if (timeValue!=null)
    {   
      heure24=timeValue.getChaineHeure();
      try
      {
        if ( timeValue.getAMPM().equals(STRING_TABLE[35]) )
        {
          int valeurHeure = Integer.parseInt(timeValue.getChaineHeure());
          if (valeurHeure<12)
          {
              valeurHeure += 12;
              heure24=valeurHeure+"";
          }
        }
        else if ( timeValue.getAMPM().equals(STRING_TABLE[27]) )
        {
          if( Integer.parseInt(timeValue.getChaineHeure()) == 12 )
          {
              heure24 = STRING_TABLE[32];
          }
        }
      }
      catch (Exception e){;}
    }
    // Each return type joins the parts in its own order; a two-digit year keeps characters 2 and 3
    // of the year string, e.g. 2024 gives 24. Unknown codes fall through and give an empty string.
    switch (maskType)
    {             
      // The buffer text is stored as typed, placeholders included.
      case TYPE_RETOUR_TEL_QUEL :
        result.append(buffer.getText());
        break; 
      case TYPE_RETOUR_AAAAMMJJ :
        result.append(dateValue.getChaineAnnee()).append(dateValue.getChaineMois ()).append (dateValue.getChaineJour ());
        break; 
      case TYPE_RETOUR_AAMMJJ:
        result.append(dateValue.getChaineAnnee().substring (2,4 )).append (dateValue.getChaineMois ()).append (dateValue.getChaineJour ());
        break;  
      case TYPE_RETOUR_JJMMAAAA:
        result.append(dateValue.getChaineJour ()).append(dateValue.getChaineMois ()).append (dateValue.getChaineAnnee ());
        break;
      case TYPE_RETOUR_JJMMAA:
        result.append(dateValue.getChaineJour ()).append(dateValue.getChaineMois ()).append (dateValue.getChaineAnnee ().substring (2,4 ));
        break;
      case TYPE_RETOUR_MMJJAAAA:
        result.append(dateValue.getChaineMois ()).append (dateValue.getChaineJour ()).append(dateValue.getChaineAnnee ());
        break;
      case TYPE_RETOUR_MMJJAA:
        result.append(dateValue.getChaineMois ()).append (dateValue.getChaineJour ()).append(dateValue.getChaineAnnee ().substring (2,4 ));
        break;
      case TYPE_RETOUR_AAAAMMJJ2:
        result.append(dateValue.getChaineAnnee()).append('-').append(dateValue.getChaineMois ()).append('-').append (dateValue.getChaineJour ());
        break;
      case TYPE_RETOUR_JJMMAAAA2:
        result.append(dateValue.getChaineJour ()).append('-').append(dateValue.getChaineMois ()).append('-').append (dateValue.getChaineAnnee ());
        break;
      case TYPE_RETOUR_AAAAMMJJHHmmSS :
      case TYPE_RETOUR_AAAAMMJJHHmmSSCCC :
        result.append (dateValue.getChaineAnnee ()).append (dateValue.getChaineMois ()).append (dateValue.getChaineJour ());
        // Without a time, the date is followed by table entry 59 in place of the time digits and
        // nothing else is appended.
        if (timeValue==null)
        {
          result.append(STRING_TABLE[59]);
          break;
        }

        result.append(heure24);

        // With complete set, parts finer than the finest time token in the mask are replaced by
        // entry 32; e.g. maxTimeTokenKind equal to TOKEN_MINUTE keeps the typed minutes and fills
        // the seconds. With complete unset the WDHeure parts are used as they are.
        if ( (maxTimeTokenKind<TOKEN_MINUTE) && complete)
        {
          result.append(STRING_TABLE[32]);
        }
        else
        {
          result.append(timeValue.getChaineMinute());
        }

        if ( (maxTimeTokenKind<TOKEN_SECONDE) && complete)
        {
          result.append(STRING_TABLE[32]);
        }
        else
        {
          result.append(timeValue.getChaineSeconde() );
        }

        // Only the millisecond return type adds a further part, either entry 60 or the WDHeure
        // millisecond string.
        if (maskType==TYPE_RETOUR_AAAAMMJJHHmmSSCCC)
        {
          if ( (maxTimeTokenKind<TOKEN_MILLIEME) && complete)
          {
            result.append(STRING_TABLE[60]);
          }
          else
          {
            result.append(timeValue.getChaineMilliseconde());
          }
        }
        break;
      
      case TYPE_RETOUR_HHMM:
        result.append(heure24);
        if ( (maxTimeTokenKind<TOKEN_MINUTE) && complete)
        {
          result.append(STRING_TABLE[32]);
        }
        else
        {
          result.append(timeValue.getChaineMinute());
        }

        break;

      case TYPE_RETOUR_HHMMSS:
        result.append(heure24);
        if ( (maxTimeTokenKind<TOKEN_MINUTE) && complete)
        {
          result.append(STRING_TABLE[32]);
        }
        else
        {
          result.append(timeValue.getChaineMinute());
        }
        if ( (maxTimeTokenKind<TOKEN_SECONDE) && complete)
        {
          result.append(STRING_TABLE[32]);
        }
        else
        {
          result.append(timeValue.getChaineSeconde());
        }
        break;

      // This variant puts a colon between hours, minutes and seconds.
      case TYPE_RETOUR_HHMMSS2:
        result.append(heure24).append(':');
        if ( (maxTimeTokenKind<TOKEN_MINUTE) && complete)
        {
          result.append(STRING_TABLE[32]);
        }
        else
        {
          result.append(timeValue.getChaineMinute());
        }
        result.append(':');
        if ( (maxTimeTokenKind<TOKEN_SECONDE) && complete)
        {
          result.append(STRING_TABLE[32]);
        }
        else
        {
          result.append(timeValue.getChaineSeconde());
        }
        break;

      case TYPE_RETOUR_HHMMSSCC:
        result.append(heure24);
        if ( (maxTimeTokenKind<TOKEN_MINUTE) && complete)
        {
          result.append(STRING_TABLE[32]);
        }
        else
        {
          result.append(timeValue.getChaineMinute());
        }
        if ( (maxTimeTokenKind<TOKEN_SECONDE) && complete)
        {
          result.append(STRING_TABLE[32]);
        }
        else
        {
          result.append(timeValue.getChaineSeconde());
        }
        if ( (maxTimeTokenKind<TOKEN_CENTIEME) && complete)
        {
          result.append(STRING_TABLE[32]);
        }
        else
        {
          // Centiseconds are the first two characters of the millisecond string, e.g. 450 gives
          // 45.
          result.append(timeValue.getChaineMilliseconde().substring (0,2));
        }

        break;
    }
    return result.toString ();
  }  
  
  /**
   Place la sélection sur le prochain token différent de celui donné, ou juste
   après ce token s'il n'y en a pas.
   <br>
   @param start Position à partir de laquelle chercher.
   <br>
   @param token Token courant.
   <br>
  */
  private void setCaretBounds(int start,MaskToken token)
  {
    int i;
    // Scans forward from start for the first position owned by a different token, skipping literal
    // (null) entries, and selects that token's whole width; e.g. inside a day token at 0-1 with a
    // literal at 2 and a month at 3, it selects 3 to 5.
    for (i = start; i < tokens.size(); i++)
    {
      MaskToken cursor = (MaskToken) tokens.get(i);
      if (cursor != null && cursor != token)
      {
        selectionStart = i;
        selectionEnd = cursor.getLength() + i;
        break;
      }
    }

    // When no later token exists, both ends are placed the token's length past start.
    if (i == tokens.size())
    {
      selectionStart = token.getLength() + start;
      selectionEnd = token.getLength() + start;
    }
  }
  
  /**
   * Adds one parsed mask element: null for a literal character, which takes one slot in tokens and
   * one template character, or a token that takes its slots in both. It also records the first and
   * last token bounds that parseMask uses afterwards to cut leading and trailing literals.
   */
  private void appendToken(MaskToken newToken,char separator)
  {
    if (newToken != null)
    {
      // Keeps the highest kind of each group; formatValue relies on the time maximum to know which
      // parts the mask omits.
      switch (newToken.getKind())
      {
          case TOKEN_ANNEE_4:
          case TOKEN_ANNEE_2:
          case TOKEN_MOIS_LETTRES:
          case TOKEN_MOIS_LETTRES_COURT:
          case TOKEN_MOIS_2:
          case TOKEN_MOIS_1:
          case TOKEN_JOUR_LETTRES:
          case TOKEN_JOUR_LETTRES_COURT:
          case TOKEN_JOUR_2:
          case TOKEN_JOUR_1:   
              maxDateTokenKind = Math.max(maxDateTokenKind, newToken.getKind());
              break;
          case TOKEN_HEURE_2:
          case TOKEN_HEURE_1:
          case TOKEN_MINUTE:
          case TOKEN_SECONDE:
          case TOKEN_CENTIEME:
          case TOKEN_MILLIEME:
            maxTimeTokenKind = Math.max(maxTimeTokenKind, newToken.getKind());
            break;
      }
    }

    // Literals are stored as null so acceptChar, parseDate and parseTime can tell them from input
    // positions.
    if (newToken==null)
    {
      tokens.add(null);

      if (isMaskLiteral(separator))
      {
        outputBuffer.append("").append(separator);
      }
      else
      {
        outputBuffer.append(separator);
      }
      return;
    }

    switch (newToken.getKind())
    {
        case TOKEN_ANNEE_4:

            // The first token found fixes where the cut starts, in both the token list and the
            // template.
            if (firstTokenIndex==-1)
            {
                firstTokenIndex=tokens.size();
                firstCharIndex=outputBuffer.length();
            }

            // Each token pushes the end bound past itself, so after parsing the bound is the end
            // of the last token.
            lastTokenIndex=tokens.size()+newToken.getLength();
            lastCharIndex=outputBuffer.length()+newToken.getLength();

          // The position is the index in the uncut list; readers and parsers subtract
          // firstTokenIndex to use it against the trimmed buffer.
          newToken.setPosition(tokens.size());

          // A four-digit year takes four slots, all pointing at the same token object, and its
          // template text comes from table entry 55.
          tokens.add(newToken);
          tokens.add(newToken);
          tokens.add(newToken);
          tokens.add(newToken);

            outputBuffer.append (STRING_TABLE[55]);
          break;

      case TOKEN_ANNEE_2:
      case TOKEN_MOIS_2:
      case TOKEN_JOUR_2:
      case TOKEN_HEURE_2:
      case TOKEN_MINUTE:
      case TOKEN_SECONDE:
      case TOKEN_CENTIEME:
      case TOKEN_MILLIEME:

        if (firstTokenIndex==-1)
        {
          firstTokenIndex=tokens.size();
          firstCharIndex=outputBuffer.length();
        }

        lastTokenIndex=tokens.size()+newToken.getLength();
        lastCharIndex=outputBuffer.length()+newToken.getLength();

        newToken.setPosition(tokens.size());

        // These kinds take as many slots as their length: 2 for most, 3 for milliseconds.
        for (int j=0;j<newToken.getLength();j++)
        {
          tokens.add(newToken);
            
          outputBuffer.append ("");
        }
        break;
      // Single-letter month, day and hour tokens still reserve two slots, like their two-letter
      // forms, and take their template text from entry 57.
      case TOKEN_MOIS_1:
      case TOKEN_JOUR_1:
      case TOKEN_HEURE_1:

        if (firstTokenIndex==-1)
        {
          firstTokenIndex=tokens.size();
          firstCharIndex=outputBuffer.length();
        }

        lastTokenIndex=tokens.size()+newToken.getLength();
        lastCharIndex=outputBuffer.length()+newToken.getLength();

        newToken.setPosition(tokens.size());

        tokens.add(newToken);
        tokens.add(newToken);
        outputBuffer.append (STRING_TABLE[57]);
        break;

      // The AM/PM token takes two slots and its template text from entry 56.
      case TOKEN_AMPM:
        if (firstTokenIndex==-1)
        {
          firstTokenIndex=tokens.size();
          firstCharIndex=outputBuffer.length();
        }
        
        lastTokenIndex=tokens.size()+newToken.getLength();
        lastCharIndex=outputBuffer.length()+newToken.getLength();
        
        newToken.setPosition(tokens.size());
        
        tokens.add(newToken);
        tokens.add(newToken);
        
        outputBuffer.append (STRING_TABLE[56]);
        break;
    }
  }

  /**
   * Lists the reserved mask characters; appendToken consults it before copying a literal into the
   * template.
   */
  private boolean isMaskLiteral(char currentChar)
  {
    switch (currentChar)
    {
    case 'A':
    case 'U':
    case '\'':
    case 'L':
    case '#':
    case '?':
    case '*':
    case 'H':
      return true;

    default:
      return false;
    }
  }

  /**
   Analyse le masque, construit la liste des tokens et renvoie le gabarit de saisie.
   <br>
   @param maskSetting Masque à analyser.
   <br>
  */
  private String parseMask(String maskSetting)
  {
    char currentKey;

    // Walks the mask one character at a time. When a sequence from the string table starts at the
    // current index, a token is appended and the iterator is moved to the sequence's last
    // character, so next() at the loop end lands after it; anything that matches no sequence
    // becomes a literal. Sequences are tested longest first, so a longer form wins over its
    // shorter prefix.
    StringCharacterIterator parser = new StringCharacterIterator(maskSetting);
    
    currentKey = parser.first();
    
    while (parser.getIndex() < parser.getEndIndex())
    {
      switch (currentKey)
      {
          // On date fields A gives a four-character year, then a two-character year, then, only
          // when a time part exists, the two-character AM/PM; time-only fields accept only AM/PM.
          case 'A':
              if (hasDate)
              {
                    // indexOf(sequence, i) == i is a starts-with test at the current index.
                    if ( maskSetting.indexOf( STRING_TABLE[7],parser.getIndex()) == parser.getIndex())
                    {
                      appendToken (new MaskToken(this,"",0,TOKEN_ANNEE_4,4),currentKey);
                      parser.setIndex(parser.getIndex()+3);
                    }
                    else if ( maskSetting.indexOf( STRING_TABLE[24],parser.getIndex()) == parser.getIndex())
                    {
                      appendToken (new MaskToken(this,"",0,TOKEN_ANNEE_2,2),currentKey);
                      parser.setIndex(parser.getIndex()+1);
                    }
                    else if ( hasTime && maskSetting.indexOf( STRING_TABLE[27],parser.getIndex()) == parser.getIndex())
                    {
                      appendToken (new MaskToken(this,"",0,TOKEN_AMPM,2),currentKey);
                      parser.setIndex(parser.getIndex()+1);                   
                    }
                    else
                    {
                      appendToken(null,currentKey);
                    }
              }
              else
              {
                    if ( maskSetting.indexOf( STRING_TABLE[27],parser.getIndex()) == parser.getIndex())
                    {
                      appendToken (new MaskToken(this,"",0,TOKEN_AMPM,2),currentKey);
                      parser.setIndex(parser.getIndex()+1);
                    }
                    else
                    {
                      appendToken(null,currentKey);
                    }
              }
              break; 
          // C is a literal on date-only fields; otherwise a three-character sequence gives
          // milliseconds and a two-character one gives centiseconds.
          case 'C': 
              if (hasDate && hasTime==false)
              {
                appendToken(null,currentKey);
              }
              else if ( maskSetting.indexOf( STRING_TABLE[0],parser.getIndex()) == parser.getIndex())
              {
                appendToken (new MaskToken(this,"",0,TOKEN_MILLIEME,3),currentKey);
                parser.setIndex(parser.getIndex()+2);
              }
              else if ( maskSetting.indexOf( STRING_TABLE[11],parser.getIndex()) == parser.getIndex())
              {
                appendToken (new MaskToken(this,"",0,TOKEN_CENTIEME,2),currentKey);
                parser.setIndex(parser.getIndex()+1);
              }
              else
              {
                  appendToken(null,currentKey);
              }
              break; 
          // On date fields the four- and three-character forms, each in three spellings, become
          // day names in letters, which take no input slots; a two-character sequence then gives a
          // two-digit day.
          case 'D':
          case 'd':         
              if (hasDate)
              {
                if ( maskSetting.indexOf( STRING_TABLE[30],parser.getIndex()) == parser.getIndex() ||
                     maskSetting.indexOf( STRING_TABLE[5],parser.getIndex()) == parser.getIndex() ||
                     maskSetting.indexOf( STRING_TABLE[13],parser.getIndex()) == parser.getIndex())
                {
                  appendToken(new MaskToken(this,"",0,TOKEN_JOUR_LETTRES,0),currentKey);  
                  parser.setIndex(parser.getIndex()+3);
                }
                else if ( maskSetting.indexOf( STRING_TABLE[14],parser.getIndex()) == parser.getIndex() ||
                          maskSetting.indexOf( STRING_TABLE[15],parser.getIndex()) == parser.getIndex() ||
                          maskSetting.indexOf( STRING_TABLE[12],parser.getIndex()) == parser.getIndex())
                {
                  appendToken(new MaskToken(this,"",0,TOKEN_JOUR_LETTRES_COURT,0),currentKey);
                  parser.setIndex(parser.getIndex()+2);
                }
                else if ( maskSetting.indexOf( STRING_TABLE[9],parser.getIndex()) == parser.getIndex())
                {
                      appendToken(new MaskToken(this,"",0,TOKEN_JOUR_2,2),currentKey);  
                      parser.setIndex(parser.getIndex()+1);
                }
                else if ( maskSetting.indexOf( "",parser.getIndex()) == parser.getIndex())
                {
                      appendToken(new MaskToken(this,"",0,TOKEN_JOUR_1,2),currentKey);
                }
                else
                {
                    appendToken(null,currentKey);
                }
              }
              else
              {
                  appendToken(null,currentKey);
              }
              break;

          // H is a literal on date-only fields; a two-character sequence gives a two-digit hour
          // and a lone H a one-character hour, both two slots wide.
          case 'H':
              if (hasDate && hasTime==false)
              {
                  appendToken(null,'H');
              }
              else
              {
                  if ( maskSetting.indexOf( STRING_TABLE[20],parser.getIndex()) == parser.getIndex())
                  {
                      appendToken(new MaskToken(this,"",0,TOKEN_HEURE_2,2),currentKey);
                      parser.setIndex(parser.getIndex()+1 );
                  }
                  else
                  {
                     appendToken(new MaskToken(this,"",0,TOKEN_HEURE_1,2),currentKey);
                  }
              }
              break; 

          // J works like D, with its own sequences for names and the two-digit day.
          case 'J':
          case 'j':         
              if (hasDate)
              {
                if ( maskSetting.indexOf( STRING_TABLE[26],parser.getIndex()) == parser.getIndex() ||
                     maskSetting.indexOf( STRING_TABLE[18],parser.getIndex()) == parser.getIndex() ||
                     maskSetting.indexOf( STRING_TABLE[28],parser.getIndex()) == parser.getIndex())
                {
                  appendToken(new MaskToken(this,"",0,TOKEN_JOUR_LETTRES,0),currentKey);  
                  parser.setIndex(parser.getIndex()+3);
                }
                else if ( maskSetting.indexOf( STRING_TABLE[2],parser.getIndex()) == parser.getIndex() ||
                          maskSetting.indexOf( STRING_TABLE[25],parser.getIndex()) == parser.getIndex() ||
                          maskSetting.indexOf( STRING_TABLE[6],parser.getIndex()) == parser.getIndex())
                {
                  appendToken(new MaskToken(this,"",0,TOKEN_JOUR_LETTRES_COURT,0),currentKey);
                  parser.setIndex(parser.getIndex()+2);
                }
                else if ( maskSetting.indexOf( STRING_TABLE[23],parser.getIndex()) == parser.getIndex())
                {
                      appendToken(new MaskToken(this,"",0,TOKEN_JOUR_2,2),currentKey);  
                      parser.setIndex(parser.getIndex()+1);
                }
                else if ( maskSetting.indexOf( "",parser.getIndex()) == parser.getIndex())
                {
                      appendToken(new MaskToken(this,"",0,TOKEN_JOUR_1,2),currentKey);
                }
                else
                {
                    appendToken(null,currentKey);
                }
              }
              else
              {
                  appendToken(null,currentKey);
              }
              break;

          // On date fields the four- and three-character month forms become letter tokens only
          // when monthLiteral is set, otherwise two-digit months with two input slots. A
          // two-character sequence from entry 4 gives minutes only when a time part exists, since
          // M also stands for month.
          case 'M':
          case 'm':         
              if (hasDate)
              {
                if ( maskSetting.indexOf( STRING_TABLE[17],parser.getIndex()) == parser.getIndex() ||
                     maskSetting.indexOf( STRING_TABLE[29],parser.getIndex()) == parser.getIndex() ||
                     maskSetting.indexOf( STRING_TABLE[19],parser.getIndex()) == parser.getIndex())
                {
                  if (monthLiteral==false)
                  {
                      appendToken(new MaskToken(this,"",0,TOKEN_MOIS_2,2),currentKey);
                  }
                  else
                  {
                      appendToken(new MaskToken(this,"",0,TOKEN_MOIS_LETTRES,0),currentKey);  
                  }
                  parser.setIndex(parser.getIndex()+3);
                }
                else if ( maskSetting.indexOf( STRING_TABLE[22],parser.getIndex()) == parser.getIndex() ||
                          maskSetting.indexOf( STRING_TABLE[10],parser.getIndex()) == parser.getIndex() ||
                          maskSetting.indexOf( STRING_TABLE[21],parser.getIndex()) == parser.getIndex())
                {
                  if (monthLiteral==false)
                  {
                      appendToken(new MaskToken(this,"",0,TOKEN_MOIS_2,2),currentKey);
                  }
                  else
                  {
                      appendToken(new MaskToken(this,"",0,TOKEN_MOIS_LETTRES_COURT,0),currentKey);
                  }
                  parser.setIndex(parser.getIndex()+2);
                }
                else if ( maskSetting.indexOf( STRING_TABLE[1],parser.getIndex()) == parser.getIndex())
                {
                  appendToken(new MaskToken(this,"",0,TOKEN_MOIS_2,2),currentKey);  
                  parser.setIndex(parser.getIndex()+1);
                }
                else if ( maskSetting.indexOf( STRING_TABLE[4],parser.getIndex()) == parser.getIndex() && hasTime)
                {
                  appendToken(new MaskToken(this,"",0,TOKEN_MINUTE,2),currentKey);
                  parser.setIndex(parser.getIndex()+1);
                }
                else if ( maskSetting.indexOf( "",parser.getIndex()) == parser.getIndex())
                {
                  appendToken(new MaskToken(this,"",0,TOKEN_MOIS_1,2),currentKey);
                }
                else
                {
                    appendToken(null,currentKey);
                }
              }
              else
              {  
                // On time-only fields either two-character sequence gives minutes.
                if ( maskSetting.indexOf( STRING_TABLE[1],parser.getIndex()) == parser.getIndex() ||
                     maskSetting.indexOf( STRING_TABLE[4],parser.getIndex()) == parser.getIndex())
                {
                   appendToken(new MaskToken(this,"",0,TOKEN_MINUTE,2),currentKey);
                   parser.setIndex(parser.getIndex()+1);
                }
                else
                {
                    appendToken(null,currentKey);
                }
              }
              break;

          // S gives seconds from a two-character sequence unless the field is date-only, where it
          // is a literal.
          case 'S':         
              if (hasDate  && hasTime==false)
              {
                  appendToken(null, currentKey);
              }
              else
              {
                  if ( maskSetting.indexOf( STRING_TABLE[8],parser.getIndex()) == parser.getIndex())
                     {
                     appendToken(new MaskToken(this,"",0,TOKEN_SECONDE,2),currentKey); 
                     parser.setIndex(parser.getIndex()+1 );
                  }
                  else
                  {
                    appendToken(null,currentKey);
                  }
              }
              break;

          // Y yields the same year tokens as A, matched against its own four- and two-character
          // sequences.
          case 'Y':
              if (hasDate)
              {
                  if ( maskSetting.indexOf( STRING_TABLE[16],parser.getIndex()) == parser.getIndex())
                  {
                      appendToken (new MaskToken(this,"",0,TOKEN_ANNEE_4,4),currentKey);
                      parser.setIndex(parser.getIndex()+3);
                  }
                  else if ( maskSetting.indexOf( STRING_TABLE[3],parser.getIndex()) == parser.getIndex())
                  {
                      appendToken (new MaskToken(this,"",0,TOKEN_ANNEE_2,2),currentKey);
                      parser.setIndex(parser.getIndex()+1); 
                  }
                  else
                  {
                      appendToken(null,currentKey);
                  }
              }
              else
              {
                  appendToken(null,currentKey);
              }
              break;
          // Every other character is copied as a literal.
          default:         
              appendToken(null,currentKey);
              break;         
      }
      // next() moves past the last character consumed by the branch above.
      currentKey = parser.next();    
    }

    // A mask with no token leaves both bounds at zero, so the cut below gives an empty list and an
    // empty template.
    if (firstTokenIndex==-1)
    {
      firstTokenIndex=0;
      firstCharIndex=0;
    }

    if (lastTokenIndex==-1)
    {
      lastTokenIndex=0;
      lastCharIndex=0;
    }

    // ne conserve que la partie comprise entre le premier et le dernier token
    tokens=new ArrayList/*MaskToken*/(tokens.subList(firstTokenIndex,lastTokenIndex));
    // The template is cut with the same bounds as the token list, so buffer indices and trimmed
    // token indices line up; the cut template is returned for MaskBuffer.setTemplate.
    outputBuffer=new StringBuffer(outputBuffer.toString().substring(firstCharIndex,lastCharIndex));
    
    maskSetting=outputBuffer.toString();    
    return maskSetting;
  }

  /**
   * Maps a return-type code to its name in the string table; the empty name stands for the as-is
   * type, and both the year-month-day type and unknown codes map to entry 37, which
   * maskTypeFromName reads back as TYPE_RETOUR_AAAAMMJJ.
   */
  public static String maskTypeToName(int maskType)
  {
    switch (maskType)
    {
      case TYPE_RETOUR_TEL_QUEL:
        return "";
      case TYPE_RETOUR_AAMMJJ:
        return STRING_TABLE[39];
      case TYPE_RETOUR_AAAAMMJJ2:
        return STRING_TABLE[45];
      case TYPE_RETOUR_JJMMAAAA:
        return STRING_TABLE[38];
      case TYPE_RETOUR_JJMMAA:
        return STRING_TABLE[41];
      case TYPE_RETOUR_MMJJAAAA:
        return STRING_TABLE[43];
      case TYPE_RETOUR_MMJJAA:
        return STRING_TABLE[40];
      case TYPE_RETOUR_AAAAMMJJHHmmSS:
        return STRING_TABLE[42];
      case TYPE_RETOUR_HHMM:
        return STRING_TABLE[46];
      case TYPE_RETOUR_HHMMSS:
        return STRING_TABLE[49];
      case TYPE_RETOUR_HHMMSSCC:
        return STRING_TABLE[48];
      case TYPE_RETOUR_HHMMSS2:
        return STRING_TABLE[36];
      case TYPE_RETOUR_JJMMAAAA2:
        return STRING_TABLE[47];
      case TYPE_RETOUR_AAAAMMJJHHmmSSCCC:
        return STRING_TABLE[44];
      default:
        return STRING_TABLE[37];
    }
  }
  
  /**
   * Reverse lookup; the name is upper-cased first, so case does not matter. An unknown name is
   * logged with DebugLog and falls back to TYPE_RETOUR_AAAAMMJJ, and a null name throws at
   * toUpperCase.
   */
  public static int maskTypeFromName(String maskTypeName)
  {
      int newType = TYPE_RETOUR_AAAAMMJJ;
      
      maskTypeName=maskTypeName.toUpperCase ();

      if (maskTypeName.equals (""))
      {
          newType = TYPE_RETOUR_TEL_QUEL;
      }
      else if (maskTypeName.equals (STRING_TABLE[37]))
      {
          newType = TYPE_RETOUR_AAAAMMJJ;
      }
      else if (maskTypeName.equals (STRING_TABLE[39]))
      {
          newType = TYPE_RETOUR_AAMMJJ;
      }
      else if (maskTypeName.equals (STRING_TABLE[45]))
      {
          newType = TYPE_RETOUR_AAAAMMJJ2;
      }
      else if (maskTypeName.equals (STRING_TABLE[38]))
      {
          newType = TYPE_RETOUR_JJMMAAAA;
      }
      else if (maskTypeName.equals (STRING_TABLE[47]))
      {
          newType = TYPE_RETOUR_JJMMAAAA2;
      }
      else if (maskTypeName.equals (STRING_TABLE[41]))
      {
          newType = TYPE_RETOUR_JJMMAA;
      }
      else if (maskTypeName.equals (STRING_TABLE[43]))
      {
          newType = TYPE_RETOUR_MMJJAAAA;
      }
      else if (maskTypeName.equals (STRING_TABLE[40]))
      {
          newType = TYPE_RETOUR_MMJJAA;
      }
      else if (maskTypeName.equals (STRING_TABLE[63]))
      {
          newType = TYPE_RETOUR_AAAAMMJJHHmmSS;
      }
      else if (maskTypeName.equals (STRING_TABLE[62]))
      {
          newType = TYPE_RETOUR_AAAAMMJJHHmmSSCCC;
      }
      else if (maskTypeName.equals (STRING_TABLE[46]))
      {
          newType = TYPE_RETOUR_HHMM;
      }
      else if (maskTypeName.equals (STRING_TABLE[49]))
      {
          newType = TYPE_RETOUR_HHMMSS;
      }
      else if (maskTypeName.equals (STRING_TABLE[48]))
      {
          newType = TYPE_RETOUR_HHMMSSCC;
      }
      else if (maskTypeName.equals (STRING_TABLE[36]))
      {
          newType = TYPE_RETOUR_HHMMSS2;
      }
      else
      {
          DebugLog.debug (STRING_TABLE[61]);
      }

    return newType;
  }
  
  /**
   * True only for the two types holding both date and time; setMaskTypeName stores the result in
   * hasTime, which lets parseMask accept time tokens on date fields.
   */
  private boolean isDateTimeType()
  {
    return maskType == TYPE_RETOUR_AAAAMMJJHHmmSS || maskType==TYPE_RETOUR_AAAAMMJJHHmmSSCCC;
  }

  /**
   @return true si le texte a au moins la longueur attendue pour le type de retour.
   <br>
  */  
  private boolean isCompleteInput(String content)
  {
    // Minimum text length per return type, e.g. 14 for date and time to the second, 17 with
    // milliseconds, 10 for the dashed dates; the as-is type and unknown codes need zero, so any
    // text passes.
    boolean result = false;
    int minLength = 8;
    
    switch (maskType)
    {
      case TYPE_RETOUR_TEL_QUEL:
        minLength = 0;
        break;
      case TYPE_RETOUR_AAAAMMJJ:
      case TYPE_RETOUR_JJMMAAAA:
      case TYPE_RETOUR_MMJJAAAA:
      case TYPE_RETOUR_HHMMSSCC:
      case TYPE_RETOUR_HHMMSS2:
        break;
      case TYPE_RETOUR_AAMMJJ:
      case TYPE_RETOUR_JJMMAA:
      case TYPE_RETOUR_MMJJAA:
      case TYPE_RETOUR_HHMMSS:
        minLength = 6;
        break;
      case TYPE_RETOUR_AAAAMMJJ2:
      case TYPE_RETOUR_JJMMAAAA2:
    	minLength = 10;
    	break;
      case TYPE_RETOUR_AAAAMMJJHHmmSS:
        minLength = 14;
        break;
      case TYPE_RETOUR_AAAAMMJJHHmmSSCCC:
        minLength = 17;
        break;
      case TYPE_RETOUR_HHMM:
        minLength = 4;
    	break;
      default:
        minLength = 0;
        break;
    }

    if (content.length()>=minLength)
    { 
      result = true;    
    }
    return result;
  }
  
  /**
   * Finds the first occurrence of the table entry 27 sequence in the mask and counts it only when
   * it ends the mask or is not followed by M two characters later; otherwise 12-hour mode stays
   * off.
   */
  private boolean hasMeridiem()
  {
    int AMPM=maskText.indexOf( STRING_TABLE[27]);
    return AMPM!=-1 && (AMPM==maskText.length()-2||(maskText.charAt(AMPM+2)!='M'));
  }
  
  /**
   * Month string of a default-constructed WDDate, used by parseDate when the buffer has no month.
   */
  private String getCurrentMonth()
  {
    return (new WDDate().getChaineMois());
  }
  
  /**
   * Year string of a default-constructed WDDate, used by parseDate when the buffer has no year.
   */
  private String getCurrentYear()
  {
    return (new WDDate().getChaineAnnee());
  }
  
  /**
   * Matches the whole mask against the regular expression in table entry 52; setMask uses it with
   * isTimePattern to set monthLiteral.
   */
  public boolean isDatePattern()
  {
    return maskText.matches(STRING_TABLE[52]);
  }    

  /**
   * Matches the whole mask against the regular expression in table entry 64.
   */
  public boolean isTimePattern()
  {
    return maskText.matches(STRING_TABLE[64]);
  }
  
  /**
   * Rebuilds the displayed text from dateValue and timeValue by walking a mask, the given
   * formatter's or this one's. resultMask receives every character to show, names in letters
   * included, while resultValue receives only the parts that have input slots, and becomes the
   * buffer text.
   */
  public String formatWithMask(DateMaskFormatter formatter)
  {
    String result = "";

    if (formatter != null)
    {
      formatWithMask (null);
    }

    // Without the field's main value the buffer is emptied and an empty display returned.
    if (hasDate && dateValue==null)
    {
      buffer.setText("");
      return result;
    }
    else if (hasDate==false && timeValue==null)
    {
      buffer.setText("");
      return result;
    }

    // texte affiché
    StringBuffer resultMask=new StringBuffer();
    // valeur saisissable (sans les parties en lettres)
    StringBuffer resultValue=new StringBuffer();

    String templateMask;
    
    // toString returns the formatter's resolved mask.
    if (formatter != null)
    {
      templateMask = formatter.toString();
    }
    else
    {
      templateMask = maskText;
    }
    
    // The upper-cased copy lets the later name checks match in any case, while the first checks
    // use the mask as written and capitalise the name through Base64.capitalize.
    String templateMaskToUpper=templateMask.toUpperCase();
    StringCharacterIterator parser=new StringCharacterIterator(templateMask);   
    char currentKey=parser.first();
   
    while (parser.getIndex()<parser.getEndIndex())
    {
      switch(currentKey)
      {
          // An A on date-only fields, or one that does not start the AM/PM sequence, is read as a
          // year or literal; otherwise the stored marker is shown, and entry 35 is chosen when
          // timeValue is null or carries neither marker.
          case 'A':
              if ( (hasDate && hasTime==false) || templateMask.indexOf( STRING_TABLE[27],parser.getIndex()) != parser.getIndex())
              {
                  if (hasDate )
                  {
                      if (templateMask.indexOf( STRING_TABLE[7],parser.getIndex()) == parser.getIndex())
                      {
                          resultMask.append(dateValue.getChaineAnnee());
                          resultValue.append(dateValue.getChaineAnnee());
                          parser.setIndex(parser.getIndex()+3);
                      }
                      else if (templateMask.indexOf( STRING_TABLE[24],parser.getIndex()) == parser.getIndex())
                      {
                          // A two-digit year shows characters 2 and 3 of the year string.
                          resultMask.append(dateValue.getChaineAnnee().substring(2,4));
                          resultValue.append(dateValue.getChaineAnnee().substring(2,4));
                          parser.setIndex(parser.getIndex()+1); 
                      }
                      else
                      {
                          resultMask.append('A');
                      }
                  }
                  else
                  {
                      resultMask.append('A');
                      resultValue.append(STRING_TABLE[27]);
                  }
              }
              else
              {
                  if (timeValue != null && timeValue.getAMPM().equals(STRING_TABLE[27]))
                  {
                      resultMask.append(STRING_TABLE[27]);
                      resultValue.append(STRING_TABLE[27]);
                  }
                  else if (timeValue != null && timeValue.getAMPM().equals(STRING_TABLE[35]))
                  {
                      resultMask.append(STRING_TABLE[35]);
                      resultValue.append(STRING_TABLE[35]);
                  }
                  else
                  {
                      // quand c'est vide faut bien choisir une valeur par défaut
                      resultMask.append(STRING_TABLE[35]);
                      resultValue.append(STRING_TABLE[35]);
                  }
                  parser.setIndex (parser.getIndex()+1);
              }
              break;
          // Milliseconds or centiseconds; a time field without a value shows CARACTERE_VIDE
          // placeholders and adds nothing to resultValue.
          case 'C':

              if ( hasDate && hasTime==false)
              {
                resultMask.append('C');
              }
              else if ( templateMask.indexOf( STRING_TABLE[0],parser.getIndex()) == parser.getIndex())
              {
                  if (hasTime && timeValue == null)
                  {
                    resultMask.append(CARACTERE_VIDE).append(CARACTERE_VIDE).append(CARACTERE_VIDE);
                  }
                  else
                  {
                    resultMask.append(timeValue.getChaineMilliseconde());
                    resultValue.append(timeValue.getChaineMilliseconde());
                  }
                  parser.setIndex(parser.getIndex()+2);
              }
              else if ( templateMask.indexOf( STRING_TABLE[11],parser.getIndex()) == parser.getIndex())
              {
                  if (hasTime && timeValue == null)
                  {
                    resultMask.append(CARACTERE_VIDE).append(CARACTERE_VIDE);
                  }
                  else
                  {
                    resultMask.append(timeValue.getChaineMilliseconde ().substring(0, 2));
                    resultValue.append(timeValue.getChaineMilliseconde ().substring(0, 2));
                  }
                parser.setIndex(parser.getIndex()+1);
              }
              else
              {
                resultMask.append('C');
              }
              break;
          case 'D':
          case 'd':
              if (hasDate )
              {
                // Day names go only to the display, since parseMask reserved no input slots for
                // them.
                if ( templateMask.indexOf( STRING_TABLE[5],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(Base64.capitalize(dateValue.getJourEnLettre()));
                  parser.setIndex(parser.getIndex()+3);
                }
                else if ( templateMaskToUpper.indexOf( STRING_TABLE[30],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(dateValue.getJourEnLettre());
                  parser.setIndex(parser.getIndex()+3);
                }
                else if ( templateMask.indexOf( STRING_TABLE[15],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(Base64.capitalize(dateValue.getJourEnLettreSur3()));
                  parser.setIndex(parser.getIndex()+2);
                }
                else if ( templateMaskToUpper.indexOf( STRING_TABLE[14],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(dateValue.getJourEnLettreSur3());
                  parser.setIndex(parser.getIndex()+2);
                }
                else if ( templateMask.indexOf( STRING_TABLE[9],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(dateValue.getChaineJour()); 
                  resultValue.append(dateValue.getChaineJour());
                  parser.setIndex(parser.getIndex()+1);
                }
                else if ( templateMask.indexOf( "",parser.getIndex()) == parser.getIndex())
                {
                   
                  // The display drops the leading zero below 10, e.g. 05 shows as 5, yet
                  // resultValue gets both digits to fill the two slots appendToken reserved.
                  if (Integer.parseInt(dateValue.getChaineJour ()) <10 )
                  {
                     resultMask.append(dateValue.getChaineJour ().charAt(1));
                  }
                  else
                  {
                      resultMask.append(dateValue.getChaineJour());
                  }
                    
                  
                  resultValue.append(dateValue.getChaineJour ());
                }
                else
                {
                    resultMask.append(currentKey);
                }
              }
              else
              {
                resultMask.append(currentKey);
              }
              break;
          // Hours: a two-character sequence shows both digits, a lone H drops the leading zero
          // below 10 in the display only; a missing time shows placeholders.
          case 'H':
              if ( hasDate && hasTime==false)
              {
                resultMask.append('H');
              }
              else if ( templateMask.indexOf( STRING_TABLE[20],parser.getIndex()) == parser.getIndex())
              {
                 
                 if (hasTime && timeValue == null)
                {
                  resultMask.append(CARACTERE_VIDE).append(CARACTERE_VIDE);
                }
                else
                {
                  resultMask.append(timeValue.getChaineHeure());
                  resultValue.append(timeValue.getChaineHeure());
                }

                parser.setIndex(parser.getIndex()+1);
              }
              else
              {
                  
                  if (hasTime && timeValue == null)
                  {
                    resultMask.append(CARACTERE_VIDE);
                  }
                  else
                  {
                    if (Integer.parseInt(timeValue.getChaineHeure()) <10)
                   {
                        resultMask.append(timeValue.getChaineHeure().charAt(1));
                   }
                   else
                   {
                        resultMask.append(timeValue.getChaineHeure ());
                   }
                   resultValue.append(timeValue.getChaineHeure ());
                  }


              }
              break;
          case 'J':
          case 'j':
              if (hasDate )
              {
                if ( templateMask.indexOf( STRING_TABLE[18],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(Base64.capitalize(dateValue.getJourEnLettre()));
                  parser.setIndex(parser.getIndex()+3);
                }
                else if ( templateMaskToUpper.indexOf( STRING_TABLE[26],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(dateValue.getJourEnLettre());
                  parser.setIndex(parser.getIndex()+3);
                }
                else if ( templateMask.indexOf( STRING_TABLE[25],parser.getIndex()) == parser.getIndex())
                {
                  // A short day name loses a period when it is its last character.
                  String x=Base64.capitalize(dateValue.getJourEnLettreSur3());
                  if (x.indexOf('.')==x.length()-1)
                  {
                    x=x.substring(0,x.length()-1);
                  }
                  resultMask.append(x);
                  parser.setIndex(parser.getIndex()+2);
                }
                else if ( templateMaskToUpper.indexOf( STRING_TABLE[2],parser.getIndex()) == parser.getIndex())
                {
                  String x=dateValue.getJourEnLettreSur3();
                  if (x.indexOf('.')==x.length()-1)
                  {
                    x=x.substring(0,x.length()-1);
                  }
                  resultMask.append(x);
                  parser.setIndex(parser.getIndex()+2);
                }
                else if ( templateMask.indexOf( STRING_TABLE[23],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(dateValue.getChaineJour()); 
                  resultValue.append(dateValue.getChaineJour());
                  parser.setIndex(parser.getIndex()+1);
                }
                else if ( templateMask.indexOf( "",parser.getIndex()) == parser.getIndex())
                {
                  if (Integer.parseInt(dateValue.getChaineJour ()) <10 )
                  {
                     resultMask.append(dateValue.getChaineJour ().charAt(1));
                  }
                  else
                  {
                      resultMask.append(dateValue.getChaineJour());
                  }

                  
                  resultValue.append(dateValue.getChaineJour ());
                }
                else
                {
                    resultMask.append(currentKey);
                }
              }
              else
              {
                resultMask.append(currentKey);
              }
              break;
          case 'M':
          case 'm':            
              if (hasDate )
              {
                // Month names are shown in letters; when monthLiteral is unset parseMask gave the
                // month two input slots, so its digits also go to resultValue to fill them.
                if ( templateMask.indexOf( STRING_TABLE[29],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(Base64.capitalize(dateValue.getMoisEnLettre()));
                  if (monthLiteral==false)
                  {
                      resultValue.append(dateValue.getChaineMois());
                  }
                  parser.setIndex(parser.getIndex()+3);
                }
                else if ( templateMaskToUpper.indexOf( STRING_TABLE[17],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(dateValue.getMoisEnLettre());
                  if (monthLiteral==false)
                  {
                      resultValue.append(dateValue.getChaineMois());
                  }
                  parser.setIndex(parser.getIndex()+3);
                }
                else if ( templateMask.indexOf( STRING_TABLE[10],parser.getIndex()) == parser.getIndex())
                {
                  String x=Base64.capitalize(dateValue.getMoisEnLettreSur3());
                  if (x.indexOf('.')==x.length()-1)
                  {
                    x=x.substring(0,x.length()-1);
                  }
                  
                  resultMask.append(x);
                  if (monthLiteral==false)
                  {
                      resultValue.append(dateValue.getChaineMois());
                  }
                  parser.setIndex(parser.getIndex()+2);
                }
                else if ( templateMaskToUpper.indexOf( STRING_TABLE[22],parser.getIndex()) == parser.getIndex())
                {
                  String x=dateValue.getMoisEnLettreSur3();
                  if (x.indexOf('.')==x.length()-1)
                  {
                    x=x.substring(0,x.length()-1);
                  }
                  resultMask.append(x);
                  if (monthLiteral==false)
                  {
                      resultValue.append(dateValue.getChaineMois());
                  }
                  parser.setIndex(parser.getIndex()+2);
                }
                else if ( templateMask.indexOf( STRING_TABLE[1],parser.getIndex()) == parser.getIndex())
                {
                    resultMask.append(dateValue.getChaineMois());
                    resultValue.append(dateValue.getChaineMois());

                  parser.setIndex(parser.getIndex()+1);
                }
                else if ( templateMask.indexOf( STRING_TABLE[4],parser.getIndex()) == parser.getIndex() && hasTime)
                {
                  // Minutes on date-time fields are reached only when no month sequence matched; a
                  // missing time shows two placeholders.
                  if (timeValue == null)
                  {
                    resultMask.append(CARACTERE_VIDE).append(CARACTERE_VIDE);
                  }
                  else
                  {
                    resultMask.append(timeValue.getChaineMinute());
                    resultValue.append(timeValue.getChaineMinute ());
                  }

                    parser.setIndex(parser.getIndex()+1);
                }
                else if ( templateMask.indexOf( "",parser.getIndex()) == parser.getIndex())
                {
                   if (Integer.parseInt(dateValue.getChaineMois ()) <10 )
                  {
                     resultMask.append(dateValue.getChaineMois ().charAt(1));
                  }
                  else
                  {
                      resultMask.append(dateValue.getChaineMois());
                  }
                    
                  resultValue.append(dateValue.getChaineMois());
                }
                else
                {
                    resultMask.append(currentKey);
                }
              }
              else
              {
                  // On time-only fields the two-character sequence, in any case, gives minutes.
                  if ( templateMaskToUpper.indexOf( STRING_TABLE[1],parser.getIndex()) == parser.getIndex() )
                  {
                      resultMask.append(timeValue.getChaineMinute());
                      resultValue.append(timeValue.getChaineMinute());
                      parser.setIndex(parser.getIndex()+1);
                  }
                  else
                  {
                    resultMask.append(currentKey);  
                  }

              }
              break;
          // Seconds on fields with a time part; placeholders when no time is set.
          case 'S':
              if ( hasDate && hasTime==false)
              {
                resultMask.append(currentKey);
              }
              else if ( templateMask.indexOf( STRING_TABLE[8],parser.getIndex()) == parser.getIndex())
              {
                  if (hasTime && timeValue == null)
                  {
                    resultMask.append(CARACTERE_VIDE).append(CARACTERE_VIDE);
                  }
                  else
                  {
                    resultMask.append(timeValue.getChaineSeconde());
                    resultValue.append(timeValue.getChaineSeconde ());
                  }
                  parser.setIndex(parser.getIndex()+1);
              }
              else
              {
                resultMask.append(currentKey);
              }
              break;
          case 'Y':
              if (hasDate )
              {
                if ( templateMask.indexOf( STRING_TABLE[16],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(dateValue.getChaineAnnee());
                  resultValue.append(dateValue.getChaineAnnee());
                  parser.setIndex(parser.getIndex()+3);
                }
                else if ( templateMask.indexOf( STRING_TABLE[3],parser.getIndex()) == parser.getIndex())
                {
                  resultMask.append(dateValue.getChaineAnnee().substring(2,4)); 
                  resultValue.append(dateValue.getChaineAnnee().substring(2,4));
                  parser.setIndex(parser.getIndex() + 1);
                }
                else
                {
                    resultMask.append(currentKey);
                }
              }
              else
              {
                resultMask.append(currentKey);
              }
              break;
          // Literal characters go to the display only.
          default:
               
              resultMask.append(currentKey);
              break;  
      }
      currentKey = parser.next();
    }

    // The rebuilt input digits become the text of the buffer belonging to the formatter whose mask
    // was used.
    if (formatter != null)
    {
      formatter.buffer.setText(resultValue.toString());
    }
    else
    {
      buffer.setText(resultValue.toString());
    }
    
    result = resultMask.toString();
    
    return result;
  }

  /**
   Libère les ressources.
   * <br>
   */
  @Override
  public void release()
  {
    // Drops every reference and releases the MaskBuffer; most methods dereference these fields, so
    // the instance is not usable afterwards.
    maskText=null;
    outputBuffer=null;
    if (tokens!=null)
    {
      tokens.clear();
      tokens=null;
    }
  
    dateValue=null;
    timeValue=null;
    editor=null;
    if (buffer!=null)
    {
      buffer.release();
      buffer=null;
    }
  }
  
  /**
   * Reads day, month and year back from a buffer text by cutting each token's slice at its
   * position minus firstTokenIndex. An empty month or year falls back to that of a new WDDate, a
   * day left empty makes the method return null before any date is built, and any exception also
   * gives null.
   */
  public WDDate parseDate(String newValue)
  {
    WDDate newDate = null;

    try
    {
        String newValeurJour="";
        String newValeurMois="";
        String newValeurAnnee="";

        String dt;

        Iterator iterator = tokens.iterator();

        MaskToken maskToken;

        while (iterator.hasNext())
        {
          maskToken = (MaskToken) iterator.next();

          // Literal positions are null and skipped.
          if (maskToken!=null)
          {
              // Each token's slice is taken once, at its first slot; the extra iterator.next calls
              // below step over its remaining slots in the list.
              dt=newValue.substring(maskToken.getPosition()-firstTokenIndex,maskToken.getPosition()-firstTokenIndex+maskToken.getLength());
              // les positions suivantes du même token sont sautées
              switch(maskToken.getKind())
              {

                case TOKEN_ANNEE_4:
                  // Year: all four digits when none is empty, the first three when only the last
                  // is empty, otherwise the earlier value; e.g. 202_ gives 202.
                  newValeurAnnee=dt.indexOf(CARACTERE_VIDE)==-1?dt:dt.indexOf(CARACTERE_VIDE)==3?dt.substring(0,3)+"":newValeurAnnee;
                  iterator.next();
                  iterator.next();
                  iterator.next();
                  break;
                case TOKEN_ANNEE_2:
                  // A complete two-digit year is prefixed with table entry 50; an incomplete one
                  // is ignored.
                  newValeurAnnee=dt.indexOf(CARACTERE_VIDE)==-1?STRING_TABLE[50]+dt:newValeurAnnee;
                  iterator.next();
                  break;
                case TOKEN_MOIS_2:
                  // Two-slot parts: both digits when complete, the first digit alone when only the
                  // second is empty, e.g. 1_ gives 1, otherwise the earlier value.
                  newValeurMois=dt.indexOf(CARACTERE_VIDE)==-1?dt:dt.charAt(0)!=CARACTERE_VIDE?dt.charAt(0)+"":newValeurMois;
                  iterator.next();
                  break;
                case TOKEN_MOIS_1:
                  newValeurMois=dt.indexOf(CARACTERE_VIDE)==-1?dt:dt.charAt(0)!=CARACTERE_VIDE?dt.charAt(0)+"":newValeurMois;
                  iterator.next();
                  break;
                case TOKEN_JOUR_2:
                  newValeurJour=dt.indexOf(CARACTERE_VIDE)==-1?dt:dt.charAt(0)!=CARACTERE_VIDE?dt.charAt(0)+"":newValeurJour;
                  iterator.next();
                  break;      
                case TOKEN_JOUR_1:
                  newValeurJour=dt.indexOf(CARACTERE_VIDE)==-1?dt:dt.charAt(0)!=CARACTERE_VIDE?dt.charAt(0)+"":newValeurJour;
                  iterator.next();
                  break;
              }
            }
        }

        // traite le cas ou y'a pas de jour
        if (newValeurJour.equals (""))
        {
          // on regarde s'il y a un champ Jour
          if (maskText.indexOf ("") != -1)
          {
            return newDate;
          }
          newValeurJour = STRING_TABLE[51];
        }
        if (newValeurMois.equals (""))
        {
          newValeurMois = getCurrentMonth ();
        }
        if (newValeurAnnee.equals (""))
        {
          newValeurAnnee = getCurrentYear ();
        }
        // The parts are joined and given to WDDate as one string, year first, then month, then
        // day.
        newDate = new WDDate (newValeurAnnee + newValeurMois + newValeurJour);
      
    }
    catch (Exception ex)
    {;}

    return newDate;
  }

  /**
   * Reads hour, minute, second, centisecond, millisecond and AM/PM back from a buffer text using
   * the same per-token slices as parseDate. It returns null when the text is shorter than the
   * token list, when no hour digit is present or when anything throws.
   */
  public WDHeure parseTime(String newValue)
  {
    WDHeure newTime;

    try
    {
        String newValeurHeure="";
        String newValeurMinute="";
        String newValeurSeconde="";
        String newValeurCentieme="";
        String newValeurMilliseconde="";
        String newValeurAMPM="";

        // A text shorter than the token list cannot hold every slice, so no time is built.
        if (newValue.length()<tokens.size())
        {
          newTime=null;
        }
        else
        {
          // Every slot is visited, so a token spanning two slots is read twice with the same slice
          // and the same result.
          for (Object item : tokens)
          {
            MaskToken maskToken=(MaskToken) item;

            if (maskToken==null)
            {
              continue;
            }

            String dt=newValue.substring(maskToken.getPosition()-firstTokenIndex,maskToken.getPosition()-firstTokenIndex+maskToken.getLength());
            switch(maskToken.getKind())
            {
              case TOKEN_HEURE_2:
              case TOKEN_HEURE_1:
                if (dt.indexOf(CARACTERE_VIDE)==-1)
                {
                  newValeurHeure=dt;
                }
                else if (dt.charAt(0)!=CARACTERE_VIDE)
                {
                  newValeurHeure=dt.charAt(0)+"";
                }
                // en mode AM/PM l'heure est ramenée entre 1 et 12
                if (use12Hour && !newValeurHeure.equals(""))
                {
                  try
                  {
                    // In 12-hour mode an hour of 0 becomes table entry 53 and hours above 12 lose
                    // 12, e.g. 15 becomes 3; a non-numeric hour is dropped.
                    int hour=Integer.parseInt(newValeurHeure);
                    if (hour==0)
                    {
                      newValeurHeure=STRING_TABLE[53];
                    }
                    else if (hour>12)
                    {
                      hour-=12;
                      newValeurHeure=hour+"";
                    }
                  }
                  catch (Exception ex)
                  {
                    newValeurHeure="";
                  }
                }
                break;
              case TOKEN_MINUTE:
                if (dt.indexOf(CARACTERE_VIDE)==-1)
                {
                  newValeurMinute=dt;
                }
                else if (dt.charAt(0)!=CARACTERE_VIDE)
                {
                  newValeurMinute=dt.charAt(0)+"";
                }
                break;
              case TOKEN_SECONDE:
                if (dt.indexOf(CARACTERE_VIDE)==-1)
                {
                  newValeurSeconde=dt;
                }
                else if (dt.charAt(0)!=CARACTERE_VIDE)
                {
                  newValeurSeconde=dt.charAt(0)+"";
                }
                break;
              case TOKEN_CENTIEME:
                if (dt.indexOf(CARACTERE_VIDE)==-1)
                {
                  newValeurCentieme=dt;
                }
                else if (dt.charAt(0)!=CARACTERE_VIDE)
                {
                  newValeurCentieme=dt.charAt(0)+"";
                }
                break;
              case TOKEN_AMPM:
                // Only the exact strings of entries 27 and 35 count as markers; anything else
                // clears the marker.
                if (dt.equals(STRING_TABLE[27]))
                {
                  newValeurAMPM=STRING_TABLE[27];
                }
                else if (dt.equals(STRING_TABLE[35]))
                {
                  newValeurAMPM=STRING_TABLE[35];
                }
                else
                {
                  newValeurAMPM="";
                }
                break;
              case TOKEN_MILLIEME:
                // Millisecond slice: three digits are used as they are, and with only the first
                // digit typed it becomes entry 32 followed by that digit.
                if (dt.indexOf(CARACTERE_VIDE)==-1)
                {
                  newValeurMilliseconde=dt;
                }
                else if (dt.charAt(0)!=CARACTERE_VIDE)
                {
                  newValeurMilliseconde=STRING_TABLE[32]+dt.charAt(0);
                }
                else if (dt.charAt(1)!=CARACTERE_VIDE)
                {
                  newValeurMilliseconde=""+dt.charAt(0)+dt.charAt(1);
                }
                break;
            }
          }

          if (newValeurHeure.equals(""))
          {
            newTime=null;
          }
          else
          {
            // Missing minutes, seconds and centiseconds default to entry 32 before the WDHeure is
            // built from hour, minute and second.
            String minute=newValeurMinute.equals("")?STRING_TABLE[32]:newValeurMinute;
            String seconde=newValeurSeconde.equals("")?STRING_TABLE[32]:newValeurSeconde;
            String centieme=newValeurCentieme.equals("")?STRING_TABLE[32]:newValeurCentieme;
            newTime=new WDHeure(newValeurHeure+minute+seconde);
            newTime.setAMPM(newValeurAMPM);
            // Typed milliseconds take priority; otherwise centiseconds times ten are stored, e.g.
            // 45 gives 450.
            newTime.setMillisecondeSansVerif(!newValeurMilliseconde.equals("")?Integer.parseInt(newValeurMilliseconde):Integer.parseInt(centieme)*10);
          }
        }
    }
    catch (Exception ex)
    {
      newTime=null;
    }

    return newTime;
  }
  
  /**
   * Assigns a stored value, pushes its internal form to the editor and returns the editor's
   * string; the cast throws ClassCastException unless the editor is a ChampConteneur.
   */
  public String setValue(String newValue, boolean complete)
  {
      setValueAndFormat(newValue,complete,null );

      return ((ChampConteneur)editor).getString ();
  }

  /*
   Modifie la valeur affectée à la zone cf (editor).
  */
  public String setValueAndFormat(String newValue, boolean complete, DateMaskFormatter formatter)
  {        
    // Decodes newValue according to maskType into dateValue and/or timeValue, refreshes the
    // editor's internal value, then rebuilds and returns the display. Both values are cleared
    // first, so a type that cannot decode leaves null, which formatValue and formatWithMask turn
    // into empty text.
    timeValue=null;
    dateValue=null;

    switch (maskType)
    {
      // The as-is type parses the text through the mask tokens, like typed input.
      case TYPE_RETOUR_TEL_QUEL:
        if (hasDate)
        {
          buffer.setText(newValue);
          dateValue = parseDate(buffer.getText());
        }
        else
        {
          buffer.setText(newValue);
          timeValue = parseTime (buffer.getText());
        }
        break;

    case TYPE_RETOUR_AAAAMMJJ:        
      {
        // Digit-only types read the leading run of digits, so a separator ends the value; e.g.
        // 20240315xyz gives year 2024, month 3 and day 15, while fewer than eight digits give no
        // date.
        String digits=takeLeadingDigits(newValue);
        if (digits.length()<8)
        {
          dateValue=null;
        }
        else
        {     
          dateValue=new WDDate();
          dateValue.setAnneeSansVerif(Integer.parseInt(digits.substring(0,4)));
          dateValue.setMoisSansVerif(Integer.parseInt(digits.substring(4,6)));
          dateValue.setJourSansVerif(Integer.parseInt(digits.substring(6,8)));            
        }
      }  
      break;         
    // Dashed types read fixed character ranges, e.g. 2024-03-15 gives 0-4, 5-7 and 8-10; a
    // non-digit in a range clears the date.
    case TYPE_RETOUR_AAAAMMJJ2:
    	if ( newValue.length()<10 )
    	{
    		dateValue = null;
    	}
    	else
    	{
	    	dateValue = new WDDate();
            try
            {
                dateValue.setAnneeSansVerif(Integer.parseInt(newValue.substring(0, 4)));
                dateValue.setMoisSansVerif(Integer.parseInt(newValue.substring(5, 7)));
                dateValue.setJourSansVerif(Integer.parseInt(newValue.substring(8, 10)));
            }
            catch (Exception ex)
            {
                dateValue = null;
            }
    	}
    	break;
    case TYPE_RETOUR_AAMMJJ:
      {
        String digits=takeLeadingDigits(newValue);
        if (digits.length()<6)
        {
          dateValue=null;
        }
        else
        {     
          dateValue=new WDDate();
          // Two-digit years are placed in the 2000s, e.g. 99 gives 2099.
          dateValue.setAnneeSansVerif(Integer.parseInt(digits.substring(0,2))+2000);
          dateValue.setMoisSansVerif(Integer.parseInt(digits.substring(2,4)));
          dateValue.setJourSansVerif(Integer.parseInt(digits.substring(4,6)));            
        }
      }
      break;       
    case TYPE_RETOUR_JJMMAAAA:
      {
        String digits=takeLeadingDigits(newValue);
        // Day-first types need only the day; month and year are set only when enough digits
        // follow, and otherwise stay as the new WDDate holds them.
        if (digits.length()<2)
        {
          dateValue=null;
        }
        else
        {     
          dateValue=new WDDate();
          dateValue.setJourSansVerif(Integer.parseInt(digits.substring(0,2)));
          if (digits.length()>=4)
          {
            dateValue.setMoisSansVerif(Integer.parseInt(digits.substring(2,4)));
            if (digits.length()>=8)
            {
              dateValue.setAnneeSansVerif(Integer.parseInt(digits.substring(4,8)));
            }
          }
        }
        break;
      }

    case TYPE_RETOUR_JJMMAAAA2:
      if (newValue.length()<2)
      {
        dateValue=null;
      }
      else
      {
        dateValue=new WDDate();
        try
        {
          dateValue.setJourSansVerif(Integer.parseInt(newValue.substring(0,2)));
          if (newValue.length()>=5)
          {
            dateValue.setMoisSansVerif(Integer.parseInt(newValue.substring(3,5)));
            if (newValue.length()>=10)
            {
              dateValue.setAnneeSansVerif(Integer.parseInt(newValue.substring(6,10)));
            }
          }
        }
        catch (Exception ex)
        {
          dateValue = null;
        }
      }
      break;
      
    case TYPE_RETOUR_MMJJAAAA:
        {
        String digits=takeLeadingDigits(newValue);
        // Month-first types need at least month and day; the year is read only from eight digits
        // on.
        if (digits.length()<4)
        {
          dateValue=null;
        }
        else
        {     
          dateValue=new WDDate();
          dateValue.setMoisSansVerif(Integer.parseInt(digits.substring(0,2)));
          dateValue.setJourSansVerif(Integer.parseInt(digits.substring(2,4)));
          if (digits.length()>=8)
          {
            dateValue.setAnneeSansVerif(Integer.parseInt(digits.substring(4,8)));
          }
        }
      }
      break;

    case TYPE_RETOUR_MMJJAA:
        {
          String digits=takeLeadingDigits(newValue);
          if (digits.length()<4)
          {
            dateValue=null;
          }
          else
          {
            dateValue=new WDDate();
            dateValue.setMoisSansVerif(Integer.parseInt(digits.substring(0,2)));
            dateValue.setJourSansVerif(Integer.parseInt(digits.substring(2,4)));
            if (digits.length()>=6)
            {
      			dateValue.setAnneeSansVerif(Integer.parseInt(digits.substring(4,6))+2000);
            }
          }
        }
        break;

    case TYPE_RETOUR_JJMMAA:
        {
          String digits=takeLeadingDigits(newValue);
          if (digits.length()<2)
          {
            dateValue=null;
          }
          else
          {
            dateValue=new WDDate();
            dateValue.setJourSansVerif(Integer.parseInt(digits.substring(0,2)));
            if (digits.length()>=4)
            {
              dateValue.setMoisSansVerif(Integer.parseInt(digits.substring(2,4)));
              if (digits.length()>=6)
              {
      		    dateValue.setAnneeSansVerif(Integer.parseInt(digits.substring(4,6))+2000);
              }
            }
          }
        }
        break;               

    case TYPE_RETOUR_AAAAMMJJHHmmSS:
    case TYPE_RETOUR_AAAAMMJJHHmmSSCCC:
      {
        String digits=takeLeadingDigits(newValue);
        if (digits.length()<8)
        {
          dateValue=null;
        }
        else
        {
          dateValue=new WDDate();
          dateValue.setAnneeSansVerif (Integer.parseInt (digits.substring(0,4)));
          dateValue.setMoisSansVerif (Integer.parseInt (digits.substring(4,6)));
          dateValue.setJourSansVerif (Integer.parseInt (digits.substring(6,8)));            
        }

        // Date-time types read the time from digit 8 on; fewer than ten digits leave no time.
        if (digits.length()<10)
        {
          timeValue=null;
        }
        else
        {
          timeValue = new WDHeure();
          int previousHour = 0;

          // In 12-hour mode the 24-hour value is split into hour and marker: 0 gives 12 with entry
          // 27, 12 gives 12 with entry 35, 13 to 23 lose 12 with entry 35, e.g. 18 gives 6, and 1
          // to 11 keep entry 27. formatValue reverses this when building heure24.
          if (use12Hour)
          {
            previousHour = Integer.parseInt(digits.substring(8, 10));
            if (previousHour == 0)
            {
                timeValue.setHeureSansVerif (12);
                timeValue.setAMPM(STRING_TABLE[27]);
            }
            else if (previousHour == 12)
            {
                timeValue.setHeureSansVerif (12);
                timeValue.setAMPM(STRING_TABLE[35]);
            }
            else if (previousHour > 12)
            {
                timeValue.setHeureSansVerif (previousHour - 12);
                timeValue.setAMPM(STRING_TABLE[35]);
            }
            else 
            {
                timeValue.setHeureSansVerif (previousHour);
                timeValue.setAMPM(STRING_TABLE[27]);
            }
          }
          else
          {
            timeValue.setHeureSansVerif (Integer.parseInt (digits.substring (8, 10)));
          }

          // Missing minutes and seconds become zero; milliseconds are read only for the
          // millisecond type, from digits 14 to 17, and are zero when fewer digits exist.
          if (digits.length()<12)
          {
            timeValue.setMinuteSansVerif(0);
            timeValue.setSecondeSansVerif(0);
          }
          else
          {
              timeValue.setMinuteSansVerif(Integer.parseInt(digits.substring(10,12)));
              if (digits.length()<14)
              {
                timeValue.setSecondeSansVerif(0);
              }
              else
              {
                  timeValue.setSecondeSansVerif(Integer.parseInt(digits.substring(12,14)));
                  if (maskType==TYPE_RETOUR_AAAAMMJJHHmmSSCCC)
                  {
                    if (digits.length()<17)
                    {
                      timeValue.setMillisecondeSansVerif(0);
                    }
                    else
                    {
                      timeValue.setMillisecondeSansVerif(Integer.parseInt(digits.substring(14,17)));
                    }
                  }
              }
          }
        }
      }
      break;
    // Time types need at least the two hour digits; later parts are optional and default to zero.
    case TYPE_RETOUR_HHMM:
      {
        String digits=takeLeadingDigits(newValue);
        if (digits.length()<2)
        {
          timeValue=null;
        }
        else
        {     
          timeValue = new WDHeure();
          int previousHour = 0;

          if (use12Hour)
          {
              previousHour = Integer.parseInt(digits.substring(0, 2));
              if (previousHour == 0)
              {
                  timeValue.setHeureSansVerif (12);
                  timeValue.setAMPM(STRING_TABLE[27]);
              }
              else if (previousHour == 12)
              {
                  timeValue.setHeureSansVerif (12);
                  timeValue.setAMPM(STRING_TABLE[35]);
              }
              else if (previousHour > 12)
              {
                  timeValue.setHeureSansVerif (previousHour - 12);
                  timeValue.setAMPM(STRING_TABLE[35]);
              }
              else
              {
                  timeValue.setHeureSansVerif (previousHour);
                  timeValue.setAMPM(STRING_TABLE[27]);
              }
          }
          else
          {
              timeValue.setHeureSansVerif (Integer.parseInt (digits.substring(0, 2)));
          }

          if (digits.length()>=4)
          {
            timeValue.setMinuteSansVerif(Integer.parseInt(digits.substring(2,4)));
          }
          else
          {
              timeValue.setMinuteSansVerif(0);
          }
          timeValue.setSecondeSansVerif(0);
          timeValue.setMillisecondeSansVerif(0);

        }
      }
      break;

    case TYPE_RETOUR_HHMMSS:
      {
        String digits=takeLeadingDigits(newValue);
        if (digits.length()<2)
        {
          timeValue=null;
        }
        else
        {     
          timeValue = new WDHeure();
          int previousHour = 0;

          if (use12Hour)
          {
              previousHour = Integer.parseInt(digits.substring(0, 2));
              if (previousHour == 0)
              {
                  timeValue.setHeureSansVerif (12);
                  timeValue.setAMPM(STRING_TABLE[27]);
              }
              else if (previousHour == 12)
              {
                  timeValue.setHeureSansVerif (12);
                  timeValue.setAMPM(STRING_TABLE[35]);
              }
              else if (previousHour > 12)
              {
                  timeValue.setHeureSansVerif (previousHour - 12);
                  timeValue.setAMPM(STRING_TABLE[35]);
              }
              else
              {
                  timeValue.setHeureSansVerif (previousHour);
                  timeValue.setAMPM(STRING_TABLE[27]);
              }
          }
          else
          {
              timeValue.setHeureSansVerif (Integer.parseInt (digits.substring(0, 2)));
          }

          if (digits.length() >= 4)
          {
            timeValue.setMinuteSansVerif(Integer.parseInt(digits.substring(2, 4)));
            if (digits.length() >= 6)
            {
              timeValue.setSecondeSansVerif(Integer.parseInt(digits.substring(4, 6)));
            }
            else
            {
                timeValue.setSecondeSansVerif(0);
            }
          }
          else
          {
            timeValue.setMinuteSansVerif(0);
            timeValue.setSecondeSansVerif(0);
          }
          timeValue.setMillisecondeSansVerif(0);
        }
      }
      break;

    // The colon type reads fixed ranges 0-2, 3-5 and 6-8, e.g. 14:05:09; a parse failure clears
    // the time.
    case TYPE_RETOUR_HHMMSS2:
     {
       if (newValue.length()<2)
       {
         timeValue=null;
       }
       else
       {
    	 try
    	 {
	         timeValue = new WDHeure();
	         int previousHour = 0;
	         
	         if (use12Hour)
	         {
	        	previousHour = Integer.parseInt(newValue.substring(0, 2));
	        	if (previousHour == 0)
	            {
	                timeValue.setHeureSansVerif (12);
	                timeValue.setAMPM(STRING_TABLE[27]);
	            }
	            else if (previousHour == 12)
	            {
	                timeValue.setHeureSansVerif (12);
	                timeValue.setAMPM(STRING_TABLE[35]);
	            }
	            else if (previousHour > 12)
	            {
	                timeValue.setHeureSansVerif (previousHour - 12);
	                timeValue.setAMPM(STRING_TABLE[35]);
	            }
	            else
	            {
	                timeValue.setHeureSansVerif (previousHour);
	                timeValue.setAMPM(STRING_TABLE[27]);
	            }
	            
	         }
	         else
	         {
	       	  timeValue.setHeureSansVerif(Integer.parseInt(newValue.substring(0,2)));
	         }
	
	         if (newValue.length()>=5)
	         {
	           timeValue.setMinuteSansVerif(Integer.parseInt(newValue.substring(3,5)));
	           if (newValue.length()>=8)
	           {
	             timeValue.setSecondeSansVerif(Integer.parseInt(newValue.substring(6,8)));
	           }
	           else
	           {
	             timeValue.setSecondeSansVerif(0);
	           }
	         }
	         else
	         {
	           timeValue.setMinuteSansVerif(0);
	           timeValue.setSecondeSansVerif(0);
	         }
	         timeValue.setMillisecondeSansVerif(0);
    	 }
    	 catch (Exception ex)
    	 {
    		 timeValue = null;
    	 }
       }
     }
     break;

    case TYPE_RETOUR_HHMMSSCC:
      {
        String digits=takeLeadingDigits(newValue);
        if (digits.length()<2)
        {
          timeValue=null;
        }
        else
        {     
          timeValue = new WDHeure();
          int previousHour = 0;

          if (use12Hour)
          {
              previousHour = Integer.parseInt(digits.substring(0, 2));
              if (previousHour == 0)
              {
                  timeValue.setHeureSansVerif (12);
                  timeValue.setAMPM(STRING_TABLE[27]);
              }
              else if (previousHour == 12)
              {
                  timeValue.setHeureSansVerif (12);
                  timeValue.setAMPM(STRING_TABLE[35]);
              }
              else if (previousHour > 12)
              {
                  timeValue.setHeureSansVerif (previousHour - 12);
                  timeValue.setAMPM(STRING_TABLE[35]);
              }
              else
              {
                  timeValue.setHeureSansVerif (previousHour);
                  timeValue.setAMPM(STRING_TABLE[27]);
              }
          }
          else
          {
              timeValue.setHeureSansVerif (Integer.parseInt (digits.substring(0, 2)));
          }

          if (digits.length()>=4)
          {
            timeValue.setMinuteSansVerif(Integer.parseInt(digits.substring(2,4)));
            if (digits.length()>=6)
            {
              timeValue.setSecondeSansVerif(Integer.parseInt(digits.substring(4,6)));
              if (digits.length()>=8)
              {
                timeValue.setMillisecondeSansVerif(Integer.parseInt(digits.substring(6,8)+""));
              }
              else
              {
                timeValue.setMillisecondeSansVerif(0);
              }
            }
            else
            {
              timeValue.setSecondeSansVerif(0);
              timeValue.setMillisecondeSansVerif(0);
            }
          }
          else
          {
            timeValue.setMinuteSansVerif(0);
            timeValue.setSecondeSansVerif(0);
            timeValue.setMillisecondeSansVerif(0);
          }
        }
      }
      break;

    default:
      break;
    }


    // The editor's internal value is refreshed before the display text is rebuilt and returned.
    editor.modifValeurInterne (formatValue(complete));

    return formatWithMask (formatter);
  }

  /**
   * Returns the digits before the first non-digit, e.g. 2024-03 gives 2024, and an empty string
   * for empty text or a leading non-digit. Character.isDigit also accepts non-ASCII digits, which
   * Integer.parseInt reads by their numeric values.
   */
  public String takeLeadingDigits(String newValue) 
  {    
    StringBuffer stringBuffer=new StringBuffer("");
    char currentChar;
    for (int i = 0; i < newValue.length(); i++)
    {
      currentChar = newValue.charAt(i);
      if (Character.isDigit(currentChar))
      {
        stringBuffer.append(currentChar);
      }
      else
      {
        break;
      }
    }
    return stringBuffer.toString();
  }

  /**
   * Reports false whatever has been typed.
   */
  @Override
  public boolean isComplete() 
  {
    return false;
  }

  public WDHeure getTimeValue()
  {
    return timeValue;
  }

  public WDDate getDateValue()
  {
    return dateValue;
  }

  /**
   * Set by setMask for the date-only and time-only picker names; setMask never resets it to false.
   */
  public final boolean isPickerMode()
  {
    return pickerMode;
  }

  public String getBufferText()
  {
    return buffer.getText();
  }

  /**
   Permet de modifier le masque utilisé par le contrôle
   <br>
   @param newMask Nouveau masque.
   <br>
  */
  @Override
  public void setMask(String newMask)
  {
    if (outputBuffer.equals("")==false)
    {
      outputBuffer = new StringBuffer();
      tokens.clear();
    }

    // All first and last bounds go back to -1 so appendToken can record the first token of the new
    // mask.
    maxDateTokenKind=-1;
    maxTimeTokenKind=-1;
    firstTokenIndex=-1;
    firstCharIndex=-1;
    lastTokenIndex=-1;
    lastCharIndex=-1;
  
    // Table entry 34 and the three picker names are replaced by the project's date and/or time
    // masks from WDProjet, date and time being joined by a space; any other mask is used as given.
    if (newMask.equals(STRING_TABLE[34]))
    {
      if ( hasTime)
      {
        newMask = WDProjet.getInstance().getFormatMasqueDate()+" "+WDProjet.getInstance().getFormatMasqueHeure();
      }
      else if ( hasDate)
      {
        newMask = WDProjet.getInstance().getFormatMasqueDate();
      }
      else
      {
        newMask = WDProjet.getInstance().getFormatMasqueHeure();
      }
    }
    else if (newMask.equals(MASQUE_DATE_PICKER))
    {
        newMask = WDProjet.getInstance().getFormatMasqueDate();
        pickerMode = true;
    }

    else if (newMask.equals(MASQUE_TIME_PICKER))
    {
        newMask = WDProjet.getInstance().getFormatMasqueHeure();
        pickerMode = true;
    }

    else if (newMask.equals(MASQUE_DATETIME_PICKER))
    {
        newMask = WDProjet.getInstance().getFormatMasqueDate()+" "+WDProjet.getInstance().getFormatMasqueHeure();
    }
    maskText=newMask;

    // monthLiteral has to be set before parseMask, which reads it to choose between letter and
    // digit month tokens.
    monthLiteral = isDatePattern() || isTimePattern();
    String mod=parseMask(newMask);
    // The trimmed template becomes the buffer's template, so buffer indices match the trimmed
    // token list.
    buffer.setTemplate(mod);
    // use12Hour is computed after parsing, from the final maskText; parseMask does not read it.
    use12Hour=hasMeridiem();
  }
 
  /**
   Permet de connaître la position de départ du curseur texte
   (sélection).
   <br>
   @return Position du début de la sélection.
   <br>
  */
  @Override
  public int getSelectionStart()
  {
    return selectionStart;
  }
  
  /**
   Permet de connaître la position de fin de la sélection courante.
   <br>
   @return Position de la fin de la sélection.
   <br>
  */
  @Override
  public int getSelectionEnd() 
  {
      return selectionEnd;
  }
  
  /**
   * Has to run before setMask for date-time types, because parseMask reads hasTime to accept hour,
   * minute and second tokens on date fields.
   */
  public void setMaskTypeName(String n)
  {
    maskType=maskTypeFromName(n);
    hasTime = isDateTimeType();
  }

  /**
   * Returns the resolved mask, which formatWithMask reads from another formatter.
   */
  @Override
  public String toString()
  {
    return maskText;
  }

  /**
   * Table of mask sequences, return-type names, regular expressions and bound strings, filled once
   * by the static block below and indexed by number throughout the class.
   */
  private static String[] STRING_TABLE;

    /**
     * Special mask names that setMask replaces with the project's date and/or time masks.
     */
    public static final String MASQUE_DATETIME_PICKER;

    public static final String MASQUE_DATE_PICKER;

    public static final String MASQUE_TIME_PICKER;

  /**
   * Builds the 67 table entries and the three picker names, each by passing a source string
   * through toXorCharArray and then decryptChars.
   */
  static
  {
    String[] strings=new String[67];
    MASQUE_DATETIME_PICKER=decryptChars(toXorCharArray(""));
    MASQUE_DATE_PICKER=decryptChars(toXorCharArray(""));
    MASQUE_TIME_PICKER=decryptChars(toXorCharArray(""));
    strings[0]=decryptChars(toXorCharArray(""));
    strings[1]=decryptChars(toXorCharArray(""));
    strings[2]=decryptChars(toXorCharArray(""));
    strings[3]=decryptChars(toXorCharArray(""));
    strings[4]=decryptChars(toXorCharArray(""));
    strings[5]=decryptChars(toXorCharArray(""));
    strings[6]=decryptChars(toXorCharArray(""));
    strings[7]=decryptChars(toXorCharArray(""));
    strings[8]=decryptChars(toXorCharArray(""));
    strings[9]=decryptChars(toXorCharArray(""));
    strings[10]=decryptChars(toXorCharArray(""));
    strings[11]=decryptChars(toXorCharArray(""));
    strings[12]=decryptChars(toXorCharArray(""));
    strings[13]=decryptChars(toXorCharArray(""));
    strings[14]=decryptChars(toXorCharArray(""));
    strings[15]=decryptChars(toXorCharArray(""));
    strings[16]=decryptChars(toXorCharArray(""));
    strings[17]=decryptChars(toXorCharArray(""));
    strings[18]=decryptChars(toXorCharArray(""));
    strings[19]=decryptChars(toXorCharArray(""));
    strings[20]=decryptChars(toXorCharArray(""));
    strings[21]=decryptChars(toXorCharArray(""));
    strings[22]=decryptChars(toXorCharArray(""));
    strings[23]=decryptChars(toXorCharArray(""));
    strings[24]=decryptChars(toXorCharArray(""));
    strings[25]=decryptChars(toXorCharArray(""));
    strings[26]=decryptChars(toXorCharArray(""));
    strings[27]=decryptChars(toXorCharArray(""));
    strings[28]=decryptChars(toXorCharArray(""));
    strings[29]=decryptChars(toXorCharArray(""));
    strings[30]=decryptChars(toXorCharArray(""));
    strings[31]=decryptChars(toXorCharArray(""));
    strings[32]=decryptChars(toXorCharArray(""));
    strings[33]=decryptChars(toXorCharArray(""));
    strings[34]=decryptChars(toXorCharArray(""));
    strings[35]=decryptChars(toXorCharArray(""));
    strings[36]=decryptChars(toXorCharArray(""));
    strings[37]=decryptChars(toXorCharArray(""));
    strings[38]=decryptChars(toXorCharArray(""));
    strings[39]=decryptChars(toXorCharArray(""));
    strings[40]=decryptChars(toXorCharArray(""));
    strings[41]=decryptChars(toXorCharArray(""));
    strings[42]=decryptChars(toXorCharArray(""));
    strings[43]=decryptChars(toXorCharArray(""));
    strings[44]=decryptChars(toXorCharArray(""));
    strings[45]=decryptChars(toXorCharArray(""));
    strings[46]=decryptChars(toXorCharArray(""));
    strings[47]=decryptChars(toXorCharArray(""));
    strings[48]=decryptChars(toXorCharArray(""));
    strings[49]=decryptChars(toXorCharArray(""));
    strings[50]=decryptChars(toXorCharArray(""));
    strings[51]=decryptChars(toXorCharArray(""));
    strings[52]=decryptChars(toXorCharArray(""));
    strings[53]=decryptChars(toXorCharArray(""));
    strings[54]=decryptChars(toXorCharArray(""));
    strings[55]=decryptChars(toXorCharArray(""));
    strings[56]=decryptChars(toXorCharArray(""));
    strings[57]=decryptChars(toXorCharArray(""));
    strings[58]=decryptChars(toXorCharArray(""));
    strings[59]=decryptChars(toXorCharArray(""));
    strings[60]=decryptChars(toXorCharArray(""));
    strings[61]=decryptChars(toXorCharArray(""));
    strings[62]=decryptChars(toXorCharArray(""));
    strings[63]=decryptChars(toXorCharArray(""));
    strings[64]=decryptChars(toXorCharArray(""));
    strings[65]=decryptChars(toXorCharArray(""));
    strings[66]=decryptChars(toXorCharArray(""));
    STRING_TABLE=strings;
  }

  /**
   * XORs each character in place with one of five constants chosen by its index modulo 5 and
   * returns the result as an interned String, so equal results share one instance.
   */
  private static String decryptChars(final char[] chars)
  {
    for (int n = 0,length = chars.length;length > n;n++)
    {
      chars[n]^=(char)((((n % 5))==0)?0x47:(((n % 5))==1)?0x1b:(((n % 5))==2)?0x6d:(((n % 5))==3)?0x67:0x2c);
    }
    return new String(chars).intern();
  }

  /**
   * Copies the string into a char array; a one-character input gets one extra XOR before
   * decryptChars applies its own.
   */
  private static char[] toXorCharArray(String chars)
  {
    char[] xorChars=chars.toCharArray();
    if (xorChars.length == 1)
    {
      xorChars[0]^=0x2c;
    }
    return xorChars;
  }
}
