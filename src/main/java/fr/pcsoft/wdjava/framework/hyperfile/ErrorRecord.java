/*
 * Stores one error's code, texts and position, and stamps it with the WL function name current in
 * WDAppelContexte at construction time. Fields start as empty strings and 0, so the three-argument
 * constructor leaves every part it does not set at those values. clear() later nulls every string
 * but keeps code and index. copy() returns a clone, logging under logTag if cloning fails.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;

/**
 * Error record: stores error code, description, entity, detail, source,
 * function name and other details.
 */
public class ErrorRecord implements ConfigSink, Cloneable {
  private int code = 0;
  private String label = "";
  private String text = "";
  private int index = 0;
  private String detail = "";
  private String source = "";
  private String functionName = "";
  private String hint = "";
  private String trace = "";

  /**
   * Parameters do not map by name: entityName is stored as text, column as detail and the
   * functionName argument as source, while the functionName field is taken from the call context.
   */
  public ErrorRecord(int id, String description, int i, String entityName, String column, String functionName, String hint, String trace) {
    this.code = id;
    this.label = description;
    this.text = entityName;
    this.index = i;
    this.detail = column;
    this.source = functionName;
    this.hint = hint;
    this.trace = trace;
    this.functionName = WDAppelContexte.getContexte().getNomFonctionWLEnCours();
  }

  public ErrorRecord(int id, String description, String details) {
    this.code = id;
    this.label = description;
    this.detail = details;
    this.functionName = WDAppelContexte.getContexte().getNomFonctionWLEnCours();
  }

  public void clear() {
    this.label = null;
    this.text = null;
    this.detail = null;
    this.source = null;
    this.functionName = null;
    this.hint = null;
    this.trace = null;
  }

  public String getLabel() {
    return this.label;
  }

  public String getText() {
    return this.text;
  }

  public int getIndex() {
    return this.index;
  }

  public String getDetail() {
    return this.detail;
  }

  public String getSource() {
    return this.source;
  }

  public String getFunctionName() {
    return this.functionName;
  }

  public int getCode() {
    return this.code;
  }

  public String getHint() {
    return this.hint;
  }

  public String getTrace() {
    return this.trace;
  }

  /**
   * Object.clone makes a shallow copy, so both records share the same immutable strings; if
   * cloning throws, the exception is logged under logTag and this same instance is returned
   * instead of a copy.
   */
  public ErrorRecord copy() {
    ErrorRecord copy_obj = null;
    try {
      copy_obj = (ErrorRecord) this.clone();
    } catch (CloneNotSupportedException e) {
      copy_obj = this;
      DebugLog.logError(logTag, e);
    }
    return copy_obj;
  }

  private static String logTag = decrypt(toChars(""));

  private static String decrypt(char[] a) {
    int l = a.length;
    for (int i = 0; l > i; i++) {
      int b;
      switch (0 == 0 ? i % 5 : i) {
        case 0:
          b = 63;
          break;
        case 1:
          b = 106;
          break;
        case 2:
          b = 87;
          break;
        case 3:
          b = 79;
          break;
        default:
          b = 80;
      }
      a[i] = (char) (a[i] ^ b);
    }
    return new String(a).intern();
  }

  private static char[] toChars(String s) {
    char[] a = s.toCharArray();
    if (a.length == 1)
      a[0] = (char) (a[0] ^ 0x50);
    return a;
  }
}
