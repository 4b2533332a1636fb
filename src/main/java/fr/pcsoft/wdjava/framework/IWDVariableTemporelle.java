package fr.pcsoft.wdjava.framework;

import fr.pcsoft.wdjava.framework.util.Converter;

import java.util.GregorianCalendar;

/**
 * Interface regroupant toutes les constantes propres aux variables durée, date et DHS.
 */
public interface IWDVariableTemporelle
{
	int MAX_YEAR = 1799;

	// Nombre de mois dans une année
	int MONTHS_PER_YEAR = 12;
	// Nombre de jours max pour un mois
	int MAX_DAY_OF_MONTH = 31;

	// Nombre de millisecondes dans un jour, une heure, une minute et une seconde
	int MS_PER_DAY = 86400000;
	int MS_PER_HOUR = 3600000;
	int MS_PER_MINUTE = 60000;
	int MS_PER_SECOND = 1000;

	byte	ORIGIN_DEFAULT	= 0;
	byte	ORIGIN_FIRST	= 1;
	byte	ORIGIN_SECOND	= 2;
	byte	ORIGIN_THIRD	= 3;
	byte	ORIGIN_FOURTH	= 4;
	byte	ORIGIN_UNKNOWN	= 99;

	byte	MODE_DEFAULT	= 0;
	byte	MODE_SECOND		= 2;
	byte	MODE_THIRD		= 3;
	byte	MODE_FOURTH		= 4;
	byte	MODE_FIFTH		= 4;
	byte	MODE_UNKNOWN	= 99;

	byte    UNIT_DEFAULT    = 0;

	String EMPTY_TEXT			= "";	// Chaine vide pour l'affichage

    String EMPTY_LABEL = "";

    byte UNIT_FIRST = 0x00;
    byte UNIT_SECOND = 0x01;
    byte UNIT_THIRD = 0x02;

	GregorianCalendar calendar = Converter.getCalendar();
}
