/*
 * Abstract factory whose methods each build a DialogProcess. One is tied to a window and an
 * address, upload and download take credentials and a retry count, and the last goes from a source
 * file to a destination file.
 */
package fr.pcsoft.wdjava.framework.dialog;

import fr.pcsoft.wdjava.framework.ihm.FenetreNavigable;

import java.io.File;

public abstract class TransferFactory
{

	public abstract DialogProcess createProcess(FenetreNavigable a_fenetre,String a_adresse,String a_login,String serveur,String a_param);

	public abstract DialogProcess createUploadProcess(String a_url,final String a_serverIP,final String a_userName,final String a_password,final String a_localFile,int a_retries);

	public abstract DialogProcess createDownloadProcess(final String a_url,final String a_userName,final String a_password,final String a_localFile,String a_targetFile,int a_retries);

	public abstract DialogProcess createFileProcess(File a_source,File a_dest);

}
