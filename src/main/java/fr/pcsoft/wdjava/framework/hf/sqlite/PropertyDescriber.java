/*
 * Builds SQL-style text from an HFDataSource's column descriptors: describeColumn renders one
 * column, describeAll joins every non-composite column into one statement and gathers qualified
 * names of indexed columns, and buildKey and buildRangeKey concatenate name parts. All literal
 * fragments come from the labels table, which is filled once at class load by passing each entry
 * through toChars and then decrypt, and is only read afterwards. convertValue normalizes a value's
 * string form for three type codes.
 */
package fr.pcsoft.wdjava.framework.hf.sqlite;

import fr.pcsoft.wdjava.framework.hyperfile.AbstractSqlBuilder;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDescriptor;
import fr.pcsoft.wdjava.framework.hyperfile.ConfigSink;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataSource;
import fr.pcsoft.wdjava.framework.util.Converter;

import java.util.Iterator;
import java.util.LinkedList;

public class PropertyDescriber implements ConfigSink {
  private static String[] labels = { decrypt(toChars("")),
      decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")),
      decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")),
      decrypt(toChars("")), decrypt(toChars("")), decrypt(toChars("")),
      decrypt(toChars("")), decrypt(toChars("")),
      decrypt(toChars(""))};

  /**
   * Codes 11, 14 and 34 go through normalizeTime, normalizeDate and normalizeDateTime on
   * value.toString(); other codes return value unchanged, so a null value is only dereferenced for
   * those three codes.
   */
  public static final Object convertValue(Object value, int type) {
    switch (type) {
      case 11:
        value = Converter.normalizeTime(value.toString());
        break;
      case 14:
        value = Converter.normalizeDate(value.toString());
        break;
      case 34:
        value = Converter.normalizeDateTime(value.toString());
        break;
    }
    return value;
  }

  public static final String describeColumn(HFDataSource def,
      ColumnDescriptor item) {
    StringBuffer sb = new StringBuffer("");
    sb.append(item.getName()).append(" ");
    // Codes are grouped onto five labels; a code outside every group leaves only the name and a
    // trailing space.
    switch (item.getType()) {
      case 2:
      case 11:
      case 12:
      case 14:
      case 17:
      case 29:
      case 34:
      case 35:
        sb.append(labels[11]);
        break;
      case 3:
      case 4:
      case 5:
      case 9:
      case 25:
      case 26:
      case 27:
      case 36:
      case 37:
        sb.append(labels[10]);
        break;
      case 6:
      case 7:
      case 41:
        sb.append(labels[9]);
        break;
      case 24:
      case 38:
        sb.append(labels[5]);
        break;
      case 28:
      case 30:
        sb.append(labels[8]);
        break;
    }

    // A non-null default is rendered as a SQL literal unless the column auto-increments; failing
    // that, a column flagged hasDefault gets labels[7] instead, and otherwise nothing is added.
    if (item.getDefaultValue() != null && !item.isAutoIncrement())
      sb.append(labels[6]).append(
          def.toSqlLiteral(item, item.getDefaultValue(), false));
    else if (item.hasDefault())
      sb.append(labels[7]);
    return sb.toString();
  }

  public static final String withPrefix(String s) {
    return labels[0] + s;
  }

  public static final String buildKey(String fileName, String columnName,
      String format, String type, int size) {
    StringBuffer sb = new StringBuffer("");
    sb.append(labels[2]).append(
            fileName).append(labels[3]).append(columnName).append(format).append(
                type);
    // Size 0 is still written while -1 or less omits the size part, e.g. size 8 appends labels[1]
    // then 8.
    if (size > -1)
      sb.append(labels[1]).append(size);
    return sb.toString();
  }

  public static final String buildRangeKey(String fileName, String columnName,
      String format, String operationType, long startValue, long endValue,
      String type, boolean unique) {
    StringBuffer sb = new StringBuffer("");
    sb.append(labels[2]).append(
            fileName).append(labels[3]).append(columnName).append(format).append(
            operationType).append(labels[1]).append(startValue).append(
            labels[4]).append(endValue);
    return sb.toString();
  }

  public static final String[] describeAll(HFDataSource sourceDef) {
    LinkedList l = new LinkedList();
    StringBuffer sb = new StringBuffer(labels[12]);
    sb.append(sourceDef.getPhysicalNameWith(true, null)).append("");
    for (Iterator i = sourceDef.getItems().values().iterator(); i.hasNext();) {
      ColumnDescriptor item = (ColumnDescriptor) i.next();
      // Composite columns add no definition but still reach the index check below.
      if (!item.isComposite()) {
        sb.append(describeColumn(sourceDef, item)).append(labels[4]);
      }
      if (item.isIndexed()) {
        String s = AbstractSqlBuilder.buildQualifiedName(sourceDef,
            item);
        if (s != null && !s.equals(""))
          l.add(s);
      }
    }
    String s = sb.toString().trim();
    // drop a trailing separator comma
    if (s.lastIndexOf(',') == s.length() - 1) {
      s = s.substring(0, s.length() - 1) + "";
    }
    // The column statement is placed first, ahead of the index names, which follow the item map's
    // iteration order.
    l.add(0, s);
    return (String[]) l.toArray(new String[l.size()]);
  }

  private static String decrypt(char[] a) {
    // Each character is XORed in place with a key picked by its position modulo 5, and the
    // resulting string is interned.
    int l = a.length;
    for (int i = 0; l > i; i++) {
      int b;
      switch (0 == 0 ? i % 5 : i) {
        case 0:
          b = 14;
          break;
        case 1:
          b = 35;
          break;
        case 2:
          b = 6;
          break;
        case 3:
          b = 16;
          break;
        default:
          b = 98;
      }
      a[i] = (char) (a[i] ^ b);
    }
    return new String(a).intern();
  }

  private static char[] toChars(String s) {
    char[] a = s.toCharArray();
    if (a.length == 1)
      a[0] = (char) (a[0] ^ 0x62);
    return a;
  }
}
