/*
 * Walks a user through password recovery in three panels that replace one another: enter an
 * account, answer a security question fetched from the server, then set a new password. Button
 * clicks move forward, and onBackPressed moves back one panel. Each server call goes through
 * BaseActivity's request with a message code. The matching API call runs in doInBackground, and
 * onSuccess posts the result to mHandler, which sends it to a check method. That check updates the
 * panels or finishes. The account, question, answer and new password are kept in fields because
 * doInBackground reads them, so each must be set before the request that sends it.
 */
package com.jalmefen.guangxivideo.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.api.UserApi;
import com.jalmefen.guangxivideo.bean.CodeAndQuestonResult;
import com.jalmefen.guangxivideo.bean.GetPasswordQuestionResult;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.StringUtil;
import com.jalmefen.guangxivideo.utils.ValidateUtil;
import com.sd.core.network.http.HttpException;

/**
 * 忘记密码界面
 *
 */
public class ForgetPassowordActivity extends BaseActivity implements View.OnClickListener{

	private Context context;
	private TextView backTitle;
	private ImageButton backButton;
	
	private EditText accountEditText;//账号文本框
	private Button nextButton1;
	
	private TextView accountTextView1;
	private TextView accountTextView2;
	private TextView questionTextView;
	private EditText answerEditText;
	private Button nextButton2;
	
	private EditText newCodeInputEditText;
	private EditText confirmCodeInputEdittext;
	private Button confirmButton;//完成按钮
	
	private ScrollView inputAccountLayout;
	private ScrollView inputQSLayout;
	private ScrollView inputPasswordLayout;
	
	private UserApi  userApi;
	/**
	 * Set when the first step is clicked and read by doInBackground for both server calls.
	 */
	private String userAccount;//用户账号
	private String questionAnswer;
	private String tips;
	private String newCode;//新密码
	private String confirmCode;//确认密码
	/**
	 * Filled only from a successful question response; it is sent back with the answer in the
	 * reset call.
	 */
	private String question;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password_layout);
		
		context = this;
		userApi = new UserApi(context);
		initView();
	}

	private void initView() {
		backButton =(ImageButton) findViewById(R.id.back_arrow);
		backTitle = (TextView) findViewById(R.id.forget_code_title);
		backButton.setOnClickListener(this);
		backTitle.setOnClickListener(this);
		
		inputAccountLayout = (ScrollView) findViewById(R.id.input_account_layout);
		accountEditText = (EditText) findViewById(R.id.your_account_edittext);
		nextButton1 = (Button) findViewById(R.id.next_step1);
		nextButton1.setOnClickListener(this);
		
		inputQSLayout = (ScrollView) findViewById(R.id.input_answer_layout);
		accountTextView1 = (TextView) findViewById(R.id.account_textview1);
		questionTextView = (TextView) findViewById(R.id.question_textview);
		answerEditText = (EditText) findViewById(R.id.answer_intput_edittext);
		nextButton2 = (Button) findViewById(R.id.next_step2);
		nextButton2.setOnClickListener(this);
		
		inputPasswordLayout =(ScrollView) findViewById(R.id.input_newcode_layout);
		accountTextView2 = (TextView) findViewById(R.id.account_textview2);
		newCodeInputEditText = (EditText) findViewById(R.id.new_code_input_edittext);
		confirmCodeInputEdittext = (EditText) findViewById(R.id.confirm_code_input_edittext);
		confirmButton = (Button) findViewById(R.id.done);
		confirmButton.setOnClickListener(this);
	}
	
	
	/**
	 * Receives what onSuccess posts: the request code as what and the response as obj. Each of the
	 * two codes is routed to its result check, and any other code is ignored.
	 */
	private Handler  mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case Constant.MSG_GET_PASSWORD_BACK:
				checkModifyUserCode((CodeAndQuestonResult) msg.obj);
				break;
				
			case Constant.MSG_GET_PASSWORD_QUESTION:
				checkGetQuestionAnswer((CodeAndQuestonResult) msg.obj);
				break;
				
			default:
				break;
			}
		}
	};
	
	
	/**
	 * Handles the reset response: a null result means the network failed. On success it shows the
	 * server's message and closes the screen. On failure it shows the server's message, or a fixed
	 * failure text when that message is empty.
	 */
	protected void checkModifyUserCode(CodeAndQuestonResult obj) {
		 
		if (obj == null) {
			Toast.makeText(context, "网络连接错误！", Toast.LENGTH_LONG).show();
		} else {
			if (obj.getIs_success()) {
				 
				Toast.makeText(context, obj.getMessage(), Toast.LENGTH_LONG).show();
				finish();
				
			} else {
				
				if(!StringUtil.empty(obj.getMessage())){
					Toast.makeText(context, obj.getMessage(), Toast.LENGTH_LONG).show();
				}else{
					Toast.makeText(context, "修改用户密码失败!", Toast.LENGTH_LONG).show();
				}
				 
			}
		}
	}

	/**
	 * On success with data, stores the question and switches from the account panel to the
	 * question panel. On success without data, it shows the server's message. A failed or null
	 * result only shows a toast, and the account panel stays.
	 */
	protected void checkGetQuestionAnswer(CodeAndQuestonResult obj) {

		if (obj == null) {
			Toast.makeText(context, "网络连接错误！", Toast.LENGTH_LONG).show();
		} else {
			if (obj.getIs_success()) {
				GetPasswordQuestionResult temp = obj.getData();
				if (temp != null) {
					this.question = temp.getQuestion();
					accountTextView1.setText(this.userAccount);
                     questionTextView.setText(question);
					inputAccountLayout.setVisibility(View.GONE);
					inputQSLayout.setVisibility(View.VISIBLE);
					inputPasswordLayout.setVisibility(View.GONE);
				} else {
					Toast.makeText(context, obj.getMessage(), Toast.LENGTH_LONG)
							.show();
				}
			} else {
				Toast.makeText(context, "获取用户密码问题失败！", Toast.LENGTH_LONG).show();
			}
		}

	}

	@Override
	public void onBackPressed() {
		
		// Steps back one panel: password to question, question to account. Only from the account
		// panel does the screen actually close. If no panel is visible, the press is ignored.
		if(inputPasswordLayout.getVisibility() == View.VISIBLE){
			inputAccountLayout.setVisibility(View.GONE);
			inputQSLayout.setVisibility(View.VISIBLE);
			inputPasswordLayout.setVisibility(View.GONE);
		} else if(inputQSLayout.getVisibility()== View.VISIBLE){
			inputAccountLayout.setVisibility(View.VISIBLE);
			inputQSLayout.setVisibility(View.GONE);
			inputPasswordLayout.setVisibility(View.GONE);
		}else if (inputAccountLayout.getVisibility()== View.VISIBLE) {
			super.onBackPressed();
		}
		
	}
	
	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.back_arrow:
		case R.id.forget_code_title:
			
			// The back arrow and the title both act like the system back key, so they step back
			// through the panels rather than closing at once.
			onBackPressed();
			
			break;
		case R.id.next_step1:
			userAccount = accountEditText.getText().toString();
			// The account is copied to the question panel before validation, so it shows there
			// even if the request is never sent.
			accountTextView1.setText(userAccount);
			if(!TextUtils.isEmpty(userAccount)){
				
				// Only a mobile number or an email passes; anything else gets a toast and no
				// request is made.
				if(ValidateUtil.isMobile(userAccount)||ValidateUtil.isEmail(userAccount)){
					request(Constant.MSG_GET_PASSWORD_QUESTION, true);
				}else{
					Toast.makeText(context, "账号必须是手机号或邮箱！", Toast.LENGTH_LONG).show();
				}
				
			}else{
				tips = "输入您的账号!";
				Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
			}
			
			break;
			
		case R.id.next_step2:
			nextStepTwo();
			break;
		case R.id.done:
		    
			nextStepThree();
			break;
		default:
			break;
		}
		
	}

	/**
	 * Switches to the question panel using whatever question is already stored, without asking the
	 * server.
	 */
	public void nextStepOne(){
		userAccount = accountEditText.getText().toString();//账号
		
		if(!TextUtils.isEmpty(userAccount)){
			accountTextView1.setText(userAccount);
			questionTextView.setText(question);
			inputAccountLayout.setVisibility(View.GONE);
			inputQSLayout.setVisibility(View.VISIBLE);
			inputPasswordLayout.setVisibility(View.GONE);
		}else{
			tips = "输入您的账号!";
			Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Only requires a non-empty answer. Nothing is checked against the server here; the answer is
	 * first sent with the new password in step three.
	 */
	public void nextStepTwo(){
		String tempAnswer = answerEditText.getText().toString();//答案
		
		if(!TextUtils.isEmpty(tempAnswer)){
			// 答案随新密码交给服务器核对
			questionAnswer = answerEditText.getText().toString();
			accountTextView2.setText(userAccount);
			inputAccountLayout.setVisibility(View.GONE);
			inputQSLayout.setVisibility(View.GONE);
			inputPasswordLayout.setVisibility(View.VISIBLE);
			
		}else{
			tips ="输入答案!";
			Toast.makeText(context,tips, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	public void nextStepThree(){
		tips = "";
		newCode = newCodeInputEditText.getText().toString();//新密码
		confirmCode = confirmCodeInputEdittext.getText().toString();//确认密码
			// The checks run in order, and the first match wins: new password missing,
			// confirmation missing, both missing, mismatch, then length. For example, "abc12"
			// twice passes the match check but is rejected as shorter than 6, while "abc123" twice
			// sends the reset request.
			if(TextUtils.isEmpty(newCode)&&!TextUtils.isEmpty(confirmCode)){
				tips = "请输入新密码！"; 
			 	Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
			}else if(!TextUtils.isEmpty(newCode)&&TextUtils.isEmpty(confirmCode)){
				tips = "请再次输入密码！";
				Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(newCode)&&TextUtils.isEmpty(confirmCode)){
				tips = "请输入新密码和确认密码!";
				Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
			}else if(!TextUtils.isEmpty(newCode)&&!TextUtils.isEmpty(confirmCode)&&!newCode.equals(confirmCode)){
				tips = "两次输入密码不一致！";
				Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
			}else if(newCode.length() >= 6&&newCode.length() >= 6&&confirmCode.length() >=6
					&&confirmCode.length()>=6){
				request(Constant.MSG_GET_PASSWORD_BACK,true);
			}else{
				Toast.makeText(context, "密码最少为6位！", Toast.LENGTH_LONG).show();
			}
	}

	 
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object object = null;
		
		if (requestCode == Constant.MSG_GET_PASSWORD_BACK) {
			object = this.userApi.findCodeBack(userAccount, newCode, question, questionAnswer);
		} else if (requestCode == Constant.MSG_GET_PASSWORD_QUESTION) {
			object = this.userApi.getCodeQuestion(userAccount);
		}  else {
			return super.doInBackground(requestCode);
		}
		return object;
	}

	@Override
	public void onSuccess(int requestCode, Object obj) {
		
		// Posting through mHandler, rather than calling the checks directly, makes the panel and
		// toast updates run on the handler's looper thread.
		mHandler.obtainMessage(requestCode, obj).sendToTarget();
		
		super.onSuccess(requestCode, obj);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
	}
	 

}
