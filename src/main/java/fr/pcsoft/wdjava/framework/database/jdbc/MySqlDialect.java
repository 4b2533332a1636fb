/*
 * Produces MySQL-specific SQL for the JDBC layer: connection URLs, a row limit added to queries,
 * per-column type declarations and a single CREATE TABLE statement with its key clauses. All
 * literal fragments come from the sqlParts table, built once at class load and shared by index
 * across the methods. buildCreateTableSql calls buildFieldExpression for each plain column and
 * collects key and index clauses separately, joining them at the end. The two metadata queries
 * record SQLException details in errorCode and errorMessage instead of throwing, and
 * getHFErrorCode later turns the stored MySQL vendor code into an internal code.
 */
package fr.pcsoft.wdjava.framework.database.jdbc;

import fr.pcsoft.wdjava.framework.hyperfile.ConfigSink;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataSource;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDescriptor;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

/**
 * Driver MySql pour Java
 */
public class MySqlDialect
	extends JdbcDatabase 
	implements ConfigSink {
	
	/**
	 * Built once at class initialisation; several fragments are reused by more than one method,
	 * such as [24] for URL parameters and the row limit, [26] as a list separator and [27] in both
	 * URLs and the auto-increment probe.
	 */
	private final static String [] sqlParts = {
			decrypt(stringToChars("")), 		
			decrypt(stringToChars("")), 		
			decrypt(stringToChars("")), 		
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")), 	
			decrypt(stringToChars("")), 	
			decrypt(stringToChars("")),
			decrypt(stringToChars("")), 	
			decrypt(stringToChars("")), 
			decrypt(stringToChars("")), 	
			decrypt(stringToChars("")), 		
			decrypt(stringToChars("")), 	
			decrypt(stringToChars("")),
			decrypt(stringToChars("")), 
			decrypt(stringToChars("")), 
			decrypt(stringToChars("")), 
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")), 
			decrypt(stringToChars("")), decrypt(stringToChars("")), decrypt(stringToChars("")),
			decrypt(stringToChars("")), decrypt(stringToChars("")), decrypt(stringToChars("")), decrypt(stringToChars("")),
			decrypt(stringToChars("")), decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
			decrypt(stringToChars("")),
	};
	/**
	 * Same in-place scheme as the other dialect with different keys: each character is XORed with
	 * a key chosen by its index modulo 5, then the String is interned.
	 */
	private final static String decrypt(char[] car_) {
		int _l = car_.length;
		char carCrypt_;
		for(int i=0;_l>i;i++) {
			carCrypt_ = car_[i];
			switch(i%5) {
				case 2: carCrypt_ ^= 0x69; break;
				case 1: carCrypt_ ^= 0x7b; break;
				case 0: carCrypt_ ^= 0x56; break;
				case 3: carCrypt_ ^= 0x72; break;
				case 4: carCrypt_ ^= 0x1; break;
			}
			car_[i] = carCrypt_;
		}
		return (new String(car_)).intern();
	}	
	/**
	 * Only single-character inputs receive an extra XOR with 0x1 before decrypt.
	 */
	private static char[] stringToChars(String s) {
		char[] chars = s.toCharArray();
		if(chars.length == 1) {
			chars[0] = (char) (0x1 ^ chars[0]);
		}
		return chars;
	}

	public MySqlDialect() {		
	}
	/**
	 * Port and base are appended as given, so the caller supplies any separators. The timeout is
	 * appended only when it is 0 or more: -1 omits it, while 0 adds sqlParts[24] followed by "0".
	 */
	@Override
	public String buildColumnSql(String protocol_,String host_,String port_,String base_, int timeout_) {
		StringBuffer sb_ = new StringBuffer("");
		sb_.append(sqlParts[25]).append(protocol_);
		sb_.append(sqlParts[27]).append(host_);
		sb_.append(port_);
		sb_.append(base_);
		if (timeout_ > -1){
			sb_.append(sqlParts[24]).append(timeout_);
		}
		return sb_.toString();
	}
	/**
	 * Unlike buildColumnSql, the begin and end range values are always appended, as
	 * sqlParts[24]+begin+sqlParts[26]+end.
	 */
	@Override
	public String buildTableSql(String protocol_, String host_,String port_,String base_,long begin_,long end_,String databaseEncoding_,boolean isUnlimitedField_) {
		StringBuffer sb_ = new StringBuffer("");
		sb_.append(sqlParts[25]).append(protocol_);
		sb_.append(sqlParts[27]).append(host_);
		sb_.append(port_);
		sb_.append(base_);
		sb_.append(sqlParts[24]).append(begin_).append(sqlParts[26]).append(end_);
		return sb_.toString();
	}
	@Override
	public boolean execute(String sql_, int maxRecords_) {
		// Only a positive limit changes the SQL; for example, 10 gives sql_+sqlParts[24]+"10". The
		// limit is still passed to the superclass in both cases.
		return super.execute((maxRecords_>0)?sql_+sqlParts[24]+maxRecords_:sql_,maxRecords_);
	}
	/**
	 * Emits the column name, then a type fragment chosen by the internal type code; unknown codes
	 * add nothing after the name. Several codes share a fragment: 4 and 37, 5 and 35, 7 and 41,
	 * and 28 with short type-2 columns. The nullable_ flag controls only whether a DEFAULT clause
	 * may be written; it does not reflect the column's nullability.
	 */
	@Override
	public String buildFieldExpression(HFDataSource table_,ColumnDescriptor column_) {
		// la valeur par défaut n'est pas ajoutée pour certains types
		boolean nullable_ = true;
		StringBuffer req_ = new StringBuffer("");
		req_.append(column_.getName()).append(" ");

		switch (column_.getType()){
		case 2:
			int taille_ = column_.getSize();
			// A type-2 column larger than 256 takes sqlParts[1] and cannot receive a default,
			// while for example size 100 becomes sqlParts[5]+"100".
			if (taille_ > 256) {
				req_.append(sqlParts[1]);
				nullable_ = false;
			} else {
				req_.append(sqlParts[5]).append(taille_).append("");
			}
			break;
		case 3:
			req_.append(sqlParts[18]);
			break;
		case 4:
			req_.append(sqlParts[23]);
			break;
		case 5:
			req_.append(sqlParts[22]);
			break;
		case 6:
			req_.append(sqlParts[17]);
			break;
		case 7:
		case 41:
			req_.append(sqlParts[15]);
			break;
		case 9:
			req_.append(sqlParts[9]);
			break;
		case 11:
			req_.append(sqlParts[21]);
			break;
		case 12:
			req_.append(sqlParts[8]);
			break;
		case 14:
			req_.append(sqlParts[12]);
			break;
		case 17:
			req_.append(sqlParts[6]);
			break;
		case 24:
			req_.append(sqlParts[13]);
			nullable_ = false;
			break;
		case 25:
			req_.append(sqlParts[16]);
			break;
		case 26:
			req_.append(sqlParts[4]);
			break;
		case 27:
			req_.append(sqlParts[10]);
			break;
		case 28:
			req_.append(sqlParts[5]).append(column_.getSize()).append("");
			break;
		case 29:
			req_.append(sqlParts[19]);
			break;
		case 30:
			req_.append(sqlParts[11]);
			break;
		case 34:
			req_.append(sqlParts[7]);
			break;
		case 35:
			req_.append(sqlParts[22]);
			break;
		case 36:
			req_.append(sqlParts[3]);
			break;
		case 37:
			req_.append(sqlParts[23]);
			break;
		case 38:
			req_.append(sqlParts[20]);
			nullable_ = false;
			break;
		default:
			break;
		}
		// A default is written only when one exists and the type allows it. Otherwise sqlParts[2]
		// is added for a non-nullable column. A non-nullable column that does get a default
		// therefore receives no sqlParts[2].
		if (column_.getDefaultValue() != null && nullable_){ 
			req_.append(sqlParts[14]).append(table_.toSqlLiteral(column_,column_.getDefaultValue(),false));
		}else {
			if (!column_.isNullable()) {
				req_.append(sqlParts[2]);
			}
		}
		return req_.toString();
	}

	@Override
	public String escape(String res_) {
		// Every name or value is prefixed with the same fragment, sqlParts[0].
		return sqlParts[0] + res_;
	}
	/**
	 * Plain columns are appended to the statement, each followed by sqlParts[26]. Key clauses go
	 * into sbKey_, where isFirst_ records whether the opening fragment sqlParts[29] has been
	 * written. The first primary key opens with [29] and later ones use [30]. A unique column
	 * opens with [29] only if nothing has opened yet and the table has no key item. Other columns
	 * get [30] for direction 1, [32] for direction 2, and nothing otherwise.
	 */
	@Override
	public String[] buildCreateTableSql(HFDataSource table_) {
		String [] sql_ = null;
		StringBuffer createSql_ = new StringBuffer(sqlParts[33]);
		createSql_.append(table_.getPhysicalNameWith(true, this)).append("");
		
		StringBuffer sbKey_ = new StringBuffer();
		boolean isFirst_ = false;
		
		for (ColumnDescriptor column_ : table_.getItems().values()){
			if(!column_.isComposite()) {
				createSql_.append(buildFieldExpression(table_,column_));
				createSql_.append(sqlParts[26]);
			}
			
			if (column_.isPrimaryKey()) {
				if(isFirst_==false) {
					sbKey_.append(sqlParts[29]);
					isFirst_ = true;
				}else {
					sbKey_.append(sqlParts[30]);		
				}
			} else {
				if (column_.isUnique()) {
					if (isFirst_==false && !table_.hasKeyItem()) {
						sbKey_.append(sqlParts[29]);	
						isFirst_ = true;
					}else {
						sbKey_.append(sqlParts[30]);	
					}
				}else {
					switch(column_.getDirection()) {
					case 1 : sbKey_.append(sqlParts[30]); break;
					case 2 : sbKey_.append(sqlParts[32]); break;
					}
				}
			}
			
			// index composé : liste des colonnes qui le composent
			if(column_.isComposite()) {
				sbKey_.append(column_.getName()).append("");
				boolean first_ = true;
				Iterator it_ = column_.getComponents().keySet().iterator();
				while(it_.hasNext()) {
					if(!first_) sbKey_.append(sqlParts[26]);
					sbKey_.append((String) it_.next());
					first_ = false;
				}
				sbKey_.append("");
			}else 
				if(column_.isIndexed() || column_.isPrimaryKey()) {
					sbKey_.append("").append(column_.getName());
					if(column_.getType()==2 && column_.getSize()>256) {
						sbKey_.append("").append(column_.getSize()).append(sqlParts[31]);
					} else {
						sbKey_.append("");
					}
				}
		}
		// si la dernière virgule est encore présente on la retire
		String req_ = createSql_.toString().trim();
		if(req_.lastIndexOf(',')==req_.length()-1) {
			req_ = req_.substring(0,req_.length()-1);
		}
		req_ += sbKey_.toString().trim();
		req_ += "";
		// Always a one-element array holding the whole statement.
		sql_ = new String[1];
		sql_[0] = req_;
		return sql_;
	}
	/**
	 * Same pattern as the default dialect, with fragments [35] and [36]. It returns 0 when there
	 * are no rows and -1 on a query failure or when closing fails, since that return overrides
	 * res_.
	 */
	@Override
	public long nextSequenceValue(HFDataSource table_,ColumnDescriptor ts_) {
		Statement st_ = null;
		StringBuffer req_;
		long res_ = -1;
		try{
			req_ = new StringBuffer();
			req_.append(sqlParts[35]).append(ts_.getName());
			req_.append(sqlParts[36]).append(table_.getPhysicalNameWith(true, this));
			st_ = connection.createStatement();
			st_.executeQuery(req_.toString());
			res_ = st_.getResultSet().next() ? st_.getResultSet().getLong(1) : 0L;
		} catch(SQLException se){
			errorCode = se.getErrorCode();
			errorMessage = se.getLocalizedMessage();
		} finally{
			if(st_ != null) {
				try{
					st_.close();
				} catch(SQLException se2){
					errorCode = se2.getErrorCode();
					errorMessage = se2.getLocalizedMessage();
					// échec de fermeture : la valeur est considérée comme invalide
					return -1;
				}
			}
		} 
		return res_;
	}
	/**
	 * Reports the auto-increment flag of the probe's first result column, or false on a query
	 * failure. An error on close is recorded only.
	 */
	@Override
	public boolean isValidColumn(HFDataSource table_,ColumnDescriptor ts_) {
		boolean res_ = false;
		StringBuffer req_ = new StringBuffer();
		req_.append(sqlParts[37]).append(ts_.getName());
		req_.append(sqlParts[27]).append(table_.getPhysicalNameWith(true, this));
		req_.append(sqlParts[38]);
		Statement st_ = null;
		try {
			st_ = connection.createStatement();
			st_.executeQuery(req_.toString());
			res_ = st_.getResultSet().getMetaData().isAutoIncrement(1);
		} catch (SQLException e) {
			errorCode = e.getErrorCode();
			errorMessage = e.getLocalizedMessage();
		}finally {
			if(st_!=null) {
				try {
					st_.close();
				} catch (SQLException e2) {
					errorCode = e2.getErrorCode();
					errorMessage = e2.getLocalizedMessage();
				}
			}
		}
		return res_;
	}
	
	/**
	 * Maps MySQL vendor codes 1054 (unknown column) to 3, 1062 (duplicate entry) to 1 and 1146
	 * (missing table) to 70018. Any other stored code, including 0, yields 99.
	 */
	@Override
	public int getHFErrorCode() {
		int res = 99;
		// correspondance des codes d'erreur MySql avec les codes d'erreur internes
		switch(errorCode){
			case 1054: res = 3; break;
			case 1062: res = 1; break;
			case 1146: res = 70018; break;
		}
		return res;
	}
	@Override
	public String getProviderName() {
		return sqlParts[28];
	}
	@Override
	public boolean isMultiValue() {
		return true;
	}
	/**
	 * Returns the interned fragment sqlParts[34]; it is not one of the overridden members.
	 */
	public String getTableOptions() {
		return sqlParts[34];
	}
}
