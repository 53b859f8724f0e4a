/*
 * Builds the whole view tree for a card-selection payment screen in code and returns its root
 * without attaching it to any parent. The root is a white vertical LinearLayout with three
 * sections stacked in order. The first is a fixed-height title bar with a back button and a
 * centred title. The second shows the order details (seller, order number, amount, converted
 * amount, rate), then a saved-card row and a link to other cards. The third holds the next-step
 * button and a tip. Fields for order or card data start empty or at placeholder values and carry
 * resource ids, so a caller can look them up after createView and fill them in.
 */
package com.dorrafen.micropay.sdk.res;

import android.graphics.Color;
import android.text.TextUtils;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

/**
 * Declares no fields, so each createView call builds a fresh, independent tree and one instance
 * can serve any number of calls.
 */
public class sdk_havepwd_selectcard_view_layout {
    /**
     * Builds children depth-first, each inside its own brace block: a view is created, configured,
     * given LayoutParams and added to its parent before that parent is added further up. Every
     * size, colour, drawable and string comes from a ResLoader lookup, and the Context is used
     * only by the view constructors.
     */
    public View createView(Context mContext) {
        android.widget.LinearLayout mLinearLayout00 = new android.widget.LinearLayout(mContext);
        // The root's white shows behind every section that sets no background of its own, such as
        // the card row area and the bottom button block.
        mLinearLayout00.setBackgroundColor(ResLoader.getColor(R.color.white));
        mLinearLayout00.setOrientation(android.widget.LinearLayout.VERTICAL);
        {
            android.widget.LinearLayout mLinearLayout01 = new android.widget.LinearLayout(mContext);
            mLinearLayout01.setId(R.id.title);
            // The title bar and the order band below share title_bg_color, so the band reads as a
            // continuation of the header.
            mLinearLayout01.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
            mLinearLayout01.setOrientation(android.widget.LinearLayout.VERTICAL);
            {
                // A RelativeLayout lets the back button hug the left edge while the title centres
                // itself on the full bar, each placed independently of the other.
                RelativeLayout mRelativeLayout02 = new RelativeLayout(mContext);
                {
                    Button mButton03 = new Button(mContext);
                    mButton03.setId(R.id.back);
                    mButton03.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_back_ico));
                    mButton03.setTextColor(ResLoader.getColor(R.color.white));
                    mButton03.setText("返回");
                    // Zero padding keeps the "Back" label inside the fixed title_back_w by
                    // title_back_h box instead of the button's default inner padding.
                    mButton03.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                    mButton03.setTextSize(ResLoader.getDim(10, "sp"));
                    android.widget.RelativeLayout.LayoutParams mButton03_lp = new android.widget.RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.title_back_w), ResLoader.getDim(R.dimen.title_back_h));
                    // ALIGN_PARENT_LEFT plus CENTER_VERTICAL pins the button to the left middle of
                    // the row; the mp_5 margins below inset it from those edges.
                    mButton03_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    mButton03_lp.addRule(RelativeLayout.CENTER_VERTICAL);
                    mButton03_lp.setMargins(ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(R.dimen.mp_5));
                    mRelativeLayout02.addView(mButton03, mButton03_lp);
                }
                {
                    TextView mTextView04 = new TextView(mContext);
                    mTextView04.setTextColor(Color.WHITE);
                    // The title text is a literal here, unlike the bottom tip, which is read from
                    // a string resource.
                    mTextView04.setText("收银台-易极付");
                    mTextView04.setTextSize(ResLoader.getDim(R.dimen.title_txt_size));
                    android.widget.RelativeLayout.LayoutParams mTextView04_lp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // CENTER_IN_PARENT centres the title against the whole bar width, regardless
                    // of where the back button sits.
                    mTextView04_lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                    mRelativeLayout02.addView(mTextView04, mTextView04_lp);
                }
                // Height 0 with weight 1 gives this row whatever is left of title_h after the 2dp
                // divider below. For example, if title_h resolved to 50 and the divider to 2, this
                // row gets 48.
                android.widget.LinearLayout.LayoutParams mRelativeLayout02_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(0, "dp"));
                mRelativeLayout02_lp.weight = 1.0f;
                mLinearLayout01.addView(mRelativeLayout02, mRelativeLayout02_lp);
            }
            {
                View mView05 = new View(mContext);
                // The divider drawable is stretched to the full bar width at a height of 2dp.
                mView05.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.new_line_2x));
                android.widget.LinearLayout.LayoutParams mView05_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(2, "dp"));
                mLinearLayout01.addView(mView05, mView05_lp);
            }
            // The fixed title_h height bounds the whole bar, and the weighted row above splits it
            // with the divider.
            android.widget.LinearLayout.LayoutParams mLinearLayout01_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.title_h));
            mLinearLayout00.addView(mLinearLayout01, mLinearLayout01_lp);
        }
        {
            // Wraps the order summary band, the saved-card row and the other-cards link in one
            // vertical column.
            android.widget.LinearLayout mLinearLayout06 = new android.widget.LinearLayout(mContext);
            mLinearLayout06.setId(R.id.toolbar);
            mLinearLayout06.setOrientation(android.widget.LinearLayout.VERTICAL);
            {
                android.widget.LinearLayout mLinearLayout07 = new android.widget.LinearLayout(mContext);
                mLinearLayout07.setId(R.id.step1);
                mLinearLayout07.setOrientation(android.widget.LinearLayout.VERTICAL);
                {
                    android.widget.LinearLayout mLinearLayout08 = new android.widget.LinearLayout(mContext);
                    mLinearLayout08.setId(R.id.toolbar);
                    mLinearLayout08.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
                    mLinearLayout08.setOrientation(android.widget.LinearLayout.VERTICAL);
                    {
                        android.widget.LinearLayout mLinearLayout09 = new android.widget.LinearLayout(mContext);
                        // CENTER_VERTICAL only matters if this column is taller than its children;
                        // with WRAP_CONTENT height it just stacks the order line above the amount
                        // row.
                        mLinearLayout09.setGravity(Gravity.CENTER_VERTICAL);
                        mLinearLayout09.setId(R.id.step1);
                        mLinearLayout09.setOrientation(android.widget.LinearLayout.VERTICAL);
                        {
                            android.widget.LinearLayout mLinearLayout10 = new android.widget.LinearLayout(mContext);
                            mLinearLayout10.setGravity(Gravity.CENTER_VERTICAL);
                            mLinearLayout10.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                            // Left-only padding of mp_10 lines the order line's text up with the
                            // amount row below, which pads both sides by mp_10.
                            mLinearLayout10.setPadding(ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                            {
                                TextView mTextView11 = new TextView(mContext);
                                mTextView11.setId(R.id.sellerName);
                                mTextView11.setTextColor(ResLoader.getColor(R.color.green_txt_color));
                                // Starts empty; the caller fills the seller name through the
                                // sellerName id.
                                mTextView11.setText("");
                                mTextView11.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10));
                                mTextView11.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
                                android.widget.LinearLayout.LayoutParams mTextView11_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                mLinearLayout10.addView(mTextView11, mTextView11_lp);
                            }
                            {
                                TextView mTextView12 = new TextView(mContext);
                                mTextView12.setTextColor(ResLoader.getColor(R.color.green_txt_color));
                                // The "--" separator has no id, so its text stays fixed between
                                // the seller name and the order-number label.
                                mTextView12.setText("--");
                                mTextView12.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10));
                                mTextView12.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
                                android.widget.LinearLayout.LayoutParams mTextView12_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                mLinearLayout10.addView(mTextView12, mTextView12_lp);
                            }
                            {
                                TextView mTextView13 = new TextView(mContext);
                                mTextView13.setTextColor(ResLoader.getColor(R.color.green_txt_color));
                                // A fixed "-Order number:" label with no id; only the value after
                                // it is meant to change.
                                mTextView13.setText("-订单号:");
                                mTextView13.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10));
                                mTextView13.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
                                android.widget.LinearLayout.LayoutParams mTextView13_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                mLinearLayout10.addView(mTextView13, mTextView13_lp);
                            }
                            {
                                TextView mTextView14 = new TextView(mContext);
                                // No text is set, so the order number stays blank until the caller
                                // writes it through tradeNo.
                                mTextView14.setId(R.id.tradeNo);
                                mTextView14.setTextColor(ResLoader.getColor(R.color.green_txt_color));
                                mTextView14.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10));
                                mTextView14.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
                                android.widget.LinearLayout.LayoutParams mTextView14_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                // A single line with a middle ellipsis keeps a long order number
                                // on this row, trimming its centre so both its start and its end
                                // stay visible.
                                mTextView14.setMaxLines(1);
                                mTextView14.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                                mLinearLayout10.addView(mTextView14, mTextView14_lp);
                            }
                            android.widget.LinearLayout.LayoutParams mLinearLayout10_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            mLinearLayout09.addView(mLinearLayout10, mLinearLayout10_lp);
                        }
                        {
                            // Places the main amount on the left and the converted-amount group on
                            // the right in one row, with mp_10 side padding matching the order
                            // line.
                            RelativeLayout mRelativeLayout15 = new RelativeLayout(mContext);
                            mRelativeLayout15.setPadding(ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"));
                            {
                                TextView mTextView16 = new TextView(mContext);
                                mTextView16.setId(R.id.tradeAmount);
                                mTextView16.setTextColor(ResLoader.getColor(R.color.green_txt_color));
                                // "0.00元" (yuan) is only a placeholder until the caller sets
                                // tradeAmount.
                                mTextView16.setText("0.00元");
                                // Uses money_txt_size, while every other field in the band uses
                                // order_txt_size.
                                mTextView16.setTextSize(ResLoader.getDim(R.dimen.money_txt_size));
                                android.widget.RelativeLayout.LayoutParams mTextView16_lp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                mTextView16_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                mRelativeLayout15.addView(mTextView16, mTextView16_lp);
                            }
                            {
                                // No orientation is set, so LinearLayout's default horizontal
                                // orientation lays out the converted amount, the rate label and
                                // the rate in one line.
                                android.widget.LinearLayout mLinearLayout17 = new android.widget.LinearLayout(mContext);
                                {
                                    TextView mTextView18 = new TextView(mContext);
                                    mTextView18.setId(R.id.swapAmount);
                                    mTextView18.setTextColor(ResLoader.getColor(R.color.green_txt_color));
                                    // "$0.00" is a placeholder that the caller replaces through
                                    // swapAmount.
                                    mTextView18.setText("$0.00");
                                    mTextView18.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
                                    android.widget.LinearLayout.LayoutParams mTextView18_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    mTextView18_lp.setMargins(ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                                    mLinearLayout17.addView(mTextView18, mTextView18_lp);
                                }
                                {
                                    TextView mTextView19 = new TextView(mContext);
                                    // Unlike the "--" separator, the rate label has its own id,
                                    // hlTxt, so the caller can change or hide it.
                                    mTextView19.setId(R.id.hlTxt);
                                    mTextView19.setTextColor(ResLoader.getColor(R.color.green_txt_color));
                                    mTextView19.setText("汇率：");
                                    mTextView19.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
                                    android.widget.LinearLayout.LayoutParams mTextView19_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    // The mp_10 left margin separates the label from the converted
                                    // amount. The rate value below has no margin, so it follows
                                    // the label directly.
                                    mTextView19_lp.setMargins(ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                                    mLinearLayout17.addView(mTextView19, mTextView19_lp);
                                }
                                {
                                    TextView mTextView20 = new TextView(mContext);
                                    mTextView20.setId(R.id.rate);
                                    mTextView20.setTextColor(ResLoader.getColor(R.color.green_txt_color));
                                    mTextView20.setText("");
                                    mTextView20.setTextSize(ResLoader.getDim(R.dimen.order_txt_size));
                                    android.widget.LinearLayout.LayoutParams mTextView20_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                    mLinearLayout17.addView(mTextView20, mTextView20_lp);
                                }
                                android.widget.RelativeLayout.LayoutParams mLinearLayout17_lp = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                                // ALIGN_PARENT_RIGHT puts the group on the right, opposite the
                                // amount on the left.
                                mLinearLayout17_lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                // ALIGN_BOTTOM lines up the bottom edge of the smaller-text group
                                // with the bottom edge of the larger amount. This holds only while
                                // the amount view keeps the tradeAmount id and stays a child of
                                // this same RelativeLayout.
                                mLinearLayout17_lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.tradeAmount);
                                mRelativeLayout15.addView(mLinearLayout17, mLinearLayout17_lp);
                            }
                            android.widget.LinearLayout.LayoutParams mRelativeLayout15_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            mLinearLayout09.addView(mRelativeLayout15, mRelativeLayout15_lp);
                        }
                        android.widget.LinearLayout.LayoutParams mLinearLayout09_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // The bottom margin of mp_10 leaves a strip of band colour under the
                        // amount row before the band ends.
                        mLinearLayout09_lp.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10));
                        mLinearLayout08.addView(mLinearLayout09, mLinearLayout09_lp);
                    }
                    android.widget.LinearLayout.LayoutParams mLinearLayout08_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    mLinearLayout07.addView(mLinearLayout08, mLinearLayout08_lp);
                }
                {
                    android.widget.LinearLayout mLinearLayout21 = new android.widget.LinearLayout(mContext);
                    mLinearLayout21.setGravity(Gravity.CENTER_VERTICAL);
                    mLinearLayout21.setOrientation(android.widget.LinearLayout.VERTICAL);
                    {
                        android.widget.LinearLayout mLinearLayout22 = new android.widget.LinearLayout(mContext);
                        mLinearLayout22.setGravity(Gravity.CENTER_VERTICAL);
                        // The input-style background drawable frames the three card fields as one
                        // boxed row, with mp_10 of padding above and below the text.
                        mLinearLayout22.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_sdk_input_bg));
                        mLinearLayout22.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                        mLinearLayout22.setPadding(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_10));
                        {
                            TextView mTextView23 = new TextView(mContext);
                            mTextView23.setId(R.id.bankName);
                            mTextView23.setTextColor(ResLoader.getColor(R.color.input_txt_color));
                            mTextView23.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
                            // Width 0 with weight 1 on each of the three card fields splits the
                            // row evenly, whatever the text length. Margins come off first: on a
                            // 300-wide row, bankName's 5 margin leaves 295, so each field gets
                            // about 98.
                            android.widget.LinearLayout.LayoutParams mTextView23_lp = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LayoutParams.WRAP_CONTENT);
                            mTextView23_lp.setMargins(ResLoader.getDim(R.dimen.mp_5), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                            mTextView23_lp.weight = 1.0f;
                            mLinearLayout22.addView(mTextView23, mTextView23_lp);
                        }
                        {
                            TextView mTextView24 = new TextView(mContext);
                            // LEFT gravity aligns the card type to the start of its third of the
                            // row.
                            mTextView24.setGravity(Gravity.LEFT);
                            mTextView24.setId(R.id.cardType);
                            mTextView24.setTextColor(ResLoader.getColor(R.color.input_txt_color));
                            mTextView24.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
                            android.widget.LinearLayout.LayoutParams mTextView24_lp = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LayoutParams.WRAP_CONTENT);
                            mTextView24_lp.weight = 1.0f;
                            mLinearLayout22.addView(mTextView24, mTextView24_lp);
                        }
                        {
                            TextView mTextView25 = new TextView(mContext);
                            // Card number, bank name and card type all start blank and are filled
                            // through their ids.
                            mTextView25.setId(R.id.cardNo);
                            mTextView25.setTextColor(ResLoader.getColor(R.color.input_txt_color));
                            mTextView25.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
                            android.widget.LinearLayout.LayoutParams mTextView25_lp = new android.widget.LinearLayout.LayoutParams(ResLoader.getDim(0, "dp"), LayoutParams.WRAP_CONTENT);
                            mTextView25_lp.weight = 1.0f;
                            mLinearLayout22.addView(mTextView25, mTextView25_lp);
                        }
                        android.widget.LinearLayout.LayoutParams mLinearLayout22_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        mLinearLayout21.addView(mLinearLayout22, mLinearLayout22_lp);
                    }
                    android.widget.LinearLayout.LayoutParams mLinearLayout21_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // The mp_20 top margin separates the card row from the coloured band, and the
                    // 5dp bottom margin sits above the other-cards link.
                    mLinearLayout21_lp.setMargins(ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(R.dimen.mp_20), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(5, "dp"));
                    mLinearLayout07.addView(mLinearLayout21, mLinearLayout21_lp);
                }
                {
                    Button mButton26 = new Button(mContext);
                    // LEFT gravity and a null background make the button read as a left-aligned
                    // text link, "Use another bank card>>", instead of a framed button.
                    mButton26.setGravity(Gravity.LEFT);
                    mButton26.setId(R.id.useOtherCards);
                    mButton26.setBackgroundDrawable(null);
                    mButton26.setTextColor(ResLoader.getColor(R.color.green_txt_color));
                    mButton26.setText("使用其它银行卡>>");
                    mButton26.setTextSize(ResLoader.getDim(R.dimen.default_txt_size));
                    // A fixed 50dp height gives the link a tap area taller than its single line of
                    // text.
                    android.widget.LinearLayout.LayoutParams mButton26_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(50, "dp"));
                    mButton26_lp.setMargins(ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"));
                    mLinearLayout07.addView(mButton26, mButton26_lp);
                }
                android.widget.LinearLayout.LayoutParams mLinearLayout07_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mLinearLayout06.addView(mLinearLayout07, mLinearLayout07_lp);
            }
            android.widget.LinearLayout.LayoutParams mLinearLayout06_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mLinearLayout00.addView(mLinearLayout06, mLinearLayout06_lp);
        }
        {
            // The bottom block is inset by mp_10 on each side and sits mp_20 below the middle
            // section.
            android.widget.LinearLayout mLinearLayout27 = new android.widget.LinearLayout(mContext);
            mLinearLayout27.setOrientation(android.widget.LinearLayout.VERTICAL);
            {
                Button mButton28 = new Button(mContext);
                mButton28.setId(R.id.nextStep);
                // Only the background gives a disabled look; the button is not disabled here.
                // Enabling it and swapping the drawable are left to whoever handles nextStep.
                mButton28.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_next_btn_disabled_2x));
                mButton28.setTextColor(ResLoader.getColor(R.color.white));
                mButton28.setText("下一步");
                mButton28.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
                android.widget.LinearLayout.LayoutParams mButton28_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResLoader.getDim(R.dimen.next_btn_h));
                mLinearLayout27.addView(mButton28, mButton28_lp);
            }
            {
                TextView mTextView29 = new TextView(mContext);
                mTextView29.setGravity(Gravity.CENTER_HORIZONTAL);
                mTextView29.setTextColor(ResLoader.getColor(R.color.input_txt_color));
                // The tip under the "Next" button comes from the step1_tip string resource, not a
                // literal, and is centred horizontally across the full width.
                mTextView29.setText(ResLoader.getString(R.string.step1_tip));
                mTextView29.setTextSize(ResLoader.getDim(R.dimen.trip_txt_size));
                android.widget.LinearLayout.LayoutParams mTextView29_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mTextView29_lp.setMargins(ResLoader.getDim(0, "dp"), ResLoader.getDim(R.dimen.mp_20), ResLoader.getDim(0, "dp"), ResLoader.getDim(0, "dp"));
                mLinearLayout27.addView(mTextView29, mTextView29_lp);
            }
            android.widget.LinearLayout.LayoutParams mLinearLayout27_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mLinearLayout27_lp.setMargins(ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(R.dimen.mp_20), ResLoader.getDim(R.dimen.mp_10), ResLoader.getDim(0, "dp"));
            mLinearLayout00.addView(mLinearLayout27, mLinearLayout27_lp);
        }

        android.widget.LinearLayout.LayoutParams mLinearLayout00_lp = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The root has no layout params of its own, so the parent that receives it decides its
        // size.
        return mLinearLayout00;
    }

}
