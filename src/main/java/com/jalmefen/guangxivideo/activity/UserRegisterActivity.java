/*
 * Runs a two-step sign-up: the first layout collects account, password and confirmation, and the
 * second a security question chosen on a wheel plus its answer. nextProtocol validates step one
 * and swaps the layouts; the register button validates the answer and calls request with the
 * register code. doInBackground turns each request code into a UserApi call using the fields
 * stored earlier. onSuccess forwards the result to handler, which dispatches on the same code. A
 * successful register triggers a login request with the same credentials, and a successful login
 * updates Session and preferences, broadcasts LoginActivity.CLOSE_ACTION and finishes.
 */
package com.jalmefen.guangxivideo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.api.UserApi;
import com.jalmefen.guangxivideo.bean.UserLoginResult;
import com.jalmefen.guangxivideo.bean.UserRegisterResult;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.PreferenceUtils;
import com.jalmefen.guangxivideo.utils.Session;
import com.jalmefen.guangxivideo.utils.ValidateUtil;
import com.jalmefen.guangxivideo.view.ArrayWheelAdapter;
import com.jalmefen.guangxivideo.view.WheelView;
import com.sd.core.network.http.HttpException;

public class UserRegisterActivity extends BaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private Button registerButton, nextButton;
	/**
	 * Starts true, so step one passes the agreement check until the checkbox is unchecked.
	 */
	private boolean agreeProtocol = true;
	/**
	 * Form values copied from the views by nextProtocol and onClick; doInBackground reads them, so
	 * they must be set before request is called. tips holds the last step-one error text.
	 */
	private String userName, userPassword, userConfirmPassword, registerQuestion,
			questionAnswer, tips = "";
	private UserApi userApi;
	/** 控件 */
	private EditText accountEditText, passwordEditText, passwordConfirmText,
			answerInputEditText;
	private TextView protocolTextView;
	private CheckBox checkBox;
	private Context context;
	private ScrollView scrollView;
	private WheelView wheelView;
	private ImageButton backArrow;
	private LinearLayout registerInfoLayout, registerQuestionLayout;

	/**
	 * Created on the thread that builds the activity, so the result checks run there and can show
	 * toasts; msg.what is the request code and msg.obj the API result, which may be null.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what) {
			case Constant.MSG_GET_USER_REGISTER:
				UserRegisterResult registerResult = (UserRegisterResult) msg.obj;
				checkRegisterResult(registerResult);
				break;
			case Constant.MSG_GET_USER_LOGIN:
				UserLoginResult loginResult = (UserLoginResult)msg.obj;
				checkLoginResult(loginResult);
				break;
				
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Question texts for the wheel; the selected index picks the question sent at registration.
	 */
	private String[] questions = {"您的出生地?","您配偶的生日是?","您母亲的生日是?","您父亲的生日是?","您小学校名是?"};
	  
	private void checkRegisterResult(UserRegisterResult registerResult) {
		// A null result is reported as a network error, and a failed register shows the server
		// message only when it is non-empty.
		if (registerResult == null) {
			Toast.makeText(context, "网络连接错误", Toast.LENGTH_LONG).show();
		} else {

			
			String registerTips = registerResult.getMessage();
			
			if (registerResult.getIs_success()) {
				Toast.makeText(context, "用户注册成功", Toast.LENGTH_LONG).show();
				
				// Logs the new account in right away, reusing the userName and userPassword still
				// held from step one.
				request(Constant.MSG_GET_USER_LOGIN,true);
				
			} else {
				if (!TextUtils.isEmpty(registerTips)) {
					Toast.makeText(context, registerTips, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}
	
	private void checkLoginResult(UserLoginResult loginResult) {
		if (loginResult == null) {
			Toast.makeText(context, "网络连接错误", Toast.LENGTH_LONG).show();
		} else {

			String loginTips = loginResult.getMessage();
			
			if (loginResult.getIs_success()) {
				// On success the account name goes into Session and into preferences under
				// account, with is_login set true, before the broadcast carrying what 136 is sent.
				Session.getInstance().setLogined(true);
				Session.getInstance().setUserName(userName);
				PreferenceUtils.setPrefString(this, "account", userName);
				PreferenceUtils.setPrefBoolean(this, "is_login", true);
				Intent intent = new Intent(LoginActivity.CLOSE_ACTION);
				intent.putExtra("what", 136);
				sendBroadcast(intent);
				finish();
			} else {
				// A failed login clears the session's logged-in flag and user code.
				Session.getInstance().setLogined(false);
				Session.getInstance().setUserCode("");
				if (!TextUtils.isEmpty(loginTips)) {
					Toast.makeText(context, loginTips, Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_layout);
		userApi = new UserApi(this);
		context = this;
		protocolTextView = (TextView) findViewById(R.id.protocol);
		// Colors and underlines the protocol text through its Paint; tapping it opens WebActivity
		// with the protocol URL.
		protocolTextView.getPaint().setColor(
				getResources().getColor(R.color.protocol_color));
		protocolTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		protocolTextView.setOnClickListener(this);
		registerInfoLayout = (LinearLayout) findViewById(R.id.input_register_info);
		registerQuestionLayout = (LinearLayout) findViewById(R.id.register_confirm_layout);

		// 控件处理
		accountEditText = (EditText) findViewById(R.id.register_username);
		passwordEditText = (EditText) findViewById(R.id.register_userpwd);
		passwordConfirmText = (EditText) findViewById(R.id.confirm_register_userpwd);
		nextButton = (Button) findViewById(R.id.next_button);
		nextButton.setOnClickListener(this);


		answerInputEditText = (EditText) findViewById(R.id.answer_input);
		
		registerButton = (Button) findViewById(R.id.register_button);
		registerButton.setOnClickListener(this);

		checkBox = (CheckBox) findViewById(R.id.check);
		checkBox.setOnCheckedChangeListener(this);
		scrollView = (ScrollView) findViewById(R.id.scrollview);
		backArrow = (ImageButton) findViewById(R.id.back_arrow);
		backArrow.setOnClickListener(this);
		wheelView = (WheelView) findViewById(R.id.question_wheel);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(questions));
		wheelView.setCyclic(true);
		wheelView.setLabel("");
		// Starts the cyclic wheel at index 5 / 2 = 2, the third question, with five rows visible.
		wheelView.setCurrentItem(questions.length / 2);
		wheelView.setVisibleItems(5);
		wheelView.TEXT_SIZE = 36;
	}

	public void closeKeyBoard() {
		// peekDecorView returns null before the window has a decor view, and then nothing is
		// hidden.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_button:
			// The wheel index maps straight into questions, so the adapter must hold this same
			// array.
			registerQuestion = questions[wheelView.getCurrentItem()];
			questionAnswer = answerInputEditText.getText().toString();
			// Whitespace-only answers count as empty, and answers containing &, %, =, < or >, such
			// as "a=b", are rejected before any request.
			if (TextUtils.isEmpty(questionAnswer) || questionAnswer.trim().length()<=0) {
				Toast.makeText(context, "答案不能为空！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(questionAnswer.contains("&")||questionAnswer.contains("%")||questionAnswer.contains("=")||questionAnswer.contains("<")||questionAnswer.contains(">")){
				Toast.makeText(context, "不能使用特殊字符！", Toast.LENGTH_SHORT).show();
				return;
			}
			request(Constant.MSG_GET_USER_REGISTER, true);
			break;
		case R.id.back_arrow:
			returnBack();
			break;
		case R.id.protocol:
			Intent intent = new Intent(this,WebActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("product_path", Constant.URL_USER_REGISTER_PROTOCOL);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.next_button:
			// tips is cleared first because the agreement check appends to it.
			tips = "";
			nextProtocol();
			break;
		}
	}

	private void returnBack(){
		// On step two, back returns to step one instead of leaving; otherwise the default back
		// behaviour runs. The back arrow and the system back key both end up here.
		if (registerInfoLayout.getVisibility() == View.GONE && registerQuestionLayout.getVisibility() == View.VISIBLE) {
			registerInfoLayout.setVisibility(View.VISIBLE);
			registerQuestionLayout.setVisibility(View.GONE);
		}else{
			super.onBackPressed();
		}
	}
	
	private void nextProtocol() {
		userName = accountEditText.getText().toString();
		userPassword = passwordEditText.getText().toString();
		userConfirmPassword = passwordConfirmText.getText().toString();
		// Checks run in order and stop at the first failure: empty account, an account that is
		// neither a mobile number nor an email, empty password, empty confirmation, mismatch, then
		// length.
		if (TextUtils.isEmpty(userName)) {
			tips = "用户名为空！";
			Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
			return;
		} else if (!ValidateUtil.isMobile(userName)
				&& !ValidateUtil.isEmail(userName)) {
			Toast.makeText(context, "账号必须是手机号或邮箱！", Toast.LENGTH_LONG).show();
			return;
		}
		if (TextUtils.isEmpty(userPassword)) {
			tips = "密码不能为空！";
			Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
			return;
		} else if (TextUtils.isEmpty(userConfirmPassword)) {
			tips = "确认密码不能为空!";
			Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
			return;
		} else if (!TextUtils.isEmpty(userConfirmPassword)
				&& !TextUtils.isEmpty(userPassword)
				&& !userConfirmPassword.equals(userPassword)) {
			tips = "两次输入密码不一致！";
			Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
			return;
		}
		// Length is tested after equality, so "abc12" typed twice gets past the mismatch check and
		// then fails the six-character minimum.
		if (userConfirmPassword.length() < 6 || userPassword.length() < 6) {
			Toast.makeText(context, "密码最少为6位！", Toast.LENGTH_LONG).show();
			return;
		}
		if (!agreeProtocol) {
			tips += "请同意微电视协议？";
			Toast.makeText(context, tips, Toast.LENGTH_LONG).show();
			return;
		} else {
			// Switch to the security question step
			registerInfoLayout.setVisibility(View.GONE);
			registerQuestionLayout.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		agreeProtocol = isChecked;
		// Unchecking disables the next button as well as clearing agreeProtocol.
		nextButton.setEnabled(isChecked);
	}

	public void onBackPressed() {
		returnBack();
	}

	public Object doInBackground(int requestCode) throws HttpException {
		// Codes other than register and login fall through to BaseActivity's doInBackground.
		switch (requestCode) {
		case Constant.MSG_GET_USER_REGISTER:
			return userApi.userRegister(userName, userPassword, registerQuestion, questionAnswer);

		case Constant.MSG_GET_USER_LOGIN:
			return userApi.userLogin(userName, userPassword);
		}

		return super.doInBackground(requestCode);
	}

	public void onSuccess(int requestCode, Object result) {
		// The result is posted to handler with the request code as what, so checkRegisterResult or
		// checkLoginResult runs later from the handler's queue, not inside this call.
		handler.obtainMessage(requestCode, result).sendToTarget();
		super.onSuccess(requestCode, result);
	}

	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
	}
}
