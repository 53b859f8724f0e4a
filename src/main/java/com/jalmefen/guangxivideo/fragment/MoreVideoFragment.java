/*
 * Shows the whole program category list for one category id in a pull-to-refresh list, with no
 * paging. onActivityCreated reads id, category_id and category_type from the arguments and loads
 * at once only when id is "0"; otherwise loading waits for initViews. Both pull directions send
 * the same request, and each successful result replaces the adapter's whole data set.
 */
package com.jalmefen.guangxivideo.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.MoreVideoAdapter;
import com.jalmefen.guangxivideo.api.ProgramApi;
import com.jalmefen.guangxivideo.bean.ProgramCategoryResponse;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;
import com.sd.core.network.http.HttpException;
import com.sd.one.widget.pulltorefresh.PullToRefreshBase;
import com.sd.one.widget.pulltorefresh.PullToRefreshListView;

public class MoreVideoFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = MoreVideoFragment.class.getSimpleName();

    private View fragmentView;
    private PullToRefreshListView refreshlistview;
    private ProgramApi mProgramApi;

    private MoreVideoAdapter adapter;
    private final int GETLIST_CODE=234234;
    private CommonDialog dialog;//加载dialog
    /**
     * Replaced in onActivityCreated by the "id" argument. A missing argument gives null, which
     * does not equal "0", so loading is deferred.
     */
    private String id = "0";



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        id = getArguments().getString("id");
        // mCategoryId and mCategoryType are inherited fields; mCategoryId is the key sent to
        // getProgramCategoryList.
        mCategoryId = getArguments().getString("category_id");
        mCategoryType = getArguments().getString("category_type");
        adapter = new MoreVideoAdapter(mContext);
        refreshlistview = (PullToRefreshListView)fragmentView.findViewById(R.id.refreshlistview);
        refreshlistview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(),
                true, true));
        refreshlistview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshlistview.setOnRefreshListener(this);
        refreshlistview.setAdapter(adapter);
        mProgramApi = new ProgramApi(mContext);
        // The dialog is created before the id check, so initViews can show it later even when no
        // load starts here.
        dialog = new CommonDialog(mContext);
        if("0".equals(id)) {
            dialog.show();
            request(GETLIST_CODE);
        }
    }

    /**
     * Must run after onActivityCreated, which creates dialog and the ProgramApi used by the
     * request.
     */
    public void initViews() {
        dialog.show();
        request(GETLIST_CODE);
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.more_video_layout,null);
        return fragmentView;
    }

    @Override
    public void setMyBackInterface(MyBackInterface myBackInterface) {

    }

    @Override
    public Object doInBackground(int requestCode) throws HttpException {
        Object result = null;
        switch (requestCode) {
            case GETLIST_CODE://节目分类列表
                // No page number is sent; the whole category list comes back in one response.
                result = mProgramApi.getProgramCategoryList(mCategoryId);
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
            case GETLIST_CODE://节目分类列表
            {
                if(result!=null) {
                    ProgramCategoryResponse res = (ProgramCategoryResponse)result;
                    if(res!=null&&res.getData()!=null) {
                        // Clearing first means a reload never appends duplicates of the rows
                        // already shown.
                        adapter.removeAll();
                        adapter.addData(res.getData());
                        adapter.notifyDataSetChanged();
                    }
                }
                // An empty view is attached when the adapter holds no rows after this result,
                // including when result was null.
                if(adapter.getDataSet()==null) {
                    refreshlistview.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null));
                }else if(adapter.getDataSet().size()==0){
                    refreshlistview.setEmptyView(LayoutInflater.from(mContext).inflate(R.layout.layout_empty, null));
                }
                if(dialog!=null)
                    dialog.dismiss();
                refreshlistview.onRefreshComplete();

            }
            break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        super.onFailure(requestCode, state, result);
        switch (requestCode) {
            case GETLIST_CODE://节目分类列表
            {
                if(dialog!=null)
                    dialog.dismiss();
                refreshlistview.onRefreshComplete();
            }
            break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        request(GETLIST_CODE);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        request(GETLIST_CODE);
    }
}
