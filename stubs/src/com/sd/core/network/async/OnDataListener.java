// Stand-in for the com.sd.core app framework's async request callback (not served by any registry); written from this project's callers.
package com.sd.core.network.async;

import com.sd.core.network.http.HttpException;

/**
 * 异步请求回调：doInBackground 在工作线程执行，onSuccess/onFailure 在主线程回调。
 */
public interface OnDataListener {

	Object doInBackground(int requestCode) throws HttpException;

	void onSuccess(int requestCode, Object result);

	/**
	 * @param state -200 HttpException，-400 无网络，-999 其它异常
	 */
	void onFailure(int requestCode, int state, Object result);
}
