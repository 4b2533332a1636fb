/*
 * Web view client for an HTML field that reports page-load errors through the framework error
 * display and leaves URL loading to the default behaviour.
 */
package fr.pcsoft.wdjava.framework.ihm;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import fr.pcsoft.wdjava.framework.ihm.dialogue.ErrorDisplay;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

class HtmlWebViewClient extends WebViewClient {
  /**
   * Computed once, when the class loads, by passing a key through toCharKey and then decrypt.
   */
  private static String errorTitle = decrypt(toCharKey(""));
  final WDChampHTML champHtml;
  
  HtmlWebViewClient(final WDChampHTML htmlChamp) {
    super();
    this.champHtml = htmlChamp;
  }
  /**
   * XORs each char in place with a value picked by its index modulo 5, so index 0 uses 100 and
   * index 6 uses 57. The result is interned.
   */
  private static String decrypt(final char[] chars) {
		for (int i = 0, l = chars.length; l > i; i++) {
			final int value;
			switch(i % 5) {
			case 0:
				value = 100;
				break;
			case 1:
				value = 57;
				break;
			case 2:
				value = 33;
				break;
			case 3:
				value = 50;
				break;
			default:
				value = 92;
				break;
			}
			chars[i] = (char)(chars[i] ^ value);
		}
		return new String(chars).intern();
	}
	
	/**
	 * Only a one-char key gets an extra XOR with 92 before decrypt runs.
	 */
	private static char[] toCharKey(final String key) {
		final char[] array = key.toCharArray();
		if (array.length == 1) {
			array[0] = (char)(array[0] ^ 92);
		}
		return array;
	}

  @Override
  public void onReceivedError(WebView webView, int errorCode, String description, final String failingUrl) {
    super.onReceivedError(webView, errorCode, description, failingUrl);
    // Builds the message from errorTitle, the failing URL and the description, then shows it.
    ErrorDisplay.afficher(WDMSG.getMessageWith3Args(errorTitle, failingUrl, String.valueOf(failingUrl), description), 0, 2, 1);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    return super.shouldOverrideUrlLoading(view, url);
  }
}
