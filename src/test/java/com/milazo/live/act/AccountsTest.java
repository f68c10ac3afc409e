/*
 * Drives the account screens against the backend: login by password, refused inputs, the sign-up,
 * password recovery and web login entries, sign-up with its SMS code and field checks, the terms
 * pages, settings, profile editing with an avatar taken from a test gallery provider, password
 * change and feedback. Each test builds an activity, fills fields through type() and clicks. It
 * then waits for the backend request, the toast, the finish or the saved session that should
 * follow, because replies arrive on background threads.
 */
package com.milazo.live.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.TextView;

import com.milazo.live.AppTestCase;
import com.milazo.live.R;
import com.milazo.live.stub.Backend;
import com.milazo.live.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountsTest extends AppTestCase {
	/**
	 * Fills a field by id; the cast expects a TextView, which includes EditText.
	 */
	private static void type(android.app.Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Reads a raw entry from the app's preferences file, giving null when the key is absent, so
	 * that removal can be proved.
	 */
	private static String pref(String key) {
		return app().getSharedPreferences("com.jusisoft.microy.pref", 0).getString(key, null);
	}

	@Test
	public void loginWithPhoneAndPasswordSavesTheSession() {
		Backend.Account a = backend.addAccount("13812345678", "pass123", "Bob", 70);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone, "13812345678");
		type(login, R.id.login_password, "pass123");
		login.findViewById(R.id.login_commit).performClick();
		waitFor(login::isFinishing);
		Backend.Request sent = backend.last("/iumobile/apis/index.php");
		// The sign is recomputed from the request's own time parameter and the phone, so the test
		// does not depend on the clock.
		assertEquals(StringUtils.sign("YOUR_SIGN_SECRET" + sent.params.get("time") + "13812345678"), sent.params.get("sign"));
		assertEquals(a.token, UserSession.getToken(app()));
		assertEquals("Bob", UserSession.getNickname(app()));
		// The backend's integer balance of 70 is kept as the string session value "70".
		assertEquals("70", UserSession.getCoinBalance(app()));
		// The password must travel only over https and never in a query string.
		assertSentOverHttps("password", true);
	}

	@Test
	public void loginRefusesAWrongPasswordAndEmptyFields() {
		backend.addAccount("13812345678", "pass123", "Bob", 0);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The checks run in field order: with both fields empty the phone hint shows, then the
		// password hint, and no request is sent until both are filled.
		login.findViewById(R.id.login_commit).performClick();
		assertEquals(app().getString(R.string.phone_hint), lastToast());
		type(login, R.id.login_phone, "13812345678");
		login.findViewById(R.id.login_commit).performClick();
		assertEquals(app().getString(R.string.password_hint), lastToast());
		assertEquals(0, backend.count("/iumobile/apis/index.php"));
		type(login, R.id.login_password, "wrong");
		login.findViewById(R.id.login_commit).performClick();
		// A wrong password needs a round trip, so the test waits for the failure toast; the
		// activity stays open and no session is stored.
		waitFor(() -> app().getString(R.string.login_failed).equals(lastToast()));
		assertFalse(login.isFinishing());
		assertFalse(UserSession.isLoggedIn(app()));
	}

	@Test
	public void theLoginScreensSignUpButtonOpensSignUp() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register_trigger).performClick();
		org.robolectric.shadows.ShadowActivity.IntentForResult signup = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(SignupActivity.class.getName(), signup.intent.getComponent().getClassName());
		// Sign-up is opened for a result, with request code 2.
		assertEquals(2, signup.requestCode);
	}

	@Test
	public void findPasswordToastsOnlyOnFailure() {
		backend.addAccount("13812345678", "pass123", "Bob", 0);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_phone, "13899999999");
		login.findViewById(R.id.login_find).performClick();
		waitFor(() -> app().getString(R.string.find_password_fail).equals(lastToast()));
		// The first toast is cleared, so the null check below shows that the successful lookup
		// raised no toast.
		org.robolectric.shadows.ShadowToast.reset();
		type(login, R.id.login_phone, "13812345678");
		login.findViewById(R.id.login_find).performClick();
		// Two requests in all, the failed lookup and this one; the extra idle gives any toast time
		// to appear.
		waitFor(() -> backend.count("/iumobile/apis/index.php") == 2);
		idleFor(300);
		assertNull(lastToast());
		assertEquals("findpassword", backend.last("/iumobile/apis/index.php").params.get("action"));
	}

	@Test
	public void qqLoginPageReturnsHomeAndBackGoesToLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_qq).performClick();
		Intent qq = shadowOf(login).getNextStartedActivity();
		assertEquals(QQLoginWebview.class.getName(), qq.getComponent().getClassName());
		QQLoginWebview page = Robolectric.buildActivity(QQLoginWebview.class, qq).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.webview);
		// The web login page loads a fixed address as soon as it is set up.
		assertEquals("http://xapp.liveapp.example/opensns/qq/index.php?from=mobile_new&isiphone=1", shadowOf(web).getLastLoadedUrl());
		page.findViewById(R.id.back).performClick();
		// The back button leads to LoginActivity rather than just closing.
		assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		QQLoginWebview again = Robolectric.buildActivity(QQLoginWebview.class, qq).setup().get();
		assertTrue(shadowOf(web).getWebViewClient() != null);
		android.webkit.WebView web2 = (android.webkit.WebView) again.findViewById(R.id.webview);
		// A redirect to the app's callback path is taken over by the client: it returns true,
		// opens IndexActivity and finishes the page.
		assertTrue(shadowOf(web2).getWebViewClient().shouldOverrideUrlLoading(web2, "http://live.example/ios/func/qq%7Cuid%7Ctoken"));
		assertEquals(IndexActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
	}

	@Test
	public void signUpWithTheSmsCodeThenLogsIn() {
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		type(signup, R.id.phone_input, "13512345678");
		signup.findViewById(R.id.code_btn).performClick();
		// The backend records the code it issued under the phone, and the button is disabled as
		// soon as the code is requested.
		waitFor(() -> backend.smsCodes.containsKey("13512345678"));
		assertFalse(signup.findViewById(R.id.code_btn).isEnabled());
		// The issued code is typed back, so the backend's check passes.
		type(signup, R.id.code_input, backend.smsCodes.get("13512345678"));
		type(signup, R.id.nickname_input, "Carol");
		type(signup, R.id.password_input, "abc123");
		type(signup, R.id.confirm_input, "abc123");
		signup.findViewById(R.id.female_icon).performClick();
		signup.findViewById(R.id.submit_btn).performClick();
		waitFor(signup::isFinishing);
		Backend.Account made = backend.byPhone("13512345678");
		assertEquals("Carol", made.nickname);
		// The female icon becomes gender "1" in the created account.
		assertEquals("1", made.gender);
		assertEquals(made.token, UserSession.getToken(app()));
		// The session holds the new account's token and id, so sign-up also logs the user in.
		assertEquals(made.userid, UserSession.getUserId(app()));
		assertSentOverHttps("password", true);
	}

	@Test
	public void signUpFieldChecksAndAWrongCode() {
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		// Each refusal is a toast with no request, in this order: a short phone blocks the code
		// request, then a missing password, a missing nickname, a nickname with a symbol, a
		// missing code and a mismatched confirmation.
		type(signup, R.id.phone_input, "12345");
		signup.findViewById(R.id.code_btn).performClick();
		assertEquals(app().getString(R.string.error_field_required), lastToast());
		type(signup, R.id.phone_input, "13512345678");
		signup.findViewById(R.id.submit_btn).performClick();
		assertEquals(app().getString(R.string.password_required), lastToast());
		type(signup, R.id.password_input, "abc123");
		signup.findViewById(R.id.submit_btn).performClick();
		assertEquals(app().getString(R.string.nickname_required), lastToast());
		type(signup, R.id.nickname_input, "x!");
		signup.findViewById(R.id.submit_btn).performClick();
		assertEquals(app().getString(R.string.invalid_nickname), lastToast());
		type(signup, R.id.nickname_input, "Carol");
		signup.findViewById(R.id.submit_btn).performClick();
		assertEquals(app().getString(R.string.code_required), lastToast());
		type(signup, R.id.code_input, "000000");
		type(signup, R.id.confirm_input, "abc124");
		signup.findViewById(R.id.submit_btn).performClick();
		assertEquals(app().getString(R.string.error_incorrect_match), lastToast());
		type(signup, R.id.confirm_input, "abc123");
		// None of the refused submits above sent anything; only the next submit reaches the
		// backend, which rejects the made-up code and creates no account.
		assertEquals(0, backend.count("/iumobile/apis/index.php"));
		signup.findViewById(R.id.submit_btn).performClick();
		waitFor(() -> "验证码错误".equals(lastToast()));
		assertNull(backend.byPhone("13512345678"));
	}

	@Test
	public void theCodeButtonCountsDownAndResets() {
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		TextView button = (TextView) signup.findViewById(R.id.code_btn);
		assertEquals(60, signup.countdown);
		// countdown is a field the test can set; 3 instead of 60 lets a full cycle finish quickly.
		signup.countdown = 3;
		type(signup, R.id.phone_input, "13512345678");
		button.performClick();
		// The label carries the remaining count in brackets, and 2 appears after the first tick
		// from 3.
		waitFor(() -> button.getText().toString().equals("发送验证码(2)"));
		// When the count runs out, the button is enabled again, its label is restored and
		// countdown is back at 60.
		waitFor(button::isEnabled);
		assertEquals(app().getString(R.string.get_code), button.getText().toString());
		assertEquals(60, signup.countdown);
	}

	@Test
	public void termsPagesShowHtmlOrLoadTheUrl() {
		SignupActivity signup = Robolectric.buildActivity(SignupActivity.class).setup().get();
		signup.findViewById(R.id.user_clause_view).performClick();
		Intent terms = shadowOf(signup).getNextStartedActivity();
		// The user terms open with type "1" and are shown from loaded HTML data, while the privacy
		// page loads a URL.
		assertEquals("1", terms.getStringExtra("type"));
		ClauseActivity html = Robolectric.buildActivity(ClauseActivity.class, terms).setup().get();
		waitFor(() -> shadowOf(html.webView).getLastLoadData() != null);
		assertTrue(shadowOf(html.webView).getLastLoadData().data.contains("用户协议"));
		signup.findViewById(R.id.privacy_clause_view).performClick();
		ClauseActivity page = Robolectric.buildActivity(ClauseActivity.class, shadowOf(signup).getNextStartedActivity()).setup().get();
		waitFor(() -> "http://app.example/iumobile/privacy.html".equals(shadowOf(page.webView).getLastLoadedUrl()));
	}

	@Test
	public void settingsOpenEntriesCheckForUpdatesAndLogOut() {
		loggedIn("13800000004", 0);
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.profile_btn).performClick();
		assertEquals(ProfileActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.passwd_btn).performClick();
		assertEquals(PasswdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.feedback_btn).performClick();
		assertEquals(FeedBackActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		settings.findViewById(R.id.about_btn).performClick();
		assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		settings.findViewById(R.id.version_btn).performClick();
		// Before vercode is raised, the version check ends in a toast only.
		waitFor(() -> "您已经是最新版了！".equals(lastToast()));
		backend.vercode = 3;
		backend.updateUrl = "http://live.example/new.apk";
		settings.findViewById(R.id.version_btn).performClick();
		// The latest dialog may first be a ProgressDialog, so waiting until it is another kind
		// reaches the update prompt.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		// Accepting the prompt starts an activity whose data is the backend's update URL.
		assertEquals("http://live.example/new.apk", shadowOf(settings).getNextStartedActivity().getDataString());

		settings.findViewById(R.id.logout_btn).performClick();
		assertFalse(UserSession.isLoggedIn(app()));
		// Logout must remove each session key from the preferences file, not only clear the
		// logged-in state.
		for (String key : new String[] { "user_id", "nickname", "token", "usernumber", "experence", "balance", "birthday" }) {
			assertNull(key, pref(key));
		}
		assertTrue(settings.isFinishing());
	}

	/** The gallery: one picked image, as the media provider answers for it. */
	public static final class Gallery extends ContentProvider {
		/**
		 * Static, so the test can point it at the file before the provider is built.
		 */
		static String path;

		@Override public boolean onCreate() { return true; }
		/**
		 * Answers every query with one row holding path in the _data column, whatever URI or
		 * projection is asked.
		 */
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { "_data" });
			c.addRow(new Object[] { path });
			return c;
		}
		@Override public String getType(Uri uri) { return "image/png"; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/**
	 * Native graphics mode lets the PNG be written and read back with real pixels.
	 */
	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void profileSavesNicknameAndBirthdayAndUploadsTheAvatar() throws Exception {
		Backend.Account me = loggedIn("13800000005", 0);
		ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		type(profile, R.id.profile_nick, "Alicia");
		profile.findViewById(R.id.profile_submit).performClick();
		// Submitting without a birthday is refused with the birthday hint.
		assertEquals(app().getString(R.string.birthday_hint), lastToast());
		profile.findViewById(R.id.profile_birthday).performClick();
		((DatePicker) profile.findViewById(R.id.birthday_picker)).updateDate(1990, 2, 21);
		// updateDate takes a zero-based month, so (1990, 2, 21) is 21 March; the zodiac label
		// follows the picker before the commit, and the commit writes 1990-3-21 without zero
		// padding.
		assertEquals("白羊座", ((TextView) profile.findViewById(R.id.zodiac_text)).getText().toString());
		profile.findViewById(R.id.birthday_commit).performClick();
		assertEquals("1990-3-21", ((TextView) profile.findViewById(R.id.profile_birthday)).getText().toString());

		File picked = new File(app().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = picked.getAbsolutePath();
		// Registers Gallery under the media authority, so the content URI returned below resolves
		// through it.
		Robolectric.buildContentProvider(Gallery.class).create("media");
		profile.findViewById(R.id.profile_avatar).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// -1 is RESULT_OK; the URI's id does not matter, because Gallery answers any query with
		// the same file.
		shadowOf(profile).receiveResult(pick, -1, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// The app reads the picked file and uploads it, and the backend keeps the bytes under the
		// user id.
		waitFor(() -> backend.avatars.containsKey(me.userid));
		assertTrue(backend.avatars.get(me.userid).length > 0);
		ProfileActivity again = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		android.widget.ImageView avatar = (android.widget.ImageView) again.findViewById(R.id.profile_avatar);
		// A fresh profile screen loads the uploaded avatar through Glide, which shows a
		// GlideBitmapDrawable once it lands.
		waitFor(() -> avatar.getDrawable() instanceof com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable);

		// The nickname is typed again before the final submit, while the birthday chosen above is
		// still on the first screen.
		type(profile, R.id.profile_nick, "Alicia");
		profile.findViewById(R.id.profile_submit).performClick();
		waitFor(profile::isFinishing);
		assertEquals("Alicia", me.nickname);
		assertEquals("1990-3-21", me.birthday);
		assertEquals("Alicia", UserSession.getNickname(app()));
		assertEquals("1990-3-21", UserSession.getBirthday(app()));
		// Here token only has to go over https; it may appear in the URL.
		assertSentOverHttps("token", false);
	}

	@Test
	public void zodiacChangesAtTheSignBoundaries() {
		// getZodiac takes a zero-based month: (0, 19) and (0, 20) bracket the January change, and
		// (11, 21) and (11, 22) bracket the December one.
		assertEquals("摩羯座", StringUtils.getZodiac(0, 19));
		assertEquals("水瓶座", StringUtils.getZodiac(0, 20));
		assertEquals("双鱼座", StringUtils.getZodiac(1, 19));
		assertEquals("射手座", StringUtils.getZodiac(11, 21));
		assertEquals("摩羯座", StringUtils.getZodiac(11, 22));
	}

	@Test
	public void passwordChangeNeedsTheOldPassword() {
		Backend.Account me = loggedIn("13800000006", 0);
		PasswdActivity passwd = Robolectric.buildActivity(PasswdActivity.class).setup().get();
		type(passwd, R.id.password_old, "nope");
		type(passwd, R.id.password_new, "newpass");
		type(passwd, R.id.password_confirm, "newpass2");
		passwd.findViewById(R.id.password_commit).performClick();
		// The confirmation check runs locally before any request; the old password is checked by
		// the backend.
		assertEquals("两次输入的密码不一致", lastToast());
		type(passwd, R.id.password_confirm, "newpass");
		passwd.findViewById(R.id.password_commit).performClick();
		waitFor(() -> "原密码错误".equals(lastToast()));
		// A rejected old password leaves the account's password as loggedIn created it.
		assertEquals("secret1", me.password);
		type(passwd, R.id.password_old, "secret1");
		passwd.findViewById(R.id.password_commit).performClick();
		waitFor(passwd::isFinishing);
		assertEquals("newpass", me.password);
		// The new password must travel only over https and never in the URL.
		assertSentOverHttps("newpassword", true);
	}

	@Test
	public void feedbackIsSentAndAboutShowsTheVersion() {
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		feedback.findViewById(R.id.feedback_send).performClick();
		// Empty feedback is refused locally with a toast and sends nothing.
		assertEquals("请输入需要反馈的内容！", lastToast());
		type(feedback, R.id.feedback_input, "great app");
		feedback.findViewById(R.id.feedback_send).performClick();
		waitFor(() -> backend.feedback.contains("great app"));
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		// About shows the app's version name.
		assertEquals("1.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
		about.findViewById(R.id.about_close).performClick();
		assertTrue(about.isFinishing());
	}
}
