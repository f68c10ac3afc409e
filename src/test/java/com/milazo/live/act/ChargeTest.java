/*
 * Drives the coin top-up screen with Robolectric against the stub backend. A logged-in account is
 * created, and the charge activity is opened and held until its balance label shows that account's
 * balance. Tests then click amount buttons, type into the custom field and pick from the
 * payment-method dialog. They check the order request the backend recorded and the intent that
 * starts the payment page. The two payment-page activities are then built from such intents to
 * inspect the gateway URL they load, their back handling and how they finish.
 */
package com.milazo.live.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.milazo.live.AppTestCase;
import com.milazo.live.R;
import com.milazo.live.stub.Backend;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ChargeTest extends AppTestCase {
	/**
	 * Set by open and read by pay and the assertions, so every test must call open before touching
	 * the screen.
	 */
	private ChargeActivity charge;

	/**
	 * The balance arrives asynchronously, so this polls the label until it ends with a full-width
	 * colon and the number. For example, a balance of 42 must end in "：42".
	 */
	private ChargeActivity open(Backend.Account me) {
		charge = Robolectric.buildActivity(ChargeActivity.class).setup().get();
		waitFor(() -> ((TextView) charge.findViewById(R.id.user_balance)).getText().toString().endsWith("：" + me.balance));
		return charge;
	}

	/**
	 * Picks an amount button, optionally types a custom amount, presses charge and chooses the
	 * first entry of the method list dialog. It then returns the intent that starts the payment
	 * page. A null custom value leaves the input field as it was.
	 */
	private Intent pay(int viewId, String custom) {
		charge.findViewById(viewId).performClick();
		if (custom != null) {
			((TextView) charge.findViewById(R.id.charge_input)).setText(custom);
		}
		charge.findViewById(R.id.charge_button).performClick();
		AlertDialog methods = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(methods).clickOnItem(0);
		// Peek inside the wait so the intent is not consumed while polling. getNextStartedActivity
		// then removes it, so each call returns the newest page intent.
		waitFor(() -> shadowOf(charge).peekNextStartedActivity() != null);
		return shadowOf(charge).getNextStartedActivity();
	}

	@Test
	public void showsTheBalanceAndRefusesABadCustomAmount() {
		Backend.Account me = loggedIn("13800000011", 42);
		open(me);
		// The custom field stays hidden until option 6 is chosen. Pressing charge with nothing
		// selected only shows a prompt dialog.
		assertEquals(View.GONE, charge.findViewById(R.id.charge_input).getVisibility());
		charge.findViewById(R.id.charge_button).performClick();
		assertEquals(app().getString(R.string.charge_promot), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		charge.findViewById(R.id.chargeoption6).performClick();
		assertEquals(View.VISIBLE, charge.findViewById(R.id.charge_input).getVisibility());
		// A fraction, zero and a negative number must each be refused with the same toast. None of
		// them may create a backend order.
		for (String bad : new String[] { "12.5", "0", "-3" }) {
			((TextView) charge.findViewById(R.id.charge_input)).setText(bad);
			charge.findViewById(R.id.charge_button).performClick();
			assertEquals(bad, app().getString(R.string.please_enter_correct_amount), lastToast());
		}
		assertEquals(0, backend.orders.size());
	}

	@Test
	public void anOrderGoesToThePaymentPageAndOnlyAPaidOneSucceeds() throws Exception {
		Backend.Account me = loggedIn("13800000012", 0);
		open(me);
		Intent page = pay(R.id.chargeoption2, null);
		assertEquals(ChargeWebView.class.getName(), page.getComponent().getClassName());
		Backend.Request order = backend.last("/apis/alipay/alipayto2.php");
		assertEquals(me.token, order.params.get("token"));
		// Option 2 is the 50 amount. The order request carries it as the string p3_Amt and the
		// page intent as the int total_fee.
		assertEquals("50", order.params.get("p3_Amt"));
		assertEquals(50, page.getIntExtra("total_fee", 0));
		String no = page.getStringExtra("out_trade_no");

		ChargeWebView gateway = Robolectric.buildActivity(ChargeWebView.class, page).setup().get();
		WebView web = (WebView) gateway.findViewById(R.id.alipay_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.startsWith("http://api.livestream.example/gateway/pay.php?_input_charset=utf-8&body=coins&"));
		assertTrue(url.contains("&out_trade_no=" + no + "&") && url.contains("&total_fee=50&"));

		// Before payment, the gateway answers 200 and the page stays open.
		assertEquals(200, status(url));
		assertFalse(backend.orders.get(no).paid);
		assertFalse(gateway.isFinishing());

		// After markPaid, the same URL redirects with 302. Handing that Location to the page's
		// WebViewClient must be intercepted. The page must then toast success, set result -1
		// (RESULT_OK) and finish.
		backend.markPaid(no);
		HttpURLConnection paid = (HttpURLConnection) new URL(url).openConnection();
		paid.setInstanceFollowRedirects(false);
		assertEquals(302, paid.getResponseCode());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, paid.getHeaderField("Location")));
		assertEquals("充值成功！", lastToast());
		assertEquals(-1, shadowOf(gateway).getResultCode());
		assertTrue(gateway.isFinishing());

		// Delivering RESULT_OK back to the charge screen must send at least one more
		// apis/index.php request than were counted before it.
		int before = backend.count("/iumobile/apis/index.php");
		shadowOf(charge).receiveResult(new Intent(charge, ChargeWebView.class), -1, null);
		waitFor(() -> backend.count("/iumobile/apis/index.php") > before);
	}

	@Test
	public void aCustomAmountCountsOnlyWhileItsFieldIsShown() {
		Backend.Account me = loggedIn("13800000013", 0);
		open(me);
		charge.findViewById(R.id.chargeoption6).performClick();
		((TextView) charge.findViewById(R.id.charge_input)).setText("77");
		// The typed 77 must be ignored once option 1 is picked, giving 10. Choosing option 6 again
		// with 77 gives 77.
		assertEquals("10", pay(R.id.chargeoption1, null).getIntExtra("total_fee", 0) + "");
		assertEquals("77", pay(R.id.chargeoption6, "77").getIntExtra("total_fee", 0) + "");
	}

	/**
	 * Reads the status without following redirects, so a paid order's 302 is reported as 302
	 * rather than as the final page's code.
	 */
	private static int status(String url) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setInstanceFollowRedirects(false);
		return c.getResponseCode();
	}

	@Test
	public void theNewerPaymentPageWalksBackAndBroadcastsOnLeaving() {
		// The newer page takes the gateway address and the order fields as extras and builds the
		// query itself, so the loaded URL must start with the action and carry the order number
		// and fee.
		Intent start = new Intent(app(), ChargeWebActivity.class).putExtra("action", "http://api.livestream.example/gateway/pay.php?_input_charset=utf-8")
				.putExtra("body", "coins").putExtra("out_trade_no", "NO9").putExtra("total_fee", 30).putExtra("return_url", "http://charge-complete.example");
		java.util.List<Intent> sent = new java.util.ArrayList<>();
		// Collects every broadcast with action "1" sent through the application context, so the
		// test can count them and read their extras.
		app().registerReceiver(new android.content.BroadcastReceiver() {
			@Override public void onReceive(android.content.Context c, Intent i) { sent.add(i); }
		}, new android.content.IntentFilter("1"));

		ChargeWebActivity page = Robolectric.buildActivity(ChargeWebActivity.class, start).setup().get();
		WebView web = (WebView) page.findViewById(R.id.charge_webview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertTrue(url.startsWith("http://api.livestream.example/gateway/pay.php?_input_charset=utf-8&body=coins&"));
		assertTrue(url.contains("&out_trade_no=NO9&") && url.contains("&total_fee=30&"));
		// While the WebView has history, back steps it back once and keeps the page open.
		shadowOf(web).setCanGoBack(true);
		page.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(page.isFinishing());
		// Without history, back finishes the page and sends one broadcast whose "type" extra is
		// "2". idleFor lets the posted finish run.
		shadowOf(web).setCanGoBack(false);
		page.onBackPressed();
		idleFor(50);
		assertTrue(page.isFinishing());
		assertEquals("2", sent.get(0).getStringExtra("type"));

		ChargeWebActivity again = Robolectric.buildActivity(ChargeWebActivity.class, start).setup().get();
		// On a second page, the charge_right button also finishes it and sends one more broadcast,
		// making two in total.
		again.findViewById(R.id.charge_right).performClick();
		idleFor(50);
		assertTrue(again.isFinishing());
		assertEquals(2, sent.size());
	}
}
