/*
 * Final payment step for an already bound card, which takes the SMS code, the pay password and,
 * for non-debit cards, expiry and CVV, then sends the bind-pay request. After that, handResponse
 * polls the trade status through reQueryTrade (delayed) or reQueryTradeNoDelay. Both spend the
 * shared counter count, and when count runs out they clear "tradeDetailInfo" and load view 4.
 * queryStart tells which request failed. A failed pay request leads to polling, while a failed
 * status query ends the flow. TimeCount runs a 60-second countdown on the resend button.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroPayCheckView extends BaseView {

	private EditText validDate;
	private EditText pwd;
	private Button smsBtn;
	/**
	 * Started in onCreateDone and again after each successful resend, and cancelled when the user
	 * taps next.
	 */
	private TimeCount time;

	private TradeDetailInfo tdf;
	private CardBinInfo bi;
	private EditText cvv2;
	private CardBindInfo cbi;
	View nextBtn;
	/**
	 * Stays false until a status query is actually sent. handResponse uses it on error to decide
	 * between polling and giving up.
	 */
	boolean queryStart;

	public MacroPayCheckView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.sdk_havepwd_paycheck_view_layout);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		nextBtn = findViewById(R.id.nextStep);
		nextBtn.setOnClickListener(this);
		smsBtn = (Button) findViewById(R.id.resend);
		// 60000 ms in total, ticking every 1000 ms, so the label counts down from about 59 to 0.
		time = new TimeCount(60000, 1000);
		time.start();

		validDate = (EditText) findViewById(R.id.validDate);
		pwd = (EditText) findViewById(R.id.paypwd);
		cvv2 = (EditText) findViewById(R.id.cvv2);
		// All three tags must already be set. cbi.mobileNo needs at least four characters for the
		// masking below.
		bi = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		tdf = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		cbi = (CardBindInfo) mYjApp.getTag("cardBindInfo");
		if ("DEBIT_CARD".equals(bi.cardType)) {
			validDate.setVisibility(View.GONE);
			cvv2.setVisibility(View.GONE);
		}
		findViewById(R.id.resend).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.forgivePwd).setOnClickListener(this);
		TextView smstrip = (TextView) findViewById(R.id.smstrip);

		// Masks the middle digits, for example "13812345678" becomes "138****5678".
		String sl = cbi.mobileNo.substring(0, 3) + "****"
				+ cbi.mobileNo.substring(cbi.mobileNo.length() - 4);

		smstrip.setText(String.format(ResLoader.getString(R.string.sms_trip),
				sl));

		nextBtn.setEnabled(true);
		nextBtn.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.sdk_next_btn_2x));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nextStep) {
			try {
				// The countdown stops and the resend button is re-enabled even if a check below
				// then rejects the input.
				if (time != null) {
					time.cancel();
					smsBtn.setEnabled(true);
					smsBtn.setText("重新获取");
				}
				String verifyCode = ((EditText) findViewById(R.id.smscode))
						.getText().toString();
				// The code is only checked for being blank, and it is sent untrimmed.
				if (verifyCode.trim().length() == 0) {
					showToast("请输入验证码");
					return;
				}
				String pwdStr = pwd.getText().toString().trim();
				if (pwdStr.length() < 6) {
					showToast("请输入至少６位支付密码");
					return;
				}

				// For debit cards, whatever the hidden fields hold is sent without being checked.
				String vDate = validDate.getText().toString();
				String cvv = cvv2.getText().toString();
				if (!"DEBIT_CARD".equals(bi.cardType)) {
					if (vDate.length() != 4) {
						showToast("请填写4位有效期");
						return;
					}
					if (cvv.length() != 3) {
						showToast("请填写3位CVN2");
						return;
					}
				}

				// Cleared so that an error on the pay request itself is answered with polling
				// rather than giving up.
				queryStart = false;
				send(SdkClient.requestBindPay(pwdStr, tdf.tradeNo,
						bi.cardNo, vDate, cvv, verifyCode), true);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} else if (v.getId() == R.id.resend) {
			try {
				send(SdkClient.requestResendCode(cbi.mobileNo, tdf.tradeNo));
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		} else if (v.getId() == R.id.back) {
			onBackPressed();
		} else if (v.getId() == R.id.forgivePwd) {
			BaseViewManager.loadView(mContext, 2);
		}
	}

	/**
	 * A shared budget of status queries. Each reQuery call decrements it, and it is reset to 5
	 * only after a real-name failure or an unrecognised result code.
	 */
	private int count = 5;
	/**
	 * The delay in milliseconds before each query posted by reQueryTrade.
	 */
	private int interval = 5000;

	@Override
	public void handResponse(int statusCode, String service,
			JSONObject response, Throwable error) {
		if (statusCode == 200 && error == null) {
			if ("mobileBindPay".equals(service)) {
				try {
					String rsCode = response.getString("resultCode");
					if ("EXECUTE_SUCCESS".equals(rsCode)) {
						// On success the status is queried at once. return skips super.
						reQueryTradeNoDelay();
						return;
					} else if ("REALNAME_VERIFY_FAIL".equals(rsCode)) {
						showToast("姓名与身份证号不匹配");
						// A fresh budget lets the user's next attempt poll the full five times.
						count = 5;
						DialogUtils.dismissProgressDialog();
					} else if ("TRADE_STATUS_NOT_MATCH".equals(rsCode)) {
						reQueryTrade();
					} else if ("TRADE_ALREADY_FINISHED".equals(rsCode)
							|| "TRADE_ALREADY_CLOSED".equals(rsCode)) {
						reQueryTradeNoDelay();
					} else if ("PAY_FAIL".equals(rsCode)) {
						// Ends the whole activity with the failure result code.
						mContext.setResult(Constant.RESULT_FAILURE);
						mContext.finish();
						showToast("支付失败");
						DialogUtils.dismissProgressDialog();
					} else {
						defaultDealWith(service, response);
						count = 5;
						DialogUtils.dismissProgressDialog();
					}

				} catch (JSONException e) {
					e.printStackTrace();
					error = e;
				}
			} else if ("getVerifyCode".equals(service)) {
				try {
					if ("EXECUTE_SUCCESS".equals(response
							.get("resultCode"))) {
						showToast("短信发送成功");
						time.start();
					} else {
						showToast("短信发送失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					error = e;
				}

			} else if ("queryTradeInfo".equals(service)) {
				// The reply is parsed whole into TradeDetailInfo and replaces the stored tag, so
				// view 4 sees the latest status.
				TradeDetailInfo rs = new Gson().fromJson(response.toString(),
						TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(rs.getResultCode())) {
					mYjApp.setTag("tradeDetailInfo", rs);
					if ("TRADE_CLOSED".equals(rs.tradeStatus)) {
						DialogUtils.dismissProgressDialog();
						BaseViewManager.loadView(mContext, 4);
					} else if ("TRADE_FINISHED".equals(rs.tradeStatus)) {
						DialogUtils.dismissProgressDialog();
						BaseViewManager.loadView(mContext, 4);
					} else if ("WAIT_BUYER_PAY".equals(rs.tradeStatus)) {
						// The trade is still waiting for payment, so polling goes on every
						// interval until count runs out.
						reQueryTrade();
					} else if ("DEDUCT_FAIL".equals(rs.tradeStatus)) {
						DialogUtils.dismissProgressDialog();
						BaseViewManager.loadView(mContext, 4);
					} else {
						showToast("未知交易状态" + rs.tradeStatus);
						DialogUtils.dismissProgressDialog();
					}
				} else {
					// A query that does not return success also spends one unit of the budget.
					reQueryTrade();
				}
			}
		}

		// This covers transport errors and JSONException from the branches above. super is never
		// called with an error. A status 200 or an error-free reply that reaches here falls
		// through to super.
		if (error != null) {
			if (!queryStart) {
				reQueryTrade();
			} else {
				mYjApp.setTag("tradeDetailInfo", null);
				BaseViewManager.loadView(mContext, 4);
				DialogUtils.dismissProgressDialog();
			}
			return;
		}

		super.handResponse(statusCode, service, response, error);
	}

	private void reQueryTradeNoDelay() {
		// The post-decrement lets count values 5 to 1 through, which is five queries. At 0 the
		// counter drops to -1 and the flow gives up.
		if (count-- > 0) {
			queryStart = true;
			send(SdkClient.requestTradeInfo(tdf.tradeNo), true);
		} else {
			mYjApp.setTag("tradeDetailInfo", null);
			BaseViewManager.loadView(mContext, 4);
			DialogUtils.dismissProgressDialog();
		}
	}

	private void reQueryTrade() {
		if (count-- > 0) {
			// The query runs on nextBtn's handler after the delay. queryStart becomes true only
			// when the runnable actually runs.
			nextBtn.postDelayed(new Runnable() {
				@Override
				public void run() {
					queryStart = true;
					send(SdkClient.requestTradeInfo(tdf.tradeNo), true);
				}
			}, interval);

		} else {
			mYjApp.setTag("tradeDetailInfo", null);
			BaseViewManager.loadView(mContext, 4);
			DialogUtils.dismissProgressDialog();

		}
	}

	/**
	 * Drives the resend button: disabled with seconds left on each tick, re-enabled when the
	 * countdown finishes.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			smsBtn.setEnabled(true);
			smsBtn.setText("重新获取");
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			smsBtn.setEnabled(false);
			// Integer division truncates, so 59400 ms shows as "(59)".
			smsBtn.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		}
	}
}
