/*
 * Builds the first payment-step screen entirely in code, with no XML layout, and returns it as one
 * view tree. createView nests the containers in this order: a colored title bar with a back button
 * and a caption, a header block with the order line and amount row, a card-number input, a support
 * row, and a next-step button, all stacked inside one vertical container. Below that stack come a
 * tip text, a shadow image and a bottom logo banner, all placed by RelativeLayout rules. Every
 * color, drawable, string and dimension comes through ResLoader. Callers reach the interactive and
 * data-bearing views only through the ids set here.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

/**
 * Has no fields, so each createView call builds a fresh, independent view tree and keeps no
 * reference to it afterwards.
 */
public class sdk_step1_view_layout {
    /**
     * Views are created in the order they appear on screen, and each child is attached to its
     * parent before the parent is attached higher up. The return value is the root RelativeLayout,
     * so the ids set on children are the only way to look them up later.
     */
    public View createView(Context mContext) {
        // The root is a RelativeLayout so the top stack can be pinned to the top and the logo
        // banner to the bottom, with the tip text and shadow positioned relative to those two by
        // id.
        RelativeLayout relativeLayout1 = new RelativeLayout(mContext);
        relativeLayout1.setBackgroundColor(ResLoader.getColor(R.color.white));
        // Vertical stack holding everything from the title bar down to the next-step button. Its
        // id R.id.top is what the tip text below refers to with a BELOW rule.
        LinearLayout linearLayout2 = new LinearLayout(mContext);
        linearLayout2.setId(R.id.top);
        linearLayout2.setOrientation(LinearLayout.VERTICAL);
        // The title bar is a vertical pair: the content row, which stretches, and a 2dp divider
        // line under it.
        LinearLayout linearLayout3 = new LinearLayout(mContext);
        linearLayout3.setId(R.id.title);
        linearLayout3.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
        linearLayout3.setOrientation(LinearLayout.VERTICAL);
        // Content row of the title bar. A RelativeLayout lets the back button sit on the left
        // while the caption stays centered across the full width, independent of the button.
        RelativeLayout relativeLayout4 = new RelativeLayout(mContext);
        // The back button keeps the id R.id.back so a caller can find it and attach the click that
        // leaves this screen. Its look comes from a drawable, with white text over it.
        Button button5 = new Button(mContext);
        button5.setId(R.id.back);
        button5.setBackgroundDrawable(ResLoader
                .getDrawable(R.drawable.sdk_back_ico));
        button5.setTextColor(ResLoader.getColor(R.color.white));
        button5.setText("返回");
        // All padding is zeroed so the label fits inside the fixed title_back_w by title_back_h
        // box that the drawable fills.
        button5.setPadding(ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        button5.setTextSize(ResLoader.getDim(10.0, "sp"));
        // Fixed size from dimension resources, pinned to the left edge and centered vertically in
        // the title row.
        RelativeLayout.LayoutParams relativeLayoutParams6 = new RelativeLayout.LayoutParams(
                ResLoader.getDim(R.dimen.title_back_w),
                ResLoader.getDim(R.dimen.title_back_h));
        relativeLayoutParams6.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeLayoutParams6.addRule(RelativeLayout.CENTER_VERTICAL);
        // An equal mp_5 margin on all four sides keeps the button off the bar's edges.
        relativeLayoutParams6.setMargins(ResLoader.getDim(R.dimen.mp_5),
                ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(R.dimen.mp_5),
                ResLoader.getDim(R.dimen.mp_5));
        relativeLayout4.addView(button5, relativeLayoutParams6);
        // The title caption is a fixed string in white, centered in the row's full width by
        // CENTER_IN_PARENT.
        TextView textView7 = new TextView(mContext);
        textView7.setTextColor(Color.WHITE);
        textView7.setText("收银台-示例平台");
        textView7.setTextSize(ResLoader.getDim(R.dimen.title_txt_size));
        RelativeLayout.LayoutParams relativeLayoutParams8 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams8.addRule(RelativeLayout.CENTER_IN_PARENT);
        relativeLayout4.addView(textView7, relativeLayoutParams8);
        // A height of 0 with weight 1 makes the content row take whatever is left of the bar's
        // title_h height after the 2dp divider. For example, with title_h at 48dp the row gets
        // 46dp.
        LinearLayout.LayoutParams linearLayoutParams9 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(0.0, "dp"));
        linearLayoutParams9.weight = 1f;
        linearLayout3.addView(relativeLayout4, linearLayoutParams9);
        // A divider line drawn from a drawable and stretched to full width at a 2dp height.
        View view10 = new View(mContext);
        view10.setBackgroundDrawable(ResLoader
                .getDrawable(R.drawable.new_line_2x));
        LinearLayout.LayoutParams linearLayoutParams11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(2.0, "dp"));
        linearLayout3.addView(view10, linearLayoutParams11);
        // The whole title bar gets its height from R.dimen.title_h. This is the height the
        // weighted content row shares with the divider.
        LinearLayout.LayoutParams linearLayoutParams12 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.title_h));
        linearLayout2.addView(linearLayout3, linearLayoutParams12);
        // The header block under the title uses the same title_bg_color, so the title and the
        // order details read as one colored area.
        LinearLayout linearLayout13 = new LinearLayout(mContext);
        linearLayout13.setId(R.id.toolbar);
        linearLayout13.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
        linearLayout13.setOrientation(LinearLayout.VERTICAL);
        // Inner container R.id.step1 stacks the order line above the amount row and is the part of
        // the header that carries the bottom margin.
        LinearLayout linearLayout14 = new LinearLayout(mContext);
        linearLayout14.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout14.setId(R.id.step1);
        linearLayout14.setOrientation(LinearLayout.VERTICAL);
        // The order line is a horizontal row. Only its left side has padding (mp_10), so the text
        // starts indented, and the last view can run to the right edge.
        LinearLayout linearLayout15 = new LinearLayout(mContext);
        linearLayout15.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout15.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout15.setPadding(ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        // R.id.sellerName starts empty and is meant to be filled through its id. Every text in
        // this row has the same mp_10 top and bottom padding, so they share one baseline height.
        TextView textView16 = new TextView(mContext);
        textView16.setId(R.id.sellerName);
        textView16.setTextColor(ResLoader.getColor(R.color.green_txt_color));
        textView16.setText("");
        textView16.setPadding(ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10));
        textView16.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
        LinearLayout.LayoutParams linearLayoutParams17 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout15.addView(textView16, linearLayoutParams17);
        // A fixed separator between the seller name and the order label. It has no id because
        // nothing needs to change it.
        TextView textView18 = new TextView(mContext);
        textView18.setTextColor(ResLoader.getColor(R.color.green_txt_color));
        textView18.setText("--");
        textView18.setPadding(ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10));
        textView18.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
        LinearLayout.LayoutParams linearLayoutParams19 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout15.addView(textView18, linearLayoutParams19);
        // Fixed label that comes before the trade number.
        TextView textView20 = new TextView(mContext);
        textView20.setTextColor(ResLoader.getColor(R.color.green_txt_color));
        textView20.setText("订单号:");
        textView20.setPadding(ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10));
        textView20.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
        LinearLayout.LayoutParams linearLayoutParams21 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout15.addView(textView20, linearLayoutParams21);
        // R.id.tradeNo has no initial text. It comes last in the row, so it is the view that runs
        // out of space when the seller name is long.
        TextView textView22 = new TextView(mContext);
        textView22.setId(R.id.tradeNo);
        textView22.setTextColor(ResLoader.getColor(R.color.green_txt_color));
        textView22.setPadding(ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10));
        textView22.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
        LinearLayout.LayoutParams linearLayoutParams23 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A single line, ellipsized in the middle, keeps a long trade number to one row while
        // showing both its start and its end. For example, a 30-character number that only half
        // fits would show its first and last few characters with "…" between them.
        textView22.setMaxLines(1);
        textView22.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        linearLayout15.addView(textView22, linearLayoutParams23);
        LinearLayout.LayoutParams linearLayoutParams24 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout14.addView(linearLayout15, linearLayoutParams24);
        // The amount row has mp_10 side padding, so the amount on the left and the rate group on
        // the right both stay inside the screen edges.
        RelativeLayout relativeLayout25 = new RelativeLayout(mContext);
        relativeLayout25.setPadding(ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(0.0, "dp"));
        // R.id.tradeAmount shows a zero placeholder until filled, in the larger money_txt_size.
        // Its id is also the anchor the rate group aligns to.
        TextView textView26 = new TextView(mContext);
        textView26.setId(R.id.tradeAmount);
        textView26.setTextColor(ResLoader.getColor(R.color.green_txt_color));
        textView26.setText("0.00元");
        textView26.setTextSize(ResLoader.getDim(R.dimen.money_txt_size));
        RelativeLayout.LayoutParams relativeLayoutParams27 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams27.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeLayout25.addView(textView26, relativeLayoutParams27);
        // Horizontal group of three texts: swapped amount, rate label, rate value. It sits on the
        // right side of the amount row.
        LinearLayout linearLayout28 = new LinearLayout(mContext);
        TextView textView29 = new TextView(mContext);
        // R.id.swapAmount starts with a zero placeholder and is drawn in the smaller
        // order_txt_size, the same as the order line.
        textView29.setId(R.id.swapAmount);
        textView29.setTextColor(ResLoader.getColor(R.color.green_txt_color));
        textView29.setText("$0.00");
        textView29.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
        LinearLayout.LayoutParams linearLayoutParams30 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams30.setMargins(ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        linearLayout28.addView(textView29, linearLayoutParams30);
        TextView textView31 = new TextView(mContext);
        // R.id.hlTxt is the fixed rate label. It has its own id, so a caller can change it or hide
        // it separately from the value.
        textView31.setId(R.id.hlTxt);
        textView31.setTextColor(ResLoader.getColor(R.color.green_txt_color));
        textView31.setText("汇率：");
        textView31.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
        LinearLayout.LayoutParams linearLayoutParams32 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams32.setMargins(ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        linearLayout28.addView(textView31, linearLayoutParams32);
        // R.id.rate starts empty and has no left margin, so the value sits right against its
        // label.
        TextView textView33 = new TextView(mContext);
        textView33.setId(R.id.rate);
        textView33.setTextColor(ResLoader.getColor(R.color.green_txt_color));
        textView33.setText("");
        textView33.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
        LinearLayout.LayoutParams linearLayoutParams34 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout28.addView(textView33, linearLayoutParams34);
        // The group sizes to its content and is placed by the two rules below, not by its order
        // among the children.
        RelativeLayout.LayoutParams relativeLayoutParams35 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_BOTTOM to tradeAmount lines up the bottom of the smaller rate texts with the
        // bottom of the larger amount, instead of centering them. This rule needs the tradeAmount
        // id to belong to a sibling in the same RelativeLayout.
        relativeLayoutParams35.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutParams35
                .addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tradeAmount);
        relativeLayout25.addView(linearLayout28, relativeLayoutParams35);
        LinearLayout.LayoutParams linearLayoutParams36 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout14.addView(relativeLayout25, linearLayoutParams36);
        LinearLayout.LayoutParams linearLayoutParams37 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The only margin is mp_10 at the bottom, which leaves colored space under the amount row
        // before the header block ends.
        linearLayoutParams37.setMargins(ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10));
        linearLayout13.addView(linearLayout14, linearLayoutParams37);
        LinearLayout.LayoutParams linearLayoutParams38 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout2.addView(linearLayout13, linearLayoutParams38);
        // Wrapper for the card-number input, so the outer margins are set on the wrapper rather
        // than on the EditText.
        LinearLayout linearLayout39 = new LinearLayout(mContext);
        linearLayout39.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout39.setOrientation(LinearLayout.VERTICAL);
        // R.id.cardNo is the input a caller reads from. setImeOptions sets the soft keyboard's
        // action key for this field.
        EditText editText40 = new EditText(mContext);
        editText40.setId(R.id.cardNo);
        editText40.setImeOptions(5);
        // TYPE_CLASS_NUMBER brings up a numeric keyboard and limits input to digits, so spaces or
        // dashes cannot be typed into the card number.
        editText40.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText40.setBackgroundDrawable(ResLoader
                .getDrawable(R.drawable.sdk_sdk_input_bg));
        editText40.setTextColor(ResLoader.getColor(R.color.input_txt_color));
        editText40.setHintTextColor(ResLoader.getColor(R.color.hint_color));
        // The left padding is a fixed 5dp while the other three sides use mp_10, so the text sits
        // closer to the left edge of the input background.
        editText40.setPadding(ResLoader.getDim(5.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(R.dimen.mp_10));
        editText40.setTextSize(ResLoader
                .getDim(R.dimen.default_edit_text_size));
        // The hint shows only while the field is empty, in hint_color.
        editText40.setHint("请输入银行卡卡号");
        LinearLayout.LayoutParams linearLayoutParams41 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout39.addView(editText40, linearLayoutParams41);
        LinearLayout.LayoutParams linearLayoutParams42 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The mp_20 top margin separates the input from the colored header. The small 5dp bottom
        // margin keeps the support row close under it.
        linearLayoutParams42.setMargins(ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(R.dimen.mp_20),
                ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(5.0, "dp"));
        linearLayout2.addView(linearLayout39, linearLayoutParams42);
        // Support row: a status text on the left and a text button on the right, both centered
        // vertically in the row.
        RelativeLayout relativeLayout43 = new RelativeLayout(mContext);
        TextView textView44 = new TextView(mContext);
        // R.id.supportTxt starts empty and has its background cleared. Its yellow text color sets
        // it apart from the green texts in the header.
        textView44.setId(R.id.supportTxt);
        textView44.setBackgroundDrawable(null);
        textView44.setTextColor(ResLoader.getColor(R.color.yellow_txt_color));
        textView44.setText("");
        textView44.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
        RelativeLayout.LayoutParams relativeLayoutParams45 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams45.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        relativeLayoutParams45.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayoutParams45.setMargins(ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(0.0, "dp"));
        relativeLayout43.addView(textView44, relativeLayoutParams45);
        // R.id.supportBankList is a button with its background removed, so it draws like a green
        // link. A caller finds it by id to attach the bank-list query.
        Button button46 = new Button(mContext);
        button46.setId(R.id.supportBankList);
        button46.setBackgroundDrawable(null);
        button46.setTextColor(ResLoader.getColor(R.color.green_txt_color));
        button46.setText("查询支持的银行列表");
        button46.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
        RelativeLayout.LayoutParams relativeLayoutParams47 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pinned to the right so it stays at the edge whatever the length of the status text on
        // the left.
        relativeLayoutParams47.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        relativeLayoutParams47.addRule(RelativeLayout.CENTER_VERTICAL);
        relativeLayout43.addView(button46, relativeLayoutParams47);
        LinearLayout.LayoutParams linearLayoutParams48 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // There is no left margin here because the status text already carries its own mp_10 left
        // margin. The right margin of mp_10 keeps the button off the screen edge.
        linearLayoutParams48.setMargins(ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(R.dimen.mp_10));
        linearLayout2.addView(relativeLayout43, linearLayoutParams48);
        // R.id.nextStep is the button that moves the flow forward. Its background drawable gives
        // the button its look, with white text over it.
        Button button49 = new Button(mContext);
        button49.setId(R.id.nextStep);
        button49.setBackgroundDrawable(ResLoader
                .getDrawable(R.drawable.sdk_next_btn_2x));
        button49.setTextColor(ResLoader.getColor(R.color.white));
        button49.setText("下一步");
        button49.setTextSize(ResLoader
                .getDim(R.dimen.default_edit_text_size));
        // Full width minus mp_10 on each side, with a fixed next_btn_h height, so its size does
        // not depend on its text.
        LinearLayout.LayoutParams linearLayoutParams50 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.next_btn_h));
        linearLayoutParams50.setMargins(ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(0.0, "dp"), ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(0.0, "dp"));
        linearLayout2.addView(button49, linearLayoutParams50);
        // The top stack is aligned to the parent's top and sizes to its content. Everything else
        // in the root is placed relative to it or to the bottom banner.
        RelativeLayout.LayoutParams relativeLayoutParams51 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayoutParams51.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        relativeLayout1.addView(linearLayout2, relativeLayoutParams51);
        // R.id.inputTrip shows a centered tip string taken from resources, not a literal, in the
        // input text color.
        TextView textView52 = new TextView(mContext);
        textView52.setGravity(Gravity.CENTER);
        textView52.setId(R.id.inputTrip);
        textView52.setTextColor(ResLoader.getColor(R.color.input_txt_color));
        // ResLoader.getString supplies the text at build time, so a change to R.string.step1_tip
        // appears the next time the view is created.
        textView52.setText(ResLoader.getString(R.string.step1_tip));
        textView52.setTextSize(ResLoader.getDim(R.dimen.trip_txt_size));
        RelativeLayout.LayoutParams relativeLayoutParams53 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // BELOW R.id.top places the tip right under the whole stack. If the stack grows, for
        // example when the support text wraps, the tip moves down with it.
        relativeLayoutParams53.addRule(RelativeLayout.BELOW, R.id.top);
        relativeLayoutParams53.setMargins(ResLoader.getDim(R.dimen.mp_10),
                ResLoader.getDim(R.dimen.mp_20),
                ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0.0, "dp"));
        relativeLayout1.addView(textView52, relativeLayoutParams53);
        // A shadow strip of height banner_h that sits on top of the bottom banner.
        ImageView imageView54 = new ImageView(mContext);
        imageView54.setImageDrawable(ResLoader.getDrawable(R.drawable.sdk_shadow));
        RelativeLayout.LayoutParams relativeLayoutParams55 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.banner_h));
        // ABOVE R.id.secTip refers to a sibling added after this view. RelativeLayout resolves
        // these rules at layout time, so the order of the addView calls does not matter as long as
        // secTip ends up in the same parent.
        relativeLayoutParams55.addRule(RelativeLayout.ABOVE, R.id.secTip);
        relativeLayout1.addView(imageView54, relativeLayoutParams55);
        // R.id.secTip is the bottom banner. It is centered and uses the same title_bg_color as the
        // header, and its id anchors the shadow above it.
        LinearLayout linearLayout56 = new LinearLayout(mContext);
        linearLayout56.setGravity(Gravity.CENTER);
        linearLayout56.setId(R.id.secTip);
        linearLayout56.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
        // Only vertical padding (banner_padding) is set, so the banner's height is the logo's
        // height plus twice banner_padding.
        linearLayout56.setPadding(ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.banner_padding),
                ResLoader.getDim(0.0, "dp"),
                ResLoader.getDim(R.dimen.banner_padding));
        // The logo keeps its own size and is centered in the banner by the banner's gravity.
        ImageView imageView57 = new ImageView(mContext);
        imageView57.setImageDrawable(ResLoader.getDrawable(R.drawable.sdk_logo));
        LinearLayout.LayoutParams linearLayoutParams58 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout56.addView(imageView57, linearLayoutParams58);
        RelativeLayout.LayoutParams relativeLayoutParams59 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_BOTTOM pins the banner to the bottom of the root, whatever the height of
        // the content above.
        relativeLayoutParams59.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeLayout1.addView(linearLayout56, relativeLayoutParams59);
        LinearLayout.LayoutParams linearLayoutParams60 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Returns only the root. The caller sets it as the screen content and finds child views
        // through the R.id values assigned above.
        return relativeLayout1;
    }
}
