/*
 * Android Button that draws a WDBouton's frame and icon itself. When no background is set it
 * paints the normal or pressed frame, places the icon by its image flags, and shifts the caption
 * so it clears a left or right icon. Key and touch events are swallowed while the button's state
 * is 1. A selected toggle button reports the pressed-selected drawable state.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import fr.pcsoft.wdjava.framework.ihm.image.ImageFlags;

class IconButton extends Button {
	final WDBouton bouton;
	
	IconButton(WDBouton bouton, Context context) {
		super(context);
		this.bouton = bouton;
	}	
	
	/**
	 * Places the icon inside the area left by the compound paddings and draws it on a saved
	 * canvas, which is restored in finally even if drawing fails.
	 */
	private void drawIcon(Canvas canvas,Drawable icone,int imageFlags) {
		int paddingLeft = getCompoundPaddingLeft();
		int paddingTop = getCompoundPaddingTop();
		int paddingRight = getCompoundPaddingRight();
		int paddingBottom = getCompoundPaddingBottom();

		int scrollX = getScrollX();
		int scrollY = getScrollY();
		int right = getRight();
		int left = getLeft();
		int bottom = getBottom();
		int top = getTop();
		
		// Available area, for example height 100 with top and bottom paddings of 10 and an icon 40
		// high: a vertically centered icon is moved down by 10 + (80 - 40) / 2 = 30.
		int hauteurDispo = bottom - top - paddingBottom - paddingTop;
		int largeurDispo = right - left - paddingRight - paddingLeft;
				
		// Without a visible caption the flags are forced to 4, which falls to the default case and
		// centers the icon.
		if (!bouton.presenceLibelle || WDBouton.getCaption(bouton).equals("")) {
			imageFlags = 4;
		}

		canvas.save();

		try {
			// 1 : haut, 3 : gauche, 5 : droite, 7 : bas, sinon centré
			switch (imageFlags) {
				case 1:
					// Edge placements use the plain view padding on the side the icon touches and
					// the compound padding on the axis where it is centered.
					canvas.translate(paddingLeft + scrollX + (largeurDispo - icone.getBounds().width()) / 2, getPaddingTop() + scrollY);
					break;
				case 7:
					canvas.translate(paddingLeft + scrollX + (largeurDispo - icone.getBounds().width()) / 2, bottom - top  - getPaddingBottom() - icone.getBounds().height() + scrollY);
					break;
				case 5:
					canvas.translate(right - left - getPaddingRight() - icone.getBounds().width() + scrollX, paddingTop + scrollY + (hauteurDispo - icone.getBounds().height()) / 2);
					break;
				case 3:
					canvas.translate(getPaddingLeft() + scrollX , paddingTop + scrollY + (hauteurDispo - icone.getBounds().height()) / 2);
					break;
				default:
					canvas.translate(paddingLeft + scrollX + (largeurDispo - icone.getBounds().width()) / 2, paddingTop + scrollY + (hauteurDispo - icone.getBounds().height()) / 2);
					break;
			}

			icone.draw(canvas);
		} finally {
			canvas.restore();
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// State 1 returns false, so the event is neither handled nor passed on to the Button.
		return bouton._getEtat() == 1 ? false:super.dispatchKeyEvent(event);
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return bouton._getEtat() == 1 ? false:super.dispatchTouchEvent(ev);
	}
	
	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (bouton == null) return; // appelé par le constructeur de Button

		// The caption view is invalidated when an icon exists, or when onDraw paints the pressed
		// frame (no background and a pressed frame set), so its look follows the new press state.
		boolean bgRedraw = true;
		
	    if(WDBouton.getIconDrawable(bouton)!=null) {
	    	WDBouton.getIconDrawable(bouton).setState(getDrawableState());
	    } else if (getBackground()!=null || WDBouton.getCadreEnfonce(bouton)==null) {
	    	bgRedraw = false;
	    }

	    if (bgRedraw && WDBouton.getTextView(bouton)!=null) {
	    	WDBouton.getTextView(bouton).invalidate();
	    }
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// A selected, enabled toggle button keeps the full pressed state set, so it stays drawn as
		// pressed after release.
		if (bouton != null && WDBouton.isBascule(bouton) && WDBouton.isSelected(bouton) && isEnabled()) {
    		return Button.PRESSED_ENABLED_FOCUSED_SELECTED_WINDOW_FOCUSED_STATE_SET;
    	} 
		return super.onCreateDrawableState(extraSpace);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {

    	// The frame is drawn only when no Android background is set. Pressed or selected buttons
    	// use the pressed frame and draw nothing if it is absent.
    	if (getBackground()==null && bouton.cadre!=null) {
	    	if (isPressed() || WDBouton.isSelected(bouton)) {
	    		if (WDBouton.getCadreEnfonce(bouton)!=null) {
	    			WDBouton.getCadreEnfonce(bouton).drawInView(canvas, this);
	    		}
	    	} else {
	    		bouton.cadre.drawInView(canvas, this);
	    	}
    	}

		if (WDBouton.getIconDrawable(bouton)!=null) {
			int imageFlags = ImageFlags.buildImageFlags(WDBouton.getImageFlags(bouton), 16);

			drawIcon(canvas,WDBouton.getIconDrawable(bouton), imageFlags);
			
			// For a right (5) or left (3) icon the caption is shifted. With centered gravity it
			// moves by half the icon width toward the free side, so a 40-wide left icon moves it
			// 20 to the right. With left gravity and a left icon, or right gravity and a right
			// icon, it moves by the icon width plus 3.
			if (imageFlags==5 || imageFlags == 3) {
				int delta = 0;

				if ((WDBouton.getTextView(bouton).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK)==Gravity.CENTER_HORIZONTAL) {
					delta = (WDBouton.getIconDrawable(bouton).getBounds().width()/2) * (imageFlags == 5 ? -1 : 1);
				} else if ((WDBouton.getTextView(bouton).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK)==Gravity.LEFT && imageFlags==3) {
					delta = 3 + WDBouton.getIconDrawable(bouton).getBounds().width() ;
				} else if ((WDBouton.getTextView(bouton).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK)==Gravity.RIGHT && imageFlags==5) {
					delta = - (3 + WDBouton.getIconDrawable(bouton).getBounds().width());
				}

				// A zero delta draws the caption unshifted and skips the extra canvas save.
				if (delta != 0) {
					canvas.save();
					try {
						canvas.translate(delta,0);
						super.onDraw(canvas);
					} finally {
						canvas.restore();
					}
				} else {
					super.onDraw(canvas);
				}
				
			} else {
				super.onDraw(canvas);
			}
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
