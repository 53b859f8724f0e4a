/*
 * Shows the programs of one child category in a pull-to-refresh grid, loaded twelve at a time.
 * onCreate reads the category ids and name from the launching intent, shows a loading dialog and
 * calls requestProgramList. That method fetches on a new thread and posts the results to mHandler,
 * which fills the adapter, computes the page count or switches to the empty text. mDataPage is
 * shared between the UI callbacks and those threads: pulling down resets it to 1, pulling up
 * advances it, and the handler steps it back when a later page comes back empty. Tapping a cell
 * opens VideoPlayerActivity for that program.
 */
package com.jalmefen.guangxivideo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.HomeGridViewAdapter;
import com.jalmefen.guangxivideo.api.ProgramApi;
import com.jalmefen.guangxivideo.bean.PageSumBean;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.sd.one.widget.pulltorefresh.PullToRefreshBase;
import com.sd.one.widget.pulltorefresh.PullToRefreshGridView;

/**
 *
 * @ClassName: MoreTabActivity
 * @Description: “更多”详情页
 *
 */
public class MoreTabActivity extends Activity implements PullToRefreshBase.OnRefreshListener2 {

    private ImageView backArrow;
    private TextView homeTitleTV;
    private ImageView historyIV;
    private ImageView searchIV;
    private PullToRefreshGridView gridview;
    private HomeGridViewAdapter adapter;
    private CommonDialog dialog;
    private TextView textView;

    private String mParentCategoryId;
    private String mChildCategoryId;
    private static final String TAG = MoreTabActivity.class.getSimpleName();
    /**
     * Page size, the 1-based current page, the total program count and the page count; the last
     * two are filled from the count reply and stay 0 until it arrives.
     */
    public int mDataPageSize = 12;
    public int mDataPage = 1;
    public int mDataTotal;
    public int mDataPageNum;

    /**
     * Created as a field, so it handles messages on the thread that builds the activity.
     * requestProgramList posts the count before the list from a single thread, so the count
     * message is handled first.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case Constant.MSG_GET_LOWER_PROGRAM_LIST:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    gridview.onRefreshComplete();
                    ProgramBean programBean = (ProgramBean) msg.obj;
                    // A non-empty page 1 replaces the adapter contents, as after a pull-down; any
                    // later page is appended.
                    if (programBean != null && programBean.data != null
                            && programBean.data.size() > 0) {
                        showGridView(true);
                        if (mDataPage == 1) {
                            adapter.deleteAllItems();
                            adapter.setDataSource(programBean.data);
                        } else {
                            adapter.addItems(programBean.data);
                        }
                    } else if (mDataPage > 1) {
                        // 后面的页没取到：留着已有的，页码退回
                        mDataPage--;
                    } else {
                        // An empty first page hides the grid and shows the text view instead.
                        showGridView(false);
                    }
                    break;
                case Constant.MSG_GET_LOWER_PROGRAM_COUNT:
                    // dialog is created in onCreate before any request is made, so it is already
                    // set when this reply arrives.
                    dialog.dismiss();
                    // A missing count arrives from requestProgramList as "0", which lands in the
                    // zero branch below.
                    mDataTotal = Integer.parseInt(msg.obj.toString());
                    if (mDataTotal == 0) {
                        showGridView(false);
                        break;
                    }
                    // Ceiling division: 25 programs at 12 per page leave a remainder of 1, giving
                    // 25/12 + 1 = 3 pages; 24 programs give exactly 2.
                    if (mDataTotal % mDataPageSize != 0) {
                        mDataPageNum = (mDataTotal / mDataPageSize) + 1;
                    } else {
                        mDataPageNum = mDataTotal / mDataPageSize;
                    }
                    Log.d(TAG, "mDataTotal==" + mDataTotal);
                    Log.d(TAG, "mDataPageNum==" + mDataPageNum);
                    break;
                // On an error result, shows the empty text and drops the loading dialog.
                case Constant.MSG_ERROR:
                    showGridView(false);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    private View.OnClickListener viewClickListener = new View.OnClickListener() {
        @Override public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_arrow:
                    finish();
                    break;
                case R.id.ui_top_history:
                    go2history();
                    break;
                case R.id.ui_top_search:
                    go2search();
                    break;
            }
        }
    };

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mroe_main_layout);
        backArrow = (ImageView) findViewById(R.id.back_arrow);
        homeTitleTV = (TextView) findViewById(R.id.ui_top_title);
        historyIV = (ImageView) findViewById(R.id.ui_top_history);
        searchIV = (ImageView) findViewById(R.id.ui_top_search);
        backArrow.setOnClickListener(viewClickListener);
        homeTitleTV.setOnClickListener(viewClickListener);
        historyIV.setOnClickListener(viewClickListener);
        searchIV.setOnClickListener(viewClickListener);
        gridview = (PullToRefreshGridView) findViewById(R.id.ui_more_gridview);
        textView = (TextView) findViewById(R.id.ui_more_text);
        adapter = new HomeGridViewAdapter(this);
        gridview.setAdapter(adapter);
        gridview.setOnRefreshListener(this);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's data source directly; that program's programId
                // and anthologyType are passed to the player as program_id and anthology_type.
                Intent intent =
                        new Intent(MoreTabActivity.this, VideoPlayerActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("program_id",
                        ((ProgramBean.Program) adapter.getDataSource().get(position)).programId);
                intent.putExtra("anthology_type",
                        ((ProgramBean.Program) adapter.getDataSource().get(position)).anthologyType);
                startActivity(intent);
            }
        });
        //显示数据加载框
        dialog = new CommonDialog(this);
        // Stays up until mHandler receives a count, list or error message.
        dialog.show();

        //接收上一个页面传过来的值
        mParentCategoryId = getIntent().getStringExtra("parent_category_id");
        // Only the child id is used for requests; the parent id is only logged. Any missing extra
        // reads as null.
        mChildCategoryId = getIntent().getStringExtra("child_category_id");
        String categoryName = getIntent().getStringExtra("category_name");
        //设置标题名称，切记在上述获取categoryName之后
        homeTitleTV.setText(categoryName);

        Log.d(TAG, "mParentCategoryId=" + mParentCategoryId);
        Log.d(TAG, "mChildCategoryId=" + mChildCategoryId);
        // mDataPage starts at 1, so this first request also fetches the count.
        requestProgramList();
    }

    /**
     * 请求下级节点的节目总数（第一页时）与节目列表，结果交给 mHandler（10018 / 10004）
     */
    private void requestProgramList() {
        // Each call starts a new thread with a new ProgramApi. mDataPage is read on that thread
        // when it runs, not copied at the moment of the call.
        new Thread(new Runnable() {
            @Override public void run() {
                ProgramApi programApi = new ProgramApi(MoreTabActivity.this);
                if (mDataPage == 1) {
                    PageSumBean pageSumBean = programApi.getLowerProgramCount(mChildCategoryId);
                    // A null bean or null data becomes "0", which the handler treats as no
                    // programs.
                    mHandler.obtainMessage(Constant.MSG_GET_LOWER_PROGRAM_COUNT, pageSumBean == null || pageSumBean.getData() == null ? "0" : pageSumBean.getData()).sendToTarget();
                }
                // The list is posted even when it is null; the handler treats null like an empty
                // page.
                mHandler.obtainMessage(Constant.MSG_GET_LOWER_PROGRAM_LIST, programApi.getLowerProgramList(mChildCategoryId, mDataPage, mDataPageSize)).sendToTarget();
            }
        }).start();
    }

    /**
     * @Title: showGridView
     * @Description: 设置gridview/textview显示状态
     */
    public void showGridView(boolean visibility) {
        // true shows the grid and hides the text view, and false does the reverse, so exactly one
        // of them is visible.
        if (visibility) {
            gridview.setVisibility(View.VISIBLE);
            textView.setVisibility(View.GONE);
        } else {
            gridview.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
        }
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override public void onPause() {
        super.onPause();
    }

    private void go2history() {
        Intent intent = new Intent();
        intent.setClass(MoreTabActivity.this.getApplicationContext(), HistoryActivity.class);
        startActivity(intent);
    }

    private void go2search() {
        Intent intent = new Intent();
        intent.setClass(MoreTabActivity.this.getApplicationContext(), SearchActivity.class);
        startActivity(intent);
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |
                        DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Going back to page 1 makes requestProgramList refetch the count, and the handler then
        // replaces the grid contents.
        mDataPage = 1;
        requestProgramList();
    }

    @Override public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The page is advanced before the check. With 3 pages, a pull from page 2 reaches 3, which
        // equals mDataPageNum, so it warns "last page" and still loads it. A pull from page 3
        // reaches 4, which exceeds it, so it only ends the refresh. While mDataPageNum is 0, any
        // pull-up exceeds it.
        mDataPage++;
        if (mDataPage > mDataPageNum) {
            Toast.makeText(MoreTabActivity.this, "已经最后一页了", Toast.LENGTH_SHORT).show();
            // No request is made on this path, so the refresh indicator is closed here rather than
            // by the handler.
            refreshView.onRefreshComplete();
        } else if (mDataPage == mDataPageNum) {
            Toast.makeText(MoreTabActivity.this, "最后一页", Toast.LENGTH_SHORT).show();
            requestProgramList();
            return;
        } else {
            requestProgramList();
        }
    }
}
