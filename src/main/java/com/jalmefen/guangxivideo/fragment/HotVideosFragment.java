/*
 * Shows a tab strip over a ViewPager of ListVideosFragment pages, one page per second-level
 * category fetched for the parent category id passed in the arguments. Categories the user saved
 * under TAG are reloaded from DBTools and merged with the server list. Saved ones become tabs and
 * the rest fill the "unselected" grid of ChiTieView; with nothing saved, the first six server
 * categories become tabs. Edits made in the ChiTieView panel set isEdit, and hiding the panel then
 * rebuilds the pager from the selected grid and saves that list on a worker thread. onCreate must
 * run before the view is built, because it creates dbTools and categoryApi.
 */
package com.jalmefen.guangxivideo.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.api.CategoryApi;
import com.jalmefen.guangxivideo.bean.CategoryBean;
import com.jalmefen.guangxivideo.bean.CategoryBean.Category;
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

@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HotVideosFragment extends BaseFragment implements ViewPager.OnPageChangeListener ,View.OnClickListener,MyTopListener,HideChiTieInterface{
	/**
	 * Serves both as the log tag and as the key under which DBTools saves and loads this screen's
	 * chosen categories.
	 */
	private static final String TAG = HotVideosFragment.class.getSimpleName();
	private PagerSlidingTabStrip pagerTabStrip;
	/**网络不可用布局*/
    private LinearLayout networkNotLayout;
    /**内容区域布局*/
    private RelativeLayout contentProgramLayout;
    private ImageView imgNotDataView;
	/**整个区域布局*/
	private RelativeLayout vodMainLayout;
	/**右下角按钮*/
	private ImageButton downButton;
	/**收起按钮*/
	private ImageButton upHide;
	/**完成*/
	private TextView completeTextView;
	/**完成、箭头那行布局*/
	private RelativeLayout editTipsLayout;
	/**其它按钮那行布局*/
	private RelativeLayout rightDownLayout;
	/**未加载分类数量提示TextView*/
	private TextView restItemsTextView;
	private ChiTieView chiTieView;
	private MyViewPagerAdapter myViewPagerAdapter;
	private String[] mTitleTabs;
	private RelativeLayout secondMenuLayout;
	private CustomViewPager mViewPager;
	/**
	 * Holds the tab index that was current before the most recent page change.
	 */
	private int tempIndex = 0;
	private List<Fragment> fragmentList;
	
	/**当前选中Tab*/
	private int mCurrentIndex = 0;
	private LinearLayout.LayoutParams textViewLayoutParams;
	private Context mContext;
	private Activity mActivity;
	private LayoutInflater mInflater;
	/**顶级分类*/
	private String mParentCategoryId,mCategoryType;
	private CategoryApi categoryApi;
	private boolean isEdit = false;
	private CommonDialog dialog;
	private static final int MSG_REQUEST_ERROR = 10000;
	/**
	 * Also used as the request code for doInBackground and onSuccess, not only as a Handler
	 * message code.
	 */
	private static final int MSG_GET_LOWER_CATEGORY = 10002;
	private static final int MSG_CHANGE_TAB_SELECTED_LINE_STATE = 10024;
	private static final int MSG_CHANGE_TAB_SELECTED_LINE_STATE_BY_OUTSIDE = 10034;
	private int itemGet = 6;
	/**
	 * Server categories. After the merge in setMoreFragmentTabStyle it holds only those not
	 * already among the saved choices, and these fill the unselected grid.
	 */
	private List<CategoryBean.Category> datas=new ArrayList<CategoryBean.Category>();
	/**
	 * The user's saved tab choices, loaded from the database when the view is built;
	 * setMoreFragmentTabStyle drops entries the server no longer lists.
	 */
	private List<ItemCategory> itemCategorys=new ArrayList<ItemCategory>();
	private DBTools dbTools;
	private MyBackInterface myBackInterface;
	
	@SuppressWarnings("unchecked")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_REQUEST_ERROR://请求失败
				dialog.dismiss();
				Log.d(TAG, "request error");
				break;
			case MSG_GET_LOWER_CATEGORY://请求二级分类成功
				dialog.dismiss();
				CategoryBean bean = (CategoryBean) msg.obj;
				// Only a non-empty category list rebuilds the tabs; a null or empty one is just
				// logged.
				if (null != bean && null !=  bean.data&&bean.data.size() > 0 ) {
					datas = bean.data;
					setMoreFragmentTabStyle(datas);
				} else {
					Log.d(TAG, "MSG_GET_LOWER_CATEGORY null");
				}
				break;
			case 	MSG_CHANGE_TAB_SELECTED_LINE_STATE_BY_OUTSIDE:
			{
				// msg.obj carries the boxed tab index sent by reInitAndLoadTitles.
				showSelectedLine((Integer)msg.obj);
			}
				break;
			default:
				break;
			}
		};
	};
	
	
	
	public void setMyBackInterface(MyBackInterface myBackInterface){
		this.myBackInterface=myBackInterface;
	}
	
	/**
	 * Finds and wires the views, shows the loading dialog, reads category_id and category_type
	 * from the arguments, loads saved choices and starts the category request. getArguments() must
	 * not be null, and dbTools must already exist from onCreate.
	 */
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.hot_layout, null);
		vodMainLayout= (RelativeLayout) view.findViewById(R.id.vod_main_layout);
		secondMenuLayout=(RelativeLayout) view.findViewById(R.id.second_menu);
		networkNotLayout=(LinearLayout) view.findViewById(R.id.network_not_layout);
		// The no-network layout has its own listener for retrying; the other buttons go through
		// this fragment's onClick.
		networkNotLayout.setOnClickListener(viewClickListener);
		contentProgramLayout=(RelativeLayout) view.findViewById(R.id.contentProgramLayout);
		/////无数据
		imgNotDataView =(ImageView) view.findViewById(R.id.ui_more_text);
		mViewPager=(CustomViewPager) view.findViewById(R.id.contentViewLayout);
		pagerTabStrip=(PagerSlidingTabStrip) view.findViewById(R.id.pager_change_layout);
		// Weight 1 with MATCH_PARENT lets each tab label created by addTextView take an equal
		// share of the row.
		textViewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
		rightDownLayout=(RelativeLayout) view.findViewById(R.id.right_layout);
		downButton=(ImageButton) view.findViewById(R.id.btn_other);
		downButton.setOnClickListener(this);
		editTipsLayout=(RelativeLayout) view.findViewById(R.id.catagory_edit_layout);
		completeTextView=(TextView) view.findViewById(R.id.complete_tip);
		completeTextView.setOnClickListener(this);
		upHide=(ImageButton) view.findViewById(R.id.up_hide);
		upHide.setOnClickListener(this);
		restItemsTextView=(TextView) view.findViewById(R.id.edit_tips);
		chiTieView=(ChiTieView) view.findViewById(R.id.chitie_layout);
		chiTieView.setTopListener(this);
		fragmentList=new ArrayList<Fragment>();
		dialog=new CommonDialog(getActivity());
		// Stays visible until onSuccess or onFailure dismisses it.
		dialog.show();
		mParentCategoryId = getArguments().getString("category_id");
		mCategoryType = getArguments().getString("category_type");
		Log.d(TAG, "mParentCategoryId="+mParentCategoryId);
		Log.d(TAG, "mCategoryType="+mCategoryType);
		// Loaded before the request starts so the saved choices are ready when the result is
		// merged in setMoreFragmentTabStyle.
		itemCategorys=dbTools.getUserChoices(TAG);
		requestLowerCategory();
		return view;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The flag is set on the host activity's window, so it applies to the whole activity, not
		// only this fragment.
		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mContext = this.getContext();
		mActivity = this.getActivity();
		mInflater = LayoutInflater.from(mActivity);
		categoryApi = new CategoryApi(mActivity);
		// Must be created here, since onCreateFragmentView reads user choices from it.
		dbTools=new DBTools(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return onCreateFragmentView(inflater, container, savedInstanceState);
	}

	

	@Override
	public void onDestroy(){
		super.onDestroy();
	}
	
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
		case MSG_GET_LOWER_CATEGORY://获取二级分类
			return categoryApi.getLowerCategory(mParentCategoryId);
		default:
			return super.doInBackground(requestCode);
		}
	}
	
	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case MSG_GET_LOWER_CATEGORY://请求二级分类成功
			if (null != dialog)
				dialog.dismiss();
			CategoryBean data = (CategoryBean) result;
			if (null != data && null != data.data && data.data.size() > 0) {
				contentProgramLayout.setVisibility(View.VISIBLE);
				imgNotDataView.setVisibility(View.GONE);
				datas = data.data;
				setMoreFragmentTabStyle(datas);
			} else {
				Log.d(TAG, "MSG_GET_LOWER_CATEGORY null");
				imgNotDataView.setVisibility(View.VISIBLE);
				contentProgramLayout.setVisibility(View.GONE);
				return;
			}
			break;
		default:
			break;
		}
		super.onSuccess(requestCode, result);
	}
	
	@Override
	public void onFailure(int requestCode,int state, Object result) {
		// Only dismisses the loading dialog; the layouts are left as they were.
		if (null != dialog)
			dialog.dismiss();
		super.onFailure(requestCode, state, result);
	}
	
	/**
	 * 系统分类数据结合用户选择分类数据 加载标题
	 */
	public void loadSystemCategoryAndUserChoice(List<ItemCategory> itemCategorys) {
		// Expects datas to already hold only the server categories that are not saved choices,
		// since every entry left in it goes to the unselected grid.
		fragmentList.clear();
		mTitleTabs = new String[itemCategorys.size()];
		for (int i = 0; i < itemCategorys.size(); i++) {
			Log.d(TAG, "data.subContentType="+itemCategorys.get(i).subContentType);
			ListVideosFragment fragment = new ListVideosFragment();
			Bundle bundle = new Bundle();
			mTitleTabs[i] = itemCategorys.get(i).categoryName;
			bundle.putString("catatory_name", mTitleTabs[i]);
			bundle.putString("category_id", itemCategorys.get(i).categoryId);
			bundle.putString("category_type", itemCategorys.get(i).subContentType);
			// Each page gets its tab position along with its category fields.
			bundle.putInt("index", i);
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
			chiTieView.getSelectedDragGridAdapter().addItem(itemCategorys.get(i));
		}
		
		for (Category category:datas) {
			ItemCategory itemCategory=new ItemCategory(category.categoryName, category.categoryId, category.subContentType, false);
			chiTieView.getUnSelectedDragGridAdapter().addItem(itemCategory);
		}
		
		// The child fragment manager is used because the pages are fragments nested in this
		// fragment.
		myViewPagerAdapter = new MyViewPagerAdapter(this.getChildFragmentManager());
		// The adapter gets its own list, separate from fragmentList, which other methods clear and
		// refill.
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (Fragment temp :fragmentList) {
			fragments.add(temp);
		}
		myViewPagerAdapter.setFragments((ArrayList) fragments);
		mViewPager.setAdapter(myViewPagerAdapter);
		pagerTabStrip.setViewPager(mViewPager);
		pagerTabStrip.setOnPageChangeListener(this);
		// Keeps two pages on each side of the current one alive instead of destroying them.
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(mCurrentIndex);
		setTitleTabStyle();
	}
	
	/**
	 * 添加标题 加载Fragment
	 */
	public void setMoreFragmentTabStyle(List<Category> data) {
		// Merges saved choices with server data. Example: saved [A, X] and server [A, B, C]. A is
		// found, so A is removed from datas; X is not found, so it is dropped from itemCategorys.
		// The result is one tab A, with B and C unselected. If no saved choice survives, it falls
		// through to the default of the first six.
		mTitleTabs = new String[data.size()];
		fragmentList.clear();
		// This local name refers to the same list as this.itemCategorys, so removals through the
		// field also shift the loop's list.
		List<ItemCategory> itemCategorys= this.itemCategorys;
		if(itemCategorys!=null&& itemCategorys.size()>0){
			for(int i=0;i<itemCategorys.size();i++){
				ItemCategory itemCategory=itemCategorys.get(i);
				boolean flag=false;
				Category tempCategory=null;
				for(Category category:data){	
					tempCategory=category;
					if(itemCategory.categoryName.equals(category.categoryName)){
						flag=true;
						break;
					}
				}
				if(flag){
					for(int j=0;j<data.size();j++){
						if(tempCategory.categoryName.equals(data.get(j).categoryName)){
							// When called from onSuccess or the Handler, datas and data are the
							// same list, so this removes the matched category from the list being
							// merged.
							datas.remove(j);
						}
					}
				}else{
					this.itemCategorys.remove(i);
					// Steps back because remove(i) moved the next element into slot i.
					i--;
				}
			}
			if(this.itemCategorys!=null&&this.itemCategorys.size()>0){
				loadSystemCategoryAndUserChoice(this.itemCategorys);
				return;
			}
		}		
		
		int itemGet;
		// At most six tabs by default. Example: 10 categories give 6 tabs and 4 unselected items;
		// 4 categories give 4 tabs and none unselected.
		if(data.size()>6){
			itemGet=6;
		}else{
			itemGet=data.size();
		}
		for (int i = 0; i < data.size(); i++) {	
			if(i<itemGet){
				Log.d(TAG, "data.subContentType="+data.get(i).subContentType);
				ListVideosFragment fragment = new ListVideosFragment();
				Bundle bundle = new Bundle();
				mTitleTabs[i] = data.get(i).categoryName;
				bundle.putString("catatory_name", mTitleTabs[i]);
				bundle.putString("category_id", data.get(i).categoryId);
				bundle.putString("category_type", data.get(i).subContentType);
				bundle.putInt("index", i);
				fragment.setArguments(bundle);
				fragmentList.add(fragment);
			}
			Category category = data.get(i);
			ItemCategory itemCategory=new ItemCategory(category.categoryName, category.categoryId, category.subContentType, false);
			if(i<itemGet){
				chiTieView.getSelectedDragGridAdapter().addItem(itemCategory);
			}else{
				chiTieView.getUnSelectedDragGridAdapter().addItem(itemCategory);
			}
		}
		
		myViewPagerAdapter = new MyViewPagerAdapter(this.getChildFragmentManager());
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (Fragment temp :fragmentList) {
			fragments.add(temp);
		}
		myViewPagerAdapter.setFragments((ArrayList) fragments);
		mViewPager.setAdapter(myViewPagerAdapter);
		pagerTabStrip.setViewPager(mViewPager);
		pagerTabStrip.setOnPageChangeListener(this);
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(mCurrentIndex);
		setTitleTabStyle();
	}
	
	
	/**
	 * Builds a centered, single-line tab label that is cut with an ellipsis past six ems and
	 * shares the row width through textViewLayoutParams.
	 */
	private TextView addTextView(String title) {
		TextView textView = new TextView(getActivity());
		textView.setTextColor(getResources().getColor(R.color.text_title_color));
		textView.setTextSize(15f);
		textView.setMaxEms(6);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER);
		textView.setText(title);
		textView.setLayoutParams(textViewLayoutParams);
		return textView;
	}

	/**
	 * 设置标题显示样式
	 */
	public void setTitleTabStyle() {
		// Then marks mCurrentIndex as selected in the selected grid.
		mHandler.sendEmptyMessage(MSG_CHANGE_TAB_SELECTED_LINE_STATE);
		setCurrentTab(mCurrentIndex);
	}
	
	/**
	 * 网络请求失败无网络连接点击监听
	 */
	private android.view.View.OnClickListener viewClickListener=new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v == networkNotLayout) {
				Log.d(TAG, "networkNotLayout click");
				if(CheckNetworkState.checkNetworkState(getActivity())){
					networkNotLayout.setVisibility(View.GONE);
					vodMainLayout.setVisibility(View.VISIBLE);
					requestLowerCategory();
				}else{
					networkNotLayout.setVisibility(View.VISIBLE);
					vodMainLayout.setVisibility(View.GONE);
					contentProgramLayout.setVisibility(View.GONE); 
				}
			}
			
		}
	};
	
	/**
	 * Moves the pager to index and marks only that grid item as selected. An index outside the
	 * grid's range clears every mark and leaves the pager where it was.
	 */
	public void changeSelected(int index) {
		for(int i=0;i<chiTieView.getSelectedDragGridAdapter().getChannelList().size();i++){	
			if(i==index){
				mCurrentIndex=i;
				mViewPager.setCurrentItem(i);
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(true);
			}else{
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(false);
			}
		}
		chiTieView.getSelectedDragGridAdapter().notifyDataSetChanged();
	}
	
	/**
	 * 展示底部横线
	 */
	public void showSelectedLine(int selectedIndex){
				
	}
	/**
	 * Same marking as changeSelected but without moving the pager, so onPageSelected can call it
	 * after the pager has already moved.
	 */
	public void setCurrentTab(int index) {
		mCurrentIndex = index;
		
		for(int i=0;i<chiTieView.getSelectedDragGridAdapter().getChannelList().size();i++){
			if(i==index){
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(true);
			}else{
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(false);
			}
		}
		chiTieView.getSelectedDragGridAdapter().notifyDataSetChanged();
	}
	
	/**
	 * ViewPager 适配器
	 *
	 */
	public class MyViewPagerAdapter extends FragmentPagerAdapter {
		private List<Fragment> lists;
		private String[] titleTabs;
		private FragmentManager fragmentManager;
		private FragmentManager fm;
		
		public void exchange(int dragPosition, int dropPosition) {
			
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// position must be within the selected grid's channel list; both are built from the
			// same categories in the same order.
			return chiTieView.getSelectedDragGridAdapter().getChannelList().get(position).categoryName;
		}
		
		public MyViewPagerAdapter(FragmentManager fm, List<Fragment> list, String[] titleTabs) {
			super(fm);
			this.fm = fm;
			this.fragmentManager = fm;
			this.lists = list;
			this.titleTabs = titleTabs;
		}

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
			this.fm = fm;
			this.fragmentManager = fm;
		}

		/**
		 * Removes all current pages in one transaction and runs it immediately.
		 * FragmentPagerAdapter looks up existing fragments by a tag built from the pager id and
		 * position, so leftover fragments would otherwise be reused by the next adapter in place
		 * of the new ones.
		 */
		public void clear() {
			if (lists != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : lists) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
				lists.clear();
			}
			this.notifyDataSetChanged();
		}

		public List<Fragment> getFragments() {
			// Returns the outer fragment's fragmentList, which holds the same fragments as lists
			// after a load but is a different list object.
			return fragmentList;
		}

		/**
		 * Removes the previously held pages from the fragment manager first, then keeps the given
		 * list as it is.
		 */
		public void setFragments(ArrayList fragments) {
			if (lists != null) {
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment f : lists) {
					ft.remove(f);
				}
				ft.commit();
				fm.executePendingTransactions();
				lists.clear();
			}

			lists = fragments;
			this.notifyDataSetChanged();
		}
		
		public void delete(int index) {

		}
		
		public void add(ListVideosFragment fragment) {
		}

		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this only when no fragment is already attached under that
			// position's tag.
			return lists.get(position);
		}

		@Override
		public int getCount() {
			return this.lists.size();
		}
	}

	public class HomeItemClickListener implements View.OnClickListener {
		private int index;

		public HomeItemClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// Selects the tab whose index was fixed when the listener was created.
			changeSelected(index);
		}
	}

	///////////////////////ChiTieLayout begin
	@Override
	public void onClick(View v) {
		// Dispatches the panel buttons by view id: btn_other opens the category panel,
		// complete_tip leaves edit mode, and up_hide closes the panel.
		switch (v.getId()) {
		case R.id.btn_other:
			showChiTieLayout();
			break;
		case R.id.complete_tip:
			showEditLayout(false);
			break;
		case R.id.up_hide:
			hideChiTieLayout();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 
	 * @param show 编辑 完成规则
	 */
	private void showEditLayout(boolean show){
		// Edit mode shows the grid's item icons and replaces the collapse button with "complete".
		// myBackInterface must have been set through setMyBackInterface before any panel action.
		if(show){
			chiTieView.getSelectedDragGridAdapter().setImgIsVisible(true);	
			upHide.setVisibility(View.GONE);
			completeTextView.setVisibility(View.VISIBLE);
		}else{
			chiTieView.getSelectedDragGridAdapter().setImgIsVisible(false);
			upHide.setVisibility(View.VISIBLE);
			completeTextView.setVisibility(View.GONE);
		}
		myBackInterface.myBackPressed(completeTextView, upHide, pagerTabStrip, rightDownLayout, editTipsLayout, chiTieView.getSelectedDragGridAdapter(), chiTieView, this);
		setUnSelectedCatagoryNumbers();
		
	}
	
	/**
	 * Restores the pager and tab strip and animates the panel closed. The pager is rebuilt only if
	 * an edit happened while the panel was open, and the flag is then reset.
	 */
	private void hideChiTieLayout(){

		mViewPager.setVisibility(View.VISIBLE);
		pagerTabStrip.setVisibility(View.VISIBLE);
		rightDownLayout.setVisibility(View.VISIBLE);
		editTipsLayout.setVisibility(View.GONE);
		chiTieView.animateHide();
		myBackInterface.myBackPressed(completeTextView,upHide, pagerTabStrip, rightDownLayout, editTipsLayout, chiTieView.getSelectedDragGridAdapter(), chiTieView, this);
		setUnSelectedCatagoryNumbers();	
		if(isEdit){
			reInitAndLoadTitles();
			isEdit= false;
		}
	}
	
	
	/**
	 * 重新加载标题和 标签
	 */
	private void reInitAndLoadTitles(){
		// The last item marked selected sets mCurrentIndex; if none is marked, the previous index
		// is kept.
		List<ItemCategory>itemcategorys=chiTieView.getSelectedDragGridAdapter().getChannelList();
		boolean hasSelected=false;
		if ((null != itemcategorys) && itemcategorys.size() > 0) {
			for (int i = 0; i < itemcategorys.size(); i++) {
				ItemCategory itemCategory =itemcategorys.get(i);
				if(itemCategory.isSelected){
					mCurrentIndex=i;
					hasSelected=true;
				}
			}
		}
		reloadViewPager();
		chiTieView.getSelectedDragGridAdapter().setCurrentSelected(mCurrentIndex);
		if(!hasSelected){
			mHandler.sendEmptyMessage(MSG_CHANGE_TAB_SELECTED_LINE_STATE);
		}else{
			mHandler.obtainMessage(MSG_CHANGE_TAB_SELECTED_LINE_STATE_BY_OUTSIDE,mCurrentIndex).sendToTarget();
		}		
	}
	
	/**
	 * 
	 * 往viewpager中添加fragment
	 */
	private void reloadFragments(List<ItemCategory> data){
		// A null or empty list returns early and leaves the current pages in place.
		if(data==null||data.size()==0){
			return;
		}
		mTitleTabs=new String[data.size()];
		fragmentList.clear();

		for(int i=0;i<data.size();i++){
			Log.d(TAG, "data.subContentType="+data.get(i).subContentType);
			ListVideosFragment fragment=new ListVideosFragment();
			Bundle bundle=new Bundle();
			mTitleTabs[i]=data.get(i).categoryName;
			bundle.putString("catatory_name", mTitleTabs[i]);
			bundle.putString("category_id", data.get(i).categoryId);
			bundle.putString("category_type", data.get(i).subContentType);
			bundle.putInt("index", i);
			fragment.setArguments(bundle);
			fragmentList.add(fragment);
		}
		
		// The old adapter must release its fragments before the new one is set, or pages would be
		// reused by tag.
		myViewPagerAdapter.clear();	
		myViewPagerAdapter = new MyViewPagerAdapter(this.getChildFragmentManager());
		List<Fragment> fragments = new ArrayList<Fragment>();
		for (Fragment temp :fragmentList) {
			fragments.add(temp);
		}
		myViewPagerAdapter.setFragments((ArrayList) fragments);
		mViewPager.setAdapter(myViewPagerAdapter);
		pagerTabStrip.setViewPager(mViewPager);
		pagerTabStrip.setOnPageChangeListener(this);
		mViewPager.setOffscreenPageLimit(2);
		mViewPager.setCurrentItem(mCurrentIndex);
	}
	
	
	
	private void reloadViewPager(){
		reloadFragments(chiTieView.getSelectedDragGridAdapter().getChannelList());
		//在主线程取一份副本，后台保存时界面仍可改动栏目
		final List<ItemCategory> choices = new ArrayList<ItemCategory>(chiTieView.getSelectedDragGridAdapter().getChannelList());
		// The database write runs off the UI thread so saving does not block the screen.
		new Thread(new Runnable() {		
			@Override
			public void run() {
				saveUserChoices(choices);
			}
		}).start();	
	}
	
	/**
	 * 展开窗体
	 */
	private void showChiTieLayout(){
		// Hides the pager, tabs and bottom-right row while the category panel is open.
		mViewPager.setVisibility(View.GONE);
		pagerTabStrip.setVisibility(View.GONE);
		rightDownLayout.setVisibility(View.GONE);
		editTipsLayout.setVisibility(View.VISIBLE);
		chiTieView.animateShow();
		myBackInterface.myBackPressed(completeTextView, upHide, pagerTabStrip, rightDownLayout, editTipsLayout, chiTieView.getSelectedDragGridAdapter(), chiTieView, this);
		setUnSelectedCatagoryNumbers();
	}
	
	/**
	 * 设置未被选择项数量
	 */
	private void setUnSelectedCatagoryNumbers(){
		// Fills the "not loaded" text with the current count of unselected categories.
		restItemsTextView.setText(String.format(getResources().getString(R.string.catagorys_not_load), chiTieView.getUnSelectedDragGridAdapter().getCount()));
	}
	
	public void exchangeTitles(int dragPosition, int dropPosition) {
		
	}

	// ViewPager 监听
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		// Saves the previous index, publishes the new one to the shared Constant.currentIndex,
		// then updates the grid marks without moving the pager again.
		tempIndex = mCurrentIndex;
		Constant.currentIndex = position;
		mCurrentIndex = position;
		setCurrentTab(position);
	}
	
	/**
	 * 返回界面更改chitieview选择框状态
	 * @param index
	 */
	@SuppressWarnings("unchecked")
	private void changeChitieFocus(int index) {
		// Unlike changeSelected, this does not set mCurrentIndex; onPageSelected updates it only
		// if the page actually changes.
		for(int i=0;i<chiTieView.getSelectedDragGridAdapter().getChannelList().size();i++){	
			if(i==index){
				mViewPager.setCurrentItem(i);
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(true);
			}else{
				((ItemCategory)chiTieView.getSelectedDragGridAdapter().getItem(i)).setIsSelected(false);
			}
		}
		chiTieView.getSelectedDragGridAdapter().notifyDataSetChanged();
	}
	
	
	@Override
	public void topOnDeletePosition(int position,
			DragGridAdapter dragGridAdapter,
			DragGridAdapter dragUnGridAdapter) {
		// Marks the panel as edited so the pager is rebuilt when it closes.
		myViewPagerAdapter.delete(position);
		setUnSelectedCatagoryNumbers();
		isEdit= true;
	}

	@Override
	public void topOnExchange(int dragPosition, int dropPosition,
			DragGridAdapter dragGridAdapter) {
		// A reorder rebuilds the pager at once, so isEdit is cleared and closing the panel will
		// not rebuild it a second time.
		myViewPagerAdapter.exchange(dragPosition, dropPosition);
		exchangeTitles(dragPosition,dropPosition);
		setUnSelectedCatagoryNumbers();
		isEdit= false;
		reInitAndLoadTitles();
	}

	@Override
	public void onItemClick(int position) {
		editClick=true;
		// Hiding comes first because it may replace the adapter, and the focus change must then
		// target the new pages.
		hideChiTieLayout();
		changeChitieFocus(position);
	}
	
	private boolean editClick=false;
	@Override
	public void reloadItems(DragGridAdapter dragGridAdapter) {
		
	}

	@Override
	public void onlongclickdown() {
		// Enters edit mode when a grid item is long-pressed.
		showEditLayout(true);
		 myBackInterface.myBackPressed(completeTextView, upHide, pagerTabStrip, rightDownLayout, editTipsLayout, chiTieView.getSelectedDragGridAdapter(), chiTieView, this);
	}

	@Override
	public void onAddItemClick(ItemCategory addItem) {
		setUnSelectedCatagoryNumbers();		
		// Tags the panel view with true and marks the panel as edited so closing it rebuilds the
		// pager.
		chiTieView.setTag(true);
		isEdit=true;
	}
	///////////////////////ChiTieLayout end	
	private boolean currentFlag=false;
	private void saveUserChoices(List<ItemCategory> choices){
		// Called on a worker thread; it uses the same TAG key that getUserChoices reads when the
		// view is built.
		dbTools.saveUserChoices(choices, TAG);
	}
	
	@Override
	public void hideChiTieFromOut() {
		hideChiTieLayout();
	}
	
	public void setCurrentFlag(boolean flag) {
		// Updates both the shared static flag and this fragment's own copy.
		Constant.currentFlag = flag;
		currentFlag=flag;
	}

	
    @Override
    public void onPause(){
    	super.onPause();
 
    }
    
    @Override
    public void onResume(){
    	super.onResume();

    }

	/**
	 * Hides the root view while the fragment is not visible to the user and shows it again when it
	 * becomes visible. getView() is null before the view is created, so it is checked first.
	 */
	public void setUserVisibleHint(boolean isVisibleToUser) {  
		
	    if (isVisibleToUser) {  //相当于Fragment的onResume
	    	if(getView()!=null){
	    		getView().setVisibility(View.VISIBLE);
	    	}
	               
	    } else { //相当于Fragment的onPause
	    	if(getView()!=null){
	    		getView().setVisibility(View.GONE);
	    	}  
	    }  
	    super.setUserVisibleHint(isVisibleToUser);
	}  
	
}
