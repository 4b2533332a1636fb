/*
 * Static helpers for Android views used by the framework's controls. They map TextView gravity to
 * and from the alignment codes 0, 1 and 2, place and size views through WDLayout.LayoutParams, and
 * move content in and out of a horizontal scroller. They also show or hide the soft keyboard for
 * the activity held by ActivityRegistry. Every keyboard change goes through setKeyboardVisible;
 * hideKeyboard may defer the hide through KeyboardHider, which calls back into updateKeyboard.
 * Because the class extends WindowLookup, window, menu and control lookups are reachable here too.
 */
package fr.pcsoft.wdjava.framework.ihm.support;

import android.app.Activity;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import fr.pcsoft.wdjava.framework.ihm.ChampConteneur;
import fr.pcsoft.wdjava.framework.ihm.WDFenetre;
import fr.pcsoft.wdjava.framework.ihm.WDLayout;
import fr.pcsoft.wdjava.framework.ihm.activite.ActivityRegistry;
import fr.pcsoft.wdjava.framework.projet.WDAppelContexte;
import fr.pcsoft.wdjava.framework.projet.WDContexte.PCode;

public class ViewUtils extends WindowLookup
{
	/**
	 * Maps the horizontal gravity bits to 0 for left, 1 for centered and 2 for right. Any other
	 * value, including no horizontal bits, falls through to 0.
	 */
	public static final int getHorizontalAlign(TextView view)
	{
		int align = 0;
		int g = view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
		switch (g)
		{
			case Gravity.LEFT:
				break;
			case Gravity.CENTER_HORIZONTAL:
			case Gravity.CENTER:
				align = 1;
				break;
			case Gravity.RIGHT:
				align = 2;
				break;
		}
		return align;
	}

	public static Handler getViewHandler(View view)
	{
		// A view that is not attached has no Handler, so a new one is made for the calling
		// thread's Looper. That thread must therefore have a Looper.
		Handler h = view != null ? view.getHandler() : null;
		if (h == null)
		{
			h = new Handler();
		}
		return h;
	}

	public static void hideKeyboard()
	{
		// When the last p-code has id 11 or 15, the hide is posted to the main thread and happens
		// later; otherwise the keyboard is hidden at once on the calling thread.
		PCode code = WDAppelContexte.getContexte().getLastPCode();
		int id;
		if (code != null && ((id = code.getId()) == 11 || id == 15))
		{
			UiThread.postToMainThread(new KeyboardHider());
		}
		else
		{
			setKeyboardVisible(false);
		}
	}

	/**
	 * The view's params must be WDLayout.LayoutParams or null, or the cast throws. Missing params
	 * are replaced by a zeroed instance. The params are rewritten only when the size differs, so
	 * an unchanged size triggers no new layout request.
	 */
	public static void setViewSize(final View view, final int w, final int h)
	{
		WDLayout.LayoutParams l = (WDLayout.LayoutParams) (view.getLayoutParams());
		if (l == null)
		{
			l = new WDLayout.LayoutParams(0, 0, 0, 0);
		}
		if (l.width != w || l.height != h)
		{
			l.width = w;
			l.height = h;
			view.setLayoutParams(l);
		}
	}

	/**
	 * Uses the same change test as setViewSize, but over position and size together. A one-pixel
	 * move with the same size still applies the params.
	 */
	public static void setViewBounds(final View view, final int x, final int y, final int w, final int h)
	{
		WDLayout.LayoutParams l = (WDLayout.LayoutParams) (view.getLayoutParams());
		if (l == null)
		{
			l = new WDLayout.LayoutParams(0, 0, 0, 0);
		}
		if (l.width != w || l.height != h || l.x != x || l.y != y)
		{
			l.x = x;
			l.y = y;
			l.width = w;
			l.height = h;
			view.setLayoutParams(l);
		}
	}

	/**
	 * Adds the view's window position to location and subtracts the reference's, so callers must
	 * pass a zeroed array to get a pure offset. For example, a view at (110, 220) and a reference
	 * at (100, 200) turn {0, 0} into {10, 20}.
	 */
	public static final void getRelativeLocation(View view, int[] location, View reference)
	{
		int[] loc = new int[2];
		view.getLocationInWindow(loc);
		location[0] += loc[0];
		location[1] += loc[1];
		reference.getLocationInWindow(loc);
		location[0] -= loc[0];
		location[1] -= loc[1];
	}

	public static final void setScrollContent(ScrollView scroll, View content, int contentWidth, int availableWidth)
	{
		// Content wider than the available space is wrapped in a HorizontalScrollView when the
		// scroll holds the content itself or nothing. For example, 800 in 600 wraps it, and a
		// later 500 in 600 unwraps it in the else branch. An existing wrapper is left as it is.
		if (contentWidth > availableWidth)
		{
			View scrollChild = scroll.getChildAt(0);
			if (scrollChild == content || scrollChild == null)
			{
				// Clearing the scroll detaches the content first, so it has no parent when it is
				// added to the new wrapper.
				scroll.removeAllViews();
				HorizontalScrollView scrollView = new HorizontalScrollView(ActivityRegistry.getActivity());
				scrollView.addView(content);
				scroll.addView(scrollView);
			}
		}
		else
		{
			View scrollChild = scroll.getChildAt(0);
			if (scrollChild != content)
			{
				if (scrollChild != null)
				{
					// Content held in the old wrapper must leave it before scroll.addView, since a
					// view can have only one parent.
					ViewParent parent = content.getParent();
					if (parent != null && parent instanceof ViewGroup)
					{
						((ViewGroup) parent).removeView(content);
					}
					scroll.removeAllViews();
				}
				scroll.addView(content);
			}
		}
	}

	public static final void setHorizontalGravity(TextView view, int align)
	{
		int g;
		if (align == 1)
		{
			g = Gravity.CENTER_HORIZONTAL;
		}
		else if (align == 2)
		{
			g = Gravity.RIGHT;
		}
		else
		{
			g = Gravity.LEFT;
		}
		// Keeps the vertical gravity bits and replaces only the horizontal ones. Align values
		// other than 1 and 2 mean left.
		view.setGravity((view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) | (g & Gravity.HORIZONTAL_GRAVITY_MASK));
	}

	public static final void clearWindowDim(ChampConteneur champ)
	{
		// Only a non-maximised parent window gets its dim amount set to 0. A missing or maximised
		// parent window is left unchanged.
		WDFenetre f = (WDFenetre) champ.getFenetreMere();
		if (f != null && !f.isMaximisee())
		{
			WindowManager.LayoutParams params = f.getActivite().getWindow().getAttributes();
			params.dimAmount = 0;
			f.getActivite().getWindow().setAttributes(params);
		}
	}

	/**
	 * Service name passed to getSystemService to obtain the InputMethodManager; it is built once
	 * at class load.
	 */
	private static final String	g_inputMethodService	= decodeChars(toCharsXor(""));

	private static final void setKeyboardVisible(boolean visible)
	{
		if (visible)
		{
			// The show branch toggles the soft input, so it may also hide a keyboard that is
			// already shown.
			InputMethodManager imm = (InputMethodManager) ActivityRegistry.getActivity().getSystemService(g_inputMethodService);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
		else
		{
			Activity a;
			a = ActivityRegistry.getActivity();
			InputMethodManager imm = (InputMethodManager) a.getSystemService(g_inputMethodService);
			// Hiding uses the decor view's window token, so it does not depend on which view in
			// the activity has focus.
			View view = a.getWindow().getDecorView();
			if (view != null)
			{
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	public static final boolean isFullyContained(View view, View container)
	{
		// Checks that the view's rectangle, offset into the container, lies wholly inside it. For
		// example, offset (10, 20) with width 50 fits a container 80 wide because 10 + 50 <= 80,
		// while offset (-1, 0) fails at once.
		int[] loc = new int[] { 0, 0 };
		getRelativeLocation(view, loc, container);
		if (loc[0] >= 0 && loc[0] + view.getWidth() <= container.getWidth())
		{
			if (loc[1] >= 0 && loc[1] + view.getHeight() <= container.getHeight())
			{
				return true;
			}
		}
		return false;
	}

	public static final int getVerticalAlign(TextView view)
	{
		// Mirror of getHorizontalAlign for the vertical bits: top gives 0, centered 1 and bottom
		// 2, and anything else gives 0.
		int align = 0;
		int g = view.getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
		switch (g)
		{
			case Gravity.TOP:
				break;
			case Gravity.CENTER_VERTICAL:
			case Gravity.CENTER:
				align = 1;
				break;
			case Gravity.BOTTOM:
				align = 2;
				break;
		}
		return align;
	}

	public static void showKeyboard()
	{
		setKeyboardVisible(true);
	}

	/**
	 * A view that cannot take focus is ignored. Focusable-in-touch-mode is switched on only around
	 * requestFocus and is restored in finally, even if a call throws. The keyboard is shown only
	 * for an enabled EditText that reports itself as a text editor.
	 */
	public static final void focusAndShowKeyboard(View view)
	{
		if (view.isFocusable())
		{
			boolean prev = view.isFocusableInTouchMode();
			try
			{
				if (!prev)
				{
					view.setFocusableInTouchMode(true);
				}
				view.requestFocus();
				if (view instanceof EditText)
				{
					if (view.isEnabled() && view.onCheckIsTextEditor())
					{
						showKeyboard();
					}
				}
			}
			finally
			{
				if (!prev)
				{
					view.setFocusableInTouchMode(false);
				}
			}
		}
	}

	public static void setViewPosition(final View view, final int x, final int y)
	{
		// Changes only x and y and leaves width and height as they were. No layout request is made
		// when the position is unchanged.
		WDLayout.LayoutParams l = (WDLayout.LayoutParams) (view.getLayoutParams());
		if (l == null)
		{
			l = new WDLayout.LayoutParams(0, 0, 0, 0);
		}
		if (l.x != x || l.y != y)
		{
			l.x = x;
			l.y = y;
			view.setLayoutParams(l);
		}
	}

	public static final void setVerticalGravity(TextView view, int align)
	{
		int g;
		if (align == 1)
		{
			g = Gravity.CENTER_VERTICAL;
		}
		else if (align == 2)
		{
			g = Gravity.BOTTOM;
		}
		else
		{
			g = Gravity.TOP;
		}
		// Keeps the horizontal bits and replaces the vertical ones. Align values other than 1 and
		// 2 mean top.
		view.setGravity((view.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) | (g & Gravity.VERTICAL_GRAVITY_MASK));
	}

	/**
	 * Package-level entry used by KeyboardHider, since setKeyboardVisible is private.
	 */
	static void updateKeyboard(boolean visible)
	{
		setKeyboardVisible(visible);
	}

	/**
	 * Only a one-character input is XORed with a fixed mask here; longer input passes through
	 * unchanged to decodeChars.
	 */
	private static char[] toCharsXor(String in)
	{
		char[] out = in.toCharArray();
		if (out.length == 1)
		{
			out[0] ^= 0x57;
		}
		return out;
	}

	/**
	 * XORs each character in place with a key chosen by its index modulo 5, then interns the
	 * result.
	 */
	private static String decodeChars(char[] arr)
	{
		int count = arr.length;
		for (int i = 0; count > i; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 10;
					break;
				case 1:
					key = 14;
					break;
				case 2:
					key = 105;
					break;
				case 3:
					key = 58;
					break;
				default:
					key = 87;
					break;
			}
			arr[i] = (char) (arr[i] ^ key);
		}
		String s = new String(arr);
		return s.intern();
	}
}
