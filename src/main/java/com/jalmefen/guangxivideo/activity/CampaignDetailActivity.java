/*
 * Shows the programs of one campaign in a pull-to-refresh grid, with a title and header image
 * taken from the title, act_id and imgurl intent extras. Lists are fetched page by page through
 * request(GETLIST_CODE): doInBackground calls ProgramApi with the shared page_no and page_size.
 * onSuccess clears the grid on a first page, appends the new items and turns pull-up loading on or
 * off depending on whether the total size has been reached. Pulling down resets page_no to 1,
 * pulling up increments it. Tapping a cell opens VideoPlayerActivity for that program with voting
 * enabled.
 */
package com.jalmefen.guangxivideo.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.CampaignDetailAdapter;
import com.jalmefen.guangxivideo.api.ProgramApi;
import com.jalmefen.guangxivideo.bean.ActProgram;
import com.jalmefen.guangxivideo.bean.GetActProgramListResponse;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.sd.core.network.http.HttpException;
import com.sd.one.widget.pulltorefresh.PullToRefreshBase;
import com.sd.one.widget.pulltorefresh.PullToRefreshGridView;

public class CampaignDetailActivity extends BaseActivity implements AdapterView
        .OnItemClickListener, PullToRefreshBase.OnRefreshListener2<GridView> {

    private PullToRefreshGridView refreshlistview;
    private CampaignDetailAdapter adapter;
    private CommonDialog dialog;
    private String title;
    private ImageView imgview;

    /**
     * Request code used for the first load and for every refresh; the same value routes
     * doInBackground, onSuccess and onFailure.
     */
    private final int GETLIST_CODE = 555;
    private ProgramApi mProgramApi;
    /**
     * Page to ask for next; changed by the pull handlers before each request and replaced with the
     * server's page number on success.
     */
    private int page_no = 1;
    /**
     * Fixed page size, also used in onSuccess to decide whether more pages remain.
     */
    private int page_size = 10;
    private String act_id;
    private String imgurl;
    private ImageButton back_arrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campaign_detail_layout);
        mContext = this;

        initView();
    }

    private void initView() {
        title = getIntent().getStringExtra("title");
        act_id = getIntent().getStringExtra("act_id");
        imgurl = getIntent().getStringExtra("imgurl");
        adapter = new CampaignDetailAdapter(mContext);
        TextView ui_login_title = (TextView) findViewById(R.id.ui_login_title);
        ui_login_title.setText(title);
        imgview = (ImageView) findViewById(R.id.imgview);
        refreshlistview = (PullToRefreshGridView) findViewById(R.id.refreshlistview);
        // The empty view is inflated without a parent and handed to the grid, which shows it while
        // the adapter has no items.
        refreshlistview.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null));
        refreshlistview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
        // listener
        refreshlistview.setOnItemClickListener(this);
        // Starts with only pull-down enabled; pull-up is turned on in onSuccess once a reply shows
        // more pages remain.
        refreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshlistview.setOnRefreshListener(this);
        refreshlistview.setAdapter(adapter);
        back_arrow = (ImageButton) findViewById(R.id.back_arrow);
        back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                CampaignDetailActivity.this.finish();
            }
        });
        // The header image is only requested when imgurl is present and non-empty; otherwise the
        // view keeps its layout appearance.
        if (!TextUtils.isEmpty(imgurl)) {
            ImageLoader.getInstance().displayImage(imgurl,
                    imgview, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String arg0, View arg1) {
                        }

                        @Override
                        public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
                        }

                        @Override
                        public void onLoadingComplete(String arg0, View arg1, Bitmap loadedImage) {
                            // The loaded bitmap becomes the view's background with the image
                            // content cleared, so it fills the view's bounds instead of being
                            // scaled as a foreground image.
                            imgview.setImageBitmap(null);
                            imgview.setBackground(new BitmapDrawable(loadedImage));
                        }

                        @Override
                        public void onLoadingCancelled(String arg0, View arg1) {
                        }
                    });
        }
        mProgramApi = new ProgramApi(mContext);
        // 加载页面数据
        dialog = new CommonDialog(mContext);
        // The loading dialog stays up until onSuccess or onFailure for GETLIST_CODE dismisses it.
        dialog.show();
        request(GETLIST_CODE);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // position indexes straight into the adapter's data set, and the cast expects every item
        // to be an ActProgram.
        ActProgram bean = (ActProgram) adapter.getDataSet().get(position);
        // 播放视频
        Intent intent = new Intent(mContext, VideoPlayerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // voteFlag is set only on this entry to the player; the channel list does not pass it.
        intent.putExtra("voteFlag", true);
        intent.putExtra("program_id", bean.getProgramId());
        intent.putExtra("video_pic", bean.getProgramPicturePath());
        intent.putExtra("anthology_type", bean.getAnthologyType());
        mContext.startActivity(intent);
    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        switch (requestCode) {
            case GETLIST_CODE:
                return mProgramApi.getActProgramList(act_id, page_no, page_size);
            default:
                return super.doInBackground(requestCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case GETLIST_CODE:
                if (result != null) {
                    GetActProgramListResponse res = (GetActProgramListResponse) result;
                    if (res != null && res.getData() != null && res.getData().getActList() != null) {
                        // The page number comes from the server reply, so later pull-ups continue
                        // from the page the server reports rather than the locally incremented
                        // value.
                        page_no = res.getPageNo();
                        // A reported page of 0 is treated as page 1, so the grid is cleared and
                        // the next pull-up asks for page 2.
                        if (page_no == 1 || page_no == 0) {// first page
                            page_no = 1;
                            adapter.removeAll();
                        }
                        // Example: page 2 with size 10 against a total of 15 gives 20 >= 15, so
                        // pull-up is switched off; page 1 against 15 gives 10 < 15, so both
                        // directions are enabled.
                        if (page_no * page_size >= res.getTotalSize()) {
                            // 去掉底部
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    refreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            }, 1000);
                        } else {
                            refreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        // Items are appended, so each later page adds to the earlier ones unless a
                        // first page has just cleared them.
                        adapter.addData(res.getData().getActList());
                        adapter.notifyDataSetChanged();

                    }
                }
                // Runs whether or not the reply held usable data, so the dialog and the refresh
                // indicator are always ended on success.
                dialog.dismiss();
                refreshlistview.onRefreshComplete();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        // After the base class handling, the list's refresh state is ended and the loading dialog
        // closed so the screen does not stay busy.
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
        // Resetting to the first page makes the reply clear the old items before adding new ones.
        page_no = 1;
        request(GETLIST_CODE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Asks for the page after the current one; onSuccess then overwrites page_no with the page
        // the server returns.
        page_no++;
        request(GETLIST_CODE);
    }
}
