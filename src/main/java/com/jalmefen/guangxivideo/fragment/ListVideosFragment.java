/*
 * Loads one category's videos through a chain of four requests and shows them as player rows
 * inside a pull-to-refresh scroll view. Creating the view shows a loading dialog and asks for the
 * program count. A non-zero count leads to the program list, and the first program's id and
 * anthology type drive the video count. That count sets the page total and then triggers the paged
 * video list. Pull-down reloads page 1 and pull-up fetches the next page, while empty results or
 * failures show a tappable no-data image. onPause, onResume and setUserVisibleHint hide or show
 * the root view.
 */
package com.jalmefen.guangxivideo.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.api.ProgramApi;
import com.jalmefen.guangxivideo.api.VideoApi;
import com.jalmefen.guangxivideo.bean.PageSumBean;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerView;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.sd.core.network.http.HttpException;
import com.sd.one.widget.pulltorefresh.PullToRefreshBase;
import com.sd.one.widget.pulltorefresh.PullToRefreshScrollView;

import java.util.List;

/**
 * Description: 列表视频数据集合
 */
public class ListVideosFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView>, View.OnClickListener {
    private static final String TAG = ListVideosFragment.class.getSimpleName();
    /** program operation **/
    private ProgramApi mProgramApi;
    /** video operation **/
    private VideoApi mVideoApi;
    /** current activity **/
    private Activity mActivity;
    /** 第一个可见的item的位置 **/
    private int mFirstVisibleItem;
    /** 屏幕中可见item的数量 **/
    private int mVisibleItemCount;
    /** item的总量 **/
    private int mTotalItemCount;

    /** 上一个页面点击的位置 **/
    private int currentIndex;

    /** 视频布局 **/
    private PullToRefreshScrollView gridVideosView;

    /** 点播名称 **/
    private String mProgramName;

    /** 点播ID **/
    private String mProgramId;

    /** 点播区别 **/
    private String mAnthologyType;

    /** 无数据显示图片 **/
    private ImageView imgNotDataView;
    private int mCurrentIndex;
    private LayoutInflater mInflater;
    private  LinearLayout scrollViewContent;
    private CommonDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The argument keys are read exactly as the caller stores them, including "catatory_name";
        // mCategoryId, an inherited field, keys the program requests below.
        mProgramName = getArguments().getString("catatory_name");
        mCategoryId = getArguments().getString("category_id");
        mCategoryType = getArguments().getString("category_type");
        currentIndex = getArguments().getInt("index");
        mActivity = getActivity();
        mProgramApi = new ProgramApi(mActivity);
        mVideoApi = new VideoApi(mActivity);
        mInflater = LayoutInflater.from(mActivity);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.list_videos_layout, null);
        // Paging starts at page 1 with 12 videos per page, and the page total later derived from
        // the video count depends on this size.
        mDataPage = 1;
        mDataPageSize = 12;
        dialog = new CommonDialog(getActivity());
        // The dialog stays up until the first onSuccess or onFailure dismisses it.
        dialog.show();
        imgNotDataView= (ImageView) view.findViewById(R.id.ui_more_text);
        imgNotDataView.setOnClickListener(this);
        scrollViewContent = (LinearLayout)view.findViewById(R.id.scrollview_content);
        gridVideosView = (PullToRefreshScrollView) view.findViewById(R.id.ui_list_videos);

        Log.d(TAG, "mCategoryId==" + mCategoryId);
        Log.d(TAG, "mCategoryType==" + mCategoryType);
        mCurrentIndex = 0;
        gridVideosView.setVisibility(View.VISIBLE);
        // Both pull directions start enabled; a short page later narrows this to pull-down only.
        gridVideosView.setMode(PullToRefreshBase.Mode.BOTH);
        gridVideosView.setOnRefreshListener(this);
        requestLowerProgramCount();
        return view;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Delegating means both creation paths build the same view and start the same request
        // chain.
        return onCreateFragmentView(inflater, container, savedInstanceState);

    }

    @Override
    public void onClick(View v) {

        // Tapping the no-data image restarts from page 1 at the program-list step, skipping the
        // program count.
        if (v == imgNotDataView) {
            mDataPage = 1;
            requestLowerProgramList();
        }
    }

    @Override
    public Object doInBackground(int id) throws HttpException {
        Object result = null;
        switch (id) {
        // 点播个数
            case Constant.MSG_GET_LOWER_PROGRAM_COUNT:
                result = mProgramApi.getLowerProgramCount(mCategoryId);
                break;
            // 点播列表
            case Constant.MSG_GET_LOWER_PROGRAM_LIST:
                // The program list is always page 1 of size 8, and only its first entry is used.
                result = mProgramApi.getLowerProgramList(mCategoryId, 1, 8);
                break;
            // 视频个数
            case Constant.MSG_GET_PROGRAM_VIDEO_COUNT:
                result = mVideoApi.getProgramVideoCount(mProgramId);
                break;
            // 视频列表
            case Constant.MSG_GET_PROGRAM_VIDEO_LIST:
                // mDataPage is set by the caller before this runs: 1 on first load and on
                // pull-down, incremented on pull-up.
                result = mVideoApi.getProgramVideoList(mProgramId, mDataPage, mDataPageSize);
                break;

            default:
                result = super.doInBackground(id);
                break;
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        // Every success closes the loading dialog, including the intermediate steps of the chain.
        if (dialog != null) {
            dialog.dismiss();
        }
        switch (requestCode) {
        // 点播个数
            case Constant.MSG_GET_LOWER_PROGRAM_COUNT:

                // Each step ends the chain and shows the no-data image when its result is null,
                // blank or zero.
                if (result == null) {
                    showGridView(false);
                    return;
                }

                PageSumBean pageSum = (PageSumBean) result;
                if (pageSum == null || pageSum.getData() == null || "".equals(pageSum.getData())) {
                    showGridView(false);
                    return;
                }

                // parseInt throws NumberFormatException if the count text is not a decimal
                // integer.
                int total = Integer.parseInt(pageSum.getData());
                if (total == 0) {
                    showGridView(false);
                    return;
                }

                requestLowerProgramList();

                break;
            // 点播列表
            case Constant.MSG_GET_LOWER_PROGRAM_LIST:
                ProgramBean programBean = (ProgramBean) result;

                if (programBean == null || programBean.data == null || programBean.data.size() <= 0) {
                    showGridView(false);
                    return;
                }

                showGridView(true);

                // Only the first program is followed, and its id and anthology type are also
                // passed into every player row built later.
                mProgramId = programBean.data.get(0).programId;

                mAnthologyType = programBean.data.get(0).anthologyType;

                // An empty program id ends the chain here, with the list shown but no videos in
                // it.
                if (!TextUtils.isEmpty(mProgramId)) {
                    request(Constant.MSG_GET_PROGRAM_VIDEO_COUNT);
                }

                break;
            // 视频个数
            case Constant.MSG_GET_PROGRAM_VIDEO_COUNT:
                PageSumBean videoSumBean = (PageSumBean) result;
                if (videoSumBean == null || videoSumBean.getData() == null || "".equals(videoSumBean.getData())) {
                    showGridView(false);
                    return;
                }

                mDataTotal = Integer.parseInt(videoSumBean.getData());

                if (mDataTotal == 0) {
                    showGridView(false);
                    return;
                }
                // 假如总个数不能被整除，证明有多一页数据，但是有些数据没有显示全满12条数据
                if (mDataTotal % mDataPageSize != 0) {
                    // Example: 25 videos give 25 % 12 = 1, so 25 / 12 + 1 = 3 pages; 24 videos
                    // give exactly 24 / 12 = 2.
                    mDataPageNum = (mDataTotal / mDataPageSize) + 1;
                } else {
                    // 要不就刚好是满12的整数倍，数据也是满着显示的，不用加1
                    mDataPageNum = (mDataTotal / mDataPageSize);
                }

                Log.d(TAG, "mDataTotal==" + mDataTotal);
                Log.d(TAG, "mDataPageNum==" + mDataPageNum);
                request(Constant.MSG_GET_PROGRAM_VIDEO_LIST);
                break;
            // 视频列表
            case Constant.MSG_GET_PROGRAM_VIDEO_LIST:
                // The refresh indicator is reset before the result is checked, so it also ends on
                // an empty page.
                new FinishRefresh().execute();
                VideoBean videoBean = (VideoBean) result;

                if (videoBean == null || videoBean.data == null || videoBean.data.size() <= 0) {
                    if (mDataPage > 1) {
                        mDataPage--; // 上拉加载失败（无网络时取不到这一页）：已显示的视频留着，下次仍取这一页
                    } else {
                        // An empty first page means the program has no videos to show.
                        showGridView(false);
                    }
                    return;
                }

                showGridView(true);

                // A full page keeps pull-up available; a shorter page means the last page was
                // reached, so only pull-down remains.
                if (videoBean.data.size() >= mDataPageSize) {
                    gridVideosView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    gridVideosView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Page 1 replaces the rows already shown, so a pull-down refresh does not
                // duplicate them; later pages append below.
                if (mDataPage == 1) {
                    scrollViewContent.removeAllViews();
                    if (videoBean.data != null && videoBean.data.size() > 0) {
                        loadDatas(videoBean.data);
                    }
                } else {
                    if (videoBean.data != null && videoBean.data.size() > 0) {
                        loadDatas(videoBean.data);
                    }

                }
                break;

        }

        super.onSuccess(requestCode, result);
    }

    /**
     * Each video gets its own freshly inflated my_media_layout row with 15-pixel margins above and
     * below. The index passed to the player is the position within this batch, so the rows of
     * every page number from 0.
     */
    private void loadDatas(List<VideoBean.Video> data) {
        for(int index=0;index<data.size();index++) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0,15,0,15);
            VideoBean.Video video = data.get(index);
            View view = mInflater.inflate(R.layout.my_media_layout, null);
            VideoPlayerView videoPlayerView = (VideoPlayerView) view.findViewById(R.id.my_video);
            videoPlayerView.setPlayIndex(index);
            videoPlayerView.setTitle(video.videoName);
            videoPlayerView.setSecondTitle(video.videoTitle);
            videoPlayerView.setPlayUrl(video.videoSourcePath);
            videoPlayerView.setProgramId(mProgramId);
            videoPlayerView.setAnthologyType(mAnthologyType);
            videoPlayerView.loadImage(video.videoImgPath);
            videoPlayerView.setIndex(index);
            videoPlayerView.setVideo(video);
            view.setLayoutParams(layoutParams);
            scrollViewContent.addView(view,layoutParams);
        }
    }

    /**
     * Handles a failed request the same way as an empty video page, whatever the request was: a
     * pull-up page is rolled back, or page 1 shows the no-data image. Then the refresh ends and
     * the dialog closes.
     */
    @Override
    public void onFailure(int requestCode, int errorNo, Object strMsg) {
        super.onFailure(requestCode, errorNo, strMsg);
        if (mDataPage > 1) {
            mDataPage--; // 上拉加载失败：已显示的视频留着，下次仍取这一页
        } else {
            showGridView(false);
        }
        new FinishRefresh().execute();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void setMyBackInterface(MyBackInterface myBackInterface) {

    }

    /**
     * refreshed the pull down to refresh view
     * 
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        // The label shows the current date and time in abbreviated form.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // With no program id known yet, nothing is requested.
        if (refreshView == gridVideosView) {
            mDataPage = 1;
            if (!TextUtils.isEmpty(mProgramId)) {
                request(Constant.MSG_GET_PROGRAM_VIDEO_LIST);
            }
        }

    }

    /**
     * refreshed the pull up to refresh view
     * 
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

        // The page advances before the check. With mDataPageNum 3, a pull from page 2 gives 3,
        // which is equal, so the last-page toast shows and page 3 is still requested. A pull from
        // page 3 gives 4, which is above the limit, so only the toast shows and the refresh ends.
        mDataPage++;

        if (mDataPage > mDataPageNum) {
            Toast.makeText(getActivity(), "已经最后一页了", Toast.LENGTH_SHORT).show();
            new FinishRefresh().execute();
            return;
        } else if (mDataPage == mDataPageNum) {
            Toast.makeText(getActivity(), "最后一页", Toast.LENGTH_SHORT).show();

            if (refreshView == gridVideosView) {
                if (!TextUtils.isEmpty(mProgramId)) {
                    request(Constant.MSG_GET_PROGRAM_VIDEO_LIST);
                }
            }
            return;
        }

        if (refreshView == gridVideosView) {
            if (!TextUtils.isEmpty(mProgramId)) {
                request(Constant.MSG_GET_PROGRAM_VIDEO_LIST);
            }
        }

    }

    /**
     * Its background step does nothing, so onRefreshComplete runs in onPostExecute on the UI
     * thread after the current callback has returned, not inside it.
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            gridVideosView.onRefreshComplete();
        }
    }

    /**
     * 显示无数据图片或者显示有数据时候的布局
     * 
     * @param isShow
     */
    public void showGridView(boolean isShow) {

        // The list and the no-data image are shown one at a time, never together.
        if (isShow) {
            gridVideosView.setVisibility(View.VISIBLE);
            imgNotDataView.setVisibility(View.GONE);
        } else {
            gridVideosView.setVisibility(View.GONE);
            imgNotDataView.setVisibility(View.VISIBLE);

        }
    }

   

    @Override
    public void onPause() {
        Log.i("fragmentListVidewo", ">>>>>>>onPause" + mProgramName + ">>>>>>pause");

        // While Constant.shareFlag is set, the view stays visible through a pause.
        if (getView() != null && !Constant.shareFlag) {
            getView().setVisibility(View.GONE);
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        Log.i("fragmentListVidewo", ">>>>>>>onResume" + mProgramName + ">>>>>>resume");
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
        super.onResume();
    }

    @Override
    public void onDetach() {
        Log.i("fragmentListVidewo", ">>>>>>>onDetach" + mProgramName);

        super.onDetach();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        Log.i("fragmentListVidewo", ">>>>>>>setUserVisibleHint" + mProgramName + ">>>>>>" + isVisibleToUser);
        // getView() is null until the view exists, so the hint only changes visibility once it
        // does.
        if (isVisibleToUser) {
            if (getView() != null) {
                getView().setVisibility(View.VISIBLE);
            }
        } else {
            if (getView() != null) {
                getView().setVisibility(View.GONE);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.i("fragmentListVidewo", ">>>>>>>onHiddenChanged" + mCategoryId + ">>>>>>" + hidden);
        super.onHiddenChanged(hidden);
    }

    public void pauseMediaPlay(boolean isPlay) {
    }
   
}
