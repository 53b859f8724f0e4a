/*
 * Robolectric tests that drive the pay SDK screen by screen, as a user would, against a local
 * gateway object. Before each test a fresh gateway is started with one partner registered, and a
 * system property points the SDK at it; tearDown clears the property and stops the gateway.
 * Helpers open a pay activity for a new trade, wait by polling the main looper until the expected
 * view is current, then fill fields and press buttons. Assertions check both the UI and the
 * gateway's record: the card charged, the card binding, the trade status and the activity's result
 * code.
 */
package com.dorrafen.micropay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.sdk.PaypluginTestDemo;
import com.dorrafen.micropay.sdk.R;
import com.dorrafen.micropay.sdk.YijiPayActivity;
import com.dorrafen.micropay.sdk.view.MacroInputCardView;
import com.dorrafen.micropay.sdk.view.MacroInputMoreView;
import com.dorrafen.micropay.sdk.view.MacroPayCheckView;
import com.dorrafen.micropay.sdk.view.MacroPayOkView;
import com.dorrafen.micropay.sdk.view.MacroPayVerifyView;
import com.dorrafen.micropay.sdk.view.MacroSelectCardView;
import com.dorrafen.micropay.sdk.view.MacroSupportedBankView;
import com.dorrafen.micropay.sdk.view.MacroUserProtocolView;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.gateway.PayGatewayStandIn;

/** 支付SDK：经YijiPayActivity / PaypluginTestDemo走完各流程，网关为本地替身 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SDKApplication.class)
public class MicropayPayTest {
	/**
	 * Partner credentials, user, debit card and phone number shared by all the helpers. setUp
	 * registers this partner with the gateway.
	 */
	static final String PARTNER = "20150001", KEY = "key-8f3a", USER = "u1001";
	static final String DEBIT = "6222020000000001", MOBILE = "13800000001";
	/**
	 * JUnit builds a new test object for each test method, so every test gets its own gateway.
	 */
	PayGatewayStandIn gw = new PayGatewayStandIn();

	@Before
	public void setUp() throws Exception {
		gw.start(0);
		gw.addPartner(PARTNER, KEY);
		// Set before any activity is built, so the SDK sees the gateway's address.
		System.setProperty(Constant.GATEWAY_PROPERTY, gw.baseUrl());
	}

	@After
	public void tearDown() {
		// Closes any progress dialog a test left open, so it does not carry over into the next
		// test.
		DialogUtils.dismissProgressDialog();
		System.clearProperty(Constant.GATEWAY_PROPERTY);
		gw.stop();
	}

	// ---- helpers ----

	static void await(Callable<Boolean> cond) throws Exception {
		// Each round advances the main looper by 200 ms of virtual time and sleeps 5 ms of real
		// time so other threads can answer. At most 600 rounds run, about 120 s of looper time,
		// before the final check fails with "timed out".
		for (int i = 0; i < 600 && !cond.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			Thread.sleep(5);
		}
		assertTrue("timed out", cond.call());
	}

	static View screen(final BaseActivity a, final Class<?> cls) throws Exception {
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Matches by class, so any instance of that screen counts.
				return cls.isInstance(a.getCurrentView());
			}
		});
		return a.getCurrentView();
	}

	static void type(View v, int id, String text) {
		((EditText) v.findViewById(id)).setText(text);
	}

	static YijiPayActivity pay(String tradeNo, boolean withUser) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), YijiPayActivity.class)
				.putExtra("partnerId", PARTNER).putExtra("securityId", KEY)
				.putExtra("orderId", tradeNo).putExtra("currency", "CNY").putExtra("type", 7);
		// Without partnerUserId the SDK finishes with the exception result, as
		// missingExtraEndsInException checks.
		if (withUser)
			it.putExtra("partnerUserId", USER);
		// setup() runs the activity through create, start and resume, so its first screen can
		// appear.
		return Robolectric.buildActivity(YijiPayActivity.class, it).setup().get();
	}

	String newTrade() {
		// Every call makes a new 12.50 CNY trade, so no two flows share a trade.
		return gw.createTrade(PARTNER, USER, "seller01", "12.50", "CNY", "会员充值");
	}

	/** 7 → 1 → 2 */
	View toMoreInfo(YijiPayActivity a) throws Exception {
		View v = screen(a, MacroInputCardView.class);
		type(v, R.id.cardNo, DEBIT);
		// The test types the raw 16 digits, and the field shows them in groups of four separated
		// by spaces.
		assertEquals("6222 0200 0000 0001", ((TextView) v.findViewById(R.id.cardNo)).getText().toString());
		v.findViewById(R.id.nextStep).performClick();
		return screen(a, MacroInputMoreView.class);
	}

	/** 新卡支付 7 → 1 → 2 → 3 → 4，paid时由测试确认银行已扣款 */
	int payWithNewCard(boolean paid) throws Exception {
		final String trade = newTrade();
		YijiPayActivity a = pay(trade, true);
		View v = toMoreInfo(a);
		type(v, R.id.name, "张三");
		type(v, R.id.idcard, "11010119900101123X");
		type(v, R.id.mobile, MOBILE);
		v.findViewById(R.id.nextStep).performClick();
		v = screen(a, MacroPayVerifyView.class);
		// The code is read from the gateway only after the verify screen is showing.
		type(v, R.id.smscode, gw.lastSmsCode(MOBILE));
		type(v, R.id.paypwd, "123456");
		v.findViewById(R.id.nextStep).performClick();
		// In the paid case the test waits until the gateway has recorded the charged card, then
		// marks the trade paid. In the unpaid case the trade stays waiting, which changes the
		// expected status and result code.
		if (paid) {
			await(new Callable<Boolean>() {
				public Boolean call() {
					return gw.paidCard(trade) != null;
				}
			});
			gw.markPaid(trade);
		}
		screen(a, MacroPayOkView.class);
		// In both cases the new card is charged and bound to the user.
		assertEquals(DEBIT, gw.paidCard(trade));
		assertTrue(gw.hasBoundCard(PARTNER, USER));
		assertEquals(paid ? "TRADE_FINISHED" : "WAIT_BUYER_PAY", gw.tradeStatus(trade));
		return shadowOf(a).getResultCode();
	}

	// ---- jobs ----

	@Test
	public void demoCreatesTradeAndStartsPay() throws Exception {
		final PaypluginTestDemo d = Robolectric.buildActivity(PaypluginTestDemo.class).setup().get();
		View root = d.getWindow().getDecorView();
		type(root, R.id.cnyPartnerId, PARTNER);
		type(root, R.id.securityIdCny, KEY);
		type(root, R.id.sellerUserIdCny, "seller01");
		EditText amount = (EditText) root.findViewById(R.id.textTradeAmount);
		// The field is cleared first, so the three keys produce exactly "2.5" instead of being
		// appended to a prefilled amount.
		amount.setText("");
		// Keys go through onKeyDown rather than setText, so the field's key handling runs.
		for (int key : new int[] { KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5 })
			amount.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
		assertEquals("2.5", amount.getText().toString());
		root.findViewById(R.id.btnGetOrderId).performClick();
		final TextView orderNo = (TextView) root.findViewById(R.id.textOrderNo);
		// The order number appears only after the gateway replies.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return orderNo.getText().length() > 0;
			}
		});
		assertEquals("WAIT_BUYER_PAY", gw.tradeStatus(orderNo.getText().toString()));
		root.findViewById(R.id.btnPay).performClick();
		// The demo starts the pay activity for a result, so it is read back as the next started
		// intent.
		Intent started = shadowOf(d).getNextStartedActivityForResult().intent;
		assertEquals(YijiPayActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(orderNo.getText().toString(), started.getStringExtra("orderId"));
	}

	@Test
	public void newCardEndsInProgressWhileUnpaid() throws Exception {
		assertEquals(Constant.RESULT_INPROGRESS, payWithNewCard(false));
	}

	@Test
	public void newCardEndsInSuccessOncePaid() throws Exception {
		assertEquals(Constant.RESULT_SUCCESS, payWithNewCard(true));
	}

	@Test
	public void boundCardUserPaysWithPassword() throws Exception {
		// With a card already bound, the flow opens on card selection instead of card entry.
		gw.bindCard(PARTNER, USER, "6225880000000002", "13900000002", "654321");
		final String trade = newTrade();
		YijiPayActivity a = pay(trade, true);
		screen(a, MacroSelectCardView.class).findViewById(R.id.nextStep).performClick();
		View v = screen(a, MacroPayCheckView.class);
		type(v, R.id.smscode, gw.lastSmsCode("13900000002"));
		type(v, R.id.paypwd, "654321");
		v.findViewById(R.id.nextStep).performClick();
		await(new Callable<Boolean>() {
			public Boolean call() {
				return gw.paidCard(trade) != null;
			}
		});
		gw.markPaid(trade);
		screen(a, MacroPayOkView.class);
		assertEquals(Constant.RESULT_SUCCESS, shadowOf(a).getResultCode());
	}

	@Test
	public void unsupportedCardShowsMessage() throws Exception {
		YijiPayActivity a = pay(newTrade(), true);
		View v = screen(a, MacroInputCardView.class);
		type(v, R.id.cardNo, "9999000011112222");
		v.findViewById(R.id.nextStep).performClick();
		final TextView tip = (TextView) v.findViewById(R.id.supportTxt);
		await(new Callable<Boolean>() {
			public Boolean call() {
				return "暂不支持银行".equals(tip.getText().toString());
			}
		});
		// The same view object is still current, so no new screen was pushed.
		assertTrue(a.getCurrentView() == v);
	}

	@Test
	public void missingExtraEndsInException() {
		YijiPayActivity a = pay(newTrade(), false);
		// Runs the pending main-thread work so the activity has finished before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
		assertEquals(Constant.RESULT_EXCEPTION, shadowOf(a).getResultCode());
	}

	@Test
	public void secondPayLeavesFirstOnItsOwnScreen() throws Exception {
		YijiPayActivity a = pay(newTrade(), true);
		View first = screen(a, MacroInputCardView.class);
		// A second pay activity runs while the first is still open. Finishing it must leave the
		// first one's view in place.
		YijiPayActivity b = pay(newTrade(), true);
		screen(b, MacroInputCardView.class);
		b.finish();
		assertSame(first, a.getCurrentView());
	}

	/** 真实解码图片：普通(非.9)图片也要得到Drawable */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void supportedBankListOpens() throws Exception {
		YijiPayActivity a = pay(newTrade(), true);
		View v = screen(a, MacroInputCardView.class);
		assertNotNull(v.findViewById(R.id.back).getBackground());
		v.findViewById(R.id.supportBankList).performClick();
		final ListView list = (ListView) screen(a, MacroSupportedBankView.class).findViewById(R.id.bankList);
		await(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the list is filled with three entries.
				return list.getAdapter() != null && list.getAdapter().getCount() == 3;
			}
		});
		a.getCurrentView().findViewById(R.id.back).performClick();
		screen(a, MacroInputCardView.class);
	}

	@Test
	public void agreementPageOpens() throws Exception {
		YijiPayActivity a = pay(newTrade(), true);
		toMoreInfo(a).findViewById(R.id.aggreen).performClick();
		WebView web = (WebView) screen(a, MacroUserProtocolView.class).findViewById(R.id.webView);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("file:///android_asset/yijipay-payment-agreement_debit.html", url);
		assertTrue(RuntimeEnvironment.getApplication().getAssets().open(url.substring(22)).read() > 0);
	}
}
