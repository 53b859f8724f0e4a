/*
 * Shows a previously bound card, taken from the "bindBank" tag, together with the trade from
 * "tradeDetailInfo". Tapping next stores that card as "cardBindInfo" and queries bank support by
 * account number. On success, the first bank entry becomes "bankBinInfo" and an SMS code is
 * requested for the bound mobile. handResponse loads view 6 once the code is sent, and loads view
 * 1 when the card is unsupported. The other-cards button also leads to view 1.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择已绑定银行卡
 *
 */
@SuppressLint("ViewConstructor")
public class MacroSelectCardView extends BaseView {
	/**
	 * Must be non-null, and bankAccountNo needs at least four characters for the masking.
	 */
	private CardBindInfo bbi; // 当前选择银行卡
	private TextView bankCode;
	View nextBtn;

	private TradeDetailInfo tradeInfo;

	public MacroSelectCardView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.sdk_havepwd_selectcard_view_layout);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();

		nextBtn = findViewById(R.id.nextStep);
		nextBtn.setOnClickListener(this);
		// Both tags are read here, so an earlier view must have set them.
		bbi = (CardBindInfo) mYjApp.getTag("bindBank");

		tradeInfo = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.useOtherCards).setOnClickListener(this);

		bankCode = (TextView) findViewById(R.id.cardNo);
		// Masking keeps the last four digits, for example "6222001234567890" becomes "**7890".
		bankCode.setText("**"
				+ bbi.bankAccountNo.substring(bbi.bankAccountNo.length() - 4));

		((TextView) findViewById(R.id.bankName)).setText(bbi.bankName);
		((TextView) findViewById(R.id.cardType)).setText(SDKApplication
				.getCardType(bbi.cardType));
		((TextView) findViewById(R.id.tradeNo)).setText(tradeInfo.tradeNo);
		((TextView) findViewById(R.id.sellerName))
				.setText(tradeInfo.sellerRealName);
		// Must run after tradeInfo is assigned, since it reads the trade's amounts and rate.
		updateMoney();

	}

	private void updateMoney() {
		((TextView) findViewById(R.id.tradeAmount)).setText(tradeInfo.tradeAmount
				+ "元");
		((TextView) findViewById(R.id.swapAmount)).setText(SDKApplication
				.getCurrencyName(tradeInfo.swapCurrency)
				+ tradeInfo.swapAmount);
		// A rate of exactly 1 hides the conversion rows. Any other rate is shown as text.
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

	@Override
	public void handResponse(int statusCode, String service,
			JSONObject response, Throwable error) {
		if (statusCode == 200 && error == null) {
			if ("querySupportBank".equals(service)) {
				try {
					Gson gson = new Gson();
					// "banks" is parsed before resultCode is checked. If it is missing,
					// getJSONArray throws, and the catch below hands the failure to super.
					List<CardBinInfo> lst = gson.fromJson(response.getJSONArray(
							"banks").toString(),
							new TypeToken<List<CardBinInfo>>() {
							}.getType());
					// This service reports success as "SUCCESS", unlike the "EXECUTE_SUCCESS"
					// checked for the code request.
					if ("SUCCESS".equals(response.getString("resultCode"))) {
						if (lst != null && lst.size() > 0) {
							// Puts the bound account number into the first entry's cardNo, so
							// later views reading "bankBinInfo" get the full number.
							lst.get(0).cardNo = bbi.bankAccountNo;
							mYjApp.setTag("bankBinInfo", lst.get(0));
							send(SdkClient.requestResendCode(bbi.mobileNo,
									tradeInfo.tradeNo));
						} else {
							showToast("你选择的银行卡暂时不受支持,请换一张再试");
							BaseViewManager.loadView(mContext, 1);
						}
					} else {
						showToast("你选择的银行卡暂时不受支持,请换一张再试");
						BaseViewManager.loadView(mContext, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
					error = e;
				}

			} else if ("getVerifyCode".equals(service)) {
				try {
					if ("EXECUTE_SUCCESS".equals(response
							.get("resultCode"))) {
						showToast("短信发送成功");
						BaseViewManager.loadView(mContext, 6);
					} else {
						showToast("短信发送失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					error = e;
				}
			}
		}
		// super runs on every path.
		super.handResponse(statusCode, service, response, error);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nextStep) {
			// Stored before the request, so the tag is set whatever the query returns.
			mYjApp.setTag("cardBindInfo", bbi);
			send(SdkClient.requestBankInfo(bbi.bankAccountNo));
		} else if (v.getId() == R.id.back) {
			onBackPressed();
		} else if (v.getId() == R.id.useOtherCards) {
			BaseViewManager.loadView(mContext, 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// With request code 1, data must be non-null, or hasExtra throws. Only a non-negative
		// index redraws the card, and it redraws from the current bbi.
		if (requestCode == 1 && data.hasExtra("selectedIdx")) {
			int currentIdx = data.getIntExtra("selectedIdx", -1);
			if (currentIdx >= 0) {

				TextView name = (TextView) findViewById(R.id.bankName);
				name.setText(bbi.bankName);

				final TextView type = (TextView) findViewById(R.id.cardType);
				type.setText(SDKApplication.getCardType(bbi.cardType));

				TextView cardNo = (TextView) findViewById(R.id.cardNo);
				cardNo.setText("**"
						+ bbi.bankAccountNo.substring(bbi.bankAccountNo
								.length() - 4));

			}
		}

	}

}
