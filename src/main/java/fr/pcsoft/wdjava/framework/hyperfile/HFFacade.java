/*
 * Exposes HyperFile operations as static calls that the rest of the program invokes with WDObjet
 * arguments, resolving each argument against the current SessionContext before handing the work to
 * a data source, query, connection or engine session. Most entry points take the current context,
 * call reset, turn the source argument into an HFDataSource with getSource and any field argument
 * into a ColumnDescriptor with getField, then delegate a single call. Resolution also marks the
 * source, and optionally the field, as current, and findField depends on that current source.
 * Failures are stored as an ErrorRecord or marked as engine errors, which getIntProperty and the
 * boolean error predicates later read back. Connection handling, session creation and analysis
 * loading sit alongside. Message texts come from an encoded table that is decoded once at class
 * load.
 */
package fr.pcsoft.wdjava.framework.hyperfile;

import fr.pcsoft.wdjava.api.WDHF.WDHF;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.exception.ConnexionStateException;
import fr.pcsoft.wdjava.framework.exception.HFException;
import fr.pcsoft.wdjava.framework.exception.WDErreurManager;
import fr.pcsoft.wdjava.framework.exception.WDException;
import fr.pcsoft.wdjava.framework.debug.DebugLog;
import fr.pcsoft.wdjava.framework.hf.xml.XmlLoader;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDProjet;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.rmi.IWDServeurRMI;
import fr.pcsoft.wdjava.framework.rmi.WDNaming;
import fr.pcsoft.wdjava.framework.util.Base64;
import fr.pcsoft.wdjava.framework.util.Converter;
import fr.pcsoft.wdjava.framework.util.FileUtils2;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class HFFacade implements ConfigSink
{
  /**
   * Returns the mode value from the engine; when the source text is empty it applies row and
   * column to the whole session through hModeTous, otherwise it calls setMode on the resolved
   * source. If the session call throws, the exception goes to WDErreurManager and the method
   * returns 0, the initial value of iRet.
   */
  public static final int getRecordInt( WDObjet objet, int row, int column )
  {
    int iRet = 0;
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();

    HFDataSource rubrique;
    // An empty name selects no single source, so the call targets every file of the session
    // instead of going through getSource.
    if( objet.getString().equals( "" ) )
    {
      try
      {
        iRet = contexte.getSession().hModeTous( row, column );
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( ConnexionStateException e )
      {
        WDErreurManager.handleException( e );
      }
    }
    else
    {
      rubrique = getSource( contexte, objet, true );
      iRet = rubrique.setMode( row, column );
    }
    return iRet;
  }

  /**
   * Saves the current position of a source, optionally along one field; the field is resolved
   * without becoming the current item (false). When wdRubrique is null, null is passed on to
   * savePosition.
   */
  public static final int savePosition( WDObjet wdSource, WDObjet wdRubrique )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    if( wdRubrique != null )
    {
      wdRubrique = getField( contexte, wdRubrique, false );
    }
    // The cast holds because getField returns a ColumnDescriptor, and a null reference casts to
    // null without error.
    return getSource( contexte, wdSource, true ).savePosition( (ColumnDescriptor) wdRubrique );
  }

  /**
   * Asks the source for its current position along the given field with the caller's search mode;
   * getSource runs before getField, so the field is looked up in the source just made current.
   */
  public static final int seekRecord( WDObjet wdSource, WDObjet wdRubrique, int iRecherche )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).getCurrentPosition( getField( contexte, wdRubrique, true ), iRecherche );
  }

  /**
   * Counts records with fixed extra arguments: an empty string, null and false.
   */
  public static final long countRecords( WDObjet objet, int iChamp )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, objet, true ).countRecords( iChamp, "", null, false );
  }

  /**
   * Resolves a WDObjet to a data source: null falls back to the context's default source, an
   * object that holds a data source yields it when it is an HFDataSource, and any other object is
   * looked up by its text with lookupRubrique. The found source becomes the current one, which
   * findField and getField rely on. With bActiverSource set, a query is also prepared before it is
   * returned, so callers that only test state pass false to avoid that step.
   */
  public static HFDataSource getSource( SessionContext contexte, WDObjet objet, boolean bActiverSource )
  {
    HFDataSource rubrique = null;
    if( objet == null )
    {
      objet = getDefaultSource( contexte );
    }
    if( objet.isSourceDonnees() )
    {
      SourceHolder sourceDonnees = ( (SourceHolder) objet ).getSourceDonnees();
      // A holder whose source is not an HFDataSource leaves rubrique null and goes down the error
      // path below.
      if( sourceDonnees instanceof HFDataSource )
      {
        rubrique = (HFDataSource) sourceDonnees;
      }
    }
    else
    {
      String strRubrique = objet.getString();
      rubrique = contexte.lookupRubrique( strRubrique, false );
    }
    if( rubrique != null )
    {
      // Making the source current here is what lets a following getField call find field names
      // inside it.
      contexte.setCurrentRubrique( rubrique, true );
    }
    else
    {
      // The error record is stored in the context before it is reported, so getIntProperty can
      // later return code 70018 for this failure.
      ErrorRecord info = new ErrorRecord( 70018, WDMSG.getMessageWithArg( messages[2], objet.getString() ), 0, "", "", "", "", "" );
      contexte.setLastError( info );
      WDErreurManager.throwErrorWithDetailCode( info.getLabel(), "", 70018 );
    }
    // Preparation happens after the source is made current and only for queries; plain files are
    // returned as they are.
    if( rubrique.isRequete() && bActiverSource )
    {
      HFQuery requete = (HFQuery) rubrique;
      requete.prepareQuery();
    }
    return rubrique;
  }

  /**
   * Works like getSource but accepts only HFQuery sources and resolves names through
   * getOrLoadRequete; it has no default-source fallback and does not prepare the query.
   */
  public static HFQuery getQuery( SessionContext contexte, WDObjet objet )
  {
    HFQuery requete = null;
    if( objet.isSourceDonnees() )
    {
      SourceHolder sourceDonnees = ( (SourceHolder) objet ).getSourceDonnees();
      if( sourceDonnees instanceof HFQuery )
      {
        requete = (HFQuery) sourceDonnees;
      }
    }
    else
    {
      String strNomReq = objet.getString();
      requete = contexte.getOrLoadRequete( strNomReq );
    }
    if( requete != null )
    {
      contexte.setCurrentRubrique( requete, true );
    }
    else
    {
      ErrorRecord info = new ErrorRecord( 70018, WDMSG.getMessageWithArg( messages[2], objet.getString() ), 0, "", "", "", "", "" );
      contexte.setLastError( info );
      WDErreurManager.throwErrorWithDetailCode( info.getLabel(), "", 70018 );
    }
    return requete;
  }

  /**
   * Called by getField when no field object is given; it passes an empty name to findField and so
   * searches the current source.
   */
  private static final ColumnDescriptor getCurrentField( SessionContext contexte )
  {
    return findField( contexte, "" );
  }

  /**
   * Searches the source most recently made current, so getSource must run first; in calls such as
   * getSource(...).m(getField(...)) Java evaluates the receiver before the arguments, which keeps
   * this order.
   */
  public static ColumnDescriptor findField( SessionContext contexte, String strRubrique )
  {
    HFDataSource rubrique = contexte.getCurrentRubrique();
    String nomRubrique = "";
    if( rubrique != null )
    {
      nomRubrique = rubrique.getName();
      ColumnDescriptor colonne = rubrique.getRubriqueSansCasseNiAccent( strRubrique );
      if( colonne != null )
      {
        return colonne;
      }
    }
    // Reached when there is no current source or no column matches; the message gets the searched
    // name and the source name, which stays empty when there is no current source.
    WDErreurManager.throwError( WDMSG.getMessageWith2Args( messages[19], strRubrique, nomRubrique ) );
    return null;
  }

  /**
   * Builds a filter text for the source from an optional field, a comparison operator object, a
   * comparison value and a string; a null field is passed as null.
   */
  public static final String formatField( WDObjet wdSource, WDObjet wdRubrique, WDObjet opCmp, WDObjet cmp, String strChaine )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    HFDataSource rubrique = getSource( contexte, wdSource, true );
    if( wdRubrique != null )
    {
      wdRubrique = getField( contexte, wdRubrique, true );
    }
    return rubrique.buildFilter( (ColumnDescriptor) wdRubrique, opCmp, cmp, strChaine );
  }

  /**
   * Joins the values of the resolved source's items with the separator, in the order its item
   * map's values() gives them. Example: items A = "x", B null, C a memo and D = "y" with ";" give
   * "x;;y".
   */
  public static final String joinFieldValues( WDObjet objet, String strSeparateur, String strOrderBy )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();

    HFDataSource rubrique = getSource( contexte, objet, true );

    StringBuffer sbVal = new StringBuffer();
    int nNb = 0;
    Collection<ColumnDescriptor> colMap = rubrique.getItems().values();
    for( ColumnDescriptor champ : colMap )
    {
      // les rubriques de type 30 et les mémos ne sont pas concaténés
      if( champ.getType() == 30 || champ.isMemo() )
      {
        continue;
      }
      if( nNb > 0 )
      {
        sbVal.append( strSeparateur );
      }
      // A null item contributes an empty value but still takes a slot, which keeps the separator
      // count aligned with the kept items.
      if( champ.isNull() )
      {
        sbVal.append( "" );
      }
      else
      {
        sbVal.append( champ.getString() );
      }
      nNb++;
    }
    return sbVal.toString();
  }

  /**
   * Reads a memo through the source with mode 2: a binary memo passes the memo object itself to
   * filterValue, any other memo is wrapped as a one-element string array for filterValues.
   * readMemoBackward is the same call with mode 1.
   */
  public static final String readMemo( WDObjet wdSource, WDObjet wdRubrique, WDObjet memo )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    String strVal;
    if( memo.isMemoBinaire() )
    {
      strVal = getSource( contexte, wdSource, true ).filterValue( getField( contexte, wdRubrique, true ),
          2, memo );
    }
    else
    {
      // A single-element array lets the non-binary case share the filterValues path that
      // readFieldTexts uses with arrays supplied by the caller.
      String[] guillemets = new String[]
      {
        memo.getString() };
      strVal = getSource( contexte, wdSource, true ).filterValues( getField( contexte, wdRubrique, true ),
          2, guillemets );
    }
    return strVal;
  }

  /**
   * Same as the non-binary branch of readMemo, with mode 2 and the caller's array;
   * readFieldTextsBackward uses mode 1.
   */
  public static final String readFieldTexts( WDObjet wdSource, WDObjet wdRubrique, String[] guillemets )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).filterValues( getField( contexte, wdRubrique, true ),
        2, guillemets );
  }

  /**
   * Returns the item names listed by the resolved source for the given word, mode text and option.
   */
  public static final String getFormattedText( WDObjet objet, String strMot, String strModeT, int iOption )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, objet, true ).listItemNames( strMot, strModeT, iOption );
  }

  /**
   * Records an error with the caller's code, message and four arguments, then reports it with that
   * code as detail. It does not call reset, so it can be used in the middle of another operation.
   */
  public static final void reportError( int iNumero, String strMessage, String strArg1, String strArg2, String strArg3,
      String strArg4 )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.setLastError( new ErrorRecord( iNumero, strMessage, 0, "", strArg1, strArg2, strArg3, strArg4 ) );
    WDErreurManager.throwErrorWithDetailCode( strMessage, "", iNumero );
  }

  /**
   * Turns a failed session call into a program error and first marks the context as holding an
   * engine error, so getIntProperty then queries the session for codes.
   */
  public static final void handleHFError( fr.pcsoft.wdjava.api.WDHF.HFSession session )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.markEngineError();
    try
    {
      // A remote session reports an error built from the session's info 1070, info 1089 and error
      // code 2000; a local session only sends a non-fatal notification with info 1070.
      if( session.isRemote() )
      {
        WDErreurManager.throwErrorWithDetailCode( session.hErreurInfo( 1070 ),
            session.hErreurInfo( 1089 ), session
                .hErreur( 2000 ) );
      }
      else
      {
        WDErreurManager.notifierErreurNonFatale( WDAppelContexte.getContexte(), session
            .hErreurInfo( 1070 ), true );
      }
    }
    catch( HFException e )
    {
      WDErreurManager.handleException( e );
    }
    catch( ConnexionStateException e )
    {
      WDErreurManager.handleException( e );
    }
  }

  /**
   * Records a query error under the fixed code 73001; the caller's number goes into the record's
   * third slot and five arguments follow.
   */
  public static final void reportQueryError( String strMessage, int iNumero, String strArg1, String strArg2,
      String strArg3, String strArg4, String strArg5 )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.setLastError( new ErrorRecord( 73001, strMessage, iNumero, strArg1, strArg2, strArg3, strArg4, strArg5 ) );
    WDErreurManager.throwErrorWithDetailCode( strMessage, "", 73001 );
  }

  /**
   * Returns true as soon as the session reports a duplicate; otherwise, or when there is no
   * session, it falls back to the duplicate flag kept by the context.
   */
  public static final boolean isDuplicateError()
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    if( contexte.hasSession() )
    {
      try
      {
        if( contexte.getSession().hErreurDoublon() )
        {
          return true;
        }
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( ConnexionStateException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( WDException e )
      {
        // A WDException from the session is reported by its message alone, unlike the HF
        // exceptions that are passed whole to handleException.
        WDErreurManager.throwError( e.getMessage() );
      }
    }
    return contexte.isDuplicateError();
  }

  /**
   * Drops the saved state whose number is iNoRubrique: it scans only the files, not the queries,
   * for the first one holding that number, removes the state and then removes the link entry with
   * the same number from every column of that file. It returns true whenever it gets past the
   * error check.
   */
  public static final boolean releasePosition( int iNoRubrique )
  {
    HFDataSource rubrique = null;
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    Integer iNo = new Integer( iNoRubrique );
    Iterator<HFDataSource> iter = contexte.iterateRubriques();
    SavedETO saveInfos = null;
    while( iter.hasNext() )
    {
      rubrique = iter.next();
      saveInfos = rubrique.getSavedState( iNo );
      if( saveInfos != null )
      {
        break;
      }
    }
    // rubrique keeps the last file visited even when none matched, so a null saveInfos is the real
    // sign that nothing was found.
    if( saveInfos == null || rubrique == null )
    {
      WDErreurManager.throwError( WDMSG.formatMessage( messages[18] ) );
    }
    // checkOpened is evaluated on the file before the state is removed and is passed along as an
    // argument.
    rubrique.removeSavedState( iNo, rubrique.checkOpened(), true );
    for( ColumnDescriptor colonne : rubrique.getItems().values() )
    {
      if( colonne.getLinks() != null )
      {
        colonne.getLinks().removeLink( iNo );
      }
    }
    return true;
  }

  /**
   * Restores a saved state by number: files are searched first, then queries when no file holds
   * it, and the first holder restores the state with the key iCle.
   */
  public static final boolean restorePosition( int iNoRubrique, int iCle )
  {
    Iterator<HFDataSource> iter;
    HFDataSource listeFichiers = null;
    Iterator<HFQuery> iterReq;
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    Integer iNo = new Integer( iNoRubrique );
    iter = contexte.iterateRubriques();
    SavedETO saveInfos = null;
    while( iter.hasNext() )
    {
      listeFichiers = iter.next();
      saveInfos = listeFichiers.getSavedState( iNo );
      if( saveInfos != null )
      {
        break;
      }
    }
    if( saveInfos == null )
    {
      // Queries are only searched after every file has been tried, so a file holding the same
      // number takes precedence.
      iterReq = contexte.iterateRequetes();
      while( iterReq.hasNext() )
      {
        listeFichiers = iterReq.next();
        saveInfos = listeFichiers.getSavedState( iNo );
        if( saveInfos != null )
        {
          break;
        }
      }
    }
    if( saveInfos == null || listeFichiers == null )
    {
      WDErreurManager.throwError( WDMSG.formatMessage( messages[18] ) );
    }
    return listeFichiers.restoreSavedState( iNo, saveInfos, iCle );
  }

  /**
   * Tests the found flag without calling reset and without preparing a query (false), so the check
   * does not re-run the query.
   */
  public static final boolean isFound( WDObjet objet )
  {
    HFDataSource rubrique = getSource( SessionContext.getCurrentInstance(), objet, false );
    return rubrique.isFound();
  }

  /**
   * Writes the value of a binary memo or a string to a file and returns true only when all bytes
   * were written; any other kind of value returns false without writing.
   */
  public static final boolean writeFieldToFile( WDObjet wdRubrique, String strNomFichier )
  {
    boolean bSucces = false;
    FileOutputStream fos = null;
    ByteArrayInputStream bis = null;

    // The name must be non-null and non-empty before any file object is built.
    if( strNomFichier == null || strNomFichier.equals( "" ) )
    {
      WDErreurManager.throwError( WDMSG.formatMessage( messages[9] ) );
    }

    File fichier = FileUtils2.toFile( strNomFichier );
    // With && binding tighter than ||, this rejects an existing directory, or any path whose
    // parent directory does not exist.
    if( fichier.exists() && fichier.isDirectory() || !fichier.getAbsoluteFile().getParentFile().exists() )
    {
      WDErreurManager.throwError( WDMSG.getMessageWithArg( messages[10], strNomFichier ) );
    }
    if( wdRubrique.isMemoBinaire() || wdRubrique.isChaine() )
    {
      try
      {
        if( !fichier.exists() )
        {
          fichier.createNewFile();
        }
        // Binary data is preferred; when the object has none its text is converted with the
        // default encoding.
        byte[] valeur = wdRubrique.getDonneeBinaire();
        if( valeur == null )
        {
          valeur = Converter.stringToDefaultBytes( wdRubrique.toString() );
        }
        // FileOutputStream opened this way replaces any existing content rather than appending.
        fos = new FileOutputStream( fichier );
        bis = new ByteArrayInputStream( valeur );

        byte tBuff[] = new byte[4096];
        // Copies in chunks of 4096 bytes until read returns -1; a value of 5000 bytes takes two
        // writes, 4096 then 904.
        for( int nNb = 0; ( nNb = bis.read( tBuff, 0, tBuff.length ) ) != -1; )
        {
          fos.write( tBuff, 0, nNb );
        }
        bSucces = true;
      }
      catch( IOException e )
      {
        // An I/O failure is only logged, leaving bSucces false for the caller.
        DebugLog.logError( messages[11] + strNomFichier + "", e );
      }
      finally
      {
        // Both streams are closed in finally whatever happened, and errors raised while closing
        // are ignored.
        if( fos != null )
        {
          try
          {
            fos.close();
          }
          catch( IOException e )
          {
          }
        }
        if( bis != null )
        {
          try
          {
            bis.close();
          }
          catch( IOException e )
          {
          }
        }
      }
    }
    return bSucces;
  }

  /**
   * Writes the value of a field to a file, but only for fields of type 30; any other type is
   * reported with the field and source names before the write is attempted.
   */
  public static final boolean setFieldValue( WDObjet wdSource, WDObjet wdRubrique, String strPathFichier )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    HFDataSource rubrique = getSource( contexte, wdSource, true );

    // The field is resolved without becoming the current item, then checked by its type.
    wdRubrique = getField( contexte, wdRubrique, false );
    if( ( (ColumnDescriptor) wdRubrique ).getType() != 30 )
    {
      WDErreurManager.throwError( WDMSG.getMessageWith2Args( messages[26], ( (ColumnDescriptor) wdRubrique )
          .getName(), rubrique.getName() ) );
    }
    return writeFieldToFile( wdRubrique.getValeur(), strPathFichier );
  }

  /**
   * Loads file content into a field of the source; an empty file name passes null as the file to
   * setFileContent.
   */
  public static final boolean importFile( WDObjet wdSource, WDObjet wdRubrique, String strNomFichier, int iType,
      String strAdresseFichier )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    File fichier = null;
    if( !strNomFichier.equals( "" ) )
    {
      fichier = FileUtils2.toFile( strNomFichier );
    }
    return getSource( contexte, wdSource, true ).setFileContent( getField( contexte, wdRubrique, false ), fichier );
  }

  /**
   * Copies fields into the first source from a second one; both arguments go through getSource, so
   * after the call the second source is the current one.
   */
  public static final boolean setFileField( WDObjet wdSource, WDObjet wdRubrique, String strSelection, String strRef,
      int iMode )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).copyFieldsFrom( getSource( contexte, wdRubrique, true ), strSelection,
        strRef, iMode );
  }

  /**
   * Reads the next record along the field; readPrevious makes the same call with false as the
   * direction.
   */
  public static final boolean readNext( WDObjet wdSource, WDObjet wdRubrique, boolean bVerrouiller,
      long iMultiplicateur )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).readNextPrevious( getField( contexte, wdRubrique, true ), true, bVerrouiller,
        iMultiplicateur );
  }

  /**
   * Seeks the value along the field with direction true; readRecordsFromBackward passes false.
   */
  public static final boolean readSeekFirst( WDObjet wdSource, WDObjet wdRubrique, WDObjet wdValeur,
      boolean bVerrouiller, long iMultiplicateur )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).readSeek( getField( contexte, wdRubrique, true ), wdValeur, true,
        bVerrouiller, iMultiplicateur );
  }

  /**
   * Moves by a record number along the field with both flags true; numbers of zero or below are
   * reported first, and readRecordsReverse passes false as the first flag.
   */
  public static final boolean readRecords( WDObjet wdSource, WDObjet wdRubrique, long iNumeroRef, int iEcart )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    if( iNumeroRef <= 0 )
    {
      WDErreurManager.throwError( WDMSG.formatMessage( messages[5] ) );
    }
    return getSource( contexte, wdSource, true ).advance( getField( contexte, wdRubrique, true ), true, true,
        iNumeroRef, iEcart );
  }

  /**
   * Adds a record to the resolved source at the given reference.
   */
  public static final boolean add( WDObjet wdSource, long iNumeroRef )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).add( iNumeroRef );
  }

  /**
   * Locks the record at the given number with the given gap, through lockRecordNumber.
   */
  public static boolean checkRecord( WDObjet wdSource, long iNumeroRef, int iEcart )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).lockRecordNumber( iNumeroRef, iEcart );
  }

  /**
   * Reads the record at the given number with the given gap.
   */
  public static final boolean read( WDObjet wdSource, long iNumeroRef, long iEcart )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).readAt( iNumeroRef, iEcart );
  }

  /**
   * Runs a query held under the object's name, reusing it when possible: an existing query with
   * the same text and connection (ignoring case) runs again with true as the last argument and
   * keeps its text, while a changed one is reset and given the new text. A name not yet known
   * creates a new query that is registered and made current.
   */
  public static final boolean openOrCreateQuery( WDObjet wdRequete, String strConnexion, int nMode,
      String strNomRequete )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    HFQuery requete = contexte.getRequete( wdRequete.getString() );

    if( requete != null )
    {
      if( !strNomRequete.equalsIgnoreCase( requete.getQueryText() )
          || !strConnexion.equalsIgnoreCase( requete.getConnexionName() ) )
      {
        requete.reset( true );
      }
      else
      {
        return requete.execute( strConnexion, nMode, null, true );
      }
    }
    else
    {
      requete = new HFQuery( wdRequete.getString() );
      contexte.registerRequete( requete );
      contexte.setCurrentRubrique( requete, true );
    }
    // A WDSourceDonnees argument is given the query with setValeur, so the object passed in holds
    // the query after the call.
    if( wdRequete instanceof WDSourceDonnees )
    {
      ( (WDSourceDonnees) wdRequete ).setValeur( requete );
    }
    requete.setQueryText( strNomRequete );
    return requete.execute( strConnexion, nMode, null, false );
  }

  /**
   * Runs a query with the given parameter values: a known and already prepared query is reset and
   * reused, while an unknown or unprepared one is resolved or loaded through getQuery.
   */
  public static final boolean runQuery( WDObjet wdRequete, String strNomRequete, int nMode, WDObjet[] wdValeur )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    HFQuery requete = contexte.getRequete( wdRequete.getString() );

    if( requete != null && requete.isPrepared() )
    {
      requete.reset( true );
    }
    else
    {
      requete = getQuery( contexte, wdRequete );
    }
    return requete.execute( strNomRequete, nMode, wdValeur, false );
  }

  /**
   * Calls createTable on the source without preparing it and with false as the last flag;
   * createIfMissing makes the same call with true.
   */
  public static final boolean searchRecord( WDObjet wdSource, String strRef, String strReserve, String strTemplate,
      int nTailleExtract )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, false ).createTable( strRef, strReserve, strTemplate, nTailleExtract, false );
  }

  /**
   * Cancels an alias by name, looked up without regard to case; only a source that has a parent is
   * cancelled.
   */
  public static final boolean closeSource( String sourceName )
  {
    boolean bRet = false;
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    HFDataSource fichier = contexte.findRubriqueCaseInsensitive( sourceName );
    if( fichier != null && fichier.hasParent() )
    {
      bRet = fichier.cancelAlias( sourceName );
    }
    else
    {
      // Other names only store error 70500 in the context without reporting it, so the caller gets
      // false and can read the code through getIntProperty.
      contexte.setLastError( new ErrorRecord( 70500, WDMSG.getMessageWithArg( messages[27], sourceName ), 0, "", "", "",
          "", "" ) );
    }
    return bRet;
  }

  /**
   * Opens a connection made at run time and registers it in the context only on success. A dynamic
   * connection object is always built first; one pair of entity values opens it through an engine
   * session, a second pair through the connection's own connecte, and any other value is reported
   * as an error.
   */
  public static final boolean openConnection( String nomConnexion, String nomUser, String motDePasse,
      String adresseDonnees, String adresseDictionnaire, String entiteConnexion, int typeDeConnexion,
      String infosEtendues, int autresOptions )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    boolean bRet = false;
    WDHF_Connexion connexion = new WDHF_Connexion( nomConnexion, entiteConnexion );
    connexion._setNomUtilisateur( nomUser );
    connexion._setMotDePasseConnexion( motDePasse );
    connexion._setSourceConnexion( adresseDonnees );
    connexion._setBaseDeDonneesConnexion( adresseDictionnaire );
    connexion._setInfosEtendues( infosEtendues );
    connexion.setDynamique( true );
    if( entiteConnexion.equalsIgnoreCase( messages[14] ) || entiteConnexion.equalsIgnoreCase( messages[16] ) )
    {
      String nomSession = "";
      // Extended information may name the session to use: the entry that starts with the marker
      // text gives the name after its first four characters.
      if( infosEtendues != null && infosEtendues.length() > 0 )
      {
        String tabInfoEtendues[] = infosEtendues.split( "" );
        for( int i = 0; i < tabInfoEtendues.length; i++ )
        {
          String info = tabInfoEtendues[i].trim();
          if( info.trim().startsWith( messages[17] ) )
          {
            nomSession = info.substring( 4, info.length() ).trim();
            Base64.replace( infosEtendues, info, "" );
          }
        }
      }
      // The session is opened or looked up in the context by that name; an empty name is passed
      // when none was found.
      final fr.pcsoft.wdjava.api.WDHF.HFSession session = contexte.openSession( nomSession );
      long idConnect;
      try
      {
        idConnect = connexion.getIdConnexionHF();
        // The engine opens the connection under the connection object's identifier, using the same
        // parameters given to this method.
        bRet = session.hOuvreNouvelleConnexion( idConnect, nomUser, motDePasse, adresseDonnees, adresseDictionnaire,
            entiteConnexion, typeDeConnexion, infosEtendues, autresOptions );
        if( !bRet )
        {
          // On failure the engine error is reported first, then the declaration made for this
          // identifier is cancelled.
          handleHFError( session );
          session.hAnnuleDeclaration( idConnect );
        }
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( ConnexionStateException e )
      {
        WDErreurManager.handleException( e );
      }
    }
    else if( entiteConnexion.equalsIgnoreCase( messages[13] ) || entiteConnexion.equalsIgnoreCase( messages[15] ) )
    {
      bRet = connexion.connecte( true, null );
    }
    else
    {
      WDErreurManager.throwError( WDMSG.formatMessage( messages[12] ) );
    }
    if( bRet )
    {
      contexte.registerConnection( connexion );
    }
    return bRet;
  }

  /**
   * Returns a code for the last failure: a recorded ErrorRecord wins, then the session's hErreur
   * for the given variable when an engine error was marked, otherwise 0. Unlike most entry points
   * it does not call reset before reading.
   */
  public static final int getIntProperty( int nomVariable )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    int nResult = 0;
    ErrorRecord lastError = contexte.getLastError();
    if( lastError != null )
    {
      nResult = lastError.getCode();
    }
    else if( contexte.hasEngineError() )
    {
      try
      {
        nResult = contexte.getSession().hErreur( nomVariable );
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( ConnexionStateException e )
      {
        WDErreurManager.handleException( e );
      }
    }
    return nResult;
  }

  /**
   * Checks structure: with no source, or an empty name, and an open session it checks all files
   * through hVerifieStructure with -1; otherwise it asks the resolved source.
   */
  public static final int getKeyCount( WDObjet rubrique, int nFlags )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    if( ( rubrique == null || rubrique.getString().equals( "" ) ) && contexte.hasSession() )
    {
      try
      {
        return contexte.getSession().hVerifieStructure( -1L, nFlags );
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( ConnexionStateException e )
      {
        WDErreurManager.handleException( e );
      }
    }
    return getSource( contexte, rubrique, true ).checkStructure( nFlags );
  }

  /**
   * Resolves a connection argument after checking that the context is initialized: a connection
   * object is used as it is, anything else is treated as a name taken from its value and looked up
   * in the context.
   */
  public static final WDHF_Connexion getConnection( SessionContext contexte, WDObjet wdConnectRef )
  {
    checkConnected( contexte );
    WDHF_Connexion connexion = null;
    if( wdConnectRef.isConnexion() )
    {
      connexion = (WDHF_Connexion) wdConnectRef;
    }
    else
    {
      String strNomConnexion = wdConnectRef.getValeur().getString();
      connexion = contexte.getConnection( strNomConnexion );
      if( connexion == null )
      {
        WDErreurManager.throwError( WDMSG.getMessageWithArg( messages[3], strNomConnexion ) );
      }
    }
    return connexion;
  }

  /**
   * Returns the context's default source, reporting an error when there is none; getSource uses it
   * when called with null.
   */
  private static final HFDataSource getDefaultSource( SessionContext contexte )
  {
    HFDataSource rubrique = contexte.getDefaultRubrique();
    if( rubrique == null )
    {
      WDErreurManager.throwError( WDMSG.formatMessage( messages[1] ) );
      return null;
    }
    return rubrique;
  }

  /**
   * Finds a source by name in a fixed order: files by key, then queries by key, then
   * lookupRubrique. It makes the result current through changeCurrentRubrique and does not call
   * reset.
   */
  public static final HFDataSource openSource( String nomRubrique )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    HFDataSource rubrique = contexte.getRubriqueByKey( nomRubrique );
    if( rubrique == null )
    {
      rubrique = contexte.getRequeteByKey( nomRubrique );
      if( rubrique == null )
      {
        rubrique = contexte.lookupRubrique( nomRubrique, false );
      }
    }
    if( rubrique != null )
    {
      contexte.changeCurrentRubrique( rubrique );
    }
    else
    {
      WDErreurManager.throwError( WDMSG.getMessageWithArg( messages[2], nomRubrique ) );
      return null;
    }
    return rubrique;
  }

  /**
   * Resolves a field argument: null means the current field, a field object is used directly and
   * any other value is searched by its text in the current source. With bActiverRubrique the field
   * also becomes the current item of the source that owns it.
   */
  public static ColumnDescriptor getField( SessionContext contexte, WDObjet wdRubrique, boolean bActiverRubrique )
  {
    ColumnDescriptor champ = null;
    if( wdRubrique == null )
    {
      wdRubrique = getCurrentField( contexte );
    }
    if( wdRubrique.isRubrique() )
    {
      champ = (ColumnDescriptor) wdRubrique;
    }
    else
    {
      String strNomRubrique = wdRubrique.getString();
      champ = findField( contexte, strNomRubrique );
    }
    if( champ != null && bActiverRubrique )
    {
      champ.getOwner().setCurrentItem( champ );
    }
    return champ;
  }

  /**
   * Mirrors readMemo with mode 1 instead of 2.
   */
  public static final String readMemoBackward( WDObjet wdSource, WDObjet wdRubrique, WDObjet memo )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    String strVal;
    if( memo.isMemoBinaire() )
    {
      strVal = getSource( contexte, wdSource, true ).filterValue( getField( contexte, wdRubrique, true ),
          1, memo );
    }
    else
    {
      String[] guillemets = new String[]
      {
        memo.getString() };
      strVal = getSource( contexte, wdSource, true ).filterValues( getField( contexte, wdRubrique, true ),
          1, guillemets );
    }

    return strVal;
  }

  /**
   * Mirrors readFieldTexts with mode 1 instead of 2.
   */
  public static final String readFieldTextsBackward( WDObjet wdSource, WDObjet wdRubrique, String[] guillemets )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).filterValues( getField( contexte, wdRubrique, true ),
        1, guillemets );
  }

  /**
   * Asks the session whether the last failure was an integrity error; without a session, or after
   * a caught exception, it returns false.
   */
  public static final boolean isIntegrityError()
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    boolean bResult = false;
    if( contexte.hasSession() )
    {
      try
      {
        bResult = contexte.getSession().hErreurIntegrite();
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( ConnexionStateException e )
      {
        WDErreurManager.handleException( e );
      }
    }
    return bResult;
  }

  /**
   * Tests end of file without calling reset and without preparing a query.
   */
  public static final boolean isAtEnd( WDObjet wdSource )
  {
    return getSource( SessionContext.getCurrentInstance(), wdSource, false ).isEof();
  }

  /**
   * Sets the physical name of the resolved source to the given description.
   */
  public static final boolean clearField( WDObjet wdSource, String physicalDescription )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).setPhysicalName( physicalDescription );
  }

  /**
   * Calls createTable with true as the last flag, either on one source or, for an empty name, on
   * every file of the context.
   */
  public static final boolean createIfMissing( WDObjet wdSource, String strRef, String strReserve, String strTemplate,
      int nTailleExtract )
  {
    boolean bRet = true;
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    // A null argument takes this branch too, so getSource falls back to the default source rather
    // than going through every file.
    if( wdSource == null || !wdSource.getString().equals( "" ) )
    {
      bRet = getSource( contexte, wdSource, false ).createTable( strRef, strReserve, strTemplate, nTailleExtract, true );
    }
    else
    {
      Iterator<HFDataSource> iter = contexte.iterateRubriques();
      while( iter.hasNext() )
      {
        HFDataSource hfFile = iter.next();
        // The first file that fails stops the loop and the method returns false; files after it
        // are not processed, and queries are never part of this loop.
        if( !hfFile.createTable( strRef, strReserve, strTemplate, nTailleExtract, true ) )
        {
          return false;
        }
      }
    }
    return bRet;
  }

  /**
   * Sets a field of the source to null without making it the current item.
   */
  public static final boolean linkField( WDObjet wdSource, WDObjet wdRubrique )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).setItemNull( getField( contexte, wdRubrique, false ) );
  }

  public static final boolean readPrevious( WDObjet wdSource, WDObjet wdRubrique, boolean bVerrouiller,
      long iMultiplicateur )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).readNextPrevious( getField( contexte, wdRubrique, true ), false, bVerrouiller,
        iMultiplicateur );
  }

  public static final boolean readRecordsFromBackward( WDObjet wdSource, WDObjet wdRubrique, WDObjet offset,
      boolean bVerrouiller, long iMultiplicateur )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true )
        .readSeek( getField( contexte, wdRubrique, true ), offset, false, bVerrouiller, iMultiplicateur );
  }

  public static final boolean readRecordsReverse( WDObjet wdSource, WDObjet wdRubrique, long iNumeroRef, int iEcart )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    if( iNumeroRef <= 0 )
    {
      WDErreurManager.throwError( WDMSG.formatMessage( messages[5] ) );
    }
    return getSource( contexte, wdSource, true ).advance( getField( contexte, wdRubrique, true ), false, true,
        iNumeroRef, iEcart );
  }

  /**
   * Opens tables with the given mode, on one source or, for an empty source name, on every file.
   * The field argument only supplies a name, which stays null when no field is given.
   */
  public static final boolean findInIndex( WDObjet wdSource, WDObjet wdRubrique, int iModeOuverture )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    String nomRubrique = null;
    if( wdRubrique != null )
    {
      nomRubrique = wdRubrique.getString();
    }
    if( wdSource == null || !wdSource.getString().equals( "" ) )
    {
      return getSource( contexte, wdSource, false ).openTable( nomRubrique, iModeOuverture );
    }
    Iterator<HFDataSource> iter = contexte.iterateRubriques();
    while( iter.hasNext() )
    {
      HFDataSource hfFile = iter.next();
      if( !hfFile.openTable( nomRubrique, iModeOuverture ) )
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Deletes the record at the given number in the resolved source.
   */
  public static boolean delete( WDObjet wdSource, long iNumeroRef )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).deleteRecordAt( iNumeroRef );
  }

  /**
   * Modifies the record at the given number with the given gap.
   */
  public static final boolean modify( WDObjet wdSource, long iNumeroRef, long iEcart )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).modify( iNumeroRef, iEcart );
  }

  /**
   * Declares a connection without opening it. It builds the same dynamic connection object as
   * openConnection; for the session-backed entity values it describes the connection to the engine
   * through hDecritConnexion, for the second pair it does nothing more, and it ends by registering
   * the connection and returning true.
   */
  public static final boolean openConnectionSilent( String nomConnexion, String nomUser, String motDePasse,
      String adresseDonnees, String adresseDictionnaire, String entiteConnexion, int typeDeConnexion,
      String infosEtendues, int autresOptions )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();

    WDHF_Connexion connexion = new WDHF_Connexion( nomConnexion, entiteConnexion );
    connexion._setNomUtilisateur( nomUser );
    connexion._setMotDePasseConnexion( motDePasse );
    connexion._setSourceConnexion( adresseDonnees );
    connexion._setBaseDeDonneesConnexion( adresseDictionnaire );
    connexion._setInfosEtendues( infosEtendues );
    connexion.setDynamique( true );

    if( entiteConnexion.equalsIgnoreCase( messages[14] ) || entiteConnexion.equalsIgnoreCase( messages[16] ) )
    {
      String nomSession = "";
      if( infosEtendues != null && infosEtendues.length() > 0 )
      {
        // The session name is taken from extended information in the same way as in
        // openConnection.
        String tabInfoEtendues[] = infosEtendues.split( "" );
        for( int i = 0; i < tabInfoEtendues.length; i++ )
        {
          String info = tabInfoEtendues[i].trim();
          if( info.trim().startsWith( messages[17] ) )
          {
            nomSession = info.substring( 4, info.length() ).trim();
            Base64.replace( infosEtendues, info, "" );
          }
        }
      }
      final fr.pcsoft.wdjava.api.WDHF.HFSession session = contexte.openSession( nomSession );
      try
      {
        if( !session.hDecritConnexion( nomConnexion, nomUser, motDePasse, adresseDonnees, adresseDictionnaire,
            entiteConnexion, typeDeConnexion, infosEtendues, autresOptions ) )
        {
          // A failed description is reported as an engine error; the connection is still
          // registered below.
          handleHFError( session );
        }
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( ConnexionStateException e )
      {
        WDErreurManager.handleException( e );
      }
    }
    else if( entiteConnexion.equalsIgnoreCase( messages[13] ) || entiteConnexion.equalsIgnoreCase( messages[15] ) )
    {
    }
    else
    {
      WDErreurManager.throwError( WDMSG.formatMessage( messages[12] ) );
    }
    contexte.registerConnection( connexion );
    return true;
  }

  /**
   * Builds a key value for the field from the given texts. A field that is not a memo accepts
   * exactly one text, returned as a WDChaine, and any other count is reported with the field and
   * source names; memo fields go through buildKeyValue.
   */
  public static WDChaine selectText( WDObjet wdSource, WDObjet wdRubrique, String[] guillemets )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    HFDataSource rubrique = getSource( contexte, wdSource, true );
    ColumnDescriptor champ = getField( contexte, wdRubrique, false );
    if( !champ.isMemo() )
    {
      if( guillemets.length == 1 )
      {
        return new WDChaine( guillemets[0] );
      }
      WDErreurManager.throwError( WDMSG.getMessageWith3Args( messages[0], champ.getName(), getSource( contexte,
          rubrique, true ).getName(), "" ) );
    }
    return rubrique.buildKeyValue( champ, guillemets );
  }

  /**
   * Finds a query by key or loads it by name, then makes it current through changeCurrentRubrique;
   * a name that gives nothing is reported.
   */
  public static final HFQuery getQueryByName( String sourceName )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    HFQuery requete = contexte.getRequeteByKey( sourceName );

    if( requete == null )
    {
      requete = contexte.loadRequete( sourceName );
    }
    if( requete != null )
    {
      contexte.changeCurrentRubrique( requete );
    }
    else
    {
      WDErreurManager.throwError( WDMSG.getMessageWithArg( messages[2], sourceName ) );
      return null;
    }
    return requete;
  }

  /**
   * Lists the registered connections as one text, driven by bit flags in iMode: 0x80 adds details,
   * 0x20 includes dynamic connections, 0x10000 keeps only active ones and 0x40 sorts the result.
   * Example: 0x10040 lists the names of active connections in sorted order.
   */
  public static final String listConnectionNames( int iMode )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    StringBuffer listing = new StringBuffer( "" );
    boolean bAvecInfos = ( iMode & 0x80 ) == 128;
    boolean bAvecDynas = ( iMode & 0x20 ) == 32;
    boolean bSeulementActifs = ( iMode & 0x10000 ) == 65536;
    List<String> nomConnexions = new ArrayList<String>();
    Iterator<WDHF_Connexion> iter = contexte.iterateConnections();
    WDHF_Connexion connexion;
    while( iter.hasNext() )
    {
      connexion = iter.next();
      // sans l'option 0x20 : seulement les connexions actives (0x10000) ou seulement les non dynamiques
      if( !bAvecDynas && ( bSeulementActifs || connexion.isDynamique() )
          && ( !bSeulementActifs || !connexion.isConnexionActive() ) )
      {
        continue;
      }
      if( bAvecInfos )
      {
        // Details are tab-separated: name, user, source and provider.
        StringBuffer sbTmp = new StringBuffer( connexion._getNomConnexion() ).append( "\t" );
        sbTmp.append( connexion._getNomUtilisateur() ).append( "\t" );
        sbTmp.append( connexion._getSourceConnexion() ).append( "\t" );
        sbTmp.append( connexion._getNomProvider() );
        nomConnexions.add( sbTmp.toString() );
      }
      else
      {
        nomConnexions.add( connexion._getNomConnexion() );
      }
    }
    Object[] objets = nomConnexions.toArray();
    if( ( iMode & 0x40 ) == 64 )
    {
      // Arrays.sort on this array orders the entries as strings by their natural order.
      Arrays.sort( objets );
    }
    for( int i = 0; i < objets.length; i++ )
    {
      if( i > 0 )
      {
        // The separator goes only between entries, so a single connection gives its entry alone
        // and none gives an empty text.
        listing.append( messages[4] );
      }
      listing.append( objets[i] );
    }
    return listing.toString();
  }

  /**
   * Reports an error when the context is not yet initialized; getConnection calls it before any
   * lookup.
   */
  private static final void checkConnected( SessionContext contexte )
  {
    if( !contexte.isInitialized() )
    {
      WDErreurManager.throwError( WDMSG.formatMessage( messages[28] ) );
    }
  }

  /**
   * Asks the session whether the last failure was a lock conflict; without a session it returns
   * false.
   */
  public static final boolean isLocked()
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    boolean bResult = false;
    if( contexte.hasSession() )
    {
      try
      {
        bResult = contexte.getSession().hErreurBlocage();
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( ConnexionStateException e )
      {
        WDErreurManager.handleException( e );
      }
    }
    return bResult;
  }

  /**
   * Activates the filter of the resolved source.
   */
  public static final boolean activateFilter( WDObjet wdSource )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).activateFilter();
  }

  /**
   * Writes the record at the given number with the given gap.
   */
  public static final boolean write( WDObjet wdSource, long iNumeroRef, long iEcart )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).writeAt( iNumeroRef, iEcart );
  }

  /**
   * Closes one source, or every file for an empty source name, and sets its default connection: an
   * empty connection argument clears it, anything else is resolved to a connection whose name is
   * used. The project's automatic data-file creation is switched off for the duration and restored
   * in finally on every exit path.
   */
  public static final boolean changeConnection( WDObjet wdSource, WDObjet wdConnectRef )
  {
    boolean bResult;
    final boolean bActivationAuto = WDProjet.getInstance().isCreationAutoFichierDonnees();
    WDProjet.getInstance().setCreationAutomatiqueFichierDonnees( false );
    try
    {
      SessionContext contexte = SessionContext.getCurrentInstance();
      contexte.reset();
      // The emptiness test reads the original argument; wdConnectRef is replaced by the resolved
      // connection only when it is not empty.
      boolean bDeconnectionComplete = wdConnectRef.getString().equals( "" );
      if( !bDeconnectionComplete )
      {
        wdConnectRef = getConnection( contexte, wdConnectRef );
      }
      HFDataSource fichier = null;
      boolean bSansSource = wdSource.getString().equals( "" );
      if( bSansSource )
      {
        bResult = true;
        Iterator<HFDataSource> iter = contexte.iterateRubriques();
        while( iter.hasNext() )
        {
          fichier = iter.next();
          // Each file is closed before its default connection changes, and the first file that
          // fails to close stops the loop with false.
          if( !fichier.close() )
          {
            bResult = false;
            break;
          }
          if( bDeconnectionComplete )
          {
            fichier.setDefaultConnexion( "" );
          }
          else
          {
            fichier.setDefaultConnexion( ( (WDHF_Connexion) wdConnectRef )._getNomConnexion() );
          }
        }
      }
      else
      {
        fichier = getSource( contexte, wdSource, true );
        if( !fichier.close() )
        {
          bResult = false;
        }
        else if( bDeconnectionComplete )
        {
          fichier.setDefaultConnexion( "" );
          bResult = true;
        }
        else
        {
          fichier.setDefaultConnexion( ( (WDHF_Connexion) wdConnectRef )._getNomConnexion() );
          bResult = true;
        }
      }

      // For an engine connection the outcome of the session switch replaces the result of the
      // closing steps: success returns at once, failure is reported as an engine error and the
      // method returns false.
      if( wdConnectRef.isConnexion() && ( (WDHF_Connexion) wdConnectRef ).isConnexionHyperFile() )
      {
        try
        {
          final fr.pcsoft.wdjava.api.WDHF.HFSession session = contexte.getSession();
          if( bSansSource )
          {
            // With no source given the session moves every file to the connection; otherwise only
            // the handle of the one file resolved above.
            bResult = session.hChangeConnexionTous( ( (WDHF_Connexion) wdConnectRef ).getIdConnexionHF() );
          }
          else
          {
            if( fichier != null )
            {
              bResult = session.hChangeConnexion( fichier.getHandle(), ( (WDHF_Connexion) wdConnectRef )
                  .getIdConnexionHF() );
            }
          }
          if( bResult )
          {
            return bResult;
          }
          handleHFError( session );
        }
        catch( HFException e )
        {
          WDErreurManager.handleException( e );
        }
        catch( ConnexionStateException e )
        {
          WDErreurManager.handleException( e );
        }
      }
    }
    finally
    {
      WDProjet.getInstance().setCreationAutomatiqueFichierDonnees( bActivationAuto );
    }

    return bResult;
  }

  /**
   * Changes the key used for browsing the source to the given field, with the given locking mode.
   */
  public static final boolean setIndex( WDObjet wdSource, WDObjet wdRubrique, int iModeVerrouillage )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).changeKey( getField( contexte, wdRubrique, true ), iModeVerrouillage );
  }

  /**
   * Seeks with an adjusted multiplier: when bit 0x80000 is set it is removed, otherwise 4096 is
   * added. Example: 0x80001 becomes 1, while 5 becomes 4101.
   */
  public static final boolean readRecordsOffset( WDObjet wdSource, WDObjet wdRubrique, WDObjet offset,
      boolean bVerrouiller, long iMultiplicateur )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    // le drapeau 0x80000 est retiré, sinon 4096 est ajouté
    if( ( iMultiplicateur & 0x80000L ) == 524288L )
    {
      return getSource( contexte, wdSource, true ).readSeek( getField( contexte, wdRubrique, true ), offset, true,
          bVerrouiller, iMultiplicateur - 524288L );
    }
    return getSource( contexte, wdSource, true ).readSeek( getField( contexte, wdRubrique, true ), offset, true,
        bVerrouiller, iMultiplicateur + 4096L );
  }

  /**
   * Reads the first record along the field; readRecordsLast passes false in place of true, and
   * both pass 1 as a fixed argument.
   */
  public static final boolean readRecordsFirst( WDObjet wdSource, WDObjet wdRubrique, boolean bVerrouiller,
      long iMultiplicateur )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).readFirstLast( getField( contexte, wdRubrique, true ), true,
        bVerrouiller, 1, iMultiplicateur );
  }

  /**
   * Looks a connection up by name only; unlike getConnection it does not check that the context is
   * initialized first.
   */
  public static final WDHF_Connexion getConnectionByName( String nomConnect )
  {
    final SessionContext contexte = SessionContext.getCurrentInstance();
    WDHF_Connexion connexion = contexte.getConnection( nomConnect );
    if( connexion == null )
    {
      WDErreurManager.throwError( WDMSG.getMessageWithArg( messages[3], nomConnect ) );
    }
    return connexion;
  }

  /**
   * Loads the project's analysis description into the context. An empty analysis name only writes
   * a debug message; otherwise the stream opened by the project is read by XmlLoader, and the
   * context must be initialized afterwards or an error is reported.
   */
  public static void loadProjectAnalysis( SessionContext contexte )
  {
    InputStream is = null;
    try
    {
      final String nomAnalyseStrutRequete = WDProjet.getInstance().getNomAnalyseProjet();
      if( nomAnalyseStrutRequete.equals( "" ) )
      {
        DebugLog.debug( messages[6] );
      }
      else
      {
        is = WDProjet.getInstance().ouvrirFluxAnalyseProjet();
        try
        {
          if( is != null )
          {
            XmlLoader.load( contexte, is );
          }

          // The check runs even when no stream was returned, so a missing stream is reported when
          // the context stays uninitialized.
          if( !contexte.isInitialized() )
          {
            WDErreurManager.throwError( WDMSG.formatMessage( messages[8] ) );
          }
        }
        finally
        {
          // The stream is closed whatever the loading did, and a failure to close is only logged.
          if( is != null )
          {
            try
            {
              is.close();
            }
            catch( IOException e )
            {
              DebugLog.logException( messages[7], e );
            }
          }
        }
      }
    }
    catch( WDException e )
    {
      // A WDException raised during loading is shown through afficher instead of leaving the
      // method.
      e.afficher();
    }
  }

  /**
   * Asks the session whether the last failure was a password error; without a session it returns
   * false.
   */
  public static final boolean isPasswordError()
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    boolean bMode = false;
    if( contexte.hasSession() )
    {
      try
      {
        bMode = contexte.getSession().hErreurMotDePasse();
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( ConnexionStateException e )
      {
        WDErreurManager.handleException( e );
      }
    }
    return bMode;
  }

  /**
   * Unlike isFound and isAtEnd, this resolves the source with preparation (true), so a query is
   * made ready before its validity is read.
   */
  public static final boolean isSourceValid( WDObjet wdSource )
  {
    return getSource( SessionContext.getCurrentInstance(), wdSource, true ).isValid();
  }

  /**
   * Clears the items of the source: an empty field name passes a null field, otherwise the named
   * field is resolved without being made current.
   */
  public static final boolean raz( WDObjet wdSource, WDObjet wdRubrique )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    if( wdRubrique.getString().equals( "" ) )
    {
      return getSource( contexte, wdSource, true ).razItems( (ColumnDescriptor) null );
    }
    return getSource( contexte, wdSource, true ).razItems( getField( contexte, wdRubrique, false ) );
  }

  public static final boolean readRecordsLast( WDObjet wdSource, WDObjet wdRubrique, boolean bVerrouiller,
      long iMultiplicateur )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).readFirstLast( getField( contexte, wdRubrique, true ), false,
        bVerrouiller, 1, iMultiplicateur );
  }

  /**
   * Creates an engine session: a non-empty name makes it look up a remote server, otherwise a
   * local WDHF is created and its analysis file put in place. When setup succeeds the analysis is
   * opened and a file mode is applied to the whole session.
   */
  public static final fr.pcsoft.wdjava.api.WDHF.HFSession createSession( String nomSession )
  {
    fr.pcsoft.wdjava.api.WDHF.HFSession session = null;
    final String nomAnalyseStrutRequete = WDProjet.getInstance().getNomAnalyseProjet();
    final String pathAnalyseStrutRequete = nomAnalyseStrutRequete + messages[23];
    IWDServeurRMI serveurRMI = null;
    boolean bSuccess = false;
    if( !nomSession.equals( "" ) )
    {
      // The lookup address is built from an encoded prefix, the session name and an encoded
      // suffix; any failure, including NoSuchMethodError, is reported with that address.
      final String url = messages[24] + nomSession + "";
      try
      {
        serveurRMI = (IWDServeurRMI) WDNaming.lookup( url + messages[22] );
      }
      catch( NoSuchMethodError e )
      {
        WDErreurManager.throwError( WDMSG.getMessageWithArg( messages[25], url ) );
      }
      catch( Exception excJava )
      {
        WDErreurManager.throwError( WDMSG.getMessageWithArg( messages[25], url ) );
      }
    }
    if( serveurRMI != null )
    {
      try
      {
        session = serveurRMI.getHF();
        bSuccess = true;
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
        // A failure from getHF is handled but still counts as success, so the later steps run with
        // the session value it left.
        bSuccess = true;
      }
    }
    else
    {
      session = new WDHF();
      ( (WDHF) session ).init();
      if( nomAnalyseStrutRequete != null && !nomAnalyseStrutRequete.equals( "" ) )
      {
        final File fAnalyse = new File( pathAnalyseStrutRequete );
        // A missing analysis file is copied from resources; an existing one is deleted and copied
        // again so the resource version replaces it.
        if( !fAnalyse.exists() )
        {
          bSuccess = FileUtils2.copyResource( pathAnalyseStrutRequete );
        }
        else
        {
          boolean bMustBeDeleted = true;
          // With debug logging on and a matching first command-line parameter, the existing file
          // is kept as it is and counts as success.
          if( DebugLog.isEnabled() )
          {
            WDProjet projet = WDProjet.getInstance();
            if( projet.getParametreLigneCommande( 1 ).equals( messages[20] ) )
            {
              bMustBeDeleted = false;
              bSuccess = true;
            }
          }
          if( bMustBeDeleted )
          {
            if( fAnalyse.delete() )
            {
              bSuccess = FileUtils2.copyResource( pathAnalyseStrutRequete );
            }
            else
            {
              // When deletion fails the existing file stays in place and still counts as success.
              bSuccess = true;
            }
          }
        }
      }
      else
      {
        bSuccess = true;
      }
    }
    if( bSuccess )
    {
      try
      {
        // A local session whose analysis file is absent is returned without opening an analysis or
        // setting any mode.
        if( !session.isRemote() && !new File( pathAnalyseStrutRequete ).exists() )

        {
          return session;
        }
        if( !session.hOuvreAnalyse( pathAnalyseStrutRequete, "" ) )
        {
          WDErreurManager.throwErrorWithDetail( WDMSG.getMessageWithArg( messages[21], pathAnalyseStrutRequete )
              + "\n" + session.hErreurInfo( 1070 ), session
              .hErreurInfo( 1089 ) );
        }
        // The first mode argument depends on the project's multi-user setting, 1031 when it is on
        // and 1030 when it is off; the second is 1020 in both cases.
        if( WDProjet.getInstance().isModeGestionFichierMultiUtilisateur() )
        {
          session.hModeTous( 1031, 1020 );
        }
        else
        {
          session.hModeTous( 1030, 1020 );
        }
      }
      catch( HFException e )
      {
        WDErreurManager.handleException( e );
      }
      catch( ConnexionStateException e )
      {
        WDErreurManager.handleException( e );
      }
    }
    else
    {
      WDErreurManager.throwError( WDMSG.getMessageWithArg( messages[21], pathAnalyseStrutRequete ) );
    }

    return session;
  }

  /**
   * Connects the resolved connection, with the context checked as initialized by getConnection.
   */
  public static final boolean connect( WDObjet wdConnectRef )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getConnection( contexte, wdConnectRef ).connecte( true, null );
  }

  /**
   * Declares the second argument as an alias of the resolved source.
   */
  public static final boolean matchesField( WDObjet wdSource, WDObjet wdSource2 )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, wdSource, true ).declareAlias( wdSource2 );
  }

  /**
   * Disconnects the resolved connection.
   */
  public static final boolean disconnect( WDObjet wdConnectRef )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getConnection( contexte, wdConnectRef ).deconnecte();
  }

  /**
   * Closes sources: an empty name closes every file, otherwise just the resolved one. An open file
   * with an open session is first closed on the engine by its handle, and a failure there is
   * reported as an engine error before the source's own close.
   */
  public static final boolean commitSources( WDObjet wdSource )
  {
    boolean res = true;
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    HFDataSource source;
    if( wdSource.getString().equals( "" ) || wdSource.getString().equals( "" ) )
    {
      res = true;
      Iterator<HFDataSource> iter = contexte.iterateRubriques();
      while( iter.hasNext() )
      {
        source = iter.next();
        if( source != null )
        {
          if( source.checkOpened() )
          {
            // A file whose session is no longer open is skipped entirely, including its own close
            // below.
            if( !source.isSessionOpen() )
            {
              continue;
            }

            try
            {
              res = source.getSession().hFerme( source.getHandle() );
              if( !res )
              {
                handleHFError( source.getSession() );
              }
            }
            catch( HFException e )
            {
              WDErreurManager.handleException( e );
            }
            catch( ConnexionStateException e )
            {
              WDErreurManager.handleException( e );
            }
          }
        }
        // The first file whose own close fails makes the method return false right away, leaving
        // later files open.
        if( res && !source.close() )
        {
          return false;
        }
      }

      return res;
    }
    // A single source is resolved without preparing a query.
    source = getSource( contexte, wdSource, false );
    if( source != null )
    {
      if( source.checkOpened() )
      {
        if( source.isSessionOpen() )
        {
          try
          {
            res = source.getSession().hFerme( source.getHandle() );
            if( !res )
            {
              handleHFError( source.getSession() );
            }
          }
          catch( HFException e )
          {
            WDErreurManager.handleException( e );
          }
          catch( ConnexionStateException e )
          {
            WDErreurManager.handleException( e );
          }
        }
      }
    }
    // The source's own close runs when it was not open, or when the engine close succeeded.
    if( !source.checkOpened() || res )
    {
      res = source.close();
    }
    return res;
  }

  /**
   * Returns the current record number of the resolved source.
   */
  public static final long getRecordPosition( WDObjet objet )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, objet, true ).getRecordNumber();
  }

  /**
   * Cancels the declaration of the source, which is resolved without preparing a query.
   */
  public static final boolean cancelDeclaration( WDObjet objet )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, objet, false ).cancelDeclaration();
  }

  /**
   * Calls declareAlias(null) on the top-level files, those without a parent, that have linked
   * sources, or on the one named source. The candidates are collected before any of them is
   * updated, so the updates do not change which files are processed.
   */
  public static final boolean validateSources( WDObjet wdSources )
  {
    boolean
      bRetour = true;
    final SessionContext
      contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    if( wdSources.getString().equals( "" ) )
    {
      final List<HFDataSource>
        fichiersPourMAJ = new ArrayList<HFDataSource>( contexte.getRubriqueCount() );
      final Iterator<HFDataSource>
        iter = contexte.iterateRubriques();
      HFDataSource
        fichier;
      while( iter.hasNext() )
      {
        fichier = iter.next();
        if( !fichier.hasParent() && fichier.hasLinked() )
        {
          fichiersPourMAJ.add( fichier );
        }
      }
      if( !fichiersPourMAJ.isEmpty() )
      {
        for( final HFDataSource current : fichiersPourMAJ )
        {
          // The first failure stops the loop and makes the method return false.
          if( !current.declareAlias( (WDObjet) null ) )
          {
            bRetour = false;
            break;
          }
        }
      }
    }
    else
    {
      final HFDataSource rubrique = getSource( contexte, wdSources, true );
      bRetour = rubrique.declareAlias( (WDObjet) null );
    }

    return bRetour;
  }

  /**
   * Returns the version number reported by the resolved source.
   */
  public static final int getVersion( WDObjet objet )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    return getSource( contexte, objet, true ).getVersion();
  }

  /**
   * Forces pending writes: a non-null empty name asks the session to write every file (-1), and
   * does nothing without a session. Null or any other name goes through getSource, so null uses
   * the default source.
   */
  public static final void resetSource( WDObjet objet )
  {
    SessionContext contexte = SessionContext.getCurrentInstance();
    contexte.reset();
    if( objet != null && objet.getString().equals( "" ) )
    {
      if( contexte.hasSession() )
      {
        try
        {
          contexte.getSession().hForceEcriture( -1L );
        }
        catch( HFException e )
        {
          WDErreurManager.handleException( e );
        }
        catch( ConnexionStateException e )
        {
          WDErreurManager.handleException( e );
        }
      }
      return;
    }
    getSource( contexte, objet, true ).forceWrite();
  }

  /**
   * Textes encodés utilisés par la classe, décodés au chargement.
   */
  private static String[] messages =
  {
    decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
    decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
    decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
    decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
    decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
    decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
    decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ), decode( prepare( "" ) ),
    decode( prepare( "" ) )
  };

  /**
   * Décode un tableau de caractères par XOR avec une clé cyclique de cinq valeurs.
   *
   * @param t
   * un tableau de caractere.
   * @return un objet String
   */
  private static String decode( char[] t )
  {
    // Decodes a character array in place with a key that cycles through five values by position, i
    // % 5: positions 0 to 4 use 89, 41, 104, 80 and 13, and then the cycle repeats, so position 7
    // uses 104. It runs while the class loads, through the initializer of messages.
    int l = t.length;
    for( int i = 0; l > i; i++ )
    {
      char c = t[i];
      int cIndex = i % 5;
      if( cIndex == 0 )
      {
        c ^= 89;
      }
      else if( cIndex == 1 )
      {
        c ^= 41;
      }
      else if( cIndex == 2 )
      {
        c ^= 104;
      }
      else if( cIndex == 3 )
      {
        c ^= 80;
      }
      else
      {
        c ^= 13;
      }
      t[i] = c;
    }
    // intern returns the pooled instance, so texts with equal content share a single String
    // object.
    return new String( t ).intern();
  }

  /**
   * Convertit une chaîne en tableau de caractères à décoder.
   *
   * @param s
   * un objet String.
   * @return un tableau de caractere
   */
  private static char[] prepare( String s )
  {
    // toCharArray returns a new array, so the in-place changes made by decode leave the input
    // string untouched.
    char[] s2 = s.toCharArray();
    int l2 = s2.length;
    // Only one-character input gets an extra XOR with 13 before decoding; longer input is passed
    // on unchanged.
    if( l2 == 1 )
    {
      s2[0] ^= 13;
    }
    return s2;
  }
}
