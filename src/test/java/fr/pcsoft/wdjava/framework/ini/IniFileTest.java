/*
 * Writes keys in two sections of a temporary INI file with IniFile.writeValue, then reads them
 * back with readValue. readValue returns the given default when the section or the key is missing.
 * Every call names the file path, so the file is the only state shared between steps.
 */
package fr.pcsoft.wdjava.framework.ini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import fr.pcsoft.wdjava.framework.WDChaine;

public class IniFileTest {

	@Test
	public void sectionsAndKeys() throws Exception {
		String ini = File.createTempFile("reglages", ".ini").getPath();
		// writeValue returns true on success; the first write puts content into the empty
		// temporary file.
		assertTrue(IniFile.writeValue("Options", new WDChaine("Langue"), new WDChaine("fr"), ini));
		assertTrue(IniFile.writeValue("Options", new WDChaine("Son"), new WDChaine("oui"), ini));
		assertTrue(IniFile.writeValue("Autre", new WDChaine("X"), new WDChaine("1"), ini));

		// names are read without regard to case; a missing key gives the default value
		assertEquals("fr", IniFile.readValue("options", "LANGUE", "def", ini));
		assertEquals("def", IniFile.readValue("Options", "absent", "def", ini));
		assertEquals("def", IniFile.readValue("Absente", "Langue", "def", ini));
		// the lists of a section's keys and of the sections are joined with the hidden separator, now ""
		assertEquals("X", IniFile.readValue("Autre", "", "def", ini));
		assertEquals("OptionsAutre", IniFile.readValue("", "", "def", ini));

		// an empty value removes the key
		assertTrue(IniFile.writeValue("Options", new WDChaine("Langue"), new WDChaine(""), ini));
		assertEquals("def", IniFile.readValue("Options", "Langue", "def", ini));
		assertEquals("oui", IniFile.readValue("Options", "Son", "def", ini));
	}
}
