/*
 * Shows a place category either as swipeable tabs of PlaceVideoFragment pages or as one embedded
 * video list, chosen by the category_type argument. For the tab case, it fetches the child
 * categories over the network and merges them with the user's saved tab choices from DBTools. Kept
 * choices become tabs and the rest go to the unselected grid of a ChiTieView editor. After the
 * editor adds, deletes or reorders entries, the pager is rebuilt from the editor's selected list,
 * and that list is saved in the background. A connectivity receiver and a tap on the no-network
 * page switch between the content and the no-network page.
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
import android.os.Handler;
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
import com.jalmefen.guangxivideo.utils.HideChiTieInterface;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.utils.MyTopListener;
import com.jalmefen.guangxivideo.view.ChiTieView;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.jalmefen.guangxivideo.view.CustomViewPager;
import com.jalmefen.guangxivideo.view.DragGridAdapter;
import com.jalmefen.guangxivideo.view.ItemCategory;
import com.jalmefen.guangxivideo.view.PagerSlidingTabStrip;
import com.sd.core.network.http.HttpException;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for page changes, button clicks and the ChiTieView editor callbacks, so
 * the pager, the tab strip and the editor all share mCurrentIndex and isEdit.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("NewApi")
public class PlaceFragment extends BaseFragment implements ViewPager.OnPageChangeListener,View.OnClickListener,MyTopListener,HideChiTieInterface{
	private static final String TAG = PlaceFragment.class.getSimpleName();
	private MyViewPagerAdapter myViewPagerAdapter;
	/**
	 * Pages built by the last rebuild. Each rebuild clears and refills it, and the pager adapter
	 * gets a copy, so clearing the adapter's list leaves this one intact.
	 */
	private List<Fragment> fragmentList;
	private PagerSlidingTabStrip pagerTabStrip;
	private RelativeLayout vodMainLayout;
	
	private List<TextView> homeItems = new ArrayList<TextView>();
	/**
	 * Index of the page that was current before the latest onPageSelected.
	 */
	private int tempIndex = 0;
	/**
	 * Current tab index, shared by the pager, the tab strip and the isSelected flags of the
	 * editor's selected grid.
	 */
	private int mCurrentIndex = 0;
	/**
	 * Set by editor adds and deletes; hideChiTieLayout rebuilds the pages only when it is true,
	 * then resets it.
	 */
	private boolean isEdit = false;
	
	//网络不通的时候，当前主界面的布局views
	private LinearLayout networkNotLayout;
	
	private RelativeLayout contentProgramLayout;
	private CustomViewPager mViewPager;
	private LinearLayout secondCatalogLinearLayout;
	private String[] mTitleTabs;
	
	/**默认取值*/
	private int itemGet = 6;
	
	/**
	 * Remote child categories. After merging, it holds only those not among the user's choices,
	 * and these fill the unselected grid.
	 */
	private List<CategoryBean.Category> datas = new ArrayList<CategoryBean.Category>();
	/**
	 * User choices read from the database; setMoreFragmentTabStyle trims entries that no longer
	 * exist remotely, in place.
	 */
	private List<ItemCategory> itemCategorys = new ArrayList<ItemCategory>();
	
	private RelativeLayout rightDownLayout;

	private LinearLayout.LayoutParams textViewLayoutParams;
	
	private ImageButton downButton;
	
	//右侧下拉按钮View的变量引用
	private RelativeLayout editTipsLayout;
	private TextView completeTextView;
	private ImageButton upHide;
	private TextView restItemsTextView;
	/**
	 * Category editor. Its selected grid's channel list is the source of every page title and of
	 * the order of the pages after a rebuild.
	 */
	private ChiTieView chiTieView;
	//返回键处理回调
	private MyBackInterface myBackInterface;
	
	/**
	 * Loading dialog shown in onCreateView and dismissed on success, on failure, or when the
	 * single-list layout is mounted.
	 */
	private CommonDialog dialog;
	
	private DBTools dbTools;
	
	/**栏目数据请求类**/
	private CategoryApi mCategoryApi;
	
	/**
	 * "1" builds tabs from fetched child categories and "2" mounts one list for mParentCategoryId;
	 * for any other value getDataByCategoryType changes nothing.
	 */
	private String mCategoryType;
	private String mParentCategoryId;

	/**
	 * Receives the back-press handler; it must be set before the editor is opened, because every
	 * show or hide path calls it without a null check.
	 */
	@Override
	public void setMyBackInterface(MyBackInterface myBackInterface) {
		this.myBackInterface = myBackInterface;
	}

	/**
	 * DBTools is created here, so it exists before onCreateView reads the saved choices.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbTools = new DBTools(getActivity());
	}

	/**
	 * Builds the views, reads the two arguments, loads saved choices and starts loading the
	 * category type. The receiver registered here is unregistered in onDestroy.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
						 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hot_layout, null);
		mCategoryApi = new CategoryApi(mContext);
		//页面最外层的主界面布局
		vodMainLayout = (RelativeLayout)view.findViewById(R.id.vod_main_layout);
		//网络不可用的提示页面
		networkNotLayout = (LinearLayout)view.findViewById(R.id.network_not_layout);
		networkNotLayout.setOnClickListener(viewClickListener);
		//子节目容器
		contentProgramLayout = (RelativeLayout)view.findViewById(R.id.contentProgramLayout);
		secondCatalogLinearLayout = (LinearLayout)view.findViewById(R.id.second_menu_linearlayout);
		mViewPager = (CustomViewPager)view.findViewById(R.id.contentViewLayout);
		pagerTabStrip = (PagerSlidingTabStrip)view.findViewById(R.id.pager_change_layout);
		// Weight 1 with fill-parent gives each label built by addTextView an equal share of a
		// horizontal row.
		textViewLayoutParams= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1);
		//右侧下拉按钮
		rightDownLayout = (RelativeLayout)view.findViewById(R.id.right_layout);
		downButton = (ImageButton)view.findViewById(R.id.btn_other);
		downButton.setOnClickListener(this);
		//编辑提示框
		editTipsLayout = (RelativeLayout)view.findViewById(R.id.catagory_edit_layout);
		completeTextView = (TextView)view.findViewById(R.id.complete_tip);
		completeTextView.setOnClickListener(this);
		upHide = (ImageButton)view.findViewById(R.id.up_hide);
		upHide.setOnClickListener(this);
		restItemsTextView = (TextView)view.findViewById(R.id.edit_tips);
		//编辑部分主容器
		chiTieView = (ChiTieView)view.findViewById(R.id.chitie_layout);
		chiTieView.setTopListener(this);
		fragmentList = new ArrayList<Fragment>();
		
		dialog = new CommonDialog(getActivity());
		dialog.show();
		//Fragment参数，父节目ID和子节目类型
		mParentCategoryId = getArguments().getString("category_id");
		mCategoryType = getArguments().getString("category_type");
		Log.d(TAG, "mParentCategoryId="+mParentCategoryId);
		Log.d(TAG, "mCategoryType="+mCategoryType);
		//userChoices
        itemCategorys = dbTools.getUserChoices(TAG);
		// Choices must be loaded before this call, because the tab path merges them with the
		// fetched categories.
		getDataByCategoryType();
		
		registerReceiver();
		return view;
	}
	
	/**
	 * 根据不同的节目类型载入数据
	 */
	private void getDataByCategoryType() {
		// Tab mode: the request result arrives in onSuccess, which builds the tabs.
		if("1".equals(mCategoryType)){
			//获取下级栏目数据
			request(Constant.MSG_GET_LOWER_CATEGORY);
			vodMainLayout.setVisibility(View.VISIBLE);
			contentProgramLayout.setVisibility(View.GONE);
			networkNotLayout.setVisibility(View.GONE);
		}else if("2".equals(mCategoryType)){
			// List mode: no fetch is needed, so the list fragment is mounted directly under the
			// parent id.
			setMoreFragmentListStyle(mParentCategoryId);
			contentProgramLayout.setVisibility(View.VISIBLE);
			vodMainLayout.setVisibility(View.GONE);
			networkNotLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * Maps the request code to a blocking API call; any other code is passed to the base class.
	 */
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object obj = null;
		switch(requestCode){
		case Constant.MSG_GET_LOWER_CATEGORY:
			obj = mCategoryApi.getLowerCategory(mParentCategoryId);
			break;
		default:
			obj = super.doInBackground(requestCode);
			break;
		}
		return obj;
	}
	
	/**
	 * Empty or missing data logs and returns before super.onSuccess; the dialog is already
	 * dismissed, and no tabs are built.
	 */
	@Override
	public void onSuccess(int requestCode, Object result) {
		switch(requestCode){
		case Constant.MSG_GET_LOWER_CATEGORY:
			//获取下级栏目数据成功
			if(dialog!=null){dialog.dismiss();}
			CategoryBean  categoryBean = (CategoryBean)result;
			if(categoryBean != null && categoryBean.data != null && 
					categoryBean.data.size() > 0){
				// The same list object is passed on as data, so removals on datas inside
				// setMoreFragmentTabStyle also shrink data.
				datas = categoryBean.data;
				setMoreFragmentTabStyle(datas);
			}else{
				Log.d(TAG, "MSG_GET_LOWER_CATEGORY null");
				return;
			}
			break;
		}
		super.onSuccess(requestCode, result);
	}
	
	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if(dialog!=null){
			dialog.dismiss();
		}
		super.onFailure(requestCode, state, result);
	}
	
	/**
	 * 该类型，直接挂载视频列表页
	 */
	public void setMoreFragmentListStyle(String categoryId){
		// Adds the list fragment through the child fragment manager, so it lives and dies with
		// this fragment.
		dialog.dismiss();
		PlaceVideoFragment placeVideoFragment = new PlaceVideoFragment();
		Bundle args = new Bundle();
		args.putString("category_id", categoryId);
		placeVideoFragment.setArguments(args);
		FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
		mTransaction.add(R.id.contentProgramLayout, placeVideoFragment);
		mTransaction.commit();
	}
	
	/**
	 * Builds one page per saved choice and fills the selected grid in the same order. Then it puts
	 * the remaining remote categories into the unselected grid. The grid is filled before
	 * setViewPager, because page titles are read from it.
	 */
	public void loadSystemCategoryAndUserChoice(List<ItemCategory> itemCategorys) {
		fragmentList.clear();
		mTitleTabs = new String[itemCategorys.size()];
		
		for(int i = 0;i < itemCategorys.size();i++){
			Log.d(TAG, "data.subContentType="+itemCategorys.get(i).subContentType);
			PlaceVideoFragment placeVideoFragment = new PlaceVideoFragment();
			Bundle args = new Bundle();
			mTitleTabs[i] = itemCategorys.get(i).categoryName;
			args.putString("category_id", itemCategorys.get(i).categoryId);
			args.putString("category_type", itemCategorys.get(i).subContentType);
			placeVideoFragment.setArguments(args);
			fragmentList.add(placeVideoFragment);
			//userchoice存入chitie存第一个栏目框
			chiTieView.getSelectedDragGridAdapter().addItem(itemCategorys.get(i));
		}
		
		for(CategoryBean.Category category : datas){
			ItemCategory itemCategory = new ItemCategory(category.categoryName, category.categoryId,category.subContentType, false);
			//取出来系统所有栏目设置给chitie的未选择的栏目框
			chiTieView.getUnSelectedDragGridAdapter().addItem(itemCategory);
		}
		
		myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
		List<Fragment> fragments = new ArrayList<Fragment>();
		for(Fragment temp:fragmentList){
			fragments.add(temp);
		}
		
		myViewPagerAdapter.setFragments((ArrayList)fragments);
		mViewPager.setAdapter(myViewPagerAdapter);
		pagerTabStrip.setViewPager(mViewPager);
		pagerTabStrip.setOnPageChangeListener(this);
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(mCurrentIndex);
		setTitleTabStyle();
		
	}
	
	/**
	 * 该类型，处理方式为，先加载userChoice，其次根据simpleCategory中去除UserChoice中有的
	 */
	public void setMoreFragmentTabStyle(List<CategoryBean.Category> data) {
		// Keeps each saved choice whose name still appears remotely, drops it from datas, and
		// removes choices with no remote match. For example, with saved [A, X] and remote [A, B,
		// C], X is removed, datas becomes [B, C], and the tabs are [A].
		mTitleTabs = new String[data.size()];
		fragmentList.clear();
		// Local alias of the field, so removing from this.itemCategorys changes the list being
		// looped over.
		List<ItemCategory> itemCategorys = this.itemCategorys;
		if(itemCategorys != null && itemCategorys.size() > 0){
			//存在userChoice
			//category去本地栏目已有的数据
			for(int i = 0;i < itemCategorys.size();i++){
				ItemCategory itemCategory = itemCategorys.get(i);
				// When a name matches, the loop breaks, so tempCategory is left on the matched
				// category.
				boolean flag = false;
				CategoryBean.Category tempCategory = null;
				for(CategoryBean.Category category : data){
					tempCategory = category;
					if(itemCategory.categoryName.equals(category.categoryName)){
						//匹配上，则需要删除本地远端栏目
						flag = true;
						break;
					}
				}
				//远端栏目有本地栏目的数据，则去除远端数据。否则移除userChoice中的本地栏目
				if(flag){
					//匹配上，则需要删除本地远端栏目
					for(int j = 0;j < data.size(); j++){
						if(tempCategory.categoryName.equals(data.get(j).categoryName)){
							datas.remove(j);
						}
					}
				}else{
					//删除本地栏目
					this.itemCategorys.remove(i);
					// Steps back because the removal shifted the next choice into index i.
					i--;
				}
			}
		}
		//上面步骤完成后，itemCategorys存在有效栏目，则载入
		if(this.itemCategorys != null && this.itemCategorys.size() > 0){
			// With valid choices left, the tabs come from them; otherwise they come from the
			// remote list.
			loadSystemCategoryAndUserChoice(this.itemCategorys);
		}else{
			//没有（有效的）userChoice，直接使用远端栏目
			int itemGet;
			// Shows at most six remote categories as tabs. For example, 10 categories give 6 tabs
			// and 4 unselected entries; 4 categories give 4 tabs and none unselected.
			if(data.size() > 6){
				itemGet = 6;
			}else{
				itemGet = data.size();
			}
			for(int i = 0;i < data.size();i++){
				if(i < itemGet){
					Log.d(TAG, "data.subContentType="+data.get(i).subContentType);
					PlaceVideoFragment placeVideoFragment = new PlaceVideoFragment();
					Bundle args = new Bundle();
					mTitleTabs[i] = data.get(i).categoryName;
					args.putString("category_id", data.get(i).categoryId);
					args.putString("category_type", data.get(i).subContentType);
					placeVideoFragment.setArguments(args);
					fragmentList.add(placeVideoFragment);
				}
				CategoryBean.Category category = data.get(i);
				ItemCategory itemCategory = new ItemCategory(category.categoryName, category.categoryId,category.subContentType, false);
				if(i < itemGet){
					chiTieView.getSelectedDragGridAdapter().addItem(itemCategory);
				}else{
					chiTieView.getUnSelectedDragGridAdapter().addItem(itemCategory);
				}
			}
			
			myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
			List<Fragment> fragments = new ArrayList<Fragment>();
			for(Fragment temp:fragmentList){
				fragments.add(temp);
			}
			
			myViewPagerAdapter.setFragments((ArrayList)fragments);
			mViewPager.setAdapter(myViewPagerAdapter);
			pagerTabStrip.setViewPager(mViewPager);
			pagerTabStrip.setOnPageChangeListener(this);
			mViewPager.setOffscreenPageLimit(2);
			mViewPager.setCurrentItem(mCurrentIndex);
			setTitleTabStyle();
		}
	}
	
	/**
	 * An empty list returns early and leaves the current pages in place.
	 */
	private void reloadFragments(List<ItemCategory> data){
		if(data == null || data.size() == 0){
			return;
		}
		
		mTitleTabs = new String[data.size()];
		fragmentList.clear();
		
		for(int i = 0;i < data.size();i++){
			Log.d(TAG, "data.subContentType="+data.get(i).subContentType);
			PlaceVideoFragment placeVideoFragment = new PlaceVideoFragment();
			Bundle args = new Bundle();
			mTitleTabs[i] = data.get(i).categoryName;
			args.putString("category_id", data.get(i).categoryId);
			args.putString("category_type", data.get(i).subContentType);
			placeVideoFragment.setArguments(args);
			fragmentList.add(placeVideoFragment);
		}
		// Removes the old fragments from the child manager first. Otherwise FragmentPagerAdapter
		// would find a fragment already stored under the same position-based tag and show it
		// instead of the new one.
		myViewPagerAdapter.clear();
		myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
		List<Fragment> fragments = new ArrayList<Fragment>();
		for(Fragment temp:fragmentList){
			fragments.add(temp);
		}
		
		myViewPagerAdapter.setFragments((ArrayList)fragments);
		mViewPager.setAdapter(myViewPagerAdapter);
		pagerTabStrip.setViewPager(mViewPager);
		pagerTabStrip.setOnPageChangeListener(this);
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(mCurrentIndex);
	}
	
	/**
	 * Posts a message to mHandler and syncs the editor's isSelected flags with mCurrentIndex.
	 */
	public void setTitleTabStyle() {
		mHandler.sendEmptyMessage(Constant.MSG_SHOW_BOTTOM_LINE);
		setCurrentTab(mCurrentIndex);
	}
	
	/**
	 * Moves the pager to index and marks only that editor entry as selected; an index outside the
	 * list selects nothing.
	 */
	public void changeSelected(int index){
		for(int i = 0;i < chiTieView.getSelectedDragGridAdapter().getChannelList().size();i++){
			if(i==index){
				mCurrentIndex = i;
				mViewPager.setCurrentItem(i);
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(true);
			}else{
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(false);
			}
		}
		//更新
		chiTieView.getSelectedDragGridAdapter().notifyDataSetChanged();
	}
	
	/**
	 * Updates only the flags and mCurrentIndex without moving the pager, since it is called after
	 * the pager has already changed page.
	 */
	public void setCurrentTab(int index) {
		mCurrentIndex = index;
		for(int i = 0;i < chiTieView.getSelectedDragGridAdapter().getChannelList().size();i++){
			if(i==index){
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(true);
			}else{
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(false);
			}
		}
		//更新
		chiTieView.getSelectedDragGridAdapter().notifyDataSetChanged();
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	/**
	 * Keeps the previous index in tempIndex before the editor highlight follows the swiped page.
	 */
	@Override
	public void onPageSelected(int position) {
		tempIndex = mCurrentIndex;
		mCurrentIndex = position;

		setCurrentTab(position);
	}
	
	/**
	 * Click handler bound to a fixed tab index, which it passes to changeSelected.
	 */
	public class HomeItemClickListener implements View.OnClickListener{
		private int index;
		public HomeItemClickListener(int index){
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			changeSelected(index);
		}
		
	}
	
	/**
	 * Returns null because this fragment builds its view in onCreateView.
	 */
	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return null;
	}
	
	/**
	 * Pager adapter whose page list is swapped through setFragments; titles come from the editor,
	 * not from titleTabs.
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {
		private FragmentManager fm, fragmentManager;
		private List<Fragment> lists;
		private String[] titleTabs;
		public MyViewPagerAdapter(FragmentManager fm,
				List<Fragment> list,
				String[] titleTabs){
			super(fm);
			this.fm = fm;
			fragmentManager = fm;
			this.lists = list;
			this.titleTabs = titleTabs;
		}
		public MyViewPagerAdapter(FragmentManager fm){
			super(fm);
			this.fm = fm;
			fragmentManager = fm;
		}

		public void delete(int deletePosition){}
		
		public void exchange(int dragPosition, int dropPosition){}
		/**
		 * Reads lists directly, so setFragments must run before the adapter is attached to a
		 * pager.
		 */
		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Fragment getItem(int position) {
			return lists.get(position);
		}
		
		/**
		 * Titles come from the editor's selected list by position, so it must hold at least as
		 * many entries as lists.
		 */
		@Override
		public CharSequence getPageTitle(int position) {
			return chiTieView.getSelectedDragGridAdapter().getChannelList().get(position).categoryName;
		}
		
		public void add(ListVideosFragment fragment){}
		
		/**
		 * Removes every page fragment from the manager and runs the removal at once, before a new
		 * adapter adds fragments.
		 */
		public void clear(){
			if(lists != null){
				FragmentTransaction ft = fm.beginTransaction();
				for(Fragment f:lists){
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
				lists.clear();
			}
			notifyDataSetChanged();
		}
		
		/**
		 * Returns the outer fragmentList, not this adapter's own list.
		 */
		public List<Fragment> getFragments(){
			return fragmentList;
		}
		
		/**
		 * Removes fragments from an earlier list, if any, then adopts the given list as is. The
		 * caller passes a copy so that a later clear does not empty fragmentList.
		 */
		public void setFragments(ArrayList fragments){
			if(lists != null){
				FragmentTransaction ft = fm.beginTransaction();
				for(Fragment f:lists){
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
				lists.clear();
			}
			lists = fragments;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Listens for connectivity changes, which mBroadcastReceiver handles.
	 */
	private void registerReceiver() {
		IntentFilter ifilter = new IntentFilter();
		ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(mBroadcastReceiver, ifilter);
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case Constant.MSG_ERROR: 		//取得栏目数据失败
				dialog.dismiss();
				Log.d(TAG, "request error");
				break;
			// The index is boxed in msg.obj by reInitAndLoadTitles.
			case Constant.MSG_SHOW_SELECTED_LINE:
				int index = (Integer)msg.obj;
				showSelectedLine(index);
				break;
			default: 
				break;
			}
		}
	};
	//无网络提示页点击后重新检测网络
	private View.OnClickListener viewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// A retry tap rechecks the network and reloads by category type only when connected;
			// otherwise it keeps the no-network page in front.
			if (v == networkNotLayout) {
				Log.d(TAG, "networkNotLayout click");
				boolean state = CheckNetworkState.checkNetworkState(getActivity());
				if (state) {
					getDataByCategoryType();
				} else {
					networkNotLayout.setVisibility(View.VISIBLE);
					vodMainLayout.setVisibility(View.GONE);
					contentProgramLayout.setVisibility(View.GONE);
				}
			}
		}
	};
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d(TAG, "onReceive");
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				boolean state = CheckNetworkState.checkNetworkState(getActivity());
				// Only a lost connection is handled. Pages that are already built stay visible,
				// and with no pages the no-network page is shown; a restored connection needs the
				// retry tap.
				if (!state) {
					if(fragmentList != null && fragmentList.size() > 0){
						networkNotLayout.setVisibility(View.GONE);
						vodMainLayout.setVisibility(View.VISIBLE);
					}else{
						networkNotLayout.setVisibility(View.VISIBLE);
						vodMainLayout.setVisibility(View.GONE);
					}
				}
			}
		}

	};
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Routes the dropdown, done and hide buttons to their editor actions.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btn_other:
				
				showChiTieLayout();
				break;
				
			//完成编辑
			case R.id.complete_tip:
				
				showEditLayout(false);
				break;
				
			//隐藏
			case R.id.up_hide:
				
				hideChiTieLayout();
				break;
		}
		
	}
	/**
	 * 点击完成或者显示编辑区域,
	 * @param show
	 */
	private void showEditLayout(boolean show){
		// With true, shows the delete icons and the done button; with false, hides them and brings
		// back the hide button. Either way it refreshes the back handler and the unselected count.
		if(show){
			chiTieView.getSelectedDragGridAdapter().setImgIsVisible(true);
			upHide.setVisibility(View.GONE);
			completeTextView.setVisibility(View.VISIBLE);
		}else{
			chiTieView.getSelectedDragGridAdapter().setImgIsVisible(false);
			upHide.setVisibility(View.VISIBLE);
			completeTextView.setVisibility(View.GONE);
		}
		myBackInterface.myBackPressed(completeTextView,upHide,pagerTabStrip,rightDownLayout,editTipsLayout,chiTieView.getSelectedDragGridAdapter(),chiTieView,this);
		setUnSelectedCatagoryNumbers();
	}
	
	/**
	 * Restores the pager, tabs and dropdown, then animates the editor out.
	 */
	private void hideChiTieLayout() {
		mViewPager.setVisibility(View.VISIBLE);
		pagerTabStrip.setVisibility(View.VISIBLE);
		
		rightDownLayout.setVisibility(View.VISIBLE);
		editTipsLayout.setVisibility(View.GONE);
		
		chiTieView.animateHide();
		myBackInterface.myBackPressed(completeTextView,upHide,pagerTabStrip,rightDownLayout,editTipsLayout,chiTieView.getSelectedDragGridAdapter(),chiTieView,this);
		setUnSelectedCatagoryNumbers();
		
		//是否重新初始化
		if(isEdit){
			// Rebuilds the pages only when an add or delete happened while the editor was open.
			reInitAndLoadTitles();
			isEdit = false;
		}
	}
	
	/**
	 * Hides the tab strip and dropdown, then animates the editor in with its tips bar.
	 */
	private void showChiTieLayout(){
		pagerTabStrip.setVisibility(View.GONE);
		rightDownLayout.setVisibility(View.GONE);
		editTipsLayout.setVisibility(View.VISIBLE);
		chiTieView.animateShow();
		myBackInterface.myBackPressed(completeTextView,upHide,pagerTabStrip,rightDownLayout,editTipsLayout,chiTieView.getSelectedDragGridAdapter(),chiTieView,this);
		setUnSelectedCatagoryNumbers();
	}
	
	/**
	 * Fills the not-yet-loaded count text with the number of entries in the unselected grid.
	 */
	private void setUnSelectedCatagoryNumbers(){
		restItemsTextView.setText(String.format(getResources().getString(R.string.catagorys_not_load), chiTieView.getUnSelectedDragGridAdapter().getCount()));
	}
	
	/**
	 * Set to true by onItemClick.
	 */
	private boolean editClick = false;
	
	/**
	 * Defers the page rebuild by setting isEdit; the rebuild happens when the editor is hidden.
	 */
	@Override
	public void topOnDeletePosition(int position,DragGridAdapter dragGridAdapter, DragGridAdapter dragUnGridAdapter) {
		myViewPagerAdapter.delete(position);
		setUnSelectedCatagoryNumbers();
		isEdit = true;
	}

	/**
	 * Rebuilds at once and clears isEdit, so the next hide does not rebuild again.
	 */
	@Override
	public void topOnExchange(int dragPosition, int dropPosition,DragGridAdapter dragGridAdapter) {
		myViewPagerAdapter.exchange(dragPosition,dropPosition);
		exchangeTitles(dragPosition,dropPosition);
		setUnSelectedCatagoryNumbers();
		isEdit = false;
		reInitAndLoadTitles();
	}

	public void exchangeTitles(int dragPosition, int dropPosition){
		
	}
	
	/**
	 * Flags the tapped entry as selected before hiding. If the hide rebuilds, reInitAndLoadTitles
	 * finds that flag and keeps that page; for example, tapping 2 reopens on page 2.
	 */
	public void onItemClick(int position) {
		editClick = true;
		changeChitieFocus(position);
		hideChiTieLayout();
	}
	
	/**
	 * Same selection logic as changeSelected: moves the pager and flags only the entry at
	 * position.
	 */
	private void changeChitieFocus(int position){
		for(int i = 0;i < chiTieView.getSelectedDragGridAdapter().getChannelList().size();i++){
			if(i==position){
				mCurrentIndex = i;
				mViewPager.setCurrentItem(i);
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(true);
			}else{
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(false);
			}
		}
		//更新
		chiTieView.getSelectedDragGridAdapter().notifyDataSetChanged();
	}
	
	@Override
	public void reloadItems(DragGridAdapter dragGridAdapter) {
		
	}
	
	/**
	 * A long press enters delete mode.
	 */
	@Override
	public void onlongclickdown() {
		showEditLayout(true);
		myBackInterface.myBackPressed(completeTextView,upHide,pagerTabStrip,rightDownLayout,editTipsLayout,chiTieView.getSelectedDragGridAdapter(),chiTieView,this);
	}
	
	/**
	 * Marks the page set as changed, so hiding the editor rebuilds the pages.
	 */
	@Override
	public void onAddItemClick(ItemCategory addItem) {
		setUnSelectedCatagoryNumbers();
		chiTieView.setTag(true);
		isEdit = true;
	}
	
	/**
	 * Builds a tab label: 15sp text, one line, ellipsized past 6 ems, centered.
	 */
	private TextView addTextView(String title) {
		TextView textView = new TextView(getActivity());
		textView.setTextColor(getResources().getColor(R.color.text_title_color));
		textView.setTextSize(15);
		textView.setMaxEms(6);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER);
		textView.setText(title);
		textView.setLayoutParams(textViewLayoutParams);
		return textView;
	}
	
	/**
	 * Rebuilds the pages from the selected grid. It copies the list on the main thread so that the
	 * background save writes a fixed snapshot.
	 */
	private void reloadViewPager(){
		reloadFragments(chiTieView.getSelectedDragGridAdapter().getChannelList());
		//在主线程取一份副本，后台保存时界面仍可改动栏目
		final List<ItemCategory> choices = new ArrayList<ItemCategory>(chiTieView.getSelectedDragGridAdapter().getChannelList());
		// saveUserChoices starts its own thread, so the database write runs on a second, nested
		// thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				saveUserChoices(choices);
			}
		}).start();
	}
	
	/**
	 * Uses the last entry flagged as selected as the current index; with none flagged, it keeps
	 * the previous mCurrentIndex.
	 */
	private void reInitAndLoadTitles() {
		boolean hasSelected = false;
		List<ItemCategory> itemcategorys = chiTieView.getSelectedDragGridAdapter().getChannelList();
		if(itemcategorys != null && itemcategorys.size() > 0){
			for(int i = 0;i < itemcategorys.size();i++){
				ItemCategory itemCategory = itemcategorys.get(i);
				if(itemCategory.isSelected){
					mCurrentIndex = i;
					hasSelected = true;
				}
			}
		}
		reloadViewPager();
		chiTieView.getSelectedDragGridAdapter().setCurrentSelected(mCurrentIndex);
		// With no flagged entry, it posts the same message that setTitleTabStyle sends.
		if(!hasSelected){
			mHandler.sendEmptyMessage(Constant.MSG_SHOW_BOTTOM_LINE);
		}else{
			mHandler.obtainMessage(Constant.MSG_SHOW_SELECTED_LINE, mCurrentIndex).sendToTarget();
		}
	}
	
	public void showSelectedLine(int selectedIndex){
	}
	
	/**
	 * Writes the choices under TAG, the key that onCreateView reads them back with.
	 */
	private void saveUserChoices(final List<ItemCategory> choices){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				dbTools.saveUserChoices(choices, TAG);
			}
		}).start();
	}
	
	/**
	 * 获取栏目选择信息
	 * @return
	 */
	private List<ItemCategory> getUserChoices(){
		// Reads back the choices stored under TAG.
		return dbTools.getUserChoices(TAG);
	}

	/**
	 * Lets outer code close the editor by the same path as the hide button, including the rebuild
	 * if edits are pending.
	 */
	@Override
	public void hideChiTieFromOut() {
		hideChiTieLayout();
	}
}
