/*
 * Applies the user's choice in the "open with" list to the shared intent, which the caller
 * launches afterwards; every choice points the intent at the file's URI.
 */
package fr.pcsoft.wdandroid.intent;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Choix de l'utilisateur pour ouvrir un fichier de type inconnu : complète l'intent qui sera lancé (son action
 * reste celle que FileOpener lui a donnée, sauf pour le partage).
 */
class OpenWithListener implements DialogInterface.OnClickListener {
	private final Intent intent;
	private final File fichier;

	OpenWithListener(Intent intent, File fichier) {
		this.intent = intent;
		this.fichier = fichier;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.fromFile(fichier);
		// which is the position of the chosen item; any position above 2 takes the default branch.
		switch (which) {
		case 0: // ITEM_OPEN : ouvrir avec n'importe quelle application
			intent.setDataAndType(uri, "*/*");
			break;
		case 1: // ITEM_SHARE : partager
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("*/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			break;
		case 2: // ITEM_VIEW : afficher comme du texte
			intent.setDataAndType(uri, "text/plain");
			break;
		default: // ITEM_OTHER : laisser choisir l'application
			// The copy is taken before the action changes, so the target intent keeps its original
			// action while the outer intent becomes a chooser that wraps it.
			Intent cible = new Intent(intent);
			cible.setDataAndType(uri, "*/*");
			intent.setAction(Intent.ACTION_CHOOSER);
			intent.putExtra(Intent.EXTRA_INTENT, cible);
			break;
		}
	}
}
