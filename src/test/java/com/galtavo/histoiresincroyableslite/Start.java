/*
 * Runs the program from the command line. It reads the actions property, hands the action queue to
 * HostDialogs and starts a Host that writes screenshots under target/screens. After the start and
 * after each action it prints the shown window. Tap and back actions are run here; type and press
 * actions sit in the same queue for a dialog to take.
 */
package com.galtavo.histoiresincroyableslite;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import fr.pcsoft.wdjava.framework.dialog.HostDialogs;

/**
 * Starts the program under Robolectric, its host here:
 * <pre>mvn test -Dtest=Start -Dactions='click:BTN_Entrer1;back'</pre>
 * The actions, in order: click:CONTROL (a tap on the shown window's control), type:TEXT (into the next input dialog),
 * press:LABEL (a dialog's button), back (the back key). Each window shown is printed with its controls, and its
 * screenshot written under target/screens; each dialog's text is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h640dp")
public class Start
{
	@Test
	public void start()
	{
		String list = System.getProperty("actions", "").trim();
		// An empty property must give no actions, since "".split(";") would yield one empty
		// action.
		Deque<String> actions = new ArrayDeque<String>(list.isEmpty() ? Arrays.<String>asList() : Arrays.asList(list.split(";")));
		// The same deque goes to the dialogs, so any entry a dialog takes is gone before this loop
		// polls.
		HostDialogs.install(actions);
		Host host = new Host(new File("target/screens"));
		System.out.println("> start");
		host.start();
		print(host);
		// Stops early once the program has ended, leaving any remaining actions unused.
		while(!actions.isEmpty() && host.activity() != null)
		{
			String action = actions.pollFirst();
			System.out.println("> " + action);
			if(action.equals("back"))
			{
				host.back();
			}
			else if(action.startsWith("click:"))
			{
				// 6 is the length of "click:"; the rest is the control name, dotted for a control
				// inside a container.
				if(!host.click(action.substring(6)))
				{
					System.out.println("  (no such control on screen)");
				}
			}
			else
			{
				// Any other entry, such as a type: or press: that no dialog took, is only
				// reported.
				System.out.println("  (no dialog waits for it)");
			}
			print(host);
		}
	}

	private static void print(Host host)
	{
		for(String line : host.describe())
		{
			System.out.println(line);
		}
	}
}
