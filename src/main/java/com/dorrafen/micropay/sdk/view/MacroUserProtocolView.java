/*
 * Shows the payment agreement as a local HTML asset in a WebView. It picks the debit-card version
 * when the stored card's type is DEBIT_CARD and the general version for any other type.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.webkit.WebView;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;
import com.dorrafen.micropay.sdk.bean.CardBinInfo;
import com.dorrafen.micropay.view.BaseView;

@SuppressLint("ViewConstructor")
public class MacroUserProtocolView extends BaseView {

	public MacroUserProtocolView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.sdk_userprotocol_view_layout);
	}

	CardBinInfo bbi;

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		bbi = (CardBinInfo) mYjApp.getTag("bankBinInfo");
		WebView mv = (WebView) findViewById(R.id.webView);
		String url ;
		if("DEBIT_CARD".equals(bbi.cardType)){   //储蓄卡
			url = "file:///android_asset/yijipay-payment-agreement_debit.html";
		}else{  //信用卡
			url = "file:///android_asset/yijipay-payment-agreement.html";
		}
		mv.loadUrl(url);
		findViewById(R.id.back).setOnClickListener(this);
		
	}

	/**
	 * Any click stops the page load before going back; here only the back control is given this
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		WebView mv = (WebView) findViewById(R.id.webView);
		mv.stopLoading();
		onBackPressed();

	}

}
