/*
 * Base activity that runs numbered background requests through AsyncTaskManager, registering
 * itself as the OnDataListener that is called back with the same code. Subclasses override
 * doInBackground to do the work for each code and onSuccess to use the result. onFailure turns
 * three known error states into toasts. BaseLaunchActivity opens another screen with a slide-in
 * animation.
 */
package com.jalmefen.guangxivideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.sd.core.network.async.AsyncTaskManager;
import com.sd.core.network.async.OnDataListener;
import com.sd.core.network.http.HttpException;
import com.sd.core.utils.NToast;

/**
 * Activity 基类
 */
public abstract class BaseActivity extends FragmentActivity implements OnDataListener {
    private AsyncTaskManager mAsyncTaskManager;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Set only here, so request and cancelRequest work only after onCreate; earlier calls
        // would use a null manager.
        mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
    }

    /**
     * 初始化任务
     *
     * @param requestCode
     */
    public void request(int requestCode) {
        // Same as the two-argument form with network checking turned off.
        mAsyncTaskManager.request(requestCode, false, this);
    }

    /**
     * 初始化任务
     */
    public void request(int requestCode, boolean isCheckNetwork) {
        mAsyncTaskManager.request(requestCode, isCheckNetwork, this);
    }

    /**
     * 取消任务
     */
    public void cancelRequest(int requestCode) {
        mAsyncTaskManager.cancelRequest(requestCode);
    }

    /**
     * 取消任务
     */
    public void cancelRequest() {
        mAsyncTaskManager.cancelRequest();
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        // Default result for any code a subclass does not handle.
        return null;
    }

    /**
     * 任务正常完成
     *
     * @param result
     */
    @Override
    public void onSuccess(int requestCode, Object result) {

    }

    /**
     * 请求错误
     *
     * @param requestCode
     * @param state
     * @param result
     */
    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Only the three listed states show a toast; any other state is ignored here.
        switch (state) {
            case AsyncTaskManager.REQUEST_ERROR_CODE:
                // 请求失败
                NToast.shortToast(mContext, R.string.common_request_error);
                break;
            case AsyncTaskManager.HTTP_NULL_CODE:
                NToast.shortToast(mContext, R.string.common_network_unavailable);
                break;
            case AsyncTaskManager.HTTP_ERROR_CODE:
                NToast.shortToast(mContext, R.string.common_network_error);
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到页面
     *
     * @param topActivityClass
     */
    protected void BaseLaunchActivity(Class<?> topActivityClass) {
        Intent intent = new Intent(this, topActivityClass);
        // CLEAR_TOP closes activities above an existing instance of the target instead of stacking
        // another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
