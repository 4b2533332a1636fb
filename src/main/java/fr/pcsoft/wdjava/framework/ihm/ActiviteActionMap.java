/*
 * Builds a table from each ActiviteAction ordinal to a fixed code from 1 to 5, so code can switch
 * on actions by stable numbers. Actions not listed keep code 0. Each catch of NoSuchFieldError
 * lets the class still load if a listed constant is absent from the enum at run time.
 */
package fr.pcsoft.wdjava.framework.ihm;

import fr.pcsoft.wdjava.framework.ihm.activite.ActiviteAction;

class ActiviteActionMap
{
  static final int[] activiteActionOrdinals = new int[ActiviteAction.values().length];
  static {
    try {
      activiteActionOrdinals[ActiviteAction.PAUSE.ordinal()] = 1;
    } catch (NoSuchFieldError localNoSuchFieldError5) {
    }
    try {
      activiteActionOrdinals[ActiviteAction.RESUME.ordinal()] = 2;
    } catch (NoSuchFieldError localNoSuchFieldError4) {
    }
    try {
      activiteActionOrdinals[ActiviteAction.START.ordinal()] = 3;
    } catch (NoSuchFieldError localNoSuchFieldError3) {
    }
    try {
      activiteActionOrdinals[ActiviteAction.SELECT_OPTION.ordinal()] = 4;
    } catch (NoSuchFieldError localNoSuchFieldError2) {
    }
    try {
      activiteActionOrdinals[ActiviteAction.CREATE.ordinal()] = 5;
    } catch (NoSuchFieldError localNoSuchFieldError1) {
    }
  }
}
