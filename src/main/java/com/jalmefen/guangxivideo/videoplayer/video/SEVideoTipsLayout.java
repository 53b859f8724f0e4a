/*
 * Shows buffering feedback as a loading image, a download-rate text and a load-percent text, each
 * switched on and off separately by the host player layout. hideTipsLayout asks a Handler to hide
 * the whole layout 2000 ms later, and the handler hides it only if it is still visible when the
 * message arrives. flag mirrors visibility through onVisibilityChanged. The text and visibility
 * setters use views found in onFinishInflate, so they need inflation to have finished.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;

@SuppressLint("NewApi")
public class SEVideoTipsLayout extends LinearLayout implements IViewInterface{
	private TextView downloadRateTv;
	private TextView loadRateTv;
	private ImageView loadImage;
	private Context mContext;
	private int showFlag = 1;
	boolean flag=false;
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
				// Visibility is checked at delivery time, so a layout already hidden during the
				// delay is left as it is.
				if (msg.what == showFlag&&getVisibility()==VISIBLE) {
						setVisibility(GONE);
				}
		}
	};
	
	
	public SEVideoTipsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public SEVideoTipsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public SEVideoTipsLayout(Context context) {
		super(context);
		mContext = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContext = getContext();
		initView();
	}
	private void initView() {
		downloadRateTv=(TextView) findViewById(R.id.download_rate);
		loadRateTv= (TextView) findViewById(R.id.load_rate);
		loadImage=(ImageView) findViewById(R.id.load_tips);
	
	}

	public void setDownloadRateTvVisible(boolean isVisible) {
		downloadRateTv.setVisibility(isVisible ? View.VISIBLE:View.GONE);
	}
	
	public void setLoadRateTvVisible(boolean isVisible) {
		loadRateTv.setVisibility(isVisible ? View.VISIBLE:View.GONE);
	}
	
	public void setLoadImageVisibility(boolean isVisible){
		loadImage.setVisibility(isVisible ? View.VISIBLE:View.GONE);
	}
	
	public void setTipsText(String text) {

	}

	public void setLoadRateText(String text) {
		loadRateTv.setText(text);
	}

	public void setDownloadRateText(String text) {
		downloadRateTv.setText(text);
	}

	@Override
	public void animateShow() {
		
	}

	@Override
	public void animateHide() {
		
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
		
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
		
	}

	@Override
	public boolean isVisible() {
		return false;
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		// visibility belongs to changedView, which may be an ancestor, so flag follows whichever
		// view in the chain changed last.
		if(visibility==View.VISIBLE){
				flag=true;
		}else{
			flag=false;
		}
	}
	
	
	public void hideTipsLayout(){
		Message message=new Message();
		message.what=showFlag;
		message.obj=flag;
		// Each call queues its own delayed message and none are removed, so repeated calls only
		// repeat the same hide.
		mHandler.sendMessageDelayed(message, 2000);
	}
	
}
