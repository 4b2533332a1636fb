/*
 * Runs SQL over a JDBC connection and turns result rows into object arrays for the surrounding
 * data-source layer. Statements with parameters go through bindParameters, which turns binary
 * memos, file paths and plain values into JDBC parameters. Opened streams are returned so the
 * caller can close them after execution. The statement field is the state the methods share:
 * runQuery (with pKeepResult), executeParams and runQueryWithArgs leave a statement open there.
 * readRows, readInt, fetchRow and getGeneratedKey then read from it and close it, so each kept
 * result can be read only once and only after one of those calls.
 */
package fr.pcsoft.wdjava.framework.database.jdbc;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDFileException;
import fr.pcsoft.wdjava.framework.hyperfile.AbstractSqlBuilder;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDescriptor;
import fr.pcsoft.wdjava.framework.hyperfile.Criteria;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataSource;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Converter;
import fr.pcsoft.wdjava.framework.util.FileUtils2;
import fr.pcsoft.wdjava.framework.util.SizeUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Iterator;

public abstract class JdbcDatabase extends AbstractSqlBuilder
{
	/**
	 * Entries are read only by index. Entry 0 is the log tag in getDelimiter, entries 1, 2, 5 and
	 * 6 are first arguments to WDMSG calls, and entries 3 and 4 surround the server name in
	 * buildColumnSql.
	 */
	private static String[] encodedStrings = new String[]
	{
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars(""))
	};

	/**
	 * Held between open and close or finish; each execution method does nothing and returns false
	 * or null while it is null.
	 */
	protected Connection connection = null;
	/**
	 * Statement whose result is kept for a later read call; the read methods close it and set it
	 * back to null.
	 */
	private Statement statement = null;

	/**
	 * Binds each value to the 1-based JDBC index i for the value at i - 1. A binary memo is bound
	 * from its bytes. Another WDObjet is taken as a file path and, if the file exists, bound with
	 * the file's content. Otherwise its text is bound. Non-WDObjet values go through setObject.
	 * Returns one slot per parameter, non-null where a stream was opened; those streams must stay
	 * open until the statement has executed.
	 */
	private InputStream[] bindParameters(PreparedStatement statement, Object[] parameters) throws SQLException
	{
		InputStream[] tabStream = new InputStream[parameters.length];
		for (int i = 1; i <= parameters.length; i++)
		{
			boolean binary = false;
			if (parameters[i - 1] instanceof WDObjet)
			{
				if (((WDObjet) parameters[i - 1]).isMemoBinaire())
				{
					final byte[] blob = ((WDObjet) parameters[i - 1]).getDonneeBinaire();
					// With binary streams off, the whole byte array is passed through setBytes
					// instead of a stream.
					if (usesBinaryStreams())
					{
						tabStream[i - 1] = new ByteArrayInputStream(blob);
						statement.setBinaryStream(i, tabStream[i - 1], blob.length);
					}
					else
					{
						statement.setBytes(i, blob);
					}
					binary = true;
				}
				else
				{
					// The value's text is tried as a file path; only an existing file changes how
					// it is bound.
					final File file = FileUtils2.toFile(((WDObjet) parameters[i - 1]).getString());
					if (file.exists())
					{
						try
						{
							tabStream[i - 1] = new FileInputStream(file);
							if (usesBinaryStreams())
							{
								// The length passed is the file size cast to int.
								statement.setBinaryStream(i, tabStream[i - 1], (int) file.length());
								binary = true;
							}
							else
							{
								try
								{
									statement.setBytes(i, FileUtils2.readFileBytes(file.getPath(), null));
									binary = true;
								}
								catch (WDFileException e)
								{
								}
							}
						}
						catch (FileNotFoundException e)
						{
						}
					}
				}
				// Fallback when no binary form was bound: the text is cut to its first 4000
				// characters, so a 5000-character value keeps characters 0 to 3999, then sent as
				// bytes from Converter's default encoding.
				if (!binary)
				{
					String s = ((WDObjet) parameters[i - 1]).getString();
					if (s.length() > 4000)
					{
						s = s.substring(0, 4000);
					}
					statement.setBytes(i, Converter.stringToDefaultBytes(s));
				}
			}
			else
			{
				statement.setObject(i, parameters[i - 1]);
			}
		}
		return tabStream;
	}

	/**
	 * Décrypte une chaine cryptée.
	 *
	 * @param pTabChar
	 *          Tableau de caractères.
	 * @return Chaine décryptée.
	 */
	private static String decrypt(char[] pTabChar)
	{
		char c;
		int i = 0;
		for (int nSize = pTabChar.length; nSize > i; i++)
		{
			c = pTabChar[i];
			int key = 0;
			switch (i % 5)
			{
				case 0:
					key = 0x00000019;
					break;
				case 1:
					key = 0x0000005E;
					break;
				case 2:
					key = 0x0000004B;
					break;
				case 3:
					key = 0x00000054;
					break;
				case 4:
					key = 0x00000018;
					break;
			}
			pTabChar[i] = (char) (c ^ key);
		}
		return new String(pTabChar).intern();
	}

	/**
	 * Encode une chaine.
	 *
	 * @param pString
	 *          Chaine à encoder
	 * @return Chaine encodée.
	 */
	private static char[] stringToChars(String pString)
	{
		char[] tabChar = pString.toCharArray();
		if (tabChar.length == 1)
		{
			tabChar[0] ^= 0x00000018;
		}
		return tabChar;
	}

	@Override
	@SuppressWarnings({ "unchecked" })
	public int readRows(HFDataSource pDataSource, Criteria pCriteria)
	{
		ResultSet rst;
		int nRow, nCol, nSize = 0, c = 0;
		int nSizeRow = 0, iCol = 0;
		Object[] tabData;
		ColumnDescriptor column;
		String s;
		Clob clob;
		float nbRowEst;

		nRow = 0;
		if (statement == null)
		{
			return nRow;
		}
		try
		{
			rst = statement.getResultSet();
			while (rst.next())
			{
				// Array length is the item count and values go to each descriptor's own index, so
				// composite slots stay null.
				tabData = new Object[pDataSource.getItems().size()];
				iCol = 0;
				nSizeRow = 0;
				for (Iterator iter = pDataSource.getItems().values().iterator(); iter.hasNext();)
				{
					column = (ColumnDescriptor) iter.next();
					// Les colonnes virtuelles ne sont pas dans le résultat : décalage des indices
					if (column.isComposite())
					{
						iCol++;
						continue;
					}
					nCol = column.getIndex();
					// JDBC columns are 1-based and composite items are skipped. For example, index
					// 3 after one composite item gives c = 3 - 1 + 1 = 3, while index 3 with no
					// composite before it gives 4.
					c = nCol - iCol + 1;
					// The Java type is chosen from the result set's metadata, not from the
					// descriptor, except that timestamps consult the descriptor in readDateValue.
					switch (rst.getMetaData().getColumnType(c))
					{
						case Types.BIGINT:
						case Types.NUMERIC:
							// Un NUMERIC avec des décimales est lu en réel
							tabData[nCol] = rst.getMetaData().getScale(c) > 0 ? (Object) new Double(rst.getDouble(c)) : new Long(rst.getLong(c));
							// nSizeRow adds a fixed per-type estimate, or the measured size for
							// strings and binaries, to get a rough memory cost per row.
							nSizeRow += 16;
							break;
						case Types.DECIMAL:
						case Types.DOUBLE:
							tabData[nCol] = new Double(rst.getDouble(c));
							nSizeRow += 16;
							break;
						case Types.INTEGER:
							tabData[nCol] = new Integer(rst.getInt(c));
							nSizeRow += 16;
							break;
						case Types.FLOAT:
							tabData[nCol] = new Float(rst.getFloat(c));
							nSizeRow += 16;
							break;
						case Types.SMALLINT:
							tabData[nCol] = new Short(rst.getShort(c));
							nSizeRow += 16;
							break;
						case Types.BIT:
							tabData[nCol] = new Byte(rst.getByte(c));
							nSizeRow += 12;
							break;
						case Types.BOOLEAN:
							tabData[nCol] = new Boolean(rst.getBoolean(c));
							nSizeRow += 16;
							break;
						case Types.CHAR:
							s = rst.getString(c);
							tabData[nCol] = s;
							nSizeRow += SizeUtil.getStringSize(s);
							break;
						case Types.VARBINARY:
						case Types.LONGVARBINARY:
						case Types.BINARY:
						case Types.BLOB:
							// Binary columns become a WDChaine built from a stream or from bytes,
							// depending on usesBinaryStreams.
							tabData[nCol] = readString(rst, c);
							nSizeRow += ((WDChaine) tabData[nCol]).sizeOf();
							break;
						case Types.TIMESTAMP:
							tabData[nCol] = readDateValue(column, rst, c);
							nSizeRow += 24;
							break;
						case Types.DATE:
							tabData[nCol] = rst.getDate(c);
							nSizeRow += 24;
							break;
						case Types.TIME:
							tabData[nCol] = rst.getTime(c);
							nSizeRow += 24;
							break;
						case Types.JAVA_OBJECT:
							tabData[nCol] = rst.getObject(c);
							nSizeRow += 8;
							break;
						case Types.CLOB:
							s = "";
							clob = rst.getClob(c);
							if (clob != null)
							{
								// A CLOB is read whole as one string, with its length cast to int;
								// a null CLOB becomes an empty string.
								s = clob.getSubString(1, (int) clob.length());
							}
							tabData[nCol] = s;
							nSizeRow += SizeUtil.getStringSize(s);
							break;
						case Types.NULL:
							tabData[nCol] = null;
							break;
						default:
							s = rst.getString(c);
							tabData[nCol] = s;
							nSizeRow += SizeUtil.getStringSize(s);
					}
					// wasNull refers to the last getter called above, so a SQL NULL replaces
					// whatever object was built.
					if (rst.wasNull())
					{
						tabData[nCol] = null;
						nSizeRow = 0;
					}
				}

				// Row numbers passed to the criteria start at 0.
				pCriteria.addRow(tabData, nRow);
				nRow++;
				nSize += nSizeRow;
			}
			// The buffer size is 943718.4 divided by the average row estimate, clamped to 10..500.
			// An average of 100 gives 9437, so 500. An average of 200000 gives about 4.7, so 10.
			if (nSize != 0 && nRow != 0)
			{
				nbRowEst = (nSize / nRow);
				nSizeRow = (int) Math.min(500f, Math.max(10f, 943718.4f / nbRowEst));
				pCriteria.setBufferSize(nSizeRow);
			}

			rst.close();
		}
		catch (SQLException e)
		{
			// On failure the vendor error code and message are kept for the caller and the count
			// becomes -1.
			errorCode = errorCodeOf(e);
			errorMessage = e.getLocalizedMessage();
			nRow = -1;
		}
		finally
		{
			// The kept statement is closed whether the read succeeded or not, so a second read
			// finds no result.
			if (statement != null)
			{
				try
				{
					statement.close();
				}
				catch (SQLException e)
				{
				}
				statement = null;
			}
		}

		return nRow;
	}

	/**
	 * Hook through which every catch block here gets its stored error code; this default returns
	 * the driver's vendor code.
	 */
	protected int errorCodeOf(SQLException pException)
	{
		return pException.getErrorCode();
	}

	/**
	 * When true, executeParams asks the driver for generated keys so getGeneratedKey can read them
	 * afterwards.
	 */
	public boolean usesGeneratedKeys()
	{
		return true;
	}

	/**
	 * Chooses stream-based or byte-array binding and reading of binary values in bindParameters
	 * and readString.
	 */
	public boolean usesBinaryStreams()
	{
		return true;
	}

	/**
	 * Wraps the column's binary content in a WDChaine, read as a stream or as a byte array
	 * depending on usesBinaryStreams.
	 */
	public WDChaine readString(ResultSet pRst, int pCol) throws SQLException
	{
		if (usesBinaryStreams())
		{
			return new WDChaine(pRst.getBinaryStream(pCol));
		}
		return new WDChaine(pRst.getBytes(pCol));
	}

	@Override
	public Integer readInt(int pCol, boolean pbClose)
	{
		Integer tagInt = null;
		ResultSet rst;

		if (statement != null)
		{
			rst = null;
			try
			{
				rst = statement.getResultSet();
				rst.next();
				tagInt = new Integer(rst.getInt(pCol));
			}
			catch (SQLException e)
			{
				errorCode = errorCodeOf(e);
				errorMessage = e.getLocalizedMessage();
			}
			finally
			{
				if (pbClose && statement != null)
				{
					try
					{
						if (rst != null)
						{
							rst.close();
						}
						statement.close();
						statement = null;
					}
					catch (SQLException e1)
					{
					}
				}
			}
		}

		return tagInt;
	}

	protected Object readDateValue(ColumnDescriptor pColumn, ResultSet pRst, int pCol) throws SQLException
	{
		Object dtValue;
		switch (pColumn.getType())
		{
			case 11:
				dtValue = pRst.getTime(pCol);
				break;
			case 14:
				dtValue = pRst.getDate(pCol);
				break;
			default:
				dtValue = pRst.getTimestamp(pCol);
		}
		return dtValue;
	}

	@Override
	public Object convertValue(Object pObjData, int pColumnType)
	{
		switch (pColumnType)
		{
			case 14:
				if (pObjData instanceof Date)
				{
					pObjData = Converter.formatSqlDate((Date) pObjData);
				}
				else if (pObjData instanceof Timestamp)
				{
					pObjData = Converter.formatSqlDate((Timestamp) pObjData);
				}
				else
				{
					pObjData = pObjData.toString();
				}
				break;
			case 11:
				if (pObjData instanceof Time)
				{
					pObjData = Converter.formatSqlTime((Time) pObjData);
				}
				else if (pObjData instanceof Timestamp)
				{
					pObjData = Converter.formatSqlTime((Timestamp) pObjData);
				}
				else
				{
					pObjData = pObjData.toString();
				}
				break;
			case 34:
				if (pObjData instanceof Timestamp)
				{
					pObjData = Converter.formatSqlDateTime((Timestamp) pObjData);
				}
				else if (pObjData instanceof Date)
				{
					pObjData = Converter.formatSqlDateTime((Date) pObjData);
				}
				else if (pObjData instanceof Time)
				{
					pObjData = Converter.formatSqlDateTime((Time) pObjData);
				}
				else
				{
					pObjData = pObjData.toString();
				}
				break;
		}
		return pObjData;
	}

	@Override
	public String formatPair(String pCol, String pAlias)
	{
		return pCol;
	}

	@Override
	public String buildColumnSql(String pServer, String pDatabase, String pPort, String pOptions, int iBase)
	{
		StringBuffer buf = new StringBuffer("");
		buf.append(encodedStrings[3]);
		buf.append(pServer);
		buf.append(encodedStrings[4]);
		buf.append(pDatabase);
		buf.append(pPort);
		buf.append(pOptions);
		return buf.toString();
	}

	@Override
	public void clearAffixes()
	{
		// After the base class clears its state, an open connection is closed and both references
		// are dropped, so later calls see no connection.
		super.clearAffixes();
		if (isValid())
		{
			close();
		}
		connection = null;
		statement = null;
	}

	/**
	 * Méthode permettant de charger le driver JDBC.
	 *
	 * @param pDriver
	 *          Nom de la classe JDBC.
	 */
	public void loadDriver(String pDriver, String pClassDriver, String pProvider)
	{
		try
		{
			Class.forName(pDriver);
		}
		catch (NoClassDefFoundError e)
		{
			WDErreurManager.throwError(WDMSG.getMessageWith2Args(encodedStrings[6], pClassDriver, pProvider) + "\n" +
					WDMSG.getMessageWithArg(encodedStrings[5], pDriver));
		}
		catch (ClassNotFoundException e)
		{
			WDErreurManager.throwError(WDMSG.getMessageWith2Args(encodedStrings[6], pClassDriver, pProvider) + "\n" +
					WDMSG.getMessageWithArg(encodedStrings[5], pDriver));
		}
	}

	@Override
	public boolean execute(String pSQL, int options)
	{
		boolean bOk = false;
		Statement statement = null;

		if (connection != null)
		{
			try
			{
				// Create
				statement = connection.createStatement();
				statement.executeUpdate(pSQL);
			}
			catch (SQLException e)
			{
				errorCode = errorCodeOf(e);
				errorMessage = e.getLocalizedMessage();
				bOk = false;
				return bOk;
			}
			finally
			{
				// close statement
				try
				{
					if (statement != null)
					{
						statement.close();
					}
				}
				catch (SQLException e)
				{
					errorCode = errorCodeOf(e);
					errorMessage = e.getLocalizedMessage();
					bOk = false;
					return bOk;
				}
			}
			clearError();
			bOk = true;
		}

		return bOk;
	}

	@Override
	public boolean executeWithArgs(String pSQL, int options, Object[] parameters)
	{
		PreparedStatement statement = null;
		boolean bOk = false;
		InputStream[] tabStream = null;
		if (connection != null)
		{
			try
			{
				// Create
				statement = connection.prepareStatement(pSQL);

				tabStream = bindParameters(statement, parameters);

				statement.executeUpdate();
			}
			catch (SQLException e)
			{
				errorCode = errorCodeOf(e);
				errorMessage = e.getLocalizedMessage();
				bOk = false;
				return bOk;
			}
			finally
			{
				if (tabStream != null)
				{
					for (int i = 0; i < tabStream.length; i++)
					{
						if (tabStream[i] != null)
						{
							try
							{
								tabStream[i].close();
							}
							catch (IOException e)
							{
							}
						}
					}
				}
				// close statement
				try
				{
					if (statement != null)
					{
						statement.close();
					}
				}
				catch (SQLException e)
				{
					errorCode = errorCodeOf(e);
					errorMessage = e.getLocalizedMessage();
					bOk = false;
					return bOk;
				}
			}
			clearError();
			bOk = true;
		}

		return bOk;
	}

	@Override
	public boolean open(String pUrl, String pUser, String pPassword, String pConnectionName, String pDriver)
	{
		boolean bOk = true;
		loadDriver(pDriver, pConnectionName, pUrl);
		try
		{
			connection = DriverManager.getConnection(pUrl, pUser, pPassword);
		}
		catch (SQLException e)
		{
			WDErreurManager.throwError(WDMSG.getMessageWith2Args(encodedStrings[6], pUrl, pConnectionName) + "\n" +
					WDMSG.getMessageWith3Args(encodedStrings[1], pConnectionName, String.valueOf(e.getErrorCode()), e.getMessage()));
		}
		catch (Exception e)
		{
			WDErreurManager.throwError(WDMSG.getMessageWith2Args(encodedStrings[6], pUrl, pConnectionName));
		}
		prefix = pConnectionName;
		return connection == null ? false : bOk;
	}

	@Override
	public boolean runQuery(String pSQL, boolean pKeepResult)
	{
		boolean bOk = false;
		boolean bError = false;
		Statement stmt = null;

		if (connection != null)
		{
			try
			{
				// Create
				stmt = connection.createStatement();
				stmt.execute(pSQL);
				statement = stmt;
			}
			catch (SQLException e)
			{
				errorCode = errorCodeOf(e);
				errorMessage = e.getLocalizedMessage();
				bError = true;
				bOk = false;
				return bOk;
			}
			finally
			{
				// close statement (always on error, otherwise only when the result is not kept)
				if ((!pKeepResult || bError) && stmt != null)
				{
					statement = null;
					try
					{
						stmt.close();
					}
					catch (SQLException e)
					{
						errorCode = errorCodeOf(e);
						errorMessage = e.getLocalizedMessage();
						bOk = false;
						return bOk;
					}
				}
			}
			clearError();
			bOk = true;
		}

		return bOk;
	}

	@Override
	public boolean executeParams(String pSQL, Object[] parameters)
	{
		boolean bOk = false;
		PreparedStatement stmt = null;
		InputStream[] tabStream = null;
		if (connection != null)
		{
			try
			{
				if (usesGeneratedKeys())
				{
					stmt = connection.prepareStatement(pSQL, Statement.RETURN_GENERATED_KEYS);
				}
				else
				{
					stmt = connection.prepareStatement(pSQL);
				}
				tabStream = bindParameters(stmt, parameters);
				stmt.executeUpdate();

				bOk = true;
				statement = stmt;
			}
			catch (SQLException e)
			{
				errorCode = errorCodeOf(e);
				errorMessage = e.getLocalizedMessage();
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (SQLException e1)
					{
						errorCode = errorCodeOf(e);
						errorMessage = e.getLocalizedMessage();
					}
				}
			}
			finally
			{
				// Bound streams are closed whether the update succeeded or not; only the statement
				// is kept.
				if (tabStream != null)
				{
					for (int i = 0; i < tabStream.length; i++)
					{
						if (tabStream[i] != null)
						{
							try
							{
								tabStream[i].close();
							}
							catch (IOException e)
							{
							}
						}
					}
				}
			}
			if (bOk)
			{
				clearError();
			}
		}

		return bOk;
	}

	@Override
	public boolean runQueryWithArgs(String pSQL, Object[] parameters)
	{
		boolean bOk = false;
		PreparedStatement stmt = null;
		if (connection != null)
		{
			try
			{
				stmt = connection.prepareStatement(pSQL);
				bindParameters(stmt, parameters);
				stmt.execute();
				statement = stmt;
				bOk = true;
			}
			catch (SQLException e)
			{
				errorCode = errorCodeOf(e);
				errorMessage = e.getLocalizedMessage();
				if (stmt != null)
				{
					try
					{
						stmt.close();
					}
					catch (SQLException e1)
					{
					}
				}
			}
			if (bOk)
			{
				clearError();
			}
		}

		return bOk;
	}

	@Override
	public boolean executeAll(String[] pRequests)
	{
		boolean bOk = false;
		Statement stmt = null;

		if (connection != null)
		{
			try
			{
				// Create
				stmt = connection.createStatement();
				for (int i = 0; i < pRequests.length; i++)
				{
					stmt.execute(pRequests[i]);
				}
			}
			catch (SQLException e)
			{
				errorCode = errorCodeOf(e);
				errorMessage = e.getLocalizedMessage();
				bOk = false;
				return bOk;
			}
			finally
			{
				// close statement
				if (stmt != null)
				{
					statement = null;
					try
					{
						stmt.close();
					}
					catch (SQLException e)
					{
						errorCode = errorCodeOf(e);
						errorMessage = e.getLocalizedMessage();
						bOk = false;
						return bOk;
					}
				}
			}
			clearError();
			bOk = true;
		}

		return bOk;
	}

	@Override
	public Object[] fetchRow(Object[] pColumns, int pColCount, int pRow)
	{
		String s;
		ColumnDescriptor column;
		int c, i, nCol;
		int iCol = 0;
		Object[] tabData = null;
		ResultSet rst;

		if (statement != null)
		{
			try
			{
				rst = statement.getResultSet();

				i = 0;
				boolean bOk = true;
				while (bOk && i < pRow)
				{
					bOk = rst.next();
					i++;
				}

				if (i >= pRow)
				{
					tabData = new Object[pColCount];
					iCol = 0;
					for (int iCurCol = 0; iCurCol < pColumns.length; iCurCol++)
					{
						column = (ColumnDescriptor) pColumns[iCurCol];
						if (column.isComposite())
						{
							iCol++;
							continue;
						}
						nCol = column.getIndex();
						c = nCol - iCol + 1;
						switch (rst.getMetaData().getColumnType(c))
						{
							case Types.BIGINT:
							case Types.NUMERIC:
								// Unlike readRows, NUMERIC is always read as a long here, even
								// when it has decimals.
								tabData[nCol] = new Long(rst.getLong(c));
								break;
							case Types.DECIMAL:
							case Types.DOUBLE:
								tabData[nCol] = new Double(rst.getDouble(c));
								break;
							case Types.INTEGER:
								tabData[nCol] = new Integer(rst.getInt(c));
								break;
							case Types.FLOAT:
								tabData[nCol] = new Float(rst.getFloat(c));
								break;
							case Types.SMALLINT:
								tabData[nCol] = new Short(rst.getShort(c));
								break;
							case Types.BIT:
								tabData[nCol] = new Byte(rst.getByte(c));
								break;
							case Types.BOOLEAN:
								tabData[nCol] = new Boolean(rst.getBoolean(c));
								break;
							case Types.CHAR:
								s = rst.getString(c);
								tabData[nCol] = s;
								break;
							case Types.TIMESTAMP:
								tabData[nCol] = rst.getTimestamp(c);
								break;
							case Types.DATE:
								tabData[nCol] = rst.getDate(c);
								break;
							case Types.TIME:
								tabData[nCol] = rst.getTime(c);
								break;
							case Types.BINARY:
							case Types.VARBINARY:
							case Types.LONGVARBINARY:
							case Types.BLOB:
								// Binary columns are not read by this method; their slots stay
								// null.
								tabData[nCol] = null;
								break;
							case Types.JAVA_OBJECT:
								tabData[nCol] = rst.getObject(c);
								break;
							case Types.CLOB:
								s = "";
								Clob clob = rst.getClob(c);
								if (clob != null)
								{
									s = clob.getSubString(1, (int) clob.length());
								}
								tabData[nCol] = s;
								break;
							case Types.NULL:
								tabData[nCol] = null;
								break;
							default:
								s = rst.getString(c);
								tabData[nCol] = s;
						}
						if (rst.wasNull())
						{
							tabData[nCol] = null;
						}
					}
				}
			}
			catch (SQLException e)
			{
				errorCode = errorCodeOf(e);
				errorMessage = e.getLocalizedMessage();
				tabData = null;
				return tabData;
			}
			finally
			{
				// Result and statement are closed after one fetch, so fetching another row needs
				// the query to be run again.
				if (statement != null)
				{
					try
					{
						if (statement.getResultSet() != null)
						{
							statement.getResultSet().close();
						}
						statement.close();
						statement = null;
					}
					catch (SQLException e)
					{
						errorCode = errorCodeOf(e);
						errorMessage = e.getLocalizedMessage();
						tabData = null;
						return tabData;
					}
				}
			}
			clearError();
		}

		return tabData;
	}

	@Override
	public boolean close()
	{
		try
		{
			if (statement != null)
			{
				try
				{
					statement.close();
				}
				catch (SQLException e)
				{
				}
			}

			if (connection != null)
			{
				connection.close();
			}
		}
		catch (SQLException e)
		{
			WDErreurManager.throwError(WDMSG.formatMessage(encodedStrings[2]) + "\n" +
					WDMSG.getMessageWith3Args(encodedStrings[1], "", e.getErrorCode() + "", e.getMessage()));
		}

		return true;
	}

	@Override
	public boolean isOpen()
	{
		boolean bOk = false;
		try
		{
			bOk = connection != null && !connection.isClosed();
		}
		catch (SQLException e)
		{
		}
		return bOk;
	}

	@Override
	public String getDelimiter()
	{
		if (delimiter == null && connection != null)
		{
			try
			{
				delimiter = connection.getMetaData().getIdentifierQuoteString();
			}
			catch (SQLException e)
			{
				delimiter = "";
				DebugLog.logException(encodedStrings[0], e);
			}
		}
		return delimiter == null ? "" : delimiter;
	}

	@Override
	public boolean isValid()
	{
		boolean bOk = false;
		try
		{
			bOk = connection != null && !connection.isClosed();
		}
		catch (SQLException e)
		{
		}
		return bOk;
	}

	@Override
	public int getHFErrorCode()
	{
		return 0;
	}

	@Override
	public Object getGeneratedKey()
	{
		Object returnedObject = null;
		ResultSet rst = null;
		if (statement != null)
		{
			try
			{
				rst = statement.getGeneratedKeys();
				if (rst.next())
				{
					returnedObject = rst.getObject(1);
				}
			}
			catch (SQLException e)
			{
				errorCode = errorCodeOf(e);
				errorMessage = e.getLocalizedMessage();
			}
			finally
			{
				if (rst != null)
				{
					try
					{
						rst.close();
					}
					catch (SQLException e)
					{
					}
				}
				try
				{
					statement.close();
					statement = null;
				}
				catch (SQLException e)
				{
					errorCode = errorCodeOf(e);
					errorMessage = e.getLocalizedMessage();
					returnedObject = null;
					return returnedObject;
				}
			}
		}
		return returnedObject;
	}

	@Override
	public void finish()
	{
		try
		{
			if (statement != null)
			{
				statement.close();
				statement = null;
			}

			if (connection != null && !connection.isClosed())
			{
				connection.close();
				connection = null;
			}
		}
		catch (SQLException e)
		{
			WDErreurManager.throwError(WDMSG.formatMessage(encodedStrings[2]) + "\n" +
					WDMSG.getMessageWith3Args(encodedStrings[1], "", e.getErrorCode() + "", e.getMessage()));
		}
	}
}
