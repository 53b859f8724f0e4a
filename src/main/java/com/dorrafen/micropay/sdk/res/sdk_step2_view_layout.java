/*
 * Builds, in code and without XML, the view tree for a card-details payment screen and returns its
 * root column. A fixed-height title bar sits on top, holding a back button, a centred title and a
 * divider line. Below it is a ScrollView whose single column holds five parts in order: an order
 * summary, a bank/card label row, the card holder inputs with a card-type spinner, an agreement
 * row, and finally a limits notice and a next button. Colours, drawables, sizes and one string
 * come from ResLoader by R resource id, and widgets that callers may need later carry view ids.
 * Nothing is kept between calls, so each call returns a new, independent tree for the given
 * Context.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

/**
 * Builds the second payment step view (card holder details) in code.
 */
public class sdk_step2_view_layout {

	/**
	 * Creates every widget with the given Context and links parent to child in one pass. Each
	 * child gets its LayoutParams in the addView call, and the params class must match the
	 * parent's class: LinearLayout, RelativeLayout, or FrameLayout for the ScrollView. Otherwise
	 * the parent cannot read the rules and margins set on them.
	 */
	public View createView(Context mContext) {

		// Root column: the title bar is added first and the scroll area second, so the bar stays
		// fixed on top while only the form beneath it scrolls.
		LinearLayout _android_ext_linear_0 = new LinearLayout(mContext);
		_android_ext_linear_0
				.setBackgroundColor(ResLoader.getColor(R.color.white));
		_android_ext_linear_0.setOrientation(LinearLayout.VERTICAL);

		// Title bar column. Its height is fixed to title_h by the params built further down, and
		// it splits that height between the button/title area and the divider line.
		LinearLayout _android_ext_linear_1 = new LinearLayout(mContext);
		_android_ext_linear_1.setId(R.id.title);
		_android_ext_linear_1.setBackgroundColor(ResLoader
				.getColor(R.color.title_bg_color));
		_android_ext_linear_1.setOrientation(LinearLayout.VERTICAL);

		// A RelativeLayout lets the back button pin to the left edge while the title centres on
		// the whole bar, independent of the button's width.
		RelativeLayout _android_ext_relative_2 = new RelativeLayout(mContext);

		Button _android_ext_button_3 = new Button(mContext);
		_android_ext_button_3.setId(R.id.back);
		_android_ext_button_3.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.sdk_back_ico));
		_android_ext_button_3.setTextColor(ResLoader.getColor(R.color.white));
		// The button label reads "back". Like most labels here it is hard-coded rather than loaded
		// from string resources, unlike the limits notice near the end.
		_android_ext_button_3.setText("返回");
		// Zero padding on every side so the short label fits inside the fixed title_back_w by
		// title_back_h box given by the params below.
		_android_ext_button_3.setPadding(ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"));
		_android_ext_button_3.setTextSize(ResLoader.getDim(10, "sp"));

		RelativeLayout.LayoutParams _android_ext_button_3LP = new RelativeLayout.LayoutParams(
				ResLoader.getDim(R.dimen.title_back_w),
				ResLoader.getDim(R.dimen.title_back_h));
		// Left-aligned and vertically centred, with mp_5 margins on all four sides keeping the
		// button off the bar edges.
		_android_ext_button_3LP.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		_android_ext_button_3LP.addRule(RelativeLayout.CENTER_VERTICAL);
		_android_ext_button_3LP.setMargins(ResLoader.getDim(R.dimen.mp_5),
				ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(R.dimen.mp_5),
				ResLoader.getDim(R.dimen.mp_5));
		_android_ext_relative_2.addView(_android_ext_button_3,
				_android_ext_button_3LP);

		TextView _android_ext_text_4 = new TextView(mContext);
		// 0xffffffff is ARGB with alpha ff (opaque) and full red, green and blue, so the title is
		// solid white. It is given as a literal instead of through ResLoader.
		_android_ext_text_4.setTextColor(0xffffffff);
		_android_ext_text_4.setText("收银台-易极付");
		_android_ext_text_4
				.setTextSize(ResLoader.getDim(R.dimen.title_txt_size));

		RelativeLayout.LayoutParams _android_ext_text_4LP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title over the full bar width, not over the space beside
		// the button, so its position does not depend on the button's size.
		_android_ext_text_4LP.addRule(RelativeLayout.CENTER_IN_PARENT);
		_android_ext_relative_2.addView(_android_ext_text_4,
				_android_ext_text_4LP);

		// Height 0 with weight 1 makes the LinearLayout give this area all the title-bar height
		// left after the divider. Example: a title_h of 50 px and a 2 dp line measuring 3 px
		// leaves 47 px here.
		LinearLayout.LayoutParams _android_ext_relative_2LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ResLoader.getDim(0, "dp"));
		_android_ext_relative_2LP.weight = 1;

		_android_ext_linear_1.addView(_android_ext_relative_2,
				_android_ext_relative_2LP);

		// A plain View whose only job is to paint the divider drawable across the bar.
		View _android_ext_view_5 = new View(mContext);
		_android_ext_view_5.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.new_line_2x));

		LinearLayout.LayoutParams _android_ext_view_5LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ResLoader.getDim(2, "dp"));

		// Added after the button/title area, so the divider sits along the bottom of the bar.
		_android_ext_linear_1
				.addView(_android_ext_view_5, _android_ext_view_5LP);

		// title_h fixes the bar height. Without a fixed height the weight-1 area above would have
		// no leftover space to take, because its own height is 0.
		LinearLayout.LayoutParams _android_ext_linear_1LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ResLoader.getDim(R.dimen.title_h));

		_android_ext_linear_0.addView(_android_ext_linear_1,
				_android_ext_linear_1LP);

		// A ScrollView accepts only one direct child, so all scrolling content is gathered into
		// the column built next.
		ScrollView _android_ext_scroll_7 = new ScrollView(mContext);

		// The ScrollView's single child. It holds the form column and then, after it, the limits
		// notice and next button, so those two scroll along with the form.
		LinearLayout _android_ext_linear_8 = new LinearLayout(mContext);
		_android_ext_linear_8.setId(R.id.toolbar);
		_android_ext_linear_8.setOrientation(LinearLayout.VERTICAL);

		// Form column: rows appear top to bottom in the order of the addView calls below, so
		// reordering those calls reorders the screen.
		LinearLayout _android_ext_linear_9 = new LinearLayout(mContext);
		_android_ext_linear_9.setId(R.id.step2);
		_android_ext_linear_9.setOrientation(LinearLayout.VERTICAL);
		// Summary block in the title-bar colour, holding the seller/trade-number line above the
		// amount line.
		LinearLayout _android_ext_linear_step1 = new LinearLayout(mContext);
		_android_ext_linear_step1.setId(R.id.toolbar);
		_android_ext_linear_step1
				.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
		_android_ext_linear_step1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout _android_ext_linear_step1_1 = new LinearLayout(mContext);
		_android_ext_linear_step1_1.setGravity(Gravity.CENTER_VERTICAL);
		_android_ext_linear_step1_1.setId(R.id.step1);
		_android_ext_linear_step1_1.setOrientation(LinearLayout.VERTICAL);
		// Horizontal line of four labels: seller name, a "--" separator, the "order number:"
		// caption and the trade number. The seller and trade-number labels carry ids and start
		// with no text, so they can be found by id and filled in.
		LinearLayout _android_ext_linear_step1_1_1 = new LinearLayout(mContext);
		_android_ext_linear_step1_1_1.setGravity(Gravity.CENTER_VERTICAL);
		_android_ext_linear_step1_1_1.setOrientation(LinearLayout.HORIZONTAL);
		// Only left padding (mp_10), so the first label lines up with the left inset of the amount
		// line below.
		_android_ext_linear_step1_1_1.setPadding(ResLoader.getDim(R.dimen.mp_10),
				ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"));
		TextView _android_ext_text_sell_name_1_1_2 = new TextView(mContext);
		_android_ext_text_sell_name_1_1_2.setId(R.id.sellerName);
		_android_ext_text_sell_name_1_1_2
				.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		_android_ext_text_sell_name_1_1_2.setText("");
		// Top and bottom mp_10 padding on each of the four labels gives the line its height. All
		// four share order_txt_size and the green colour, so they read as one line of text.
		_android_ext_text_sell_name_1_1_2.setPadding(ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_10));
		_android_ext_text_sell_name_1_1_2
				.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
		LinearLayout.LayoutParams _android_ext_text_sell_name_1_1_2LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_linear_step1_1_1.addView(
				_android_ext_text_sell_name_1_1_2,
				_android_ext_text_sell_name_1_1_2LP);
		TextView _android_ext_text_sell_name_1_1_3 = new TextView(mContext);
		_android_ext_text_sell_name_1_1_3
				.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		_android_ext_text_sell_name_1_1_3.setText("--");
		_android_ext_text_sell_name_1_1_3.setPadding(ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_10));
		_android_ext_text_sell_name_1_1_3
				.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
		LinearLayout.LayoutParams _android_ext_text_sell_name_1_1_3LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_linear_step1_1_1.addView(
				_android_ext_text_sell_name_1_1_3,
				_android_ext_text_sell_name_1_1_3LP);
		TextView _android_ext_text_order_name_1_1_4 = new TextView(mContext);
		_android_ext_text_order_name_1_1_4
				.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		_android_ext_text_order_name_1_1_4.setText("订单号:");
		_android_ext_text_order_name_1_1_4.setPadding(ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_10));
		_android_ext_text_order_name_1_1_4
				.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
		LinearLayout.LayoutParams _android_ext_text_order_name_1_1_4LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_linear_step1_1_1.addView(
				_android_ext_text_order_name_1_1_4,
				_android_ext_text_order_name_1_1_4LP);
		TextView _android_ext_text_trade_no_1_1_5 = new TextView(mContext);
		_android_ext_text_trade_no_1_1_5.setId(R.id.tradeNo);
		_android_ext_text_trade_no_1_1_5
				.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		_android_ext_text_trade_no_1_1_5.setPadding(ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_10));
		_android_ext_text_trade_no_1_1_5
				.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
		LinearLayout.LayoutParams _android_ext_text_trade_no_1_1_5LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// One line with a middle ellipsis. A trade number too long for the remaining width keeps
		// its start and end with "…" between, e.g. "2015061800012345678" might show as
		// "20150…45678", so both the prefix and the last digits stay visible.
		_android_ext_text_trade_no_1_1_5.setMaxLines(1);
		_android_ext_text_trade_no_1_1_5.setEllipsize(TextUtils.TruncateAt.MIDDLE);
		_android_ext_linear_step1_1_1.addView(
				_android_ext_text_trade_no_1_1_5,
				_android_ext_text_trade_no_1_1_5LP);
		LinearLayout.LayoutParams _android_ext_linear_step1_1_1LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_linear_step1_1.addView(_android_ext_linear_step1_1_1,
				_android_ext_linear_step1_1_1LP);

		// A RelativeLayout holds the amount on the left and the converted-amount group on the
		// right of the same line, with mp_10 padding at both sides.
		RelativeLayout _android_ext_relative_step1_1_5 = new RelativeLayout(
				mContext);

		_android_ext_relative_step1_1_5.setPadding(ResLoader.getDim(R.dimen.mp_10),
				ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10),
				ResLoader.getDim(0, "dp"));

		TextView _android_ext_text_trade_amount_1_1_5_6 = new TextView(mContext);
		_android_ext_text_trade_amount_1_1_5_6.setId(R.id.tradeAmount);
		_android_ext_text_trade_amount_1_1_5_6
				.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		// The placeholder shows a zero amount with the yuan suffix until a value is set. It uses
		// the larger money_txt_size, which matters for the bottom alignment further down.
		_android_ext_text_trade_amount_1_1_5_6.setText("0.00元");
		_android_ext_text_trade_amount_1_1_5_6
				.setTextSize(ResLoader.getDim(R.dimen.money_txt_size));
		RelativeLayout.LayoutParams _android_ext_text_trade_amount_1_1_5_6LP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_text_trade_amount_1_1_5_6LP
				.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		_android_ext_relative_step1_1_5.addView(
				_android_ext_text_trade_amount_1_1_5_6,
				_android_ext_text_trade_amount_1_1_5_6LP);

		// Horizontal group holding the converted amount, the "rate:" caption and the rate value.
		LinearLayout _android_ext_linear_usd = new LinearLayout(mContext);
		TextView _android_ext_text_swap_trade_amount_1_1_5_6_9 = new TextView(mContext);
		_android_ext_text_swap_trade_amount_1_1_5_6_9.setId(R.id.swapAmount);
		_android_ext_text_swap_trade_amount_1_1_5_6_9
				.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		// Placeholder converted amount, shown in the smaller order_txt_size rather than the money
		// size.
		_android_ext_text_swap_trade_amount_1_1_5_6_9.setText("$0.00");
		_android_ext_text_swap_trade_amount_1_1_5_6_9
				.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
		LinearLayout.LayoutParams _android_ext_text_swap_trade_amount_1_1_5_6_9LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// An mp_10 left margin on this label and on the caption spaces the three parts of the
		// group apart.
		_android_ext_text_swap_trade_amount_1_1_5_6_9LP.setMargins(ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0,"dp"), ResLoader.getDim(0,"dp"), ResLoader.getDim(0,"dp"));
		_android_ext_linear_usd.addView(
				_android_ext_text_swap_trade_amount_1_1_5_6_9,
				_android_ext_text_swap_trade_amount_1_1_5_6_9LP);

		TextView _android_ext_text_trade_amount_1_1_5_6_10 = new TextView(mContext);
		_android_ext_text_trade_amount_1_1_5_6_10.setId(R.id.hlTxt);
		_android_ext_text_trade_amount_1_1_5_6_10
				.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		_android_ext_text_trade_amount_1_1_5_6_10.setText("汇率：");
		_android_ext_text_trade_amount_1_1_5_6_10
				.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
		LinearLayout.LayoutParams _android_ext_text_trade_amount_1_1_5_6_10LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_text_trade_amount_1_1_5_6_10LP.setMargins(ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0,"dp"), ResLoader.getDim(0,"dp"), ResLoader.getDim(0,"dp"));
		_android_ext_linear_usd.addView(
				_android_ext_text_trade_amount_1_1_5_6_10,
				_android_ext_text_trade_amount_1_1_5_6_10LP);
		TextView _android_ext_text_rate_1_1_5_6_10 = new TextView(mContext);
		_android_ext_text_rate_1_1_5_6_10.setId(R.id.rate);
		_android_ext_text_rate_1_1_5_6_10
				.setTextColor(ResLoader.getColor(R.color.green_txt_color));
		// The rate value starts with no text and has no left margin, so whatever is set later sits
		// directly after the caption.
		_android_ext_text_rate_1_1_5_6_10.setText("");
		_android_ext_text_rate_1_1_5_6_10
				.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
		LinearLayout.LayoutParams _android_ext_text_rate_1_1_5_6_10LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_linear_usd.addView(
				_android_ext_text_rate_1_1_5_6_10,
				_android_ext_text_rate_1_1_5_6_10LP);

		RelativeLayout.LayoutParams _android_ext_linear_usdLP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The group is pinned to the right edge and bottom-aligned with tradeAmount, so the
		// smaller text lines up with the bottom of the larger amount. ALIGN_BOTTOM only works
		// because tradeAmount's id was set and added to this same RelativeLayout above.
		_android_ext_linear_usdLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		_android_ext_linear_usdLP.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tradeAmount);
		_android_ext_relative_step1_1_5.addView(
				_android_ext_linear_usd, _android_ext_linear_usdLP);

		LinearLayout.LayoutParams _android_ext_relative_step1_1_5LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_linear_step1_1.addView(_android_ext_relative_step1_1_5,
				_android_ext_relative_step1_1_5LP);
		LinearLayout.LayoutParams _android_ext_linear_step1_1LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only a bottom margin (mp_10), leaving a band of the summary background below the amount
		// line.
		_android_ext_linear_step1_1LP.setMargins(
		ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10));
		_android_ext_linear_step1.addView(_android_ext_linear_step1_1,
				_android_ext_linear_step1_1LP);

		LinearLayout.LayoutParams _android_ext_linear_step1LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_linear_9.addView(_android_ext_linear_step1,
				_android_ext_linear_step1LP);

		LinearLayout.LayoutParams _android_ext_linear_9LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The form column joins its parent here, before its remaining rows are added. A
		// LinearLayout takes children after it has been attached, so this order does not change
		// the result.
		_android_ext_linear_8.addView(_android_ext_linear_9, _android_ext_linear_9LP);

		// Wrapper for the bank row; its mp_5 top padding separates the row from the summary block.
		LinearLayout _android_ext_linear_11 = new LinearLayout(mContext);
		_android_ext_linear_11.setOrientation(LinearLayout.HORIZONTAL);
		_android_ext_linear_11.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(0, "dp"),ResLoader.getDim(0, "dp"));

		// Bordered row (ipts_down_bg_2x) showing bank name, card type and card number side by
		// side. The three labels are vertically centred, with mp_10 padding above and below.
		LinearLayout _android_ext_linear_input_bank = new LinearLayout(mContext);
		_android_ext_linear_input_bank.setGravity(Gravity.CENTER_VERTICAL);
		_android_ext_linear_input_bank
				.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.ipts_down_bg_2x));
		_android_ext_linear_input_bank.setOrientation(LinearLayout.HORIZONTAL);
		_android_ext_linear_input_bank.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10));

		TextView _android_ext_text_bank_12 = new TextView(mContext);
		_android_ext_text_bank_12.setId(R.id.bankName);
		_android_ext_text_bank_12.setTextColor(ResLoader
				.getColor(R.color.input_txt_color));
		_android_ext_text_bank_12
				.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));

		// Width 0 with weight 1 on all three labels makes them share the row width equally after
		// margins. Example: a 300 px row minus this label's mp_10 left margin of 15 px leaves 285
		// px, so each label gets 95 px.
		LinearLayout.LayoutParams _android_ext_text_bank_12LP = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_text_bank_12LP.setMargins(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"));
		_android_ext_text_bank_12LP.weight = 1;
		_android_ext_linear_input_bank.addView(_android_ext_text_bank_12,
				_android_ext_text_bank_12LP);

		TextView _android_ext_text_cardtype_14 = new TextView(mContext);
		// The id cardType differs only in letter case from cardtype on the spinner below. They are
		// separate resource ids, so a lookup must use the exact one.
		_android_ext_text_cardtype_14.setId(R.id.cardType);
		_android_ext_text_cardtype_14.setTextColor(ResLoader
				.getColor(R.color.input_txt_color));
		_android_ext_text_cardtype_14
				.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
		LinearLayout.LayoutParams _android_ext_text_cardtype_14LP = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_text_cardtype_14LP.weight = 1;
		_android_ext_linear_input_bank.addView(_android_ext_text_cardtype_14,
				_android_ext_text_cardtype_14LP);

		// The card number is last, so it fills the rightmost third of the row. It has no margin of
		// its own.
		TextView _android_ext_text_card_no_13 = new TextView(mContext);
		_android_ext_text_card_no_13.setId(R.id.cardNo);
		_android_ext_text_card_no_13.setTextColor(ResLoader
				.getColor(R.color.input_txt_color));
		_android_ext_text_card_no_13
		.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
		LinearLayout.LayoutParams _android_ext_text_card_no_13LP = new LinearLayout.LayoutParams(
				ResLoader.getDim(0, "dp"), LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_text_card_no_13LP.weight = 1;
		_android_ext_linear_input_bank.addView(_android_ext_text_card_no_13,
				_android_ext_text_card_no_13LP);

		LinearLayout.LayoutParams _android_ext_linear_input_bankLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// mp_10 on the left and right insets the bordered row from the screen edges, matching the
		// side insets of the inputs below.
		_android_ext_linear_input_bankLP.setMargins(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"));
		_android_ext_linear_11.addView(_android_ext_linear_input_bank,
				_android_ext_linear_input_bankLP);

		LinearLayout.LayoutParams _android_ext_linear_11LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_linear_9.addView(_android_ext_linear_11,
				_android_ext_linear_11LP);

		// Row for the holder-name input, with mp_5 padding above and below.
		LinearLayout _android_ext_linear_15 = new LinearLayout(mContext);
		_android_ext_linear_15.setOrientation(LinearLayout.HORIZONTAL);
		_android_ext_linear_15.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(0, "dp"),ResLoader.getDim(R.dimen.mp_5));

		// Holder-name input with a text keyboard. IME_ACTION_NEXT asks the keyboard for a Next
		// action, which moves focus on rather than finishing entry.
		EditText _android_ext_edit_name_16 = new EditText(mContext);
		_android_ext_edit_name_16.setId(R.id.name);
		_android_ext_edit_name_16.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		_android_ext_edit_name_16
				.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
		_android_ext_edit_name_16.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.sdk_sdk_input_bg));
		_android_ext_edit_name_16.setTextColor(ResLoader
				.getColor(R.color.input_txt_color));
		_android_ext_edit_name_16.setHintTextColor(ResLoader
				.getColor(R.color.hint_color));
		_android_ext_edit_name_16.setPadding(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10));
		_android_ext_edit_name_16.setTextSize(ResLoader
				.getDim(R.dimen.default_edit_text_size));

		// Hint reads "card holder name" and is shown in hint_color until the user types.
		_android_ext_edit_name_16.setHint("持卡人姓名");

		LinearLayout.LayoutParams _android_ext_edit_name_16LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_edit_name_16LP.setMargins(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"));
		// MATCH_PARENT plus weight 1 in a row where it is the only child, so it fills the row
		// minus its mp_10 side margins.
		_android_ext_edit_name_16LP.weight = 1;
		_android_ext_linear_15.addView(_android_ext_edit_name_16,
				_android_ext_edit_name_16LP);

		LinearLayout.LayoutParams _android_ext_linear_15LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_linear_9.addView(_android_ext_linear_15,
				_android_ext_linear_15LP);

		// Caption row under the name field: a small left-aligned label ("account holder name of
		// the paying bank card"), indented by mp_10 of padding.
		RelativeLayout _android_ext_relative_29 = new RelativeLayout(mContext);

		_android_ext_relative_29.setPadding(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_5), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_5));

		TextView _android_ext_text_bankuser_30 = new TextView(mContext);
		_android_ext_text_bankuser_30.setText("付款银行卡的开户姓名");
		_android_ext_text_bankuser_30.setTextSize(ResLoader
				.getDim(R.dimen.default_txt_size));

		RelativeLayout.LayoutParams _android_ext_text_bankuser_30LP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_text_bankuser_30LP
				.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		_android_ext_relative_29.addView(_android_ext_text_bankuser_30,
				_android_ext_text_bankuser_30LP);

		LinearLayout.LayoutParams _android_ext_relative_29LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_linear_9.addView(_android_ext_relative_29,
				_android_ext_relative_29LP);

		// Row holding the card-type spinner, with mp_10 left and mp_5 top padding.
		RelativeLayout _android_ext_relative_31 = new RelativeLayout(mContext);

		_android_ext_relative_31.setPadding(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_5), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"));

		// This method sets no adapter, so the spinner has no entries when the tree is returned.
		Spinner _android_ext_spinner_32 = new Spinner(mContext);
		_android_ext_spinner_32.setId(R.id.cardtype);
		_android_ext_spinner_32.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.sdk_spinner_bg));

		RelativeLayout.LayoutParams _android_ext_spinner_32LP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_relative_31.addView(_android_ext_spinner_32,
				_android_ext_spinner_32LP);

		LinearLayout.LayoutParams _android_ext_relative_31LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The row takes an mp_10 right margin while its padding adds mp_10 on the left, giving the
		// spinner the same side insets as the inputs.
		_android_ext_relative_31LP.setMargins(ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"));
		_android_ext_linear_9.addView(_android_ext_relative_31,
				_android_ext_relative_31LP);


		// ID-number row, with mp_5 padding above and below.
		RelativeLayout _android_ext_relative_35 = new RelativeLayout(mContext);
		_android_ext_relative_35.setPadding(ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.mp_5), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_5));

		EditText _android_ext_edit_idcard_36 = new EditText(mContext);
		_android_ext_edit_idcard_36.setId(R.id.idcard);
		_android_ext_edit_idcard_36.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		_android_ext_edit_idcard_36
				.setInputType(android.text.InputType.TYPE_CLASS_TEXT);
		// DigitsKeyListener accepts only the listed characters, which are digits and upper-case X.
		// For example "12345678901234567X" can be typed but a lower-case x cannot. setKeyListener
		// also sets the view's input type from the listener, and it runs after setInputType here,
		// so this call decides which keys are accepted.
		_android_ext_edit_idcard_36.setKeyListener(DigitsKeyListener.getInstance("1234567890X"));
		_android_ext_edit_idcard_36.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.sdk_sdk_input_bg));
		_android_ext_edit_idcard_36.setTextColor(ResLoader
				.getColor(R.color.input_txt_color));
		_android_ext_edit_idcard_36.setHintTextColor(ResLoader
				.getColor(R.color.hint_color));
		_android_ext_edit_idcard_36.setPadding(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10));
		_android_ext_edit_idcard_36.setTextSize(ResLoader
				.getDim(R.dimen.default_edit_text_size));

		// Hint reads "ID card number".
		_android_ext_edit_idcard_36.setHint("身份证号");

		RelativeLayout.LayoutParams _android_ext_edit_idcard_36LP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		// mp_10 margins on the left and right match the other inputs, since this row's own padding
		// has no side insets.
		_android_ext_edit_idcard_36LP.setMargins(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(
				R.dimen.mp_10), ResLoader.getDim(0, "dp"));

		_android_ext_relative_35.addView(_android_ext_edit_idcard_36,
				_android_ext_edit_idcard_36LP);

		LinearLayout.LayoutParams _android_ext_relative_35LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_linear_9.addView(_android_ext_relative_35,
				_android_ext_relative_35LP);

		// Mobile row: padding only at the bottom (mp_5), as the ID row above already adds space
		// below itself.
		RelativeLayout _android_ext_relative_37 = new RelativeLayout(mContext);

		_android_ext_relative_37.setPadding(ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"), ResLoader
						.getDim(R.dimen.mp_5));

		EditText _android_ext_edit_mobile_38 = new EditText(mContext);
		// Limits entry to the digits 0 to 9.
		_android_ext_edit_mobile_38.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
		_android_ext_edit_mobile_38.setId(R.id.mobile);
		// IME_ACTION_DONE puts a Done action on the keyboard for this field, unlike the Next
		// action on the name and ID fields.
		_android_ext_edit_mobile_38.setImeOptions(EditorInfo.IME_ACTION_DONE);
		_android_ext_edit_mobile_38.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		_android_ext_edit_mobile_38.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.sdk_sdk_input_bg));
		_android_ext_edit_mobile_38.setTextColor(ResLoader
				.getColor(R.color.input_txt_color));
		_android_ext_edit_mobile_38.setHintTextColor(ResLoader
				.getColor(R.color.hint_color));
		_android_ext_edit_mobile_38.setPadding(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10));
		_android_ext_edit_mobile_38.setTextSize(ResLoader
				.getDim(R.dimen.default_edit_text_size));

		// Hint reads "mobile number registered with the bank".
		_android_ext_edit_mobile_38.setHint("银行预留手机号");

		RelativeLayout.LayoutParams _android_ext_edit_mobile_38LP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_edit_mobile_38LP.setMargins(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(
				R.dimen.mp_10), ResLoader.getDim(0, "dp"));

		_android_ext_relative_37.addView(_android_ext_edit_mobile_38,
				_android_ext_edit_mobile_38LP);

		LinearLayout.LayoutParams _android_ext_relative_37LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_linear_9.addView(_android_ext_relative_37,
				_android_ext_relative_37LP);

		// The validity-date panel has its own id, so the whole row can be found by id. A
		// visibility change on it applies to the input inside as well.
		RelativeLayout _android_ext_relative_33 = new RelativeLayout(mContext);
		_android_ext_relative_33.setId(R.id.validDatePanel);
		_android_ext_relative_33
				.setPadding(ResLoader
						.getDim(0, "dp"), ResLoader
						.getDim(0, "dp"), ResLoader
						.getDim(0, "dp"), ResLoader
						.getDim(R.dimen.mp_5));

		EditText _android_ext_edit_validDate_34 = new EditText(mContext);
		// Key listener listing the digits and "/".
		_android_ext_edit_validDate_34.setKeyListener(DigitsKeyListener.getInstance("1234567890/"));
		_android_ext_edit_validDate_34.setId(R.id.validDate);
		_android_ext_edit_validDate_34.setImeOptions(EditorInfo.IME_ACTION_DONE);
		_android_ext_edit_validDate_34.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		_android_ext_edit_validDate_34.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.sdk_sdk_input_bg));
		_android_ext_edit_validDate_34.setTextColor(ResLoader
				.getColor(R.color.input_txt_color));
		_android_ext_edit_validDate_34.setHintTextColor(ResLoader
				.getColor(R.color.hint_color));

		_android_ext_edit_validDate_34.setText("");
		_android_ext_edit_validDate_34.setPadding(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10));
		_android_ext_edit_validDate_34.setTextSize(ResLoader
				.getDim(R.dimen.default_edit_text_size));

		// The hint asks for the month/year printed on the card front, typed without a separator.
		// For example, a card showing 03/13 is entered as 0313, four digits in MMYY order.
		_android_ext_edit_validDate_34.setHint("卡正面有效期，如03/13就输入0313");

		RelativeLayout.LayoutParams _android_ext_edit_validDate_34LP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_edit_validDate_34LP.addRule(RelativeLayout.RIGHT_OF,
				R.id.cardtip);
		_android_ext_edit_validDate_34LP.setMargins(ResLoader
				.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_10), ResLoader
						.getDim(0, "dp"));

		_android_ext_relative_33.addView(_android_ext_edit_validDate_34,
				_android_ext_edit_validDate_34LP);

		LinearLayout.LayoutParams _android_ext_relative_33LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT) ;

		_android_ext_linear_9.addView(_android_ext_relative_33,
				_android_ext_relative_33LP);

		// The CVV panel also has its own id, like the validity panel, with mp_5 padding at the
		// bottom.
		RelativeLayout _android_ext_relative_39 = new RelativeLayout(mContext);
		_android_ext_relative_39.setId(R.id.cvvpanel);
		_android_ext_relative_39
				.setPadding(ResLoader
						.getDim(0, "dp"), ResLoader
						.getDim(0, "dp"), ResLoader
						.getDim(0, "dp"), ResLoader
						.getDim(R.dimen.mp_5));

		EditText _android_ext_edit_cvv_40 = new EditText(mContext);
		_android_ext_edit_cvv_40.setId(R.id.cvv);
		_android_ext_edit_cvv_40.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Number keyboard with a Done action. The hint names CVN2, the last three digits on the
		// back of the card.
		_android_ext_edit_cvv_40.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		_android_ext_edit_cvv_40.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.sdk_sdk_input_bg));
		_android_ext_edit_cvv_40.setTextColor(ResLoader
				.getColor(R.color.input_txt_color));
		_android_ext_edit_cvv_40.setHintTextColor(ResLoader
				.getColor(R.color.hint_color));

		_android_ext_edit_cvv_40.setText("");
		_android_ext_edit_cvv_40.setPadding(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10));
		_android_ext_edit_cvv_40.setTextSize(ResLoader
				.getDim(R.dimen.default_edit_text_size));

		_android_ext_edit_cvv_40.setHint("CVN2：银行卡背面末三位数字");

		RelativeLayout.LayoutParams _android_ext_edit_cvv_40LP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_edit_cvv_40LP.setMargins(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(
				R.dimen.mp_10), ResLoader.getDim(0, "dp"));

		_android_ext_relative_39.addView(_android_ext_edit_cvv_40,
				_android_ext_edit_cvv_40LP);
		LinearLayout.LayoutParams _android_ext_relative_39LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_linear_9.addView(_android_ext_relative_39,
				_android_ext_relative_39LP);

		// Agreement row with its own id and a bordered background. setFocusableInTouchMode lets
		// the row take focus from a touch as well as from key navigation.
		RelativeLayout _android_ext_relative_41 = new RelativeLayout(mContext);
		_android_ext_relative_41.setId(R.id.aggreen);
		_android_ext_relative_41.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.sdk_sdk_input_bg));
		_android_ext_relative_41.setFocusable(true);
		_android_ext_relative_41.setFocusableInTouchMode(true);
		_android_ext_relative_41.setPadding(ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.mp_5), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_5));

		TextView _android_ext_text_aggreen_42 = new TextView(mContext);
		// No background of its own, so only the row's border shows around the text.
		_android_ext_text_aggreen_42.setBackgroundDrawable(null);
		// Text reads "view the quick-payment service agreement". It is left-aligned, vertically
		// centred and inset by mp_10.
		_android_ext_text_aggreen_42.setText("查看快捷支付服务协议");
		_android_ext_text_aggreen_42.setPadding(ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(R.dimen.mp_10));
		_android_ext_text_aggreen_42.setTextSize(ResLoader
				.getDim(R.dimen.default_txt_size));

		RelativeLayout.LayoutParams _android_ext_text_aggreen_42LP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_text_aggreen_42LP
				.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		_android_ext_text_aggreen_42LP
				.addRule(RelativeLayout.CENTER_VERTICAL);
		_android_ext_text_aggreen_42LP.setMargins(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(0, "dp"),
				ResLoader.getDim(0, "dp"));
		_android_ext_relative_41.addView(_android_ext_text_aggreen_42,
				_android_ext_text_aggreen_42LP);

		// Icon pinned to the right edge, vertically centred, with an mp_10 right margin mirroring
		// the text's left inset.
		ImageView _android_ext_img_aggreen_42 = new ImageView(mContext);
		_android_ext_img_aggreen_42
				.setImageDrawable(ResLoader
						.getDrawable(R.drawable.sdk_bank_pay_icon));
		RelativeLayout.LayoutParams _android_ext_img_aggreen_43LP = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_img_aggreen_43LP
				.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		_android_ext_img_aggreen_43LP
				.addRule(RelativeLayout.CENTER_VERTICAL);
		_android_ext_img_aggreen_43LP.setMargins(ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"));
		_android_ext_relative_41.addView(_android_ext_img_aggreen_42,
				_android_ext_img_aggreen_43LP);

		LinearLayout.LayoutParams _android_ext_relative_41LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_relative_41LP.setMargins(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"));
		_android_ext_linear_9.addView(_android_ext_relative_41,
				_android_ext_relative_41LP);

		// ScrollView extends FrameLayout, so its child takes FrameLayout params. WRAP_CONTENT
		// height lets the column grow taller than the screen so that it can scroll.
		FrameLayout.LayoutParams _android_ext_linear_8LP = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);

		_android_ext_scroll_7.addView(_android_ext_linear_8,
				_android_ext_linear_8LP);

		// Limits notice on a white background. Its text comes from the pay_limit_trip string
		// resource through ResLoader.getString, not from a literal.
		TextView _android_ext_text_control_46 = new TextView(mContext);
		_android_ext_text_control_46.setId(R.id.limit_trip);

		_android_ext_text_control_46.setBackgroundColor(ResLoader
				.getColor(R.color.white));
		_android_ext_text_control_46.setTextColor(ResLoader
				.getColor(R.color.input_txt_color));
		String tripString = ResLoader.getString(R.string.pay_limit_trip);
		_android_ext_text_control_46.setText(tripString);
		_android_ext_text_control_46.setPadding(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(
				R.dimen.mp_10), ResLoader.getDim(0, "dp"));
		_android_ext_text_control_46.setTextSize(ResLoader
				.getDim(R.dimen.trip_txt_size));

		LinearLayout.LayoutParams _android_ext_text_control_46LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// An mp_10 margin above and below separates the notice from the agreement row and from the
		// button.
		_android_ext_text_control_46LP.setMargins(ResLoader
				.getDim(0, "dp"), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(0, "dp"), ResLoader.getDim(
				R.dimen.mp_10));
		_android_ext_linear_8.addView(_android_ext_text_control_46,
				_android_ext_text_control_46LP);

		// "Next step" button with the next_btn_h height and an mp_10 margin all round. As the last
		// child of the scroll column, it sits at the very bottom of the scrolling content.
		Button _android_ext_button_47 = new Button(mContext);
		_android_ext_button_47.setId(R.id.nextStep);
		_android_ext_button_47.setBackgroundDrawable(ResLoader
				.getDrawable(R.drawable.sdk_next_btn_2x));
		_android_ext_button_47.setTextColor(ResLoader.getColor(R.color.white));
		_android_ext_button_47.setText("下一步");
		_android_ext_button_47
				.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
		LinearLayout.LayoutParams _android_ext_button_48LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				ResLoader.getDim(R.dimen.next_btn_h));
		_android_ext_button_48LP.setMargins(ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10), ResLoader
				.getDim(R.dimen.mp_10));
		_android_ext_linear_8.addView(_android_ext_button_47,
				_android_ext_button_48LP);
		// The scroll area fills the root's width and wraps its content height below the title bar.
		LinearLayout.LayoutParams _android_ext_scroll_7LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		_android_ext_linear_0.addView(_android_ext_scroll_7,
				_android_ext_scroll_7LP);

		LinearLayout.LayoutParams _android_ext_linear_0LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Returns the root column without layout params of its own; whichever parent receives it
		// decides how it is sized.
		return _android_ext_linear_0;
	}
}
