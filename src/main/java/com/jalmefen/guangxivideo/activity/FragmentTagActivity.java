/*
 * Hosts the app's main screen: a drawer layout whose content frame swaps fragments for five
 * bottom-bar tabs plus one tab per drawer category. onCreate wires the views and sends the
 * top-category request; that request's background step also queues the version-info request. On
 * success, localData builds the drawer list, the tab titles and one fragment per category, then
 * clicks the home button to show the first page. Each tab change goes through setCurrentTab, which
 * styles the buttons, and setTabSelection, which hides all known fragments and adds or shows the
 * chosen one in one transaction. Fragments report their editing state through myBackPressed, so
 * dispatchKeyEvent can close that state before the double-press exit rule applies.
 */
package com.jalmefen.guangxivideo.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmefen.guangxivideo.BaseActivity;
import com.jalmefen.guangxivideo.BaseApplication;
import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.ChannelListViewAdapter;
import com.jalmefen.guangxivideo.api.CategoryApi;
import com.jalmefen.guangxivideo.api.SystemManageInfoApi;
import com.jalmefen.guangxivideo.bean.CategoryBean;
import com.jalmefen.guangxivideo.bean.TvVersionInfo;
import com.jalmefen.guangxivideo.bean.TvVersionInfoResult;
import com.jalmefen.guangxivideo.fragment.BambuserFragment;
import com.jalmefen.guangxivideo.fragment.FeatureProgramFragment;
import com.jalmefen.guangxivideo.fragment.HomeFragment;
import com.jalmefen.guangxivideo.fragment.HotVideosFragment;
import com.jalmefen.guangxivideo.fragment.MenuFragment;
import com.jalmefen.guangxivideo.fragment.PlaceFragment;
import com.jalmefen.guangxivideo.fragment.ShoppingFragment;
import com.jalmefen.guangxivideo.fragment.TvLiveFragment;
import com.jalmefen.guangxivideo.fragment.UserInfoFragment;
import com.jalmefen.guangxivideo.fragment.VodFragment;
import com.jalmefen.guangxivideo.service.UpdateService;
import com.jalmefen.guangxivideo.utils.BottomBarControl;
import com.jalmefen.guangxivideo.utils.CheckNetworkState;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.HideChiTieInterface;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.utils.TimeUtils;
import com.jalmefen.guangxivideo.utils.TopAndBottomCotrol;
import com.jalmefen.guangxivideo.utils.TopBarControl;
import com.jalmefen.guangxivideo.utils.Utility;
import com.jalmefen.guangxivideo.view.AppDialog;
import com.jalmefen.guangxivideo.view.ChiTieView;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.jalmefen.guangxivideo.view.DragGridAdapter;
import com.sd.core.network.http.HttpException;
import com.sd.core.utils.NLog;

import io.vov.vitamio.Vitamio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the touch listener, as the top and bottom bar controller reached through hide and
 * show, and as the back-key handler that fragments call through myBackPressed.
 */
@SuppressLint("NewApi")
public class FragmentTagActivity extends BaseActivity implements View.OnTouchListener,TopAndBottomCotrol,MyBackInterface {
	private static final String TAG = FragmentTagActivity.class
			.getSimpleName();

	private Context						mContext;
	/**
	 * Number of fixed bottom-bar tabs, indices 0 to 4. Drawer category p maps to tab index
	 * mTabCount + p, and tab index i maps to mListFragment entry i - mTabCount.
	 */
	private int 						mTabCount = 5; 
	private String 						mHotName = "热点视频";
	private String 						mShoppingName = "电视购物";
	private String 						mPlaceName = "地方行业";
	private Bundle 						bundle = new Bundle();
	/**
	 * Default category ids. mCurrentShopId is overwritten when the shopping tab finds a matching
	 * category, and mCurrentPlaceId when localData meets a category with display type "14".
	 */
	private String 						mCurrentHotId = "12";
	private String 						mCurrentShopId = "13";
	private String 						mCurrentPlaceId = "14";
	private TextView 					homeChannelTV, homeTitleTV;
	private ImageView 					historyIV, searchIV;
	private LinearLayout 				mNetworkNotLayout;
	private DrawerLayout 				mDrawerLayout;
	private ListView 					mLeftDrawerList;
	private Button 						mBtnHome, mBtnHotspot, mBtnShopping, mBtnPersonal,mBtnMenu;
	private String[] 					mTitleTabs;
	private FrameLayout 				mContentFrame;
	private LinearLayout 				mOtherLayout;
	private CommonDialog 				dialog;
	private PopupWindow 				mDropDownWindow;
	private CategoryApi 				mCategoryApi;
	private SystemManageInfoApi 		mSystemManageInfoApi;
	/**
	 * Last tab index chosen from the drawer; it starts at 0. The home button returns to this
	 * index, so after picking drawer item 1 (index 6) the home button reopens index 6 rather than
	 * 0.
	 */
	private int 						mCurrentTabIndex;
	private float mCurrentPosX ;
	private float mCurrentPosY ;
	/**
	 * Screen size in pixels, filled by getPhoneWidthAndHeight in onCreate and public static so
	 * other classes can read it. Both values stay 0 until this activity has been created once.
	 */
	public static int mWidth;
	public static int mHeight;
	private float mPosX ;
	private float mPosY ;
	private RelativeLayout 				topBarLayout;
	private LinearLayout 				bottomLayout;
	private BottomBarControl 			bottomBarControl;
	private TopBarControl 				topBarControl;
	private HomeFragment				mHomeFragment;
	private HotVideosFragment			mHotVideosFragment;
	private TvLiveFragment				mTvLiveFragment;
	private VodFragment					mVodFragment;
	private UserInfoFragment			mUsInfoFragment;
	private ShoppingFragment			mShoppingFragment;
	private MenuFragment 				mMenuFragment;
	private FeatureProgramFragment 		mFeatureProgramFragment;
	private BambuserFragment			mBambuserFragment;
	/**
	 * One fragment per drawer category, in the same order as mListCategories, so tab index i uses
	 * entry i - mTabCount.
	 */
	private List<Fragment> 				mListFragment;
	/**
	 * Records which drawer-tab indices have already been added to the content frame, so a later
	 * selection only shows the fragment instead of adding it again.
	 */
	private Map<Integer, Integer> 		mMapFragmentIndex;
	/**
	 * Transaction for the current tab switch; each setTabSelection call begins a new one and
	 * commits it at the end.
	 */
	private FragmentTransaction 		mTransaction;
	
	private String mCurrentHotType;
	private String mCurrentPlaceType;
	private String mCurrentShopType;
	public ChannelListViewAdapter mAdapter;
	/**
	 * Full top-category reply, kept so the channel and shopping tabs can look up their category
	 * ids by name later.
	 */
	private CategoryBean				categoryResult;
	private List<CategoryBean.Category> mListCategories;
	/**
	 * Dismisses the loading dialog when an error message arrives; other message codes are ignored.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case Constant.MSG_ERROR:
					dialog.dismiss();
					Log.d(TAG, "request error");
					break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must run before any findViewById below. The screen size is read first, so
		// the static width and height are set before any fragment is created.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_layout);
		getPhoneWidthAndHeight();
		mContext = this; 
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mLeftDrawerList = (ListView) findViewById(R.id.left_drawer);
		mContentFrame = (FrameLayout) findViewById(R.id.content_frame);
		mOtherLayout = (LinearLayout) findViewById(R.id.other_layout);
		mNetworkNotLayout = (LinearLayout) findViewById(R.id.network_not_layout);

		topBarLayout = (RelativeLayout) findViewById(R.id.top_bar);
		topBarControl = new TopBarControl(topBarLayout);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_tabs_layout);
		bottomBarControl = new BottomBarControl(bottomLayout);
		mAdapter = new ChannelListViewAdapter(FragmentTagActivity.this,mLeftDrawerList);
		
		mLeftDrawerList.setAdapter(mAdapter);
		mLeftDrawerList.setOnItemClickListener(onItemClickListener);
		
		// Keeps the channel label's color and icon in step with drawer gestures. homeChannelTV is
		// looked up further down, which works because these callbacks only run after onCreate
		// returns.
		mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int newState) {
			}
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				homeChannelTV.setTextColor(getResources().getColor(R.color.orange));
				homeChannelTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_channel_press, 0, 0, 0);
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
				homeChannelTV.setTextColor(getResources().getColor(R.color.top_ad_text_color));
				homeChannelTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_channel_normal, 0, 0, 0);
			}
		});
		
		homeChannelTV = (TextView) findViewById(R.id.ui_top_channel);
		homeTitleTV = (TextView) findViewById(R.id.ui_top_title);
		historyIV = (ImageView) findViewById(R.id.ui_top_history);
		searchIV = (ImageView) findViewById(R.id.ui_top_search);

		mBtnHome = (Button) findViewById(R.id.btn_home);
		mBtnHotspot = (Button) findViewById(R.id.btn_hotspot);
		mBtnShopping = (Button) findViewById(R.id.btn_shopping);
		mBtnMenu = (Button) findViewById(R.id.btn_menu);
		mBtnPersonal = (Button) findViewById(R.id.btn_personal);
		

		mNetworkNotLayout.setOnClickListener(viewClickListener);
		homeChannelTV.setOnClickListener(viewClickListener);
		homeTitleTV.setOnClickListener(viewClickListener);
		historyIV.setOnClickListener(viewClickListener);
		searchIV.setOnClickListener(viewClickListener);
		mBtnHome.setOnClickListener(viewClickListener);
		mBtnHotspot.setOnClickListener(viewClickListener);
		mBtnShopping.setOnClickListener(viewClickListener);
		mBtnMenu.setOnClickListener(viewClickListener);
		mBtnPersonal.setOnClickListener(viewClickListener);

		// The loading dialog stays up until the category request ends; onSuccess and onFailure
		// both dismiss it.
		dialog = new CommonDialog(this);
		dialog.show();
		mCategoryApi = new CategoryApi(mContext);
		mSystemManageInfoApi = new SystemManageInfoApi(mContext);
		// Starts the chain: the background step for this code also queues the version-info
		// request, and the category reply leads to localData.
		request(Constant.MSG_GET_TOP_CATEGORY);
		
	}



	/**
	 * Reads the default display's metrics into the static mWidth and mHeight.
	 */
	public void getPhoneWidthAndHeight(){
		//测量手机的屏幕分辨率
	    DisplayMetrics  mDisplayMetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
	    mWidth = mDisplayMetrics.widthPixels;        //手机宽度
		mHeight = mDisplayMetrics.heightPixels;      //手机高度
		
	}
	
	/**
	 * The drawer item at position p selects tab index mTabCount + p. Position 0 is the synthetic
	 * home entry, giving index 5, which setTabSelection shows as the home page. The live-TV hidden
	 * flag is cleared first so that fragment is no longer held hidden.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(mTvLiveFragment!=null)
			mTvLiveFragment.setHiddenTvLive(false);
			mAdapter.setCurrentPosition(position);
			mCurrentTabIndex = mTabCount + position;
			setTabSelection(mCurrentTabIndex);
			mDrawerLayout.closeDrawer(mLeftDrawerList);
			
		}
	};
	
	private View.OnClickListener viewClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Every click first dismisses the drop-down popup if one exists. This includes clicks
			// on the popup's own items, which share this listener.
			if (mDropDownWindow != null)
				mDropDownWindow.dismiss();
			switch (v.getId()) {
			case R.id.ui_top_title:
				showDropDown();
				break;
			// Tapping the no-network panel sends the category request again, but only when the
			// network check passes; otherwise the panel stays in front and the drawer stays
			// hidden.
			case R.id.network_not_layout:
				if(CheckNetworkState.checkNetworkState(FragmentTagActivity.this))
					request(Constant.MSG_GET_TOP_CATEGORY);
				else {
					mNetworkNotLayout.setVisibility(View.VISIBLE);
					mDrawerLayout.setVisibility(View.GONE);
				}
				break;
			case R.id.home_dropdown_item_login:
				go2login();
				break;
			case R.id.home_dropdown_item_storage:
				go2storage();
				break;
			case R.id.home_dropdown_item_message:
				go2message();
				break;
			case R.id.home_dropdown_item_about:
				go2about();
				break;
			case R.id.btn_menu:
				setCurrentTab(mBtnMenu);
				break;
			// Toggles the drawer by hand and sets the label style at once, instead of waiting for
			// the drawer listener's opened or closed callback.
			case R.id.ui_top_channel:
				if (mDrawerLayout.isDrawerOpen(mLeftDrawerList)) {
					mDrawerLayout.closeDrawer(GravityCompat.START);
					homeChannelTV.setTextColor(getResources().getColor(R.color.top_ad_text_color));
					homeChannelTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_channel_normal, 0, 0, 0);
				} else {
					mDrawerLayout.openDrawer(GravityCompat.START);
					homeChannelTV.setTextColor(getResources().getColor(R.color.orange));
					homeChannelTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.top_channel_press, 0, 0, 0);
				}
				
				break;
			case R.id.ui_top_history:
				go2history();
				break;
			case R.id.ui_top_search:
				go2search();
				break;
			case R.id.btn_home:
				setCurrentTab(mBtnHome);
				break;
			case R.id.btn_hotspot:
				setCurrentTab(mBtnHotspot);
				break;
			case R.id.btn_shopping:
				setCurrentTab(mBtnShopping);
				break;
			case R.id.btn_personal:
				setCurrentTab(mBtnPersonal);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * Builds the category model from the server list: a synthetic home entry with id "0" comes
	 * first, then only the first category named "在线直播", if any. All other categories are left out.
	 * Tab titles get five fixed names plus one per category, so with both entries present
	 * mTitleTabs has 2 + 5 = 7 slots. Each category gets a fragment chosen by displayType, with
	 * its id and sub content type as arguments. The method then fills the drawer adapter, clicks
	 * home and dismisses the loading dialog.
	 */
	public void localData(List<CategoryBean.Category> beans){
		
		// These collections are rebuilt on each call, so a retried category request discards the
		// previous fragment list and the record of added indices.
		mMapFragmentIndex = new HashMap<Integer, Integer>();
		mListFragment = new ArrayList<Fragment>();
		mListCategories = new ArrayList<CategoryBean.Category>();
		CategoryBean.Category data = new CategoryBean.Category();
		data.categoryId = "0";
		data.categoryName = "首页";
		mListCategories.add(data);
		for (CategoryBean.Category item : beans) {
			if ("在线直播".equals(item.categoryName)) {
				mListCategories.add(item);
				break;
			}

		}
		
		int tabs = mListCategories.size() + mTabCount; 
		mTitleTabs = new String[tabs];
		mTitleTabs[0] = "首页";
		mTitleTabs[1] = "频道";
		mTitleTabs[2] = "活动";
		mTitleTabs[3] = "聚惠";
		mTitleTabs[4] = "我的";
		for (int i = 0; i<mListCategories.size(); i++) {
			Fragment vodFragment = new VodFragment();
			BaseFragment f = null;
			CategoryBean.Category bean = mListCategories.get(i);
			Bundle bundle = new Bundle();
			bundle.putString("category_id", bean.categoryId);
			bundle.putString("category_type", bean.subContentType);
			// displayType "10" gives the live-TV fragment, kept in mTvLiveFragment so tab switches
			// and back handling can reach it. "14" gives a place fragment and records its id and
			// type. Any other value gives a VOD fragment.
			if ("10".equals(bean.displayType)){
				f = new TvLiveFragment();
				f.setArguments(bundle);
				mTvLiveFragment = (TvLiveFragment) f;
				mTvLiveFragment.setFragmentTagActivity(this);
			}
			else if("14".equals(bean.displayType))
			{
				f = new PlaceFragment();
				mCurrentPlaceId = bean.categoryId;
				mCurrentPlaceType = bean.subContentType; 
				f.setArguments(bundle);
			}
			else {
				f = new VodFragment();
				f.setArguments(bundle);
			}
			// Every category fragment reports its back-key editing state to this activity through
			// myBackPressed.
			f.setMyBackInterface(this);
			mTitleTabs[i + mTabCount] = bean.categoryName;
			mListFragment.add(f);
		}
		mAdapter.setDataSource(mListCategories);
		mAdapter.setCurrentPosition(0);
		
		// performClick runs the home-button path in setCurrentTab. That selects mCurrentTabIndex,
		// which is 0 on first load, now that mTitleTabs exists.
		mBtnHome.performClick();
		dialog.dismiss();
	}
	
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object result = null;
		switch (requestCode) {
		case Constant.MSG_GET_TOP_CATEGORY:
			// Queues the version-info request under its own code, so every category request,
			// including a retry, also triggers an update check.
			request(Constant.MSG_GET_VERSION_INFO);
			result = mCategoryApi.getTopCategory();
			break;
		case Constant.MSG_GET_VERSION_INFO:
		 	// The current time, formatted with this pattern, is passed as the version query's
		 	// argument.
		 	String date = TimeUtils.getDateFromLong("yyyy-MM-dd_HH:mm:ss", System.currentTimeMillis());
			result = mSystemManageInfoApi.getVersionInfo(date);
			break;
		case Constant.MSG_INIT_MEDIAPLAYER:
			// Vitamio is initialized with the raw resource named "libarm", looked up by name in
			// this package. onResume sends this request on every resume.
			result = Vitamio.initialize(this, getResources().getIdentifier("libarm", "raw", getPackageName()));
			break;
		default:
			result = super.doInBackground(requestCode);
			break;
		}
		return result;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// A category reply with at least one entry hides the no-network panel and builds the tabs.
		// A null or empty reply shows the panel and returns before the base class sees the result.
		// A version reply with data goes to startUpdateService; one without data also returns
		// early.
		switch (requestCode) {
		case Constant.MSG_GET_TOP_CATEGORY:
			dialog.dismiss();
			CategoryBean bean = (CategoryBean) result;
			categoryResult = (CategoryBean) result;
			if (bean != null && bean.data != null && bean.data.size() > 0) {
				mNetworkNotLayout.setVisibility(View.GONE);
				mDrawerLayout.setVisibility(View.VISIBLE);
				localData(bean.data);
			} else {
				Log.d(TAG, "MSG_GET_TOP_GATEGORY null");
				mNetworkNotLayout.setVisibility(View.VISIBLE);
				mDrawerLayout.setVisibility(View.GONE);
				return;
			}
			break;
		case Constant.MSG_GET_VERSION_INFO:
			TvVersionInfoResult versionInfoResult = (TvVersionInfoResult) result;
			if (versionInfoResult != null && versionInfoResult.getData() != null) {
				TvVersionInfo tvVersionInfo = versionInfoResult.getData();
				startUpdateService(tvVersionInfo,mContext);
			} else {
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
		// Any failed request dismisses the loading dialog, whichever code failed.
		dialog.dismiss();
		super.onFailure(requestCode, state, result);
	}

	@Override
	public void onResume() {
		// Each resume re-runs media player setup and binds the application's network service.
		// onStop unbinds it only once the app is no longer in the foreground.
		request(Constant.MSG_INIT_MEDIAPLAYER);
		((BaseApplication)getApplication()).bindNetworkService();
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onStop() {
		if(!((BaseApplication)getApplication()).isRunningForeground()){
			((BaseApplication)getApplication()).unbindNetworkService();
		}
		super.onStop();
	}

	/**
	 * Switches the content frame to the given tab. Indices 0 to 4 are the fixed tabs, 5 is also
	 * the home page, and higher indices show drawer fragment index - mTabCount. Nothing happens
	 * until localData has filled mTitleTabs, or when index is past its end, so a home click before
	 * data loads is ignored. Each call shows the drawer layout, unlocks the drawer and hides all
	 * fragments; tabs 1 to 4 then lock the drawer closed again.
	 */
	private void setTabSelection(int index) {
		NLog.e(TAG, "setTabSelection index==" + index);
		NLog.e(TAG, "setTabSelection mTitleTabs==" + mTitleTabs);

		if (mTitleTabs != null && index < mTitleTabs.length) {
			mOtherLayout.setVisibility(View.GONE);
			mDrawerLayout.setVisibility(View.VISIBLE);
			mContentFrame.setVisibility(View.VISIBLE);
			mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			mTransaction = getSupportFragmentManager()
									.beginTransaction();
			hideFragments(mTransaction);
			homeTitleTV.setText(mTitleTabs[index]);
			// The title comes from mTitleTabs, so index 5 shows "首页", the synthetic home entry's
			// name.
			switch (index) {
				case 0:
				case 5:
					findViewById(R.id.ui_top_history).setVisibility(View.VISIBLE);
					findViewById(R.id.ui_top_search).setVisibility(View.VISIBLE);
					isHotVideosFlag = false;
					if(mHotVideosFragment != null){
						mHotVideosFragment.setCurrentFlag(false);
						if(mHotVideosFragment.getView() != null)
						mHotVideosFragment.getView().setVisibility(View.GONE);
					}
					// Fixed-tab fragments are created and added on the first visit and only shown
					// afterwards, so they keep their state across tab switches.
					if (mHomeFragment == null) {
						mHomeFragment = new HomeFragment();
						mTransaction.add(R.id.content_frame ,mHomeFragment);
					}
					else
					{
						mTransaction.show(mHomeFragment);
					}
					break;
				
				case 1:
					findViewById(R.id.ui_top_history).setVisibility(View.GONE);
					findViewById(R.id.ui_top_search).setVisibility(View.GONE);
					isHotVideosFlag = true;
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					// The channel tab tells the live-TV fragment to hide; the home button and
					// drawer clicks set this back to false.
					if(mTvLiveFragment!=null)
						mTvLiveFragment.setHiddenTvLive(true);
					Bundle bundle = new Bundle();
					// Takes the first category named "专题节目" or "频道"; if none matches, the bundle
					// stays empty. The bundle is only used when the fragment is first created.
					if (categoryResult != null){
						for (CategoryBean.Category item : categoryResult.data) {
							if ("专题节目".equals(item.categoryName) || "频道".equals(item.categoryName)) {
								bundle.putString("category_id", item.categoryId);
								bundle.putString("category_type", item.subContentType);
								break;
							}

						}
					}
					if (mVodFragment == null){
						mVodFragment = new VodFragment();
						mVodFragment.setArguments(bundle);
						mVodFragment.setMyBackInterface(this);
						mTransaction.add(R.id.content_frame ,mVodFragment);
					}
						
					else
						mTransaction.show(mVodFragment);
					break;
				case 2:
					findViewById(R.id.ui_top_history).setVisibility(View.GONE);
					findViewById(R.id.ui_top_search).setVisibility(View.GONE);
					isHotVideosFlag = false;
					if(mHotVideosFragment != null){
						mHotVideosFragment.setCurrentFlag(false);
						if(mHotVideosFragment.getView() != null)
						mHotVideosFragment.getView().setVisibility(View.GONE);
					}
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					if (mMenuFragment == null){
						mMenuFragment = new MenuFragment();
						Bundle bundle2 = new Bundle();
						// Uses mCurrentShopId as it stands, which is the default "13" until the
						// shopping tab has run its lookup.
						bundle2.putString("category_id", mCurrentShopId);
						bundle2.putString("category_type", mCurrentShopType);
						mMenuFragment.setArguments(bundle2);
						mTransaction.add(R.id.content_frame ,mMenuFragment);
					}
					else
						mTransaction.show(mMenuFragment);
					break;
				case 3:
					findViewById(R.id.ui_top_history).setVisibility(View.GONE);
					findViewById(R.id.ui_top_search).setVisibility(View.GONE);
					isHotVideosFlag = false;
					if(mHotVideosFragment != null){
						mHotVideosFragment.setCurrentFlag(false);
						if(mHotVideosFragment.getView() != null)
						mHotVideosFragment.getView().setVisibility(View.GONE);
					}
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					
					// Looks up the category named "购物" or "聚惠" on every visit and stores its id.
					// The arguments built from it only reach the fragment the first time it is
					// created.
					if (categoryResult != null){
						for (CategoryBean.Category item : categoryResult.data) {
							if ("购物".equals(item.categoryName) || "聚惠".equals(item.categoryName)) {
								mCurrentShopId = item.categoryId;
								break;
							}

						}
					}	
					
					Bundle bundle1 = new Bundle();
					bundle1.putString("category_id", mCurrentShopId);
					bundle1.putString("category_type", mCurrentShopType);
					if (mShoppingFragment == null ) {
						mShoppingFragment = new ShoppingFragment();
						mShoppingFragment.setMyBackInterface(this);
						mShoppingFragment.setArguments(bundle1);
						mTransaction.add(R.id.content_frame ,mShoppingFragment);
					}
					else
						mTransaction.show(mShoppingFragment);
					break;
				case 4:
					isHotVideosFlag = false;
					if(mHotVideosFragment != null){
						mHotVideosFragment.setCurrentFlag(false);
						if(mHotVideosFragment.getView() != null)
						mHotVideosFragment.getView().setVisibility(View.GONE);
					}
					mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
					if (mUsInfoFragment == null) {
						mUsInfoFragment = new UserInfoFragment();
						// The user info fragment is handed the bottom bar layout before it is
						// added.
						mUsInfoFragment.setShowHideMainBottom(bottomLayout);
						Bundle bundle2 = new Bundle();
						bundle2.putString("product_path", Constant.USER_PERSON_URL);
						mUsInfoFragment.setArguments(bundle2);
						mTransaction.add(R.id.content_frame ,mUsInfoFragment);
					}
					else
						mTransaction.show(mUsInfoFragment);
					break;
				default:
					isHotVideosFlag = false;
					if(mHotVideosFragment != null){
						mHotVideosFragment.setCurrentFlag(false);
						if(mHotVideosFragment.getView() != null)
						mHotVideosFragment.getView().setVisibility(View.GONE);
					}
					// For example, index 6 with mTabCount 5 uses mListFragment entry 1. The index
					// map makes sure each fragment is added only once, and it is shown on every
					// visit.
					if ( ! (mMapFragmentIndex.containsKey(index))) {
						mMapFragmentIndex.put(index, index);
						mTransaction.add(R.id.content_frame ,mListFragment.get(index - mTabCount));
					}
					mTransaction.show(mListFragment.get(index - mTabCount));
					break;
			}
			// commitAllowingStateLoss lets the switch go through even after the activity state has
			// been saved, where a plain commit would throw.
			mTransaction.commitAllowingStateLoss();
		}
	}

	
	/**
	 * Hides each fragment that exists, including every drawer fragment whether or not it was ever
	 * added; the caller then shows only the target.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if(mHomeFragment != null)
			transaction.hide(mHomeFragment);
		if(mHotVideosFragment != null)
			transaction.hide(mHotVideosFragment);
		if(mVodFragment != null)
			transaction.hide(mVodFragment);
		if(mUsInfoFragment != null)
			transaction.hide(mUsInfoFragment);
		if(mShoppingFragment != null)
			transaction.hide(mShoppingFragment);
		if(mMenuFragment != null)
			transaction.hide(mMenuFragment);
		if(mListFragment != null && mListFragment.size() > 0){
			for(int i = 0;i<mListFragment.size();i++){
					transaction.hide(mListFragment.get(i));
			}
		}
	}

	/**
	 * Closes the drawer and returns all five bottom buttons to their normal color and selector
	 * icon, so setCurrentTab can highlight just one.
	 */
	public void clearTabStyle() {
		mDrawerLayout.closeDrawer(GravityCompat.START);
		mBtnHome.setTextColor(getResources().getColor(R.color.tab_color_normal));
		mBtnHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_videodata_selector, 0, 0);

		mBtnHotspot.setTextColor(getResources().getColor(R.color.tab_color_normal));
		mBtnHotspot.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_hot_selector, 0, 0);

		mBtnShopping.setTextColor(getResources().getColor(R.color.tab_color_normal));
		mBtnShopping.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_shopping_selector, 0, 0);
		
		mBtnMenu.setTextColor(getResources().getColor(R.color.tab_color_normal));
		mBtnMenu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_huodong_selector, 0, 0);

		mBtnPersonal.setTextColor(getResources().getColor(R.color.tab_color_normal));
		mBtnPersonal.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_personal_selector, 0, 0);
	}

	/**
	 * Maps each bottom button to a tab: home to the last drawer selection, hotspot to 1, menu to
	 * 2, shopping to 3 and personal to 4. Any other view only gets the style reset and the top bar
	 * shown. Personal hides the whole top bar. The other buttons show history and search, though
	 * tabs 1 to 3 hide them again in setTabSelection, and only home shows the channel label.
	 */
	public void setCurrentTab(TextView view) {
		clearTabStyle();
		topBarLayout.setVisibility(View.VISIBLE);
		if (view == mBtnHome) {
			homeChannelTV.setVisibility(View.VISIBLE);
			historyIV.setVisibility(View.VISIBLE);
			searchIV.setVisibility(View.VISIBLE);
			mBtnHome.setTextColor(getResources().getColor(R.color.text_title_press_color));
			mBtnHome.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_videodata_press, 0, 0);
			if(mTvLiveFragment!=null)
				mTvLiveFragment.setHiddenTvLive(false);
			setTabSelection(mCurrentTabIndex);
		} else if (view == mBtnHotspot) {
			homeChannelTV.setVisibility(View.INVISIBLE);
			historyIV.setVisibility(View.VISIBLE);
			searchIV.setVisibility(View.VISIBLE);
			mBtnHotspot.setTextColor(getResources().getColor(R.color.text_title_press_color));
			mBtnHotspot.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_hot_press, 0, 0);
			setTabSelection(1);
		} else if (view == mBtnShopping) {
			homeChannelTV.setVisibility(View.INVISIBLE);
			historyIV.setVisibility(View.VISIBLE);
			searchIV.setVisibility(View.VISIBLE);
			mBtnShopping.setTextColor(getResources().getColor(R.color.text_title_press_color));
			mBtnShopping.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_shopping_press, 0, 0);
			setTabSelection(3);
		} else if (view == mBtnMenu) {
			homeChannelTV.setVisibility(View.INVISIBLE);
			historyIV.setVisibility(View.VISIBLE);
			searchIV.setVisibility(View.VISIBLE);
			mBtnMenu.setTextColor(getResources().getColor(R.color.text_title_press_color));
			mBtnMenu.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_huodong_press, 0, 0);
			setTabSelection(2);
		} else if (view == mBtnPersonal) {
			homeChannelTV.setVisibility(View.GONE);
			historyIV.setVisibility(View.GONE);
			searchIV.setVisibility(View.GONE);
			topBarLayout.setVisibility(View.GONE);
			mBtnPersonal.setTextColor(getResources().getColor(R.color.text_title_press_color));
			mBtnPersonal.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.tab_personal_press, 0, 0);
			setTabSelection(4);
		}
	}

	/**
	 * Inflates a new popup on each call; its four items share viewClickListener, which dismisses
	 * the popup before opening the chosen screen. The popup is focusable, sized to its content and
	 * anchored under the top bar.
	 */
	private void showDropDown() {
		View dropDown = LayoutInflater.from(this).inflate(R.layout.home_dropdown_layout, null);
		dropDown.findViewById(R.id.home_dropdown_item_login).setOnClickListener(viewClickListener);
		dropDown.findViewById(R.id.home_dropdown_item_storage).setOnClickListener(viewClickListener);
		dropDown.findViewById(R.id.home_dropdown_item_message).setOnClickListener(viewClickListener);
		dropDown.findViewById(R.id.home_dropdown_item_about).setOnClickListener(viewClickListener);
		mDropDownWindow = new PopupWindow(dropDown, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		// 有背景才会在点击外面时关闭
		mDropDownWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDropDownWindow.setOutsideTouchable(true);
		mDropDownWindow.showAsDropDown(topBarLayout);
	}

	/**
	 * Each go2 method starts its screen with an explicit intent built on the application context.
	 */
	private void go2history() {
		Intent t = new Intent();
		t.setClass(getApplicationContext(), HistoryActivity.class);
		startActivity(t);
	}

	private void go2search() {
		Intent t = new Intent();
		t.setClass(getApplicationContext(), SearchActivity.class);
		startActivity(t);
	}

	private void go2login() {
		Intent t = new Intent();
		t.setClass(getApplicationContext(), LoginActivity.class);
		startActivity(t);
	}

	private void go2storage() {
		Intent t = new Intent();
		t.setClass(getApplicationContext(), CollectionsActivity.class);
		startActivity(t);
	}

	private void go2message() {
		Intent t = new Intent();
		t.setClass(getApplicationContext(), MessageActivity.class);
		startActivity(t);
	}

	private void go2about() {
		Intent t = new Intent();
		t.setClass(getApplicationContext(), AboutActivity.class);
		startActivity(t);
	}
	
	/**
	 * Views from a fragment's editing mode, stored by myBackPressed so the back key here can
	 * restore them.
	 */
	private ChiTieView 				chiTieView ;
	private DragGridAdapter 		dragGridAdapter;	
	private HorizontalScrollView 	bottomBarOut;
	private RelativeLayout 			rightDownLayout;
	private RelativeLayout 			editTipsLayout;
	private TextView	 			completeTextView;
	private ImageButton 			upHide;
	/**
	 * Time of the first back press in milliseconds; 0 means no press has been recorded yet.
	 */
	private long					firstTime;
	/**
	 * True while the last myBackPressed call found the editing state active; the back key then
	 * closes that state instead of counting towards exit.
	 */
	private boolean 				isChiTieEnable = false;
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean dis ;
		// Only the back key's down event is handled here, and it is always consumed; all other
		// events go to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// If the grid images are visible, a press hides them and shows the up button again. If
			// they are already hidden and the view is visible, a press hides the view and restores
			// the bottom and right views. isChiTieEnable is cleared only in the second case, so
			// leaving this mode can take two presses.
			if (isChiTieEnable) {
				if (dragGridAdapter.isImgIsVisible()) {
					dragGridAdapter.setImgIsVisible(false);
					upHide.setVisibility(View.VISIBLE);
					completeTextView.setVisibility(View.GONE);
					mHideChiTieInterface.hideChiTieFromOut();
				}else {
					if (chiTieView.getVisibility() == View.VISIBLE) {
						chiTieView.setVisibility(View.GONE);
						bottomBarOut.setVisibility(View.VISIBLE);
						rightDownLayout.setVisibility(View.VISIBLE);
						editTipsLayout.setVisibility(View.GONE);
						chiTieView.animateHide();
						isChiTieEnable = false;
						mHideChiTieInterface.hideChiTieFromOut();
					}
				}
			} else {
				// Double-press exit. While no press is recorded, landscape passes the press to
				// onBackPressed, and portrait records the time and shows a hint. Later, a press
				// within 2000 ms of the recorded one exits. Presses at 1000 and 2500 ms quit;
				// presses at 1000 and 4000 ms are 3000 ms apart, so the window restarts at 4000.
				if (firstTime == 0) {
					if(isLandscape()){
						onBackPressed();
					}else{
						firstTime = System.currentTimeMillis();
						Toast.makeText(this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
					}
				} else {
					long secondTime = System.currentTimeMillis();
					if (secondTime - firstTime > 2000) {
						firstTime = secondTime;
						Toast.makeText(this, "再按一次返回键退出应用", Toast.LENGTH_SHORT).show();
					} else {// 完全退出应用程序
							finish();
							// After finish, System.exit also ends the process.
							System.exit(0);
					}
				}
			}
			dis = true;
		}else {
			dis = super.dispatchKeyEvent(event);
		}
		return dis;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.d(TAG, "event.getAction()===="+event.getAction());
		switch(event.getAction()){
			//手指移动
			case MotionEvent.ACTION_MOVE:
				if (mDrawerLayout.isDrawerOpen(mLeftDrawerList)) {
					mDrawerLayout.closeDrawer(GravityCompat.START);
				} else {
					mDrawerLayout.openDrawer(GravityCompat.START);
				}
				 break ;
		}
		return true;
	}

	@Override
	public void hide() {
		if(topBarControl.isVisible() && bottomBarControl.isVisible())
		{
			bottomBarControl.animateHide();
			topBarControl.animateHide();
		}
	}

	@Override
	public void show() {
		if(!topBarControl.isVisible() && !bottomBarControl.isVisible())
		{
			bottomBarControl.animateShow();
			topBarControl.animateShow();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	private boolean isLandscape()
	{
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	private HideChiTieInterface mHideChiTieInterface;
	/**
	 * Fragments call this on back. When the grid images or the view are visible, it stores the
	 * passed views and callback, enables the back-key editing path and returns true; otherwise it
	 * clears the flag and returns false.
	 */
	@Override
	public boolean myBackPressed(TextView completeTextView, ImageButton upHide, HorizontalScrollView bottomBarOut,
			RelativeLayout rightDownLayout, RelativeLayout editTipsLayout, DragGridAdapter dragGridAdapter,
			ChiTieView chiTieView,HideChiTieInterface hideChiTieInterface) {
		boolean isPressBack = false;
		if (dragGridAdapter.isImgIsVisible() || (chiTieView.getVisibility() == View.VISIBLE)) {
			this.dragGridAdapter = dragGridAdapter;
			this.chiTieView = chiTieView;
			this.bottomBarOut = bottomBarOut;
			this.rightDownLayout = rightDownLayout;
			this.editTipsLayout = editTipsLayout;
			this.completeTextView = completeTextView;
			this.upHide = upHide;
			isChiTieEnable = true;
			this.mHideChiTieInterface = hideChiTieInterface;
			isPressBack = true;
		}else {
			isChiTieEnable = false;
		}
		return isPressBack;
	}
	
	
	private boolean		isHotVideosFlag = false;//是否是热点视频fragment
	/**
	 * Compares dot-separated versions segment by segment, counting a missing segment as 0.
	 * "1.2.10" against installed "1.2.9" stops at the third segment with 10 - 9 = 1, so an update
	 * is offered; "1.2" against "1.2.0" gives 0, so nothing happens. A non-numeric segment throws
	 * NumberFormatException, which is caught, so no dialog appears. An empty version on either
	 * side skips the check.
	 */
	public void startUpdateService(TvVersionInfo tvVersionInfo, Context mContext) {
		String versionName ="";
		String currentVersion ="";
		try {
			String updateUrl = tvVersionInfo.getUpdatePath();
			versionName = tvVersionInfo.getVersionName();
			currentVersion = Utility.getVerName(BaseApplication.mApplication, BaseApplication.mApplication.getPackageName());
			if (!TextUtils.isEmpty(currentVersion) && !TextUtils.isEmpty(versionName)) {
					// 逐段比较，缺的段按 0
					String[] newer = versionName.split("\\."), older = currentVersion.split("\\.");
					int diff = 0;
					for (int i = 0; diff == 0 && i < Math.max(newer.length, older.length); i++) {
						diff = (i < newer.length ? Integer.parseInt(newer[i]) : 0) - (i < older.length ? Integer.parseInt(older[i]) : 0);
					}
					// The file name is the package name, then the version with its dots removed,
					// then ".apk", so version 1.2.10 gives the package name followed by
					// "1210.apk".
					versionName = versionName.replace(".", "");
					
					if (diff > 0) {
						versionName = BaseApplication.mApplication.getPackageName()+versionName+".apk";
						createUpdateDialog(mContext, mContext.getString(R.string.update_tips),versionName,updateUrl);
					}
			}
			
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the update prompt; only the OK item starts UpdateService, with the file name and the
	 * update path as extras.
	 */
	private void createUpdateDialog(final Context mContext,final String messageText,final String versionName,final String updateUrl) {
		final AppDialog updateTipsDialog = new AppDialog(mContext);
		updateTipsDialog.setOnItemClickListener(new AppDialog.OnItemClickListener() {
			
			@Override
			public void itemClick(int type) {
					if (type == AppDialog.TYPE_ITEM_OK) {
						Intent updateIntent = new Intent(mContext, UpdateService.class);
						updateIntent.putExtra("versionName", versionName);
						updateIntent.putExtra("updateUrl", updateUrl);
						mContext.startService(updateIntent);
					}
			}
		});
		updateTipsDialog.show(mContext.getString(R.string.update), messageText);
	}
	
	@Override
	public void onBackPressed() {
		if(isLandscape())
		{
			if(mTvLiveFragment!=null)
				mTvLiveFragment.changeScreenOrientation();
		}
		else 
			super.onBackPressed();
	}
}
