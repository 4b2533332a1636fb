/*
 * Loads connection settings and column lists for a JDBC-backed data source and builds the strings
 * that describe them. buildColumnList joins the item names of an HFDataSource, and buildColumnSql
 * interleaves its arguments with entries from a static string table. The same table supplies
 * getPrefix2 and getProviderName. Every other override returns a fixed null, zero or false.
 */
package fr.pcsoft.wdjava.framework.database.jdbc;

import fr.pcsoft.wdjava.framework.hyperfile.ColumnDescriptor;
import fr.pcsoft.wdjava.framework.hyperfile.ConfigSink;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataSource;

import java.util.Iterator;
import java.util.Map;

public class DefaultFormatter extends JdbcDatabase implements ConfigSink {

	/**
	 * Six strings are computed once at class initialization by passing each literal through
	 * stringToChars and then decrypt. Indices 0 and 5 are returned by getPrefix2 and
	 * getProviderName, and indices 1 to 4 are used by buildColumnSql.
	 */
	private static String[] parts = { decrypt(stringToChars("")),
			decrypt(stringToChars("")), decrypt(stringToChars("")),
			decrypt(stringToChars("")), decrypt(stringToChars("")),
			decrypt(stringToChars("")), };

	// Reverses the XOR obfuscation applied to the string literals.
	private static String decrypt(char[] b) {
		// Each char is XORed in place with the key char at position n mod 5, so the key repeats
		// every five chars; for example, index 7 uses key char 2. Interning makes equal results
		// share one String instance.
		int l = b.length;
		for (int n = 0; l > n; ++n)
			b[n] = (char) (b[n] ^ "__@T\n".charAt(n % 5));
		return new String(b).intern();
	}

	private static char[] stringToChars(String scramble) {
		char[] b = scramble.toCharArray();
		// Only a one-char input gets this extra XOR before decrypt; longer and empty inputs pass
		// through as their plain char array.
		if (b.length == 1) {
			b[0] = (char) (b[0] ^ '\n');
		}
		return b;
	}

	@Override
	public String buildColumnList(HFDataSource source) {
		int nbColonnes = 0;
		// The result starts with a single space, and names are appended in the iteration order of
		// the map returned by getItems.
		StringBuffer uKey = new StringBuffer(" ");

		Map<String, ColumnDescriptor> colonnes = source.getItems();

		Iterator<String> colIt = colonnes.keySet().iterator();

		while (colIt.hasNext()) {
			// The separator is appended only before the second and later names, so nothing trails
			// the last name.
			if (nbColonnes > 0)
				uKey.append("");

			uKey.append("").append(colIt.next()).append("");
			nbColonnes++;
		}

		return uKey.toString();
	}

	@Override
	public String buildColumnSql(String serveur, String air, String service, String parametres, int port) {
		StringBuffer urlBuilder = new StringBuffer("");

		// The pieces are appended as parts[3], server, parts[2], then air, service and parametres
		// back to back, then parts[4], port in decimal (for example 1433 becomes "1433") and
		// parts[1].
		urlBuilder.append(parts[3]).append(serveur).append(parts[2]).append(air).append(service).append(parametres).append(parts[4]).append(port).append(parts[1]);

		return urlBuilder.toString();
	}

	public String getPrefix2() {
		return parts[0];
	}

	@Override
	public String buildTableSql(String nomTable, String nomAutreTable, String clef, String autreClef, long anciennete, long valeurApprox, String typeResultat,
			boolean affectationColonnes) {
		return null;
	}

	@Override
	public String buildFieldExpression(HFDataSource source, ColumnDescriptor column) {
		return null;
	}

	@Override
	public String getProviderName() {
		return parts[5];
	}

	@Override
	public String escape(String chaine) {
		return null;
	}

	@Override
	public int getHFErrorCode() {
		return 0;
	}

	@Override
	public boolean isMultiValue() {
		return false;
	}

	@Override
	public String[] buildCreateTableSql(HFDataSource source) {
		return null;
	}

	@Override
	public long nextSequenceValue(HFDataSource source, ColumnDescriptor column) {
		return 0L;
	}

	@Override
	public boolean isValidColumn(HFDataSource source, ColumnDescriptor column) {
		return false;
	}
}
