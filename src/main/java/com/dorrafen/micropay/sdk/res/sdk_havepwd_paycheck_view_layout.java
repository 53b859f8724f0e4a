/*
 * Builds, in code rather than from XML, the view tree for a payment check screen where the user
 * types an SMS verification code, a payment password and, in a separate group, a card's expiry
 * date and CVN2, then taps a next button. createView stacks four children under a white vertical
 * root: a title bar with a back button and a centred title, the input section, a full-width next
 * button row, and a centred tip line. Most colors, drawables, strings and sizes are fetched
 * through ResLoader by resource id, or by a number paired with a unit string. The class keeps no
 * fields, so each call builds a fresh, independent tree, and interactive views get R.id values as
 * the caller's only handle on them.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

public class sdk_havepwd_paycheck_view_layout{
	/**
	 * Every view is constructed with the given Context. No listeners, text watchers or initial
	 * input values are set here, so whoever inflates this tree must find views by id and wire
	 * their behaviour.
	 */
	public View createView(Context mContext){
		LinearLayout mLinearLayout00 = new LinearLayout(mContext);
		mLinearLayout00.setBackgroundColor(ResLoader.getColor(R.color.white));
		mLinearLayout00.setOrientation(LinearLayout.VERTICAL);
		 
		LinearLayout mLinearLayout01 = new LinearLayout(mContext);
		// The title id covers the whole bar, both the row with the back button and the divider
		// line under it.
		mLinearLayout01.setId(R.id.title);
		mLinearLayout01.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
		mLinearLayout01.setOrientation(LinearLayout.VERTICAL);
		 
			// A RelativeLayout lets the back button sit at the left edge while the title is
			// centred on the full bar width, with neither one pushing the other.
			RelativeLayout mRelativeLayout02 = new RelativeLayout(mContext);
			 
				Button mButton03 = new Button(mContext);
				mButton03.setId(R.id.back);
				// The back icon is the background and the text is drawn on top of it in white;
				// zero padding leaves the whole fixed-size area for the text.
				mButton03.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_back_ico));
				mButton03.setTextColor(ResLoader.getColor(R.color.white));
				mButton03.setText("返回");
				mButton03.setPadding(ResLoader.getDim(0.0, "dp"),ResLoader.getDim(0.0, "dp"),ResLoader.getDim(0.0, "dp"),ResLoader.getDim(0.0, "dp"));
				mButton03.setTextSize(ResLoader.getDim(10.0, "sp"));
				
				// Width and height come from fixed dimens, not wrap content, so the icon drawn as
				// background keeps the same size whatever the text length.
				RelativeLayout.LayoutParams mButton03_lp = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.title_back_w),ResLoader.getDim(R.dimen.title_back_h));
				mButton03_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				mButton03_lp.addRule(RelativeLayout.CENTER_VERTICAL);
				mButton03_lp.setMargins(ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5));
				 
				mRelativeLayout02.addView(mButton03,mButton03_lp);
				TextView mTextView04 = new TextView(mContext);
				// This is the one color taken straight from the platform constant rather than
				// through ResLoader.
				mTextView04.setTextColor(Color.WHITE);
				mTextView04.setText("收银台-易极付");
				mTextView04.setTextSize(ResLoader.getDim(R.dimen.title_txt_size));
				 
				RelativeLayout.LayoutParams mTextView04_lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// CENTER_IN_PARENT centres against the whole RelativeLayout, not against the space
				// to the right of the back button.
				mTextView04_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
				mRelativeLayout02.addView(mTextView04,mTextView04_lp);
			// A zero height with weight 1 makes this row take whatever height remains after the
			// divider: with a title_h of 48dp, it gets 48 − 2 = 46dp.
			LinearLayout.LayoutParams mRelativeLayout02_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(0.0, "dp"));
			mRelativeLayout02_lp.weight=1;
			
			mLinearLayout01.addView(mRelativeLayout02,mRelativeLayout02_lp);
			View mView05 = new View(mContext);
			// A 2dp line image under the title row separates the bar from the content.
			mView05.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.new_line_2x));
			LinearLayout.LayoutParams mView05_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(2.0, "dp"));
		 
			mLinearLayout01.addView(mView05,mView05_lp);
		// The title bar's total height is fixed by title_h and shared between the row above and
		// the 2dp divider.
		LinearLayout.LayoutParams mLinearLayout01_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.title_h));
		 
		mLinearLayout00.addView(mLinearLayout01,mLinearLayout01_lp);
		LinearLayout mLinearLayout06 = new LinearLayout(mContext);
		mLinearLayout06.setId(R.id.toolbar);
		mLinearLayout06.setOrientation(LinearLayout.VERTICAL);
		 
			LinearLayout mLinearLayout07 = new LinearLayout(mContext);
			mLinearLayout07.setId(R.id.step3);
			mLinearLayout07.setOrientation(LinearLayout.VERTICAL);
			 
				LinearLayout mLinearLayout08 = new LinearLayout(mContext);
				mLinearLayout08.setOrientation(LinearLayout.VERTICAL);
				 
					LinearLayout mLinearLayout09 = new LinearLayout(mContext);
					// The SMS tip strip uses the title background color, so it reads as a
					// continuation of the bar.
					mLinearLayout09.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
					mLinearLayout09.setOrientation(LinearLayout.HORIZONTAL);
					 
						TextView mTextView10 = new TextView(mContext);
						// The smstrip id lets the caller change this text after creation; its
						// initial text is the sms_trip string.
						mTextView10.setId(R.id.smstrip);
						mTextView10.setTextColor(ResLoader.getColor(R.color.green_txt_color));
						mTextView10.setText(ResLoader.getString(R.string.sms_trip));
						mTextView10.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
						
						LinearLayout.LayoutParams mTextView10_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						mTextView10_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10));
						
						mLinearLayout09.addView(mTextView10,mTextView10_lp);
					LinearLayout.LayoutParams mLinearLayout09_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					 
					mLinearLayout08.addView(mLinearLayout09,mLinearLayout09_lp);
					LinearLayout mLinearLayout11 = new LinearLayout(mContext);
					mLinearLayout11.setOrientation(LinearLayout.HORIZONTAL);
					 
						EditText mEditText12 = new EditText(mContext);
						// Both the key listener and the number input type limit this field to
						// digits.
						mEditText12.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
						mEditText12.setId(R.id.smscode);
						// IME_ACTION_NEXT makes the keyboard's action key move focus onward
						// instead of closing the keyboard.
						mEditText12.setImeOptions(EditorInfo.IME_ACTION_NEXT);
						mEditText12.setInputType(InputType.TYPE_CLASS_NUMBER);
						mEditText12.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_sdk_input_bg));
						mEditText12.setHintTextColor(ResLoader.getColor(R.color.hint_color));
						mEditText12.setPadding(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10));
						mEditText12.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
						mEditText12.setHint("请输入短信验证码");
						
						// With width 0, this field and the resend button split the row's free
						// width by weight 2:1; if 300px remain after the 5dp gap, the field gets
						// 200 and the button 100.
						LinearLayout.LayoutParams mEditText12_lp = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
						mEditText12_lp.gravity = Gravity.CENTER_VERTICAL;
						// The max line count is set on the view itself, between the lines that
						// fill in its layout params.
						mEditText12.setMaxLines(1);
						// The only non-zero margin is on the right, giving the gap between the
						// code field and the resend button.
						mEditText12_lp.setMargins(ResLoader.getDim(0.0, "dp"),ResLoader.getDim(0.0, "dp"),ResLoader.getDim(5.0, "dp"),ResLoader.getDim(0.0, "dp"));
						mEditText12_lp.weight=2;
						
						mLinearLayout11.addView(mEditText12,mEditText12_lp);
						Button mButton13 = new Button(mContext);
						mButton13.setId(R.id.resend);
						// A selector drawable picks the button's image from its current state,
						// such as pressed or disabled.
						mButton13.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_smscode_btn_selector));
						mButton13.setTextColor(ResLoader.getColor(R.color.white));
						mButton13.setText("重新获取");
						mButton13.setPadding(ResLoader.getDim(5.0, "dp"),ResLoader.getDim(5.0, "dp"),ResLoader.getDim(5.0, "dp"),ResLoader.getDim(5.0, "dp"));
						mButton13.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
						
						LinearLayout.LayoutParams mButton13_lp = new LinearLayout.LayoutParams(ResLoader.getDim(0.0, "dp"),LinearLayout.LayoutParams.WRAP_CONTENT);
						mButton13_lp.gravity = Gravity.CENTER_VERTICAL;
						mButton13_lp.weight=1;
						 
						mLinearLayout11.addView(mButton13,mButton13_lp);
					LinearLayout.LayoutParams mLinearLayout11_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					// A zero bottom margin here, with a top margin on the next row, puts exactly
					// one mp_10 gap between the rows.
					mLinearLayout11_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0.0, "dp"));
					
					mLinearLayout08.addView(mLinearLayout11,mLinearLayout11_lp);
					EditText mEditText14 = new EditText(mContext);
					mEditText14.setId(R.id.paypwd);
					mEditText14.setImeOptions(EditorInfo.IME_ACTION_DONE);
					mEditText14.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_sdk_input_bg));
					mEditText14.setHintTextColor(ResLoader.getColor(R.color.hint_color));
					// The password transformation shows each typed character as a mask dot while
					// the real text stays in the field.
					mEditText14.setTransformationMethod(PasswordTransformationMethod.getInstance());
					// The left padding is a fixed 5dp, while the other three sides use mp_10.
					mEditText14.setPadding(ResLoader.getDim(5.0, "dp"),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10));
					mEditText14.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
					mEditText14.setHint("请输入支付密码");
					
					LinearLayout.LayoutParams mEditText14_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					mEditText14.setMaxLines(1);
					mEditText14_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0.0, "dp"));
					
					mLinearLayout08.addView(mEditText14,mEditText14_lp);
					LinearLayout mLinearLayout15 = new LinearLayout(mContext);
					// Putting the expiry and CVN2 fields in one container means a single
					// visibility change on it shows or hides both together.
					mLinearLayout15.setId(R.id.xykPanel);
					mLinearLayout15.setOrientation(LinearLayout.VERTICAL);
					 
						EditText mEditText16 = new EditText(mContext);
						mEditText16.setKeyListener(DigitsKeyListener.getInstance("1234567890/"));
						mEditText16.setId(R.id.validDate);
						mEditText16.setImeOptions(EditorInfo.IME_ACTION_DONE);
						mEditText16.setInputType(InputType.TYPE_CLASS_NUMBER);
						mEditText16.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_sdk_input_bg));
						mEditText16.setHintTextColor(ResLoader.getColor(R.color.hint_color));
						mEditText16.setPadding(ResLoader.getDim(5.0, "dp"),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10));
						mEditText16.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
						// The hint asks for the expiry as four digits with no separator: a card
						// showing 03/13 is typed as 0313.
						mEditText16.setHint("卡正面有效期，如03/13就输入0313");
						
						LinearLayout.LayoutParams mEditText16_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						mEditText16_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0.0, "dp"));
						
						mLinearLayout15.addView(mEditText16,mEditText16_lp);
						EditText mEditText17 = new EditText(mContext);
						mEditText17.setId(R.id.cvv2);
						// Both card fields use IME_ACTION_DONE, so the keyboard's action key
						// finishes input rather than moving to the next field.
						mEditText17.setImeOptions(EditorInfo.IME_ACTION_DONE);
						mEditText17.setInputType(InputType.TYPE_CLASS_NUMBER);
						mEditText17.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_sdk_input_bg));
						mEditText17.setHintTextColor(ResLoader.getColor(R.color.hint_color));
						mEditText17.setPadding(ResLoader.getDim(5.0, "dp"),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10));
						mEditText17.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
						// The hint describes CVN2 as the last three digits printed on the back of
						// the card.
						mEditText17.setHint("CVN2：银行卡背面末三位数字");
						
						LinearLayout.LayoutParams mEditText17_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						mEditText17_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0.0, "dp"));
						
						mLinearLayout15.addView(mEditText17,mEditText17_lp);
					LinearLayout.LayoutParams mLinearLayout15_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					 
					mLinearLayout08.addView(mLinearLayout15,mLinearLayout15_lp);
					LinearLayout mLinearLayout18 = new LinearLayout(mContext);
					mLinearLayout18.setId(R.id.xykPanel);
					mLinearLayout18.setOrientation(LinearLayout.VERTICAL);
					 
						TextView mTextView19 = new TextView(mContext);
						mTextView19.setTextColor(ResLoader.getColor(R.color.input_txt_color));
						// This tip text comes from the step3_tip2 string, with top spacing only.
						mTextView19.setText(ResLoader.getString(R.string.step3_tip2));
						mTextView19.setTextSize(ResLoader.getDim(R.dimen.trip_txt_size));
						
						LinearLayout.LayoutParams mTextView19_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						mTextView19_lp.setMargins(ResLoader.getDim(0.0, "dp"),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(0.0, "dp"),ResLoader.getDim(0.0, "dp"));
						
						mLinearLayout18.addView(mTextView19,mTextView19_lp);
						Button mButton20 = new Button(mContext);
						mButton20.setId(R.id.forgivePwd);
						// A null background leaves only the green text, so the forgot-password
						// button looks like a text link.
						mButton20.setBackgroundDrawable(null);
						mButton20.setTextColor(ResLoader.getColor(R.color.green_txt_color));
						mButton20.setText("忘记密码");
						
						LinearLayout.LayoutParams mButton20_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						// In a vertical LinearLayout, RIGHT gravity on the child's params pushes
						// this button to the right edge of the row.
						mButton20_lp.gravity = Gravity.RIGHT;
						 
						mLinearLayout18.addView(mButton20,mButton20_lp);
					LinearLayout.LayoutParams mLinearLayout18_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					mLinearLayout18_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0.0, "dp"),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0.0, "dp"));
					
					mLinearLayout08.addView(mLinearLayout18,mLinearLayout18_lp);
				LinearLayout.LayoutParams mLinearLayout08_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				 
				mLinearLayout07.addView(mLinearLayout08,mLinearLayout08_lp);
			// The input section gets a zero height with weight 1 inside a container whose own
			// height wraps its content.
			LinearLayout.LayoutParams mLinearLayout07_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(0.0, "dp"));
			mLinearLayout07_lp.weight=1;
			 
			mLinearLayout06.addView(mLinearLayout07,mLinearLayout07_lp);
		LinearLayout.LayoutParams mLinearLayout06_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		 
		mLinearLayout00.addView(mLinearLayout06,mLinearLayout06_lp);
		LinearLayout mLinearLayout21 = new LinearLayout(mContext);
		 
			Button mButton22 = new Button(mContext);
			mButton22.setId(R.id.nextStep);
			// The next button starts with the disabled-style image; this method never calls
			// setEnabled, so the image is its only disabled cue.
			mButton22.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_next_btn_disabled_2x));
			mButton22.setTextColor(ResLoader.getColor(R.color.white));
			mButton22.setText("下一步");
			mButton22.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
			
			// The button fills the row's width and takes its height from the next_btn_h dimen.
			LinearLayout.LayoutParams mButton22_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.next_btn_h));
			 
			mLinearLayout21.addView(mButton22,mButton22_lp);
		LinearLayout.LayoutParams mLinearLayout21_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		// The mp_20 top margin separates the next button from the input section above it.
		mLinearLayout21_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_20),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0.0, "dp"));
		 
		mLinearLayout00.addView(mLinearLayout21,mLinearLayout21_lp);
		TextView mTextView23 = new TextView(mContext);
		// Horizontal centring works because the view is as wide as the root, less its side
		// margins.
		mTextView23.setGravity(Gravity.CENTER_HORIZONTAL);
		mTextView23.setTextColor(ResLoader.getColor(R.color.input_txt_color));
		// The footer text is the step1_tip string resource.
		mTextView23.setText(ResLoader.getString(R.string.step1_tip));
		mTextView23.setTextSize(ResLoader.getDim(R.dimen.trip_txt_size));
		
		LinearLayout.LayoutParams mTextView23_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		mTextView23_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_20),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0.0, "dp"));
		 
		mLinearLayout00.addView(mTextView23,mTextView23_lp);
		LinearLayout.LayoutParams mLinearLayout00_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		 
		
		// The root is returned without its own layout params, so its size is set by whatever
		// container the caller adds it to.
		return mLinearLayout00;
	}
}
