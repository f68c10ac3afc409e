/*
 * Handles the confirm dialog's OK button by confirming the JsResult, which makes the page's
 * confirm() call return true.
 */
package im.apollox.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmOkListener implements DialogInterface.OnClickListener
{
final DialogChromeClient chromeClient;
private final JsResult result;

ConfirmOkListener(DialogChromeClient chromeClient, JsResult result)
{
	this.chromeClient = chromeClient;
	this.result = result;
}

 @Override
 public final void onClick(DialogInterface dialog, int which)
 {
  result.confirm();
 }
}
