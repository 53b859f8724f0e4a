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
        mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
    }

    /**
     * 初始化任务
     *
     * @param requsetCode
     */
    public void request(int requsetCode) {
        mAsyncTaskManager.request(requsetCode, false, this);
    }

    /**
     * 初始化任务
     */
    public void request(int requsetCode, boolean isCheckNetwork) {
        mAsyncTaskManager.request(requsetCode, isCheckNetwork, this);
    }

    /**
     * 取消任务
     */
    public void cancelRequest(int requsetCode) {
        mAsyncTaskManager.cancelRequest(requsetCode);
    }

    /**
     * 取消任务
     */
    public void cancelRequest() {
        mAsyncTaskManager.cancelRequest();
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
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
        switch (state) {
            case -999:
                // 请求失败
                NToast.shortToast(mContext, R.string.common_request_error);
                break;
            case -400:
                NToast.shortToast(mContext, R.string.common_network_unavailable);
                break;
            case -200:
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
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
