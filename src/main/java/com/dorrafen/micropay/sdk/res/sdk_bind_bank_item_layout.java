/*
 * Builds one row of a bank card list in code: a horizontal LinearLayout with three black text
 * columns found by R.id.bankName, R.id.cardType and R.id.cardNo. No text is set here, so whoever
 * shows the row fills the columns. Each call builds a new row from the given Context.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

public class sdk_bind_bank_item_layout {
  public View createView(Context mContext) {
    LinearLayout linearLayout0 = new LinearLayout(mContext);
    // CENTER_VERTICAL lines the three columns up in the middle of the row's height, even when one
    // of them wraps to more lines.
    linearLayout0.setGravity(Gravity.CENTER_VERTICAL);
    linearLayout0.setPadding(ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"), ResLoader.getDim(10.0, "dp"));
    TextView textView0 = new TextView(mContext);
    textView0.setId(R.id.bankName);
    textView0.setTextColor(ResLoader.getColor(R.color.black));
    textView0.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
    // Each column has width 0 and weight 1, so the columns share the row's width inside the 10dp
    // padding equally. For example, 300px of inner width gives each column 100px, whatever its
    // text length.
    LinearLayout.LayoutParams layoutParams0 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams0.weight = 1.0f;
    linearLayout0.addView(textView0, layoutParams0);
    TextView textView1 = new TextView(mContext);
    textView1.setId(R.id.cardType);
    textView1.setTextColor(ResLoader.getColor(R.color.black));
    textView1.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams1.weight = 1.0f;
    linearLayout0.addView(textView1, layoutParams1);
    TextView textView2 = new TextView(mContext);
    textView2.setId(R.id.cardNo);
    textView2.setTextColor(ResLoader.getColor(R.color.black));
    textView2.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams2.weight = 1.0f;
    linearLayout0.addView(textView2, layoutParams2);
    
    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    return linearLayout0;
  }
}
