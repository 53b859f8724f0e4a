/*
 * Builds in code an item view with two rows. The top row shows the bankName and cardType texts
 * side by side. The bottom row shows the singleLimit and dailyLimit values, each after a fixed
 * label, with each label-value pair in its own half of the width. The four value TextViews start
 * empty, so the caller fills them by id after getting the root. Each call returns a new tree and
 * keeps no state.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

public class sdk_supported_bank_item_layout {
	public View createView(Context context) {
        	Context mContext= context;
		LinearLayout LinearLayout0 = new LinearLayout(mContext);//main
		LinearLayout0.setOrientation(LinearLayout.VERTICAL);
		LinearLayout0.setPadding(ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5));
		{
		// No orientation is set, so LinearLayout's default horizontal orientation puts the two
		// texts side by side.
		LinearLayout LinearLayout1 = new LinearLayout(mContext);
		{
		TextView TextView2 = new TextView(mContext);
		TextView2.setId(R.id.bankName);
		TextView2.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		TextView2.setTextSize(ResLoader.getDim(R.dimen.bank_largetxt_size));
		// Width 0 with weight 1 on both texts splits the row evenly whatever the text lengths. A
		// 300px row gives each 150px, and long text wraps inside its half.
		LinearLayout.LayoutParams TextView2_lp = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView2_lp.weight=1;
		LinearLayout1.addView(TextView2,TextView2_lp);
		}
		{
		TextView TextView3 = new TextView(mContext);
		TextView3.setId(R.id.cardType);
		TextView3.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		TextView3.setTextSize(ResLoader.getDim(R.dimen.bank_largetxt_size));
		LinearLayout.LayoutParams TextView3_lp = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView3_lp.weight=1;
		LinearLayout1.addView(TextView3,TextView3_lp);
		}
		LinearLayout.LayoutParams LinearLayout1_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout0.addView(LinearLayout1,LinearLayout1_lp);
		}
		{
		// The second row is also horizontal by default, and the 0-width, weight-1 params of its
		// two pairs split it into equal halves.
		LinearLayout LinearLayout4 = new LinearLayout(mContext);
		{
		LinearLayout LinearLayout5 = new LinearLayout(mContext);
		{
		TextView TextView6 = new TextView(mContext);
		TextView6.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		TextView6.setText("单笔限额:");
		TextView6.setTextSize(ResLoader.getDim(R.dimen.bank_salltxt_size));
		LinearLayout.LayoutParams TextView6_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout5.addView(TextView6,TextView6_lp);
		}
		{
		TextView TextView7 = new TextView(mContext);
		TextView7.setId(R.id.singleLimit);
		TextView7.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		TextView7.setTextSize(ResLoader.getDim(R.dimen.bank_salltxt_size));
		LinearLayout.LayoutParams TextView7_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets the value take whatever width of its half the label leaves. The dailyLimit
		// value below has no weight and only wraps its text.
		TextView7_lp.weight=1;
		LinearLayout5.addView(TextView7,TextView7_lp);
		}
		LinearLayout.LayoutParams LinearLayout5_lp = new LinearLayout.LayoutParams( ResLoader.getDim(0,"dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout5_lp.weight=1;
		LinearLayout4.addView(LinearLayout5,LinearLayout5_lp);
		}
		{
		LinearLayout LinearLayout8 = new LinearLayout(mContext);
		{
		TextView TextView9 = new TextView(mContext);
		TextView9.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		TextView9.setText("单日限额:");
		TextView9.setTextSize(ResLoader.getDim(R.dimen.bank_salltxt_size));
		LinearLayout.LayoutParams TextView9_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout8.addView(TextView9,TextView9_lp);
		}
		{
		TextView TextView10 = new TextView(mContext);
		TextView10.setId(R.id.dailyLimit);
		TextView10.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		TextView10.setTextSize(ResLoader.getDim(R.dimen.bank_salltxt_size));
		LinearLayout.LayoutParams TextView10_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout8.addView(TextView10,TextView10_lp);
		}
		LinearLayout.LayoutParams LinearLayout8_lp = new LinearLayout.LayoutParams( ResLoader.getDim(0,"dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout8_lp.weight=1;
		LinearLayout4.addView(LinearLayout8,LinearLayout8_lp);
		}
		LinearLayout.LayoutParams LinearLayout4_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout0.addView(LinearLayout4,LinearLayout4_lp);
		}
		LinearLayout.LayoutParams LinearLayout0_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The root is returned with no layout params, so the container the caller adds it to sets
		// its size.
		return LinearLayout0;
	}
}
