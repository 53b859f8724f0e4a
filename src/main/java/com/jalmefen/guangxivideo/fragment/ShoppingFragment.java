/*
 * Shows programs under a parent category passed in the arguments, choosing a layout by category
 * type. For type null or "1" it requests the sub-categories and, when they arrive, builds a
 * ViewPager with a tab strip holding one ShopVideoFragment per sub-category. For type "2" it
 * embeds a single ShopVideoFragment list for the parent category itself. The first tab loads on
 * creation and each other tab loads the first time it is selected, tracked in loadedTabs. A
 * connectivity receiver, registered in onActivityCreated and removed in onDestroy, shows the
 * no-network layout when the connection drops and no tabs exist yet.
 */
package com.jalmefen.guangxivideo.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.api.CategoryApi;
import com.jalmefen.guangxivideo.bean.CategoryBean;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.utils.CheckNetworkState;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.view.ChiTieView;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.jalmefen.guangxivideo.view.CustomViewPager;
import com.jalmefen.guangxivideo.view.ItemCategory;
import com.jalmefen.guangxivideo.view.PagerSlidingTabStrip;
import com.sd.core.network.http.HttpException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 按下级分类分页展示节目
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ShoppingFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private static final String TAG = ShoppingFragment.class.getSimpleName();

	private CategoryApi mCategoryApi;
	private CommonDialog dialog;
	private View fragmentView;
	private PagerSlidingTabStrip pagerTabStrip;
	/**
	 * Tab fragments in tab order; the receiver checks whether it is empty to tell if content was
	 * already built.
	 */
	private List<Fragment> fragmentList;
	private String mParentCategoryId;
	private MyViewPagerAdapter myViewPagerAdapter;
	private List<String> mTitleTabs;
	private CustomViewPager mViewPager;
	/**
	 * Tab positions whose fragment has started loading; position 0 is seeded because that fragment
	 * loads itself on creation.
	 */
	private HashSet<Integer> loadedTabs;
	private TextView completeTextView;

	private RelativeLayout vodMainLayout;// 课程主界面布局
	private RelativeLayout contentProgramLayout;// 数据展示布局
	private LinearLayout networkNotLayout;// 网络连接错误布局

	private RelativeLayout editTipsLayout;
	private ImageButton downButton;// 下拉按钮

	private ChiTieView chiTieView;

	private List<TextView> homeItems = new ArrayList<TextView>();
	private LinearLayout.LayoutParams textViewLayoutParams;

	private int tempIndex = 0;

	/**
	 * Tab selected when the pager is built; setCurrentTab updates it.
	 */
	private int mCurrentIndex = 0;// 当前索引
	private boolean isEdit = false;
	private int itemGet = 6;
	private String mCategoryType;
	private ImageButton upHide;
	private RelativeLayout secondCatalogLinearLayout;
	private TextView restItemsTextView;
	private RelativeLayout rightDownLayout;

	private MyBackInterface myBackInterface;
	private DBTools dbTools;

	@Override
	public void setMyBackInterface(MyBackInterface myBackInterface) {
		this.myBackInterface = myBackInterface;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbTools = new DBTools(getActivity());
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because onActivityCreated looks up every child view from it.
		fragmentView = inflater.inflate(R.layout.hot_layout, null);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Needs category_id and category_type in the arguments; wires the views, registers the
		// receiver, then starts loading by category type.
		super.onActivityCreated(savedInstanceState);
		mCategoryApi = new CategoryApi(mContext);
		fragmentList = new ArrayList<Fragment>();
		vodMainLayout = (RelativeLayout)fragmentView.findViewById(R.id.vod_main_layout);
		networkNotLayout = (LinearLayout) fragmentView.findViewById(R.id.network_not_layout);
		networkNotLayout.setOnClickListener(viewClickListener);
		contentProgramLayout = (RelativeLayout) fragmentView.findViewById(R.id.contentProgramLayout);
		mViewPager = (CustomViewPager) fragmentView.findViewById(R.id.contentViewLayout);
		pagerTabStrip = (PagerSlidingTabStrip) fragmentView.findViewById(R.id.pager_change_layout);
		pagerTabStrip.setTextColor(getResources().getColor(R.color.text_title_color));
		rightDownLayout = (RelativeLayout) fragmentView.findViewById(R.id.right_layout);
		downButton = (ImageButton) fragmentView.findViewById(R.id.btn_other);
		downButton.setOnClickListener(this);
		editTipsLayout = (RelativeLayout) fragmentView.findViewById(R.id.catagory_edit_layout);
		completeTextView = (TextView) fragmentView.findViewById(R.id.complete_tip);
		completeTextView.setOnClickListener(this);
		upHide = (ImageButton) fragmentView.findViewById(R.id.up_hide);
		upHide.setOnClickListener(this);
		restItemsTextView = (TextView) fragmentView.findViewById(R.id.edit_tips);
		mParentCategoryId = getArguments().getString("category_id");
		mCategoryType = getArguments().getString("category_type");
		Log.d(TAG, "mParentCategoryId=" + mParentCategoryId);
		Log.d(TAG, "mCategoryType=" + mCategoryType);
		registerReceiver();
		getDataByCategoryType();
	}

	private void getDataByCategoryType() {
		// A null type is treated like "1"; any value other than null, "1" or "2" requests nothing
		// and leaves the layouts as inflated.
		if (mCategoryType == null || "1".equals(mCategoryType)) {
			// The request is asynchronous; the tabs are built later in onSuccess.
			request(Constant.MSG_GET_LOWER_CATEGORY);
			vodMainLayout.setVisibility(View.VISIBLE);
			contentProgramLayout.setVisibility(View.GONE);
			networkNotLayout.setVisibility(View.GONE);
		} else if ("2".equals(mCategoryType)) {
			// Type "2" needs no request here; the embedded list fetches its own data.
			setMoreFragmentListStyle(mParentCategoryId);
			contentProgramLayout.setVisibility(View.VISIBLE);
			vodMainLayout.setVisibility(View.GONE);
			networkNotLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver called from onActivityCreated.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object result = null;
		switch (requestCode) {
		case Constant.MSG_GET_LOWER_CATEGORY:
			// Only the sub-category request is handled here, keyed by the parent category id.
			result = mCategoryApi.getLowerCategory(mParentCategoryId);
			break;
		default:
			result = super.doInBackground(requestCode);
			break;
		}
		return result;
	}

	// 广播接收者
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a change to the disconnected state acts here; regaining the network changes
			// nothing until the user taps the no-network layout.
			String action = intent.getAction();
			Log.d(TAG, "onReceive");
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				// 网络不可用时
				if (!CheckNetworkState.checkNetworkState(getActivity())) {
					// Tabs already built keep their content on screen; with none, the error layout
					// replaces the main layout.
					if (fragmentList != null && fragmentList.size() > 0) {
						networkNotLayout.setVisibility(View.GONE);
						vodMainLayout.setVisibility(View.VISIBLE);
					} else {
						networkNotLayout.setVisibility(View.VISIBLE);
						vodMainLayout.setVisibility(View.GONE);
					}

				}
			}
		}
	};

	@Override
	public void onSuccess(int requestCode, Object result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		switch (requestCode) {
		case Constant.MSG_GET_LOWER_CATEGORY:

			CategoryBean categoryBean = (CategoryBean) result;
			// A null or empty list returns before super.onSuccess and builds no tabs, so the main
			// layout shown before the request stays empty.
			if (categoryBean != null && categoryBean.data != null && categoryBean.data.size() > 0) {
				// datas keeps the last non-empty sub-category list.
				datas = categoryBean.data;
				setMoreFragmentTabStyle(datas);
			} else {
				Log.d(TAG, "MSG_GET_LOWER_CATEGORY null");
				return;
			}
			break;
		}
		super.onSuccess(requestCode, result);
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (dialog != null) {
			dialog.dismiss();
		}
		super.onFailure(requestCode, state, result);
	}

	// 设置切换ItemFragment 视图
	public void setMoreFragmentListStyle(String categoryId) {
		// Builds a single list with no "id" argument, so the child falls back to "0" and loads at
		// once; no category type is passed either.
		if (dialog != null) {
			dialog.dismiss();
		}
		ShopVideoFragment item = new ShopVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("category_id", categoryId);
		item.setArguments(bundle);
		// The child fragment manager ties the list to this fragment's lifecycle.
		FragmentManager mFragmentManager = getChildFragmentManager();
		FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
		mTransaction.add(R.id.contentProgramLayout, item);
		mTransaction.commit();
	}

	// listener
	private View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Retries the load for the current category type only when the network is available;
			// otherwise the error layout stays shown.
			if (v == networkNotLayout) {
				Log.d(TAG, "networkNotLayout click");
				if (CheckNetworkState.checkNetworkState(getActivity())) {
					getDataByCategoryType();
				} else {
					networkNotLayout.setVisibility(View.VISIBLE);
					vodMainLayout.setVisibility(View.GONE);
					contentProgramLayout.setVisibility(View.GONE);
				}
			}
		}
	};

	// 设置切换ItemFragment
	public void setMoreFragmentTabStyle(List<CategoryBean.Category> data) {
		// Titles and fragments are built in the same order, so tab i shows category i; only tab 0
		// gets id "0", so it alone loads on creation.
		mTitleTabs = new ArrayList<String>();
		fragmentList = new ArrayList<Fragment>();
		loadedTabs = new HashSet<Integer>();
		// Reset along with the tab list, so a rebuild starts with only tab 0 marked as loaded.
		loadedTabs.add(0);
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				CategoryBean.Category bean = data.get(i);
				ShopVideoFragment item = new ShopVideoFragment();
				Bundle bundle = new Bundle();
				bundle.putString("id", String.valueOf(i));
				bundle.putString("category_id", bean.categoryId);
				bundle.putString("category_type", bean.subContentType);
				item.setArguments(bundle);
				mTitleTabs.add(bean.categoryName);
				fragmentList.add(item);
			}
		}

		// 绑定数据
		myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
		// itemFragment的视图
		myViewPagerAdapter.setFragments(fragmentList);
		// 每页的标题
		myViewPagerAdapter.setmTitleTabs(mTitleTabs);
		mViewPager.setAdapter(myViewPagerAdapter);

		pagerTabStrip.setViewPager(mViewPager);
		// Page changes reach onPageSelected through the tab strip, which is given this fragment as
		// its listener.
		pagerTabStrip.setOnPageChangeListener(this);
		// 保留所有页面不被销毁
		mViewPager.setOffscreenPageLimit(fragmentList.size());
		mViewPager.setCurrentItem(mCurrentIndex);
	}

	/**
	 * Serves the fragment and title lists set before it is attached to the pager; both must be set
	 * and of equal length, because getCount and getPageTitle read them directly by position.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		private List<Fragment> fragments;
		private List<String> mTitleTabs;

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mTitleTabs.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		public List<Fragment> getFragments() {
			return fragments;
		}

		public void setFragments(List<Fragment> fragments) {
			this.fragments = fragments;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		public List<String> getmTitleTabs() {
			return mTitleTabs;
		}

		public void setmTitleTabs(List<String> mTitleTabs) {
			this.mTitleTabs = mTitleTabs;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// The first visit to a tab calls initViews, which resets it to page 1 and fetches its
		// count; later visits reuse what it already loaded. The cast holds because every entry is
		// built as a ShopVideoFragment.
		if (!loadedTabs.contains(position)) {
			((ShopVideoFragment) fragmentList.get(position)).initViews();
			loadedTabs.add(position);
		}
	}

	public void setCurrentTab(int index) {
		// Marks only the item at index as selected in the chiTieView grid and stores the index for
		// the next pager build.
		mCurrentIndex = index;
		for (int i = 0; i < chiTieView.getSelectedDragGridAdapter().getChannelList().size(); i++) {
			if (i == index) {
				((ItemCategory) chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(true);
			} else {
				((ItemCategory) chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(false);
			}
		}
		chiTieView.getSelectedDragGridAdapter().notifyDataSetChanged();
	}

	private void registerReceiver() {
		// Registered on the activity, so it must be unregistered there too, which onDestroy does.
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(mBroadcastReceiver, ifilter);
	}

	private List<CategoryBean.Category> datas = new ArrayList<CategoryBean.Category>();
	private List<ItemCategory> itemCategorys = new ArrayList<ItemCategory>();

	@Override
	public void onClick(View v) {

	}
}
