/*
 * Signs a user in with an account and password, then records the outcome in Session and in
 * preferences. A tap on the login button runs login, which checks the fields and calls request
 * with MSG_GET_USER_LOGIN. The base class answers that code through doInBackground, which calls
 * userApi.userLogin with the stored account and password, and through onSuccess, which posts the
 * result to handler so that checkLoginResult applies it. A broadcast on CLOSE_ACTION can also
 * close the screen; its receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.jalmefen.guangxivideo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.PreferenceUtils;
import com.jalmefen.guangxivideo.utils.Session;
import com.jalmefen.guangxivideo.utils.ValidateUtil;
import com.sd.core.network.http.HttpException;

/**
 *
 * @ClassName: LoginActivity
 * @Description: 登录类
 *
 */
public class LoginActivity extends BaseActivity {
    /**
     * Intent action the close receiver listens for; a broadcast with this action and a positive
     * what extra finishes the screen.
     */
    public static final String CLOSE_ACTION = "LOGINA_CLOSE_ACTION";

    private ImageButton backArrow;
    private TextView titleText;
    private EditText accountText;
    private EditText passwordText;
    private Handler handler;
    private Context context;
    private Button loginButton;
    private Button registerButton;
    private LinearLayout forgetButton;
    private ScrollView scrollView;
    private UserApi userApi;

    /**
     * Copied from the input fields in login and read later by doInBackground; account is also the
     * value saved after a successful login.
     */
    private String account;
    private String password;

    public LoginActivity() {
        // Built in the constructor, so the no-argument Handler binds to the Looper of the thread
        // that creates the activity; only MSG_GET_USER_LOGIN is acted on, and every message is
        // still passed to super.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 登陆结果
                if (msg.what == Constant.MSG_GET_USER_LOGIN) {
                    // obj is whatever onSuccess forwarded, which may be null; checkLoginResult
                    // handles that case.
                    UserLoginResult loginResult = (UserLoginResult) msg.obj;
                    checkLoginResult(loginResult);
                }

                super.handleMessage(msg);
            }
        };
    }

    /**
     * Applies a login result. A null result only shows a network error and leaves Session
     * untouched. On success the user is marked logged in, the account is saved under "account"
     * with "is_login" set to true, and the screen finishes. On failure the logged-in flag and the
     * user code are cleared. In both of those cases any non-empty server message is then shown.
     */
    private void checkLoginResult(UserLoginResult loginResult) {
        if (loginResult == null) {
            Toast.makeText(context, "网络连接错误", Toast.LENGTH_LONG).show();
            return;
        }
        String loginTips = loginResult.getMessage();
        if (loginResult.getIs_success()) {
            // 设置已登陆
            Session.getInstance().setLogined(true);
            // 保存用户名
            Session.getInstance().setUserName(account);
            //更新用户账号（密码不留在本机）
            PreferenceUtils.setPrefString(LoginActivity.this, "account", account);
            // 登录成功
            PreferenceUtils.setPrefBoolean(LoginActivity.this, "is_login", true);
            // finish only schedules the close, so the message toast below still runs after a
            // successful login.
            finish();
        } else {
            // 设置为没登陆
            Session.getInstance().setLogined(false);
            Session.getInstance().setUserCode("");
        }
        if (!TextUtils.isEmpty(loginTips)) {
            Toast.makeText(context, loginTips, Toast.LENGTH_LONG).show();
        }

    }

    private BroadcastReceiver broadCastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || context == null)
                return;
            // A missing extra reads as -1, so only a positive what closes the screen, and only
            // when the receiving context is an Activity.
            int what = intent.getIntExtra("what", -1);
            if (what > 0 && context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    };

    //View点击事件
    private View.OnClickListener viewClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_arrow:
                    finish();
                    break;
                case R.id.ui_login_btn:
                    login();
                    break;
                case R.id.ui_login_reg:
                    BaseLaunchActivity(UserRegisterActivity.class);
                    break;
                case R.id.ui_login_forgetpwd:
                    BaseLaunchActivity(ForgetPassowordActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_layout);

        // Registered here and unregistered in onDestroy; the two must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(broadCastReceiver, new IntentFilter(CLOSE_ACTION));

        userApi = new UserApi(this);

        // Kept for the toasts in login and checkLoginResult; it is set here, before any click can
        // reach them.
        context = this;

        titleText = (TextView) findViewById(R.id.ui_login_title);
        accountText = (EditText) findViewById(R.id.ui_login_username);
        passwordText = (EditText) findViewById(R.id.ui_login_userpwd);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        backArrow = (ImageButton) findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(viewClick);

        loginButton = (Button) findViewById(R.id.ui_login_btn);
        registerButton = (Button) findViewById(R.id.ui_login_reg);
        forgetButton = (LinearLayout) findViewById(R.id.ui_login_forgetpwd);

        loginButton.setOnClickListener(viewClick);
        registerButton.setOnClickListener(viewClick);
        forgetButton.setOnClickListener(viewClick);
    }

    @Override protected void onDestroy() {
        unregisterReceiver(broadCastReceiver);
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();

    }

    /**
     * @Title: login
     * @Description: 登录
     */
    private void login() {
        account = accountText.getText().toString();
        password = passwordText.getText().toString();

        // The checks run in order, and only the first failing one shows a toast. A request is made
        // only when the account passes ValidateUtil's mobile-or-email test and the password is
        // non-empty and at least 6 characters long. For example, a valid account with a
        // 5-character password stops at the length check.
        if (TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            Toast.makeText(context, "账号为空！", Toast.LENGTH_LONG).show();
        } else if (!ValidateUtil.isMobile(account) && !ValidateUtil.isEmail(account)) {
            Toast.makeText(context, "账号必须是手机号或邮箱！", Toast.LENGTH_LONG).show();
        } else if (!TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
            Toast.makeText(context, "密码为空！", Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
            Toast.makeText(context, "账号和密码为空！", Toast.LENGTH_LONG).show();
        } else if (password.length() < 6) {
            Toast.makeText(context, "密码最少为6位！", Toast.LENGTH_LONG).show();
        } else {
            // Hands MSG_GET_USER_LOGIN to the base class, whose doInBackground and onSuccess
            // overrides below answer it.
            request(Constant.MSG_GET_USER_LOGIN, true);
        }
    }

    @Override public Object doInBackground(int what) throws HttpException {
        switch (what) {
            case Constant.MSG_GET_USER_LOGIN:
                // Uses the account and password captured by login when the request was made.
                return userApi.userLogin(account, password);
            default:
                // Other codes fall back to the base implementation.
                return super.doInBackground(what);
        }
    }

    @Override public void onSuccess(int what, Object result) {
        switch (what) {
            case Constant.MSG_GET_USER_LOGIN:
                // Forwards the result to handler so that checkLoginResult runs from handleMessage;
                // a null result still arrives there and triggers the network error toast.
                handler.obtainMessage(Constant.MSG_GET_USER_LOGIN, result).sendToTarget();
                break;
            default:
                break;
        }
        super.onSuccess(what, result);
    }

    @Override public void onFailure(int what, int httpOrBusinessCode, Object result) {
        super.onFailure(what, httpOrBusinessCode, result);
    }
}
