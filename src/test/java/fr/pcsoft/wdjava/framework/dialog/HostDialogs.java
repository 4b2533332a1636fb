/*
 * Replaces the program's dialog handler for runs on the host. Every dialog is recorded in shown,
 * printed to standard output and answered from a queue of scripted actions. install builds the
 * handler and stores it in the inherited static instance, so it must run before the code under
 * test shows a dialog. Each show method records the dialog and runs onShow first, then consumes at
 * most one matching action. A dialog with no matching action takes its default button.
 */
package fr.pcsoft.wdjava.framework.dialog;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import fr.pcsoft.wdjava.framework.WDObjet;
import fr.pcsoft.wdjava.framework.projet.WDProjet;

/**
 * The host's dialog display, in place of the device's: each dialog's text is printed and kept, and a dialog that asks
 * for something takes its answer from the pending actions ("type:TEXT", then "press:LABEL").
 */
public class HostDialogs extends ConsoleDialogHandler
{
	/**
	 * Each entry is "kind: message", kept in display order; nothing here ever clears the list.
	 */
	public final List<String> shown = new ArrayList<String>();
	/** Run as each dialog shows, while the program waits on it. */
	public Runnable onShow;
	private final Deque<String> actions;

	private HostDialogs(Deque<String> actions)
	{
		this.actions = actions;
	}

	/** Puts this display in place of the program's; actions may be null when nothing will answer. */
	public static HostDialogs install(Deque<String> actions)
	{
		HostDialogs dialogs = new HostDialogs(actions);
		instance = dialogs;
		return dialogs;
	}

	private void show(String kind, String message)
	{
		shown.add(kind + ": " + message);
		if(onShow != null)
		{
			onShow.run();
		}
		System.out.println("  [" + kind + "] " + message);
	}

	/** The next pending action when it starts with the prefix, else null. */
	private String take(String prefix)
	{
		// Only the head of the queue is checked. An action that does not match stays queued for a
		// later dialog, so a script must list actions in the order the dialogs appear.
		if(actions != null && !actions.isEmpty() && actions.peekFirst().startsWith(prefix))
		{
			return actions.pollFirst().substring(prefix.length());
		}
		return null;
	}

	private int press(String[] labels, int defaultIndex)
	{
		String label = take("press:");
		// A null label skips the loop. Labels match regardless of case, so "press:ok" picks "OK".
		for(int i = 0; label != null && i < labels.length; i++)
		{
			if(labels[i].equalsIgnoreCase(label))
			{
				System.out.println("  pressed " + labels[i]);
				return i;
			}
		}
		// When nothing matches, defaultIndex is used. Callers pass their escape or cancel button
		// here.
		System.out.println("  closed (" + labels[defaultIndex] + ")");
		return defaultIndex;
	}

	@Override
	protected void showInfo(String message)
	{
		show("info", message);
		// A matching press action is consumed only to keep the queue in step with the dialogs; its
		// label is ignored.
		take("press:");
	}

	@Override
	protected void showError(String message)
	{
		show("error", message);
		take("press:");
	}

	@Override
	protected void showWarning(String message)
	{
		show("warning", message);
		take("press:");
	}

	@Override
	protected void showFatalError(String title, String message, String explanation, String more)
	{
		show("fatal error", message);
		// This dialog consumes no action and ends the application through the project.
		WDProjet.getInstance().terminerApplication();
	}

	/** As on the device: the typed text reaches the variable only through the validating button (the first). */
	@Override
	public int showButtonsWithInput(String message, WDObjet value, String[] labels, int[] values, int valid, int esc, int hostId, String comment)
	{
		show("input", message + " [" + String.join(" / ", labels) + "]");
		String text = take("type:");
		if(text != null)
		{
			System.out.println("  typed " + text);
		}
		int pressed = press(labels, esc);
		if(value != null && pressed == valid)
		{
			// If nothing was typed, the variable is set to its own text, so validating without
			// typing leaves its value unchanged.
			value.setValeur(text != null ? text : value.getString());
		}
		// The caller gets the value mapped to the pressed button, not the button's index.
		return values[pressed];
	}

	@Override
	protected int showConfirmer(String message, int defaultButton)
	{
		show("yes/no", message);
		return press(new String[] { "No", "Yes" }, 0);
	}

	@Override
	protected int showOuiNon(String message, int defaultButton)
	{
		show("ok/cancel", message);
		// OK is index 0 and is turned into 1. Cancel, or no matching action (default index 1),
		// gives 0.
		return press(new String[] { "OK", "Cancel" }, 1) == 0 ? 1 : 0;
	}

	@Override
	protected boolean showOkAnnuler(String message, int defaultButton)
	{
		show("confirm", message);
		// Returns true only when "OK" is pressed; any other action, or none, gives false.
		return press(new String[] { "Cancel", "OK" }, 0) == 1;
	}
}
