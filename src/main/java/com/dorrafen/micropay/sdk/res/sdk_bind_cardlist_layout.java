package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

public class sdk_bind_cardlist_layout { 
public  View createView(Context ctx) { 
   LinearLayout _RootView=null;
   LinearLayout title=null;
   RelativeLayout relativeLayout1=null;
   Button back=null;
   TextView yiji=null;
   View line=null;
   TextView tv_card_hint=null;
   ListView bankList=null;
    _RootView=new LinearLayout(ctx);
    LinearLayout.LayoutParams _RootLLayout = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
_RootView.setOrientation(LinearLayout.VERTICAL);
    title=new LinearLayout(ctx);
    title.setId(com.dorrafen.micropay.sdk.R.id.title);
    LinearLayout.LayoutParams _titleLLayout = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(R.dimen.title_h));
title.setBackgroundColor(ResLoader.getColor(R.color.title_bg_color));
title.setOrientation(LinearLayout.VERTICAL);
    relativeLayout1=new RelativeLayout(ctx);
    LinearLayout.LayoutParams _relativeLayout1LayoutParams = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(0.0,"dp"));
_relativeLayout1LayoutParams.weight=(float) 1.0 ;
    back=new Button(ctx);
    back.setId(com.dorrafen.micropay.sdk.R.id.back);
    RelativeLayout.LayoutParams _backLayout = new RelativeLayout.LayoutParams(ResLoader.getDim(R.dimen.title_back_w),ResLoader.getDim(R.dimen.title_back_h));
_backLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
_backLayout.addRule(RelativeLayout.CENTER_VERTICAL); 
back.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.sdk_back_ico));
back.setTextColor(ResLoader.getColor(R.color.white));
_backLayout.setMargins(ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5),ResLoader.getDim(R.dimen.mp_5));
    yiji=new TextView(ctx);
    RelativeLayout.LayoutParams _yijiLayout = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
_yijiLayout.addRule(RelativeLayout.CENTER_IN_PARENT); 
yiji.setTextColor(sdk_colors.white);
yiji.setText("收银台-易极付");
yiji.setTextSize(ResLoader.getDim(R.dimen.title_txt_size));
    line=new View(ctx);
    LinearLayout.LayoutParams _lineLayout = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,ResLoader.getDim(2.0,"dp"));
line.setBackgroundDrawable(ResLoader.getDrawable(R.drawable.new_line_2x)); 
tv_card_hint=new TextView(ctx);
    LinearLayout.LayoutParams _tv_card_hintLLayout = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
tv_card_hint.setTextColor(ResLoader.getColor(R.color.black));
tv_card_hint.setText("请选择银行卡:");
tv_card_hint.setTextSize(ResLoader.getDim(R.dimen.default_edit_text_size));
    bankList=new ListView(ctx);
    bankList.setId(com.dorrafen.micropay.sdk.R.id.bankList);
    LinearLayout.LayoutParams _bankListLayout = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
_bankListLayout.setMargins(ResLoader.getDim(0.0,"dp"),ResLoader.getDim(20.0,"dp"),ResLoader.getDim(0.0,"dp"),ResLoader.getDim(0.0,"dp")); 
    title.setLayoutParams(_titleLLayout);
    relativeLayout1.setLayoutParams(_relativeLayout1LayoutParams);
    back.setLayoutParams(_backLayout);
    yiji.setLayoutParams(_yijiLayout);
    relativeLayout1.addView(back);
    relativeLayout1.addView(yiji);
    title.addView(relativeLayout1);
    line.setLayoutParams(_lineLayout);
    title.addView(line);
    tv_card_hint.setLayoutParams(_tv_card_hintLLayout);
    _RootView.addView(title);
    _RootView.addView(tv_card_hint);
    bankList.setLayoutParams(_bankListLayout);
    _RootView.addView(bankList);
 return _RootView;
} 
}
