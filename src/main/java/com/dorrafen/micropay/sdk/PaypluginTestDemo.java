/*
 * Test screen that drives a two-step payment flow. The first button reads the partner, security
 * and seller fields for the currency chosen in the spinner. It stores them in SdkClient's static
 * fields and the application tags, then builds trade-creation parameters and posts them. The reply
 * reaches handResponse, which on success writes the returned trade number into the order field.
 * The second button reads that order field and, if it is not blank, starts YijiPayActivity for a
 * result, passing the credentials, order, currency and partner user id in a Bundle.
 */
package com.dorrafen.micropay.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorrafen.micropay.activity.SDKApplication;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.bean.OrderBean;
import com.dorrafen.micropay.util.HttpsResponseHandler;
import com.dorrafen.micropay.util.SdkClient;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

import org.json.JSONObject;

/**
 * sdk测试入口：按所选币种创建交易获取订单号，再用该订单号启动支付页面。
 */
public class PaypluginTestDemo extends Activity {

	/**
	 * Order must match the spinner positions: both click handlers index this array with the
	 * selected position, so position 0 is CNY and 1 is USD.
	 */
	private static final String[] CURRENCY_TYPE = { "CNY", "USD" };

	public static boolean isFirstInited = false;
	private EditText mPartnerIdUsd, mPartnerIdCny;
	private EditText mOrderId;
	private EditText mSecurityIdUsd,mSecurityIdCny;
	/**
	 * Callback given to SdkClient.post; it only forwards to this activity's handResponse.
	 */
	private HttpsResponseHandler responseHandler;
	private static final int REQUEST_CODE_PAY  = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Initialised first because the layout below is fetched through ResLoader.getLayout.
		ResLoader.init(this);
		SdkClient.mContext = this;
		setContentView((View) ResLoader.getLayout(R.layout.sdk_activity_test_demo));
		mPartnerIdUsd = (EditText) findViewById(R.id.usdPartnerId);
		mPartnerIdCny = (EditText) findViewById(R.id.cnyPartnerId);
		mOrderId = (EditText) findViewById(R.id.textOrderNo);
		mSecurityIdUsd = (EditText) findViewById(R.id.securityIdUsd);
		mSecurityIdCny = (EditText) findViewById(R.id.securityIdCny);
		

		responseHandler = new HttpsResponseHandler() {

			@Override
			public void handResponse(int statusCode, String service,
					JSONObject jsObj, Throwable error) {
				PaypluginTestDemo.this.handResponse(statusCode, service, jsObj, error);
			}
		};
		
		EditText textOutBizNo = (EditText) findViewById(R.id.textOutBizNo);
		// Pre-fills the merchant order number so the form starts with a value.
		textOutBizNo.setText(SdkClient.genOrderNo());

		Button btnGetOrderId = (Button) findViewById(R.id.btnGetOrderId);
		btnGetOrderId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				EditText textOutBizNo = (EditText) findViewById(R.id.textOutBizNo);
				textOutBizNo.setText(SdkClient.genOrderNo());
				Spinner currency = (Spinner)findViewById(R.id.currency);
				int index = currency.getSelectedItemPosition();
				// Example: with USD selected the position is 1, so selCurrency is "USD" and the
				// USD partner, security and seller fields are read; any other choice falls to the
				// CNY fields.
				String selCurrency = CURRENCY_TYPE[index];
				String partnerId = null;
				String securityId = null;
				String sellerUserId = null;
				if("USD".equals(selCurrency)){
					partnerId = mPartnerIdUsd.getText().toString();
					securityId = mSecurityIdUsd.getText().toString();
					EditText usd = (EditText) findViewById(R.id.sellerUserIdUsd);
					sellerUserId = usd.getText().toString();
				}else{
					//CNY
					partnerId = mPartnerIdCny.getText().toString();
					securityId = mSecurityIdCny.getText().toString();
					EditText cny = (EditText) findViewById(R.id.sellerUserIdCny);
					sellerUserId = cny.getText().toString();
				}
				
				// The selected currency's credentials go into SdkClient's shared static fields
				// before the parameters are built and posted below.
				SdkClient.SECURITY_KEY = securityId;
				SdkClient.PARTNER_ID_VAL = partnerId;
				
				SDKApplication.getInstance().setTag("partnerId",partnerId);
				EditText outbizNoEdit = (EditText) findViewById(R.id.textOutBizNo);
				String outbizNo = outbizNoEdit.getText().toString();
				EditText partnerUserEt = (EditText) findViewById(R.id.partnerUserId);
				String partnerUserId = partnerUserEt.getText().toString();
				EditText amountEdit = (EditText) findViewById(R.id.textTradeAmount);
				String amount = amountEdit.getText().toString();
				EditText memoEdit = (EditText) findViewById(R.id.textTradeMemo);
				String memo = memoEdit.getText().toString();
				try {
					// For USD the typed seller user id is replaced by the partner id; for CNY the
					// typed seller id is kept.
					if("USD".equals(selCurrency))
						sellerUserId = partnerId;
					Map<String, String> param = SdkClient.createTradeCreateParam(
							outbizNo, sellerUserId, partnerId, amount, memo,
							selCurrency, partnerUserId);
					// YijiPayActivity sets this field to itself and nulls it on destroy, so it is
					// pointed back at this activity before every post.
					SdkClient.mContext = PaypluginTestDemo.this;
					SdkClient
							.post(param,
									responseHandler);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while building or posting goes through the same handler with
					// status 0, so the non-200 branch picks the message by exception type.
					handResponse(0, null, null, e);
				}
			}
		});

		// 用已生成的订单号启动支付页面
		Button btnPay = (Button) findViewById(R.id.btnPay);
		btnPay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Spinner currency = (Spinner)findViewById(R.id.currency);
				int index = currency.getSelectedItemPosition();
				String selCurrency = CURRENCY_TYPE[index];
				String partnerId = null;
				String securityId = null;
				
				if("USD".equals(selCurrency)){
					partnerId = mPartnerIdUsd.getText().toString();
					securityId = mSecurityIdUsd.getText().toString();					
				}else{
					//CNY
					partnerId = mPartnerIdCny.getText().toString();
					securityId = mSecurityIdCny.getText().toString();
				}
				
				String orderId = mOrderId.getText().toString();
				
				// A blank or whitespace-only order field stops the payment screen from opening and
				// shows a prompt instead.
				if (orderId.trim().length() == 0) {
					Toast.makeText(PaypluginTestDemo.this, "请先生成订单号",
							Toast.LENGTH_LONG).show();
				} else {
					Bundle params = new Bundle();
					params.putString("partnerId", partnerId);
					params.putString("securityId", securityId);
					params.putString("orderId", orderId);
					params.putString("currency", selCurrency);
					params.putInt("type", 7);
					EditText partnerUserId = (EditText) findViewById(R.id.partnerUserId);
					String userid =partnerUserId.getText().toString();
					params.putString("partnerUserId", userid);
					
					Intent i = new Intent(PaypluginTestDemo.this,
							YijiPayActivity.class);
					i.putExtras(params);
					// onActivityResult here only calls super, so the code returned by the payment
					// screen is not acted on.
					startActivityForResult(i, REQUEST_CODE_PAY);
				}
			}
		});
		initCurrency();
	}

	/**
	 * The message is chosen from the status and error. A 200 with no error parses the JSON into
	 * OrderBean and shows tradeNo when resultCode is EXECUTE_SUCCESS; otherwise it toasts the
	 * result code. A non-200 with no error toasts the status. A non-200 with an error toasts
	 * according to its type. A 200 with an error toasts the error's message.
	 */
	public void handResponse(int statusCode, String service,
			JSONObject jsObj, Throwable error) {
		if (statusCode == 200 && error == null) {
			Gson gson = new Gson();
			OrderBean order = gson.fromJson(jsObj.toString(), OrderBean.class);
			if ("EXECUTE_SUCCESS".equals(order.getResultCode())) {
				mOrderId.setText(order.tradeNo);

			} else {
				showToast("交易号获取失败:" + order.getResultCode());
			}
		}
		

		if (statusCode != 200) { // 如果是错误的
			if (error == null) {
				showToast("获取数据出错：" + statusCode);
			} else { // 异常错误
				// Checked before IOException because SocketTimeoutException is a subclass of it;
				// in the reverse order a timeout would show the generic connection message.
				if (error instanceof SocketTimeoutException) {
					showToast("网络请求超时");
				} else if (error instanceof IOException) {
					showToast("网络连接错误");
				} else {
					showToast("请求数据错误:" + error.getMessage());

				}

			}
		} else {
			if (error != null) {
				showToast("获取数据出错：" + error.getMessage());
			}
		}
	}
	
	private void initCurrency(){
		Spinner currency = (Spinner)findViewById(R.id.currency);
		ArrayAdapter<String> currencyAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,  CURRENCY_TYPE);
		currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		currency.setAdapter(currencyAdapter);
		currency.setVisibility(View.VISIBLE);
	}
	
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// The back key is consumed and shows a dialog; only its confirm button finishes the
		// activity. Other keys return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您是否确定退出测试demo?")
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialoginterface, int j) {
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									PaypluginTestDemo.this.finish();
								}
							}).show();

			ret = true;
		}

		return ret;
	}

	@SuppressWarnings("unused")
	public void showTipDialog(String title, String strMessage, int iIcon) {
		AlertDialog.Builder tDialog = new AlertDialog.Builder(this);
		tDialog.setTitle(title);
		tDialog.setMessage(strMessage);
		tDialog.setIcon(iIcon);
		// A null listener means the button only dismisses the dialog.
		tDialog.setPositiveButton("关闭", null);

		
		tDialog.show();
	}

	private void showToast(String string) {
		Toast toast = Toast.makeText(PaypluginTestDemo.this, string,
				Toast.LENGTH_LONG);
		toast.show();
	}

}
