/*
 * Adapts the generic JDBC layer to one database by mapping exceptions to internal error codes,
 * normalising the connection URL, and querying sequence and auto-increment metadata. Value
 * conversion, URL building, column and table DDL and escaping are passed on to PropertyDescriber.
 * The query fragments in sqlParts are built once at class load and indexed by the methods. The two
 * query methods use the connection inherited from JdbcDatabase and record failures in errorCode
 * and errorMessage rather than throwing, so callers read those fields through getHFErrorCode.
 */
package fr.pcsoft.wdjava.framework.database.jdbc;

import fr.pcsoft.wdjava.framework.hyperfile.ConfigSink;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataSource;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDescriptor;
import fr.pcsoft.wdjava.framework.hf.sqlite.PropertyDescriber;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

import java.sql.SQLException;
import java.sql.Statement;

public class DefaultSqlDialect 
	extends JdbcDatabase
	implements ConfigSink {

	/**
	 * The fragments are built at class initialisation, so every method can index them freely;
	 * indexes 9 and 10 match error text, 6 to 8 shape the URL, 4 and 5 form the sequence query, 0
	 * to 2 the auto-increment probe and 3 is the provider name.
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
		};
	/**
	 * Each character is XORed in place with one of five fixed keys picked by its index modulo 5,
	 * so the argument array is overwritten. The interned result lets equal fragments share one
	 * String instance.
	 */
	private final static String decrypt(char[] car_) {
		int _l = car_.length;
		char carCrypt_;
		for(int i=0;_l>i;i++) {
			carCrypt_ = car_[i];
			switch(i%5) {
				case 0: carCrypt_ ^= 0x53; break;
				case 4: carCrypt_ ^= 0x2; break;
				case 1: carCrypt_ ^= 0x4e; break;
				case 3: carCrypt_ ^= 0x14; break;
				case 2: carCrypt_ ^= 0x6b; break;
				
			}
			car_[i] = carCrypt_;
		}
		return (new String(car_)).intern();
	}	
	/**
	 * Only a one-character input gets an extra XOR with 0x2 before decrypt runs; longer inputs
	 * pass through unchanged.
	 */
	private static char[] stringToChars(String s) {
		char[] chars = s.toCharArray();
		if(chars.length == 1) {
			chars[0] = (char) (0x2 ^ chars[0]);
		}
		return chars;
	}
	
	public DefaultSqlDialect() {
	}
	
	
	@Override
	protected int errorCodeOf(SQLException e_) {
		// le code d'erreur est déduit du libellé du message d'erreur
    	int result_ = 99;
    	String error_ = e_.getMessage().toLowerCase();

    	if(error_.startsWith(sqlParts[10])) {
    		result_ = 70018;
    	} else if(error_.indexOf(sqlParts[9])>=0) {
    		result_ = 1;
    	}
    	return result_;
	}
	@Override
	public Object convertValue(Object val_, int fieldType_) {
		return PropertyDescriber.convertValue(val_,fieldType_);
	}

	@Override
	public String buildColumnSql(String protocol_,String host_,String port_,String base_, int timeout_) {
		return PropertyDescriber.buildKey(protocol_, host_, port_, base_, timeout_);
	}
	@Override
	public String buildTableSql(String protocol_,String host_, String port_, String base_,long key_min_, long key_max_, String databaseEncoding_, boolean isUnlimitedField_) {
		return PropertyDescriber.buildRangeKey(protocol_, host_, port_, base_, key_min_, key_max_, databaseEncoding_, isUnlimitedField_);
	}
	
	/**
	 * When protocol_ is empty, the URL is made from base_: an empty base becomes the application
	 * name plus sqlParts[6], and a base with no '.' also gets sqlParts[6]. For example, "clients"
	 * becomes "clients"+sqlParts[6] and is then prefixed with sqlParts[7]. A non-empty URL is
	 * prefixed only when it does not already start, case-insensitively, with sqlParts[8]. The
	 * possibly rewritten base_ is also passed to the superclass.
	 */
	@Override
	public boolean open(String protocol_,String host_,String login_, String base_,String pwd_) {
		// sans URL, elle est construite à partir de la base
		if(protocol_.equals("")) {
			// on prend le nom de l'application
			if(base_.equals("")) {
				base_ = WDProjet.getInstance().getNomApplication()+sqlParts[6];
			}
			if(base_.indexOf('.')==-1) {
				// si pas d'extension on l'ajoute
				base_ = base_+sqlParts[6];
			}
			protocol_ = sqlParts[7]+base_;
		} else if(!protocol_.toLowerCase().startsWith(sqlParts[8])) {
			// si l'URL ne préfixe pas le driver on le fait
			protocol_ = sqlParts[7]+protocol_;
		}
		// sinon l'URL de connexion est utilisée telle quelle

		return super.open(protocol_,host_,login_,base_,pwd_);
	}
	@Override
	public String buildFieldExpression(HFDataSource table_,ColumnDescriptor column_) {
		return PropertyDescriber.describeColumn(table_, column_);
	}
	
	@Override
	public String escape(String res_) {
		return PropertyDescriber.withPrefix(res_);
	}
	@Override
	public String[] buildCreateTableSql(HFDataSource table_) {
		return PropertyDescriber.describeAll(table_);
	}
	
	
	/**
	 * Returns the long in the first column of the first row, or 0 when there are no rows. On an
	 * SQLException it returns -1 with the error recorded. The return inside finally also forces -1
	 * when closing the statement fails, even after a successful query.
	 */
	@Override
	public long nextSequenceValue(HFDataSource table_,ColumnDescriptor ts_) {
		Statement st_ = null;
		StringBuffer req_;
		long res_ = -1;
		try{
			req_ = new StringBuffer();
			req_.append(sqlParts[5]).append(ts_.getName());
			req_.append(sqlParts[4]).append(table_.getPhysicalNameWith(true, this));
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
	 * Runs a probe query built from the column and physical table names and reports JDBC
	 * metadata's auto-increment flag for the first result column. The result is false on any query
	 * failure, and a failure to close is recorded but leaves the result unchanged.
	 */
	@Override
	public boolean isValidColumn(HFDataSource table_,ColumnDescriptor ts_) {
		boolean res_ = false;
		StringBuffer req_ = new StringBuffer();
		req_.append(sqlParts[2]).append(ts_.getName());
		req_.append(sqlParts[1]).append(table_.getPhysicalNameWith(true, this));
		req_.append(sqlParts[0]);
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
	@Override
	public int getHFErrorCode() {
		return errorCode;
	}
	@Override
	public String getProviderName() {
		return sqlParts[3];
	}
	@Override
	public boolean isMultiValue() {
		return true;
	}
	@Override
	public boolean usesBinaryStreams() {
		return false;
	}
    /**
     * @return Retourne {@code false}.
     */
	@Override
	public boolean usesGeneratedKeys() {
		return false;
	}
}
