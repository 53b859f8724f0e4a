/*
 * Turns a page number into a newly built page view for the given activity and installs it through
 * the activity's setContentView; each call creates a fresh view.
 */
package com.dorrafen.micropay.view;

import com.dorrafen.micropay.activity.BaseActivity;
import com.dorrafen.micropay.sdk.view.LauncherView;
import com.dorrafen.micropay.sdk.view.MacroInputCardView;
import com.dorrafen.micropay.sdk.view.MacroInputMoreView;
import com.dorrafen.micropay.sdk.view.MacroPayCheckView;
import com.dorrafen.micropay.sdk.view.MacroPayOkView;
import com.dorrafen.micropay.sdk.view.MacroPayVerifyView;
import com.dorrafen.micropay.sdk.view.MacroSelectCardView;
import com.dorrafen.micropay.sdk.view.MacroSupportedBankView;
import com.dorrafen.micropay.sdk.view.MacroUserProtocolView;

/**
 * 按编号创建页面并显示：1输卡号 2填信息 3短信验证 4结果 5选已绑卡 6绑卡支付 7启动 8支持银行 9协议
 */
public class BaseViewManager {

	public static void loadView(BaseActivity ctx, int id) {
		// The two-argument form always passes noback as false.
		loadView(ctx, id, false);
	}

	public static void loadView(BaseActivity ctx, int id, boolean noback) {
		BaseView view;
		switch (id) {
		case 1: view = new MacroInputCardView(ctx); break;
		case 2: view = new MacroInputMoreView(ctx); break;
		case 3: view = new MacroPayVerifyView(ctx); break;
		case 4: view = new MacroPayOkView(ctx); break;
		case 5: view = new MacroSelectCardView(ctx); break;
		case 6: view = new MacroPayCheckView(ctx); break;
		case 7: view = new LauncherView(ctx); break;
		case 8: view = new MacroSupportedBankView(ctx); break;
		case 9: view = new MacroUserProtocolView(ctx); break;
		// Any id outside 1 to 9 throws before setContentView is reached, so the current page stays
		// on screen.
		default: throw new IllegalArgumentException("unknown view " + id);
		}
		// noback is passed through unchanged to the activity.
		ctx.setContentView(view, noback);
	}
}
