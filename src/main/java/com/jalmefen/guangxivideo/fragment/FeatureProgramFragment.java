/*
 * Shows the video categories under one parent category: depending on the "category_type" argument
 * it either fetches child categories and builds one swipeable MoreVideoFragment page per chosen
 * category, or hosts a single MoreVideoFragment with the parent's content. Saved choices are read
 * from DBTools when the view is created and reconciled with the server list. The user then edits
 * them through ChiTieView's selected and unselected DragGridAdapters, and the selected list is
 * written back on a background thread when editing ends and when the fragment is destroyed.
 * homeItems, fragmentList, mTitleTabs and the selected adapter are built in the same order, so
 * index i in each refers to the same category and mCurrentIndex selects across all of them. A
 * connectivity receiver, registered in onCreateView and unregistered in onDestroy, switches to the
 * no-network layout.
 */
package com.jalmefen.guangxivideo.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.FragmentTagActivity;
import com.jalmefen.guangxivideo.api.CategoryApi;
import com.jalmefen.guangxivideo.bean.CategoryBean;
import com.jalmefen.guangxivideo.bean.CategoryBean.Category;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.utils.CheckNetworkState;
import com.jalmefen.guangxivideo.utils.HideChiTieInterface;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.utils.MyTopListener;
import com.jalmefen.guangxivideo.view.ChiTieView;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.jalmefen.guangxivideo.view.CustomViewPager;
import com.jalmefen.guangxivideo.view.DragGridAdapter;
import com.jalmefen.guangxivideo.view.ItemCategory;
import com.sd.core.network.http.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides page and click events, it receives the grid's delete, exchange, add, long-press and
 * item-click callbacks through MyTopListener, and external hide requests through
 * HideChiTieInterface.
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class FeatureProgramFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener,MyTopListener,HideChiTieInterface{
	/**
	 * Also used as the DBTools key, so saving and loading choices always use the same key.
	 */
	private static final String TAG = FeatureProgramFragment.class.getSimpleName();
	/**
	 * Pages of the current pager, rebuilt by each loader; the connectivity receiver treats a
	 * non-empty list as content already shown.
	 */
	private List<Fragment> fragmentList;
	/**
	 * Tab TextViews in the tab bar; index i matches page i and item i of the selected adapter.
	 */
	private List<TextView> homeItems = new ArrayList<TextView>();
	/**
	 * Titles for the tabs; setTitleTabStyle only builds tabs for indices below
	 * fragmentList.size(), so null entries beyond that are never read.
	 */
	private String[] mTitleTabs;
	
	private RelativeLayout contentProgramLayout;
	/**
	 * Page index before the latest onPageSelected, used to tell the swipe direction.
	 */
	private int tempIndex = 0;
	/**
	 * Index of the highlighted tab and shown page.
	 */
	private  int mCurrentIndex = 0;
	private TextView mOldTitleTab;
	private TextView mNewTitleTab;
	private MyViewPagerAdapter myViewPagerAdapter;
	private RelativeLayout editTipsLayout,vodMainLayout;
	private TextView completeTextView,restItemsTextView;
	private HorizontalScrollView bottomBarOut,bottomBar;
	
	private LinearLayout networkNotLayout;
	private CommonDialog dialog;
	/**
	 * Set by the grid's delete, exchange and add callbacks; when true, hiding the grid rebuilds
	 * the tabs and pages once.
	 */
	private boolean isEdit = false;
	private LinearLayout secondCatalogLinearLayout;
	private CustomViewPager mViewPager;
	private ChiTieView chiTieView;
	private RelativeLayout rightDownLayout;
	private ImageButton upHide,downButton;
	private int itemGet = 6;
	private ImageView selectedImage;
	/**
	 * Shared by every tab TextView; weight 1 makes all tabs take equal width.
	 */
	private LinearLayout.LayoutParams textViewLayoutParams;
	/**
	 * Server child categories; entries matching saved choices are removed so the rest fill the
	 * unselected grid.
	 */
	private List<Category> datas = new ArrayList<Category>();
	/**
	 * Saved choices read from the database, pruned of names the server no longer returns.
	 */
	private List<ItemCategory> itemCategorys = new ArrayList<ItemCategory>();
	private DBTools dbTools;
	private CategoryApi mCategoryApi;
	private String mParentCategoryId;
	private String mCategoryType;
	
	private MyBackInterface myBackInterface;

	@Override
	public void setMyBackInterface(MyBackInterface myBackInterface){
		this.myBackInterface = myBackInterface;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because onCreateView reads saved choices from it.
		dbTools = new DBTools(getActivity());
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vod_main_layout, null);
		
		mCategoryApi = new CategoryApi(mContext);
		
		vodMainLayout = (RelativeLayout)view.findViewById(R.id.vod_main_layout);
		networkNotLayout = (LinearLayout) view
				.findViewById(R.id.network_not_layout);
		networkNotLayout.setOnClickListener(viewClickListener);

		contentProgramLayout = (RelativeLayout) view
				.findViewById(R.id.contentProgramLayout);
		secondCatalogLinearLayout = (LinearLayout)view.findViewById(R.id.second_menu_linearlayout);
		mViewPager = (CustomViewPager) view
				.findViewById(R.id.contentViewLayout);
		bottomBar = (HorizontalScrollView) view.findViewById(R.id.bottomBar);
		bottomBarOut = (HorizontalScrollView) view
				.findViewById(R.id.bottomBarOut);
		selectedImage = (ImageView) view.findViewById(R.id.selected_indicate);
		textViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		
		rightDownLayout = (RelativeLayout) view.findViewById(R.id.right_layout);
		downButton = (ImageButton)view.findViewById(R.id.btn_other);
		downButton.setOnClickListener(this);
		editTipsLayout = (RelativeLayout)view.findViewById(R.id.catagory_edit_layout);
		completeTextView = (TextView)view.findViewById(R.id.complete_tip);
		completeTextView.setOnClickListener(this);
		upHide = (ImageButton)view.findViewById(R.id.up_hide);
		upHide.setOnClickListener(this);
		restItemsTextView = (TextView)view.findViewById(R.id.edit_tips);
		chiTieView = (ChiTieView) view.findViewById(R.id.chitie_layout);
		chiTieView.setTopListener(this);
		fragmentList = new ArrayList<Fragment>();
		
		// Stays up until setMoreFragmentListStyle, a MSG_GET_LOWER_CATEGORY success, or
		// MSG_NORMAL_ERROR dismisses it.
		dialog = new CommonDialog(getActivity());
		dialog.show();
		
		// Arguments must be set with "category_id" and "category_type" before the view is created.
		mParentCategoryId = getArguments().getString("category_id");
		mCategoryType = getArguments().getString("category_type");
		Log.d(TAG, "mParentCategoryId="+mParentCategoryId);
		Log.d(TAG, "mCategoryType="+mCategoryType);
		
		//初始化数据库中选中栏目
		itemCategorys = dbTools.getUserChoices(TAG);
		
		getDataByCategoryType();
		registerReceiver();
		return view;
	}
	/**
	 * "1" requests child categories and shows the tab layout; "2" shows a single content list. Any
	 * other value, including null, runs neither branch, so nothing is requested and the visibility
	 * is left as inflated.
	 */
	private void getDataByCategoryType(){
		if("1".equals(mCategoryType)){//栏目下为二级目录
			requestLowerCategory();
			vodMainLayout.setVisibility(View.VISIBLE);
			contentProgramLayout.setVisibility(View.GONE);
			networkNotLayout.setVisibility(View.GONE);
		}else if("2".equals(mCategoryType)){//栏目下为内容
			setMoreFragmentListStyle(mParentCategoryId);
			contentProgramLayout.setVisibility(View.VISIBLE);
			vodMainLayout.setVisibility(View.GONE);
			networkNotLayout.setVisibility(View.GONE);
		}
		
    	
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The list is copied on the main thread so the background save works on a snapshot rather
		// than the adapter's live list.
		final List<ItemCategory> choices = new ArrayList<ItemCategory>(chiTieView.getSelectedDragGridAdapter().getChannelList());
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				saveUserChoices(choices);
			}
		}).start();
		
		// Pairs with registerReceiver in onCreateView.
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}
	private void saveUserChoices(List<ItemCategory> choices){
		dbTools.saveUserChoices(choices, TAG);
	}
	
	private static final int MSG_GET_LOWER_CATEGORY = 10002;
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object ret = null;
		switch (requestCode) {
		case MSG_GET_LOWER_CATEGORY:
			ret = mCategoryApi.getLowerCategory(mParentCategoryId);
			break;

		default:
			ret = super.doInBackground(requestCode);
			break;
		}
		return ret;
	}
	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case MSG_GET_LOWER_CATEGORY:
			dialog.dismiss();
			CategoryBean bean = (CategoryBean)result;
			if(bean != null && bean.data != null && bean.data.size() > 0){
				datas = bean.data;
				setMoreFragmentTabStyle(datas);
			}else{
				Log.d(TAG, "MSG_GET_LOWER_CATEGORY null");
				return;
			}
			break;
		default:
			break;
		}
		super.onSuccess(requestCode, result);
	}
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
		mHandler.sendEmptyMessage(MSG_NORMAL_ERROR);
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Adds one content page to contentProgramLayout through the child fragment manager; only
	 * category_id is passed, not a type.
	 */
	public void setMoreFragmentListStyle(String categoryId){
		dialog.dismiss();
		MoreVideoFragment fragment = new MoreVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("category_id", categoryId);
		fragment.setArguments(bundle);
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction mTransaction = fragmentManager.beginTransaction();
		mTransaction.add(R.id.contentProgramLayout, fragment);
		mTransaction.commit();
	}
	
	/**
	 * Builds pages, titles and selected-grid items from the saved choices in their saved order,
	 * passing each page both id and type; offscreen limit is 2 here.
	 */
	public void loadSystemCategoryAndUserChoice(List<ItemCategory> itemCategorys){
		fragmentList.clear();
		homeItems.clear();
		mTitleTabs = new String[itemCategorys.size()];
		secondCatalogLinearLayout.removeAllViews();
		
		for (int i = 0; i < itemCategorys.size(); i++) {
			
			Log.d(TAG, "data.subContentType="+itemCategorys.get(i).subContentType);
			MoreVideoFragment fragment = new MoreVideoFragment();
			Bundle bundle = new Bundle();
			mTitleTabs[i] = itemCategorys.get(i).categoryName;
			bundle.putString("category_id", itemCategorys.get(i).categoryId);
			bundle.putString("category_type", itemCategorys.get(i).subContentType);
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
			chiTieView.getSelectedDragGridAdapter().addItem(itemCategorys.get(i));	
		}
		// Only server categories that were not matched to a saved choice remain here; they go into
		// the unselected grid, marked not selected.
		for (Category category : datas) {
			ItemCategory itemCategory = new ItemCategory(category.categoryName,category.categoryId,category.subContentType,false);
			chiTieView.getUnSelectedDragGridAdapter().addItem(itemCategory);
		}
		myViewPagerAdapter = new MyViewPagerAdapter(
				getChildFragmentManager());
		// A copy goes to the adapter because the adapter clears the list it holds when replaced;
		// fragmentList itself survives.
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (Fragment f : fragmentList) {
			fragments.add(f);
		}
		myViewPagerAdapter.setFragments((ArrayList<Fragment>) fragments);
		mViewPager.setAdapter(myViewPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(mCurrentIndex);
		setTitleTabStyle();
		
	}
	
	/**
	 * Reconciles saved choices with the server list. Example: saved [A, X], server [A, B, C]: A
	 * matches and is removed from datas, leaving [B, C]; X has no match and is dropped from
	 * itemCategorys, leaving [A]. With saved choices left, loadSystemCategoryAndUserChoice shows A
	 * and puts B and C in the unselected grid. With none left, the first min(6, size) server
	 * categories become pages.
	 */
	public void setMoreFragmentTabStyle(List<Category> data) {
		mTitleTabs = new String[data.size()];
		fragmentList.clear();
		List<ItemCategory> itemCategorys = this.itemCategorys;
		if(itemCategorys != null && itemCategorys.size() > 0){
			for (int i = 0; i < itemCategorys.size(); i++) {
				ItemCategory itemCategory = itemCategorys.get(i);
				boolean flag = false;
				Category tempCategory = null;
				// When a match is found the loop breaks, so tempCategory is the matching category.
				for (Category category : data) {
					tempCategory = category;
					if(itemCategory.categoryName.equals(category.categoryName)){
						flag = true;
						break;
					}
				}
				if(flag){
					for (int j = 0; j < data.size(); j++) {
						if(tempCategory.categoryName.equals(data.get(j).categoryName)){
							// Removes from datas using an index into data; when called from
							// onSuccess the two names refer to the same list.
							datas.remove(j);
						}
					}
				}else{
					this.itemCategorys.remove(i);
					// Steps back so the element shifted into slot i is still checked.
					i--;
				}
			}
		}
		//还原数据库中的数据与系统栏目一致；没有有效的已选栏目时用系统栏目
		if(this.itemCategorys != null && this.itemCategorys.size() > 0){
			loadSystemCategoryAndUserChoice(this.itemCategorys);
		}else{
			int itemGet;
			// Example: 9 categories give itemGet 6, so 6 pages and tabs and 3 unselected grid
			// items; 4 categories give 4 pages and none unselected.
			if (data.size() > 6) {
				itemGet = 6;
			} else {
				itemGet = data.size();
			}
			for (int i = 0; i < data.size(); i++) {
				if (i < itemGet) {
					Log.d(TAG, "data.subContentType="+data.get(i).subContentType);
					MoreVideoFragment fragment = new MoreVideoFragment();
					Bundle bundle = new Bundle();
					mTitleTabs[i] = data.get(i).categoryName;
					bundle.putString("category_id", data.get(i).categoryId);
					// Unlike the saved-choice path, only category_id is passed here.
					fragment.setArguments(bundle);
					fragmentList.add(fragment);
				}
				Category category = data.get(i);
				ItemCategory itemCategory = new ItemCategory(category.categoryName,category.categoryId,category.subContentType,false);
				if (i < itemGet) {
					chiTieView.getSelectedDragGridAdapter().addItem(itemCategory);
				} else {
					chiTieView.getUnSelectedDragGridAdapter().addItem(itemCategory);
				}
			}
			
			myViewPagerAdapter = new MyViewPagerAdapter(
					getChildFragmentManager());
			List<Fragment> fragments = new ArrayList<Fragment>();
			for (Fragment f : fragmentList) {
				fragments.add(f);
			}
			myViewPagerAdapter.setFragments((ArrayList<Fragment>) fragments);
			mViewPager.setAdapter(myViewPagerAdapter);
			mViewPager.setOnPageChangeListener(this);
			// Example: 9 categories keep 9 / 2 = 4 pages alive on each side.
			mViewPager.setOffscreenPageLimit(data.size() / 2);
			mViewPager.setCurrentItem(mCurrentIndex);
			setTitleTabStyle();	
		}
	}
	/**
	 * Each tab text is padded with two spaces on each side. Each listener captures its tab index
	 * at build time, which is why reorders rebuild the tabs.
	 */
	public void setTitleTabStyle(){
		homeItems.clear();
		secondCatalogLinearLayout.removeAllViews();
		for (int i = 0; i < mTitleTabs.length; i++) {
				if(i<fragmentList.size()){
					TextView textView1 = addTextView("  " + mTitleTabs[i] + "  ");
					homeItems.add(textView1);
					textView1.setOnClickListener(new HomeItemClickListener(i));
					secondCatalogLinearLayout.addView(textView1);
				}
		}
		// Posted rather than run inline, so the indicator's width is set from the first tab's
		// measured width later in the main-thread queue.
		mHandler.sendEmptyMessage(MSG_RELOAD_LINE_POSITION);
		setCurrentTab(mCurrentIndex);
	}
	private static final int MSG_RELOAD_LINE_POSITION = 10024;
	private static final int MSG_SHOW_CURRENT_POSITION = 10034;
	/**
	 * Highlights the tab at index in orange, greys the rest and mirrors the choice into the
	 * selected adapter's items; the adapter must hold at least homeItems.size() items.
	 */
	public void setCurrentTab(int index) {
		mCurrentIndex = index;
		for (int i = 0; i < homeItems.size(); i++) {
			if (i == index) {
				ItemCategory item = (ItemCategory) chiTieView.getSelectedDragGridAdapter().getItem(i);
				item.setIsSelected(true);
				homeItems.get(i).setTag(true);
				homeItems.get(i).setTextColor(getResources().getColor(R.color.orange));
			} else {
				((ItemCategory) chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(false);
				homeItems.get(i).setTextColor(getResources().getColor(R.color.home_item_not_selected_color));
			}
		}
		chiTieView.getSelectedDragGridAdapter().notifyDataSetChanged();
	}


	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * Moving right passes -1, so the indicator targets index + 1; moving left passes 1, so it
	 * targets index - 1. Example: 2 to 3 calls (2, -1), and the target is tab 3. When a tab click
	 * goes through changeSelected, mCurrentIndex already equals position, so neither branch runs
	 * and only the highlight is refreshed.
	 */
	@Override
	public void onPageSelected(int position) {
		tempIndex = mCurrentIndex;
		mCurrentIndex = position;
		if (mCurrentIndex>tempIndex) {
			changeSecondCatalogItemColor(tempIndex,-1,false);
		}else if(mCurrentIndex<tempIndex){
			changeSecondCatalogItemColor(tempIndex,1,false);
		}
		
		setCurrentTab(position);
	}

	/**
	 * Routes a tab tap to changeSelected with the index captured at creation.
	 */
	public class HomeItemClickListener implements View.OnClickListener {

		private int index;
		public HomeItemClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			changeSelected(index);
		}
	}

	/**
	 * Holds its own list of pages. Replacing or clearing that list first removes the old fragments
	 * from the FragmentManager synchronously. Otherwise FragmentPagerAdapter would find the old
	 * fragment under a position's tag and reuse it instead of calling getItem for the new page.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> lists;
		private String[] titleTabs;
		private FragmentManager fm;
		private FragmentManager fragmentManager;

		public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list,
				String[] titles) {
			super(fm);
			this.fm = fm;
			fragmentManager = fm;
			lists = list;
			titleTabs = titles;
		}

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
			fragmentManager = fm;
		}

		/**
		 * Removes every held fragment, runs the transaction at once so the removal is done before
		 * a new adapter is attached, then empties the list; with no list it only notifies.
		 */
		public void clear() {

			if (null != lists) {

				FragmentTransaction ft = fm.beginTransaction();

				for (Fragment f : lists) {

					ft.remove(f);
				}
				ft.commit();

				fm.executePendingTransactions();

				lists.clear();
			}

			notifyDataSetChanged();
		}

		public void exchange(int dragPosition, int dropPosition) {
		}

		public List<Fragment> getFragments() {
			return FeatureProgramFragment.this.fragmentList;
		}

		/**
		 * On a newly built adapter lists is null, so nothing is removed here; removing the
		 * previous pages is left to the old adapter's clear.
		 */
		public void setFragments(ArrayList<Fragment> fragments) {
			if (null != lists) {

				FragmentTransaction ft = fm.beginTransaction();

				for (Fragment f : lists) {

					ft.remove(f);

				}
				ft.commit();

				fm.executePendingTransactions();

				lists.clear();
			}

			lists = fragments;
			
			notifyDataSetChanged();
		}

		public void delete(int index) {
		}

		public void add(MoreVideoFragment fragment) {
		}

		@Override
		public Fragment getItem(int position) {
			// position must be below lists.size().
			return lists.get(position);
		}

		@Override
		public int getCount() {
			return lists.size();
		}
	}
	/**
	 * Registered on the activity, so it must be unregistered there, as onDestroy does.
	 */
	private void registerReceiver() {
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(mBroadcastReceiver, ifilter);
	}
	/**
	 * Tapping the no-network layout retries: with a connection it reloads by category type,
	 * otherwise it keeps only the no-network layout visible.
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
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
	/**
	 * Acts only when connectivity is lost: pages already built stay visible, otherwise the
	 * no-network layout is shown. Regaining the network changes nothing here; reloading goes
	 * through the tap on networkNotLayout.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "onReceive");
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				if (!CheckNetworkState.checkNetworkState(getActivity())) {
					if (null != fragmentList && fragmentList.size() > 0) {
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
	/**
	 * Slides selectedImage from tab index to a target tab, sizes it to that tab and may scroll the
	 * bar. With click true, temp is the target index; otherwise temp is an offset of 1 or -1 and
	 * the target is index - temp. fillAfter keeps the indicator where the animation ends.
	 */
	@SuppressLint("NewApi")
	private void changeSecondCatalogItemColor(int index,int temp,boolean click){
		int len = secondCatalogLinearLayout.getChildCount();
		for (int i = 0; i < len; i++) {
			TextView tempView = (TextView) secondCatalogLinearLayout.getChildAt(i);
			int templen = secondCatalogLinearLayout.getWidth();
			if (i==index) {
				if (click) {
					TextView view1 = (TextView) secondCatalogLinearLayout.getChildAt(index);
					TextView view2 = (TextView) secondCatalogLinearLayout.getChildAt(temp);
					TranslateAnimation myAnimation_Translate = new TranslateAnimation(view1.getX(), view2.getX(), 0.0f, 0.0f); 
					myAnimation_Translate.setDuration(100);
					myAnimation_Translate.setFillAfter(true);
					selectedImage.startAnimation(myAnimation_Translate);
					
			        RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)selectedImage.getLayoutParams();
			        para.width = view2.getWidth();
			        selectedImage.setLayoutParams(para);
					
			        int offLength = (int)(view2.getX()+view2.getWidth());
			        int restLength = FragmentTagActivity.mWidth -rightDownLayout.getWidth();
			        int pageIndex = offLength/restLength ;
			        int remainder = offLength%restLength ;
			        // The tab bar scrolls to the target here only for taps in the grid
			        // (onItemClick), and the flag is reset after one use; taps on a tab leave the
			        // bar's scroll as is.
			        if (editClick) {
			        	bottomBarOut.scrollTo((int)view2.getX(), 0);
			        	editClick = false;
					}
				}else {
					int x = (int)tempView.getX();
					Log.i("VodMoviesFragment", ">>>>"+x);
					Log.i("VodMoviesFragment"+"  paramwidth", ">>>>"+tempView.getWidth());
					if (temp == 1) {
						// With temp 1 the target is index - 1, so it must not fall below the first
						// tab.
						if (index-temp>=0) {
							TextView view1 = (TextView) secondCatalogLinearLayout.getChildAt(index);
							TextView view2 = (TextView) secondCatalogLinearLayout.getChildAt(index-temp);
							TranslateAnimation myAnimation_Translate = new TranslateAnimation(view1.getX(), view2.getX(), 0.0f, 0.0f); 
							myAnimation_Translate.setDuration(100);
							myAnimation_Translate.setFillAfter(true);
							selectedImage.startAnimation(myAnimation_Translate);
							
							RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)selectedImage.getLayoutParams();
					        para.width = view2.getWidth();
					        selectedImage.setLayoutParams(para);
							
							bottomBarOut.scrollTo((int) view2.getX(), 0);
						}
					}else {
						// With temp -1 the target is index + 1, so it must not pass the last tab.
						if (index-temp<=homeItems.size()-1) {
							TextView view1 = (TextView) secondCatalogLinearLayout.getChildAt(index);
							TextView view2 = (TextView) secondCatalogLinearLayout.getChildAt(index-temp);
							TranslateAnimation myAnimation_Translate = new TranslateAnimation(view1.getX(), view2.getX(), 0.0f, 0.0f); 
							myAnimation_Translate.setDuration(100);
							myAnimation_Translate.setFillAfter(true);
							selectedImage.startAnimation(myAnimation_Translate);
							
							RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)selectedImage.getLayoutParams();
					        para.width = view2.getWidth();
					        selectedImage.setLayoutParams(para);
							
							bottomBarOut.scrollTo((int) view2.getX(), 0);
						}
					}
				}
				
			}
		}
	}

	/**
	 * Set by onItemClick and read once by changeSecondCatalogItemColor.
	 */
	private boolean editClick = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_other:
			showChiTieLayout();
			break;
		case R.id.up_hide:
			hideChiTieLayout();
			break;
		case R.id.complete_tip:
			showEditLayout(false);
			break;

		default:
			break;
		}
	}
	/**
	 * true shows the delete marks and the complete button in place of up_hide; false reverses
	 * that. myBackInterface must have been set through setMyBackInterface before this or any other
	 * show or hide method runs.
	 */
	private void showEditLayout(boolean show){
		if (show) {
			chiTieView.getSelectedDragGridAdapter().setImgIsVisible(true);
			upHide.setVisibility(View.GONE);
			completeTextView.setVisibility(View.VISIBLE);
		} else {
			chiTieView.getSelectedDragGridAdapter().setImgIsVisible(false);
			upHide.setVisibility(View.VISIBLE);
			completeTextView.setVisibility(View.GONE);
		}
		myBackInterface.myBackPressed(completeTextView, upHide, bottomBarOut, rightDownLayout, editTipsLayout, chiTieView.getSelectedDragGridAdapter(), chiTieView,this);
		setUnSelectedCatagoryNumbers();
	}
	@Override
	public void hideChiTieFromOut(){
		hideChiTieLayout();
	}
	/**
	 * Restores the pager and tab bar. Only if an edit happened since the grid opened are tabs and
	 * pages rebuilt, once, and the flag cleared.
	 */
	private void hideChiTieLayout() {
		mViewPager.setVisibility(View.VISIBLE);
		bottomBarOut.setVisibility(View.VISIBLE);
		rightDownLayout.setVisibility(View.VISIBLE);
		editTipsLayout.setVisibility(View.GONE);
		chiTieView.animateHide();
		
		myBackInterface.myBackPressed(completeTextView, upHide, bottomBarOut, rightDownLayout, editTipsLayout, chiTieView.getSelectedDragGridAdapter(), chiTieView,this);
		setUnSelectedCatagoryNumbers();
		if (isEdit) {
			reInitAndLoadTitles();
			isEdit = false;
		}
	}

	/**
	 * Hides the pager and tab bar while the grid and edit tips are shown.
	 */
	private void showChiTieLayout() {
		mViewPager.setVisibility(View.GONE);
		bottomBarOut.setVisibility(View.GONE);
		rightDownLayout.setVisibility(View.GONE);
		editTipsLayout.setVisibility(View.VISIBLE);
		chiTieView.animateShow();
		myBackInterface.myBackPressed(completeTextView, upHide, bottomBarOut, rightDownLayout, editTipsLayout, chiTieView.getSelectedDragGridAdapter(), chiTieView,this);
		setUnSelectedCatagoryNumbers();
	}
	/**
	 * Fills the string resource with the number of categories in the unselected grid.
	 */
	private void setUnSelectedCatagoryNumbers(){
		restItemsTextView.setText(String.format(getResources().getString(
				R.string.catagorys_not_load), chiTieView
				.getUnSelectedDragGridAdapter().getCount()));
	}
	//数据改变响应移除事件
	@Override
	public void topOnDeletePosition(int position,
			DragGridAdapter choiceGridAdapter,
			DragGridAdapter unchoiceGridAdapter) {
		myViewPagerAdapter.delete(position);
		// Only the tab list changes now; the pager and the tab bar are rebuilt from the selected
		// list when the grid is hidden, since isEdit is set.
		homeItems.remove(position);
		setUnSelectedCatagoryNumbers();
		isEdit = true;
	}
	//数据改变响应交换事件
	@Override
	public void topOnExchange(int dragPosition, int dropPosition,
			DragGridAdapter choiceGridAdapter) {
		myViewPagerAdapter.exchange(dragPosition, dropPosition);
		exchangeTitles(dragPosition,dropPosition);
		setUnSelectedCatagoryNumbers();
		isEdit = true;
	}
	/**
	 * Swaps two tabs in homeItems. Example: [A, B, C], drag 0, drop 2: add(0, C) gives [C, A, B,
	 * C], remove(1) gives [C, B, C], add(2, A) gives [C, B, A, C], remove(3) gives [C, B, A]. The
	 * views in the bar stay until reInitAndLoadTitles recreates them from these texts.
	 */
	public void exchangeTitles(int dragPosition,int dropPosition) {

		TextView endObject = homeItems.get(dropPosition);
		TextView startObject = homeItems.get(dragPosition);
		Log.d("wxl", startObject+"========"+endObject);
		
		homeItems.add(dragPosition, endObject);
		homeItems.remove(dragPosition+1);
		homeItems.add(dropPosition, startObject);
		homeItems.remove(dropPosition+1);
		
	}
	/**
	 * MSG_RELOAD_LINE_POSITION sizes the indicator to the first tab, MSG_SHOW_CURRENT_POSITION
	 * slides it to the index carried in msg.obj, and MSG_NORMAL_ERROR dismisses the loading
	 * dialog.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_RELOAD_LINE_POSITION:
                RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)selectedImage.getLayoutParams();
                int pageWidth = para.width;
                para.width = homeItems.get(0).getMeasuredWidth();
                selectedImage.setLayoutParams(para);
				break;
			case MSG_SHOW_CURRENT_POSITION:
				int index = (Integer)msg.obj;
				showSelectedLine(index);
				break;
			case MSG_NORMAL_ERROR:
				dialog.dismiss();
				Log.d(TAG, "request error");
				break;
			}
		}
		
	};
	@Override
	public void onItemClick(int postion) {
		editClick = true;
		changeChitieFocus(postion);
		hideChiTieLayout();
		changeSecondCatalogItemColor(mCurrentIndex, postion, true);
	}
	/**
	 * Walks the selected adapter's items; homeItems must be at least as long as that list.
	 */
	private void changeChitieFocus(int index){
		for (int i = 0; i < chiTieView.getSelectedDragGridAdapter().getChannelList().size(); i++) {
			if (i == index) {
				mCurrentIndex = i;
				mViewPager.setCurrentItem(i);
				ItemCategory item = (ItemCategory) chiTieView.getSelectedDragGridAdapter().getItem(i);
				item.setIsSelected(true);
				homeItems.get(i).setTag(true);
				homeItems.get(i).setTextColor(getResources().getColor(R.color.orange));
			} else {
				((ItemCategory) chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(false);
				homeItems.get(i).setTextColor(getResources().getColor(R.color.home_item_not_selected_color));
			}
		}
		chiTieView.getSelectedDragGridAdapter().notifyDataSetChanged();
	}
	@Override
	public void reloadItems(DragGridAdapter choiceGridAdapter) {
	}
	private static final int MSG_NORMAL_ERROR = 10000;
	@Override
	public void onlongclickdown() {
		showEditLayout(true);
		myBackInterface.myBackPressed(completeTextView, upHide, bottomBarOut, rightDownLayout, editTipsLayout, chiTieView.getSelectedDragGridAdapter(), chiTieView,this);	
	}
	
	/**
	 * The indicator is moved before mCurrentIndex is updated, so the animation starts from the old
	 * tab and the following onPageSelected sees no change.
	 */
	public void changeSelected(int index) {
		for (int i = 0; i < homeItems.size(); i++) {
			if (i == index) {
				changeSecondCatalogItemColor(mCurrentIndex, index, true);
				mCurrentIndex = i;
				mViewPager.setCurrentItem(i);
				ItemCategory item = (ItemCategory) chiTieView.getSelectedDragGridAdapter().getItem(i);
				item.setIsSelected(true);
				homeItems.get(i).setTag(true);
				homeItems.get(i).setTextColor(getResources().getColor(R.color.orange));
			} else {
				((ItemCategory) chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(false);
				homeItems.get(i).setTextColor(getResources().getColor(R.color.home_item_not_selected_color));
			}
		}
		chiTieView.getSelectedDragGridAdapter().notifyDataSetChanged();
	}

	@Override
	public void onAddItemClick(ItemCategory addItem) {
		// The new tab is kept only in homeItems for now; it reaches the bar and the pager when the
		// grid is hidden and isEdit triggers reInitAndLoadTitles.
		homeItems.add(addTextView("  " + addItem.categoryName + "  "));
		MoreVideoFragment fragment = new MoreVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("category_id", addItem.categoryId);
		bundle.putString("category_type", addItem.subContentType);
		fragment.setArguments(bundle);
		myViewPagerAdapter.add(fragment);
		setUnSelectedCatagoryNumbers();
		isEdit = true;
	}
	/**
	 * Single line, cut with an ellipsis after 6 ems, sharing the weighted layout params.
	 */
	private TextView addTextView(String category){
		TextView textView = new TextView(getActivity());
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(18);
		textView.setMaxEms(6);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER);
		textView.setText(category);
		textView.setLayoutParams(textViewLayoutParams);
		return textView;
	}
	private void reloadViewPager(){
		reloadFragments(chiTieView.getSelectedDragGridAdapter().getChannelList());
		//在主线程取一份副本，后台保存时界面仍可改动栏目
		final List<ItemCategory> choices = new ArrayList<ItemCategory>(chiTieView.getSelectedDragGridAdapter().getChannelList());
		new Thread(new Runnable() {
			@Override
			public void run() {
				saveUserChoices(choices);
			}
		}).start();
	}
	/**
	 * A null or empty list keeps the current pages. The old adapter is cleared before the new one
	 * is attached, and the offscreen limit equals the page count, so every page stays alive.
	 */
	private void reloadFragments(List<ItemCategory> data){
		if(data == null || data.size() == 0){
			return;
		}
		mTitleTabs = new String[data.size()];
		fragmentList.clear();
		for (int i = 0; i < data.size(); i++) {
			Log.d(TAG, "data.subContentType="+data.get(i).subContentType);
			MoreVideoFragment fragment = new MoreVideoFragment();
			Bundle bundle = new Bundle();
			mTitleTabs[i] = data.get(i).categoryName;
			bundle.putString("category_id", data.get(i).categoryId);
			bundle.putString("category_type", data.get(i).subContentType);
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
		}
		myViewPagerAdapter.clear();
		myViewPagerAdapter = new MyViewPagerAdapter(
				getChildFragmentManager());
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (Fragment f : fragmentList) {
			fragments.add(f);
		}
		myViewPagerAdapter.setFragments((ArrayList<Fragment>) fragments);
		mViewPager.setAdapter(myViewPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		mViewPager.setOffscreenPageLimit(fragments.size());
		mViewPager.setCurrentItem(mCurrentIndex);
	}
	/**
	 * The last item marked selected in the grid sets mCurrentIndex. It must be final before
	 * reloadViewPager, which restores the pager to it. Tab views are recreated from homeItems'
	 * texts, already padded, with listeners bound to their new indices.
	 */
	private void reInitAndLoadTitles(){
		secondCatalogLinearLayout.removeAllViews();
		List<ItemCategory> itemcategorys = chiTieView.getSelectedDragGridAdapter().getChannelList();
		boolean hasSelected = false;
		if(itemcategorys != null && itemcategorys.size() > 0){
			for (int i = 0; i < itemcategorys.size(); i++) {
				ItemCategory itemCategory = itemcategorys.get(i);
				if (itemCategory.isSelected) {
					mCurrentIndex = i;
					hasSelected = true;
				}
			}
		}
		List<TextView> newHomeItems = new ArrayList<TextView>();
		for (int i = 0; i < homeItems.size(); i++) {
			TextView textView1 = homeItems.get(i);
			TextView newTextView = addTextView(textView1.getText().toString());
			newHomeItems.add(newTextView);
			newTextView.setOnClickListener(new HomeItemClickListener(i));
			secondCatalogLinearLayout.addView(newTextView);
		}
		homeItems.clear();
		homeItems.addAll(newHomeItems);
		
		changeSelected(mCurrentIndex);
		chiTieView.getSelectedDragGridAdapter().setCurrentSelected(mCurrentIndex);
		reloadViewPager();
		
		// With no selected item, mCurrentIndex keeps its old value and the indicator is only
		// resized; otherwise a queued message slides it to the selected tab after the rebuild.
		if(!hasSelected){
			mHandler.sendEmptyMessage(MSG_RELOAD_LINE_POSITION);
		}else{
			mHandler.obtainMessage(MSG_SHOW_CURRENT_POSITION, mCurrentIndex).sendToTarget();
		}
	}
	/**
	 * The animation runs from the indicator's laid-out position by the gap to the target tab's x,
	 * then the indicator takes the tab's width and the bar scrolls to the tab's left edge.
	 */
	public void showSelectedLine(int selectedIndex){
		
		TextView textView2 = (TextView) secondCatalogLinearLayout.getChildAt(selectedIndex);
		TranslateAnimation myAnimation_Translate = new TranslateAnimation(0f, textView2.getX()-selectedImage.getX(), 0.0f, 0.0f); 
		myAnimation_Translate.setDuration(100);
		myAnimation_Translate.setFillAfter(true);
		selectedImage.startAnimation(myAnimation_Translate);
		
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams)selectedImage.getLayoutParams();
        para.width = textView2.getWidth();
        selectedImage.setLayoutParams(para);
        
        bottomBarOut.scrollTo((int) textView2.getX(), 0);
	}
	private List<ItemCategory> getUserChoices(){
		// Same read as in onCreateView, keyed by TAG.
		return dbTools.getUserChoices(TAG);
	}
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return null;
	}
	
}
