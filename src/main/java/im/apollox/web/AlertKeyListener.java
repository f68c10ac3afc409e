/*
 * Key listener for the alert dialog. Returning true from onKey stops every key, back included,
 * from reaching the dialog and its buttons.
 */
package im.apollox.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class AlertKeyListener implements DialogInterface.OnKeyListener
{
final DialogChromeClient chromeClient;

AlertKeyListener(DialogChromeClient chromeClient)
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
