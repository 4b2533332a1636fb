/*
 * Every session call that needs the engine fails. Most build their error through absent(), which
 * throws a ConnexionStateException whose message is getLibraryName(). declareFile, freeFile and
 * getFileHandle throw HFException with the same text instead. Only a few calls return without
 * throwing: init and closeSession do nothing, getContext gives 0, isRemote gives false, and
 * duplicate gives a new WDHF that fails the same way. A caller can therefore create and copy a
 * session but cannot open, read or query anything through it.
 */
package fr.pcsoft.wdjava.api.WDHF;

import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.ConnexionStateException;
import fr.pcsoft.wdjava.framework.exception.HFException;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.hf.rmi.FieldBinding;
import fr.pcsoft.wdjava.framework.hf.rmi.RemoteRecord;
import fr.pcsoft.wdjava.framework.hf.rmi.ResultRows;

/**
 * Stand-in for the JNI wrapper of the native HF data engine, whose library cannot be had here.
 * The engine reports itself absent: the jni methods are native methods with no library behind them (a call throws
 * UnsatisfiedLinkError, as it would with the library missing) and the session methods throw ConnexionStateException.
 */
public class WDHF implements HFSession
{
	/**
	 * Nothing to load: the native library is absent.
	 */
	public void init()
	{
	}

	public long getContext()
	{
		return 0L;
	}

	public String getLibraryName()
	{
		return "native HF engine (absent)";
	}

	private ConnexionStateException absent()
	{
		return new ConnexionStateException(getLibraryName());
	}

	public native boolean jniGetHEnDehors(long ctx, long p1);
	public native boolean jniGetHTrouve(long ctx, long p1);
	public native long jniGetIdConnexionHF(long ctx, String p1);
	public native long jniGetIdRubriqueHF(long ctx, long p1, String p2);
	public native String jniGetNomPhysique(long ctx, long p1);
	public native boolean jniGetNouvelEnregistrement(long ctx, long p1);
	public native long jniGetPropFichierLong(long ctx, long p1, int p2);
	public native String jniGetPropFichierString(long ctx, long p1, int p2);
	public native long jniGetPropRubriqueLong(long ctx, long p1, long p2, int p3);
	public native String jniGetPropRubriqueString(long ctx, long p1, long p2, int p3);
	public native boolean jniHActiveFiltre(long ctx, long p1);
	public native boolean jniHAjoute(long ctx, long p1, int p2);
	public native boolean jniHAlias(long ctx, long p1, String p2);
	public native boolean jniHAliasTous(long ctx);
	public native boolean jniHAnnuleAlias(long ctx, String p1);
	public native boolean jniHAnnuleDeclaration(long ctx, long p1);
	public native boolean jniHAnnuleRecherche(long ctx, long p1, long p2);
	public native boolean jniHAvance(long ctx, long p1, long p2, long p3, int p4);
	public native boolean jniHBloqueNumEnr(long ctx, long p1, long p2, int p3);
	public native boolean jniHChangeCle(long ctx, long p1, long p2, int p3);
	public native boolean jniHChangeConnexion(long ctx, long p1, long p2);
	public native boolean jniHChangeConnexionTous(long ctx, long p1);
	public native boolean jniHChangeNom(long ctx, long p1, String p2);
	public native boolean jniHChangeRep(long ctx, String p1, String p2);
	public native String jniHConstruitValCle(long ctx, long p1, long p2, String[] p3);
	public native boolean jniHCreation(long ctx, long p1, String p2, String p3, String p4, int p5);
	public native boolean jniHCreationSiInexistant(long ctx, long p1, String p2, String p3, String p4, int p5);
	public native boolean jniHDebloqueNumEnr(long ctx, long p1, long p2);
	public native boolean jniHDecritConnexion(long ctx, String p1, String p2, String p3, String p4, String p5, String p6, int p7, String p8, int p9);
	public native boolean jniHDernier(long ctx, long p1, long p2, int p3);
	public native boolean jniHDesactiveFiltre(long ctx, long p1);
	public native int jniHErreur(long ctx, int p1);
	public native boolean jniHErreurBlocage(long ctx);
	public native boolean jniHErreurDoublon(long ctx);
	public native String jniHErreurInfo(long ctx, int p1);
	public native boolean jniHErreurIntegrite(long ctx);
	public native boolean jniHErreurMotDePasse(long ctx);
	public native boolean jniHExecuteRequete(long ctx, long p1, long p2, int p3, String[] p4);
	public native boolean jniHExecuteRequeteSQL(long ctx, long p1, long p2, int p3, String p4);
	public native boolean jniHFerme(long ctx, long p1);
	public native boolean jniHFermeConnexion(long ctx, long p1);
	public native String jniHFiltreBinBin(long ctx, long p1, long p2, byte[] p3, byte[] p4, String p5);
	public native String jniHFiltreBinString(long ctx, long p1, long p2, byte[] p3, String p4, String p5);
	public native String jniHFiltreCommencePar(long ctx, long p1, long p2, String[] p3);
	public native String jniHFiltreCommenceParBin(long ctx, long p1, long p2, byte[] p3);
	public native String jniHFiltreIdentique(long ctx, long p1, long p2, String[] p3);
	public native String jniHFiltreIdentiqueBin(long ctx, long p1, long p2, byte[] p3);
	public native String jniHFiltreStringBin(long ctx, long p1, long p2, String p3, byte[] p4, String p5);
	public native String jniHFiltreStringString(long ctx, long p1, long p2, String p3, String p4, String p5);
	public native void jniHForceEcriture(long ctx, long p1);
	public native void jniHForceEcritureTous(long ctx);
	public native boolean jniHLiberePosition(long ctx, int p1);
	public native String jniHListeRubrique(long ctx, long p1, String p2, String p3, int p4);
	public native boolean jniHLit(long ctx, long p1, long p2, int p3);
	public native boolean jniHLitDernier(long ctx, long p1, long p2, int p3);
	public native boolean jniHLitPrecedent(long ctx, long p1, long p2, int p3);
	public native boolean jniHLitPremier(long ctx, long p1, long p2, int p3);
	public native boolean jniHLitRechercheDernier(long ctx, long p1, long p2, String p3, int p4);
	public native boolean jniHLitRechercheDernierBin(long ctx, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHLitRecherchePremier(long ctx, long p1, long p2, String p3, int p4);
	public native boolean jniHLitRecherchePremierBin(long ctx, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHLitSuivant(long ctx, long p1, long p2, int p3);
	public native int jniHMode(long ctx, long p1, int p2, int p3);
	public native int jniHModeTous(long ctx, int p1, int p2);
	public native boolean jniHModifie(long ctx, long p1, long p2, int p3);
	public native boolean jniHModifie(long ctx, long p1, int p2);
	public native long jniHNbEnr(long ctx, long p1, int p2);
	public native long jniHNumEnr(long ctx, long p1);
	public native boolean jniHOuvre(long ctx, long p1, String p2, int p3);
	public native boolean jniHOuvreAnalyse(long ctx, String p1, String p2, String p3, String p4, String p5);
	public native boolean jniHOuvreConnexion(long ctx, long p1);
	public native boolean jniHOuvreNouvelleConnexion(long ctx, long p1, String p2, String p3, String p4, String p5, String p6, int p7, String p8, int p9);
	public native boolean jniHPasse(long ctx, String p1, String p2);
	public native int jniHPositionCourante(long ctx, long p1, long p2, int p3);
	public native boolean jniHPrecedent(long ctx, long p1, long p2, int p3);
	public native boolean jniHPremier(long ctx, long p1, long p2, int p3);
	public native boolean jniHRaz(long ctx, long p1, long p2);
	public native boolean jniHRazTous(long ctx, long p1);
	public native boolean jniHRechercheDernier(long ctx, long p1, long p2, String p3, int p4);
	public native boolean jniHRechercheDernierBin(long ctx, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHRecherchePremier(long ctx, long p1, long p2, String p3, int p4);
	public native boolean jniHRecherchePremierBin(long ctx, long p1, long p2, byte[] p3, int p4);
	public native boolean jniHRecule(long ctx, long p1, long p2, long p3, int p4);
	public native boolean jniHRetourPosition(long ctx, long p1, int p2, int p3);
	public native int jniHSauvePosition(long ctx, long p1, long p2);
	public native boolean jniHSuivant(long ctx, long p1, long p2, int p3);
	public native boolean jniHSupprime(long ctx, long p1, long p2, int p3);
	public native int jniHVerifieStruture(long ctx, long p1, int p2);
	public native int jniHVerifieStrutureTous(long ctx, int p1);
	public native int jniHVersion(long ctx, long p1);
	public native boolean jniIsErreurFatale(long ctx);
	public native boolean jniIsNull(long ctx, long p1, long p2);
	public native void jniLibererIdConnexion(long ctx, long p1);
	public native int jniSQLAvance(long ctx, String p1);
	public native String jniSQLBase(long ctx);
	public native String jniSQLCol(long ctx, String p1, int p2);
	public native String jniSQLColonne(long ctx, String p1, boolean p2);
	public native String jniSQLColonneTable(long ctx, int p1, String p2, boolean p3);
	public native int jniSQLConnecte(long ctx, String p1, String p2, String p3, String p4, String p5, String p6, String p7);
	public native int jniSQLConnexion(long ctx);
	public native void jniSQLDeconnecte(long ctx);
	public native void jniSQLDernier(long ctx, String p1);
	public native int jniSQLEnCours(long ctx);
	public native boolean jniSQLEnDehors(long ctx);
	public native String jniSQLErreur(long ctx);
	public native int jniSQLExec(long ctx, String p1, String p2);
	public native void jniSQLFerme(long ctx, String p1);
	public native void jniSQLInfoGene(long ctx, String p1);
	public native String jniSQLListeTables(long ctx, boolean p1, boolean p2);
	public native String jniSQLLitCol(long ctx, String p1, int p2);
	public native byte[] jniSQLLitMemo(long ctx, String p1, int p2);
	public native String jniSQLLitMemoTexte(long ctx, String p1, int p2);
	public native String jniSQLMesErreur(long ctx);
	public native void jniSQLModifie(long ctx, String p1, int p2, String p3);
	public native int jniSQLNbCol(long ctx);
	public native int jniSQLNbLig(long ctx);
	public native void jniSQLPositionne(long ctx, String p1, int p2);
	public native void jniSQLPrecedent(long ctx, String p1);
	public native void jniSQLPremier(long ctx, String p1, int p2);
	public native boolean jniSQLRecupEnCours(long ctx);
	public native int jniSQLRequete(long ctx);
	public native void jniSQLSuivant(long ctx, String p1);
	public native String[] jniSQLTitreCol(long ctx);
	public native boolean jniSQLTransaction(long ctx, int p1);
	public native void jniSetValeurNull(long ctx, long p1, long p2);

	public native short getShort(long idRubrique);
	public native byte getByte(long idRubrique);
	public native int getInt(long idRubrique);
	public native float getFloat(long idRubrique);
	public native double getDouble(long idRubrique);
	public native long getLong(long idRubrique);
	public native String getString(long idRubrique);
	public native byte[] getBinary(long idRubrique);
	public native boolean getBoolean(long idRubrique);
	public native void setShort(long idRubrique, short value);
	public native void setByte(long idRubrique, byte value);
	public native void setInt(long idRubrique, int value);
	public native void setFloat(long idRubrique, float value);
	public native void setDouble(long idRubrique, double value);
	public native void setLong(long idRubrique, long value);
	public native void setString(long idRubrique, String value);
	public native void setBinary(long idRubrique, byte[] value);
	public native void setBoolean(long idRubrique, boolean value);
	public native void closeFiles(long[] files);
	public native void freeBuffers(long[] idRubriques);
	public native void releaseFile(long file);
	public native long tableVirtualMove(long ctx, long handle, long idrub, long idkey, int direction);
	public native boolean isNbEnrNeedParse(long ctx, long file, long iTdp);
	public native boolean isCanGiveNbEnrWhileFilling(long ctx, long file);
	public native long getNbEnrWhileFilling(long ctx, long file);

	public int hModeTous(int side, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public int sqlExec(String query, String command) throws HFException, ConnexionStateException { throw absent(); }
	public int sqlConnecte(String source, String login, String pwd, String database, String type, String provider, String options) throws HFException, ConnexionStateException { throw absent(); }
	public long getRubriqueId(long file, int index, boolean refresh) throws HFException, ConnexionStateException { throw absent(); }
	public long getIdRubriqueHF(long file, String name) throws HFException, ConnexionStateException { throw absent(); }
	public long declareFile(String filename, FieldBinding[] ba) throws HFException { throw new HFException(getLibraryName()); }
	public long tableVirtualMove(long handle, long idrub, long idkey, int direction) throws HFException, ConnexionStateException { throw absent(); }
	public String hFiltre(long handle, long idfiledepart, String formatcol, String formatrec, String formatfin) throws HFException, ConnexionStateException { throw absent(); }
	public String hFiltre(long handle, long idfiledepart, String formatcol, byte[] formatrec, String formatfin) throws HFException, ConnexionStateException { throw absent(); }
	public String hFiltreCommencePar(long handle, long idfiledepart, byte[] formatcol) throws HFException, ConnexionStateException { throw absent(); }
	public String hFiltre(long handle, long idfiledepart, byte[] formatcol, String formatrec, String formatfin) throws HFException, ConnexionStateException { throw absent(); }
	public String hFiltre(long handle, long idfiledepart, byte[] formatcol, byte[] formatrec, String formatfin) throws HFException, ConnexionStateException { throw absent(); }
	public String hFiltreCommencePar(long handle, long idfiledepart, String[] rubriques) throws HFException, ConnexionStateException { throw absent(); }
	public String hListeRubrique(long handle, String tablename, String filename, int accesMode) throws HFException, ConnexionStateException { throw absent(); }
	public boolean sqlTransaction(int i) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hExecuteRequeteSQL(long handle, int side, String hkey) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hExecuteRequete(long handle, int side, String[] keysvalues) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hChangeConnexion(long fileClient, long fileServeur) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hSupprime(long file, long idcle, int accesMode) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hExecuteRequeteSQL(long file, long idcle, int side, String hkey) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hExecuteRequete(long file, long idcle, int side, String[] keysvalues) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hOuvre(long file, String origServer, int accesMode) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hCreation(long file, String origServer, String bufferOperation, String bufferCommande, int poolSize) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hOuvreNouvelleConnexion(long file, String origName, String host, String login, String pwd, String database, int driver, String bufferOperation, int poolSize) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hAjoute(ResultRows rows, long file, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hModifie(ResultRows rows, long file, long idkey, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hOuvreAnalyse(String name, String cs, String userRead, String userWhite, String path) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hDecritConnexion(String connectionName, String host, String login, String pwd, String database, String asserv, int driver, String bufferOperation, int poolSize) throws HFException, ConnexionStateException { throw absent(); }
	public HFSession duplicate() throws HFException { return new WDHF(); }
	public ResultRows hRaz(long file, int accesMode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hRetourPosition(long file, int accesMode, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hAjoute(ResultRows rows, int index, long file, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hModifie(ResultRows rows, int index, long file, long idkey, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hLitPremierDernier(boolean premier, long file, int index, int accesmode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hAvanceRecule(boolean premier, long file, int index, long accessMode, int way) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hLitRecherche(boolean premier, long file, int index, String uv, int accesmode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hLitRecherche(boolean premier, long file, int index, byte[] uv, int accesmode) throws HFException, ConnexionStateException { throw absent(); }
	public String sqlColonneTable(int elementIter, String filename, boolean withIndexes) throws HFException, ConnexionStateException { throw absent(); }
	public String sqlLitCol(String command, int iter) throws HFException, ConnexionStateException { throw absent(); }
	public String sqlColonne(String database, boolean withValues) throws HFException, ConnexionStateException { throw absent(); }
	public String sqlListeTables(boolean tables, boolean vues) throws HFException, ConnexionStateException { throw absent(); }
	public void freeFile(long pFile) throws HFException, WDException { throw new HFException(getLibraryName()); }
	public void sqlInfoGene(String database) throws HFException, ConnexionStateException { throw absent(); }
	public void sqlModifie(String database, int side, String nameOfCol) throws HFException, ConnexionStateException { throw absent(); }
	public boolean isRemote() throws HFException { return false; }
	public int hErreur(int mode) throws HFException, ConnexionStateException { throw absent(); }
	public int hMode(long file, int side, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public int hPositionCourante(long file, long idcle, int sens) throws HFException, ConnexionStateException { throw absent(); }
	public int sqlAvance(String simulation) throws HFException, ConnexionStateException { throw absent(); }
	public long hNbEnr(long handle, int iter) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hModifie(ResultRows rows, int index, long file, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hPremierDernier(boolean premier, long file, int index, int accesMode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hRecherche(boolean premier, long file, int index, String uv, int accesmode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hRecherche(boolean premier, long file, int index, byte[] uv, int accesmode) throws HFException, ConnexionStateException { throw absent(); }
	public String hFiltreIdentique(long idfichier, long idkey, byte[] ui) throws HFException, ConnexionStateException { throw absent(); }
	public String hFiltreIdentique(long idfichier, long idkey, String[] ui) throws HFException, ConnexionStateException { throw absent(); }
	public String hFiltre(long file, String name) throws HFException, ConnexionStateException { throw absent(); }
	public String sqlCol(String fileName, int indexField) throws HFException, ConnexionStateException { throw absent(); }
	public void sqlDeconnecte() throws HFException, ConnexionStateException { throw absent(); }
	public void libererIdConnexion(long idfichier) throws HFException, WDException, ConnexionStateException { throw absent(); }
	public boolean hAnnuleRecherche(long fls, long newfile) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hCreationSiInexistant(long pFile, String filename, String userRead, String userWhite, int poolSize) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hModifie(ResultRows rows, long file, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hPasse(String specification, String filesPattern) throws HFException, ConnexionStateException { throw absent(); }
	public int hVerifieStructure(long pFile, int iControlMode) throws HFException, ConnexionStateException { throw absent(); }
	public int hSauvePosition(long file, long idcle) throws HFException, ConnexionStateException { throw absent(); }
	public WDChaine hConstruitValCle(long idfichier, long idrub, String[] values) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hLit(long file, long filePos, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hLitSuivantPrecedent(boolean suivant, long file, int accesmode, int sens) throws HFException, ConnexionStateException { throw absent(); }
	public String sqlBase() throws HFException, ConnexionStateException { throw absent(); }
	public String hErreurInfo(int mode) throws HFException, ConnexionStateException { throw absent(); }
	public void sqlSuivant(String command) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hOuvreConnexion(long pFile) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hAlias(long file, String path) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hChangeRep(String target, String owner) throws HFException, ConnexionStateException { throw absent(); }
	public byte[] sqlLitMemo(String command, int iter) throws HFException, ConnexionStateException { throw absent(); }
	public int sqlConnexion() throws HFException, ConnexionStateException { throw absent(); }
	public long getPropFichierLong(long file, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public ResultRows hSuivantPrecedent(boolean suivant, long file, int accesmode, int sens) throws HFException, ConnexionStateException { throw absent(); }
	public String sqlLitMemoTexte(String command, int iter) throws HFException, ConnexionStateException { throw absent(); }
	public void sqlPrecedent(String command) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hLiberePosition(int iter) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hChangeConnexionTous(long newClient) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hDebloqueNumEnr(long pFile, long idpos) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hChangeCle(long file, long idcle, int accesMode) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hChangeNom(long file, String path) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hOuvreAnalyse(String name, String analyseFile) throws HFException, ConnexionStateException { throw absent(); }
	public int sqlEnCours() throws HFException, ConnexionStateException { throw absent(); }
	public Object convert(String source, String format) throws HFException, ConnexionStateException { throw absent(); }
	public String getPropFichierString(long file, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public void sqlFerme(String command) throws HFException, ConnexionStateException { throw absent(); }
	public void sqlPremier(String command, int iter) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hFermeConnexion(long pFile) throws HFException, ConnexionStateException { throw absent(); }
	public boolean isNbEnrNeedParse(long pFile, long iTdp) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hBloqueNumEnr(long pFile, long iTdp, int iEnTDP) throws HFException, ConnexionStateException { throw absent(); }
	public long getPropRubriqueLong(long file, long idrub, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public void sqlDernier(String command) throws HFException, ConnexionStateException { throw absent(); }
	public void sqlPositionne(String command, int iter) throws HFException, ConnexionStateException { throw absent(); }
	public boolean sqlEnDehors() throws HFException, ConnexionStateException { throw absent(); }
	public boolean hFerme(long pFile) throws HFException, ConnexionStateException { throw absent(); }
	public boolean isNull(long idfichier, long idrub) throws ConnexionStateException { throw absent(); }
	public ResultRows hRazTous(long file) throws HFException, ConnexionStateException { throw absent(); }
	public String sqlErreur() throws HFException, ConnexionStateException { throw absent(); }
	public String getPropRubriqueString(long idfichier, long idrub, int mode) throws HFException, ConnexionStateException { throw absent(); }
	public void setValeurNull(long idfichier, long idrub) throws ConnexionStateException { throw absent(); }
	public boolean hPasse(String userpass) throws HFException, ConnexionStateException { throw absent(); }
	public int hSauvePosition(long file) throws HFException, ConnexionStateException { throw absent(); }
	public long getIdConnexionHF(String name) throws HFException, ConnexionStateException { throw absent(); }
	public String sqlMesErreur() throws HFException, ConnexionStateException { throw absent(); }
	public int sqlNbCol() throws HFException, ConnexionStateException { throw absent(); }
	public long getFileHandle(String name) throws HFException { throw new HFException(getLibraryName()); }
	public boolean hActiveFiltre(long idfichier) throws HFException, ConnexionStateException { throw absent(); }
	public int sqlNbLig() throws HFException, ConnexionStateException { throw absent(); }
	public boolean hDesactiveFiltre(long idfichier) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hAnnuleAlias(String aliasname) throws HFException, ConnexionStateException { throw absent(); }
	public long hNumEnr(long idfichier) throws HFException, ConnexionStateException { throw absent(); }
	public boolean sqlRecupEnCours() throws HFException, ConnexionStateException { throw absent(); }
	public int sqlRequete() throws HFException, ConnexionStateException { throw absent(); }
	public int hVersion(long fichier) throws HFException, ConnexionStateException { throw absent(); }
	public void hForceEcriture(long idfichier) throws HFException, ConnexionStateException { throw absent(); }
	public String[] sqlTitreCol() throws HFException, ConnexionStateException { throw absent(); }
	public String getNomPhysique(long idfichier) throws HFException, ConnexionStateException { throw absent(); }
	public boolean isErreurFatale() throws HFException, ConnexionStateException { throw absent(); }
	public boolean hErreurDoublon() throws HFException, ConnexionStateException { throw absent(); }
	public boolean getNouvelEnregistrement(long file) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hErreurMotDePasse() throws HFException, ConnexionStateException { throw absent(); }
	public boolean hAnnuleDeclaration(long idfichier) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hErreurIntegrite() throws HFException, ConnexionStateException { throw absent(); }
	public boolean isCanGiveNbEnrWhileFilling(long file) throws HFException, ConnexionStateException { throw absent(); }
	public long getNbEnrWhileFilling(long file) throws HFException, ConnexionStateException { throw absent(); }
	public boolean hErreurBlocage() throws HFException, ConnexionStateException { throw absent(); }
	public boolean hAliasTous() throws HFException, ConnexionStateException { throw absent(); }
	public RemoteRecord[] getBindings(long idfichier) throws ConnexionStateException, HFException { throw absent(); }
	public void closeSession() throws HFException, WDException { }
}
