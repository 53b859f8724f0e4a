/*
 * Wraps the account methods of Constant.DOMAIN: login, registration, password recovery and
 * fetching the recovery question. Each method puts the server method name under "method" and a
 * serialized parameter bean under "data". It then posts through httpManager and parses the reply
 * with jsonToBean. Exceptions are caught inside each method, so failure shows up as null or as an
 * unpopulated result bean instead of a throw.
 */
package com.jalmefen.guangxivideo.api;

import android.content.Context;
import android.text.TextUtils;

import com.jalmefen.guangxivideo.bean.CodeAndQuestonResult;
import com.jalmefen.guangxivideo.bean.GetCodeQuestionParam;
import com.jalmefen.guangxivideo.bean.UserLoginParam;
import com.jalmefen.guangxivideo.bean.UserLoginResult;
import com.jalmefen.guangxivideo.bean.UserRegisterParam;
import com.jalmefen.guangxivideo.bean.UserRegisterResult;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.utils.Constant;
import com.sd.core.network.http.HttpException;
import com.sd.core.network.http.RequestParams;
import com.sd.one.service.BaseAction;

public class UserApi extends BaseAction {
	private static final String TAG = UserApi.class.getSimpleName();
	private DBTools dBTools;
	public UserApi(Context context) {
		super(context);
		dBTools = new DBTools(context);
	}
	private static final String METHOD = "method";
	//gxtv.user.login 登录接口
	private static final String METHOD_USER_LOGIN = "gxtv.user.login";
	//gxtv.user.register	用户注册
	private static final String METHOD_USER_REGISTER = "gxtv.user.register";
	//gxtv.user.findpassword	找回密码接口
	private static final String METHOD_USER_FIND_CODE_BACK = "gxtv.user.findpassword";
	//接口：gxtv.user.findquestion    获取密码找回问题
	private static final String METHOD_GET_CODE_QUESTION = "gxtv.user.findquestion";

	/**
	 * Sends account and password as a UserLoginParam. An empty or failed reply yields the blank
	 * UserLoginResult created before the post, while a failure earlier in request building yields
	 * null.
	 */
	public UserLoginResult userLogin (String account, String password) {
		UserLoginResult response = null;
		try {
			UserLoginParam user;
			String url = getDomain(Constant.DOMAIN) ;
			RequestParams params=new RequestParams();
			params.put(METHOD, METHOD_USER_LOGIN);
			user = new UserLoginParam(account,password);
			params.put("data", beanTojson(user));
			response = new UserLoginResult();
			String result = httpManager.post(mContext, url, getRequestParams(params, true)) ;
			if(!TextUtils.isEmpty(result)) {
				response = jsonToBean(result,UserLoginResult.class);
			}
		} catch (Exception e) {
		}
		return response ;
    }
	
	
	/**
	 * Sends all four fields in one UserRegisterParam; the return rules match userLogin.
	 */
	public UserRegisterResult userRegister(String account, String password, String question, String answer) {
		UserRegisterResult response = null;
		try {
			String url = getDomain(Constant.DOMAIN) ;
			RequestParams params=new RequestParams();
			params.put(METHOD, METHOD_USER_REGISTER);
			UserRegisterParam userRegisterParam = new UserRegisterParam();
			userRegisterParam.account = account;
			userRegisterParam.password = password;
			userRegisterParam.question = question;
			userRegisterParam.answer = answer;
			params.put("data", beanTojson(userRegisterParam));
			response = new UserRegisterResult();
			String result = httpManager.post(mContext, url, getRequestParams(params, true)) ;
			if(!TextUtils.isEmpty(result)) {
				response = jsonToBean(result,UserRegisterResult.class);
			}
		} catch (Exception e) {
		}
		return response ;
	}
	/**
	 * Reuses UserRegisterParam for recovery, so the new password is sent together with the
	 * account's question and answer.
	 */
	public CodeAndQuestonResult findCodeBack(String account, String password, String question, String answer) {
		CodeAndQuestonResult response = null;
		try {
			String url = getDomain(Constant.DOMAIN) ;
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_USER_FIND_CODE_BACK);
			UserRegisterParam userRegisterParam = new UserRegisterParam();
			userRegisterParam.account = account;
			userRegisterParam.password = password;
			userRegisterParam.question = question;
			userRegisterParam.answer = answer;
			params.put("data", beanTojson(userRegisterParam));
			response = new CodeAndQuestonResult();
			String result = httpManager.post(mContext, url, getRequestParams(params, true)) ;
			if(!TextUtils.isEmpty(result)) {
				response = jsonToBean(result,CodeAndQuestonResult.class);
			}
		} catch (Exception e) {
			String result = dBTools.getResourceUrlContent(METHOD_USER_FIND_CODE_BACK) ;
			if (!TextUtils.isEmpty(result)) {
				try {
					response = jsonToBean(result, CodeAndQuestonResult.class);
				} catch (HttpException e1) {
					e1.printStackTrace();
				}
			}
		}
		return response ;
	}
	
	/**
	 * Unlike the other methods, this one creates no blank result first, so an empty reply or any
	 * failure returns null.
	 */
	public CodeAndQuestonResult getCodeQuestion(String account){
		CodeAndQuestonResult response = null;
		try {
			String url = getDomain(Constant.DOMAIN) ;
			RequestParams params = new RequestParams();
			params.put(METHOD, METHOD_GET_CODE_QUESTION);
			GetCodeQuestionParam getCodeQuestionParam = new GetCodeQuestionParam();
			getCodeQuestionParam.account = account;
			params.put("data", beanTojson(getCodeQuestionParam));
			String result = httpManager.post(mContext, url, getRequestParams(params, true)) ;
			if(!TextUtils.isEmpty(result)) {
				response = jsonToBean(result,CodeAndQuestonResult.class);
			}
		} catch (Exception e) {
		}
		return response ;
	}
}
