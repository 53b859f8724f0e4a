/*
 * Shows a share panel and posts the content received through the launching intent to one of four
 * ShareSDK platforms: QZone, Wechat, WechatMoments or SinaWeibo. onCreate binds the views, starts
 * the SDK and reads the intent extras, then wires every button to onClick. onClick either calls
 * the matching share method or finishes. Each share method fills that platform's ShareParams from
 * the four content fields and registers this activity as listener. The listener callbacks pass the
 * outcome through UIHandler to handleMessage, which toasts the result and closes the panel.
 */
package com.jalmefen.guangxivideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.InfoMessage;

import java.util.HashMap;

public class SharedActivity extends Activity implements View.OnClickListener, PlatformActionListener, Handler.Callback{
	/**
	 * Content to share, filled once in initData from the intent extras; any of them is null when
	 * the caller left that extra out.
	 */
	private String shareTitle;
	private String shareText;
	private String shareUrl;
	private String shareImageUrl;
	/**
	 * Intent extra keys a caller must use to pass the title, description, link and image address
	 * that initData reads.
	 */
	public static final String CURRENT_PLAY_NAME = "currentPlayName";
	public static final String CURRENT_PLAY_DETAIL = "currentPlayDetail";
	public static final String CURRENT_PLAY_URL = "currentPlayUrl";
	public static final String CURRENT_PLAY_IMG ="currentPlayImg";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initAddOnClickListener, since the listener step dereferences
		// the views it looks up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share_panel_layout);
		initView();
		initData();
		initAddOnClickListener();
	}
	
	private void initData() {
		// The SDK is initialised here, before any share method calls ShareSDK.getPlatform.
		ShareSDK.initSDK(this);
		// Content to share is passed in by the caller through the intent
		Intent intent = getIntent();
		shareTitle = intent.getStringExtra(CURRENT_PLAY_NAME);
		shareText = intent.getStringExtra(CURRENT_PLAY_DETAIL);
		shareUrl = intent.getStringExtra(CURRENT_PLAY_URL);
		shareImageUrl = intent.getStringExtra(CURRENT_PLAY_IMG);
		System.out.println("#######  ShareSDK.getSDKVersionCode()="+ShareSDK.getSDKVersionCode());
		System.out.println("#######  ShareSDK.getSDKVersionName()="+ShareSDK.getSDKVersionName());
		System.out.println("#######  ShareSDK debugable="+ShareSDK.isDebug());
		System.out.println("#######  shareTitle="+shareTitle);
		System.out.println("#######  shareText="+shareText);
		System.out.println("#######  shareUrl="+shareUrl);
		System.out.println("#######  shareImageUrl="+shareImageUrl);
	}
	
	private Button shareCancel;
	private TextView shareQZone;
	private TextView shareWChat;
	private TextView shareWxFriend;
	private TextView shareSinaWeibo;
	private LinearLayout lyCancel;

	private void initView() {
		shareCancel = (Button) this.findViewById(R.id.share_cancel);
		shareQZone = (TextView)findViewById(R.id.linearLayout_qzone);
		shareWChat = (TextView)findViewById(R.id.linearLayout_wechat);
		shareWxFriend = (TextView)findViewById(R.id.LinearLayout_friend);
		shareSinaWeibo =(TextView) findViewById(R.id.LinearLayout_sinaweibo);
		lyCancel = (LinearLayout) findViewById(R.id.ly_cancel);
	}
	private void initAddOnClickListener() {
		shareCancel.setOnClickListener(this);
		shareQZone.setOnClickListener(this);
		shareWChat.setOnClickListener(this);
		shareWxFriend.setOnClickListener(this);
		shareSinaWeibo.setOnClickListener(this);
		lyCancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Both the cancel button and the surrounding cancel layout only close the panel; the four
		// platform entries each start a share.
		switch(v.getId()) {
		case R.id.ly_cancel:
		    finish();
			break;
		case R.id.linearLayout_qzone:
			shareQZone();
			break;
		case R.id.linearLayout_wechat:
			shareWChat();
			break;
		case R.id.LinearLayout_friend:
			shareCircleFriend();
			break;
		case R.id.LinearLayout_sinaweibo:
			shareSinaWeibo();
			break;
		case R.id.share_cancel:
			finish();
			break;
		}
	}
	

	// QQ Zone
	private void shareQZone() {
		Platform qZone = ShareSDK.getPlatform(this, QZone.NAME);
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setShareType(6);
		// Title and text are set only when non-empty, so missing extras leave those params unset;
		// the image address is passed as it is, even when null.
		if(!TextUtils.isEmpty(shareTitle)) {
			sp.setTitle(shareTitle);
		}
		if(!TextUtils.isEmpty(shareText)) {
			sp.setText(shareText);
		}
		
		sp.setTitleUrl("http://www.vendor.example");
		sp.setImageUrl(shareImageUrl);
		qZone.setPlatformActionListener(this);
		qZone.share(sp);
	}
		
	private void shareWChat() {
		Platform wechat = ShareSDK.getPlatform(this,Wechat.NAME);
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(6);
		if(!TextUtils.isEmpty(shareTitle)) {
			sp.setTitle(shareTitle);
		}
		// Unlike the QZone and moments methods, text and url are set here even when empty or null.
		sp.setText(shareText);
		sp.setImageData(null);
		sp.setImageUrl(shareImageUrl);
		sp.setImagePath("");
		sp.setUrl(shareUrl);
		wechat.setPlatformActionListener(this);
		wechat.share(sp);
	}

	private void shareCircleFriend() {
		Platform circle = ShareSDK.getPlatform(this, WechatMoments.NAME);
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(6);
		if(!TextUtils.isEmpty(shareTitle)) {
			sp.setTitle(shareTitle);
		}
		if(!TextUtils.isEmpty(shareText)) {
			sp.setText(shareText);
		}
		sp.setImageData(null);
		sp.setImageUrl(shareImageUrl);
		sp.setImagePath("");
		sp.setUrl(shareUrl);
		circle.setPlatformActionListener(this);
		circle.share(sp);
	}

	private void shareSinaWeibo() {
		Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		// No title or link is set for this platform; only text and image go into the post.
		sp.setShareType(4);
		sp.setText(shareText);
		sp.setImageUrl(shareImageUrl);
		sp.setImagePath("");
		weibo.setPlatformActionListener(this);
		weibo.share(sp);
	}
	
	/**
	 * arg1 carries the outcome, 1 for complete, 2 for error and 3 for cancel, and arg2 carries the
	 * platform action. Sending through UIHandler with this activity as callback lets
	 * handleMessage, not the listener, react to the outcome.
	 */
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> arg2) {
		Message msg = new Message();
		msg.arg1 = 1;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}

	/**
	 * The error is printed and, unlike the other two callbacks, no platform is attached to the
	 * message.
	 */
	public void onError(Platform plat, int action, Throwable t) {
		t.printStackTrace();
		Message msg = new Message();
		msg.arg1 = 2;
		msg.arg2 = action;
		UIHandler.sendMessage(msg, this);
	}

	public void onCancel(Platform plat, int action) {
		Message msg = new Message();
		msg.arg1 = 3;
		msg.arg2 = action;
		msg.obj = plat;
		UIHandler.sendMessage(msg, this);
	}
	
	/**
	 * Maps a Platform action code to a readable name, for example 7 to ACTION_TIMELINE; any code
	 * without a case returns UNKNOWN.
	 */
	public static String actionToString(int action) {
		switch (action) {
		case Platform.ACTION_SHARE:
			return "ACTION_SHARE";
		case 1:
			return "ACTION_AUTHORIZING";
		case 2:
			return "ACTION_GETTING_FRIEND_LIST";
		case 6:
			return "ACTION_FOLLOWING_USER";
		case 5:
			return "ACTION_SENDING_DIRECT_MESSAGE";
		case 7:
			return "ACTION_TIMELINE";
		case 8:
			return "ACTION_USER_INFOR";
		}
		return "UNKNOWN";
	}

	protected void onDestroy() {
		// Runs whichever way the panel was closed, whether after a share result or after a cancel
		// tap.
		super.onDestroy();
		// Reset the share flag
		Constant.shareFlag = false;
	}

	public boolean handleMessage(Message msg) {
		// In each listed outcome the action name computed here is replaced by a fixed success,
		// failure or cancelled message, so the toast text comes from the case and not from the
		// action.
		String expName = actionToString(msg.arg2);
		switch (msg.arg1) {
		case 1: { // success
			expName = "分享成功";
			InfoMessage.showMessage(this, expName);
			break;
		}
		case 2: { // failure
			expName = "分享失败";
			InfoMessage.showMessage(this, expName);
			break;
		}
		case 3: { // cancelled
			expName = "分享已取消";
			InfoMessage.showMessage(this, expName);
			break;
		}
		}
		// Close the share panel once the share has finished
		finish();
		// Returning false reports the message as not consumed by this callback.
		return false;
	}
}
