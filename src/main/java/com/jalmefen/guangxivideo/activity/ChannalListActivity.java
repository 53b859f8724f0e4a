/*
 * Shows a program list in a pull-to-refresh grid backed by MoreItemAdapter, with its title taken
 * from the title extra. Instead of calling a network API, doInBackground for GETLIST_CODE reads
 * the list that LruCacheManager holds under TvProgramT's simple class name, and onSuccess replaces
 * the whole grid with it. Both pull directions repeat the same cache read, so there is no paging.
 * Tapping an item opens VideoPlayerActivity for that program.
 */
package com.jalmefen.guangxivideo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.MoreItemAdapter;
import com.jalmefen.guangxivideo.bean.TvProgramT;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.sd.core.common.LruCacheManager;
import com.sd.core.network.http.HttpException;
import com.sd.one.widget.pulltorefresh.PullToRefreshBase;
import com.sd.one.widget.pulltorefresh.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ChannalListActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {

    private PullToRefreshGridView refreshlistview;
    private MoreItemAdapter adapter;
    private CommonDialog dialog;
    private String title;

    /**
     * Request code for the cache read; the same value routes doInBackground, onSuccess and
     * onFailure.
     */
    private final int GETLIST_CODE = 555;
    private int page_no = 1;
    private ImageButton back_arrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_list_layout);
        mContext = this;

        initView();
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        TextView ui_login_title = (TextView) findViewById(R.id.ui_login_title);
        ui_login_title.setText(title);
        adapter = new MoreItemAdapter(mContext);

        refreshlistview = (PullToRefreshGridView) findViewById(R.id.refreshlistview);
        refreshlistview.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null));
        refreshlistview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // listener
        refreshlistview.setOnItemClickListener(this);
        // Only pull-down is enabled, and nothing in this class changes the mode afterwards.
        refreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshlistview.setOnRefreshListener(this);
        refreshlistview.setAdapter(adapter);
        back_arrow = (ImageButton) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ChannalListActivity.this.finish();
            }
        });
        dialog = new CommonDialog(mContext);
        // Dismissed by onSuccess or onFailure once the cache read finishes.
        dialog.show();
        request(GETLIST_CODE);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        TvProgramT bean = (TvProgramT) adapter.getDataSet().get(position);
        // 播放视频
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("program_id", bean.getProgramId());
        intent.putExtra("video_pic", bean.getProgramPicturePath());
        intent.putExtra("anthology_type", bean.getAnthologyType());
        mContext.startActivity(intent);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case GETLIST_CODE:
                List<TvProgramT> temp = null;
                // The cache key is the simple class name "TvProgramT", so the contents depend on
                // whatever stored a list under that key.
                Object obj = LruCacheManager.getInstance().get(TvProgramT.class.getSimpleName());
                if (obj != null) {
                    // The cast expects an ArrayList of TvProgramT; with no cache entry temp stays
                    // null and onSuccess leaves the current items untouched.
                    temp = (ArrayList<TvProgramT>) obj;
                }
                return temp;
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case GETLIST_CODE:
                if (result != null) {
                    List<TvProgramT> res = (ArrayList<TvProgramT>) result;
                    if (res != null) {
                        // The full list replaces the adapter's contents each time, so repeated
                        // refreshes do not duplicate items.
                        adapter.removeAll();
                        adapter.addData(res);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs whether or not a list was found, so the dialog and refresh indicator always
                // end.
                dialog.dismiss();
                refreshlistview.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case GETLIST_CODE:
                refreshlistview.onRefreshComplete();
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        request(GETLIST_CODE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Same as pulling down: reloads the whole cached list rather than a further page.
        request(GETLIST_CODE);
    }
}
