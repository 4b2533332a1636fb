/*
 * Shows the framework's dialogs as Android alert dialogs, date and time pickers and item lists.
 * Each method builds a dialog and attaches click listeners that write into a small result holder,
 * such as a WDEntier, a WDBooleen or a one-element array. It then passes the dialog to
 * presentDialog, which shows it and waits on a DialogHelper handle, and reads the holder
 * afterwards. Message dialogs are built by createAlertDialog. Button and title captions come from
 * the strings table through WDMSG.formatAltMessage.
 */
package fr.pcsoft.wdjava.framework.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.EditText;
import android.widget.LinearLayout;

import fr.pcsoft.wdandroid.intent.DialogHelper;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDDate;
import fr.pcsoft.wdjava.framework.WDEntier;
import fr.pcsoft.wdjava.framework.WDHeure;
import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.ihm.image.ImageLoader;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;
import fr.pcsoft.wdjava.framework.util.StringHelper;

import java.io.File;

class AndroidDialogManager  extends DialogManager 
{
	/**
	 * Seven texts are built once at class load by toChars and then decode, and are read by index.
	 * Entries 0, 1, 3 and 4 are button captions, 5 and 6 serve the fatal-error dialog, and 2 is
	 * the line-break marker replaced in createAlertDialog.
	 */
	private static String[] strings = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
			decode(toChars("")), decode(toChars("")),
			decode(toChars(""))};

	@Override
	public int transfer(TransferFactory a_factory,File a_source, File a_target)
	{
		return 1;
	}

	/**
	 * A one-element array holds a fresh wait handle so the dismiss listener and the wait below
	 * share it. With a_async true, DialogHelper.waitForHandle is called after show(). Every caller
	 * here passes true and reads its result holder right after this returns.
	 */
	private void presentDialog(Dialog a_dialog,boolean a_async)
	{
		int []handle=new int[] {DialogHelper.newWaitHandle()};
		a_dialog.setOnDismissListener(new DismissMessageListener(this,a_async, handle));
		a_dialog.show();
		if (a_async) 
			DialogHelper.waitForHandle(0L, handle[0], true, null);
	}
	

	@Override
	protected int showConfirmer(String a_message,int a_numParam)
	{
		AlertDialog builder = createAlertDialog(a_message);
		builder.setIcon( android.R.drawable.ic_dialog_info );
		// Stays 0 when the dialog is cancelled without pressing a button, because only the three
		// button listeners receive it.
		final WDEntier result=new WDEntier(0);
		builder.setButton(AlertDialog.BUTTON_POSITIVE, WDMSG.formatAltMessage(strings[0]), new EntierYesClickListener(this, result) );
		builder.setButton(AlertDialog.BUTTON_NEGATIVE, WDMSG.formatAltMessage(strings[1]), new EntierNoClickListener(this, result));
		builder.setButton(AlertDialog.BUTTON_NEUTRAL, WDMSG.formatAltMessage(strings[4]), new EntierTwoClickListener(this, result));
		presentDialog(builder,true);
		return result.getInt();
	}

	/**
	 * Shows up to three buttons, each returning its entry in a_flags, or 0 when a_flags is
	 * shorter. An optional text field is pre-filled from a_entree, and its text is copied back
	 * only when the button at index a_type produced the result.
	 */
	@Override
	public int showButtonsWithInput(final String a_message,WDObjet a_entree,final String []a_libelles,final int []a_flags,int a_type,int a_numParam,int a_imageStyle,final String a_image)
	{
		final WDEntier retour=new WDEntier(0);
		AlertDialog builder = createAlertDialog(a_message);
		EditText edit;
		Drawable icon=null;

		// Styles 1 and 3 use the info icon and style 2 the alert icon. Any other style loads
		// a_image through ImageLoader when it is non-empty, and that icon is set only if loading
		// returned one.
		switch (a_imageStyle)
		{
			case 1:
				builder.setIcon( android.R.drawable.ic_dialog_info );
				break;
			case 2:
				builder.setIcon( android.R.drawable.ic_dialog_alert );
				break;
			case 3:
				builder.setIcon( android.R.drawable.ic_dialog_info );
				break;
			default:

				if (a_image!=null && !(a_image.equals("")))
				{
					icon= ImageLoader.loadDrawable(a_image);
				}
				break;
		}
		if (icon!=null)
			builder.setIcon(icon);
		// Overwrites the caller's a_libelles in place with the StringHelper.appendLabel form of
		// each label.
		for (int i = 0; i < a_libelles.length; i++) {
			final StringBuffer sb= new StringBuffer();
			StringHelper.appendLabel(a_libelles[i],sb);
			a_libelles[i]=sb.toString();
		}
		// Labels past the third get no button. Two labels map to positive then negative; three map
		// to positive, neutral, then negative.
		int nb=Math.min(3, a_libelles.length);
		for (int i = 0; i < nb; i++) {
			int bt;
			switch (i) {
			case 0:bt=AlertDialog.BUTTON_POSITIVE;break;
			case 1:bt=(nb>2)?AlertDialog.BUTTON_NEUTRAL:AlertDialog.BUTTON_NEGATIVE;break;
			case 2:bt=AlertDialog.BUTTON_NEGATIVE;break;
			default:bt=AlertDialog.BUTTON_NEUTRAL;break;
			}
			builder.setButton(bt, a_libelles[i],new EntierValueClickListener(this, retour, i<a_flags.length?a_flags[i]:0));
		}
		edit=null;
		if (a_entree!=null) {
			final LinearLayout layout=new LinearLayout(builder.getContext());
			layout.setOrientation(LinearLayout.HORIZONTAL);
			edit = new EditText(builder.getContext());
			edit.setText(a_entree.getString());
			edit.setSelectAllOnFocus(true);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(8, 2, 8, 2);
			layout.addView(edit,layoutParams);
			builder.setView(layout);
		}
		presentDialog(builder, true);
		int r=retour.getInt();
		if (a_entree!=null) 
		{
			// Example: a_type 0 and flags {1, 2}. Pressing the first button gives r 1 at j 0, so
			// the text is stored. Pressing the second gives r 2 at j 1, which is not a_type, so
			// a_entree is unchanged. A dismissal leaves r at 0, which still matches when the
			// a_type button's flag is 0.
			for (int j = 0; j < nb; j++) {
				if ((j<a_flags.length?a_flags[j]:0)==r && j==a_type)
				{
					a_entree.setValeur( (edit!=null)?edit.getText().toString():"");
					return r;
				}
			}		
		}
		return r;
	}

	@Override
	public int chooseItem(String[] a_items)
	{

		// Stays -1 if the list is dismissed without a choice. The builder is made directly, so the
		// title, padding and prepareDialog call of createAlertDialog do not apply here.
		final int[] choice=new int[] {-1};
		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityRegistry.getActivity());
		builder.setItems(a_items,new IndexClickListener(this,choice));
		presentDialog(builder.create(),true);
		return choice[0];
	}

	@Override
	public WDDate pickDate(WDDate a_value,final String a_titre)
	{
		// A null value is replaced by a new WDDate so that its year, month and day can be read.
		if (a_value==null)
		{
			a_value=new WDDate();
		}
		final WDDate []ptr=new WDDate[1];
		
		// The month is lowered by one because DatePickerDialog counts months from 0. The returned
		// ptr[0] stays null unless DateSetListener fills it.
		presentDialog( new DateDialog(this,ActivityRegistry.getActivity(), new DateSetListener(this, ptr), a_value._getAnnee(), a_value._getMois() - 1, a_value._getJour(),a_titre), true);
		return ptr[0];
	}

	@Override
	public WDHeure pickTime(WDHeure a_heure,boolean a_twenty4,final String a_titre)
	{
		if (a_heure==null)
			a_heure=new WDHeure();
		final WDHeure []ptr=new WDHeure[1];
		// ptr[0] stays null unless TimeSetListener fills it.
		presentDialog(new TimeDialog(this,ActivityRegistry.getActivity(), new TimeSetListener(this, ptr), a_heure._getHeure(), a_heure._getMinute(), a_twenty4,a_titre), true);
		return ptr[0];
	}

	@Override
	public WDObjet askValue(String a_libelle, WDObjet a_valeur)
	{
		return null;
	}

	@Override
	public String askText(final TransferFactory a_createFactory, String a_libelle, String a_valeur,
			String a_image,String a_default)
	{
		return null;
	}

	@Override
	public String askTextWithOptions(final TransferFactory a_createFactory, String a_libelle, String a_valeur, String a_image,
			String a_default, String a_options, int a_numParam)
	{
		return null;
	}

	@Override
	protected void showError(String a_message)
	{
		AlertDialog builder=createAlertDialog(a_message);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		// Only one button is added, captioned from strings[3], and the dialog stays cancelable as
		// createAlertDialog left it.
		builder.setButton(AlertDialog.BUTTON_POSITIVE,  WDMSG.formatAltMessage(strings[3]), new DismissClickListener(this));
		presentDialog(builder,true);
	

	}

	@Override
	public void showNotice(String a_message, String a_default,String a_title)
	{
		
	}

	@Override
	protected void showFatalError(String a_titre,final String errorTitle,String a_button1,String a_button2)
	{

		// The errorTitle argument becomes the message, and the title set by createAlertDialog is
		// then replaced by strings[6]. setCancelable(false) stops the back key from dismissing it.
		AlertDialog builder=createAlertDialog(errorTitle);
		builder.setTitle( WDMSG.formatAltMessage(strings[6]));
		builder.setCancelable(false);
		builder.setIcon(android.R.drawable.ic_dialog_alert);
		builder.setButton(AlertDialog.BUTTON_POSITIVE,  WDMSG.formatAltMessage(strings[5]), new ExitAppClickListener(this));
		presentDialog(builder,true);

	}

	@Override
	protected int showOuiNon(String a_message,int a_numParam)
	{
		AlertDialog builder = createAlertDialog(a_message);
		builder.setIcon( android.R.drawable.ic_dialog_info );
		// A cancel without a button leaves the initial 0.
		final WDEntier result=new WDEntier(0);
		builder.setButton(AlertDialog.BUTTON_POSITIVE, WDMSG.formatAltMessage(strings[0]), new EntierOneClickListener(this, result) );
		builder.setButton(AlertDialog.BUTTON_NEGATIVE, WDMSG.formatAltMessage(strings[1]), new EntierZeroClickListener(this, result));
		presentDialog(builder,true);
		return result.getInt();
	}

	@Override
	public String askTextSelection(TransferFactory a_createFactory, String a_libelle, String a_valeur, String a_image, String a_default,
			String a_options, int a_numParam)
	{
		return null;
	}

	private AlertDialog createAlertDialog(String a_message)
	{
		// DialogHelper.prepareDialog runs before any builder work. The builder uses the registered
		// activity or the current one.
		DialogHelper.prepareDialog();
		final String txt= StringHelper.replace(a_message, strings[2], "\n");
		AlertDialog.Builder builder = new AlertDialog.Builder( ActivityRegistry.getActivityOrCurrent(true));
		// A title is set only when a window is in progress, and an empty default title becomes a
		// single space.
		WDFenetre w =WDAppelContexte.getContexte().getFenetreEnCours();
		if (w!=null) 
		{
			final String t=DialogManager.getInstance().getDefaultTitle(w);
			builder.setTitle((t.equals(""))?"\u0020":t);
		}
		// Messages under 15 characters go through StringHelper.pad with 15 and a space. For
		// example, "Done" (4 characters) is padded, while a 20-character message is used as is.
		builder.setMessage(txt.length()<15?StringHelper.pad(txt, 15, "\u0020"):txt);
		builder.setCancelable(true);
		return builder.create();
	}

	// Décode les chaînes masquées
	private static String decode(char[] a_chars)
	{
		int length = a_chars.length;
		for (int i = 0; length > i; i++) {
			char c = a_chars[i];
			int key;
			switch (i % 5) {
				case 0:
					key = 76;
					break;
				case 1:
					key = 81;
					break;
				case 2:
					key = 111;
					break;
				case 3:
					key = 120;
					break;
				default:
					key = 93;
					break;
			}
			a_chars[i] = (char) (key ^ c);
		}
		return new String(a_chars).intern();
	}

	private static char[] toChars(String a_text)
	{
		char[] chars = a_text.toCharArray();
		if (chars.length == 1) {
			chars[0] ^= 0x5d;
		}
		return chars;
	}

	@Override
	protected void showWarning(String a_message)
	{
		showError(a_message);
	}

	@Override
	protected void showInfo(String a_message)
	{
		// Uses the same layout as showError, but with the info icon and a NoOpClickListener.
		AlertDialog builder=createAlertDialog(a_message);
		builder.setIcon( android.R.drawable.ic_dialog_info );
		builder.setButton(AlertDialog.BUTTON_POSITIVE, WDMSG.formatAltMessage(strings[3]), new NoOpClickListener(this));
		presentDialog(builder,true);
		
	}

	@Override
	protected boolean showOkAnnuler(String a_message,int a_defaultButton)
	{
		AlertDialog builder=createAlertDialog(a_message);
		builder.setIcon( android.R.drawable.ic_dialog_info );
		// Stays false on cancel, because only the two button listeners receive it.
		final WDBooleen result=new WDBooleen(false);
		builder.setButton(AlertDialog.BUTTON_POSITIVE, WDMSG.formatAltMessage(strings[3]), new BooleanTrueClickListener(this,result));
		builder.setButton(AlertDialog.BUTTON_NEGATIVE, WDMSG.formatAltMessage(strings[4]), new BooleanFalseClickListener(this,result));
		presentDialog(builder,true);
		return result.getBoolean();
	}

	@Override
	public void logMessage(String a_message, int a_type)
	{

	}

}
