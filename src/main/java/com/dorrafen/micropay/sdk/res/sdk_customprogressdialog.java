/*
 * Builds the loading indicator's view in code: a vertical, horizontally centred LinearLayout
 * holding a spinning ProgressBar above a white "请稍候" label. Colors and sizes come from ResLoader,
 * which takes R.color ids and numeric dp/sp values.
 */
package com.dorrafen.micropay.sdk.res;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorrafen.micropay.payplugin.res.ResLoader;
import com.dorrafen.micropay.sdk.R;

public class sdk_customprogressdialog { 
/**
 * Each call builds a new view tree from the given Context, so no view is shared between dialogs.
 */
public  View createView(Context ctx) { 
   LinearLayout _RootView=null;
   ProgressBar loading_pb=null;
   TextView loadingmsg=null;
    _RootView=new LinearLayout(ctx);
    LinearLayout.LayoutParams _RootLLayout = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT,android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
_RootView.setGravity(Gravity.CENTER_HORIZONTAL);
_RootView.setBackgroundColor(ResLoader.getColor(R.color.transparent));
_RootView.setOrientation(LinearLayout.VERTICAL);
    loading_pb=new ProgressBar(ctx);
    LinearLayout.LayoutParams _loading_pbLLayout = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
// Only the top margin is set, 10dp, to space the spinner from the top edge.
_loading_pbLLayout.setMargins(ResLoader.getDim(0.0,"dp"),ResLoader.getDim(10.0,"dp"),ResLoader.getDim(0.0,"dp"),ResLoader.getDim(0.0,"dp")); 
loadingmsg=new TextView(ctx);
// The fixed id lets a caller find this label with findViewById and replace the default text.
loadingmsg.setId(com.dorrafen.micropay.sdk.R.id.id_tv_loadingmsg);
    LinearLayout.LayoutParams _loadingmsgLayout = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
loadingmsg.setTextColor(ResLoader.getColor(R.color.white));
loadingmsg.setText("请稍候");
loadingmsg.setTextSize(ResLoader.getDim(20.0,"sp"));
_loadingmsgLayout.setMargins(ResLoader.getDim(10.0,"dp"),ResLoader.getDim(15.0,"dp"),ResLoader.getDim(10.0,"dp"),ResLoader.getDim(10.0,"dp"));
// Each child gets its LinearLayout params before addView, so its margins apply inside the vertical
// layout.
loading_pb.setLayoutParams(_loading_pbLLayout);
    _RootView.addView(loading_pb);
    loadingmsg.setLayoutParams(_loadingmsgLayout);
    _RootView.addView(loadingmsg);
 return _RootView;
} 
}
