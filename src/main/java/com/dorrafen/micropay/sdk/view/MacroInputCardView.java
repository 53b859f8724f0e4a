/*
 * Card-number entry step of the payment flow. On creation it reads the trade details stored by
 * LauncherView and shows the trade number, seller, amount and converted amount. It also colors
 * part of the prompt text and attaches the card-number formatter. Tapping next strips spaces from
 * the number and asks the server for that card's bank. A "querySupportBank" reply with result
 * SUCCESS and at least one bank saves the first bank, with the card number copied onto it, as
 * bankBinInfo and loads view 2. Any other reply shows the unsupported-bank message instead. A
 * parse failure is passed to super.handResponse as the error.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.BankNumberInputForater;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Takes the owning activity rather than a standard View constructor signature.
 */
@SuppressLint("ViewConstructor")
public class MacroInputCardView extends BaseView {
	/** 交易订单information */
	TradeDetailInfo tradeInfo;
	/**
	 * Shows the unsupported-bank message when the card lookup finds no usable bank.
	 */
	TextView supportTxt;
	View nextBtn;

	public MacroInputCardView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.sdk_step1_view_layout);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		nextBtn = findViewById(R.id.nextStep);
		nextBtn.setOnClickListener(this);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.supportBankList).setOnClickListener(this);
		supportTxt = (TextView) findViewById(R.id.supportTxt);
		// Requires the tradeDetailInfo tag to hold a TradeDetailInfo. The text setters below read
		// its fields directly.
		tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		EditText cardNo = (EditText) findViewById(R.id.cardNo);
		cardNo.addTextChangedListener(new BankNumberInputForater(cardNo));
		((TextView) findViewById(R.id.tradeNo)).setText(tradeInfo.tradeNo);
		((TextView) findViewById(R.id.sellerName)).setText(tradeInfo.sellerRealName);
		updateMoney();
		greenTxt();
	}

	/**
	 * Colors the first occurrence of 注册账户 in the prompt green. The span end of start + 4 equals
	 * that phrase's length; for example, a match at index 3 colors characters 3 to 6. If the
	 * phrase is absent, the same text is set back without a span.
	 */
	private void greenTxt() {
		TextView tv = (TextView) findViewById(R.id.inputTrip);
		String txt = tv.getText().toString();
		int start = txt.indexOf("注册账户");
		SpannableStringBuilder sb = new SpannableStringBuilder(txt);
		if (start != -1)
			sb.setSpan(new ForegroundColorSpan(ResLoader.getColor(R.color.green_txt_color)), start, start + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		tv.setText(sb);
	}


	/**
	 * 交易金额和交易折合金额
	 */
	private void updateMoney() {
		((TextView) findViewById(R.id.tradeAmount)).setText(tradeInfo.tradeAmount + "元");

		((TextView) findViewById(R.id.swapAmount)).setText(SDKApplication.getCurrencyName(tradeInfo.swapCurrency) + tradeInfo.swapAmount);

		// A rate of exactly 1 hides the conversion label, the converted amount and the rate. Any
		// other rate is shown as its number.
		if (tradeInfo.rate == 1) {
			findViewById(R.id.hlTxt).setVisibility(View.GONE);
			findViewById(R.id.swapAmount).setVisibility(View.GONE);
			findViewById(R.id.rate).setVisibility(View.GONE);
		} else {
			((TextView) findViewById(R.id.rate)).setText(String.valueOf(tradeInfo.rate));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nextStep) {
			EditText et = (EditText) findViewById(R.id.cardNo);
			// Spaces are stripped so that "6222 0202" becomes "62220202" before the request. The
			// same stripping is repeated when the reply arrives.
			String cardno = et.getText().toString().replace(" ", "");
			// A number made only of spaces is empty after the replace, so it gets the toast and no
			// request is sent.
			if (cardno.trim().length() == 0) {
				showToast("请输入有效的银行卡号");
				return;
			}
			try {
				send(SdkClient.requestBankInfo( cardno));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v.getId() == R.id.back) {
			onBackPressed();
		} else if (v.getId() == R.id.supportBankList) {
			// Opens view 8, the supported-bank list, with an extra true argument passed to
			// BaseViewManager.
			BaseViewManager.loadView(mContext, 8, true);

		}
	}

	@Override
	public void handResponse(int statusCode, String service, JSONObject response, Throwable error) {
		if (statusCode == 200 && error == null) {
			if ("querySupportBank".equals(service)) {
				// A reply with no banks key shows the unsupported message and never reaches the
				// parsing below.
				if (response.has("banks")) {
					try {
						Type cardBindType = new TypeToken<List<CardBinInfo>>() {
						}.getType();
						// getJSONArray and the getString call below throw if their key is missing.
						// The catch turns that into the error passed to super.
						List<CardBinInfo> lst = new Gson().fromJson(response.getJSONArray("banks").toString(), cardBindType);
						String resultCode = response.getString("resultCode");
						if ("SUCCESS".equals(resultCode)) {
							if (lst != null && lst.size() > 0) {
								EditText et = (EditText) findViewById(R.id.cardNo);
								String cardno = et.getText().toString().replace(" ", "");
								// The card number is read from the field when the reply arrives,
								// not when the request was sent.
								lst.get(0).cardNo = cardno;
								mYjApp.setTag("bankBinInfo", lst.get(0));
								BaseViewManager.loadView(mContext, 2);
							} else {
								supportTxt.setText("暂不支持银行");
							}
						} else {
							supportTxt.setText("暂不支持银行");
						}
					} catch (Exception e) {
						e.printStackTrace();
						// Replacing error with the caught exception makes super.handResponse see
						// this reply as failed.
						error = e;
					}
				} else {
					supportTxt.setText("暂不支持银行");
				}
			}
		}
		super.handResponse(statusCode, service, response, error);
	}
}
