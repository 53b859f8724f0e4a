/*
 * Builds the user-protocol screen in code. It has the same white vertical root and the same title
 * bar as the bank-list screen: a back button, a centered title and a 2dp divider under a weighted
 * row. The difference is the content: a WebView, id R.id.webView, fills the space below the title
 * bar. The WebView is created blank, with no URL or HTML loaded, so whatever shows it must load
 * the content after looking it up by id.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

public class sdk_userprotocol_view_layout {

	/**
	 * Builds a fresh tree on each call. Sizes and colors are resolved through ResLoader when the
	 * call is made.
	 */
	public View createView(Context mContext) {
		LinearLayout layout1 = new LinearLayout(mContext);
		layout1.setBackgroundColor(ResLoader.getColor(R.color.white));
		layout1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout titleLayout = new LinearLayout(mContext);
		titleLayout.setId(R.id.title);
		titleLayout.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout l1_1 = new RelativeLayout(mContext);
		Button back = new Button(mContext);
		back.setId(R.id.back);
		back.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_back_ico));
		back.setTextColor(ResLoader.getColor(R.color.white));
		back.setText("返回");
		back.setPadding(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
		// The single-argument setTextSize reads its value as sp.
		back.setTextSize(ResLoader.getDim(10.0, "sp"));
		LayoutParams lp141 = new LayoutParams(ResLoader.getDim(R.dimen.title_back_w), ResLoader.getDim(R.dimen.title_back_h));
		lp141.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp141.addRule(RelativeLayout.CENTER_VERTICAL);
		lp141.setMargins(ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(R.dimen.mp_5));
		l1_1.addView(back, lp141);
		TextView title = new TextView(mContext);
		title.setTextColor(0xFFFFFFFF);
		title.setText("收银台-易极付");
		title.setTextSize(ResLoader.getDim(R.dimen.title_txt_size));
		LayoutParams lp142 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp142.addRule(RelativeLayout.CENTER_IN_PARENT);
		l1_1.addView(title, lp142);

		// Zero height with weight 1 lets this row absorb whatever is left of title_h once the
		// fixed 2dp line is placed.
		LinearLayout.LayoutParams lp101 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(0.0, "dp"));
		lp101.weight = 1;
		titleLayout.addView(l1_1, lp101);

		View line2 = new View(mContext);
		line2.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.new_line_2x));
		LinearLayout.LayoutParams lpline2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(2.0, "dp"));
		titleLayout.addView(line2, lpline2);

		LinearLayout.LayoutParams lp11 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.title_h));
		layout1.addView(titleLayout, lp11);

		// The WebView has MATCH_PARENT height but follows the title bar, so its visible area is
		// the part of the root below the title bar.
		WebView webView = new WebView(mContext);
		webView.setId(R.id.webView);
		LinearLayout.LayoutParams lp12 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layout1.addView(webView, lp12);

		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		return layout1;
	}

}
