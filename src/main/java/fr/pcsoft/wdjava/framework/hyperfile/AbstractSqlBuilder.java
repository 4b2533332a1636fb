/*
 * Base for SQL generators: subclasses supply the driver-facing operations (opening, queries, row
 * fetching, DDL text, delimiter), while this class keeps shared error and prefix state and a few
 * text helpers built on them. quoteIdentifier wraps a name in whatever getDelimiter returns.
 * buildColumnList joins the non-composite column names of a data source. buildQualifiedName
 * assembles a column expression from a file's physical names and the column's key, uniqueness and
 * direction flags. copy gives a shallow clone for a separate use.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.framework.debug.DebugLog;

import java.util.Iterator;

/**
 * Cette classe définit une abstraction de base de génération de Sql (type de base, colonne, type de colonne,
 * quotation et autre).
 */
public abstract class AbstractSqlBuilder implements ConfigSink, Cloneable {

	/**
	 * Six text constants are built once at class load by passing each literal through
	 * stringToChars and then decrypt. Index 0 is the log message used by copy, and the others are
	 * fragments used by buildQualifiedName.
	 */
	private static String[] strings = {decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars(""))};

	protected String delimiter;
	protected String prefix;
	protected String errorMessage;
	protected int errorCode;
	
	public AbstractSqlBuilder() {
		prefix = "";
		errorMessage = "";
		errorCode = 0;
		delimiter = null;
	}
	
	/**
	 * Static, so both physical names are requested with a null builder. A composite column starts
	 * from fragment 2 when its direction is 1 or it is a key, otherwise from fragment 1. A plain
	 * column uses fragment 2 for key, unique or direction 1, and fragment 1 for direction 2. Any
	 * other plain column returns an empty string, because sb stays the empty buffer created just
	 * below.
	 */
	public static String buildQualifiedName(HFDataSource p_file, ColumnDescriptor p_col) {		
		StringBuffer sb;
		int i= 0;
		
		HFDataSource file = p_file;
		ColumnDescriptor col = p_col;
		
		sb= new StringBuffer();
		String pqn= file.getPhysicalNameWith(true,(AbstractSqlBuilder) null);
		String shortName= file.getPhysicalNameWith(false,(AbstractSqlBuilder) null);
		
		if (col.isComposite()) {
			if (col.getDirection()==1 || col.isKey()){
				sb= new StringBuffer(strings[2]);
			}else{
				sb= new StringBuffer(strings[1]);
			}
			
			sb.append(shortName).append("").append(col.getName()).append(strings[5]);
			sb.append(strings[4]).append(pqn).append("");
			
			// Liste des clés de la jointure
			for (Iterator it= col.getComponents().keySet().iterator(); it.hasNext();) {
				// The separator is placed before every component except the first, so a single
				// component gets none; components follow key-set iteration order.
				if (i>0) sb.append(strings[3]);
				sb.append((String) it.next());
				++i;
			}
			sb.append("");
		} else {
			if (col.isKey() || col.isUnique() || col.getDirection()==1) {
				sb= new StringBuffer(strings[2]);
				sb.append(shortName).append("").append(col.getName()).append(strings[5]);
				sb.append(strings[4]).append(pqn);
				sb.append("").append(col.getName()).append("");
			}else{
				if (col.getDirection()==2) {
					sb= new StringBuffer(strings[1]);
					sb.append(shortName).append("").append(col.getName()).append(strings[5]);
					sb.append(strings[4]).append(pqn);
					sb.append("").append(col.getName()).append("");
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Composite columns are skipped and i counts only appended names, so the separator test
	 * ignores them. The result starts with one space, and order follows the values iteration of
	 * getItems.
	 */
	public String buildColumnList(HFDataSource p_table) {
		StringBuffer sb = new StringBuffer(" ");
		int i= 0;
		ColumnDescriptor col;
		for (final Iterator iC= p_table.getItems().values().iterator();iC.hasNext();){
			col= (ColumnDescriptor)iC.next();
			if (!col.isComposite()) {
				if (i>0) sb.append("");
				final String name=col.getName();
				sb.append(name);
				++i;
			}				
		}
		return sb.toString();
	}
	
	/**
	 * The subclass delimiter is trimmed first. If it trims to empty, the name comes back
	 * unchanged. Otherwise the same delimiter goes on both sides, e.g. delimiter " and name col
	 * give "col". The buffer is presized to that exact length.
	 */
	protected String quoteIdentifier(String p_name) {
		String sQ= getDelimiter().trim();
		if (!sQ.equals("")) {
			String name= p_name;
			StringBuffer b= new StringBuffer(name.length()+sQ.length()*2);                
			b.append(sQ).append(name).append(sQ);
			name= b.toString();
			return name;                
		} else {
			return p_name;               
		}
	}

	/////////////////////////////////////////////////////////////////////////////////
	// 							Méthodes abstraites
	/////////////////////////////////////////////////////////////////////////////////
	
	public abstract String formatPair(String p_exp1, String p_exp2);
	public abstract int readRows(HFDataSource p_file, Criteria p_conditions);
	public abstract Integer readInt(int p_nVal,boolean p_bAjouter);
	public abstract Object convertValue(Object p_obj, int p_col);
	public abstract String buildColumnSql(String p_nom, String p_type, String p_taille, String p_contrainte,int p_nMaj);
	public abstract String buildTableSql(String p_nom, String p_cols, String p_params, String p_addTrans, long p_bmLob, long p_bmIndex,String p_lstIdx, boolean p_bExternLobCible);
	public abstract boolean execute(String p_query, int p_nNumError);
	public abstract boolean open(String p_connection, String p_user, String p_password, String p_url, String p_driver);
	public abstract boolean runQuery(String p_query, boolean p_bManyRecords);
	public abstract boolean runQueryWithArgs(String p_query, Object[] p_args);
	public abstract boolean executeParams(String p_query, Object[] p_args);
	public abstract boolean executeAll(final String[] p_requetes);
	public abstract Object[] fetchRow(Object[] p_data,int p_nodeIndice, int p_index);
	public abstract String buildFieldExpression(HFDataSource p_file, ColumnDescriptor p_col);
	public abstract String escape(String p_query);
	public abstract boolean close();
	public abstract String[] buildCreateTableSql(HFDataSource p_rubrique);
	public abstract long nextSequenceValue(HFDataSource p_file, ColumnDescriptor p_col);
	public abstract boolean isOpen();
	public abstract String getDelimiter();
	public abstract boolean isValidColumn(HFDataSource p_file,ColumnDescriptor p_col);
	public abstract boolean isValid();
	public abstract int getHFErrorCode();
	public abstract Object getGeneratedKey();
	public abstract boolean executeWithArgs(String p_query,int p_failValue,Object[] p_params);
	public abstract String getProviderName();
	public abstract boolean isMultiValue();
	public abstract void finish();
	
	public void clearError() {
		errorCode= 0;
		errorMessage="";
	}
	
	public int getErrorCode() {
		return errorCode;
	}
	
	public String getErrorMessage() {
		return errorMessage;
	}
	
	public String getPrefix() {
		return prefix;
	}
	
	/**
	 * Unlike clearError, this sets prefix and errorMessage to null rather than empty, so getPrefix
	 * and getErrorMessage may return null afterwards.
	 */
	public void clearAffixes() {
		prefix= null;
		errorMessage= null;
	}
	
	/**
	 * Clone la structure actuelle afin d'en initier une autre par défaut pour une autre manipulation.
	 */
	public AbstractSqlBuilder copy() {
		// Object.clone copies fields shallowly, so the String fields are shared. If cloning
		// throws, the failure is logged and this same instance is returned, so callers cannot
		// count on a distinct object.
		AbstractSqlBuilder copy;
		try {
			copy = (AbstractSqlBuilder) super.clone();
		} catch (CloneNotSupportedException e) {
			DebugLog.logError(strings[0], e);
			copy = this;
		}
		return copy;
	}

	/**
	 * XORs each char in place with one of five constants, chosen by position modulo 5, then
	 * interns the result so equal values share one String instance.
	 */
	private static String decrypt(char[] b) {
		int m= b.length;
		for(int i=0; m>i; i++) {
			switch (i % 5) {
				case 0:
					b[i] ^= 59;
					break;
				case 1:
					b[i] ^= 110;
					break;
				case 2:
					b[i] ^= 31;
					break;
				case 3:
					b[i] ^= 12;
					break;
				default:
					b[i] ^= 97;
			}
		}
		return (new String(b)).intern();
	}

	/**
	 * A one-character input has its char XORed with 97 before decrypt; longer inputs pass through
	 * unchanged.
	 */
	private static char[] stringToChars(String s) {
		char []ca= s.toCharArray();
		if (ca.length == 1) {
			ca[0]^=97;
		}
		return ca;
	}

}
