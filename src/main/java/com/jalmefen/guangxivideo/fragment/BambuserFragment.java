/*
 * Shows a category's sub-items in a two-page flipper: a list page, and a details page filled from
 * the first sub-item. onCreateView builds both pages. When the arguments carry a non-empty
 * category_id, it issues the MSG_GET_LOWER_CATEGORY request. doInBackground answers that id
 * through CategoryApi, and onSuccess writes the first entry's name, creation date and description
 * into the details page and hands the whole list to the adapter. Two tab labels switch the flipper
 * and recolour themselves.
 */
package com.jalmefen.guangxivideo.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.BroadcasePage2ListViewAdapter;
import com.jalmefen.guangxivideo.api.CategoryApi;
import com.jalmefen.guangxivideo.bean.CategoryBean;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.view.ALViewFlipper;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.sd.core.network.http.HttpException;

/**
 * Description:广西电视台
 */
public class BambuserFragment extends BaseFragment  {

	
	/**
	 * Child 0 is the list page and child 1 is the details page, because onCreateView adds them in
	 * that order.
	 */
	private ALViewFlipper viewflipper;
	private ListView listview;
	private BroadcasePage2ListViewAdapter adapter;
	private CommonDialog dialog;

	private TextView tv1,tv2;
	
	//视频统计数
	private TextView mTvVideoTitle, mTvVideoLive, mTvVideoLength, mTvVideoContent;

	private CategoryApi mCategoryApi;
	
	/**
	 * 更多视频数据操作的handler
	 */
	private Handler mHandler = new Handler(){
		// Applies the same update as onSuccess to a MSG_GET_LOWER_CATEGORY message whose obj is a
		// CategoryBean; a null bean or a null or empty data list leaves the views unchanged.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case Constant.MSG_GET_LOWER_CATEGORY:
				CategoryBean categoryBean = (CategoryBean) msg.obj;
				
				if (categoryBean != null && categoryBean.data != null
						&& categoryBean.data.size() > 0) {
					

					mTvVideoTitle.setText(categoryBean.data.get(0).categoryName);
					mTvVideoLive.setText(getResources().getString(R.string.video_live, categoryBean.data.get(0).creationDate));
					mTvVideoContent.setText(getResources().getString(R.string.video_content, categoryBean.data.get(0).categoryDescribe));
					
					
					adapter.setDataSource(categoryBean.data);
				}
			
				break;
			default:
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
		View view = inflater.inflate(R.layout.broadcase_layout, null);
		
		mCategoryApi = new CategoryApi(mContext);
		
		viewflipper = (ALViewFlipper) view.findViewById(R.id.ui_broadcase_viewflipper);
		
		// page2 is added to the flipper before the ListView lookup because that lookup searches
		// the root view, which only holds page2's views once page2 is attached.
		View page2 = inflater.inflate(R.layout.broadcase_page2, null);
		viewflipper.addView(page2);
		listview = (ListView) view.findViewById(R.id.ui_broadcase_page2_listview);
		adapter = new BroadcasePage2ListViewAdapter(getActivity());
		listview.setAdapter(adapter);
		
		
		// The details page's text views are looked up on page1 itself, so these lookups do not
		// depend on the page being attached yet.
		View page1 = inflater.inflate(R.layout.broadcase_page1, null);
		mTvVideoTitle = (TextView) page1.findViewById(R.id.ui_page1_title);
		mTvVideoLive = (TextView) page1.findViewById(R.id.ui_page1_live);
		mTvVideoLength = (TextView) page1.findViewById(R.id.ui_page1_length);
		mTvVideoContent = (TextView) page1.findViewById(R.id.ui_page1_content);
		
		viewflipper.addView(page1);
		
		tv1 = (TextView) view.findViewById(R.id.ui_broadcase_text1);
		tv2 = (TextView) view.findViewById(R.id.ui_broadcase_text2);

		tv1.setOnClickListener(textViewClick);
		tv2.setOnClickListener(textViewClick);
		
		// Starts on the list page, the one that tapping ui_broadcase_text1 selects.
		viewflipper.setDisplayedChild(0);
		mCategoryId = getArguments().getString("category_id");
		
		// With a null or empty category_id no request is made, so both pages stay empty.
		if (!TextUtils.isEmpty(mCategoryId)) {
			request(Constant.MSG_GET_LOWER_CATEGORY);
		}
		
		return view;
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	

	
	/**
	 * Turns the tapped label orange and the other black, then shows flipper child 0 (list) for
	 * ui_broadcase_text1 or child 1 (details) for ui_broadcase_text2.
	 */
	private View.OnClickListener textViewClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ui_broadcase_text1:
				tv1.setTextColor(getResources().getColor(R.color.orange));
				tv2.setTextColor(getResources().getColor(R.color.black));
				viewflipper.setDisplayedChild(0);
				break;
			case R.id.ui_broadcase_text2:
				tv1.setTextColor(getResources().getColor(R.color.black));
				tv2.setTextColor(getResources().getColor(R.color.orange));
				viewflipper.setDisplayedChild(1);
				break;
			default:
				break;
			}
		}
	};


	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return null;
	}
	
	@Override
	public Object doInBackground(int id) throws HttpException {
		Object result = null;
		// Only MSG_GET_LOWER_CATEGORY is answered here, using the mCategoryId read in
		// onCreateView; every other id goes to BaseFragment.
		switch (id) {
			case Constant.MSG_GET_LOWER_CATEGORY:
				result = mCategoryApi.getLowerCategory(mCategoryId);
				break;

			default:
				result = super.doInBackground(id);
				break;
		}
		return result;
	}
	
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case Constant.MSG_GET_LOWER_CATEGORY:
			CategoryBean categoryBean = (CategoryBean) result;
			// A null bean or a null or empty list returns before super.onSuccess, so the base
			// class is skipped in that case.
			if (categoryBean == null || categoryBean.data == null
					|| categoryBean.data.size() <= 0) {
				return ;
			}
			mTvVideoTitle.setText(categoryBean.data.get(0).categoryName);
			mTvVideoLive.setText(getResources().getString(R.string.video_live, categoryBean.data.get(0).creationDate));
			mTvVideoContent.setText(getResources().getString(R.string.video_content, categoryBean.data.get(0).categoryDescribe));
			adapter.setDataSource(categoryBean.data);
			break;

		}

		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int errorNo, Object strMsg) {
		super.onFailure(requestCode, errorNo, strMsg);
	}
	
	@Override
	public void setMyBackInterface(MyBackInterface myBackInterface) {
		
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	
	
	
}
