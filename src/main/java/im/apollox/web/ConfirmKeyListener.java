/*
 * Key listener for the confirm dialog. Returning true from onKey keeps every key, back included,
 * away from the dialog, so back cannot trigger its cancel listener.
 */
package im.apollox.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ConfirmKeyListener implements DialogInterface.OnKeyListener
{
final DialogChromeClient chromeClient;

ConfirmKeyListener(DialogChromeClient chromeClient)
{
	this.chromeClient = chromeClient;
}

 /** Consumes every key event while the dialog is shown. */
 @Override
 public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
 {
  String message = "keyCode==" + keyCode + "event=" + event;
  return true;
 }
}
