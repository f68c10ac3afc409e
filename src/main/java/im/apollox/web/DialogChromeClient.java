/*
 * Shows the page's alert(), confirm() and prompt() calls as native AlertDialogs, and passes each
 * other overridden callback on to WebChromeClient. Each dialog gets a key listener that swallows
 * all keys. Confirm and prompt also get button and cancel listeners that settle the JsResult: OK
 * confirms, while the neutral-slot Cancel button or a dismissal cancels. Because these methods
 * return true, WebView leaves the result to this client, and the page's script waits until confirm
 * or cancel is called.
 */
package im.apollox.web;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Message;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;

import im.apollox.R;

/**
 * Chrome client that shows JavaScript alert, confirm and prompt dialogs as
 * native AlertDialogs.
 */
public class DialogChromeClient extends WebChromeClient
{

 @Override
 public void onCloseWindow(WebView window)
 {
  super.onCloseWindow(window);
 }

 /**
  * Defers to WebChromeClient, whose default returns false, so no new window is created.
  */
 @Override
 public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
 {
  return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
 }

 /**
  * Unlike confirm and prompt, OK has no listener and only closes the dialog. With
  * setCancelable(false) and all keys consumed, that button is the only way to close it.
  */
 @Override
 public boolean onJsAlert(WebView view, String url, String message, JsResult result)
 {
  AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
  builder.setTitle(view.getContext().getString(R.string.dialog_alert_title)).setMessage(message).setPositiveButton(
		view.getContext().getString(R.string.dialog_ok), null);
  builder.setOnKeyListener(new AlertKeyListener(this));
  builder.setCancelable(false);
  AlertDialog dialog = builder.create();
  dialog.show();
  // the alert is confirmed right away, without waiting for the button
  result.confirm();
  // The result is already confirmed, so the page's script resumes while the dialog is still
  // showing.
  return true;
 }

 /**
  * Defers to the base class, whose false return leaves the beforeunload dialog to WebView's own
  * handling.
  */
 @Override
 public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
 {
  return super.onJsBeforeUnload(view, url, message, result);
 }

 @Override
 public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
 {
  AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
  builder.setTitle(view.getContext().getString(R.string.dialog_alert_title)).setMessage(message).setPositiveButton(
		view.getContext().getString(R.string.dialog_ok), new ConfirmOkListener(this, result)).setNeutralButton(
		view.getContext().getString(R.string.dialog_cancel), new ConfirmCancelListener(this, result));
  // Covers a dialog cancelled without a button, such as by a touch outside it, so the result is
  // still cancelled and the page is not left waiting.
  builder.setOnCancelListener(new ConfirmDismissListener(this, result));
  builder.setOnKeyListener(new ConfirmKeyListener(this));
  AlertDialog dialog = builder.create();
  dialog.show();
  return true;
 }

 @Override
 public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
 {
  AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
  builder.setTitle(view.getContext().getString(R.string.dialog_alert_title)).setMessage(message);
  // The field starts with the page's defaultValue and is kept to one line. PromptOkListener reads
  // it only when OK is pressed.
  final EditText editText = new EditText(view.getContext());
  editText.setSingleLine();
  editText.setText(defaultValue);
  builder.setView(editText).setPositiveButton(view.getContext().getString(R.string.dialog_ok),
		new PromptOkListener(this, result, editText)).setNeutralButton(
		view.getContext().getString(R.string.dialog_cancel), new PromptCancelListener(this, result));
  // Cancelled without a button, the page's prompt() gets null.
  builder.setOnCancelListener(new ConfirmDismissListener(this, result));
  builder.setOnKeyListener(new PromptKeyListener(this));
  AlertDialog dialog = builder.create();
  dialog.show();
  return true;
 }

 @Override
 public void onProgressChanged(WebView view, int newProgress)
 {
  super.onProgressChanged(view, newProgress);
 }

 @Override
 public void onReceivedIcon(WebView view, Bitmap icon)
 {
  super.onReceivedIcon(view, icon);
 }

 @Override
 public void onReceivedTitle(WebView view, String title)
 {
  super.onReceivedTitle(view, title);
 }

 @Override
 public void onRequestFocus(WebView view)
 {
  super.onRequestFocus(view);
 }

}
