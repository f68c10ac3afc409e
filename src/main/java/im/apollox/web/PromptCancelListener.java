/*
 * Handles the prompt dialog's Cancel button. Cancelling the JsPromptResult makes the page's
 * prompt() call return null, the same outcome as dismissing the dialog.
 */
package im.apollox.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class PromptCancelListener implements DialogInterface.OnClickListener
{
final DialogChromeClient chromeClient;
private final JsPromptResult result;

PromptCancelListener(DialogChromeClient chromeClient, JsPromptResult result)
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
