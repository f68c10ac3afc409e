/*
 * Runs a fresh search from page 1 when the keyboard's search action or Enter is used in
 * SearchActivity's input field, mirroring the search button.
 */
package com.milazo.live.act;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements android.widget.TextView.OnEditorActionListener {

	final SearchActivity activity;

	SearchEditorActionListener(SearchActivity searchactivity) {
		activity = searchactivity;
	}

	public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
		boolean handled;
		// 3 is EditorInfo.IME_ACTION_SEARCH and 66 is KeyEvent.KEYCODE_ENTER. Only the key-down
		// Enter counts, so one press doesn't search twice, and keyevent may be null for IME
		// actions.
		if (actionId == 3 || keyevent != null && keyevent.getKeyCode() == 66 && keyevent.getAction() == KeyEvent.ACTION_DOWN) {
			activity.searchInput.clearFocus();
			InputMethodManager inputmethodmanager = (InputMethodManager) activity.getSystemService("input_method");
			inputmethodmanager.hideSoftInputFromWindow(activity.searchInput.getWindowToken(), 0);
			activity.currentPage = 1;
			activity.searchRooms(activity.searchInput.getText().toString().trim(), activity.currentPage, activity.pageSize);
			handled = true;
		} else {
			// Returning false leaves other actions to default handling.
			handled = false;
		}
		return handled;
	}

}
