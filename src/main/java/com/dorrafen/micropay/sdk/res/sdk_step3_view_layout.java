/*
 * Builds, entirely in code, the view tree for one payment step. It has a title bar with a back
 * button and a centred title, then a tip banner and a row with a digits-only SMS code field and a
 * resend button. Below those come a save-card checkbox that starts checked, a panel with a masked
 * password field and a tip, and a bottom block with a next-step button and footer text. Every
 * size, colour, drawable and resource string comes through ResLoader, and the interactive views
 * carry R.id values so the caller can find them with findViewById on the returned root. Nothing is
 * stored between calls.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

public class sdk_step3_view_layout {
	/**
	 * Each call creates new widgets from the given context and returns the root. ResLoader.getDim
	 * is used in two forms, with a resource id or with a literal value and a unit string such as
	 * (10,"sp"), and both results go straight into the setters and layout params below.
	 */
	public View createView(Context context) {
        	Context mContext= context;
		// Root column with a white background and three children: the title bar, the toolbar block
		// and the bottom button block. Their top-to-bottom order on screen follows the order in
		// which they are added.
		LinearLayout LinearLayout0 = new LinearLayout(mContext);//main
		LinearLayout0.setBackgroundColor(ResLoader.getColor(R.color.white));
		LinearLayout0.setOrientation(LinearLayout.VERTICAL);
		{
		// The title bar gets a fixed height of title_h where it is added to the root. Inside it,
		// the RelativeLayout and a 2dp divider share that height.
		LinearLayout LinearLayout1 = new LinearLayout(mContext);
		LinearLayout1.setId(R.id.title);
		LinearLayout1.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
		LinearLayout1.setOrientation(LinearLayout.VERTICAL);
		{
		RelativeLayout RelativeLayout2 = new RelativeLayout(mContext);
		{
		Button Button3 = new Button(mContext);
		// Pinned to the left edge and centred vertically, with mp_5 margins on every side and a
		// size of title_back_w by title_back_h. The id lets the caller attach the back action.
		Button3.setId(R.id.back);
		Button3.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_back_ico));
		Button3.setTextColor(ResLoader.getColor(R.color.white));
		Button3.setText("返回");
		Button3.setPadding(ResLoader.getDim(0,"dp"), ResLoader.getDim(0,"dp"), ResLoader.getDim(0,"dp"), ResLoader.getDim(0,"dp"));
		Button3.setTextSize(ResLoader.getDim(10,"sp"));
		RelativeLayout.LayoutParams RelativeLayout3_lp = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.title_back_w),ResLoader.getDim(R.dimen.title_back_h));
		RelativeLayout3_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout3_lp.addRule(RelativeLayout.CENTER_VERTICAL);
		RelativeLayout3_lp.setMargins(ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5));
		RelativeLayout2.addView(Button3,RelativeLayout3_lp);
		}
		{
		TextView TextView4 = new TextView(mContext);
		TextView4.setTextColor(Color.WHITE);
		TextView4.setText("收银台-易极付");
		TextView4.setTextSize(ResLoader.getDim(R.dimen.title_txt_size));
		RelativeLayout.LayoutParams RelativeLayout4_lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title over the whole bar with no rule relative to the back
		// button, so a long title can run under that button.
		RelativeLayout4_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		RelativeLayout2.addView(TextView4,RelativeLayout4_lp);
		}
		// Zero height with weight 1 takes what the divider leaves. If title_h were 50px and the
		// 2dp divider came to 4px, this layout would get 46px.
		LinearLayout.LayoutParams RelativeLayout2_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(0,"dp"));
		RelativeLayout2_lp.weight=1;
		LinearLayout1.addView(RelativeLayout2,RelativeLayout2_lp);
		}
		{
		View View5 = new View(mContext);
		View5.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.new_line_2x));
		LinearLayout.LayoutParams View5_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(2,"dp"));
		LinearLayout1.addView(View5,View5_lp);
		}
		LinearLayout.LayoutParams LinearLayout1_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.title_h));
		LinearLayout0.addView(LinearLayout1,LinearLayout1_lp);
		}
		{
		LinearLayout LinearLayout6 = new LinearLayout(mContext);
		// This column holds only the step3 block; both levels carry ids, so the caller can look up
		// either one.
		LinearLayout6.setId(R.id.toolbar);
		LinearLayout6.setOrientation(LinearLayout.VERTICAL);
		{
		LinearLayout LinearLayout7 = new LinearLayout(mContext);
		LinearLayout7.setId(R.id.step3);
		LinearLayout7.setOrientation(LinearLayout.VERTICAL);
		{
		LinearLayout LinearLayout8 = new LinearLayout(mContext);
		LinearLayout8.setOrientation(LinearLayout.VERTICAL);
		{
		LinearLayout LinearLayout9 = new LinearLayout(mContext);
		// Banner row drawn in the title background colour. The tip text inside has mp_10 margins
		// on every side, and its id smstrip lets the caller reach it.
		LinearLayout9.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
		LinearLayout9.setOrientation(LinearLayout.HORIZONTAL);
		{
		TextView TextView10 = new TextView(mContext);
		TextView10.setId(R.id.smstrip);
		TextView10.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		TextView10.setText(ResLoader.getString(R.string.sms_trip));
		TextView10.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
		LinearLayout.LayoutParams TextView10_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView10_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(R.dimen.mp_10));
		
		LinearLayout9.addView(TextView10,TextView10_lp);
		}
		LinearLayout.LayoutParams LinearLayout9_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout8.addView(LinearLayout9,LinearLayout9_lp);
		}
		{
		LinearLayout LinearLayout11 = new LinearLayout(mContext);
		LinearLayout11.setOrientation(LinearLayout.HORIZONTAL);
		{
		// SMS code field: both the key listener and the TYPE_CLASS_NUMBER input type keep entry to
		// the digits 0–9. IME_ACTION_NEXT makes the keyboard's action key move focus to the next
		// field.
		EditText EditText12 = new EditText(mContext);
		EditText12.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
		EditText12.setId(R.id.smscode);
		EditText12.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		EditText12.setInputType(InputType.TYPE_CLASS_NUMBER);
		EditText12.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_sdk_input_bg));
		EditText12.setHintTextColor(ResLoader.getColor(R.color.hint_color));
		EditText12.setPadding(
		        ResLoader.getDim(R.dimen.mp_10),
		        ResLoader.getDim(R.dimen.mp_10),
		        ResLoader.getDim(R.dimen.mp_10),
		        ResLoader.getDim(R.dimen.mp_10));
		EditText12.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
		EditText12.setHint("短信验证码");
		// Width 0 with weight 2, against the resend button's weight 1, splits the row's spare
		// width 2:1. With 300px left after margins, the field gets 200px and the button 100px.
		LinearLayout.LayoutParams EditText12_lp = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		EditText12_lp.gravity=Gravity.CENTER_VERTICAL;
		// Keeps the field to a single line, which also keeps the row height steady.
		EditText12.setMaxLines(1);
		EditText12_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0,"dp"),ResLoader.getDim(5,"dp"),ResLoader.getDim(0,"dp"));
        EditText12_lp.weight=2;
		LinearLayout11.addView(EditText12,EditText12_lp);
		}
		{
		// Resend button: MATCH_PARENT height inside a wrap_content row makes it as tall as the
		// row, so it lines up with the code field. The id resend lets the caller attach the resend
		// action.
		Button Button13 = new Button(mContext);
		Button13.setId(R.id.resend);
		Button13.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_smscode_btn_selector));
		Button13.setTextColor(ResLoader.getColor(R.color.white));
		Button13.setText("重新获取");
		Button13.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
		LinearLayout.LayoutParams Button13_lp = new LinearLayout.LayoutParams(ResLoader.getDim(0,"dp"),LinearLayout.LayoutParams.MATCH_PARENT);
		Button13_lp.gravity=Gravity.CENTER_VERTICAL;
		Button13_lp.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0,"dp"));
		Button13_lp.weight=1;
		LinearLayout11.addView(Button13,Button13_lp);
		}
		LinearLayout.LayoutParams LinearLayout11_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// mp_20 above separates the code row from the banner, and mp_5 below spaces it from the
		// checkbox block.
		LinearLayout11_lp.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.mp_20),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.mp_5));
		LinearLayout8.addView(LinearLayout11,LinearLayout11_lp);
		}
		LinearLayout.LayoutParams LinearLayout8_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout8_lp.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.mp_5));
		LinearLayout7.addView(LinearLayout8,LinearLayout8_lp);
		}
		{
		LinearLayout LinearLayout14 = new LinearLayout(mContext);
		LinearLayout14.setOrientation(LinearLayout.VERTICAL);
		LinearLayout14.setPadding(ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5));
		{
		// The save-card checkbox starts checked, so an untouched screen returns true from
		// isChecked(). The custom button drawable replaces the platform's default box.
		CheckBox CheckBox15 = new CheckBox(mContext);
		CheckBox15.setId(R.id.saveCard);
		CheckBox15.setText("保存银行卡信息");
		CheckBox15.setChecked(true);
		CheckBox15.setPadding(ResLoader.getDim(R.dimen.checkbox_leftpadding), ResLoader.getDim(0,"dp"), ResLoader.getDim(0,"dp"), ResLoader.getDim(0,"dp"));
		LinearLayout.LayoutParams CheckBox15_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		CheckBox15.setButtonDrawable(ResLoader.getDrawable(R.drawable.sdk_checkbox_selector));
		LinearLayout14.addView(CheckBox15,CheckBox15_lp);
		}
		LinearLayout.LayoutParams LinearLayout14_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout14_lp.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.mp_5));
		LinearLayout7.addView(LinearLayout14,LinearLayout14_lp);
		}
		{
		LinearLayout LinearLayout16 = new LinearLayout(mContext);
		// The savepanel id gives the caller one view that contains both the password field and its
		// tip.
		LinearLayout16.setId(R.id.savepanel);
		LinearLayout16.setOrientation(LinearLayout.VERTICAL);
		LinearLayout16.setPadding(ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5));
		{
		EditText EditText17 = new EditText(mContext);
		EditText17.setId(R.id.paypwd);
		EditText17.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		EditText17.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_sdk_input_bg));
		EditText17.setHintTextColor(ResLoader.getColor(R.color.hint_color));
		// PasswordTransformationMethod masks the typed characters on screen. No input type is set,
		// so the field keeps EditText's default text input.
		EditText17.setTransformationMethod(PasswordTransformationMethod.getInstance());
		EditText17.setPadding(
		        ResLoader.getDim(R.dimen.mp_10),
		        ResLoader.getDim(R.dimen.mp_10),
		        ResLoader.getDim(R.dimen.mp_10),
		        ResLoader.getDim(R.dimen.mp_10));
		EditText17.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
		EditText17.setHint("请设置支付密码");
		LinearLayout.LayoutParams EditText17_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		EditText17_lp.weight=1;
		LinearLayout16.addView(EditText17,EditText17_lp);
		}
		{
		TextView TextView18 = new TextView(mContext);
		TextView18.setTextColor(ResLoader.getColor(R.color.input_txt_color));
		TextView18.setText(ResLoader.getString(R.string.step3_tip2));
		TextView18.setTextSize(ResLoader.getDim(R.dimen.trip_txt_size));
		LinearLayout.LayoutParams TextView18_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView18_lp.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"));
		LinearLayout16.addView(TextView18,TextView18_lp);
		}
		LinearLayout.LayoutParams LinearLayout16_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout16_lp.setMargins(ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(0,"dp"));
		LinearLayout7.addView(LinearLayout16,LinearLayout16_lp);
		}
		// Height 0 with weight 1 inside a wrap_content parent makes LinearLayout measure this
		// child as wrap_content. The step3 block therefore ends up at its content height.
		LinearLayout.LayoutParams LinearLayout7_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(0,"dp"));
		LinearLayout7_lp.weight=1;
		LinearLayout6.addView(LinearLayout7,LinearLayout7_lp);
		}
		LinearLayout.LayoutParams LinearLayout6_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout0.addView(LinearLayout6,LinearLayout6_lp);
		}
		{
		LinearLayout LinearLayout19 = new LinearLayout(mContext);
		LinearLayout19.setOrientation(LinearLayout.VERTICAL);
		{
		// The next-step button spans the full width at the fixed height next_btn_h. The id
		// nextStep lets the caller attach its click action.
		Button Button20 = new Button(mContext);
		Button20.setId(R.id.nextStep);
		Button20.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_next_btn_2x));
		Button20.setTextColor(ResLoader.getColor(R.color.white));
		Button20.setText("下一步");
		Button20.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
		LinearLayout.LayoutParams Button20_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.next_btn_h));
		LinearLayout19.addView(Button20,Button20_lp);
		}
		{
		TextView TextView21 = new TextView(mContext);
		// Full width plus CENTER_HORIZONTAL gravity centres each line of the footer text, with
		// mp_5 padding on each side.
		TextView21.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView21.setTextColor(ResLoader.getColor(R.color.input_txt_color));
		TextView21.setText(ResLoader.getString(R.string.step1_tip));
		TextView21.setPadding(ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(0,"dp"), ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(0,"dp"));
		TextView21.setTextSize(ResLoader.getDim(R.dimen.trip_txt_size));
		LinearLayout.LayoutParams TextView21_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView21_lp.setMargins(ResLoader.getDim(0,"dp"),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0,"dp"),ResLoader.getDim(0,"dp"));
		LinearLayout19.addView(TextView21,TextView21_lp);
		}
		LinearLayout.LayoutParams LinearLayout19_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// mp_10 side margins inset the button and footer from the edges, and 5dp on top separates
		// them from the toolbar block.
		LinearLayout19_lp.setMargins(ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(5,"dp"),ResLoader.getDim(R.dimen.mp_10),ResLoader.getDim(0,"dp"));
		LinearLayout0.addView(LinearLayout19,LinearLayout19_lp);
		}
		LinearLayout.LayoutParams LinearLayout0_lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The root is returned with no layout params of its own, so its size comes from the
		// container the caller adds it to.
		return LinearLayout0;
	}
}
