/*
 * Collects the cardholder's name, mobile number and ID number, plus expiry and CVV for non-debit
 * cards, for the card held in the shared "bankBinInfo" tag. It also shows the trade from the
 * "tradeDetailInfo" tag. Both tags must be set before onCreateDone runs, because it reads fields
 * from them straight away. When the user taps next, onClick stores every entry as an application
 * tag, checks the entries, and asks the server to send an SMS code. handResponse moves on to view
 * 3 once sending succeeds.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ViewConstructor")
public class MacroInputMoreView extends BaseView {

	/**
	 * There is only one entry, so the spinner offers no real choice, and onClick never reads it.
	 */
	private static final String[] CARD_TYPE = { "身份证", };
	ArrayList<CardBinInfo> supportedList;
	CardBinInfo bbi;
	View nextBtn;

	TradeDetailInfo tradeInfo;

	public MacroInputMoreView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.sdk_step2_view_layout);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		nextBtn = findViewById(R.id.nextStep);
		nextBtn.setOnClickListener(this);

		// A null value in either tag makes the field reads below throw NullPointerException.
		bbi = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		// Debit cards hide the expiry and CVV panels, and onClick skips checking those fields for
		// the same card type.
		if ("DEBIT_CARD".equals(bbi.cardType)) {
			findViewById(R.id.cvvpanel).setVisibility(View.GONE);
			findViewById(R.id.validDatePanel).setVisibility(View.GONE);
		}
		findViewById(R.id.back).setOnClickListener(this);

		((TextView) findViewById(R.id.tradeNo)).setText(tradeInfo.tradeNo);
		((TextView) findViewById(R.id.sellerName))
				.setText(tradeInfo.sellerRealName);

		findViewById(R.id.aggreen).setOnClickListener(this);

		// These helpers read bbi and tradeInfo, so they must run after both are assigned above.
		initCardType();
		updateBank();
		updateMoney();
		updateTrip();
	}

	private void initCardType() {
		Spinner spinner = (Spinner) findViewById(R.id.cardtype);
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter(mContext,
				android.R.layout.simple_spinner_item, CARD_TYPE);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		spinner.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows only the last four digits, for example "6222001234567890" becomes "**7890". cardNo
	 * needs at least four characters, or substring throws StringIndexOutOfBoundsException.
	 */
	private void updateBank() {
		((TextView) findViewById(R.id.cardNo)).setText("**"
				+ bbi.cardNo.substring(bbi.cardNo.length() - 4));

		((TextView) findViewById(R.id.cardType)).setText(SDKApplication
				.getCardType(bbi.cardType));

		((TextView) findViewById(R.id.bankName)).setText(bbi.bankName);

	}

	private void updateMoney() {
		((TextView) findViewById(R.id.tradeAmount)).setText(tradeInfo.tradeAmount
				+ "元");
		((TextView) findViewById(R.id.swapAmount)).setText(SDKApplication
				.getCurrencyName(tradeInfo.swapCurrency)
				+ tradeInfo.swapAmount);

		// A rate of exactly 1 hides the exchange label, the converted amount and the rate. Any
		// other rate is shown through string concatenation, so 6.5 appears as "6.5".
		if (tradeInfo.rate == 1) {
			findViewById(R.id.hlTxt).setVisibility(View.GONE);
			findViewById(R.id.swapAmount).setVisibility(View.GONE);
			findViewById(R.id.rate).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.tradeAmount)).setText(tradeInfo.tradeAmount
					+ "元");
			((TextView) findViewById(R.id.rate)).setText(tradeInfo.rate + "");
		}
	}

	private void updateTrip() {
		TextView tv = (TextView) findViewById(R.id.limit_trip);
		// The format string takes three arguments in this order: single limit, daily limit, bank
		// name.
		String str = ResLoader.getString(R.string.pay_limit_trip);
		tv.setText(String.format(str, bbi.singleMaxAmount, bbi.dailyMaxAmount,
				bbi.bankName));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nextStep) {
			// 检查输入框
			String bankAccountName = ((EditText) findViewById(R.id.name))
					.getText().toString().trim();
			// Tags are written before any check, so a rejected attempt still leaves the latest
			// values, even empty ones, in the shared tags.
			mYjApp.setTag("bankAccountName", bankAccountName);
			String mobileNo = ((EditText) findViewById(R.id.mobile))
					.getText().toString().trim();
			mYjApp.setTag("mobile", mobileNo);
			String certNo = ((EditText) findViewById(R.id.idcard))
					.getText().toString().trim();
			mYjApp.setTag("certNo", certNo);

			String validTime = ((EditText) findViewById(R.id.validDate))
					.getText().toString().trim();
			mYjApp.setTag("validTime", validTime);
			String cvv = ((EditText) findViewById(R.id.cvv)).getText()
					.toString().trim();
			mYjApp.setTag("cvv", cvv);
			// Values are trimmed, so a field holding only spaces counts as empty.
			if (bankAccountName.length() == 0 || mobileNo.length() == 0
					|| certNo.length() == 0) {
				showToast("请将信息填写完整");
				return;
			}
			// Only the length is checked, so an 11-character value with non-digits passes.
			if (mobileNo.length() != 11) {
				showToast("手机号错误");
				return;
			}

			if (!"DEBIT_CARD".equals(bbi.cardType)) {
				if (validTime.length() != 4) {
					showToast("请填写４位数有效期");
					return;
				}
				if (cvv.length() != 3) {
					showToast("请填写３位CVN2");
					return;
				}
			}

			// The reply comes back through handResponse, which decides whether to move on.
			send(SdkClient.requestResendCode(mobileNo, tradeInfo.tradeNo));

		} else if (v.getId() == R.id.back) {
			onBackPressed();
		} else if (v.getId() == R.id.aggreen) {
			// The agreement link swaps in view 9 without changing any tag.
			BaseViewManager.loadView(mContext, 9);
		}

	}

	@Override
	public void handResponse(int statusCode, String service,
			JSONObject response, Throwable error) {
		// Only an HTTP 200 with no error is inspected. A JSONException is handed on as the error,
		// so super still sees the failure, and super runs on every path.
		if (statusCode == 200 && error == null) {
			try {
				if ("EXECUTE_SUCCESS".equals(response.get("resultCode"))) {
					showToast("短信发送成功");
					BaseViewManager.loadView(mContext, 3);
				} else {
					showToast("短信发送失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				error = e;
			}
		}
		super.handResponse(statusCode, service, response, error);
	}

}
