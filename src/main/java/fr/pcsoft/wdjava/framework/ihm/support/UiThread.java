/*
 * Thread helpers for UI work. isUiThread treats every thread except a framework ThreadContext
 * thread as the UI thread, and runOnUiThread uses that test either to run a task inline or to post
 * it to the main Looper. The debug and flag queries return a constant false.
 */
package fr.pcsoft.wdjava.framework.ihm.support;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;

import fr.pcsoft.wdjava.framework.thread.ThreadContext;

public class UiThread
{

	// True unless the current thread is a framework ThreadContext thread
	public static boolean isUiThread()
	{
		return !(Thread.currentThread() instanceof ThreadContext);
	}

	public static final boolean isDebugMode()
	{
		return false;
	}

	public static final boolean isFlagSet(int flag)
	{
		return false;
	}

	public static boolean isDebugEnabled()
	{
		return false;
	}

	public static void postToMainThread(Runnable r)
	{
		// A new Handler bound to the main Looper is created on each call. post only queues the
		// task, so it runs later, after the caller returns.
		new Handler(Looper.getMainLooper()).post(r);
	}

	public static void runDirect(Runnable r) throws InvocationTargetException, InterruptedException
	{
		r.run();
	}

	/**
	 * Because of the ThreadContext test, a plain background thread that is not a ThreadContext
	 * also runs the task inline here.
	 */
	public static void runOnUiThread(Runnable r)
	{
		if (isUiThread())
		{
			r.run();
		}
		else
		{
			postToMainThread(r);
		}
	}

}
