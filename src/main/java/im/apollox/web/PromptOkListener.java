/*
 * Handles the prompt dialog's OK button. It reads the EditText when pressed and confirms the
 * JsPromptResult with that text, so prompt() returns it, or an empty string if the field was
 * cleared.
 */
package im.apollox.web;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class PromptOkListener implements DialogInterface.OnClickListener
{
final DialogChromeClient chromeClient;
private final JsPromptResult result;
private final EditText editText;

PromptOkListener(DialogChromeClient chromeClient, JsPromptResult result, EditText editText)
{
	this.chromeClient = chromeClient;
	this.result = result;
	this.editText = editText;
}

 @Override
 public final void onClick(DialogInterface dialog, int which)
 {
  result.confirm(editText.getText().toString());
 }
}
