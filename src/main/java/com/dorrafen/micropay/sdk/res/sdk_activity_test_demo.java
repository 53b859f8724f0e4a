/*
 * Builds, entirely in code, the view tree for a payment demo screen: a fixed title bar above a
 * scroll view that holds labelled input rows, a currency spinner and two buttons. Each input and
 * button gets an R.id, so the code that calls createView can look fields up, read or fill their
 * values, give the spinner its entries and attach click handlers. Gray 1dp dividers group the rows
 * into a foreign-exchange merchant block, a domestic merchant block and an order block, with the
 * order number field after them. Two rows are built but start hidden. No state is kept, so each
 * call returns a brand-new tree built from the given Context.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

public class sdk_activity_test_demo {
  /**
   * Returns the root vertical LinearLayout, which has exactly two children: the title bar and the
   * scroll view. The caller places this root on screen. Every child is built with mContext, so the
   * Context passed in is the one all these views are tied to. Sizes come from ResLoader.getDim,
   * which takes a number with a "dp" or "sp" unit and returns the int size that the layout params
   * and margins here expect.
   */
  public View createView(Context mContext) {
    LinearLayout linearLayout0 = new LinearLayout(mContext);
    linearLayout0.setOrientation(LinearLayout.VERTICAL);
    RelativeLayout relativeLayout0 = new RelativeLayout(mContext);
    // The title bar background is loaded through ResLoader rather than straight from the Context's
    // resources, the same way every drawable, color and size in this method is loaded.
    relativeLayout0.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_yjf_top_menu_bg));
    TextView textView0 = new TextView(mContext);
    textView0.setTextColor(Color.WHITE);
    textView0.setText("易极付（微即付）支付Demo");
    // The title text size is the 18 "sp" amount as it comes back from ResLoader.getDim.
    textView0.setTextSize(ResLoader.getDim(18.0, "sp"));
    RelativeLayout.LayoutParams layoutParams0 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    // CENTER_IN_PARENT centres the title both across and up-and-down inside the bar, whatever
    // width the bar ends up with.
    layoutParams0.addRule(RelativeLayout.CENTER_IN_PARENT);
    relativeLayout0.addView(textView0, layoutParams0);
    
    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The bar spans the full width and is added to the root before the scroll view, outside it. So
    // it stays at the top while the form below scrolls.
    linearLayout0.addView(relativeLayout0, layoutParams1);
    ScrollView scrollView0 = new ScrollView(mContext);
    // linearLayout1 is the only direct child the scroll view gets, because a ScrollView accepts
    // just one. Every row, divider and button below is therefore added to linearLayout1, in the
    // order it should appear from top to bottom.
    LinearLayout linearLayout1 = new LinearLayout(mContext);
    linearLayout1.setOrientation(LinearLayout.VERTICAL);
    LinearLayout linearLayout2 = new LinearLayout(mContext);
    // This empty strip is focusable, also in touch mode, and comes before the first EditText. When
    // the screen opens it can take the initial focus instead of the merchant ID field, so no field
    // starts out focused.
    linearLayout2.setFocusable(true);
    linearLayout2.setFocusableInTouchMode(true);
    
    // The strip is full width and 10dp tall, so it also works as top spacing above the first row.
    LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(10.0, "dp"));
    linearLayout1.addView(linearLayout2, layoutParams2);
    // Each row is a LinearLayout with the default horizontal orientation. The label wraps its
    // text, and the EditText added after it with MATCH_PARENT takes the rest of the row's width.
    // Every labelled row below follows this same pattern.
    LinearLayout linearLayout3 = new LinearLayout(mContext);
    TextView textView1 = new TextView(mContext);
    textView1.setText("外汇商户ID");
    LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout3.addView(textView1, layoutParams3);
    EditText editText0 = new EditText(mContext);
    editText0.setId(R.id.usdPartnerId);
    // TYPE_CLASS_NUMBER asks the soft keyboard for a numeric layout for this ID field.
    editText0.setInputType(InputType.TYPE_CLASS_NUMBER);
    editText0.setText("YOUR_USD_PARTNER_ID");
    LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout3.addView(editText0, layoutParams4);
    
    LinearLayout.LayoutParams layoutParams5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout3, layoutParams5);
    LinearLayout linearLayout4 = new LinearLayout(mContext);
    TextView textView2 = new TextView(mContext);
    textView2.setText("安全码");
    LinearLayout.LayoutParams layoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout4.addView(textView2, layoutParams6);
    EditText editText1 = new EditText(mContext);
    // No input type is set, so the security code field keeps the default plain-text keyboard,
    // unlike the numeric ID fields next to it.
    editText1.setId(R.id.securityIdUsd);
    editText1.setText("YOUR_USD_SECURITY_CODE");
    LinearLayout.LayoutParams layoutParams7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout4.addView(editText1, layoutParams7);
    
    LinearLayout.LayoutParams layoutParams8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout4, layoutParams8);
    LinearLayout linearLayout5 = new LinearLayout(mContext);
    TextView textView3 = new TextView(mContext);
    textView3.setText("卖家ID");
    LinearLayout.LayoutParams layoutParams9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout5.addView(textView3, layoutParams9);
    EditText editText2 = new EditText(mContext);
    editText2.setId(R.id.sellerUserIdUsd);
    editText2.setInputType(InputType.TYPE_CLASS_NUMBER);
    editText2.setText("YOUR_USD_SELLER_USER_ID");
    LinearLayout.LayoutParams layoutParams10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout5.addView(editText2, layoutParams10);
    
    LinearLayout.LayoutParams layoutParams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout5, layoutParams11);
    // A divider is a plain View with a gray background. layoutParams12 makes it full width and 1dp
    // tall, which closes the foreign-exchange block.
    View view0 = new View(mContext);
    view0.setBackgroundColor(ResLoader.getColor(R.color.gray));
    
    LinearLayout.LayoutParams layoutParams12 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
    linearLayout1.addView(view0, layoutParams12);
    LinearLayout linearLayout6 = new LinearLayout(mContext);
    TextView textView4 = new TextView(mContext);
    textView4.setText("国内商户ID");
    LinearLayout.LayoutParams layoutParams13 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout6.addView(textView4, layoutParams13);
    // The domestic block repeats the same three rows as the block above: merchant ID, security
    // code and seller ID. Each has its own R.id, so the two sets of values can be read apart.
    EditText editText3 = new EditText(mContext);
    editText3.setId(R.id.cnyPartnerId);
    editText3.setInputType(InputType.TYPE_CLASS_NUMBER);
    editText3.setText("YOUR_CNY_PARTNER_ID");
    LinearLayout.LayoutParams layoutParams14 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout6.addView(editText3, layoutParams14);
    
    LinearLayout.LayoutParams layoutParams15 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout6, layoutParams15);
    LinearLayout linearLayout7 = new LinearLayout(mContext);
    TextView textView5 = new TextView(mContext);
    textView5.setText("安全码");
    LinearLayout.LayoutParams layoutParams16 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout7.addView(textView5, layoutParams16);
    EditText editText4 = new EditText(mContext);
    // Like the other security code field, no input type is set here, so any characters can be
    // typed.
    editText4.setId(R.id.securityIdCny);
    editText4.setText("YOUR_CNY_SECURITY_CODE");
    LinearLayout.LayoutParams layoutParams17 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout7.addView(editText4, layoutParams17);
    
    LinearLayout.LayoutParams layoutParams18 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout7, layoutParams18);
    LinearLayout linearLayout8 = new LinearLayout(mContext);
    TextView textView6 = new TextView(mContext);
    textView6.setText("tradeName");
    LinearLayout.LayoutParams layoutParams19 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout8.addView(textView6, layoutParams19);
    // This field starts empty, and its row is hidden when it is added below.
    EditText editText5 = new EditText(mContext);
    editText5.setId(R.id.tradeName);
    editText5.setText("");
    LinearLayout.LayoutParams layoutParams20 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout8.addView(editText5, layoutParams20);
    
    LinearLayout.LayoutParams layoutParams21 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // GONE hides the row and also gives it no space in the layout. R.id.tradeName can still be
    // looked up; the row only shows if something sets it back to VISIBLE.
    linearLayout8.setVisibility(View.GONE);
    linearLayout1.addView(linearLayout8, layoutParams21);
    LinearLayout linearLayout9 = new LinearLayout(mContext);
    TextView textView7 = new TextView(mContext);
    textView7.setText("卖家ID");
    LinearLayout.LayoutParams layoutParams22 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout9.addView(textView7, layoutParams22);
    EditText editText6 = new EditText(mContext);
    // A second seller ID field, separate from R.id.sellerUserIdUsd, comes at the end of the
    // domestic block.
    editText6.setId(R.id.sellerUserIdCny);
    editText6.setInputType(InputType.TYPE_CLASS_NUMBER);
    editText6.setText("YOUR_CNY_SELLER_USER_ID");
    LinearLayout.LayoutParams layoutParams23 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout9.addView(editText6, layoutParams23);
    
    LinearLayout.LayoutParams layoutParams24 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout9, layoutParams24);
    // The second divider ends the domestic block, before the order fields.
    View view1 = new View(mContext);
    view1.setBackgroundColor(ResLoader.getColor(R.color.gray));
    
    LinearLayout.LayoutParams layoutParams25 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
    linearLayout1.addView(view1, layoutParams25);
    LinearLayout linearLayout10 = new LinearLayout(mContext);
    TextView textView8 = new TextView(mContext);
    textView8.setText("外部订单号");
    LinearLayout.LayoutParams layoutParams26 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout10.addView(textView8, layoutParams26);
    EditText editText7 = new EditText(mContext);
    // The external order number field has no starting text and takes only numeric input, so
    // whatever fills it must use digits.
    editText7.setId(R.id.textOutBizNo);
    editText7.setInputType(InputType.TYPE_CLASS_NUMBER);
    LinearLayout.LayoutParams layoutParams27 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout10.addView(editText7, layoutParams27);
    
    LinearLayout.LayoutParams layoutParams28 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout10, layoutParams28);
    LinearLayout linearLayout11 = new LinearLayout(mContext);
    TextView textView9 = new TextView(mContext);
    textView9.setText("平台会员ID号");
    LinearLayout.LayoutParams layoutParams29 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout11.addView(textView9, layoutParams29);
    EditText editText8 = new EditText(mContext);
    editText8.setId(R.id.partnerUserId);
    editText8.setInputType(InputType.TYPE_CLASS_NUMBER);
    // The platform member ID starts with a prefilled numeric value, so the form can be sent
    // without typing one.
    editText8.setText("1234567890");
    LinearLayout.LayoutParams layoutParams30 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout11.addView(editText8, layoutParams30);
    
    LinearLayout.LayoutParams layoutParams31 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout11, layoutParams31);
    LinearLayout linearLayout12 = new LinearLayout(mContext);
    TextView textView10 = new TextView(mContext);
    textView10.setText("交易金额");
    LinearLayout.LayoutParams layoutParams32 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout12.addView(textView10, layoutParams32);
    EditText editText9 = new EditText(mContext);
    editText9.setId(R.id.textTradeAmount);
    // The decimal flag adds a decimal point to the numeric keyboard, so amounts like the starting
    // "1.0" can be entered. Without the flag, only whole numbers could be typed, as in the price
    // field further down.
    editText9.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    editText9.setText("1.0");
    LinearLayout.LayoutParams layoutParams33 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout12.addView(editText9, layoutParams33);
    
    LinearLayout.LayoutParams layoutParams34 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout12, layoutParams34);
    LinearLayout linearLayout13 = new LinearLayout(mContext);
    TextView textView11 = new TextView(mContext);
    textView11.setText("交易备注");
    LinearLayout.LayoutParams layoutParams35 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout13.addView(textView11, layoutParams35);
    EditText editText10 = new EditText(mContext);
    editText10.setId(R.id.textTradeMemo);
    // TYPE_CLASS_TEXT gives the memo field a normal text keyboard. The code sets this explicitly,
    // although it matches the default the security code fields get.
    editText10.setInputType(InputType.TYPE_CLASS_TEXT);
    editText10.setText("trade memo");
    LinearLayout.LayoutParams layoutParams36 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout13.addView(editText10, layoutParams36);
    
    LinearLayout.LayoutParams layoutParams37 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout13, layoutParams37);
    LinearLayout linearLayout14 = new LinearLayout(mContext);
    TextView textView12 = new TextView(mContext);
    textView12.setText("币种");
    LinearLayout.LayoutParams layoutParams38 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout14.addView(textView12, layoutParams38);
    // No adapter is set on the spinner, so it has no entries until the code holding this view
    // attaches one through R.id.currency.
    Spinner spinner0 = new Spinner(mContext);
    spinner0.setId(R.id.currency);
    // The spinner's background drawable is loaded through ResLoader and replaces the spinner's
    // default background.
    spinner0.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_spinner_bg));
    LinearLayout.LayoutParams layoutParams39 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout14.addView(spinner0, layoutParams39);
    
    LinearLayout.LayoutParams layoutParams40 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout14, layoutParams40);
    // The third divider separates the currency row from the order number row below it.
    View view2 = new View(mContext);
    view2.setBackgroundColor(ResLoader.getColor(R.color.gray));
    
    LinearLayout.LayoutParams layoutParams41 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(1.0, "dp"));
    linearLayout1.addView(view2, layoutParams41);
    LinearLayout linearLayout15 = new LinearLayout(mContext);
    TextView textView13 = new TextView(mContext);
    textView13.setText("订单号：");
    LinearLayout.LayoutParams layoutParams42 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout15.addView(textView13, layoutParams42);
    EditText editText11 = new EditText(mContext);
    editText11.setId(R.id.textOrderNo);
    // The order number field starts empty. With no input type set, it accepts any characters,
    // unlike the numeric external order number field.
    editText11.setText("");
    LinearLayout.LayoutParams layoutParams43 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout15.addView(editText11, layoutParams43);
    
    LinearLayout.LayoutParams layoutParams44 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout1.addView(linearLayout15, layoutParams44);
    LinearLayout linearLayout16 = new LinearLayout(mContext);
    // linearLayout16 is a vertical group that stacks the product name, description and price rows.
    // It is hidden as one unit when it is added to the form.
    linearLayout16.setOrientation(LinearLayout.VERTICAL);
    LinearLayout linearLayout17 = new LinearLayout(mContext);
    TextView textView14 = new TextView(mContext);
    textView14.setText("商品名称");
    LinearLayout.LayoutParams layoutParams45 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout17.addView(textView14, layoutParams45);
    EditText editText12 = new EditText(mContext);
    editText12.setId(R.id.textProductName);
    editText12.setText("测试商品");
    LinearLayout.LayoutParams layoutParams46 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout17.addView(editText12, layoutParams46);
    
    LinearLayout.LayoutParams layoutParams47 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout16.addView(linearLayout17, layoutParams47);
    LinearLayout linearLayout18 = new LinearLayout(mContext);
    TextView textView15 = new TextView(mContext);
    textView15.setText("商品描述");
    LinearLayout.LayoutParams layoutParams48 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout18.addView(textView15, layoutParams48);
    EditText editText13 = new EditText(mContext);
    editText13.setId(R.id.textProductDesc);
    editText13.setText("Android手机");
    LinearLayout.LayoutParams layoutParams49 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout18.addView(editText13, layoutParams49);
    
    LinearLayout.LayoutParams layoutParams50 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout16.addView(linearLayout18, layoutParams50);
    LinearLayout linearLayout19 = new LinearLayout(mContext);
    TextView textView16 = new TextView(mContext);
    textView16.setText("总价（元）");
    LinearLayout.LayoutParams layoutParams51 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout19.addView(textView16, layoutParams51);
    EditText editText14 = new EditText(mContext);
    editText14.setId(R.id.textPrice);
    // The price field uses TYPE_CLASS_NUMBER without the decimal flag, so only whole numbers like
    // the starting "168" fit. That differs from the trade amount field above.
    editText14.setInputType(InputType.TYPE_CLASS_NUMBER);
    editText14.setText("168");
    LinearLayout.LayoutParams layoutParams52 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout19.addView(editText14, layoutParams52);
    
    LinearLayout.LayoutParams layoutParams53 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    linearLayout16.addView(linearLayout19, layoutParams53);
    
    LinearLayout.LayoutParams layoutParams54 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // Hiding the whole group with GONE removes all three product rows from the layout at once.
    // Their fields still exist and can be found by R.id.
    linearLayout16.setVisibility(View.GONE);
    linearLayout1.addView(linearLayout16, layoutParams54);
    Button button0 = new Button(mContext);
    // The buttons get no click listeners here. Anything that reacts to them has to find them by
    // R.id.btnGetOrderId and R.id.btnPay.
    button0.setId(R.id.btnGetOrderId);
    button0.setText("生成交易号");
    
    LinearLayout.LayoutParams layoutParams55 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // A 5dp top margin, with 0 on every other side, puts a small gap above each button. The pay
    // button below uses the same margins.
    layoutParams55.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(5.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
    linearLayout1.addView(button0, layoutParams55);
    Button button1 = new Button(mContext);
    button1.setId(R.id.btnPay);
    button1.setText("支付");
    
    LinearLayout.LayoutParams layoutParams56 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    layoutParams56.setMargins(ResLoader.getDim(0.0, "dp"), ResLoader.getDim(5.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"));
    linearLayout1.addView(button1, layoutParams56);
    
    FrameLayout.LayoutParams layoutParams57 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    // The form's params are FrameLayout.LayoutParams because ScrollView is a FrameLayout subclass.
    // The 10dp left and right margins inset all the rows from the screen edges, while the title
    // bar above stays full width.
    layoutParams57.setMargins(ResLoader.getDim(10.0, "dp"), ResLoader.getDim(0.0, "dp"), ResLoader.getDim(10.0, "dp"), ResLoader.getDim(0.0, "dp"));
    scrollView0.addView(linearLayout1, layoutParams57);
    
    LinearLayout.LayoutParams layoutParams58 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    // The scroll view is the root's second child and sits under the title bar at full width. Its
    // height wraps its content.
    linearLayout0.addView(scrollView0, layoutParams58);
    
    LinearLayout.LayoutParams layoutParams59 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    // The tree is returned without being attached to any parent.
    return linearLayout0;
  }
}
