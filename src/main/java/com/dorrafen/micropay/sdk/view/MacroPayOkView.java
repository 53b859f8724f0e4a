/*
 * Final screen of the payment flow: it reads the trade details stored under the "tradeDetailInfo"
 * tag, shows their status on the button and sets the hosting activity's result to match. Finishing
 * the activity by the button or Back then returns that result.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.DialogUtils;
import com.dorrafen.micropay.view.BaseView;

@SuppressLint("ViewConstructor")
public class MacroPayOkView extends BaseView {
	View nextBtn;
	TradeDetailInfo tdf;

	public MacroPayOkView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.sdk_payok_view_layout);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		nextBtn = findViewById(R.id.nextStep);
		nextBtn.setOnClickListener(this);
		// Null when no trade details were stored, or when they were cleared after the status
		// queries ran out; the else branch handles that case.
		tdf = (TradeDetailInfo) mYjApp.getTag("tradeDetailInfo");
		if (tdf != null) {
			if ("TRADE_CLOSED".equals(tdf.tradeStatus)) {
				((Button) nextBtn).setText("交易关闭");
				mContext.setResult(Constant.RESULT_FAILURE);
			} else if ("TRADE_FINISHED".equals(tdf.tradeStatus)) {
				((Button) nextBtn).setText("付款成功");
				mContext.setResult(Constant.RESULT_SUCCESS);
			} else if ("WAIT_BUYER_PAY".equals(tdf.tradeStatus)) {
				((Button) nextBtn).setText("已在处理中");
				mContext.setResult(Constant.RESULT_INPROGRESS);
			} else if ("DEDUCT_FAIL".equals(tdf.tradeStatus)) {
				((Button) nextBtn).setText("支付失败");
				mContext.setResult(Constant.RESULT_FAILURE);
			} else {
				((Button) nextBtn).setText("未知状态:" + tdf.tradeStatus);
				mContext.setResult(Constant.RESULT_FAILURE);
			}

		} else {
			// Without trade details the outcome is unknown, so the hint panel is shown and the
			// result is in-progress rather than failure.
			findViewById(R.id.trip).setVisibility(View.VISIBLE);
			mContext.setResult(Constant.RESULT_INPROGRESS);
		}
		DialogUtils.dismissProgressDialog();	
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.nextStep) {
			mContext.finish();
		}

	}

	@Override
	public void onBackPressed() {
		mContext.finish();
	}

}
