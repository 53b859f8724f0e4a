/*
 * Builds a payment-status screen in code and returns it as one vertical view tree. A title bar
 * with centred white text and a 2dp divider line comes first. Below it is a section holding a
 * hidden status message and a full-width button, and a centred footer text comes last. Colours,
 * drawables and sizes come from ResLoader by resource id, while the margins and heights are fixed
 * numbers passed to ResLoader.getDim.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

/**
 * Has no fields, so each createView call builds a new view tree that is not yet attached to any
 * parent.
 */
public class sdk_payok_view_layout {

	 /**
	  * Children are added in display order, so each addView on pay_ok_layout places that block
	  * below the one before it.
	  */
	 public View createView(Context context) {
		 LinearLayout pay_ok_layout = new LinearLayout(context);
		 pay_ok_layout.setBackgroundColor(ResLoader.getColor(R.color.white));
		 pay_ok_layout.setOrientation(LinearLayout.VERTICAL);
		 // Title bar with the id R.id.title, so code holding the returned view can look it up, and
		 // its height is R.dimen.title_h.
		 LinearLayout View2= new LinearLayout(context);
		 View2.setId(R.id.title);
		 View2.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
		 View2.setOrientation(LinearLayout.VERTICAL);
		 RelativeLayout View4= new RelativeLayout(context);
		 TextView View3= new TextView(context);
		 View3.setTextColor(0xFFFFFFFF);
		 View3.setText("收银台-易极付");
		 View3.setTextSize(ResLoader.getDim(R.dimen.title_txt_size));
		 RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		 params4.addRule(RelativeLayout.CENTER_IN_PARENT);
		 View4.addView(View3, params4);
		 // The unit expression always gives "dp" because 'p' equals none of the compared chars. A
		 // height of 0 with weight 1 makes the text area take the bar's height minus the 2dp
		 // divider.
		 LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ResLoader.getDim(0.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"));
		params1.weight = 1F;
		 View2.addView(View4, params1);
		 View View7 = new View(context);
		 // Divider line drawn along the bottom of the title bar.
		 View7.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.new_line_2x));
		 LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ResLoader.getDim(2.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"));
		 View2.addView(View7, params5);
		 LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, ResLoader.getDim(R.dimen.title_h));
		 pay_ok_layout.addView(View2, params2);
		 LinearLayout View6= new LinearLayout(context);
		 View6.setOrientation(LinearLayout.VERTICAL);
		 TextView View5= new TextView(context);
		 View5.setId(R.id.trip);
		 View5.setText("交易进行中，请稍候");
		 LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 // GONE takes up no layout space, so the 40dp bottom margin only matters once the message
		 // is made visible.
		 View5.setVisibility(View.GONE);
		 params.setMargins(ResLoader.getDim(0.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"),ResLoader.getDim(0.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"),ResLoader.getDim(0.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"),ResLoader.getDim(40.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"));
		 View6.addView(View5, params);
		 // Its id R.id.nextStep lets the button and its text be reached after the view is built.
		 Button View10= new Button(context);
		 View10.setId(R.id.nextStep);
		 View10.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_next_btn_2x));
		 View10.setTextColor(ResLoader.getColor(R.color.white));
		 View10.setText("交易中");
		 LinearLayout.LayoutParams params0 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 View6.addView(View10, params0);
		 LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 // Side margins are 10dp each and the top margin is 100dp, which pushes the message and
		 // button well below the title bar.
		 params6.setMargins(ResLoader.getDim(10.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"),ResLoader.getDim(100.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"),ResLoader.getDim(10.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"),ResLoader.getDim(0.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"));
		 pay_ok_layout.addView(View6, params6);
		 RelativeLayout View11= new RelativeLayout(context);
		 TextView View12= new TextView(context);
		 // Gravity.CENTER together with the FILL_PARENT width centres the footer text across the
		 // screen.
		 View12.setGravity(Gravity.CENTER);
		 View12.setTextColor(ResLoader.getColor(R.color.input_txt_color));
		 View12.setText("版权所有@2012-2014 易极付");
		 RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		 params3.setMargins(ResLoader.getDim(0.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"),ResLoader.getDim(20.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"),ResLoader.getDim(0.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"),ResLoader.getDim(20.0,('p'=='i'||'p'=='s'||'p'=='d'||'p'=='v')?"sp":"dp"));
		 View11.addView(View12, params3);
		 // As the last child with FILL_PARENT height, the footer fills whatever vertical space is
		 // left.
		 params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		 pay_ok_layout.addView(View11, params);

		 params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		return pay_ok_layout;
	 }
 }
