/*
 * Lists the programs under one category in a pull-to-refresh list, twelve per page, with an image
 * placeholder shown when there is nothing to list. Loading takes two steps: onCreateView asks for
 * the total program count, then onSuccess turns that total into a page count and asks for page
 * mDataPage of the list. Pull-up fetches later pages and appends them, while pull-down and a tap
 * on the placeholder restart from page 1. The paging fields mDataPage, mDataPageSize, mDataTotal
 * and mDataPageNum, and the category fields, are inherited rather than declared here.
 */
package com.jalmefen.guangxivideo.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.PlaceListViewAdapter;
import com.jalmefen.guangxivideo.api.ProgramApi;
import com.jalmefen.guangxivideo.bean.PageSumBean;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.sd.core.network.http.HttpException;
import com.sd.core.utils.NLog;
import com.sd.one.widget.pulltorefresh.PullToRefreshBase;
import com.sd.one.widget.pulltorefresh.PullToRefreshListView;

public class PlaceVideoFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2, View.OnClickListener {

    private static final String TAG = PlaceVideoFragment.class.getSimpleName();

    private PullToRefreshListView listView;
    private PlaceListViewAdapter adapter;
    private ImageView imgNotDataView;
    private int mRequestNum = 10;
    private int mCurrentIndex;
    private CommonDialog dialog;
    private ProgramApi mProgramApi;
    /**
     * Handles MSG_ERROR messages by switching to the placeholder and closing any dialog; other
     * message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constant.MSG_ERROR:
                    showGridView(false);
                    if (dialog != null)
                        dialog.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates its own layout here instead of through onCreateFragmentView, which returns
        // null.
        View view = inflater.inflate(R.layout.place_video_layout, null);
        mDataPage = 1;
        // The page size of 12 drives both the list request and the page count computed from the
        // total.
        mDataPageSize = 12;
        mProgramApi = new ProgramApi(mContext);
        listView = (PullToRefreshListView) view.findViewById(R.id.ui_shopping_listview);
        imgNotDataView = (ImageView) view.findViewById(R.id.ui_shopping_text);
        imgNotDataView.setOnClickListener(this);
        adapter = new PlaceListViewAdapter(getActivity());
        listView.setOnRefreshListener(this);
        mCategoryId = getArguments().getString("category_id");
        mCategoryType = getArguments().getString("category_type");
        Log.d(TAG, "mCategoryId==" + mCategoryId);
        Log.d(TAG, "mCategoryType==" + mCategoryType);
        mCurrentIndex = 0;
        /**
         * 获取可展开下级节点的节目总数
         */
        requestLowerProgramCount();
        listView.setVisibility(View.VISIBLE);
        imgNotDataView.setVisibility(View.GONE);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NLog.e(TAG, "position==" + position);
                Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Items come from the list's own adapter, which already accounts for the header
                // row, so position needs no offset here.
                intent.putExtra("program_id", ((ProgramBean.Program) parent.getAdapter().getItem(position)).programId);
                intent.putExtra("anthology_type", ((ProgramBean.Program) parent.getAdapter().getItem(position)).anthologyType);
                startActivity(intent);

            }
        });
        return view;
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void setMyBackInterface(MyBackInterface myBackInterface) {

    }

    @Override
    public void onClick(View v) {
        // Tapping the placeholder retries from page 1.
        if (v == imgNotDataView) {
            mDataPage = 1;
            requestLowerProgramCount(); // 重新取总数，分页才对
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object result = null;
        switch (requestCode) {
            case Constant.MSG_GET_LOWER_PROGRAM_LIST://下级节点的节目列表
                result = mProgramApi.getLowerProgramList(mCategoryId, mDataPage, mDataPageSize);
                break;
            case Constant.MSG_GET_LOWER_PROGRAM_COUNT://可展开下级节点的节目总数
                result = mProgramApi.getLowerProgramCount(mCategoryId);
                break;

            default:
                result = super.doInBackground(requestCode);
                break;
        }
        return result;
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case Constant.MSG_GET_LOWER_PROGRAM_COUNT://可展开下级节点的数量
                PageSumBean pageSumBean = (PageSumBean) result;
                // A null response or empty data string leaves the count unknown, so the
                // placeholder shows and no list request follows.
                if (pageSumBean == null || pageSumBean.getData() == null || "".equals(pageSumBean.getData())) {
                    showGridView(false);
                    return;
                }
                // data must be a decimal integer string; parseInt throws NumberFormatException
                // otherwise.
                mDataTotal = Integer.parseInt(pageSumBean.getData());
                if (mDataTotal == 0) {
                    // 显示默认图片
                    showGridView(false);
                    return;
                }
                // 请求页数总数
                if (mDataTotal % mDataPageSize != 0) {
                    mDataPageNum = mDataTotal / mDataPageSize + 1;
                } else {
                    mDataPageNum = mDataTotal / mDataPageSize;
                }
                Log.d(TAG, "mDataTotal==" + mDataTotal);
                Log.d(TAG, "mDataPageNum==" + mDataPageNum);
                requestLowerProgramList();
                break;
            default:
                // Every request code other than the count is handled here as a list page.
                listView.onRefreshComplete();
                ProgramBean programBean = (ProgramBean) result;
                // An empty page 1 shows the placeholder. An empty later page keeps the rows
                // already shown.
                if (programBean == null || programBean.data == null || programBean.data.size() <= 0) {
                    if (mDataPage > 1) {
                        mDataPage--; // 上拉加载失败（无网络时取不到这一页）：已显示的列表留着，下次仍取这一页
                    } else {
                        showGridView(false);
                    }
                    return;
                }
                showGridView(true);
                // A full page of 12 or more means more rows may follow, so pull-up stays on. A
                // short page leaves only pull-down.
                if (programBean.data.size() >= mDataPageSize) {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                // Page 1 replaces the adapter's rows, so refresh and retry never duplicate them;
                // later pages append.
                if (mDataPage == 1) {
                    adapter.deleteAllItems();
                    adapter.setDataSource(programBean.data);
                } else {
                    adapter.addItems(programBean.data);
                }
                break;
        }
        // Reached only when no early return was taken above, so the base class never sees an empty
        // or invalid result.
        super.onSuccess(requestCode, result);
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // Any failed request, including one for a later page, hides the list and shows the
        // placeholder.
        showGridView(false);
        super.onFailure(requestCode, state, result);
    }

    /**
     * show the list or the placeholder image
     *
     * @param isShow
     */
    public void showGridView(boolean isShow) {
        if (isShow) {
            if("1".equals(mCategoryType)){
                listView.setVisibility(View.VISIBLE);
            }else{
                listView.setVisibility(View.VISIBLE);
            }
            imgNotDataView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            imgNotDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * AsyncTask used up pull
     */
    private class FinishRefresh extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            listView.onRefreshComplete();
        }
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Stamps the pull header with the current date and time as the last-update label.
        String label = DateUtils.formatDateTime(getActivity(),
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        if (refreshView == listView) {
            // Restarts at page 1 without asking for the count again, so mDataPageNum keeps the
            // value from the last count.
            mDataPage = 1;
            requestLowerProgramList();
        }
    }

    /**
     * 上拉刷新
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        // With 3 pages, a pull from page 2 moves to 3 and loads it with a last-page toast. A pull
        // from page 3 moves to 4, which only shows an already-last-page toast and ends the
        // refresh.
        mDataPage++;
        if (mDataPage > mDataPageNum) {
            Toast.makeText(getActivity(), "已经最后一页了", Toast.LENGTH_SHORT).show();
            // mDataPage stays past mDataPageNum until a pull-down or a placeholder tap resets it
            // to 1.
            new FinishRefresh().execute();
        } else if (mDataPage == mDataPageNum) {
            Toast.makeText(getActivity(), "最后一页", Toast.LENGTH_SHORT).show();
            if (refreshView == listView) {
                requestLowerProgramList();
            }
        } else {
            if (refreshView == listView) {
                requestLowerProgramList();
            }
        }
    }
}
