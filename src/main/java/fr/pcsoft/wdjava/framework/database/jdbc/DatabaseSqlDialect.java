/*
 * Builds the SQL text and connection settings for one JDBC database type, on top of the generic
 * JdbcDatabase behaviour. Every keyword and separator it emits comes from the static fragments
 * table, filled once when the class loads. Those entries are combined with table, column and
 * connection values to form connection strings, column definitions, CREATE TABLE batches and a
 * sequence query. After a successful open, it also lowers the connection's isolation level when
 * the driver allows it.
 */
package fr.pcsoft.wdjava.framework.database.jdbc;

import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDescriptor;
import fr.pcsoft.wdjava.framework.hyperfile.ConfigSink;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataSource;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Base64;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

public class DatabaseSqlDialect extends JdbcDatabase implements ConfigSink {

	/**
	 * Holds 40 text pieces addressed by fixed index. It is initialised before the static block
	 * below runs, because it is declared earlier in the class, so every slot from 0 to 39 is
	 * filled exactly once there.
	 */
	private static String[] fragments = new String[40];
	
	/**
	 * Applies an extra XOR with 'H' only when the input is one character long; longer inputs pass
	 * through as their char array, which decrypt then rewrites in place.
	 */
	private static char[] stringToChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			chars[0] = (char) (chars[0] ^ 'H');
		}
		return chars;
	}

	// Reverses the XOR obfuscation of the string table with a five-character key.
	private static String decrypt(char[] chars) {
		int len = chars.length;
		for (int i = 0; len > i; i++) {
			char ch = chars[i];
			switch (i % 5) {
				case 0 : {
					ch = (char) (ch ^ '3');
					break;
				}
				case 1 : {
					ch = (char) (ch ^ '1');
					break;
				}
				case 2 : {
					ch = (char) (ch ^ ',');
					break;
				}
				case 3 : {
					ch = (char) (ch ^ '$');
					break;
				}
				default : {
					ch = (char) (ch ^ 'H');
				}
			}
			chars[i] = ch;
		}
		return new String(chars).intern();
	}
	/**
	 * Template that escape fills with the stripped and the original identifier; it is initialised
	 * before the static block because it is declared first.
	 */
	private static final String formatTemplate = decrypt(stringToChars(""));
	
	static {
		fragments[14] = decrypt(stringToChars(""));
		fragments[13] = decrypt(stringToChars(""));
		fragments[12] = decrypt(stringToChars(""));
		fragments[11] = decrypt(stringToChars(""));
		fragments[10] = decrypt(stringToChars(""));
		fragments[9] = decrypt(stringToChars(""));
		fragments[8] = decrypt(stringToChars(""));
		fragments[7] = decrypt(stringToChars(""));
		fragments[6] = decrypt(stringToChars(""));
		fragments[5] = decrypt(stringToChars(""));
		fragments[4] = decrypt(stringToChars(""));
		fragments[3] = decrypt(stringToChars(""));
		fragments[2] = decrypt(stringToChars(""));
		fragments[1] = decrypt(stringToChars(""));
		fragments[0] = decrypt(stringToChars(""));
		fragments[34] = decrypt(stringToChars(""));
		fragments[33] = decrypt(stringToChars(""));
		fragments[32] = decrypt(stringToChars(""));
		fragments[31] = decrypt(stringToChars(""));
		fragments[30] = decrypt(stringToChars(""));
		fragments[29] = decrypt(stringToChars(""));
		fragments[28] = decrypt(stringToChars(""));
		fragments[27] = decrypt(stringToChars(""));
		fragments[26] = decrypt(stringToChars(""));
		fragments[25] = decrypt(stringToChars(""));
		fragments[24] = decrypt(stringToChars(""));
		fragments[23] = decrypt(stringToChars(""));
		fragments[22] = decrypt(stringToChars(""));
		fragments[21] = decrypt(stringToChars(""));
		fragments[20] = decrypt(stringToChars(""));
		fragments[19] = decrypt(stringToChars(""));
		fragments[18] = decrypt(stringToChars(""));
		fragments[17] = decrypt(stringToChars(""));
		fragments[16] = decrypt(stringToChars(""));
		fragments[15] = decrypt(stringToChars(""));
		fragments[39] = decrypt(stringToChars(""));
		fragments[38] = decrypt(stringToChars(""));
		fragments[37] = decrypt(stringToChars(""));
		fragments[36] = decrypt(stringToChars(""));
		fragments[35] = decrypt(stringToChars(""));
	}
	/**
	 * Puts input between a fixed prefix and suffix chosen by type; only types 14, 34 and 11 have a
	 * pair, so any other type returns an empty string rather than the input.
	 */
	public static String wrapFragment(String input, int type) {
		StringBuffer buffer = new StringBuffer();
		switch (type) {
			case 14 : {
				buffer.append(fragments[12]);
				buffer.append(input);
				buffer.append(fragments[15]);
				break;
			}
			case 34 : {
				buffer.append(fragments[14]);
				buffer.append(input);
				buffer.append(fragments[13]);
				break;
			}
			case 11 : {
				buffer.append(fragments[11]);
				buffer.append(input);
				buffer.append(fragments[10]);
				break;
			}
		}
		return buffer.toString();
	}
	@Override
	protected Object readDateValue(ColumnDescriptor item, ResultSet rs, int index) throws SQLException {
		return rs.getTimestamp(index);
	}
	@Override
	public String formatPair(String name, String quoteChar) {
		return new StringBuffer(fragments[8])
				.append(quoteChar).append(fragments[7]).append(name).append(fragments[9]).append(quoteChar)
				.append(fragments[6]).toString();
	}
	@Override
	public String buildColumnSql(String host, String database, String login, String password, int port) {
		StringBuffer connectionUrl = new StringBuffer("");
		if (port > -1) {
			connectionUrl.append(fragments[37]).append(port);
		} else {
			connectionUrl.append(fragments[39]);
		}
		connectionUrl.append(host).append(fragments[38]).append(database).append(login).append(password);
		return connectionUrl.toString();
	}
	@Override
	public String buildTableSql(String host, String database, String login, String password, long startIndex, long step, String description, boolean isFirst) {
		if (startIndex == 0) {
			return buildColumnSql(host, database, login, password, (int) step);
		}
		return "";
	}
	@Override
	public boolean open(String host, String database, String login, String password, String extras) {
		// The isolation change is tried only after the base open succeeded and left a live
		// connection; when READ_UNCOMMITTED is unsupported, the default level is kept.
		boolean result = super.open(host, database, login, password, extras);
		if (result && connection != null) {
			try {
				DatabaseMetaData metadata = connection.getMetaData();
				if (metadata.supportsTransactionIsolationLevel(Connection.TRANSACTION_READ_UNCOMMITTED)) {
					connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
				}
			} catch (SQLException e) {
				// A metadata or isolation failure is reported through WDErreurManager using two
				// message templates filled with host, password, the driver error code and its
				// message.
				WDErreurManager.throwError(
						WDMSG.getMessageWith2Args(fragments[36], host, password) + "\n" + WDMSG.getMessageWith3Args(fragments[35], password,
								String.valueOf(e.getErrorCode()), e.getMessage()));
			}
		}
		return result;
	}
	@Override
	public boolean executeParams(String query, Object[] values) {
		return super.executeParams(query, values);
	}
	@Override
	public String buildFieldExpression(HFDataSource tableItem, ColumnDescriptor item) {
		StringBuffer buffer = new StringBuffer("");
		buffer.append(item.getName()).append(" ");
		switch (item.getType()) {
			case 2 : {
				buffer.append(fragments[26]).append(item.getSize()).append("");
				break;
			}
			case 3 : {
				buffer.append(fragments[32]);
				break;
			}
			case 4 : {
				buffer.append(fragments[27]);
				break;
			}
			case 5 : {
				buffer.append(fragments[19]);
				break;
			}
			case 6 : {
				buffer.append(fragments[16]);
				break;
			}
			case 7 :
			case 41 : {
				buffer.append(fragments[30]);
				break;
			}
			case 9 : {
				buffer.append(fragments[32]);
				break;
			}
			case 11 : {
				buffer.append(fragments[33]);
				break;
			}
			case 12 : {
				buffer.append(fragments[17]);
				break;
			}
			case 14 : {
				buffer.append(fragments[33]);
				break;
			}
			case 17 : {
				buffer.append(fragments[34]);
				break;
			}
			case 24 : {
				buffer.append(fragments[20]);
				break;
			}
			case 25 : {
				buffer.append(fragments[25]);
				break;
			}
			case 26 : {
				buffer.append(fragments[19]);
				break;
			}
			case 27 : {
				buffer.append(fragments[25]);
				break;
			}
			case 28 : {
				buffer.append(fragments[29]).append(item.getSize()).append("");
				break;
			}
			case 29 : {
				buffer.append(fragments[24]);
				break;
			}
			case 30 : {
				buffer.append(fragments[31]);
				break;
			}
			case 34 : {
				buffer.append(fragments[33]);
				break;
			}
			case 35 : {
				buffer.append(fragments[25]);
				break;
			}
			case 36 : {
				buffer.append(fragments[21]);
				break;
			}
			case 37 : {
				buffer.append(fragments[22]);
				break;
			}
			case 38 : {
				buffer.append(fragments[18]);
				break;
			}
		}
		// Auto-increment columns get neither a default clause nor a NOT NULL style clause, even
		// when a default is set or nullability is off.
		if (item.getDefaultValue() != null && !item.isAutoIncrement()) {
			buffer.append(fragments[28]).append(tableItem.toSqlLiteral(item, item.getDefaultValue(), false));
		}
		if (!item.isNullable() && !item.isAutoIncrement()) {
			buffer.append(fragments[23]);
		}
		return buffer.toString();
	}
	@Override
	public String escape(String str) {
		String tmpDelimiter = getDelimiter();
		String escaped = str;
		// Strips one character from each end only when the text starts and ends with a non-empty
		// delimiter and is longer than one character. For example, with delimiter " the input
		// "abc" becomes abc.
		if (tmpDelimiter != null && !tmpDelimiter.equals("") && str.startsWith(tmpDelimiter) && str.endsWith(tmpDelimiter) && str.length() > 1) {
			escaped = escaped.substring(1, str.length() - 1);
		}
		return Base64.format(formatTemplate, new String[] {
				escaped, str
		});
	}

	@Override
	public String[] buildCreateTableSql(HFDataSource tableItem) {
		int i = 0;
		ArrayList<String> results = new ArrayList<>();
		StringBuffer definition = new StringBuffer(fragments[2]);
		definition.append(tableItem.getPhysicalNameWith(true, this)).append("");
		Collection<ColumnDescriptor> items = tableItem.getItems().values();
		for (ColumnDescriptor item : items) {
			if (!item.isComposite()) {
				definition.append(buildFieldExpression(tableItem, item));
				definition.append(fragments[3]);
			}
			String str = buildQualifiedName(tableItem, item);
			if (str != null && !str.equals("")) {
				results.add(str);
			}
		}
		// Trimming first lets the check find the separator left after the last column, so only one
		// trailing comma is removed.
		String tableRequest = definition.toString().trim();
		if (tableRequest.lastIndexOf(',') == tableRequest.length() - 1) {
			tableRequest = tableRequest.substring(0, tableRequest.length() - 1);
		}
		tableRequest += "";
		// Insertion at index 0 puts the table definition before the per-column statements, which
		// may depend on the table existing.
		results.add(0, tableRequest);
		results.trimToSize();
		String[] queries = new String[results.size()];
		for (String str : results) {
			queries[i++] = str;
		}
		return queries;
	}
	@Override
	public long nextSequenceValue(HFDataSource tableItem, ColumnDescriptor primaryKeyField) {
		long result = -1;
		Statement statement = null;
		try {
			StringBuffer requestBuilder = new StringBuffer();
			requestBuilder.append(fragments[1]).append(primaryKeyField.getName()).append(fragments[0]).append(tableItem.getPhysicalNameWith(true, this));
			statement = connection.createStatement();
			statement.executeQuery(requestBuilder.toString());
			if (statement.getResultSet().next()) {
				return statement.getResultSet().getLong(1);
			}
			return 0;
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
		} finally {
			if (statement != null) {
				try {
					statement.close();
				} catch (SQLException ep) {
					errorCode = ep.getErrorCode();
					errorMessage = ep.getLocalizedMessage();
					// a failed close discards the count and any pending exception
					return result;
				}
			}
		}
		return result;
	}

	@Override
	public boolean isValidColumn(HFDataSource tableItem, ColumnDescriptor column) {
		return false;
	}
	@Override
	public int getHFErrorCode() {
		return 0;
	}
	@Override
	public Object getGeneratedKey() {
		return null;
	}
	@Override
	public String getProviderName() {
		return fragments[4];
	}
	@Override
	public boolean isMultiValue() {
		return false;
	}
	@Override
	public boolean usesGeneratedKeys() {
		return false;
	}
	public String getIdentityKeyword() {
		return fragments[5];
	}
}
