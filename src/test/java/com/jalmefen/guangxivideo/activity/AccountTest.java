package com.jalmefen.guangxivideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalmefen.guangxivideo.AppHost;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.fragment.TabsTest;
import com.jalmefen.guangxivideo.utils.PreferenceUtils;
import com.jalmefen.guangxivideo.utils.Session;
import com.jalmefen.guangxivideo.view.WheelView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

/** 注册、登录、找回密码（替身服务器） */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	/**
	 * Session is a single shared instance, so a login from one test would otherwise carry into the
	 * next.
	 */
	@Before
	public void loggedOut() {
		Session.getInstance().setLogined(false);
		Session.getInstance().setUserName(null);
	}

	@Test
	public void registerThenLogin() throws Exception {
		UserRegisterActivity reg = start(UserRegisterActivity.class);
		type(reg, R.id.register_username, "13912345678");
		type(reg, R.id.register_userpwd, "abc123");
		type(reg, R.id.confirm_register_userpwd, "abc123");
		View next = reg.findViewById(R.id.next_button);
		// The first click clears the checkbox and must disable the next button. The second click
		// ticks it again so the flow can go on.
		reg.findViewById(R.id.check).performClick();
		assertFalse(next.isEnabled());
		reg.findViewById(R.id.check).performClick();
		next.performClick();
		assertEquals(View.VISIBLE, reg.findViewById(R.id.register_confirm_layout).getVisibility());
		// 在轮子上向上拖两行：从“您母亲的生日是?”到“您小学校名是?”
		WheelView wheel = (WheelView) reg.findViewById(R.id.question_wheel);
		// One wheel row is TEXT_SIZE * 2 pixels. For example, with TEXT_SIZE 20 the moves go to y
		// 400, 360, 320, 320: two rows up.
		int row = wheel.TEXT_SIZE * 2;
		// The last position repeats the one before it, so the finger has stopped by the time it
		// lifts.
		float[] ys = {400, 400 - row, 400 - 2 * row, 400 - 2 * row};
		wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 400, 0));
		for (int i = 0; i < ys.length; i++) {
			// Move events are 1000 ms apart (at 1000, 2000, 3000 and 4000), which keeps the drag
			// slow. The release comes at 4100.
			wheel.onTouchEvent(MotionEvent.obtain(0, 1000 * (i + 1), MotionEvent.ACTION_MOVE, 50, ys[i], 0));
		}
		wheel.onTouchEvent(MotionEvent.obtain(0, 4100, MotionEvent.ACTION_UP, 50, ys[3], 0));
		type(reg, R.id.answer_input, "民主路小学");
		reg.findViewById(R.id.register_button).performClick();
		// A successful registration finishes the screen. Waiting on isFinishing lets the
		// background reply arrive on the main thread.
		AppHost.waitUntil(reg::isFinishing);
		assertTrue(Session.getInstance().isLogined());
		// 密码不留在本机
		assertEquals("", PreferenceUtils.getPrefString(reg, "password", ""));
		assertFalse("abc123".equals(Session.getInstance().getUserCode()));
		// 服务器记下了轮子上选的问题和答案；找回问题时只给问题，答案由服务器核对
		String reply = rest("gxtv.user.findquestion", "{\"account\":\"13912345678\"}");
		assertTrue(reply, reply.contains("您小学校名是?") && !reply.contains("民主路小学"));
		// This reset keeps the same password, abc123, so the login below still uses it.
		reply = rest("gxtv.user.findpassword", "{\"account\":\"13912345678\",\"password\":\"abc123\",\"answer\":\"民主路小学\"}");
		assertTrue(reply, reply.contains("密码修改成功"));

		loggedOut();
		// The stored is_login flag is cleared as well, so the login screen performs a real login.
		PreferenceUtils.setPrefBoolean(reg, "is_login", false);
		LoginActivity login = login("13912345678", "abc123");
		AppHost.waitUntil(login::isFinishing);
		assertTrue(Session.getInstance().isLogined());
		assertEquals("13912345678", Session.getInstance().getUserName());
		assertEquals("13912345678", PreferenceUtils.getPrefString(login, "account", ""));
		assertEquals("", PreferenceUtils.getPrefString(login, "password", ""));
		assertFalse("abc123".equals(Session.getInstance().getUserCode()));
		assertTrue(PreferenceUtils.getPrefBoolean(login, "is_login", false));
	}

	@Test
	public void loginRefused() throws Exception {
		LoginActivity login = login("13900000001", "wrong99");
		// A wrong password is refused by the server. The refusal shows as a toast, and the screen
		// stays open.
		AppHost.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(login.isFinishing());
		assertFalse(Session.getInstance().isLogined());
		// demo/123456 在服务器上能登录：若发出请求，界面会关闭
		login = login("demo", "123456");
		assertEquals("账号必须是手机号或邮箱！", ShadowToast.getTextOfLatestToast());
		// 500 ms of real time plus 500 ms of looper time would let a sent request complete. The
		// screen staying open shows none was sent.
		Thread.sleep(500);
		AppHost.idleFor(500);
		assertFalse(login.isFinishing());
		assertFalse(Session.getInstance().isLogined());
	}

	@Test
	public void recoverPassword() throws Exception {
		ForgetPassowordActivity forget = start(ForgetPassowordActivity.class);
		type(forget, R.id.your_account_edittext, "13900000001");
		forget.findViewById(R.id.next_step1).performClick();
		AppHost.waitUntil(() -> forget.findViewById(R.id.input_answer_layout).getVisibility() == View.VISIBLE);
		assertEquals("您小学校名是?", ((TextView) forget.findViewById(R.id.question_textview)).getText().toString());
		// 答案错了：服务器不改密码，回到答题重答
		type(forget, R.id.answer_intput_edittext, "南宁");
		forget.findViewById(R.id.next_step2).performClick();
		type(forget, R.id.new_code_input_edittext, "654321");
		type(forget, R.id.confirm_code_input_edittext, "654321");
		forget.findViewById(R.id.done).performClick();
		AppHost.waitUntil(() -> "密码问题答案不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(forget.isFinishing());
		// Back from the new-password step returns to the answer step.
		forget.onBackPressed();
		assertEquals(View.VISIBLE, forget.findViewById(R.id.input_answer_layout).getVisibility());
		type(forget, R.id.answer_intput_edittext, "民主路小学");
		forget.findViewById(R.id.next_step2).performClick();
		// The new-password fields still hold 654321 from the first attempt, so Done is pressed
		// without retyping.
		forget.findViewById(R.id.done).performClick();
		AppHost.waitUntil(forget::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

		// Logging in with 654321 shows the server really changed the password.
		LoginActivity login = login("13900000001", "654321");
		AppHost.waitUntil(login::isFinishing);
		assertTrue(Session.getInstance().isLogined());
	}

	private static LoginActivity login(String account, String password) throws Exception {
		LoginActivity login = fromTitleDropDown(R.id.home_dropdown_item_login);
		type(login, R.id.ui_login_username, account);
		type(login, R.id.ui_login_userpwd, password);
		login.findViewById(R.id.ui_login_btn).performClick();
		return login;
	}

	/** 从主界面进：点标题，在下拉里点一项；下拉关上，打开那一项的界面 */
	static <T extends Activity> T fromTitleDropDown(int item) throws Exception {
		// Starts from the screen TabsTest.mainScreen returns.
		FragmentTagActivity main = TabsTest.mainScreen();
		main.findViewById(R.id.ui_top_title).performClick();
		// Clicking the title must have shown a popup, and this fetches the most recent one.
		PopupWindow dropDown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(dropDown.isShowing());
		dropDown.getContentView().findViewById(item).performClick();
		assertFalse(dropDown.isShowing());
		// Launches the activity the item click started. If the click started nothing, the intent
		// is null and launch throws.
		return AppHost.launch(AppHost.nextStartedIntent());
	}

	/** 直接问替身服务器的 REST 接口 */
	private static String rest(String method, String data) throws Exception {
		// data is URL-encoded as UTF-8 because the JSON can hold Chinese text.
		try (InputStream in = new URL(AppHost.server.baseUrl() + "/gxtv-server/rest.xhtml?method=" + method + "&data="
				+ URLEncoder.encode(data, "UTF-8")).openStream()) {
			// The \A delimiter makes the whole body a single token. An empty body makes next()
			// throw.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		}
	}

	static <T extends Activity> T start(Class<T> cls) throws Exception {
		return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), cls));
	}

	/**
	 * Sets the text directly without key events. The field's text watchers still run.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}
}
