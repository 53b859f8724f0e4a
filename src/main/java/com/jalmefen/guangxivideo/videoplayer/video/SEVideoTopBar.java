/*
 * Top bar with a back button and a video title that slides in and out using the up_in and up_out
 * animations. Becoming VISIBLE schedules a hide 2000 ms later through a Handler, hideTopbarLayout
 * asks for an immediate animated hide, and showTopBarLayout cancels pending hides before sliding
 * in. Once setliveFlag sets liveFlag, the animated show and hide do nothing, while show and hide
 * still work. Back taps go to the registered TopListener.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmefen.guangxivideo.R;

public class SEVideoTopBar extends RelativeLayout implements IViewInterface,View.OnClickListener {

	// 动画
	private Animation mAnimIn;
	private Animation mAnimOut;
	private Context mContext;

	private TextView nameTextView;
	private TextView backTextView;
	private TopListener mTopListener;
	private int showFlag =3;
	boolean flag=false;
	boolean liveFlag=false;
	private Handler mHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == showFlag) {
				 // Only a message carrying Boolean true triggers the hide, and the messages this
				 // class sends always carry true.
				 boolean tag=(Boolean) msg.obj;
				 if(tag){
					 animateHide();
				 }
			}
		}
	};
	
	
	public void setliveFlag(boolean flag){
		liveFlag=flag;
		// Hides the bar with GONE whatever the argument is.
		setVisibility(GONE);
	}
	public void setTopListener(TopListener topListener) {
		mTopListener = topListener;
	}

	public SEVideoTopBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public SEVideoTopBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public SEVideoTopBar(Context context) {
		super(context);
		mContext = context;
		init();
	}

	private void init() {
		mAnimIn = AnimationUtils.loadAnimation(mContext, R.anim.up_in);
		mAnimOut = AnimationUtils.loadAnimation(mContext, R.anim.up_out);

	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContext = getContext();
		// init runs again here, reloading both animations from the context after inflation.
		init();
		initView();
	}

	private void initView() {
		backTextView = (TextView) findViewById(R.id.back_tv);
		backTextView.setOnClickListener(this);
		nameTextView = (TextView) findViewById(R.id.video_name_tv);
	}

	public void setVideoName(String name) {
		if (nameTextView != null)
			nameTextView.setText(name);
	}

	@Override
	public void animateShow() {
		if (!isVisible()&&!liveFlag) {
			// The animation starts before the visibility change so the bar slides in instead of
			// appearing at once.
			startAnimation(mAnimIn);
			setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void animateHide() {
		if (isVisible()&&!liveFlag) {
			startAnimation(mAnimOut);
			// INVISIBLE keeps the bar's space in the layout, unlike hide(), which uses GONE;
			// isVisible treats both as hidden.
			setVisibility(View.INVISIBLE);
		}

	}

	@Override
	public void show() {
		if (!isVisible()) {
			setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void hide() {
		if (isVisible()) {
			setVisibility(View.GONE);
		}

	}

	@Override
	public boolean isVisible() {
		return getVisibility() == View.VISIBLE;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back_tv) {
			if (mTopListener != null) {
				mTopListener.clickBack();
			}
		}
	}
	@Override 
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		if(visibility==View.VISIBLE){
			flag=true;
			// Each change to VISIBLE restarts the auto-hide by queuing another 2000 ms hide.
			hideTopbarLayoutDelayed();
	}else{
		flag=false;
	}
	}
	
	public void hideTopbarLayoutDelayed(){
		Message message=new Message();
		message.what=showFlag;
		message.obj=true;
		mHandler.sendMessageDelayed(message, 2000);
	}
	
	public void hideTopbarLayout(){
		Message message=new Message();
		message.what=showFlag;
		flag=true;
		message.obj=flag;
		// Sent without delay, so the animated hide runs on the handler's next pass rather than
		// inside this call.
		mHandler.sendMessage(message);
	}
	
	public void showTopBarLayout(){
		flag=true;
		// removeMessages matches obj by identity; here and in hideTopbarLayoutDelayed, true is
		// boxed to the same Boolean.TRUE, so every pending hide is removed.
		mHandler.removeMessages(showFlag,flag);
		animateShow();
	}

}
