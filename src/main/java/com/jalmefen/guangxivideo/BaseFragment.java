/*
 * Base fragment that runs network work through the shared AsyncTaskManager with itself as the
 * callback. A subclass builds its view in onCreateFragmentView and overrides doInBackground and
 * onSuccess for each request code, while onFailure turns the common failure states into toasts.
 * The context is captured in onCreate and dropped in onDestroy, so requests and toasts need the
 * fragment to be between those two calls.
 */
package com.jalmefen.guangxivideo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.sd.core.common.ActivityPageManager;
import com.sd.core.network.async.AsyncTaskManager;
import com.sd.core.network.async.OnDataListener;
import com.sd.core.network.http.HttpException;
import com.sd.core.utils.NToast;

/**
 * Fragment 基类
 */
public abstract class BaseFragment extends Fragment implements OnDataListener {
    private AsyncTaskManager mAsyncTaskManager;
    protected Context mContext;
    private View mContentView; // 视图
    /**
     * Paging state: page numbers start at 1, and eight items per page is the default.
     */
    public int mDataPageSize = 8; // 分页加载，每页条数
    public int mDataPageNum;
    public int mDataTotal;
    public int mDataPage = 1; // 分页加载，当前页码
    public String mProgramId, mCategoryId, mCategoryType;

    public BaseFragment() {
        mContentView = null;
    }

    public abstract View onCreateFragmentView(LayoutInflater inflater,
                                              ViewGroup container, Bundle savedInstanceState);

    public abstract void setMyBackInterface(MyBackInterface myBackInterface);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captures the hosting activity here, so getContext and the task manager are unavailable
        // before onCreate.
        mContext = getActivity();
        mAsyncTaskManager = AsyncTaskManager.getInstance(mContext);
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Keeps the subclass's view so that onDestroy can release it.
        mContentView = onCreateFragmentView(inflater, container, savedInstanceState);
        return mContentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 防止泄露内存，释放activity持有的资源
        ActivityPageManager.unbindReferences(mContentView);
        mContentView = null;
        mContext = null;
    }

    /**
     * 获取下级分类列表
     */
    public void requestLowerCategory() {
        // The three helpers below differ only in their request code; the matching work must be
        // done in a subclass's doInBackground.
        request(Constant.MSG_GET_LOWER_CATEGORY);
    }

    /**
     * 获取下级节目数量
     */
    public void requestLowerProgramCount() {
        request(Constant.MSG_GET_LOWER_PROGRAM_COUNT);
    }

    /**
     * 获取下级节目列表
     */
    public void requestLowerProgramList() {
        request(Constant.MSG_GET_LOWER_PROGRAM_LIST);
    }


    /**
     * 初始化任务
     *
     * @param requestCode
     */
    public void request(int requestCode) {
        // This overload always passes false for the network check.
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
        // The default does no work and returns null; each subclass supplies the real work for its
        // request codes.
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
        // Picks a toast by failure state: request error, no network, or HTTP error. Any other
        // state is ignored silently.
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
        Intent intent = new Intent(getActivity(), topActivityClass);
        // If the target activity is already in the back stack, the activities above it are
        // finished and it is brought forward instead of a new copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Called right after startActivity so that the left-slide animation replaces the default
        // transition.
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
}
