/*
 * Text view of a label that moves its text up by two pixels and draws the label's frame, if it has
 * one, under the text.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.TextView;

class LibelleTextView extends TextView {
  final WDLibelle libelle;
  
  LibelleTextView(final WDLibelle libelle, final Context context) {
    super(context);
    this.libelle = libelle;
  }
  
  @Override
  public int getExtendedPaddingTop() {
    return super.getExtendedPaddingTop() -2;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (libelle.cadre != null) {
      libelle.cadre.drawInView(canvas, this);
    }
    // Runs after the frame is drawn, so the text paints over the frame.
    super.onDraw(canvas);
  }
}
