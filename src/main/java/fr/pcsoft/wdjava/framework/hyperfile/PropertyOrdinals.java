/*
 * Maps each EWDPropriete constant's ordinal to a small number, 1 through 7 for the seven listed
 * PROP_ constants and 0 for every other constant, giving a dense index usable as a switch key.
 * Each assignment catches NoSuchFieldError, so if the enum lacks one of these constants, that slot
 * stays unset and class initialization still completes.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.EWDPropriete;

class PropertyOrdinals {
  static final int[] propertyIndex;
  static {
    propertyIndex = new int[EWDPropriete.values().length];
    try {
      propertyIndex[EWDPropriete.PROP_ANNEE.ordinal()] = 1;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      propertyIndex[EWDPropriete.PROP_MOIS.ordinal()] = 2;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      propertyIndex[EWDPropriete.PROP_JOUR.ordinal()] = 3;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      propertyIndex[EWDPropriete.PROP_HEURE.ordinal()] = 4;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      propertyIndex[EWDPropriete.PROP_MINUTE.ordinal()] = 5;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      propertyIndex[EWDPropriete.PROP_SECONDE.ordinal()] = 6;
    }
    catch (NoSuchFieldError e) {
    }
    try {
      propertyIndex[EWDPropriete.PROP_MILLISECONDE.ordinal()] = 7;
    }
    catch (NoSuchFieldError e) {
    }
  }
}
