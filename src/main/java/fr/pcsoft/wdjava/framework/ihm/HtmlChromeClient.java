/*
 * Passes the page-load progress of the web view of an HTML field to the activity of its parent
 * window.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HtmlChromeClient extends WebChromeClient {
  final WDChampHTML champHtml;
  
  HtmlChromeClient(WDChampHTML htmlChamp) {
    super();
    this.champHtml = htmlChamp;
  }

  @Override
  public void onProgressChanged(final WebView webView, int i) {
    // Skipped when the field has no parent. Progress is scaled by 100, so 45 becomes 4500.
    if (this.champHtml.conteneurParent != null) {
      ((WDFenetre)this.champHtml.conteneurParent).getActivite().setProgress(i * 100);
    }
  }
}
