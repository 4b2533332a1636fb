package fr.pcsoft.wdjava.framework.hf.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDFileException;
import fr.pcsoft.wdjava.framework.hyperfile.AbstractSqlBuilder;
import fr.pcsoft.wdjava.framework.hyperfile.ColumnDescriptor;
import fr.pcsoft.wdjava.framework.hyperfile.Criteria;
import fr.pcsoft.wdjava.framework.hyperfile.HFDataSource;
import fr.pcsoft.wdjava.framework.hyperfile.SessionContext;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.Base64;
import fr.pcsoft.wdjava.framework.util.Converter;
import fr.pcsoft.wdjava.framework.util.DeviceInfo;
import fr.pcsoft.wdjava.framework.util.FileUtils2;
import fr.pcsoft.wdjava.framework.util.SizeUtil;

import java.io.File;
import java.util.Iterator;

/**
 * Objet pour la manipulation d'une base SQLite <br>
 * <br>
 * 
 * @see fr.pcsoft.wdjava.framework.hyperfile.AbstractSqlBuilder <br>
 * 
 */
public class SQLiteConnection extends	AbstractSqlBuilder {
	/**
	 * Chaînes chiffrées utilisées par la classe<br>
	 */
	private static String[] strings2=new String[]{
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars("")),
		SQLiteConnection.decrypt(SQLiteConnection.stringToChars(""))
	};

	/**
	 * Object pour l'accès au Database <br>
	 * <br>
	 */
    private SQLiteDatabase database = null;

	/**
	 * Object pour l'accès au Cursor des information renvoyé par une requete<br>
	 * <br>
	 */
    private Cursor cursor = null;

	/**
	 * Identifiant de la dernière ligne insérée<br>
	 * <br>
	 */
	private long lastInsertId = 0;

	/**
	 * Fonction de convertion d’une erreur de la base en code HF.<br>
	 * <br>
	 * 
	 * @return {@link Integer} ( Code de l’erreur )<br>
	 */
    private final int translateError( SQLiteException e ) {
		int dwErreurBase=99;
		String sErreurEntierBase=e.getMessage().toLowerCase();
		if (sErreurEntierBase.startsWith(SQLiteConnection.strings2[3]))	{
			dwErreurBase=70018;
		}
		return dwErreurBase;
    }

	/**
	 * Lit la valeur d'une colonne du curseur selon le type du champ.<br>
	 * <br>
	 * 
	 * @return {@link Object} ( valeur lue, null si la colonne est nulle )<br>
	 */
	private final Object readColumn(final int dwCursorPos, final int typeField) {
		Object retVal = null;
		if (!cursor.isNull(dwCursorPos)) {
			switch (typeField) {
				case 3:
				case 4:
				case 9:
				case 36:
				case 37:// Entier court
					retVal = Short.valueOf(cursor.getShort(dwCursorPos));
					break;
				case 5:
				case 26:
				case 38:// Entier
					retVal = Integer.valueOf(cursor.getInt(dwCursorPos));
					break;
				case 6: // Réel
					retVal = Float.valueOf(cursor.getFloat(dwCursorPos));
					break;
				case 7:
				case 41:// Réel
					retVal = Double.valueOf(cursor.getDouble(dwCursorPos));
					break;
				case 24:
				case 25:
				case 27:// Entier long
					retVal = Long.valueOf(cursor.getLong(dwCursorPos));
					break;
				case 28:
				case 30:// Binaire
					retVal = new WDChaine(cursor.getBlob(dwCursorPos));
					break;
				case 99:
				case 100:// Non lu
					break;
				default :
					retVal = cursor.getString(dwCursorPos);
					break;
			}
		}
		return retVal;
	}

	/**
	 * Associe les paramètres avec une requete SQL<br>
	 * Les valeurs qui ne sont pas des WDObjet sont liées selon leur type (null, byte[], nombre entier ou réel, texte).<br>
	 * <br>
	 * 
	 * @param pCompiledSql {@link SQLiteStatement} ( Requete SQL compilé )<br>
	 * @param lstKeys {@link Object} [] ( paramètres )<br>
	 */
    private void bindArgs(SQLiteStatement pCompiledSql , Object[] lstKeys) 
    	throws SQLiteException {
		int dwNbParams=lstKeys.length;
		for (int dwParam=1;dwParam<=dwNbParams;++dwParam)	{
			if (lstKeys[dwParam-1] instanceof WDObjet) {
				byte[] tbByte=null;
				boolean bIsMemoBinaire=true;
				if (((WDObjet)lstKeys[dwParam-1]).isMemoBinaire()) {
					tbByte=((WDObjet)lstKeys[dwParam-1]).getDonneeBinaire();
				}
				else {
					String sValParam=((WDObjet)lstKeys[dwParam-1]).getString();
					try {
						// Lecture du contenu binaire désigné par la valeur
						tbByte=FileUtils2.readFileBytes(sValParam, null);
					}
					catch (WDFileException e) {
						bIsMemoBinaire=false;
						DebugLog.logException(SQLiteConnection.strings2[12],e);
					}
				}
				if (!bIsMemoBinaire) {
					pCompiledSql.bindString(dwParam,((WDObjet)lstKeys[dwParam-1]).getString());
				} else if (tbByte!=null&&tbByte.length>0) {
					pCompiledSql.bindBlob(dwParam,tbByte);
				} else {
					pCompiledSql.bindNull(dwParam);
				}
			} else if (lstKeys[dwParam-1] == null) {
				pCompiledSql.bindNull(dwParam);
			} else if (lstKeys[dwParam-1] instanceof byte[]) {
				pCompiledSql.bindBlob(dwParam,(byte[]) lstKeys[dwParam-1]);
			} else if (lstKeys[dwParam-1] instanceof Double || lstKeys[dwParam-1] instanceof Float) {
				pCompiledSql.bindDouble(dwParam,((Number) lstKeys[dwParam-1]).doubleValue());
			} else if (lstKeys[dwParam-1] instanceof Number) {
				pCompiledSql.bindLong(dwParam,((Number) lstKeys[dwParam-1]).longValue());
			} else {
				pCompiledSql.bindString(dwParam,lstKeys[dwParam-1].toString());
			}
		}
	}

	/**
	 * Reconvertit une chaine crypté<br>
	 * <br>
	 * 
	 * @return String ( Chaine déchiffré )
	 */
	private static String decrypt(char[] sToDecrypt) {
		final int dwLenToDecrypt=sToDecrypt.length;
		for (int i=0;dwLenToDecrypt>i;++i) {
			switch(i % 5) {
				case 0: 
					sToDecrypt[i] = (char)(sToDecrypt[i] ^ 10);
					break;
				case 1: 
					sToDecrypt[i] = (char)(sToDecrypt[i] ^ 76);
					break;
				case 2: 
					sToDecrypt[i] = (char)(sToDecrypt[i] ^ 83);
					break;
				case 3: 
					sToDecrypt[i] = (char)(sToDecrypt[i] ^ 74);
					break;
				case 4:
				default:
					sToDecrypt[i] = (char)(sToDecrypt[i] ^ 66);
					break;
			}
		}
		return new String(sToDecrypt).intern();
	}

	/**
	 * Convertit une chaine crypté en tableau de caractères<br>
	 * <br>
	 * 
	 * @return char[] ( caractères de la chaine )
	 */
	private static char[] stringToChars(String sToChars) {
		char[] tbChar=sToChars.toCharArray();
		if (tbChar.length == 1) {
			tbChar[0]=(char)(tbChar[0]^0x42);
		}
		return tbChar;
	}

	/**
	 * Fonction de lecture des résultats.<br>
	 * Extrait et envoi les données dans Criteria <br>
	 * <br>
	 * 
	 * @return {@link Integer} ( En cas d’erreur, -1, sinon, le nombre de lignes )<br>
	 */
	@Override
	public int readRows(final HFDataSource pDataSource, final Criteria pCriteria) {
		int dwNbLine=0;
		if (!isOpen()) {
			// Connexion fermée
			DebugLog.debug(SQLiteConnection.strings2[5]);
		}
		else {
			if(cursor == null || cursor.isClosed()){
				// Aucun résultat à lire
				DebugLog.debug(SQLiteConnection.strings2[6]);
			}
			else {
				try {
					int dwOneLineSize,dwSumLineSize;
					dwSumLineSize=0;
					while (cursor.moveToNext())	{
						dwOneLineSize=0;
						Object[] lstColData = new Object[pDataSource.getItems().size()];
						int dwColunNum=0, dwColIndex=0;
						Iterator itColumns = pDataSource.getItems().values().iterator();
						while (itColumns.hasNext()) {
							ColumnDescriptor colDesc = (ColumnDescriptor) itColumns.next();
							if (colDesc.isComposite()) {
								// Colonne absente du curseur
								++dwColunNum;
							}else {
								dwColIndex=colDesc.getIndex();
								final int dwCursorPos= dwColIndex-dwColunNum;
								switch(colDesc.getType()) {
									case 3:
									case 4:
									case 9:
									case 36:
									case 37:							// Entier court
										dwOneLineSize+=16;
										lstColData[dwColIndex] = Short.valueOf(cursor.getShort(dwCursorPos));
										break;
									case 5:
									case 26:
									case 38:							// Entier
										dwOneLineSize+=16;
										lstColData[dwColIndex] = Integer.valueOf(cursor.getInt(dwCursorPos));
										break;
									case 6:								// Réel
										dwOneLineSize+=16;
										lstColData[dwColIndex] = Float.valueOf(cursor.getFloat(dwCursorPos));
										break;
									case 7:
									case 41:							// Réel
										dwOneLineSize+=16;
										lstColData[dwColIndex] = Double.valueOf(cursor.getDouble(dwCursorPos));
										break;
									case 24:
									case 25:
									case 27:							// Entier long
										dwOneLineSize+=16;
										lstColData[dwColIndex] = Long.valueOf(cursor.getLong(dwCursorPos));
										break;
									case 28:
									case 30:							// Binaire
										{
										WDChaine sbdBinaire= new WDChaine(cursor.getBlob(dwCursorPos));
										lstColData[dwColIndex] = sbdBinaire;
										dwOneLineSize+=sbdBinaire.sizeOf();
										}
										break;
									case 99:							// Non lu
										break;
									case 100:
										dwOneLineSize+=16;
										lstColData[dwColIndex] = Double.valueOf(cursor.getDouble(dwCursorPos));
										break;
									default :
										{
										String stest=cursor.getString(dwCursorPos);
										lstColData[dwColIndex] = stest;
										dwOneLineSize+=SizeUtil.getStringSize(stest);
										}
										break;
								}
								if (cursor.isNull(dwCursorPos))	{
									lstColData[dwColIndex] = null;
									dwOneLineSize=0;
								}
							}
						}
						pCriteria.addRow(lstColData , dwNbLine++);
						dwSumLineSize+=dwOneLineSize;
					}
					// Ajout en fonction de la taille moyen des données remontées
					if (dwSumLineSize!=0&&dwNbLine!=0)
						pCriteria.setBufferSize((int)Math.min(500.0F , Math.max(10.0F , (943718.4F/(dwSumLineSize/dwNbLine)))));
				} catch (IllegalStateException ex) {
					WDErreurManager.throwErrorArgs(new String[]{WDMSG.getMessageWithArg(SQLiteConnection.strings2[4], pDataSource.getName())});
				} catch (SQLiteException sqle) {
					// Erreur lors de l’execution de la requete SQL
					errorCode=translateError(sqle);
					errorMessage=sqle.getLocalizedMessage();
					dwNbLine=-1;
				} finally {
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
			}
		}
		return dwNbLine;
	}

	// ======================================= Propriétés
    /**
     * Obtention d'un entier de la ligne suivante.<br>
     * <br>
     * @param iField {@link Integer} ( numéro du champ retourné )<br>
     * @param pbCloseProjectedFields {@link Boolean} ( Fermer le curseur après lecture ? )<br>
     * @return {@link Integer} ( Valeur retournée, 0 si aucun résultat n'est disponible, null en cas d'erreur )<br>
     */
	@Override
    public Integer readInt(final int iField, final boolean pbCloseProjectedFields) {
		Integer pdwValue=null;
		if (!isOpen()) {
			// Connexion fermée
			DebugLog.debug(SQLiteConnection.strings2[9]);
			pdwValue=Integer.valueOf(0);
		} else {
			if(cursor != null&&!cursor.isClosed()) {
				try {
					pdwValue= Integer.valueOf(cursor.moveToNext() ? cursor.getInt(iField - 1) : 0);
				} catch (SQLiteException sqle) {
					errorCode=translateError(sqle);
					errorMessage=sqle.getLocalizedMessage();
				} finally {
					if (pbCloseProjectedFields && cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
			} else {
				// Aucun curseur ouvert
				DebugLog.debug(SQLiteConnection.strings2[10]);
				pdwValue=Integer.valueOf(0);
			}
		}
		return pdwValue;
    }

	/**
	 * Provoque la conversion des données passe en paramétres pour leurs utilisation<br>
	 * dans une requete.<br>
	 * <br>
	 * @param oValue {@link Object} ( valeur a convertie )<br>
	 * @param dwFieldType {@link Integer} ( Code du type de donnée )<br>
	 * @return {@link Object} ( valeur converti )<br>
	 */
	@Override
	public Object convertValue(final Object oValue, final int dwFieldType) {
		return PropertyDescriber.convertValue(oValue, dwFieldType);
	}

	/**
	 * Retourne la requete inchangée pour SQLite.<br>
	 * <br>
	 * @param pSql {@link String} ( Requete ou nom de la table ou colonne )<br>
	 * @param pWhereClause {@link String} ( Non utilisé )<br>
	 * @return {@link String} ( Requete ou nom de la table ou colonne )<br>
	 */
	@Override
	public String formatPair(final String pSql, final String pWhereClause) {
		return pSql;
	}

	/**
	 * Construit le code SQL pour la déclartion des colonnes<br>
	 * <br>
	 * @param sColName {@link String}<br>
	 * @param sColLength {@link String}<br>
	 * @param sColPrecision {@link String}<br>
	 * @param sColScale {@link String}<br>
	 * @param nFlags {@link Integer}<br>
	 * @return {@link String} ( code SQL )<br>
	 */
	@Override
	public String buildColumnSql(final String sColName, final String sColLength, final String sColPrecision, 
																		final String sColScale, final int nFlags) {
		return PropertyDescriber.buildKey(sColName, sColLength, sColPrecision, sColScale, nFlags);
	}

	/**
	 * Construit le code SQL pour la déclartion de la table<br>
	 * <br>
	 * @param pTableName {@link String}<br>
	 * @param sColName {@link String}<br>
	 * @param sColLength {@link String}<br>
	 * @param sColPrecision {@link String}<br>
	 * @param lNbLigneMini {@link Long}<br>
	 * @param lNbLigneMaxi {@link Long}<br>
	 * @param pOfConsultableColumnSet {@link String}<br>
	 * @param bFromRepertory {@link Boolean}<br>
	 * @return {@link String} ( code SQL )<br>
	 */
	@Override
	public String buildTableSql(final String pTableName,
																final String sColName, final String sColLength, 
																final String sColPrecision, 
																final long lNbLigneMini, final long lNbLigneMaxi, 
																final String pOfConsultableColumnSet , final boolean bFromRepertory) {
		return PropertyDescriber.buildRangeKey(pTableName , sColName, sColLength, sColPrecision, lNbLigneMini, lNbLigneMaxi, pOfConsultableColumnSet, bFromRepertory);
	}

	/**
	 * Réinitialise l'objet et ferme la connexion si elle est valide.<br>
	 * <br>
	 */
	@Override
	public void clearAffixes() {
		super.clearAffixes();
		if (isValid()) {
			close();
		}
		cursor = null;
	    database = null;
	}

	/**
	 * Exécute une requête SQL sans la retenir en mémoire.<br>
	 * <br>
	 * @param pStrSql {@link String} ( Requete SQL à évaluer )<br>
	 * @param pbNoField {@link Integer}<br>
	 * @return {@link Boolean} ( resultat )<br>
	 */
	@Override
	public boolean execute(final String pStrSql, final int pbNoField) {
		return executeStatement(pStrSql, null,  pbNoField , true);
	}

	/**
	 * Exécute une requête SQL paramétrée sans la retenir en mémoire.<br>
	 * <br>
	 * @param pStrSql {@link String} ( Requete SQL à évaluer )<br>
	 * @param pbNoField {@link Integer}<br>
	 * @param pOfInputMappingSet {@link Object}[] ( paramètres )<br>
	 * @return {@link Boolean} ( resultat )<br>
	 */
	@Override
	public boolean executeWithArgs( final String pStrSql, final int pbNoField, final  Object[] pOfInputMappingSet ) {
		return executeStatement(pStrSql, pOfInputMappingSet, pbNoField, true);
	}

	/**
	 * Essaye de connecter à la base<br>
	 * <br>
	 * @param pStrPreviousName {@link String} ( Chemin du fichier de la base )<br>
	 * @param pStrUser {@link String} ( Utilisateur )<br>
	 * @param pStrPassword {@link String} ( Mot de passe )<br>
	 * @param pStrConnection {@link String} ( Nom de la base )<br>
	 * @param pStrOptions {@link String} ( Options de connexion )<br>
	 * @return {@link Boolean} ( resultat )<br>
	 */
	@Override
	public boolean open(final String pStrPreviousName, final String pStrUser, final String pStrPassword , final String pStrConnection , final String pStrOptions) {
		boolean bConnected = true;
		String projName = pStrConnection;
		try {
			if (database != null)	{
				// Clos si était ouvert
				DebugLog.debug(strings2[20]);
				database.close();
			}
			if (projName.equals("")) {
				// Nom déduit du nom de l'application
				projName = Converter.toIdentifier(WDProjet.getInstance().getNomApplication() , false) + SQLiteConnection.strings2[19];
			}
			if(!(projName.equalsIgnoreCase(pStrPreviousName)) && !pStrPreviousName.equals("")) {
				String sPath = Base64.replace(pStrPreviousName , SQLiteConnection.strings2[16], FileUtils2.addTrailingSeparator( SessionContext.getCurrentInstance().getLabel() ));
				java.io.File fic = FileUtils2.toFile(sPath);
				if(!fic.exists() && sPath.length()>0 && sPath.charAt(0) != File.separatorChar) {
					fic = new java.io.File( FileUtils2.addTrailingSeparator( DeviceInfo.getFilesDirectory().getPath() ) + sPath);
				}
				if(!fic.exists()) {
					// Créé le fichier
					boolean bTestCreatedRep=false;
					try {
						fic.getParentFile().mkdirs();
						bTestCreatedRep=fic.createNewFile();
					} catch (Exception e) {
						DebugLog.logException(SQLiteConnection.strings2[17], e);
					}
					if(!bTestCreatedRep) {
						WDErreurManager.throwError( WDMSG.getMessageWithArg( SQLiteConnection.strings2[18], fic.getPath() ));
					}
				}
				database = SQLiteDatabase.openDatabase(fic.getPath() , null , SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
			} else {	
				String sFileName = Converter.toLowerIdentifier(projName);
				java.io.File fic = new java.io.File(DeviceInfo.getFilesDirectory() , sFileName);
				if(fic.exists()) {
					projName = sFileName;
				}
				database = ActivityRegistry.getActivity().openOrCreateDatabase(projName ,  SQLiteDatabase.OPEN_READWRITE, null);
			}
			prefix = projName;
		}catch(SQLiteException sqle) {
			WDErreurManager.throwError( WDMSG.getMessageWith2Args(SQLiteConnection.strings2[15],"",projName)+"\n"+WDMSG.getMessageWith3Args(strings2[0], projName, "" , sqle.getMessage() ));
		}
		return (database == null) ? false: bConnected;
	}

	/**
	 * Exécute une requête SQL et la retenant en mémoire. <br>
	 * <br>
	 * @param pStrSql : {@link String} ( Requete SQL à évaluer )<br>
	 * @param pbIsSelect : {@link Boolean} ( Est un select ? )<br>
	 * @return boolean bSuccess<br>
	 */
	@Override
	public boolean runQuery(final String pStrSql, final boolean pbIsSelect) {
		boolean bSuccess = false;
		if(isOpen()) {
			Cursor cursor = null;
			try {
				if(pbIsSelect || pStrSql.trim().toUpperCase().startsWith(SQLiteConnection.strings2[8])) {
					cursor = database.rawQuery(pStrSql, null);
					this.cursor = cursor;	
				} else {
					database.execSQL(pStrSql);
				}
				clearError();
				bSuccess= true;
			}  catch (SQLiteException sqle) {
				errorCode=translateError(sqle);
				errorMessage=sqle.getLocalizedMessage();
			} finally {
				if(!pbIsSelect && cursor != null) {
					try {
						this.cursor = null;
						cursor.close();
					} catch (SQLiteException sqle) {
						errorCode=translateError(sqle);
						errorMessage=sqle.getLocalizedMessage();
						bSuccess = false;
					}
				}
			}
		} else {
			DebugLog.debug(SQLiteConnection.strings2[7]);
		}
		return bSuccess;
	}

	/**
	 * Exécute une requête SQL paramétrée et retient son résultat en mémoire. <br>
	 * Les paramètres sont passés sous forme de texte.<br>
	 * <br>
	 * @param pStrSql : {@link String} ( Requete SQL à évaluer )<br>
	 * @param pOfInputMappingSet : {@link Object}[] ( paramètres )<br>
	 * @return boolean bSuccess<br>
	 */
	@Override
	public boolean runQueryWithArgs(final String pStrSql, final Object[] pOfInputMappingSet) {
		boolean bSuccess = false;
		if(isOpen()) {
			final String[] lstArgs = new String[pOfInputMappingSet.length];
			for (int dwParam=0;dwParam<lstArgs.length;++dwParam) {
				final Object oArg = pOfInputMappingSet[dwParam];
				lstArgs[dwParam] = (oArg instanceof WDObjet) ? ((WDObjet) oArg).getString() : String.valueOf(oArg);
			}
			try {
				this.cursor = database.rawQuery(pStrSql, lstArgs);
				clearError();
				bSuccess= true;
			}  catch (SQLiteException sqle) {
				errorCode=translateError(sqle);
				errorMessage=sqle.getLocalizedMessage();
			}
		} else {
			DebugLog.debug(SQLiteConnection.strings2[7]);
		}
		return bSuccess;
	}

	/**
	 * Exécute une requête SQL préparé avec des paramètres.<br>
	 * <br>
	 * @param pStrSql {@link String} ( Requete SQL à évaluer )<br>
	 * @param pOfInputMappingSet {@link Object}[] ( paramètres )<br>
	 * @return {@link Boolean} ( resultat )<br>
	 */
	@Override
	public boolean executeParams(final String pStrSql , final Object[] pOfInputMappingSet) {
		return executeStatement(pStrSql , pOfInputMappingSet , 0 , false);
	}

	/**
	 * Exécute une requête SQL préparé avec des paramètres.<br>
	 * (utilisé par les autres )<br>
	 * <br>
	 * @param pStrSql {@link String} ( Requete SQL à évaluer )<br>
	 * @param pOfInputMappingSet {@link Object}[] ( paramètres )<br>
	 * @param pbNoField {@link Integer}<br>
	 * @param pbNotReturnAutoincrement {@link Boolean} ( Ne pas récupérer l'identifiant inséré ? )<br>
	 * @return {@link Boolean} ( resultat )<br>
	 */
	public boolean executeStatement(final String pStrSql , final Object[] pOfInputMappingSet , final int pbNoField , final boolean pbNotReturnAutoincrement) {
		boolean bSuccess = false;
		if(!isOpen()) {
	    	// Connexion fermée
	    	DebugLog.debug(SQLiteConnection.strings2[7]);
		} else {
			SQLiteStatement pCompiledSql=null;
			try {
				pCompiledSql=database.compileStatement(pStrSql);
				// Associe les paramètres si nécessaire
				if (pOfInputMappingSet!=null&&pOfInputMappingSet.length>0) {
					bindArgs(pCompiledSql , pOfInputMappingSet);
				}
				if(pbNotReturnAutoincrement) {
					pCompiledSql.execute();
				} else {
					lastInsertId = pCompiledSql.executeInsert();
				}
				clearError();
				bSuccess = true;
			}  catch (SQLiteException sqle) {
				errorCode=translateError(sqle);
				errorMessage=sqle.getLocalizedMessage();
			} finally {
				if (pCompiledSql!=null) {
					pCompiledSql.close();
				}
			}
		}
		return bSuccess;
	}

	/**
	 * Méthode permettant l'exécution de plusieurs requêtes SQL.<br>
	 * S'arrête à la première requête en échec.<br>
	 * <br>
	 * @param pOfStrSql {@link String}[] ( Requetes SQL à évaluer )<br>
	 * @return {@link Boolean} ( resultat )<br>
	 */
	@Override
	public boolean executeAll(final String[] pOfStrSql) {
		boolean bRes = true;
		final int dwNbSql = pOfStrSql.length;
		for (int dwIdx = 0; dwIdx < dwNbSql; dwIdx++) {
			if(!runQuery(pOfStrSql[dwIdx], false)) {
				bRes = false;
				break;
			}
		}
		return bRes;
	}

	/**
	 * Lit une ligne du résultat après avoir sauté des lignes.<br>
	 * <br>
	 * @param lstColumnDescriptor : {@link ColumnDescriptor}[] ( liste des colonnes )<br>
	 * @param piResultCols : {@link Integer} ( Taille du vecteur des colonnes )<br>
	 * @param piSkipRows : {@link Integer} ( Nombre de lignes à parcourir )<br>
	 * @return {@link Object}[] ( valeurs de la ligne, null si absente ou en erreur )<br>
	*/
	@Override
	public Object[] fetchRow(Object[] lstColumnDescriptor, int piResultCols, final int piSkipRows) {
		Object[] lstColData = null;
		if (!isOpen()) {
			DebugLog.debug(SQLiteConnection.strings2[9]);
		}
		else {
			if(cursor != null && !cursor.isClosed()) {
				try {
					boolean bExist=true;
					int dwSkips=0;
					while (bExist&&dwSkips<piSkipRows)	{
						bExist=cursor.moveToNext();
						++dwSkips;
					}
					if (bExist&&dwSkips>=piSkipRows) {
						lstColData = new Object[piResultCols];													
						ColumnDescriptor colDesc;
						int dwColunNum=0, dwColIndex=0;
						int typeField=0;
						for (int i=0;i<lstColumnDescriptor.length;++i){
							colDesc=(ColumnDescriptor)lstColumnDescriptor[i];
							if (colDesc.isComposite()) {
								++dwColunNum;
							}else {
								dwColIndex=colDesc.getIndex();
								final int dwCursorPos= dwColIndex-dwColunNum;
								typeField=colDesc.getType();
								lstColData[dwColIndex] = readColumn(dwCursorPos , typeField);
							}
						}
					}
				} catch (SQLiteException sqle) {
					errorCode=translateError(sqle);
					errorMessage=sqle.getLocalizedMessage();
					return null;
				} finally {
					if (cursor != null) {
						cursor.close();
						cursor = null;
					}
				}
				clearError();
			} else {
				// Aucun curseur ouvert
				DebugLog.debug(SQLiteConnection.strings2[10]);
			}
		}
		return lstColData;
	}

	/**
	 * Renvoie la description SQL d'une colonne de la source de données.<br>
	 * <br>
	 * @return {@link String} ( code converti )<br>
	 */
	@Override
	public String buildFieldExpression( final HFDataSource pDataSource, final ColumnDescriptor pColDes) {
		return PropertyDescriber.describeColumn(pDataSource, pColDes);
	}

	/**
	 * Fonction de conversion d'un type SQL pour la base.<br>
	 * <br>
	 * @return {@link String} ( code converti )<br>
	 */
	@Override
	public String escape(final String sSqlType) {
		return PropertyDescriber.withPrefix(sSqlType);
	}

	/**
	 * Ferme l'objet Connection.<br>
	 * <br>
	 * @return {@link Boolean} ( état du nettoyage )<br>
	 */
	@Override
	public boolean close() {
		if(cursor!=null) {
			cursor.close();
			cursor=null;
		}
		if(isOpen()) {
			database.close();
		} else {
			DebugLog.debug(SQLiteConnection.strings2[11]);
		}
		boolean bClosed = !database.isOpen();
		if (bClosed) {
			database = null;
		}
		return bClosed;
	}

	/**
	 * Obtention des noms de colonnes de la source de données<br>
	 * <br>
	 * @return {@link String}[] ( liste des noms de colonnes )<br>
	 */
	@Override
	public String[] buildCreateTableSql(final HFDataSource pDataSource) {
		return PropertyDescriber.describeAll(pDataSource);
	}

	/**
	 * Retourne la valeur suivante pour la colonne clé.<br>
	 * <br>
	 * @param pDataSource {@link HFDataSource} ( Table interrogée )<br>
	 * @param pKeyColumn {@link ColumnDescriptor} ( Colonne utilisé )<br>
	 * @return {@link Long} ( Valeur, -1 en cas d'erreur )<br>
	 */
	@Override
	public long nextSequenceValue(final HFDataSource pDataSource, final ColumnDescriptor pKeyColumn) {
		long lReturn=-1;
		if (!isOpen()) {
			// Connexion fermée
			DebugLog.debug(SQLiteConnection.strings2[7]);
		} else {
			SQLiteStatement pCompiledSql=null;
			try {
				StringBuffer sSql = new StringBuffer();
				sSql.append(SQLiteConnection.strings2[14]).append(pKeyColumn.getName()).append(SQLiteConnection.strings2[13])
									.append(pDataSource.getPhysicalNameWith(true , this));					
				pCompiledSql=database.compileStatement(sSql.toString());
				lReturn=pCompiledSql.simpleQueryForLong();
				++lReturn;
			} catch (SQLiteException sqle) {
				errorCode=translateError(sqle);
				errorMessage=sqle.getLocalizedMessage();
			} finally {
				if (pCompiledSql!=null) {
					pCompiledSql.close();
				}
			}	
		}
		return lReturn;
	}

	/**
	 * Renvoie true si la base est ouverte<br>
	 * <br>
	 * @return {@link Boolean} ( résultat du test )<br>
	 */
	@Override
	public boolean isOpen() {
		return (database != null && database.isOpen());
	}

	/**
	 * Obtention du délimiteur des noms de colonnes ( aucun )<br>
	 * <br>
	 * @return {@link String} ( Délimiteur )<br>
	 */
	@Override
	public String getDelimiter() {
		return "";
	}

	/**
	 * Détermine si une colonne d’une source de données est valide.<br>
	 * <br>
	 * @param pDataSource {@link HFDataSource} ( Source de données )<br>
	 * @param pDtSource {@link ColumnDescriptor} ( Colonne à interroger )<br>
	 * @return {@link Boolean} ( toujours true )<br>
	 */
	@Override
	public boolean isValidColumn(final HFDataSource pDataSource, final ColumnDescriptor pDtSource) {
		return true;
	}

	/**
	 * Détermine si une connexion à la base est valide.<br>
	 * <br>
	 * @return {@link Boolean} ( Etat )<br>
	 */
	@Override
	public boolean isValid() {
		return isOpen();
	}

	/**
	 * Retourne le code de la dernière erreur.<br>
	 * <br>
	 * @return {@link Integer} ( code d'erreur )<br>
	 */
	@Override
	public int getHFErrorCode() {
		return this.errorCode;
	}

	/**
	 * Obtention de l'identifiant de la dernière ligne insérée<br>
	 * <br>
	 * @return {@link Object} ( identifiant )<br>
	 */
	@Override
	public Object getGeneratedKey() {
		return Long.valueOf(lastInsertId);
	}

	/**
	 * Retourne la chaîne caractéristique de la connexion<br>
	 * <br>
	 * @return {@link String}<br>
	 */
	@Override
	public String getProviderName() {
		return SQLiteConnection.strings2[2];
	}

	/**
	 * Détermine si la Connexion peut faire des réponse multi ligne.<br>
	 * <br>
	 * @return {@link Boolean} ( True. )<br>
	 */
	@Override
	public boolean isMultiValue() {
		return true;
	}

	/**
	 * Fermeture de l'objet Connection.<br>
	 */
	@Override
	public void finish() {
		try {
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}
			if (database != null) {
				database.close();
				database = null;
			}			
		} catch (SQLiteException sqle) {
			WDErreurManager.throwError( WDMSG.formatMessage(SQLiteConnection.strings2[1])+"\n"+WDMSG.getMessageWith3Args(SQLiteConnection.strings2[0], "", String.valueOf(0) , sqle.getMessage() ));
		}
	}

}
