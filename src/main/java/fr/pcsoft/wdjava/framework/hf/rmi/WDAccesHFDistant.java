/*
 * Implements an HFSession whose calls run against a WDHF engine instance and a server object
 * exported at construction, with isRemote always reporting true. Each file handle obtained through
 * declareFile or getBindings is mapped in columnsByHandle to its array of field bindings. Record
 * operations look that array up, push row values into the current record through pushValues before
 * adds and modifications, and read them back through buildResult or readValue after navigation.
 * When the engine rejects a cached field identifier with an IllegalArgumentException, the
 * identifier is refreshed and the access retried. Single-call wrappers turn an
 * UnsatisfiedLinkError into a ConnexionStateException built by errorMessage, while the navigation
 * methods let it propagate. freeFile and closeSession release the cached identifiers and handles,
 * and closeSession also disconnects and unexports the server, after which the instance holds no
 * engine.
 */
package fr.pcsoft.wdjava.framework.hf.rmi;

import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.api.WDHF.HFSession;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ConnexionStateException;
import fr.pcsoft.wdjava.framework.exception.HFException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.rmi.IWDServeurRMI;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * Externalizable with empty writeExternal and readExternal, so a serialized instance carries no
 * field content in the stream; the engine and the binding map are also declared transient.
 */
public class WDAccesHFDistant implements Externalizable, HFSession {
  private static final long serialVersionUID = 1;
  /**
   * Engine every method works through, always passing wdhf.getContext() as the first native
   * argument. It is created and initialised in the constructor and replaced by its own duplicate
   * in duplicate(). closeSession sets it to null, after which any method that dereferences it
   * throws NullPointerException.
   */
  private transient WDHF wdhf;
  /**
   * Maps a file handle, boxed as a Long, to the FieldBinding array declared for it. Lookups build
   * a new Long each time, which works because Long compares by value. It is filled by declareFile
   * and getBindings, emptied per handle by freeFile and fully by closeSession, and a duplicate
   * starts with a new empty map.
   */
  private transient HashMap columnsByHandle;
  /**
   * Server object exported in the constructor and disconnected, unexported and set to null in
   * closeSession; a duplicate shares the same reference because Object.clone copies fields
   * shallowly.
   */
  private IWDServeurRMI server;
  /**
   * Message table built once when the class loads: each entry passes through toChars and then
   * decode. Methods pick an entry by index and pass it to errorMessage as the method-name
   * argument. Entry 67 is the message key errorMessage formats, and entry 98 is the log text used
   * by duplicate when cloning fails.
   */
  private static  String[] literals = {decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") ),
    decode( toChars("") ), decode( toChars("") )};

  
  
  /**
   * Exporte le serveur RMI et initialise la session HyperFile.<br>
   */ 
  public WDAccesHFDistant( IWDServeurRMI p_rmi ) throws HFException {
    // The map must exist before any declareFile or getBindings call, so it is created first.
    columnsByHandle = new HashMap();
    server = p_rmi;
    // The server is exported before the engine exists, so an HFException thrown by init below
    // leaves the export already done.
    server.export();
    wdhf = new WDHF();
    // init runs before any method calls getContext, which every native call below needs as its
    // first argument.
    wdhf.init();
  }
    
  /**
   * Writes nothing, so the stream holds no state for this object.
   */
  @Override
  public void writeExternal( ObjectOutput out ) throws IOException {
  }

  /**
   * Reads nothing, matching writeExternal, so an object restored this way gets none of its fields
   * from the stream.
   */
  @Override
  public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException {
  }

  /**
   * Builds the ResultRows returned by navigation methods. The found and out-of-range flags are
   * always read from the engine for the handle. When withvalues is true, each binding is read from
   * the current record into the slot given by its index; otherwise the values are null. The found
   * argument, the result of the native move just made, becomes the success flag. bas must not be
   * null when withvalues is true.
   */
  private ResultRows buildResult( long handle, FieldBinding[] bas, boolean withvalues, boolean found ) throws HFException {
    ResultRows res = new ResultRows();
    // These two flags are queried after the caller's native move, so they describe the record that
    // move positioned on, not the state before it.
    res.setFound( wdhf.jniGetHTrouve( wdhf.getContext(), handle ) );
    res.setOutOfRange( wdhf.jniGetHEnDehors( wdhf.getContext(), handle ) );
    if ( withvalues) {
      int taille = bas.length;
      // The array is as long as the largest binding index plus one, never shorter than bas.
      // Example: three bindings with indexes 0, 4 and 1 give length max(3, 5) = 5, and slots 2 and
      // 3 stay null. A single binding with index 2, as hRaz passes, gives length 3.
      for( FieldBinding ba : bas ) taille = Math.max( taille, ba.getIndex() + 1 );
      Object[] values = new Object[taille];
      for( int i=0; i<bas.length; i++ ) {
        FieldBinding ba = bas[i];
        // Gets the binding's field identifier through the binding itself. The value read here is
        // what the retry below compares against after a refresh.
        long idrub = ba.resolveRubriqueId( wdhf, handle );
        try {
          // Each type code picks the engine getter and the Java wrapper stored. For example, a
          // binding of type 5, 26 or 38 is read with getInt into an Integer, and one of type 7 or
          // 41 is read with getDouble into a Double. pushValues and readValue use the same
          // mapping, so a value read here can be written back unchanged.
          switch( ba.getType() ) {
            case 3 : 
            case 9 : values[ba.getIndex()] = new Short( wdhf.getShort(idrub) ); break;
            case 4 : 
            case 36 : values[ba.getIndex()] = new Byte(wdhf.getByte(idrub)); break;
            case 5 : 
            case 26 : 
            case 38 : values[ba.getIndex()] = new Integer(wdhf.getInt(idrub)); break;
            case 6 : values[ba.getIndex()] = new Float(wdhf.getFloat(idrub)); break;
            case 7 : 
            case 41 : values[ba.getIndex()] = new Double(wdhf.getDouble(idrub)); break;
            // Type 17 is fetched as text and parsed into a BigDecimal. Text that does not parse
            // throws NumberFormatException, which the catch rethrows without a retry.
            case 17 : values[ba.getIndex()] = new BigDecimal( wdhf.getString(idrub) ); break;
            case 24 : 
            case 25 : 
            case 27 : values[ba.getIndex()] = new Long(wdhf.getLong(idrub)); break;
            case 28 : 
            case 29 : 
            // Types 28, 29 and 30 come back as raw binary and are wrapped in a WDChaine, the type
            // pushValues later casts to WDObjet to write back.
            case 30 : values[ba.getIndex()] = new WDChaine(wdhf.getBinary(idrub)); break;
            case 37 : values[ba.getIndex()] = new Boolean(wdhf.getBoolean(idrub)); break;
            case 99 : 
            // Types 99 and 100 are skipped, so their slot stays null.
            case 100 : break;
            // Any type code not listed is read as a String.
            default : values[ba.getIndex()] = wdhf.getString(idrub);
          }
        } catch ( IllegalArgumentException ex ) {
          // Une valeur illisible n'est pas un identifiant invalide ; un identifiant inchangé n'est pas relu
          if ( ex instanceof NumberFormatException ) throw ex;
          // Any other IllegalArgumentException is taken as a stale field identifier, so the
          // binding recomputes it from the engine for this handle.
          ba.refreshRubriqueId( wdhf , handle );
          // If the refresh produced the same identifier, reading again cannot give a different
          // outcome, so the original exception propagates rather than looping.
          if ( ba.getRubriqueId() == idrub ) throw ex;
          // Steps back so the loop's increment lands on the same binding, which is read again with
          // its new identifier.
          i--;
        }
      }
      // The array is attached only after every binding has been read, so a rethrown exception
      // leaves res without values.
      res.setValues( values );
    } else res.setValues( null );
    // The success flag mirrors the caller's native result, while found was read from the engine
    // separately above; the two need not coincide.
    res.setSuccess( found );
    return res;
  }

  
  /**
   * Builds the text of the ConnexionStateException thrown when a native entry point cannot be
   * linked. Entry 67 is formatted with the given method name and the engine's library name. The
   * error's message and then its cause are each appended on a new line, but only when non-null.
   * Example: an error with message "m" and no cause yields the formatted text followed by "\nm".
   */
  private String errorMessage( String methodName, UnsatisfiedLinkError ule ) {
    String erreur = WDMSG.getMessageWith2Args( literals[67], methodName, wdhf.getLibraryName() );
    // getMessage can be null for a bare UnsatisfiedLinkError; this check keeps the text "null" out
    // of the message.
    if ( ule.getMessage() != null ) erreur = erreur + "\n" + ule.getMessage();
    if ( ule.getCause() != null ) erreur = erreur + "\n" + ule.getCause();
    return erreur;
  }

  
  /**
   * Pré-traitement Hyperfile d'une liste de valeur devant être positionné dans un record.
   */
  private void pushValues( long file, ResultRows rows, FieldBinding[] ba  ) throws HFException {
    // With no rows or no values there is nothing to write, so the engine's current record is left
    // untouched.
    if ( rows == null || rows.getValues() == null ) return;
    Object[] values = rows.getValues();
    // The loop runs over the value array, so ba must hold at least values.length bindings. Binding
    // i is used, but the value is taken from the slot given by that binding's own index, the same
    // layout buildResult produces.
    for( int i=0; i<values.length; i++ ) {
      FieldBinding field = ba[i];
      // The identifier is resolved per binding before the write, so a later readValue on the same
      // binding finds it already set.
      long idrub = field.resolveRubriqueId( wdhf, file );
      try {
        switch( field.getType() ) {
          case 3 : 
          // Each case casts the slot to the wrapper buildResult stores for that type. A slot
          // holding another class throws ClassCastException, which the catch below does not
          // handle.
          case 9 : wdhf.setShort( idrub , ((Short) values[field.getIndex()]).shortValue() ); break;
          case 4 : 
          case 36 : wdhf.setByte( idrub , ((Byte) values[field.getIndex()]).byteValue() ); break;
          case 5 : 
          case 26 : 
          case 38 : wdhf.setInt( idrub , ((Integer) values[field.getIndex()]).intValue() ); break;
          case 6 : wdhf.setFloat( idrub , ((Float) values[field.getIndex()]).floatValue() ); break;
          case 7 : 
          case 41 : wdhf.setDouble( idrub , ((Double) values[field.getIndex()]).doubleValue() ); break;
          // Type 17 is written with toString of whatever object the slot holds, so a BigDecimal
          // from buildResult goes back as its decimal text.
          case 17 : wdhf.setString( idrub , values[field.getIndex()].toString() ); break;
          case 24 : 
          case 25 : 
          case 27 : wdhf.setLong( idrub , ((Long) values[field.getIndex()]).longValue() ); break;
          case 28 : 
          case 29 : 
          // Binary types are written through the WDObjet binary content, matching the WDChaine
          // that buildResult produces for them.
          case 30 : wdhf.setBinary( idrub , ((WDObjet) values[field.getIndex()]).getDonneeBinaire() ); break;
          case 37 : wdhf.setBoolean( idrub , ((Boolean) values[field.getIndex()]).booleanValue() ); break;
          case 99 : 
          // Types 99 and 100 write nothing, as they read nothing in buildResult.
          case 100 : break;
          // Unlisted types expect a String in the slot; a null slot is passed on as null.
          default : wdhf.setString( idrub , (String) values[field.getIndex()] );
        }    
      } catch ( IllegalArgumentException ex ) {
        // Unlike buildResult, every IllegalArgumentException here leads to a refresh, with no
        // check for NumberFormatException or for an unchanged identifier.
        field.refreshRubriqueId( wdhf , file );
        // Steps back so the same binding is written again with the refreshed identifier.
        i--;
      }
    }
  }


  /**
   * Passes side and mode straight to the engine and returns its integer result.
   */
  @Override
  public int hModeTous(int side, int mode) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHModeTous( wdhf.getContext(), side, mode );
    } catch ( UnsatisfiedLinkError ule ) {
      // Shape shared by the single-call wrappers: the native call's result is returned as is, and
      // only an UnsatisfiedLinkError is caught. It is rethrown as a ConnexionStateException whose
      // text names the method through entry 27 of the table.
      throw new ConnexionStateException( errorMessage( literals[27], ule ) );
    }
  }


  @Override
  public int sqlExec(String query, String command) throws HFException,ConnexionStateException {
    try {
      // Runs a query through the engine, passing query and command unchanged; the native side
      // interprets both.
      return wdhf.jniSQLExec( wdhf.getContext(), query, command );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[33], ule ) );
    }
  }


  @Override
  public int sqlConnecte(String source, String login, String pwd, String database, String type, String provider, String options) throws HFException,ConnexionStateException {
    try {
      // All connection parameters, including the password, are forwarded to the engine as given.
      return wdhf.jniSQLConnecte( wdhf.getContext(), source, login, pwd, database, type, provider, options );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[46], ule ) );
    }
  }


  /**
   * Retourne l'identifiant de rubrique du binding d'indice donné, en le recalculant si demandé ou s'il n'est pas défini.
   */
  @Override
  public long getRubriqueId(long file, int index, boolean refresh) throws HFException,ConnexionStateException {
    // Returns -1 when the file handle was never declared, with no native call made.
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    long idrub;
    if ( bas != null ) {
      // index must be inside the declared array, or an ArrayIndexOutOfBoundsException is thrown.
      FieldBinding ba = bas[index];
      if ( refresh ) {
        // With refresh true the identifier is recomputed before being read, even if one is already
        // cached.
        ba.refreshRubriqueId( wdhf , file );
      }
      idrub = ba.getRubriqueId();
      // -1 marks an identifier not yet computed, so it is refreshed once more. If it is still -1
      // afterwards, -1 is returned.
      if ( idrub == -1 ) {
        ba.refreshRubriqueId( wdhf , file );
        idrub = ba.getRubriqueId();
      }
    } else idrub = -1;
    return idrub;
  }


  @Override
  public long getIdRubriqueHF(long file, String name) throws HFException,ConnexionStateException {
    try {
      // Asks the engine directly by field name, bypassing the bindings cached in columnsByHandle.
      return wdhf.jniGetIdRubriqueHF( wdhf.getContext(), file, name );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[49], ule ) );
    }
  }


  @Override
  public long declareFile(String filename, FieldBinding[] ba) throws HFException {
    // The handle comes from the engine by file name, and the bindings are stored under it.
    // Declaring the same handle again replaces the previous array, since HashMap.put overwrites.
    long idfichier = wdhf.getFileHandle( filename );
    columnsByHandle.put( new Long( idfichier ), ba );
    return idfichier;
  }


  @Override
  public long tableVirtualMove(long handle, long idrub, long idkey, int direction) throws HFException,ConnexionStateException {
    try {
      // Calls a WDHF method rather than a jni-prefixed one, but still converts a link error like
      // the other wrappers.
      return wdhf.tableVirtualMove( wdhf.getContext(), handle, idrub, idkey, direction );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[97], ule ) );
    }
  }


  /**
   * The four five-argument hFiltre overloads differ only in whether the column and record
   * specifications are strings or byte arrays; each goes to the native entry named for that
   * combination.
   */
  @Override
  public String hFiltre(long handle, long idfiledepart, String formatcol, String formatrec, String formatfin) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFiltreStringString( wdhf.getContext(), handle, idfiledepart , formatcol, formatrec, formatfin );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[59], ule ) );
    }
  }


  @Override
  public String hFiltre(long handle, long idfiledepart, String formatcol, byte[] formatrec, String formatfin) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFiltreStringBin( wdhf.getContext(), handle, idfiledepart , formatcol, formatrec, formatfin );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[95], ule ) );
    }
  }


  /**
   * Byte-array variant of hFiltreCommencePar; the String[] overload below passes field names
   * instead.
   */
  @Override
  public String hFiltreCommencePar(long handle, long idfiledepart, byte[] formatcol) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFiltreCommenceParBin( wdhf.getContext(), handle, idfiledepart , formatcol );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[84], ule ) );
    }
  }

  
  @Override
  public String hFiltre(long handle, long idfiledepart, byte[] formatcol, String formatrec, String formatfin) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFiltreBinString( wdhf.getContext(), handle, idfiledepart , formatcol, formatrec, formatfin );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[83], ule ) );
    }
  }

  
  @Override
  public String hFiltre(long handle, long idfiledepart, byte[] formatcol, byte[] formatrec, String formatfin) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFiltreBinBin( wdhf.getContext(), handle, idfiledepart , formatcol, formatrec, formatfin );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[91], ule ) );
    }
  }

  
  @Override
  public String hFiltreCommencePar(long handle, long idfiledepart, String[] rubriques) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFiltreCommencePar( wdhf.getContext(), handle, idfiledepart , rubriques );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[71], ule ) );
    }
  }


  @Override
  public String hListeRubrique(long handle, String tablename, String filename, int accesMode) throws HFException,ConnexionStateException {
    try {
      // Returns the engine's text listing of fields for the given table or file.
      return wdhf.jniHListeRubrique( wdhf.getContext(), handle, tablename, filename, accesMode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[81], ule ) );
    }
  }


  @Override
  public boolean sqlTransaction(int i) throws HFException,ConnexionStateException {
    try {
      // The integer argument goes unchanged to the engine's transaction call, which returns its
      // success.
      return wdhf.jniSQLTransaction( wdhf.getContext(), i );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[14], ule ) );
    }
  }


  /**
   * Overload without a key: 0 is passed as the key identifier to the same native entry the
   * four-argument version uses.
   */
  @Override
  public boolean hExecuteRequeteSQL(long handle, int side, String hkey) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHExecuteRequeteSQL( wdhf.getContext(), handle, 0, side, hkey );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[2], ule ) );
    }
  }


  /**
   * Same as the four-argument hExecuteRequete with 0 as the key identifier.
   */
  @Override
  public boolean hExecuteRequete(long handle, int side, String[] keysvalues) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHExecuteRequete( wdhf.getContext(), handle, 0, side, keysvalues );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[13], ule ) );
    }
  }
    

  @Override
  public boolean hChangeConnexion(long fileClient, long fileServeur) throws HFException,ConnexionStateException {
    try {
      // Switches a client file to the server connection given, returning the engine's result.
      return wdhf.jniHChangeConnexion( wdhf.getContext(), fileClient, fileServeur );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[18], ule ) );
    }
  }

  
  @Override
  public boolean hSupprime(long file, long idcle, int accesMode) throws HFException,ConnexionStateException {
    try {
      // Deletes through the given key and access mode; bindings are neither read nor cleared.
      return wdhf.jniHSupprime( wdhf.getContext(), file, idcle, accesMode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[86], ule ) );
    }
  }

  
  @Override
  public boolean hExecuteRequeteSQL(long file, long idcle, int side, String hkey) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHExecuteRequeteSQL( wdhf.getContext(), file, idcle, side, hkey );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[2], ule ) );
    }
  }

  
  @Override
  public boolean hExecuteRequete(long file, long idcle, int side, String[] keysvalues) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHExecuteRequete( wdhf.getContext(), file, idcle, side, keysvalues );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[13], ule ) );
    }
  }

  
  @Override
  public boolean hOuvre(long file, String origServer, int accesMode) throws HFException,ConnexionStateException {
    try {
      // Opens a declared file through the engine; nothing is recorded in columnsByHandle.
      return wdhf.jniHOuvre( wdhf.getContext(), file, origServer, accesMode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[88], ule ) );
    }
  }

  
  @Override
  public boolean hCreation(long file, String origServer, String bufferOperation, String bufferCommande, int poolSize) throws HFException,ConnexionStateException {
    try {
      // Empty buffer strings are turned into null, so the native side receives null rather than an
      // empty string; null stays null.
      if ( bufferOperation != null && bufferOperation.equals("") ) bufferOperation = null;
      if ( bufferCommande != null && bufferCommande.equals("") ) bufferCommande = null;
      return wdhf.jniHCreation( wdhf.getContext(), file, origServer, bufferOperation, bufferCommande, poolSize );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[4], ule ) );
    }
  }

  
  @Override
  public boolean hOuvreNouvelleConnexion(long file, String origName, String host, String login, String pwd, String database, int driver, String bufferOperation, int poolSize) throws HFException,ConnexionStateException {
    try {
      // Unlike hCreation, bufferOperation is forwarded as given, including when it is empty.
      return wdhf.jniHOuvreNouvelleConnexion( wdhf.getContext(), file, origName, host, login, pwd, database, driver, bufferOperation, poolSize );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[31], ule ) );
    }
  }


  @Override
  public boolean hAjoute(ResultRows rows, long file, int mode) throws HFException,ConnexionStateException {
    // Returns false without touching the engine when there is nothing to write.
    if ( rows == null || rows.getValues() == null ) return false;
    // The file must have been declared, because pushValues indexes into the array found here.
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    // Values are copied into the engine's current record before the add, so the add writes them.
    pushValues( file , rows , bas );
    try {
      return wdhf.jniHAjoute( wdhf.getContext() , file , mode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[7], ule ) );
    }
  }


  @Override
  public boolean hModifie(ResultRows rows, long file, long idkey, int mode) throws HFException,ConnexionStateException {
    // Same order as hAjoute: return early on no values, push the values into the record, then
    // modify through idkey.
    if ( rows == null || rows.getValues() == null ) return false;
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    pushValues( file , rows , bas );
    try {
      return wdhf.jniHModifie( wdhf.getContext() , file , idkey , mode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[55], ule ) );
    }
  }

  
  @Override
  public boolean hOuvreAnalyse(String name, String cs, String userRead, String userWhite, String path) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHOuvreAnalyse( wdhf.getContext(), name, cs, userRead, userWhite, path );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[22], ule ) );
    }
  }

  
  @Override
  public boolean hDecritConnexion(String connectionName, String host, String login, String pwd, String database, String asserv, int driver, String bufferOperation, int poolSize) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHDecritConnexion( wdhf.getContext(), connectionName, host, login, pwd, database, asserv, driver, bufferOperation, poolSize );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[26], ule ) );
    }
  }

  /**
   * Crée une copie du contexte avec une nouvelle map des bindings et une copie de la session HyperFile.
   */
  @Override
  public HFSession duplicate() {
    // Returns a new session sharing the server but with its own engine copy and an empty binding
    // map. If the engine copy fails with HFException, the error goes to WDErreurManager and null
    // is returned. If cloning is refused, the failure is logged and this instance itself is
    // returned.
    WDAccesHFDistant clone = null;
    try {
      // Object.clone copies fields shallowly, so the clone refers to the same server object.
      clone = (WDAccesHFDistant) super.clone();
      // The clone gets an empty map, so files must be declared again on it before any record
      // operation.
      clone.columnsByHandle = new HashMap();
      if ( wdhf != null ) {
        // The engine is copied only when present; after closeSession it is null and the clone also
        // has none.
        clone.wdhf = (WDHF) wdhf.duplicate();
      }
    } catch ( HFException e ) {
      WDErreurManager.handleException(e);
      // Callers can tell this case by the null return.
      clone = null;
    } catch ( CloneNotSupportedException e ) {
      DebugLog.logError(literals[98], e);
      // Here the caller gets the original session back, not a copy.
      clone = this;
    }
    return clone;
  }


  @Override
  public ResultRows hRaz(long file, int accesMode) throws HFException,ConnexionStateException {
    // accesMode is used as an index into the bindings, not passed to the engine as a mode.
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    long idrub = bas[accesMode].resolveRubriqueId( wdhf, file );  
    // Clears the record through the chosen binding's field identifier, and the result becomes the
    // success flag.
    boolean trouve = wdhf.jniHRaz( wdhf.getContext(), file, idrub );
    // Only the chosen binding is read back. The returned array is sized to its index plus one, at
    // least 1, with other slots null.
    return buildResult( file , new FieldBinding[] { bas[accesMode] } , true , trouve );
  }


  @Override
  public ResultRows hRetourPosition(long file, int accesMode, int mode) throws HFException,ConnexionStateException {
    // Here accesMode is passed to the engine along with mode, and every declared binding is read
    // back.
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    return buildResult( file , bas , true , wdhf.jniHRetourPosition( wdhf.getContext() , file , accesMode, mode ) );
  }
  
  
  @Override
  public ResultRows hAjoute(ResultRows rows, int index, long file, int mode) throws HFException,ConnexionStateException {
    // Returns null without touching the engine when there is nothing to write.
    if ( rows == null || rows.getValues() == null ) return null;
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    pushValues( file , rows , bas );
    try {
      // The add runs after pushValues has filled the record; its result becomes the success flag
      // below.
      boolean trouve = wdhf.jniHAjoute( wdhf.getContext() , file , mode );
      FieldBinding ba = bas[index];
      if ( ba != null ) {
        // Reads back only the field at position index after the add, using readValue and therefore
        // the binding's stored identifier.
        Object value = readValue( file , ba );
        // Mise à jour des valeurs
        rows.setSuccess( trouve );
        // The caller's rows object is changed in place. Its values become a one-element array, so
        // the original values are no longer there.
        rows.setValues( new Object[] { value } );
        return rows;
      }
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[7], ule ) );
    }
    // Reached when the binding slot at index is null; the add has already run.
    return null;
  }

  
  @Override
  public ResultRows hModifie(ResultRows rows, int index, long file, long idkey, int mode) throws HFException,ConnexionStateException {
    if ( rows == null || rows.getValues() == null ) return null;
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    pushValues( file , rows , bas );
    try {
      // Modifies through the given key after the values have been pushed.
      boolean trouve = wdhf.jniHModifie( wdhf.getContext() , file , idkey , mode );
      FieldBinding ba = bas[index];
      if ( ba != null ) {
        Object value = readValue( file , ba );
        // Mise à jour des valeurs
        rows.setSuccess( trouve );
        rows.setValues( new Object[] { value } );
        return rows;
      }
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[55], ule ) );
    }
    return null;
  }
  
  
  @Override
  public ResultRows hLitPremierDernier(boolean premier, long file, int index, int accesmode) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    
    long idrub = bas[index].resolveRubriqueId( wdhf, file );
    return buildResult( file , bas , true , premier ? wdhf.jniHLitPremier( wdhf.getContext() , file , idrub , accesmode ) : wdhf.jniHLitDernier( wdhf.getContext() , file , idrub , accesmode ) );
  }

  
  @Override
  public ResultRows hAvanceRecule(boolean premier, long file, int index, long accessMode, int way) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    long idrub = bas[index].resolveRubriqueId( wdhf, file );
    return buildResult( file , bas , true , premier ? wdhf.jniHAvance( wdhf.getContext() , file , idrub , accessMode , way ) : wdhf.jniHRecule( wdhf.getContext() , file , idrub , accessMode , way ) );
  }

  
  @Override
  public ResultRows hLitRecherche(boolean premier, long file, int index, String uv, int accesmode) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    long idrub = bas[index].resolveRubriqueId( wdhf, file );
    return buildResult( file , bas , true , premier ? wdhf.jniHLitRecherchePremier( wdhf.getContext() , file , idrub , uv , accesmode ) : wdhf.jniHLitRechercheDernier( wdhf.getContext() , file , idrub , uv , accesmode ) );
  }

  
  @Override
  public ResultRows hLitRecherche(boolean premier, long file, int index, byte[] uv, int accesmode) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    long idrub = bas[index].resolveRubriqueId( wdhf, file );
    return buildResult( file , bas , true , premier ? wdhf.jniHLitRecherchePremierBin( wdhf.getContext() , file , idrub , uv , accesmode ) : wdhf.jniHLitRechercheDernierBin( wdhf.getContext() , file , idrub , uv , accesmode ) );
  }

  
  
  /**
   * Méthode qui permet la lecture de la valeur de la rubrique associée au Binding, selon son type.
   * En cas d'identifiant de rubrique invalide, celui-ci est recalculé puis la lecture est relancée s'il a changé.
   * 
   * @param file Le pointeur vers le fichier.
   * @param ba Le binding permettant d'acceder à la valeur de la rubrique courant (=record).
   * @return L'objet contentant la valeur.
   */
  public Object readValue( long file, FieldBinding ba ) throws HFException,ConnexionStateException {
      // Reads one field of the current record with the same type mapping as buildResult. If the
      // engine rejects the identifier with an IllegalArgumentException other than
      // NumberFormatException, the identifier is refreshed and the read repeated, but only when
      // the refresh changed it. Types 99 and 100 yield null.
      Object value = null;
      try {
        switch( ba.getType() ) {
          case 3 : 
          // Uses the identifier already stored in the binding rather than resolving it first; an
          // unusable stored value is handled by the catch below.
          case 9 : value = new Short( wdhf.getShort( ba.getRubriqueId() ) ); break;
          case 4 : 
          case 36 : value = new Byte( wdhf.getByte( ba.getRubriqueId() ) ); break;
          case 5 : 
          case 26 : 
          case 38 : value = new Integer( wdhf.getInt( ba.getRubriqueId() ) ); break;
          case 6 : value = new Float( wdhf.getFloat( ba.getRubriqueId() ) ); break;
          case 7 : 
          case 41 : value = new Double( wdhf.getDouble( ba.getRubriqueId() ) ); break;
          // Parsing failures here throw NumberFormatException, which the catch rethrows at once.
          case 17 : value = new BigDecimal( wdhf.getString( ba.getRubriqueId() ) ); break;
          case 24 : 
          case 25 : 
          case 27 : value = new Long( wdhf.getLong( ba.getRubriqueId() ) ); break;
          case 28 : 
          case 29 : 
          case 30 : value = new WDChaine( wdhf.getBinary( ba.getRubriqueId() ) ); break;
          case 37 : value = new Boolean( wdhf.getBoolean( ba.getRubriqueId() ) ); break;
          case 99 : 
          // No engine read happens for these types.
          case 100 : value = null; break;
          default : value = wdhf.getString( ba.getRubriqueId() ); 
        }
      } catch ( IllegalArgumentException ex ) {
        // Une valeur illisible n'est pas un identifiant invalide ; un identifiant inchangé n'est pas relu
        if ( ex instanceof NumberFormatException ) throw ex;
        // Keeps the rejected identifier so the refresh result can be compared with it.
        final long idrub = ba.getRubriqueId();
        ba.refreshRubriqueId( wdhf , file );
        // An identical identifier means a retry would fail the same way, so the original exception
        // propagates.
        if ( ba.getRubriqueId() == idrub ) throw ex;
        // Recursive retry with the new identifier. It stops when a read succeeds or a refresh
        // leaves the identifier unchanged.
        value = readValue( file , ba );
      }
    return value;
  }
  
  @Override
  public String sqlColonneTable(int elementIter, String filename, boolean withIndexes) throws HFException,ConnexionStateException  {
    try {
      return wdhf.jniSQLColonneTable( wdhf.getContext(), elementIter, filename, withIndexes );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[8], ule ) );
    }
  }

  
  @Override
  public String sqlLitCol(String command, int iter) throws HFException,ConnexionStateException {
    try {
      // Reads column iter of the current result of command as text; sqlLitMemo and sqlLitMemoTexte
      // read the same position as bytes or as memo text.
      return wdhf.jniSQLLitCol( wdhf.getContext(), command, iter );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[11], ule ) );
    }
  }

  
  @Override
  public String sqlColonne(String database, boolean withValues) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLColonne( wdhf.getContext(), database, withValues );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[44], ule ) );
    }
  }

  
  @Override
  public String sqlListeTables(boolean tables, boolean vues) throws HFException,ConnexionStateException {
    try {
      // The two flags select tables, views or both in the engine's listing.
      return wdhf.jniSQLListeTables( wdhf.getContext(), tables, vues );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[77], ule ) );
    }
  }



  
  /**
   * Libère les identifiants de rubriques des bindings d'un fichier puis le fichier lui-même.
   */
  @Override
  public void freeFile(long pFile) throws HFException,WDException {
    // Does nothing when the handle was never declared; in that case the engine is not asked to
    // release the file.
    FieldBinding[] ba = (FieldBinding[]) columnsByHandle.get( new Long( pFile ) );
    if ( ba != null ) {
      // 20 is only an initial capacity; the list grows as needed.
      ArrayList slot = new ArrayList( 20 );
      for( int i=0; i<ba.length; i++ ) {
        long value = ba[i].getRubriqueId();
        // Identifiers still at -1 were never computed and are not passed to the engine to free.
        if ( value != -1 ) {
          slot.add( new Long( value ) );
        }
      }
      slot.trimToSize();
      long[] slotc = new long[slot.size()];
      // Unboxes the collected identifiers into the long array freeBuffers takes.
      for( int i=0; i<slot.size(); i++ ) slotc[i] = ((Long) slot.get(i)).longValue();
 
      // Nettoyage de la Map.
      columnsByHandle.remove( new Long( pFile ) );
      
      // Field buffers are freed before the file itself is released.
      wdhf.freeBuffers( slotc );
      wdhf.releaseFile( pFile );
    }
  }

  @Override
  public void sqlInfoGene(String database) throws HFException,ConnexionStateException {
    try {
      wdhf.jniSQLInfoGene( wdhf.getContext(), database );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[73], ule ) );
    }
  }


  @Override
  public void sqlModifie(String database, int side, String nameOfCol) throws HFException,ConnexionStateException {
    try {
      wdhf.jniSQLModifie( wdhf.getContext(), database, side, nameOfCol );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[57], ule ) );
    }
  }


  @Override
  public boolean isRemote() throws HFException {
    // Constant true, whatever the state of the engine or server.
    return true;
  }

  
  @Override
  public int hErreur(int mode) throws HFException,ConnexionStateException {
    try {
      // Returns the engine's error code for the given mode; hErreurInfo returns the matching text.
      return wdhf.jniHErreur( wdhf.getContext(), mode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[76], ule ) );
    }
  }


  @Override
  public int hMode(long file, int side, int mode) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHMode( wdhf.getContext(), file, side, mode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[89], ule ) );
    }
  }


  @Override
  public int hPositionCourante(long file, long idcle, int sens) throws HFException,ConnexionStateException {
    try {
      // Current position along the given key in direction sens, as an integer from the engine.
      return wdhf.jniHPositionCourante( wdhf.getContext(), file, idcle, sens );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[10], ule ) );
    }
  }


  @Override
  public int sqlAvance(String simulation) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLAvance( wdhf.getContext(), simulation );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[80], ule ) );
    }
  }


  @Override
  public long hNbEnr(long handle, int iter) throws HFException,ConnexionStateException {
    try {
      // Record count for the handle; iter is forwarded to the engine.
      return wdhf.jniHNbEnr( wdhf.getContext(), handle, iter );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[29], ule ) );
    }
  }




  @Override
  public ResultRows hModifie(ResultRows rows, int index, long file, int mode) throws HFException,ConnexionStateException {
    if ( rows == null || rows.getValues() == null ) return null;
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    pushValues( file , rows , bas );
    try {
      boolean trouve = wdhf.jniHModifie( wdhf.getContext() , file , mode );
      FieldBinding ba = bas[index];
      if ( ba != null ) {
        Object value = readValue( file , ba );
        // Mise à jour des valeurs
        rows.setSuccess( trouve );
        rows.setValues( new Object[] { value } );
        return rows;
      }
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[55], ule ) );
    }
    return null;
  }




  @Override
  public ResultRows hPremierDernier(boolean premier, long file, int index, int accesMode) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    long idrub = bas[index].resolveRubriqueId( wdhf, file );
    return buildResult( file , bas , false , premier ? wdhf.jniHPremier( wdhf.getContext(), file, idrub, accesMode ) : wdhf.jniHDernier( wdhf.getContext(), file, idrub, accesMode ) );
  }

  
  @Override
  public ResultRows hRecherche(boolean premier, long file, int index, String uv, int accesmode) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    long idrub = bas[index].resolveRubriqueId( wdhf, file );
    return buildResult( file , bas , false , premier ? wdhf.jniHRecherchePremier( wdhf.getContext() , file , idrub , uv , accesmode ) : wdhf.jniHRechercheDernier( wdhf.getContext() , file , idrub , uv , accesmode ) );
  }

  
  @Override
  public ResultRows hRecherche(boolean premier, long file, int index, byte[] uv, int accesmode) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    long idrub = bas[index].resolveRubriqueId( wdhf, file );
    return buildResult( file , bas , false , premier ? wdhf.jniHRecherchePremierBin( wdhf.getContext() , file , idrub , uv , accesmode ) : wdhf.jniHRechercheDernierBin( wdhf.getContext() , file , idrub , uv , accesmode ) );
  }

  
  @Override
  public String hFiltreIdentique(long idfichier, long idkey, byte[] ui) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFiltreIdentiqueBin( wdhf.getContext(), idfichier, idkey , ui );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[48], ule ) );
    }
  }

 
  @Override
  public String hFiltreIdentique(long idfichier, long idkey, String[] ui) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFiltreIdentique( wdhf.getContext(), idfichier, idkey , ui );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[100], ule ) );
    }
  }
  

  @Override
  public String hFiltre(long file, String name) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFiltreStringString( wdhf.getContext(), file, 0 , null, null, name );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[19], ule ) );
    }
  }

  
  @Override
  public String sqlCol(String fileName, int indexField) throws HFException,ConnexionStateException {
    try {
      // Reads field indexField of fileName as text through the SQL layer.
      return wdhf.jniSQLCol( wdhf.getContext(), fileName, indexField );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[32], ule ) );
    }
  }

  
  @Override
  public void sqlDeconnecte() throws HFException,ConnexionStateException {
    try {
      wdhf.jniSQLDeconnecte( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[70], ule ) );
    }
  }

  
  @Override
  public void libererIdConnexion(long idfichier) throws HFException,WDException,ConnexionStateException {
    try {
      wdhf.jniLibererIdConnexion( wdhf.getContext(), idfichier );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[68], ule ) );
    }
  }

  
  @Override
  public boolean hAnnuleRecherche(long fls, long newfile) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHAnnuleRecherche( wdhf.getContext(), fls, newfile );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[25], ule ) );
    }
  }

  
  @Override
  public boolean hCreationSiInexistant(long pFile, String filename, String userRead, String userWhite, int poolSize) throws HFException,ConnexionStateException {
    try {
      // Empty user strings become null before the call, as in hCreation.
      if ( userRead != null && userRead.equals("") ) userRead = null;
      if ( userWhite != null && userWhite.equals("") ) userWhite = null;
      return wdhf.jniHCreationSiInexistant( wdhf.getContext(), pFile, filename, userRead, userWhite, poolSize );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[66], ule ) );
    }
  }

  
  @Override
  public boolean hModifie(ResultRows rows, long file, int mode) throws HFException,ConnexionStateException {
    // Keyless modification after pushing the values, returning false when there are none.
    if ( rows == null || rows.getValues() == null ) return false;
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    pushValues( file , rows , bas );
    try {
      return wdhf.jniHModifie( wdhf.getContext() , file , mode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[55], ule ) );
    }
  }

  
  @Override
  public boolean hPasse(String specification, String filesPattern) throws HFException,ConnexionStateException {
    try {
      // Both arguments go to the engine; the one-argument overload passes null for the file
      // pattern.
      return wdhf.jniHPasse( wdhf.getContext(), specification, filesPattern );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[36], ule ) );
    }
  }

  
  @Override
  public int hVerifieStructure(long pFile, int iControlMode) throws HFException,ConnexionStateException {
    try {
      // -1 means every file, checked through the "Tous" entry; any other value checks only that
      // handle.
      return pFile == -1 ? wdhf.jniHVerifieStrutureTous( wdhf.getContext(), iControlMode ) : wdhf.jniHVerifieStruture( wdhf.getContext(), pFile , iControlMode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[101], ule ) );
    }
  }

  
  @Override
  public int hSauvePosition(long file, long idcle) throws HFException,ConnexionStateException {
    try {
      // Saves the current position along key idcle and returns the engine's position id, which
      // hLiberePosition later takes.
      return wdhf.jniHSauvePosition( wdhf.getContext(), file, idcle );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[50], ule ) );
    }
  }

  
  @Override
  public WDChaine hConstruitValCle(long idfichier, long idrub, String[] values) throws HFException,ConnexionStateException {
    try {
      // The key value built by the engine is returned wrapped in a WDChaine.
      return new WDChaine( wdhf.jniHConstruitValCle( wdhf.getContext(), idfichier, idrub , values ) );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[96], ule ) );
    }
  }

  
  @Override
  public ResultRows hLit(long file, long filePos, int mode) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    return buildResult( file , bas , true , wdhf.jniHLit( wdhf.getContext() , file , filePos , mode ) );
  }

  
  @Override
  public ResultRows hLitSuivantPrecedent(boolean suivant, long file, int accesmode, int sens) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    long idrub = bas[accesmode].resolveRubriqueId( wdhf, file );
    return buildResult( file , bas , true , suivant ? wdhf.jniHLitSuivant( wdhf.getContext(), file, idrub, sens ) : wdhf.jniHLitPrecedent( wdhf.getContext(), file, idrub, sens ) );
  }

  
  @Override
  public String sqlBase() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLBase( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[53], ule ) );
    }
  }

  
  @Override
  public String hErreurInfo(int mode) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHErreurInfo( wdhf.getContext(), mode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[87], ule ) );
    }
  }

  
  @Override
  public void sqlSuivant(String command) throws HFException,ConnexionStateException {
    try {
      wdhf.jniSQLSuivant( wdhf.getContext(), command );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[15], ule ) );
    }
  }

  
  @Override
  public boolean hOuvreConnexion(long pFile) throws HFException,ConnexionStateException {
    try {
      // Shares entry 31 with hOuvreNouvelleConnexion, so a link failure here produces the same
      // method name in the message.
      return wdhf.jniHOuvreConnexion( wdhf.getContext(), pFile );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[31], ule ) );
    }
  }

  
  @Override
  public boolean hAlias(long file, String path) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHAlias( wdhf.getContext(), file, path );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[23], ule ) );
    }
  }

  
  @Override
  public boolean hChangeRep(String target, String owner) throws HFException,ConnexionStateException {
    try {
      // Both directory arguments go unchanged to the engine.
      return wdhf.jniHChangeRep( wdhf.getContext(), target, owner );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[9], ule ) );
    }
  }

  
  @Override
  public byte[] sqlLitMemo(String command, int iter) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLLitMemo( wdhf.getContext(), command, iter );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[34], ule ) );
    }
  }

  
  @Override
  public int sqlConnexion() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLConnexion( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[47], ule ) );
    }
  }

  
  @Override
  public long getPropFichierLong(long file, int mode) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniGetPropFichierLong( wdhf.getContext(), file, mode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[43], ule ) );
    }
  }

  
  @Override
  public ResultRows hSuivantPrecedent(boolean suivant, long file, int accesmode, int sens) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    long idrub = bas[accesmode].resolveRubriqueId( wdhf, file );
    return buildResult( file , bas , false , suivant ? wdhf.jniHSuivant( wdhf.getContext() , file , idrub , sens ) : wdhf.jniHPrecedent( wdhf.getContext() , file , idrub , sens ) );
  }

  
  @Override
  public String sqlLitMemoTexte(String command, int iter) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLLitMemoTexte( wdhf.getContext(), command, iter );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[60], ule ) );
    }
  }

  
  @Override
  public void sqlPrecedent(String command) throws HFException,ConnexionStateException {
    try {
      wdhf.jniSQLPrecedent( wdhf.getContext(), command );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[16], ule ) );
    }
  }

  
  @Override
  public boolean hLiberePosition(int iter) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHLiberePosition( wdhf.getContext(), iter );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[39], ule ) );
    }
  }

  
  @Override
  public boolean hChangeConnexionTous(long newClient) throws HFException,ConnexionStateException {
    try {
      // Shares entry 18 with hChangeConnexion for its error message.
      return wdhf.jniHChangeConnexionTous( wdhf.getContext(), newClient );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[18], ule ) );
    }
  }

  
  @Override
  public boolean hDebloqueNumEnr(long pFile, long idpos) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHDebloqueNumEnr( wdhf.getContext(), pFile, idpos );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[52], ule ) );
    }
  }

  
  @Override
  public boolean hChangeCle(long file, long idcle, int accesMode) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHChangeCle( wdhf.getContext(), file, idcle, accesMode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[37], ule ) );
    }
  }

  
  @Override
  public boolean hChangeNom(long file, String path) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHChangeNom( wdhf.getContext(), file, path );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[64], ule ) );
    }
  }

  
  @Override
  public boolean hOuvreAnalyse(String name, String analyseFile) throws HFException,ConnexionStateException {
    try {
      // Two-argument overload: the analysis file goes in the cs position, with null for both users
      // and the path.
      return wdhf.jniHOuvreAnalyse( wdhf.getContext(), name, analyseFile, null, null, null );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[22], ule ) );
    }
  }

  
  @Override
  public int sqlEnCours() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLEnCours( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[65], ule ) );
    }
  }



  /**
   * Not wrapped: link errors from the engine propagate as they are.
   */
  @Override
  public Object convert(String source, String format) throws HFException,ConnexionStateException {
    return wdhf.convert( source , format );
  }

  
  @Override
  public String getPropFichierString(long file, int mode) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniGetPropFichierString( wdhf.getContext(), file, mode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[72], ule ) );
    }
  }

  
  @Override
  public void sqlFerme(String command) throws HFException,ConnexionStateException {
    try {
      wdhf.jniSQLFerme( wdhf.getContext(), command );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[92], ule ) );
    }
  }

  
  @Override
  public void sqlPremier(String command, int iter) throws HFException,ConnexionStateException {
    try {
      wdhf.jniSQLPremier( wdhf.getContext(), command, iter );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[90], ule ) );
    }
  }

  
  @Override
  public boolean hFermeConnexion(long pFile) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFermeConnexion( wdhf.getContext(), pFile );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[74], ule ) );
    }
  }

  
  @Override
  public boolean isNbEnrNeedParse(long pFile, long iTdp) throws HFException,ConnexionStateException {
    try {
      return wdhf.isNbEnrNeedParse( wdhf.getContext(), pFile , iTdp );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[30], ule ) );
    }
  }

  
  @Override
  public boolean hBloqueNumEnr(long pFile, long iTdp, int iEnTDP) throws HFException,ConnexionStateException {
    try {
      // Locks record iTdp; the meaning of iEnTDP is left to the engine.
      return wdhf.jniHBloqueNumEnr( wdhf.getContext(), pFile, iTdp, iEnTDP );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[63], ule ) );
    }
  }

  
  @Override
  public long getPropRubriqueLong(long file, long idrub, int mode) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniGetPropRubriqueLong( wdhf.getContext(), file, idrub, mode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[12], ule ) );
    }
  }

  
  @Override
  public void sqlDernier(String command) throws HFException,ConnexionStateException {
    try {
      wdhf.jniSQLDernier( wdhf.getContext(), command );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[41], ule ) );
    }
  }

  
  @Override
  public void sqlPositionne(String command, int iter) throws HFException,ConnexionStateException {
    try {
      wdhf.jniSQLPositionne( wdhf.getContext(), command, iter );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[56], ule ) );
    }
  }

  
  @Override
  public boolean sqlEnDehors() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLEnDehors( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[61], ule ) );
    }
  }

  
  @Override
  public boolean hFerme(long pFile) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHFerme( wdhf.getContext(), pFile );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[51], ule ) );
    }
  }

  
  /**
   * Declares only ConnexionStateException, so nothing here surfaces an HFException.
   */
  @Override
  public boolean isNull(long idfichier, long idrub) throws ConnexionStateException {
    try {
      return wdhf.jniIsNull( wdhf.getContext(), idfichier, idrub );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[54], ule ) );
    }
  }

  
  @Override
  public ResultRows hRazTous(long file) throws HFException,ConnexionStateException {
    FieldBinding[] bas = (FieldBinding[]) columnsByHandle.get( new Long( file ) );
    // Clears every field of the current record, then all declared bindings are read back with
    // values.
    boolean trouvé = wdhf.jniHRazTous( wdhf.getContext() , file );
    return buildResult( file , bas , true , trouvé );
  }
  
  @Override
  public String sqlErreur() throws HFException,ConnexionStateException {
    try {
      String err = wdhf.jniSQLErreur( wdhf.getContext() );
      // A null error text becomes an empty string, so callers never get null.
      return err == null ? "" : err;
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[93], ule ) );
    }
  }

  
  @Override
  public String getPropRubriqueString(long idfichier, long idrub, int mode) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniGetPropRubriqueString( wdhf.getContext(), idfichier, idrub, mode );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[78], ule ) );
    }
  }

  
  @Override
  public void setValeurNull(long idfichier, long idrub) throws ConnexionStateException {
    try {
      wdhf.jniSetValeurNull( wdhf.getContext(), idfichier, idrub );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[21], ule ) );
    }
  }

  
  @Override
  public boolean hPasse(String userpass) throws HFException,ConnexionStateException {
    try {
      // Single-argument form: null is sent for the file pattern.
      return wdhf.jniHPasse( wdhf.getContext(), userpass, null );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[36], ule ) );
    }
  }

  
  @Override
  public int hSauvePosition(long file) throws HFException,ConnexionStateException {
    try {
      // Without a key, 0 is passed as the key identifier.
      return wdhf.jniHSauvePosition( wdhf.getContext(), file, 0 );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[50], ule ) );
    }
  }

  
  @Override
  public long getIdConnexionHF(String name) throws HFException,ConnexionStateException {
    try {
      // Looks up a connection by name in the engine.
      return wdhf.jniGetIdConnexionHF( wdhf.getContext(), name );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[38], ule ) );
    }
  }

  
  @Override
  public String sqlMesErreur() throws HFException,ConnexionStateException {
    try {
      String err = wdhf.jniSQLMesErreur( wdhf.getContext() );
      // Same null-to-empty rule as sqlErreur.
      return err == null ? "" : err;
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[75], ule ) );
    }
  }

  
  @Override
  public int sqlNbCol() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLNbCol( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[58], ule ) );
    }
  }

  
  @Override
  public long getFileHandle(String name) throws HFException,ConnexionStateException {
    // Unlike declareFile, the handle is not registered in columnsByHandle, so record methods
    // cannot use it until bindings are declared.
    return wdhf.getFileHandle( name );
  }

  
  @Override
  public boolean hActiveFiltre(long idfichier) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHActiveFiltre( wdhf.getContext(), idfichier );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[62], ule ) );
    }
  }

  
  @Override
  public int sqlNbLig() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLNbLig( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[40], ule ) );
    }
  }

  
  @Override
  public boolean hDesactiveFiltre(long idfichier) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHDesactiveFiltre( wdhf.getContext(), idfichier );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[79], ule ) );
    }
  }

  
  @Override
  public boolean hAnnuleAlias(String aliasname) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHAnnuleAlias( wdhf.getContext(), aliasname );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[82], ule ) );
    }
  }

  
  @Override
  public long hNumEnr(long idfichier) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHNumEnr( wdhf.getContext(), idfichier );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[99], ule ) );
    }
  }
  
  @Override
  public boolean sqlRecupEnCours() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLRecupEnCours( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[17], ule ) );
    }
  }

  
  @Override
  public int sqlRequete() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniSQLRequete( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[45], ule ) );
    }
  }

  
  @Override
  public int hVersion(long fichier) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHVersion( wdhf.getContext(), fichier );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[20], ule ) );
    }
  }

  
  @Override
  public void hForceEcriture(long idfichier) throws HFException,ConnexionStateException {
    try {
      // -1 flushes every file through the "Tous" entry; any other value flushes that handle only.
      if ( idfichier == -1 ) {
        wdhf.jniHForceEcritureTous( wdhf.getContext() );
      } else {
        wdhf.jniHForceEcriture( wdhf.getContext(), idfichier );
      }
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[28], ule ) );
    }
  }
  
  @Override
  public String[] sqlTitreCol() throws HFException,ConnexionStateException {
    try {
      // Column titles of the current query result, as the engine returns them.
      return wdhf.jniSQLTitreCol( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[5], ule ) );
    }
  }

  
  @Override
  public String getNomPhysique(long idfichier) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniGetNomPhysique( wdhf.getContext(), idfichier );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[69], ule ) );
    }
  }

  
  @Override
  public boolean isErreurFatale() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniIsErreurFatale( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[24], ule ) );
    }
  }

  
  @Override
  public boolean hErreurDoublon() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHErreurDoublon( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[42], ule ) );
    }
  }

  
  @Override
  public boolean getNouvelEnregistrement(long file) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniGetNouvelEnregistrement( wdhf.getContext(), file );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[6], ule ) );
    }
  }

  
  @Override
  public boolean hErreurMotDePasse() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHErreurMotDePasse( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[94], ule ) );
    }
  }

  
  @Override
  public boolean hAnnuleDeclaration(long idfichier) throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHAnnuleDeclaration( wdhf.getContext(), idfichier );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[1], ule ) );
    }
  }

  
  @Override
  public boolean hErreurIntegrite() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHErreurIntegrite( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[3], ule ) );
    }
  }

  
  @Override
  public boolean isCanGiveNbEnrWhileFilling(long file) throws HFException,ConnexionStateException {
    try {
      return wdhf.isCanGiveNbEnrWhileFilling( wdhf.getContext(), file );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[0], ule ) );
    }
  }

  
  @Override
  public long getNbEnrWhileFilling(long file) throws HFException,ConnexionStateException {
    try {
      return wdhf.getNbEnrWhileFilling( wdhf.getContext(), file );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[35], ule ) );
    }
  }

  
  @Override
  public boolean hErreurBlocage() throws HFException,ConnexionStateException  {
    try {
      return wdhf.jniHErreurBlocage( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[102], ule ) );
    }
  }
  
  
  @Override
  public boolean hAliasTous() throws HFException,ConnexionStateException {
    try {
      return wdhf.jniHAliasTous( wdhf.getContext() );
    } catch ( UnsatisfiedLinkError ule ) {
      throw new ConnexionStateException( errorMessage( literals[85], ule ) );
    }
  }

  
  @Override
  public RemoteRecord[] getBindings(long idfichier) throws ConnexionStateException , HFException {
    RemoteRecord[] binding = wdhf.getBindings( idfichier );
    columnsByHandle.put( new Long( idfichier ) , binding );
    return binding;
  }

  /**
   * Libère les identifiants de rubriques et ferme les fichiers associés aux bindings,
   * ferme la session hyperfile puis déconnecte le serveur RMI.
   */
  @Override
  public void closeSession() throws HFException,WDException {
    // Releases engine resources first, then tears down the server. An IllegalArgumentException
    // during the engine cleanup is absorbed so the disconnection still runs, while an HFException
    // propagates before it.
    try {
      ArrayList files = null;
      ArrayList slots = null;
      // With no declared files, no buffers are freed and no files are closed; only the engine
      // session is closed.
      if ( columnsByHandle.size() > 0 ) {
        files = new ArrayList(30);
        slots = new ArrayList(200);
        // Every handle is closed, and each binding identifier other than -1 is collected for
        // freeing.
        for ( Long handle : (Set<Long>) columnsByHandle.keySet() ) {
          files.add( handle );
          FieldBinding[] ba = (FieldBinding[]) columnsByHandle.get( handle );
          for( int i=0; i<ba.length; i++ ) {
            long value = ba[i].getRubriqueId();
            if ( value != -1 ) {
              slots.add( new Long( value ) );
            }
          }
        }
        files.trimToSize();
        long[] filesc = new long[files.size()];
        // Both lists are unboxed into long arrays because the engine calls take primitive arrays.
        for( int i=0; i<files.size(); i++ ) filesc[i] = ((Long) files.get(i)).longValue();

        slots.trimToSize();
        long[] slotsc = new long[slots.size()];
        for( int i=0; i<slots.size(); i++ ) slotsc[i] = ((Long) slots.get(i)).longValue();

        // The map is cleared before the native calls, so the handles are no longer listed even if
        // freeing or closing fails.
        columnsByHandle.clear();
        
        // Libération des buffers donnée
        wdhf.freeBuffers( slotsc );
        
        // Fermeture des fichiers.
        wdhf.closeFiles( filesc );
      }
      // Fermeture de la session hyperfile.
      wdhf.closeSession();
    } catch ( IllegalArgumentException ex ) {
    }
      
    // Déconnexion du clients RMI et fermeture.
    server.deconnection();
    // The server is disconnected and then unexported. Setting it and the engine to null afterwards
    // means the session cannot be used again.
    server.unexport();
    server = null;
    // Suppression de l'instance hyperfile.
    wdhf = null;
  }


  
  // Décodage des chaînes de la table.
  private static String decode(char[] chars) {
    // Transforms the characters in place and returns them as an interned String, so equal results
    // share one instance.
    int l = chars.length;
    for (int i = 0; l > i; i++) {
      char c = chars[i];
      int key;
      // The key depends on the position modulo 5: 56, 15 and 12 for the first three positions,
      // then 106 for the last two.
      switch (i % 5) {
        case 0 :
          key = 56;
          break;
        case 1 :
          key = 15;
          break;
        case 2 :
          key = 12;
          break;
        case 3 :
          key = 106;
          break;
        default :
          key = 106;
          break;
      }
      // XOR with the same key is its own inverse, so applying decode twice to the same positions
      // restores the input.
      chars[i] = ((char) (key ^ c));
    }
    // intern returns the canonical pooled instance for these characters.
    return new String(chars).intern();
  }

  /**
   * Returns the characters of value. A one-character string has that character XORed with 106
   * first, and decode then applies its own position-0 key on top of that.
   */
  private static char[] toChars(String value) {
    char[] c = value.toCharArray();
    // Only length-one input is changed; longer or empty input passes through untouched.
    if (c.length == 1) {
        c[0] ^= 106;
    }
    return c;
  }
  
}// Class WDAccesHFDistant
