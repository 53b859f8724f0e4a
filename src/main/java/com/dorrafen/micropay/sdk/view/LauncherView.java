/*
 * Opening screen of the payment flow. It shows four pulsing circles while two requests run in a
 * chain. Once built, it reads the order id from the shared app tags and asks for trade details. A
 * live trade is stored in the tags, and its arrival triggers the bound-card query for the partner
 * user on this device. That answer picks the next view: index 5 when a card is bound, or index 1
 * otherwise or when parsing fails. A closed or finished trade, a failed result code, an HTTP
 * status other than 200, or any error sets RESULT_EXCEPTION and finishes the activity.
 */
package com.dorrafen.micropay.sdk.view;

import android.annotation.SuppressLint;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;
import com.dorrafen.micropay.sdk.bean.CardBindInfo;
import com.dorrafen.micropay.sdk.bean.TradeDetailInfo;
import com.dorrafen.micropay.util.Constant;
import com.dorrafen.micropay.util.SdkClient;
import com.dorrafen.micropay.util.SystemUtil;
import com.dorrafen.micropay.view.BaseView;
import com.dorrafen.micropay.view.BaseViewManager;

import org.json.JSONObject;

/**
 * Takes the owning activity, so it has none of the usual View constructors; the annotation
 * silences the lint warning about that.
 */
@SuppressLint("ViewConstructor")
public class LauncherView extends BaseView {

	ImageView circle1;
	ImageView circle2;
	ImageView circle3;
	ImageView circle4;

	public LauncherView(BaseActivity context) {
		super(context);
	}

	@Override
	protected Object getContentViewID() {
		return ResLoader.getLayout(R.layout.sdk_launcher_view_layout);
	}

	@Override
	protected void onCreateDone() {
		super.onCreateDone();
		circle1 = (ImageView) findViewById(R.id.circle1);
		circle2 = (ImageView) findViewById(R.id.circle2);
		circle3 = (ImageView) findViewById(R.id.circle3);
		circle4 = (ImageView) findViewById(R.id.circle4);
		// One shared animation object keeps all four circles in step. Opacity runs from 0.7 to 1
		// over 1000 ms and restarts endlessly.
		AlphaAnimation anim = new AlphaAnimation(0.7f, 1f);
		anim.setDuration(1000);
		anim.setRepeatCount(AlphaAnimation.INFINITE);
		circle1.startAnimation(anim);
		circle2.startAnimation(anim);
		circle3.startAnimation(anim);
		circle4.startAnimation(anim);
		// Requires an orderId tag set beforehand, because toString is called on it directly.
		String tradeNo = mYjApp.getTag("orderId").toString();
		send(SdkClient.requestTradeInfo(tradeNo));
	}

	@Override
	public void handResponse(int statusCode, String service, JSONObject response, Throwable error) {
		// Responses are parsed only on HTTP 200 with no error. The other cases are handled by the
		// two checks after this block.
		if (statusCode == 200 && error == null) {
			if ("queryTradeInfo".equals(service)) {
				TradeDetailInfo tdf = new Gson().fromJson(response.toString(), TradeDetailInfo.class);
				if ("EXECUTE_SUCCESS".equals(tdf.getResultCode())) {
					// A closed or a finished trade both end with RESULT_EXCEPTION. Each toast
					// gives the reason, and the return skips super.handResponse.
					if ("TRADE_CLOSED".equals(tdf.tradeStatus)) {
						// 交易关闭 返回；
						showToast("该笔交易已经关闭");
						mContext.setResult(Constant.RESULT_EXCEPTION);
						mContext.finish();
						return;
					} else if ("TRADE_FINISHED".equals(tdf.tradeStatus)) {
						// 交易完结
						showToast("该笔交易已经付款成功");
						mContext.setResult(Constant.RESULT_EXCEPTION);
						mContext.finish();
						return;
					} else {
						// MacroInputCardView later reads tradeDetailInfo from these tags.
						mYjApp.setTag("tradeDetailInfo", tdf);
						mYjApp.setTag("tradeNo", tdf.tradeNo);
						String partnerUserId = mYjApp.getTag("partnerUserId").toString();
						// The second request in the chain. Its reply comes back to this method as
						// queryBindCard.
						send(SdkClient.requestQueryBindCardInfo( partnerUserId, SystemUtil.getIMEI(mContext)));
					}
				} else {
					showToast(tdf.getResultMessage());
					mContext.setResult(Constant.RESULT_EXCEPTION);
					mContext.finish();
				}
			} else if ("queryBindCard".equals(service)) {
				// A response that fails to parse is treated the same as no bound card, and the
				// flow goes to view 1.
				try {
					CardBindInfo carb = new Gson().fromJson(response.toString(), CardBindInfo.class);
					if ("EXECUTE_SUCCESS".equals(carb.getResultCode())) {
						// 已经绑定银行卡
						mYjApp.setTag("bindBank", carb);
						BaseViewManager.loadView(mContext, 5);
					} else {
						// 未绑定银行卡
						BaseViewManager.loadView(mContext, 1);
					}
				} catch (Exception e) {
					BaseViewManager.loadView(mContext, 1);
					// 未绑定银行卡
				}
			}
		}

		// The non-200 check and the error check are separate tests, so a response that fails both
		// runs both of them.
		if (statusCode != 200) {
			showToast("获取数据出错：" + statusCode);
			mContext.setResult(Constant.RESULT_EXCEPTION);
			mContext.finish();
		}

		if (error != null) {
			mContext.setResult(Constant.RESULT_EXCEPTION);
			mContext.finish();
		}

		// Runs for every response except the closed and finished cases, which return earlier.
		super.handResponse(statusCode, service, response, error);
	}
}
