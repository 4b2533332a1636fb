/*
 * Drives the program under Robolectric as the Android system would, keeping its own stack of
 * activity controllers whose top is the shown activity. Every action, whether the start, a tap or
 * the back key, ends with follow(). follow() idles the main looper, pushes each activity the
 * program asked to start and pops each one that finished, resuming the one below. window() and
 * control() read the shown window and its controls from the top activity. describe() lists them
 * and, when a folder was given, saves a numbered screenshot. Calls belong after start(), since the
 * stack begins empty.
 */
package com.galtavo.histoiresincroyableslite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.galtavo.histoiresincroyableslite.wdgen.GWDPHISTOIRES_ANDROID_LITE;

import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;
import fr.pcsoft.wdjava.framework.ihm.ChampListeHost;
import fr.pcsoft.wdjava.framework.ihm.UIComponent;
import fr.pcsoft.wdjava.framework.ihm.VisiteurChamp;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.activite.WDActivite;

/**
 * The program's host under Robolectric, as Android would be: it starts the launcher activity, starts each activity
 * that the program starts on top of the one that started it, brings the one below back when the top one finishes,
 * and hands the user's taps and back key to the shown window.
 */
public class Host
{
	/**
	 * The head is the top: push, peek and the removals in follow() all work at the head, and an
	 * empty stack means the program has ended.
	 */
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();
	private final File screens;
	/**
	 * Counts screenshots across the whole run, so their file names sort in the order the windows
	 * were shown.
	 */
	private int shots = 0;

	/** screens: the folder for a screenshot of each window shown, or null for none */
	public Host(File screens)
	{
		this.screens = screens;
	}

	/** Starts the launcher activity as Android does, then follows what the program starts. */
	public Host start()
	{
		// setup() takes the launcher through create, start and resume before follow() picks up
		// whatever it started.
		stack.push(Robolectric.buildActivity(GWDPHISTOIRES_ANDROID_LITE.WDLanceur.class).setup());
		follow();
		return this;
	}

	/** The activity shown, or null once the program has ended. */
	public Activity activity()
	{
		return stack.isEmpty() ? null : stack.peek().get();
	}

	/** The window shown, or null. */
	public WDFenetre window()
	{
		Activity activity = activity();
		// An activity that is not a WDActivite has no window to read.
		if(!(activity instanceof WDActivite))
		{
			return null;
		}
		try
		{
			// getFenetre is looked up on WDActivite itself and made accessible so this class can
			// call it; any reflection failure becomes an unchecked exception.
			Method getFenetre = WDActivite.class.getDeclaredMethod("getFenetre");
			getFenetre.setAccessible(true);
			return (WDFenetre) getFenetre.invoke(activity);
		}
		catch(ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The shown window's control of that name ("ZR.LIB" for a looper's), or null. */
	public ChampConteneur control(String name)
	{
		ChampListeHost object = window();
		// split takes a regex, so the dot is escaped. "ZR.LIB" looks up ZR in the window, then LIB
		// in ZR, and a missing part makes every later step null.
		for(String part : name.split("\\."))
		{
			object = object == null ? null : object.getFils(part);
		}
		return (ChampConteneur) object;
	}

	/** A tap on the control's view, as a finger gives it; false when the control is not on screen to be tapped. */
	public boolean click(String name)
	{
		ChampConteneur control = control(name);
		View view = control == null ? null : control.getCompPrincipal();
		// isShown is false when the view or any parent is hidden or the view is detached, so only
		// a control a user could see gets a tap.
		if(view == null || !view.isShown())
		{
			return false;
		}
		long t = SystemClock.uptimeMillis();
		// The centre in the view's own coordinates, since the events go straight to the view and
		// not through its window.
		float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		// The up event comes 50 ms after the down, a short press.
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(down);
		view.dispatchTouchEvent(up);
		// View's touch handling posts the click instead of running it, so follow() idles the
		// looper to run the control's code and pick up any window it opens.
		follow();
		return true;
	}

	/** The back key. */
	public void back()
	{
		Activity activity = activity();
		if(activity != null)
		{
			KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
			// When the activity does not take the key, it is finished as the system's default back
			// does, and follow() then pops it.
			if(!activity.onKeyDown(KeyEvent.KEYCODE_BACK, down))
			{
				activity.finish();
			}
			follow();
		}
	}

	/**
	 * Runs what the program has posted, starts the activities it asked for on top of the stack, and takes the
	 * finished ones off it, bringing back the one below, until nothing is left to do.
	 */
	public void follow()
	{
		boolean changed = true;
		// Each pass can start or finish activities that post more work, so passes repeat until one
		// of them changes nothing.
		while(changed)
		{
			changed = false;
			// Runs every task posted to the main thread, including clicks and starts queued by the
			// previous step.
			shadowOf(Looper.getMainLooper()).idle();
			// Robolectric records each startActivity call; this takes the oldest one not yet
			// handled, or null.
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if(intent != null)
			{
				ActivityController<? extends Activity> below = stack.peek();
				// Follows Android's order: the old activity pauses, the new one is created,
				// started and resumed, then the old one stops. A finishing activity below is left
				// to the removal loop, which stops and destroys it.
				if(below != null && !below.get().isFinishing())
				{
					below.pause();
				}
				stack.push(Robolectric.buildActivity(activityClass(intent), intent).setup());
				if(below != null && !below.get().isFinishing())
				{
					below.stop();
				}
				changed = true;
				// Looks for further started activities before handling finished ones, so several
				// starts in one pass are stacked in the order they were made.
				continue;
			}
			// Iterates a copy, because removing from the deque while iterating over it would throw
			// ConcurrentModificationException.
			for(ActivityController<? extends Activity> controller : new ArrayList<ActivityController<? extends Activity>>(stack))
			{
				if(controller.get().isFinishing())
				{
					boolean top = controller == stack.peek();
					stack.remove(controller);
					// The one below is brought back only when the shown activity finishes and a
					// live activity lies below it. The finished one pauses, the one below restarts
					// and resumes, then the finished one stops and is destroyed.
					if(top && !stack.isEmpty() && !stack.peek().get().isFinishing())
					{
						controller.pause();
						stack.peek().restart().resume();
					}
					controller.stop().destroy();
					changed = true;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> activityClass(Intent intent)
	{
		try
		{
			// The intent names its target class; the cast is unchecked because Class.forName
			// returns Class<?>.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		}
		catch(ClassNotFoundException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** The shown window's name and controls (name, caption or value, visible, state); a screenshot of it. */
	public List<String> describe()
	{
		final List<String> lines = new ArrayList<String>();
		WDFenetre window = window();
		// With no window, the description is a single line: either the end of the program or the
		// class name of an activity that is not a window.
		if(window == null)
		{
			lines.add(activity() == null ? "(the program has ended)" : "(" + activity().getClass().getName() + ")");
			return lines;
		}
		lines.add("== " + window._getNom());
		window.parcourirObjetAPCode(new VisiteurChamp()
		{
			@Override
			public void traiterControle(UIComponent controle)
			{
			}

			@Override
			public void traiterChampListeHost(ChampListeHost objet)
			{
				ChampConteneur champ = (ChampConteneur) objet;
				// A control inside a container other than the window is named PARENT.CONTROL, the
				// form that control() and click() accept; only one parent level is added.
				String name = champ.getMonParent() != null && !champ.getMonParent().isFenetre() ? champ.getMonParent()._getNom() + "." + champ._getNom() : champ._getNom();
				// Name, quoted text and visibility are padded to 18, 30 and 5 characters so the
				// columns line up from one control to the next.
				lines.add(String.format("   %-18s %-30s visible=%-5s state=%d", name, "\"" + text(champ) + "\"", champ._isVisible(), champ._getEtat()));
			}
		}, true);
		shot(window._getNom());
		return lines;
	}

	private static String text(ChampConteneur champ)
	{
		// Any failure reading the value, Errors included, gives empty text, so one control cannot
		// stop the listing.
		try
		{
			return champ.getString();
		}
		catch(Throwable e)
		{
			return "";
		}
	}

	private void shot(String name)
	{
		if(screens == null)
		{
			return;
		}
		View view = activity().getWindow().getDecorView();
		// A decor view not yet laid out has no size, and Bitmap.createBitmap rejects a zero width
		// or height, so no screenshot is taken.
		if(view.getWidth() == 0 || view.getHeight() == 0)
		{
			return;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		screens.mkdirs();
		// ++shots numbers from 01, so the first window gives a name such as 01-FEN_ACCUEIL.png.
		File file = new File(screens, String.format("%02d-%s.png", ++shots, name));
		try(FileOutputStream out = new FileOutputStream(file))
		{
			// PNG is lossless, so the quality value 100 has no effect on the image.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		catch(java.io.IOException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
