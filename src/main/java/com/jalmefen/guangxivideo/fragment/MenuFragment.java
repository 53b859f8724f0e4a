/*
 * Shows a paged list of activities, fetched with ProgramApi.getActList ten rows at a time, in a
 * pull-to-refresh list. onActivityCreated builds the list and asks for page 1. Pulling down resets
 * page_no to 1 and pulling up advances it, and the request code passed to request() is the one
 * matched in doInBackground, onSuccess and onFailure. The page number in each response decides
 * whether the adapter is cleared first and whether pull-up stays enabled. Tapping a row opens
 * CampaignDetailActivity for that activity.
 */
package com.jalmefen.guangxivideo.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.CampaignDetailActivity;
import com.jalmefen.guangxivideo.adapter.MenuAdapter;
import com.jalmefen.guangxivideo.api.ProgramApi;
import com.jalmefen.guangxivideo.bean.ActInfo;
import com.jalmefen.guangxivideo.bean.GetActListResponse;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.sd.core.network.http.HttpException;
import com.sd.one.widget.pulltorefresh.PullToRefreshBase;
import com.sd.one.widget.pulltorefresh.PullToRefreshListView;

@SuppressLint({"NewApi"})
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MenuFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    private static final String TAG = MoreVideoFragment.class.getSimpleName();

    private View fragmentView;
    private PullToRefreshListView refreshlistview;
    private ProgramApi mProgramApi;

    private MenuAdapter adapter;
    private final int GETLIST_CODE=2155;
    private CommonDialog dialog;//加载dialog

    // Page to fetch next, counted from 1. It is overwritten from the response after each
    // successful load, reset by pull-down and advanced by pull-up.
    private int page_no = 1;
    private int page_size = 10;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new MenuAdapter(mContext);
        refreshlistview = (PullToRefreshListView)fragmentView.findViewById(R.id.refreshlistview);
        // Pauses image loading while the list scrolls or flings, so row images load once the list
        // settles.
        refreshlistview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                true, true));
        refreshlistview.setOnItemClickListener(this);
        // Starts with pull-down only; onSuccess opens pull-up once the server reports more rows
        // than have been paged through.
        refreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshlistview.setOnRefreshListener(this);
        refreshlistview.setAdapter(adapter);
        mProgramApi = new ProgramApi(mContext);
        dialog = new CommonDialog(mContext);
        dialog.show();
        request(GETLIST_CODE);
    }

    // Shows a fresh loading dialog and reloads. page_no is not reset here, so it fetches whatever
    // page is current.
    public void initViews() {
        dialog = new CommonDialog(mContext);
        dialog.show();
        request(GETLIST_CODE);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.menu_video_layout,null);
        return fragmentView;
    }

    @Override
    public void setMyBackInterface(MyBackInterface myBackInterface) {

    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object result = null;
        switch (requestCode) {
            case GETLIST_CODE://活动列表
                // Sends the current page_no and page_size; the response states which page was
                // actually returned.
                result = mProgramApi.getActList(page_no,page_size);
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
            case GETLIST_CODE://活动列表
            {
                if(result!=null) {
                    GetActListResponse res = (GetActListResponse)result;
                    if(res!=null&&res.getData()!=null&&res.getData().getActList()!=null) {
                        // The response's page number wins over the local counter, so a page-1
                        // response clears old rows even if page_no had been advanced.
                        page_no = res.getPageNo();
                        if(page_no==1) {
                            adapter.removeAll();
                        }
                        // Rows covered so far are page_no*page_size. On page 2 with a total of 20,
                        // 20>=20 ends paging. With a total of 25, 20<25 keeps pull-up on through
                        // BOTH.
                        if(page_no*page_size>=res.getTotalSize()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    refreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                }
                            },1000);

                        }else {
                            refreshlistview.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        adapter.addData(res.getData().getActList());
                        adapter.notifyDataSetChanged();
                    }
                } else if (page_no > 1) {
                    page_no--; // 上拉加载失败（无网络时取不到这一页）：退回已显示的页，下次仍取这一页
                }
                // An empty view is attached whenever the adapter ends up with no rows, whether or
                // not this result carried data.
                if(adapter.getDataSet()==null) {
                    refreshlistview.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null));
                }else if(adapter.getDataSet().size()==0){
                    refreshlistview.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null));
                }
                dialog.dismiss();
                // Ends the pull animation for either pull direction, and after the first load as
                // well.
                refreshlistview.onRefreshComplete();

            }
            break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case GETLIST_CODE://活动列表
            {
                // Only the spinner and dialog are reset; page_no keeps the value set by the pull
                // that started this request.
                refreshlistview.onRefreshComplete();
                dialog.dismiss();
            }
            break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_no = 1;
        request(GETLIST_CODE);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        page_no++;
        request(GETLIST_CODE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position counts the pull-to-refresh header row, so position 1 is the first item, at
        // index 0.
        ActInfo bean = adapter.getDataSet().get(position-1);
        Intent intent = new Intent(mContext, CampaignDetailActivity.class);
        intent.putExtra("act_id",bean.getActId());
        intent.putExtra("title",bean.getActTitle());
        intent.putExtra("imgurl",bean.getActImgUrl());
        getActivity().startActivity(intent);
    }
}
