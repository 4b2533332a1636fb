/*
 * Keeps an in-memory model of an INI file as named sections of key/value pairs, loaded from and
 * written back to streams, readers, files or paths. Loading scans for "[name]" headers and hands
 * the shared reader to each section, which consumes entry lines until the next header. Writing
 * emits each header followed by that section's entries. Section and key lookups all pass through
 * one normalization (lower-cased, then trimmed), so names match regardless of case and outer
 * spaces. The static writeValue and readValue helpers each run a whole load, query or update, and
 * save cycle against one path.
 */
package fr.pcsoft.wdjava.framework.ini;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.util.FileUtils2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class IniFile
{
  /**
   * <!-- BEGIN-DESC -->
   * Utilitaire de lecture et d'écriture des fichiers ini.
   * <!-- END-DESC -->
   * 
   */
  public IniFile()
  {
  }
  
  /**
   * Returns null when either the section or the key is absent; both lookups go through
   * normalizeName.
   */
  public String getValue(final String section, final String key)
  {
    String valeur = null;
    if (containsSection(section))
    {
      IniSection sect = getSection(section);
      if (sect.containsKey(key))
      {
        valeur = sect.getValue(key);
      }
    }
    return valeur;
  }
  
  /**
   * Empties every section before dropping the map reference, after which sections is null; the
   * static helpers call it in their finally blocks on their temporary instance.
   */
  public void clear()
  {
    if (sections != null)
    {
      Iterator it = sections.values().iterator();
      while (it.hasNext())
      {
        IniSection section = (IniSection) it.next();
        if (section != null)
        {
          section.clear();
        }
      }
      sections.clear();
      sections = null;
    }
  }
  
  /**
   * writeToWriter closes the writer and the stream beneath it in its finally block, so the file is
   * released even when writing fails.
   */
  public void save(final File fileName) throws IOException
  {
    OutputStream out = new FileOutputStream(fileName);
    write(out);
    out.close();
  }
  
  public void load(final InputStream in) throws IOException
  {
    // The reader uses the platform default charset, as write does, so a file round-trips only when
    // both sides share that default.
    loadFromReader(new InputStreamReader(in));
  }
  
  public void loadFromReader(final InputStreamReader ir) throws IOException
  {
    BufferedReader br = null;
    String sectionCourante = null;
    String ligne;
    try
    {
      br = new BufferedReader(ir);
      // Lines before the first header are read and discarded, because sectionCourante stays null
      // until a header is found.
      while (br.ready())
      {
        ligne = br.readLine().trim();
        if (ligne.length() > 0 && ligne.charAt(0) == '[')
        {
          // Only the text between '[' and the first ']' becomes the name, so "[Main] ; note"
          // yields "Main"; a '[' line with no ']' is dropped and the following lines go to the
          // current section, if any.
          int pos = ligne.indexOf(']');
          if (pos >= 0)
          {
            // Nouvelle section
            sectionCourante = ligne.substring(1, pos);
            // A repeated header makes addSection return false, but the existing section still
            // becomes current, so duplicate sections merge their keys.
            addSection(sectionCourante);
          }
        }
        if (sectionCourante != null)
        {
          // The section reads from the same BufferedReader and pushes the next header back with
          // reset, so the next pass of this loop sees that header line.
          getSection(sectionCourante).load(br);
        }
      }
    }
    finally
    {
      // Both readers are closed even on failure, so load always closes the caller's stream.
      if (br != null)
      {
        br.close();
      }
      if (ir != null)
      {
        ir.close();
      }
    }
  }
  
  public void write(final OutputStream out) throws IOException
  {
    writeToWriter(new OutputStreamWriter(out));
  }
  
  public void writeToWriter(final OutputStreamWriter ow) throws IOException
  {
    PrintWriter pw = null;
    try
    {
      // With auto-flush each println is flushed, and IniSection.write turns any failure flagged by
      // checkError into an IOException.
      pw = new PrintWriter(ow, true);
      // Sections come out in the order they were first added or loaded, because sections is a
      // LinkedHashMap.
      Iterator it = sections.values().iterator();
      IniSection s;
      while (it.hasNext())
      {
        s = (IniSection) it.next();
        pw.println(IniSection.getHeader(s));
        s.write(pw);
      }
    }
    finally
    {
      if (pw != null)
      {
        pw.close();
      }
      if (ow != null)
      {
        ow.close();
      }
    }
  }
  
  /**
   * The name is normalized here, so callers may pass raw names; a null name throws from
   * toLowerCase.
   */
  public boolean containsSection(final String name)
  {
    return sections.containsKey(normalizeName(name));
  }
  
  /**
   * Only updates an existing section and returns false when it is absent, which is why writeValue
   * adds the section first.
   */
  public boolean setValue(final String section, final String key, final String value)
  {
    boolean modifie;
    if (containsSection(section))
    {
      modifie = getSection(section).setValue(key, value);
    }
    else
    {
      modifie = false;
    }
    return modifie;
  }
  
  /**
   * Appends each section's stored name followed by separator; a section created with a blank name
   * or one holding '[' or ']' contributes an empty string.
   */
  public String serialize()
  {
    StringBuffer sb = new StringBuffer("");
    Iterator it = sections.values().iterator();
    IniSection section;
    while (it.hasNext())
    {
      section = (IniSection) it.next();
      sb.append(section.getName()).append(separator);
    }
    return sb.toString();
  }
  
  public void load(final File file) throws IOException
  {
    load(new FileInputStream(file));
  }
  
  /**
   * The map key is normalized but the IniSection keeps the name as given, so headers are written
   * in their original case; for example "Main " and "main" share the key "main", and the second
   * add returns false.
   */
  public boolean addSection(final String name)
  {
    boolean resultat = false;
    String nomNorm = normalizeName(name);
    if (!containsSection(nomNorm))
    {
      sections.put(nomNorm, new IniSection(name));
      resultat = true;
    }
    return resultat;
  }
  
  public boolean removeValue(final String section, final String key)
  {
    boolean result = false;
    if (containsSection(section))
    {
      result = getSection(section).removeKey(key);
    }
    return result;
  }
  
  /**
   * The name is normalized once here; the second normalization in containsSection leaves it
   * unchanged.
   */
  public boolean removeSection(final String section)
  {
    boolean result = false;
    String name = normalizeName(section);
    if (containsSection(name))
    {
      sections.remove(name);
      result = true;
    }
    return result;
  }
  
  public boolean hasValue(final String section, final String key)
  {
    return containsSection(section) && getSection(section).containsKey(key);
  }
  
  public void saveToPath(final String fileName) throws IOException
  {
    save(new File(fileName));
  }
  
  public void loadFromPath(final String fileName) throws IOException
  {
    load(new File(fileName));
  }
  
  private IniSection getSection(final String section)
  {
    return (IniSection) sections.get(normalizeName(section));
  }
  
  /**
   * toLowerCase uses the default locale, so case folding follows that locale's rules.
   */
  private static String normalizeName(final String name)
  {
    return name.toLowerCase().trim();
  }
  
  /**
   * Package-level so that IniSection keys follow exactly the same rule as section names.
   */
  static String normalizeKey(final String key)
  {
    return normalizeName(key); 
  }
  
  /**
   * Creates the file if it is missing, then a null or empty key removes the whole section, a null
   * or empty value removes that key, and otherwise the section is added if needed and the value
   * set. Removals mark the file for saving even when there was nothing to remove. Returns true
   * only after a successful save; an IOException leaves it false.
   */
  public static boolean writeValue(final String section, final WDObjet key, final WDObjet value, final String fileName)
  {
    boolean resultat = false;
    File monFichier = FileUtils2.toFile(fileName);
    if (section != null && !section.equalsIgnoreCase(""))
    {
      boolean sauvegarde = false;
      IniFile ini = null;
      try
      {
        if (monFichier.exists() || monFichier.createNewFile())
        {
          ini = new IniFile();
          ini.load(monFichier);
          String nomCle = key.getString();
          String valeur = value.getString();
          if (key.isNull() || nomCle.compareTo("") == 0)
          {
            ini.removeSection(section);
            sauvegarde = true;
          }
          else if (value.isNull() || valeur.compareTo("") == 0)
          {
            ini.removeValue(section, nomCle);
            sauvegarde = true;
          }
          else
          {
            // For an absent section, addSection creates it, so setValue then has a section to
            // write into.
            if (ini.containsSection(section) || ini.addSection(section))
            {
              sauvegarde = ini.setValue(section, nomCle, valeur);
            }
          }
          if (sauvegarde)
          {
            // sauvegarde
            ini.save(monFichier);
          }
          resultat = sauvegarde;
        }
      }
      catch (IOException e)
      {
        // rien 
      }
      finally
      {
        if (ini != null)
        {
          ini.clear();
        }
      }
    }
    return resultat;
  }
  
  
  /**
   * Returns defaultValue when the path or key is null, the file is missing, loading fails, or the
   * requested section or key is absent. With section and key both empty it returns all section
   * names; with only the key empty, that section's key names; otherwise the single value.
   */
  public static String readValue(final String section, final String key, final String defaultValue, final String fileName)
  {
    String valeur = defaultValue;
    if (fileName != null && key != null)
    {
      File fichier = FileUtils2.toFile(fileName);
      if (fichier.exists())
      {
        IniFile inif = new IniFile();
        try
        {
          try
          {
            inif.load(fichier);
          }
          catch (IOException e)
          {
            return defaultValue;
          }
          // False only when both section and key are empty, which selects the whole-file listing
          // in the else branch.
          if (section.compareTo("") != 0 || key.compareTo("") != 0)
          {
            if (key.compareTo("") == 0)
            {
              if (inif.containsSection(section))
              {
                valeur = inif.getSection(section).serialize();
              }
              else
              {
                valeur = defaultValue;
              }
            }
            else
            {
              if (inif.containsSection(section))
              {
                if (inif.hasValue(section, key))
                {
                  valeur = inif.getValue(section, key);
                }
                else
                {
                  valeur = defaultValue;
                }
              }
              else
              {
                valeur = defaultValue;
              }
            }
          }
          else
          {
            valeur = inif.serialize();
          }
        }
        finally
        {
          inif.clear();
        }
      }
    }
    return valeur;
  }
  
  /**
   * A source of exactly one character has that character XORed with a fixed mask; sources of any
   * other length pass through unchanged.
   */
  private static char[] toChars(final String source)
  {
    char[] src = source.toCharArray();
    if (src.length == 1)
    {
      src[0] = (char) (src[0] ^ 0x2f);
    }
    return src;
  }

  /**
   * Rewrites the array in place, XORing each character with one of five masks chosen by its index
   * modulo 5, and returns the interned string.
   */
  private static String decode(final char[] chiffre)
  {
    for (int i = 0, taille = chiffre.length; taille > i; i++)
    {
      char key1;
      switch (i % 0x5)
      {
        case 0:
          key1 = 0x2c;
          break;
        case 0x1:
          key1 = 0x8;
          break;
        case 0x2:
          key1 = 0x71;
          break;
        case 0x3:
          key1 = 0x57;
          break;
        default:
          key1 = 0x2f;
          break;
      }
      char car = chiffre[i];
      chiffre[i] = (char) (car ^ key1);
    }
    return new String(chiffre).intern();
  }

  /**
   * Maps normalized section names to IniSection objects; insertion order drives the order used by
   * write and serialize.
   */
  private LinkedHashMap sections = new LinkedHashMap();
  /**
   * Computed once at class load; serialize appends it after every section name.
   */
  private static String separator = decode(toChars(""));
}
