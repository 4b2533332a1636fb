/*
 * Holds one entry of a section: it replaces keys that are blank or contain '=' with "", strips
 * delimiter characters from values, and formats itself as "key = value" for writing.
 */
package fr.pcsoft.wdjava.framework.ini;

import java.util.StringTokenizer;

class IniProperty
{
  /**
   * Constructeur.
   * 
   */
  public IniProperty(final String key, final String value)
  {
    // An invalid key is replaced by "" rather than refused, so the entry is still created; the
    // direct value assignment is overwritten by setValue on the next line.
    this.key = isValidKey(key) ? key : "";
    this.value = value;
    setValue(value);
  }
  
  
  private static boolean isValidKey(final String key)
  {
    boolean valable;
    if (key.trim().equals("") || key.indexOf(EQUALS) >= 0)
    {
      valable = false;
    }
    else
    {
      valable = true;
    }
    return valable;
  }
  
  public void clear()
  {
    key = null;
    value = null;
  }
  
  /**
   * Trims the value, splits it on tokenDelimiters and joins the tokens, so every delimiter
   * character is removed, including inner ones; a null value is stored as is. Always returns true.
   */
  public boolean setValue(final String value)
  {
    if (value == null)
    {
      this.value = value;
    }
    else
    {      
      StringTokenizer st = new StringTokenizer(value.trim(), tokenDelimiters);
      StringBuffer valeurs = new StringBuffer();
      while (st.hasMoreTokens())
      {
        valeurs.append(st.nextToken());
      }      
      this.value = valeurs.toString();
    }
    return true;
  }
  
  public String getKey()
  {
    return this.key;
  }
  
  public String getValue()
  {
    return value;
  }


  private String key;
  private String value;
  private static final String tokenDelimiters = decode(toChars(""));
  private static final char EQUALS = 0x3D;
  
  @Override
  public String toString()
  {
    // Both sides are trimmed, so a key read as "Name " and a value read as " Bob" are written as
    // "Name = Bob".
    return key.trim() + " = " + value.trim();
  }  
  private static char[] toChars(final String source)
  {
    char[] src = source.toCharArray();
    if (src.length == 1)
    {
      src[0] = (char) (src[0] ^ 0x5f);
    }
    return src;
  }

  /**
   * XORs the array in place with masks chosen by index modulo 5; tokenDelimiters is computed from
   * it once at class load.
   */
  private static String decode(final char[] chiffre)
  {
    for (int i = 0, taille = chiffre.length; taille > i; i++)
    {
      char key1;
      switch (i % 0x5)
      {
        case 0:
          key1 = 0x37;
          break;
        case 0x1:
          key1 = 0x1f;
          break;
        case 0x2:
          key1 = 0x79;
          break;
        case 0x3:
          key1 = 0x4a;
          break;
        default:
          key1 = 0x5f;
          break;
      }
      char car = chiffre[i];
      chiffre[i] = (char) (car ^ key1);
    }
    return new String(chiffre).intern();
  }
}
