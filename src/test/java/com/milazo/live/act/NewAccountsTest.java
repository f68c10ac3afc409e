/*
 * Robolectric tests that drive the sign-up, password-reset, guard-purchase and WeChat-entry
 * screens against the stub backend and check both the views and the backend's recorded state. Each
 * test builds an activity with setup(), which runs it through create, start and resume. It then
 * types into views found by id and taps buttons. Where one screen starts the next, the test takes
 * the started Intent from the shadow and builds the next activity from it, so extras pass along
 * exactly as sent. Balances, tokens, SMS codes and requests are read back from the shared backend
 * and UserSession.
 */
package com.milazo.live.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.milazo.live.AppTestCase;
import com.milazo.live.R;
import com.milazo.live.stub.Backend;
import com.milazo.live.util.StringUtils;
import com.milazo.live.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewAccountsTest extends AppTestCase {
	/**
	 * Sets the text straight on the view, so any TextView subclass such as an EditText works; an
	 * id missing from the layout fails with a NullPointerException on the cast result.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	@Test
	public void registerWithTheSmsCodeThenLogsIn() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		TextView code = (TextView) regist.findViewById(R.id.verification_btn);
		// The send-code button stays disabled until a phone number is present.
		assertFalse(code.isEnabled());
		type(regist, R.id.phone_number_et, "13712345678");
		assertTrue(code.isEnabled());
		// A two-second countdown lets the button re-enable within the test rather than after the
		// screen's own delay.
		regist.countdown = 2;
		tap(code);
		waitFor(() -> backend.smsCodes.containsKey("13712345678"));
		Backend.Request sms = backend.last("/base/phonesms");
		// The request's sign must equal the hash of the secret, the request's own time parameter
		// and the phone number, concatenated in that order.
		assertEquals(StringUtils.sign("YOUR_SIGN_SECRET" + sms.params.get("time") + "13712345678"), sms.params.get("sign"));
		// During the countdown the button is disabled and countingDown is set; once the countdown
		// ends, the button's label returns to get_code.
		waitFor(() -> !code.isEnabled() && regist.countingDown);
		waitFor(() -> code.isEnabled());
		assertEquals(app().getString(R.string.get_code), code.getText().toString());

		// Uses the code the stub issued for this number, so only a correct code can succeed.
		type(regist, R.id.verification_et, backend.smsCodes.get("13712345678"));
		type(regist, R.id.password_et, "secret12");
		type(regist, R.id.passwd_confirm_et, "secret12");
		type(regist, R.id.nickname_et, "Hana");
		tap(regist.findViewById(R.id.regist_btn));
		// A successful registration finishes the activity, and this wait relies on that.
		waitFor(regist::isFinishing);
		Backend.Account made = backend.byPhone("13712345678");
		assertEquals("secret12", made.password);
		assertEquals("Hana", made.nickname);
		assertEquals(made.token, UserSession.getToken(app()));
		assertSentOverHttps("password", true);

		// A second instance is used because the first one has already finished.
		RegistActivity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
		tap(again.findViewById(R.id.regist_clause));
		// getNextStartedActivity consumes the intent, and the same intent then builds
		// ClauseActivity.
		Intent terms = shadowOf(again).getNextStartedActivity();
		assertEquals(ClauseActivity.class.getName(), terms.getComponent().getClassName());
		ClauseActivity clause = Robolectric.buildActivity(ClauseActivity.class, terms).setup().get();
		waitFor(() -> shadowOf(clause.webView).getLastLoadData() != null);
		assertTrue(shadowOf(clause.webView).getLastLoadData().data.contains("用户协议"));
	}

	@Test
	public void registrationChecksAndAWrongCode() {
		RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		// Each row holds a field id name, the text to type and the string resource name of the
		// toast expected after tapping register. Values persist from row to row. Worked through:
		// an empty phone gives phone_error. A phone with no password gives password_length_error.
		// "abcde" against an empty confirmation gives passwd_error. A matching "abcde" gives
		// password_length_error, so five characters is too short. "abcdef" against "abcde" gives
		// passwd_error again. A match leads to nickname_null_error, then "H" to
		// nickname_length_error, then "Hana" to verification_error.
		String[][] steps = {
				{ "phone_number_et", "", "phone_error" }, { "phone_number_et", "13712345678", "password_length_error" },
				{ "password_et", "abcde", "passwd_error" }, { "passwd_confirm_et", "abcde", "password_length_error" },
				{ "password_et", "abcdef", "passwd_error" }, { "passwd_confirm_et", "abcdef", "nickname_null_error" },
				{ "nickname_et", "H", "nickname_length_error" }, { "nickname_et", "Hana", "verification_error" } };
		for (String[] step : steps) {
			type(regist, regist.getResources().getIdentifier(step[0], "id", regist.getPackageName()), step[1]);
			tap(regist.findViewById(R.id.regist_btn));
			// The resource name is the assertion message, so a failure names the step that broke.
			assertEquals(step[2], regist.getString(regist.getResources().getIdentifier(step[2], "string", regist.getPackageName())), lastToast());
		}
		// Every check above rejects the form before any register request is made.
		assertEquals(0, backend.count("/member/register"));
		// The stub never issued this code, so the server rejects it and no account is created.
		type(regist, R.id.verification_et, "999999");
		tap(regist.findViewById(R.id.regist_btn));
		waitFor(() -> "验证码错误".equals(lastToast()));
		assertNull(backend.byPhone("13712345678"));
	}

	@Test
	public void resetThePasswordInTwoStepsThenLogIn() {
		Backend.Account me = backend.addAccount("13612345678", "oldpass", "Ivy", 0);
		ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		// A three-digit number is rejected locally with err_wrong_phone.
		type(forget, R.id.et_phone, "136");
		tap(forget.findViewById(R.id.btn_verification));
		assertEquals(app().getString(R.string.err_wrong_phone), lastToast());
		type(forget, R.id.et_phone, "13612345678");
		forget.countdownSeconds = 1;
		tap(forget.findViewById(R.id.btn_verification));
		waitFor(() -> backend.smsCodes.containsKey("13612345678"));
		type(forget, R.id.et_username, "Ivy");
		type(forget, R.id.et_verification, "000000");
		tap(forget.findViewById(R.id.btn_next_step));
		waitFor(() -> "验证码错误".equals(lastToast()));
		type(forget, R.id.et_verification, backend.smsCodes.get("13612345678"));
		tap(forget.findViewById(R.id.btn_next_step));
		// peekNextStartedActivity leaves the intent queued, so the following
		// getNextStartedActivity still returns it.
		waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
		Intent next = shadowOf(forget).getNextStartedActivity();
		assertEquals(ReviseActivity.class.getName(), next.getComponent().getClassName());
		// The reset screen receives the one-time sign that the backend issued for this phone,
		// along with the username.
		assertEquals(backend.resetSigns.get("13612345678"), next.getStringExtra("sign"));
		assertEquals("Ivy", next.getStringExtra("accounts"));

		ReviseActivity revise = Robolectric.buildActivity(ReviseActivity.class, next).setup().get();
		type(revise, R.id.new_password_et, "newpass1");
		type(revise, R.id.new_password_confirm_et, "newpass2");
		tap(revise.findViewById(R.id.sub_btn));
		assertEquals(app().getString(R.string.inequality_password_text), lastToast());
		type(revise, R.id.new_password_confirm_et, "newpass1");
		tap(revise.findViewById(R.id.sub_btn));
		waitFor(revise::isFinishing);
		Backend.Request step2 = backend.last("/findpassword/step2");
		// Step two is authenticated by ctoken: the hash of that sign followed by the request's
		// timestamp.
		assertEquals(StringUtils.sign(next.getStringExtra("sign") + step2.params.get("timestamp")), step2.params.get("ctoken"));
		// The backend changes the account object in place, so the reference taken at the start
		// sees the new password.
		assertEquals("newpass1", me.password);
		assertEquals(LoginActivity.class.getName(), shadowOf(revise).getNextStartedActivity().getComponent().getClassName());

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone, "13612345678");
		type(login, R.id.login_password, "newpass1");
		login.findViewById(R.id.login_commit).performClick();
		waitFor(login::isFinishing);
		assertEquals(me.token, UserSession.getToken(app()));
	}

	@Test
	public void guardTermsPricesAndPurchase() throws Exception {
		Backend.Account me = loggedIn("13800000051", 200000);
		Backend.Room room = backend.addRoom("6001", "Star", "1", 1, "");
		GuardActivity guard = Robolectric.buildActivity(GuardActivity.class, new Intent(app(), GuardActivity.class)
				.putExtra("anchorId", room.anchorId).putExtra("anchorNickname", "Star").putExtra("roomNumber", "6001")).setup().get();
		assertEquals("Star", ((TextView) guard.findViewById(R.id.anchor_nickname_tv)).getText().toString());
		assertEquals(app().getString(R.string.open_guard), ((TextView) guard.findViewById(R.id.commit_tv)).getText().toString());
		// The fourth term is selected first; at 336000 it exceeds the 200000 balance, so only a
		// toast appears and the popup stays hidden.
		tap(guard.findViewById(R.id.layout4));
		tap(guard.findViewById(R.id.commit_tv));
		assertEquals(app().getString(R.string.coin_shortage), lastToast());
		// popWindow is private, so it is read by reflection to check whether it is showing.
		java.lang.reflect.Field window = GuardActivity.class.getDeclaredField("popWindow");
		window.setAccessible(true);
		PopupWindow pop = (PopupWindow) window.get(guard);
		assertFalse(pop.isShowing());

		String[] prices = { "28000秀币", "84000秀币", "168000秀币", "336000秀币" };
		// Terms 1 to 3 are affordable; each shows its price, and the popup is dismissed so the
		// next term opens it afresh.
		for (int term = 1; term <= 3; term++) {
			tap(guard.findViewById(guard.getResources().getIdentifier("layout" + term, "id", guard.getPackageName())));
			tap(guard.findViewById(R.id.commit_tv));
			assertTrue(pop.isShowing());
			assertEquals(prices[term - 1], ((TextView) pop.getContentView().findViewById(R.id.guard_price)).getText().toString());
			pop.dismiss();
		}
		tap(guard.findViewById(R.id.layout2));
		tap(guard.findViewById(R.id.commit_tv));
		assertTrue(pop.isShowing());
		assertEquals("84000秀币", ((TextView) pop.getContentView().findViewById(R.id.guard_price)).getText().toString());
		tap(pop.getContentView().findViewById(R.id.commit));
		waitFor(() -> !pop.isShowing());
		// Buying the second term costs 84000: 200000 − 84000 = 116000, which both the backend and
		// the cached session balance must show.
		assertEquals(116000, me.balance);
		// The second layout is recorded as guard type 3 for this user in room 6001, and the
		// request also sends type 3.
		assertEquals(Integer.valueOf(3), backend.guards.get("6001").get(me.userid));
		assertEquals("116000", UserSession.getCoinBalance(app()));
		assertEquals("3", backend.last("/service/buy/guard").params.get("type"));
	}

	@Test
	public void wechatRequestOpensTheAppAndAnExtendMessageToasts() {
		// A "get" request only hands off to SplashActivity.
		WXEntryActivity get = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class).putExtra("wx_request", "get")).setup().get();
		assertEquals(SplashActivity.class.getName(), shadowOf(get).getNextStartedActivity().getComponent().getClassName());
		// A "show" request with extension info displays that info as a toast.
		Robolectric.buildActivity(WXEntryActivity.class, new Intent(app(), WXEntryActivity.class).putExtra("wx_request", "show").putExtra("wx_ext_info", "room=6001")).setup();
		assertEquals("room=6001", lastToast());
	}
}
