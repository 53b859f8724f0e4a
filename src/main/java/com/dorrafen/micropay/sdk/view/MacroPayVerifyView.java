/*
 * Confirms a card payment with an SMS code. It reads the trade, card and cardholder details stored
 * as tags by earlier steps, sends the pay request, then polls the trade status until the status is
 * final or the retries run out. A 60-second countdown locks the resend button. handResponse routes
 * each service's reply. The count field limits status queries across both retry methods.
 * queryStart records whether a status query has been sent since the pay request, which decides how
 * a failed response is handled.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroPayVerifyView extends BaseView {
	View nextBtn;

	public MacroPayVerifyView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.sdk_step3_view_layout);
	}

	private TradeDetailInfo tdf;
	private TimeCount time;
	private Button smsBtn;
	/**
	 * Status queries left; reQueryTrade and reQueryTradeNoDelay each use one. Starting from 5, at
	 * most five queries go out: 5, 4, 3, 2 and 1 pass the count-- > 0 test, then 0 fails and
	 * polling ends.
	 */
	private int count = 5;
	/**
	 * Delay in milliseconds before each delayed status query.
	 */
	private int interval = 5000;
	private CardBinInfo bbi;
	boolean queryStart;

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		nextBtn = findViewById(R.id.nextStep);
		nextBtn.setOnClickListener(this);
		smsBtn = (Button) findViewById(R.id.resend);

		tdf = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		bbi = (CardBinInfo) mYjApp.getTag("bankBinInfo");

		findViewById(R.id.back).setOnClickListener(this);
		String mobile = (String) mYjApp.getTag("mobile");

		TextView smstrip = (TextView) findViewById(R.id.smstrip);
		// Masks the middle of the number, e.g. 12345678901 becomes 123****8901.
		String sl = mobile.substring(0, 3) + "****"
				+ mobile.substring(mobile.length() - 4);
		smstrip.setText(String.format(ResLoader.getString(R.string.sms_trip), sl));

		isBindCheckBox = (CheckBox) findViewById(R.id.saveCard);
		isBindCheckBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						findViewById(R.id.savepanel).setVisibility(
								isChecked ? View.VISIBLE : View.GONE);
					}
				});
		// Starts the 60 s countdown, ticking each second, as soon as the view opens, so the resend
		// button stays disabled for that minute.
		time = new TimeCount(60000, 1000);
		time.start();
		findViewById(R.id.resend).setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);

		nextBtn.setEnabled(true);
		nextBtn.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_next_btn_2x));
	}

	private CheckBox isBindCheckBox;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nextStep) {
			try {
				if (time != null) {
					// Stops the countdown and re-enables resend, so the user can ask for a new
					// code if this attempt fails.
					time.cancel();
					smsBtn.setEnabled(true);
					smsBtn.setText("重新获取");
				}
				String verifyCode = ((EditText) findViewById(R.id.smscode))
						.getText().toString();
				if (verifyCode.trim().length() == 0) {
					showToast("请输入验证码");
				} else {
					String pwd = ((EditText) findViewById(R.id.paypwd))
							.getText().toString().trim();
					// A password is required only when the card is to be saved, and then it must
					// be at least 6 characters after trimming.
					if (isBindCheckBox.isChecked() && pwd.length() < 6) {
						showToast("保存卡前,请至少输入６位支付密码");
					} else {
						String bankAccountName = mYjApp
								.getTag("bankAccountName").toString();
						String mobileNo = mYjApp.getTag("mobile").toString();
						String certNo = mYjApp.getTag("certNo").toString();

						String validTime = mYjApp.getTag("validTime").toString();
						String cvv = mYjApp.getTag("cvv").toString();
						// Marks that no status query has been sent for this pay request, so a
						// failed reply to it is retried by query instead of ending the flow.
						queryStart = false;
						send(SdkClient.requestPayNow(tdf.tradeNo,
								tdf.swapCurrency, bankAccountName, mobileNo,
								certNo, bbi.cardNo, bbi.bankCode,
								bbi.cardType, validTime, cvv,
								isBindCheckBox.isChecked(), pwd,
								verifyCode), true);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				showToast("支付请求出错");
			}

		} else if (v.getId() == R.id.resend) {
			try {
				String mobile = mYjApp.getTag("mobile").toString();
				send(SdkClient.requestResendCode(mobile, tdf.tradeNo));
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v.getId() == R.id.back) {
			onBackPressed();
		}
	}

	/**
	 * 60秒获取验证码记数器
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
			smsBtn.setEnabled(false);// 防止重复点击
			smsBtn.setText("重新获取(" + millisUntilFinished / 1000 + ")");
		}
	}

	@Override
	public void handResponse(int statusCode, String service, JSONObject response,
			Throwable throwable) {
		if (statusCode == 200 && throwable == null) {
			if ("mobilePay".equals(service)) {
				try {
					String rsCode = response.getString("resultCode");
					if ("EXECUTE_SUCCESS".equals(rsCode)) {
						// Payment accepted: query the trade status at once and return without
						// calling super.
						reQueryTradeNoDelay();
						return;
					} else if ("REALNAME_VERIFY_FAIL".equals(rsCode)) {
						showToast("姓名与身份证号不匹配");
						// Resets the retry budget for the next attempt after an error the user can
						// correct.
						count = 5;
						DialogUtils.dismissProgressDialog();
					} else if ("TRADE_STATUS_NOT_MATCH".equals(rsCode)) {
						// Status mismatch: wait one interval and query again, using one retry.
						reQueryTrade();
					} else if ("TRADE_ALREADY_FINISHED".equals(rsCode)
							|| "TRADE_ALREADY_CLOSED".equals(rsCode)) {
						reQueryTradeNoDelay();
					} else if ("PAY_FAIL".equals(rsCode)) {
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
					// Turning the parse error into throwable sends it to the failure handling
					// below.
					throwable = e;
				}
			} else if ("getVerifyCode".equals(service)) {
				try {
					if ("EXECUTE_SUCCESS".equals(response.get("resultCode"))) {
						showToast("短信发送成功");
						// Restarts the 60 s lockout after a successful resend; in both branches
						// the return skips super.
						time.start();
					} else {
						showToast("短信发送失败");
					}
					return;
				} catch (JSONException e) {
					e.printStackTrace();
					throwable = e;
				}
			} else if ("queryTradeInfo".equals(service)) {
				TradeDetailInfo rs = new Gson().fromJson(response.toString(),
						TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(rs.getResultCode())) {
					// Stores the latest trade details so the next view can read them.
					mYjApp.setTag("tradeDetailInfo", rs);
					if ("TRADE_CLOSED".equals(rs.tradeStatus)) {
						DialogUtils.dismissProgressDialog();
						BaseViewManager.loadView(mContext, 4);
					} else if ("TRADE_FINISHED".equals(rs.tradeStatus)) {
						DialogUtils.dismissProgressDialog();
						BaseViewManager.loadView(mContext, 4);
					} else if ("WAIT_BUYER_PAY".equals(rs.tradeStatus)) {
						reQueryTrade();
					} else if ("DEDUCT_FAIL".equals(rs.tradeStatus)) {
						DialogUtils.dismissProgressDialog();
						BaseViewManager.loadView(mContext, 4);
					} else {
						showToast("未知交易状态" + rs.tradeStatus);
						DialogUtils.dismissProgressDialog();
					}
				} else {
					// A non-success query result is retried the same delayed way until count runs
					// out.
					reQueryTrade();
				}
			}
		}

		if (throwable != null) {
			// A failure before any status query, that is, of the pay request itself, triggers a
			// delayed query. A failure after queries began clears the trade details and loads view
			// 4.
			if (!queryStart) {
				reQueryTrade();
			} else {
				mYjApp.setTag("tradeDetailInfo", null);
				BaseViewManager.loadView(mContext, 4);
				DialogUtils.dismissProgressDialog();
			}
		} else
			super.handResponse(statusCode, service, response, throwable);
	}

	/**
	 * Schedules a status query after interval ms through the button's handler, and queryStart is
	 * set only when that query is sent. Once count is spent, it clears the stored trade details
	 * and loads view 4 instead.
	 */
	private void reQueryTrade() {
		if (count-- > 0) {
			nextBtn.postDelayed(new Runnable() {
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
	 * Same as reQueryTrade but sends the query at once.
	 */
	private void reQueryTradeNoDelay() {
		if (count-- > 0) {
			queryStart = true;
			send(SdkClient.requestTradeInfo(tdf.tradeNo), true);
		} else {
			mYjApp.setTag("tradeDetailInfo", null);
			BaseViewManager.loadView(mContext, 4);
			DialogUtils.dismissProgressDialog();
		}
	}

}
