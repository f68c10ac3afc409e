/*
 * Key listener for the prompt dialog. Returning true from onKey stops every key event, back
 * included, from reaching the dialog and its views.
 */
package im.apollox.web;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class PromptKeyListener implements DialogInterface.OnKeyListener
{
final DialogChromeClient chromeClient;

PromptKeyListener(DialogChromeClient chromeClient)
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
