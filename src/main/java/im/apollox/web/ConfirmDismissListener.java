package im.apollox.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * Runs when the confirm or prompt dialog is cancelled without a button; the page gets false.
 */
final class ConfirmDismissListener implements DialogInterface.OnCancelListener
{
final DialogChromeClient chromeClient;
private final JsResult result;

ConfirmDismissListener(DialogChromeClient chromeClient, JsResult result)
{
	this.chromeClient = chromeClient;
	this.result = result;
}

 @Override
 public final void onCancel(DialogInterface dialog)
 {
  result.cancel();
 }
}
