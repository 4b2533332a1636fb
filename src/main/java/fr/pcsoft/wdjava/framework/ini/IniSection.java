/*
 * Represents one named section as a map from normalized keys to IniProperty entries. The map is
 * filled by reading lines from a shared BufferedReader up to the next header, and written back as
 * "key = value" lines. Keys pass through IniFile.normalizeKey, so lookups ignore case and outer
 * spaces while each entry keeps its original key for output.
 */
package fr.pcsoft.wdjava.framework.ini;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IniSection
{

  /**
   * Constructeur.
   * 
   */
  public IniSection(final String name)
  {
    // Names that are blank or contain '[' or ']' are stored as ""; entries is a HashMap, so entry
    // order is not preserved.
    this.name = isValidName(name) ? name : "";
    entries = new HashMap();
  }
  
  static String getHeader(final IniSection section)
  {
    return section.getSectionHeader();
  }

  private String getSectionHeader()
  {
    return CARACTERE_DEBUT + name.trim() + CARACTERE_FIN;
  }

  private IniProperty getProperty(final String key)
  {
    return (IniProperty)entries.get(key);
  }

  private static boolean isValidName(final String name)
  {
    boolean valable = false;
    if (!name.trim().equals(""))
    {
      valable = true;
      for (int i = 0; i < SECTION_DELIMITERS.length; i++)
      {
        if (name.indexOf(SECTION_DELIMITERS[i]) >= 0)
        {
          valable = false;
          break;
        }
      }
    }
    return valable;
  }
  
  /**
   * Called from IniFile.clear; clears each property, then drops both name and entries.
   */
  public void clear()
  {
    name = null;
    if (entries != null)
    {
      Iterator it = entries.values().iterator();
      while (it.hasNext())
      {
        IniProperty ini = (IniProperty) it.next();
        if (ini != null)
        {
          ini.clear();
        }
      }
      entries.clear();
      entries = null;
    }
  }


  /**
   * Chargement d'une section définie dans un fichier
   * 
   * @param in Stream d'entrée d'où proviennent les définitions
   * @throws IOException
   */
  public void load(final BufferedReader in) throws IOException
  {
    int len = -1;
    String line;
    String key;
    
    while (in.ready())
    {
      // The mark lets a header line be pushed back with reset; with a 1024-character limit, the
      // mark is guaranteed to stay valid only for lines up to that length.
      in.mark(READ_AHEAD_LIMIT);
      line = in.readLine().trim();
      // Nouvelle section
      if (line.length()>0 && line.charAt(0) == CARACTERE_DEBUT)
      {
        // Leaves the header unread for IniFile.loadFromReader, which starts the next section from
        // it.
        in.reset();
        break;
      }
      
      // Blank lines and lines starting with ';' are skipped; because the line was trimmed, an
      // indented ';' also counts.
      if (line.equals("")|| line.charAt(0) == COMMENT_CHAR) continue;
      
      len = -1;
      final int slen = line.length();
      // Stops at the first '=', so "a=b=c" gives key "a" and value "b=c".
      for (int i = 0; (i < slen) && (len < 0); i++)
      {
        if (line.charAt(i) == EQUALS)
        {
          len = i;
        }
      }
      // A line starting with '=' has no key and is dropped.
      if (len == 0)
      {
        continue;
      }
      if (len < 0)
      {
        // A line without '=' becomes a key with an empty value, e.g. "flag" stores "flag" with "".
        setValue(line, "");
      }
      else
      {
        key = line.substring(0, len);
        // For "Name = Bob", '=' is at index 5, giving key "Name " and value " Bob"; the map key
        // becomes "name", and IniProperty trims the value to "Bob".
        setValue(key, line.substring(len + 1));
      }
    }
  }
  

  /**
   * Entries come out in HashMap order; PrintWriter does not throw on write, so checkError is the
   * only way a failure surfaces here as an IOException.
   */
  public void write(final PrintWriter pw) throws IOException
  {    
    Iterator it = entries.values().iterator();
    while (it.hasNext())
    {
      IniProperty ini = (IniProperty) it.next();
      pw.println(ini.toString());

    }
    if (pw.checkError())
    {
      throw new IOException();
    }
  }

  public boolean containsKey(final String key)
  {
    return entries.containsKey(IniFile.normalizeKey(key));
  }

  /**
   * An existing entry keeps its original key and only takes the new value, so "Name" and then
   * "NAME" update the same entry; otherwise a new IniProperty is stored under the normalized key.
   */
  public boolean setValue(final String key, final String value)
  {
    boolean result;
    String keyNorm = IniFile.normalizeKey(key);
    if (containsKey(keyNorm))
    {
        result = getProperty(keyNorm).setValue(value);
    }
    else
    {
      IniProperty prop = new IniProperty(key, value);
      entries.put(keyNorm, prop);
      result = true;
    }
    return result;
  }

  /**
   * Lists each entry's trimmed original key followed by separator; readValue returns this when
   * called with an empty key.
   */
  public String serialize()
  {
    StringBuffer sb = new StringBuffer("");
    Iterator it = entries.values().iterator();
    IniProperty ini;
    while (it.hasNext())
    {
      ini = (IniProperty) it.next();
      sb.append(ini.getKey().trim()).append(separator);
    }
    return sb.toString();
  }

  public String getValue(final String key)
  {
    String keyNorm = IniFile.normalizeKey(key);
    // Returns null when the key is absent.
    return containsKey(keyNorm) ? getProperty(keyNorm).getValue() : null;
  }

  public boolean removeKey(final String key)
  {
    boolean removed = false;
    String keyNorm = IniFile.normalizeKey(key);
    if (containsKey(keyNorm))
    {
      entries.remove(keyNorm);
      removed = true;
    }
    return removed;
  }
  
  public String getName()
  {
    return name;
  }

  private String name;
  private Map entries;
  public static final char CARACTERE_DEBUT = '[';
  public static final char CARACTERE_FIN = ']';
  private static final char EQUALS = '=';
  private static final char COMMENT_CHAR = ';';

  private static final int READ_AHEAD_LIMIT = 1024;
  private static final char[] SECTION_DELIMITERS = { CARACTERE_DEBUT, CARACTERE_FIN};
  /**
   * Computed once at class load; serialize appends it after every key.
   */
  private static String separator = decode(toChars(""));

  private static char[] toChars(final String source)
  {
    char[] src = source.toCharArray();
    if (src.length == 1)
    {
      src[0] = (char) (src[0] ^ 0x30);
    }
    return src;
  }

  /**
   * XORs the array in place with masks chosen by index modulo 5 and returns the interned string.
   */
  private static String decode(final char[] chiffre)
  {
    for (int i = 0, taille = chiffre.length; taille > i; i++)
    {
      char key1;
      switch (i % 0x5)
      {
        case 0:
          key1 = 0x59;
          break;
        case 0x1:
          key1 = 0x2;
          break;
        case 0x2:
          key1 = 0x65;
          break;
        case 0x3:
          key1 = 0x10;
          break;
        default:
          key1 = 0x30;
          break;
      }
      char car = chiffre[i];
      chiffre[i] = (char) (car ^ key1);
    }
    return new String(chiffre).intern();
  }
}
