/*
 * Shows one category's programs as a paged pull-to-refresh list, with a placeholder image in place
 * of the list when there is nothing to show or a request fails. Loading happens in two steps. A
 * count request comes first, and its result in onSuccess sets the total and the page count. A list
 * request for the current page follows, and its result either replaces the list (page 1) or is
 * appended. Pull-down restarts at page 1 and pull-up advances the page, using paging fields shared
 * with the base fragment; tapping a row opens the video player for that program.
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
import android.widget.ListView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.SubjectListViewAdapter;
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

/**
 * 分页展示某分类下的节目列表
 *
 */
public class ShopVideoFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {

	private static final String TAG = ShopVideoFragment.class.getSimpleName();

	private CommonDialog dialog;
	private PullToRefreshListView listView;
	private SubjectListViewAdapter adapter;
	private ImageView imgNotDataView;

	private ProgramApi mProgramApi;
	private int mCurrentIndex;

	private int mRequestNum = 10;

	/**
	 * "0" means load as soon as the view is created; any other value waits until initViews is
	 * called on first selection of that tab.
	 */
	private String id = "0";

	/**
	 * Only MSG_ERROR is handled: it swaps the list for the placeholder image and closes the
	 * dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constant.MSG_ERROR:
				showGridView(false);
				if (dialog != null) {
					dialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.shopping_video_layout, null);
		// A page holds 12 items; the same size feeds both the list request and the page-count
		// arithmetic in onSuccess.
		mDataPage = 1;
		mDataPageSize = 12;
		mProgramApi = new ProgramApi(mContext);
		dialog = new CommonDialog(getActivity());
		listView = (PullToRefreshListView) view.findViewById(R.id.ui_shopping_listview);
		imgNotDataView = (ImageView)view.findViewById(R.id.ui_shopping_text);
		imgNotDataView.setOnClickListener(this);
		adapter = new SubjectListViewAdapter(getActivity());
		listView.setOnRefreshListener(this);
		id = getArguments().getString("id", "0"); // 单列表样式不带 id，与第一个标签一样立即加载
		mCategoryId = getArguments().getString("category_id");
		mCategoryType = getArguments().getString("category_type");
		Log.d(TAG, "mCategoryId==" + mCategoryId);
		Log.d(TAG, "mCategoryType==" + mCategoryType);
		mCurrentIndex = 0;
		listView.setVisibility(View.VISIBLE);
		imgNotDataView.setVisibility(View.GONE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NLog.e(TAG, "position==" + position);
				Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("program_id", ((ProgramBean.Program) parent.getAdapter().getItem(position)).programId);
				intent.putExtra("anthology_type", ((ProgramBean.Program) parent.getAdapter().getItem(position)).anthologyType);
				intent.putExtra("is_shopping", true);
				startActivity(intent);
			}

		});

		// Only the first tab, or a list created without an id, loads here; other tabs load through
		// initViews.
		if ("0".equals(id)) {
			requestLowerProgramCount();
		}

		return view;
	}

	public void initViews() {
		mDataPage = 1;
		requestLowerProgramCount(); // 先取总数，上拉分页才知道有几页
	}

	@Override
	public void onClick(View v) {
		if( v==imgNotDataView)
		{
			mDataPage = 1;
			requestLowerProgramCount(); // 重新取总数，分页才对
		}
		
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object result = null;
		switch (requestCode) {
		case Constant.MSG_GET_LOWER_PROGRAM_LIST:
			result = mProgramApi.getLowerProgramList(mCategoryId, mDataPage, mDataPageSize);
			break;
		case Constant.MSG_GET_LOWER_PROGRAM_COUNT:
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
		// Every request code other than the count lands here, so this branch handles list results.
		default:
			// 下拉刷新、上拉加载到底时可推断此处是否获得数据
			listView.onRefreshComplete();

			ProgramBean programBean = (ProgramBean) result;
			if (programBean != null && programBean.data != null && programBean.data.size() > 0) {
				showGridView(true);
				// A full page means more may follow, so pull-up is enabled; a short page is the
				// last one, e.g. 30 items at 12 per page return 12, 12, then 6, and the 6-item
				// page leaves only pull-down.
				if (programBean.data.size() >= mDataPageSize) {
					listView.setMode(PullToRefreshBase.Mode.BOTH);
				} else {
					listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}
				// Page 1 replaces what is shown, so a pull-down refresh does not duplicate rows;
				// later pages append.
				if (mDataPage == 1) {
					adapter.deleteAllItems();
					
					adapter.setDataSource(programBean.data);
					
				} else {
					adapter.addItems(programBean.data);
				}
				
			} else if (mDataPage > 1) {
				mDataPage--; // 上拉加载失败（无网络时取不到这一页）：已显示的列表留着，下次仍取这一页
				return;
			} else {
				showGridView(false);
				return;
			}

			break;
		case Constant.MSG_GET_LOWER_PROGRAM_COUNT:
			PageSumBean psb = (PageSumBean) result;
			// The count arrives as a string; a missing or empty value shows the placeholder and
			// requests no list.
			if (psb != null && psb.getData() != null && !"".equals(psb.getData())) {
				mDataTotal = Integer.parseInt(psb.getData());
				if (mDataTotal == 0) {
					showGridView(false);
					return ;
				}
				
				// Rounds the page count up: 30 items give 30/12 = 2 remainder 6, so 3 pages; 24
				// items give exactly 2.
				if (mDataTotal % mDataPageSize != 0) {
					mDataPageNum = mDataTotal / mDataPageSize + 1;
				} else {
					mDataPageNum = mDataTotal / mDataPageSize;
				}
				Log.d(TAG, "mDataTotal==" + mDataTotal);
				Log.d(TAG, "mDataPageNum==" + mDataPageNum);
				// The list is requested only after the page count is known, so onPullUpToRefresh
				// can compare against it.
				requestLowerProgramList();
			} else {
				showGridView(false);
				return ;
			}
			break;
		}
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		// A failed request swaps the list for the placeholder, which can be tapped to retry from
		// page 1.
		showGridView(false);
		super.onFailure(requestCode, state, result);
	}

	public void showGridView(boolean isShow) {
		if (isShow) {
			if ("1".equals(mCategoryType)) {
				listView.setVisibility(View.VISIBLE);
			} else {
				listView.setVisibility(View.VISIBLE);
			}
			imgNotDataView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			imgNotDataView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
				| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if (refreshView == listView) {
			mDataPage = 1;
			requestLowerProgramList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The page advances before the checks: with 3 pages, moving to page 3 loads it with a
		// last-page notice, while moving to page 4 sends no request and only ends the refresh.
		mDataPage++;
		if (mDataPage > mDataPageNum) { // 值为无效页加载
			Toast.makeText(getActivity(), "已经最后一页了", Toast.LENGTH_SHORT).show();
			// No request is sent, so onSuccess will not end the pull state; FinishRefresh ends it
			// from onPostExecute on the main thread after this callback returns.
			new FinishRefresh().execute();
		} else if(mDataPage==mDataPageNum){
			Toast.makeText(getActivity(), "最后一页", Toast.LENGTH_SHORT).show();
			if (refreshView == listView) {
				requestLowerProgramList();
			}
		}else{
			if (refreshView == listView) {
				requestLowerProgramList();
			}	
		}
	}

	// 结束刷新状态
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

	@Override
	public void setMyBackInterface(MyBackInterface myBackInterface) {
		
	}

}
