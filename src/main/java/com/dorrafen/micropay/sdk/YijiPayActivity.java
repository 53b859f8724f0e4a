/*
 * Payment entry screen that copies the caller's extras into SdkClient's static fields and the
 * application tag store, then loads payment view 7 through BaseViewManager. The result defaults to
 * cancel. It becomes exception when the extras or any required key is missing, and the activity
 * then finishes before any view is loaded. On destroy it clears the application tags and releases
 * SdkClient.mContext.
 */
package com.dorrafen.micropay.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.view.BaseViewManager;

/**
 * 支付页面入口：从Intent读取支付参数并加载支付视图
 *
 */
public class YijiPayActivity extends BaseActivity {

	boolean isFirstInited = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//返回码默认为取消
		setResult(Constant.RESULT_CANCEL);
		int viewID = 7;
		if (getIntent() == null) {
			finish();
		} else {
			wrapIntent();
			// wrapIntent may already have called finish(); returning here keeps ResLoader and the
			// view from being set up on a closing activity.
			if (isFinishing()) return;
			ResLoader.init(this);
			BaseViewManager.loadView(this, viewID);
		}
	}
	
	private void wrapIntent(){
		Intent it = getIntent();
		// Example: an Intent with no extras at all ends with RESULT_EXCEPTION before any key is
		// checked.
		if (it == null || it.getExtras() == null) {
			setResult(Constant.RESULT_EXCEPTION);
			finish();
		} else {
			Bundle bdl = it.getExtras();
			// 缺少任一参数即以异常结束，不再读取后续参数
			if (bdl.containsKey("partnerId")) {
				SdkClient.PARTNER_ID_VAL = bdl.getString("partnerId");
				mYjApp.setTag("partnerId", bdl.getString("partnerId"));//设置参数
			} else {
				setResult(Constant.RESULT_EXCEPTION);
				finish();
				return;
			}

			if (bdl.containsKey("securityId")) {
				SdkClient.SECURITY_KEY = bdl.getString("securityId");
				mYjApp.setTag("securityId", SdkClient.SECURITY_KEY);//设置参数
			} else {
				setResult(Constant.RESULT_EXCEPTION);
				finish();
				return;
			}
			if (bdl.containsKey("orderId")) {
				mYjApp.setTag("orderId", bdl.getString("orderId"));//设置参数				
			} else {
				setResult(Constant.RESULT_EXCEPTION);
				finish();
				return;
			}
			if (bdl.containsKey("currency")) {
				mYjApp.setTag("currency", bdl.getString("currency"));//设置参数				
			} else {
				setResult(Constant.RESULT_EXCEPTION);
				finish();
				return;
			}

			if (bdl.containsKey("partnerUserId")) {
				mYjApp.setTag("partnerUserId", bdl.getString("partnerUserId"));//设置参数				
			} else {
				setResult(Constant.RESULT_EXCEPTION);
				finish();
				return;
			}
			// Reached only when all five keys are present, so the shared context points here only
			// when the payment view will load.
			SdkClient.mContext = YijiPayActivity.this;
		}
	}

	@Override
	public void checkInit() {
		// 没有加载出视图时直接关闭
		if (mBaseView == null) {
			super.finish();
		}
	}

	@Override
	protected void onDestroy() {
		mYjApp.clearUp();
		// Cleared only if it still refers to this instance, so a context another activity has set
		// since then is kept.
		if (SdkClient.mContext == this)
			SdkClient.mContext = null;
		super.onDestroy();
	}

}
