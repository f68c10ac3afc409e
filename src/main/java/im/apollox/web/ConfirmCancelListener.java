/*
 * Handles the confirm dialog's Cancel button, which sits in the neutral slot. Cancelling the
 * JsResult makes the page's confirm() call return false.
 */
package im.apollox.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class ConfirmCancelListener implements DialogInterface.OnClickListener
{
final DialogChromeClient chromeClient;
private final JsResult result;

ConfirmCancelListener(DialogChromeClient chromeClient, JsResult result)
{
	this.chromeClient = chromeClient;
	this.result = result;
}

 @Override
 public final void onClick(DialogInterface dialog, int which)
 {
  result.cancel();
 }
}
