/*
 * Each factory method here returns null, so no DialogProcess is ever built;
 * FileOperations.copyFile passes a fresh instance to DialogManager's transfer call when an
 * existing target may be overwritten.
 */
package fr.pcsoft.wdjava.framework.file;

import fr.pcsoft.wdjava.framework.dialog.DialogProcess;
import fr.pcsoft.wdjava.framework.dialog.TransferFactory;
import fr.pcsoft.wdjava.framework.ihm.FenetreNavigable;

import java.io.File;

public class NullTransferHandler extends TransferFactory
{
 	@Override
	public DialogProcess createProcess(FenetreNavigable fen,String fichierSource,String dossierDest,String libelleFenetre,String message)
	{
		return null;
	}

	/**
	 * Returns null for any source and destination, including null ones, since neither argument is
	 * read.
	 */
	@Override
	public DialogProcess createFileProcess(File source,File dest)
	{
		return null;
	}

	@Override
	public DialogProcess createUploadProcess(String source,String Dest,String user,String password,String host,int port)
	{
		return null;
	}

	@Override
	public DialogProcess createDownloadProcess(String source,String Dest,String user,String password,String host,int port)
	{
		return null;
	}	
}
