/*
 * Shows one video-on-demand category, chosen by the "category_type" argument. Type "1" requests
 * the subcategories of "category_id" and builds one MoreVideoFragment tab per subcategory in a
 * ViewPager with a tab strip; type "2" adds a single MoreVideoFragment straight into
 * contentProgramLayout. onCreateFragmentView must inflate fragmentView before onActivityCreated
 * reads views from it. A connectivity receiver, registered in onActivityCreated and unregistered
 * in onDestroy, switches between the content and the no-network layout. Tabs other than the first
 * call initViews only when first selected, tracked in loadedTabs.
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
import com.jalmefen.guangxivideo.utils.CheckNetworkState;
import com.jalmefen.guangxivideo.utils.Constant;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.view.CustomViewPager;
import com.jalmefen.guangxivideo.view.PagerSlidingTabStrip;
import com.sd.core.network.http.HttpException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 点播模块
 */
@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class VodFragment extends BaseFragment implements  ViewPager.OnPageChangeListener, View.OnClickListener{

    private static final String TAG = VodFragment.class.getSimpleName();

	private RelativeLayout vodMainLayout;
	private LinearLayout networkNotLayout;
	private RelativeLayout contentProgramLayout;
    private CustomViewPager mViewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private RelativeLayout editTipsLayout;
    private TextView restItemsTextView;
    private ImageButton upHide;
    private TextView completeTextView;
    private List<Fragment> fragmentList;
    private PagerSlidingTabStrip pagerTabStrip;
    private RelativeLayout rightDownLayout;
    private ImageButton downButton;

	/**
	 * Index-aligned with fragmentList: position i has title mTitleTabs[i] and page
	 * fragmentList[i].
	 */
	private List<String> mTitleTabs;
	private View fragmentView;
	private CategoryApi mCategoryApi;
    private String mCategoryType;
    private String mParentCategoryId;
    private MyBackInterface myBackInterface;
    /**
     * Tab positions whose initViews has run; null until setMoreFragmentTabStyle builds the tabs.
     */
    private HashSet<Integer> loadedTabs;

    
	@Override
    public void setMyBackInterface(MyBackInterface myBackInterface) {
	    this.myBackInterface = myBackInterface;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // Relies on fragmentView from onCreateFragmentView, which runs before onActivityCreated.
        mCategoryApi = new CategoryApi(mContext);
		
		fragmentList = new ArrayList<Fragment>();
		vodMainLayout = (RelativeLayout) fragmentView.findViewById(R.id.vod_main_layout);
		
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
		
		// Requires arguments with these keys; a category_type other than "1" or "2" leaves all
		// three layouts as inflated and sends no request.
		mParentCategoryId = getArguments().getString("category_id");
		mCategoryType = getArguments().getString("category_type");
		Log.d(TAG, "mParentCategoryId="+mParentCategoryId);
		Log.d(TAG, "mCategoryType="+mCategoryType);
		registerReceiver();
		getDataByCategoryType();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.hot_layout, null);
		return fragmentView;
	}
	
	private void getDataByCategoryType(){
    	// Tab mode shows the main layout now and fills the pager once the subcategory request
    	// succeeds; list mode needs no request.
    	if("1".equals(mCategoryType)) {
    		request(Constant.MSG_GET_LOWER_CATEGORY);
    		vodMainLayout.setVisibility(View.VISIBLE);
    		contentProgramLayout.setVisibility(View.GONE);
    		networkNotLayout.setVisibility(View.GONE);
    	}else if("2".equals(mCategoryType)) {
    		setMoreFragmentListStyle(mParentCategoryId);
    		contentProgramLayout.setVisibility(View.VISIBLE);
    		vodMainLayout.setVisibility(View.GONE);
    		networkNotLayout.setVisibility(View.GONE);
    	}
    }


	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, for example if onActivityCreated never ran.
			getActivity().unregisterReceiver(mBroadcastReceiver);
		} catch (IllegalArgumentException e) {
			// 广播接收器未注册
		}
	}
	
	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		Object object;
        switch (requestCode) {
        case Constant.MSG_GET_LOWER_CATEGORY:
        	object = mCategoryApi.getLowerCategory(mParentCategoryId);
        	break;
        default:
            object = super.doInBackground(requestCode);
            break;
        }
        return object;
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		switch (requestCode) {
		case Constant.MSG_GET_LOWER_CATEGORY:
			if(result != null) {
                CategoryBean categoryBean = (CategoryBean) result;
                // An empty or missing list is only logged, so the pager keeps no adapter and shows
                // nothing.
                if(categoryBean != null && categoryBean.data != null && categoryBean.data.size() > 0){
                	setMoreFragmentTabStyle(categoryBean.data);
                }else {
                	Log.d(TAG,"MSG_GET_LOWER_CATEGORY null");
                }
            }
			break;
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		super.onFailure(requestCode, state, result);
	}

	
	public void setMoreFragmentListStyle(String categoryId){
	    MoreVideoFragment fragment = new MoreVideoFragment();
	    Bundle bundle = new Bundle();
	    bundle.putString("category_id", categoryId);
	    // Uses the same "id" value as the first tab in tab mode.
	    bundle.putString("id", "0");
	    fragment.setArguments(bundle);
	    FragmentTransaction mTransaction = getChildFragmentManager().beginTransaction();
	    mTransaction.add(R.id.contentProgramLayout, fragment);
	    mTransaction.commit();
	}
	
	
	public void setMoreFragmentTabStyle(List<CategoryBean.Category> categories) {
		mTitleTabs = new ArrayList<String>();
		// Each call builds new fragments and resets loadedTabs; position 0 is entered as loaded so
		// onPageSelected never calls initViews on the first tab.
		fragmentList = new ArrayList<Fragment>();
		loadedTabs = new HashSet<Integer>();
		loadedTabs.add(0);
		if(categories != null){
			for (int i = 0; i < categories.size(); i++) {
				CategoryBean.Category entity = categories.get(i);
				MoreVideoFragment fragment = new MoreVideoFragment();
				Bundle bundle = new Bundle();
				bundle.putString("id", String.valueOf(i));
				bundle.putString("category_id", entity.categoryId);
				bundle.putString("category_type", entity.subContentType);
				fragment.setArguments(bundle);
				mTitleTabs.add(entity.categoryName);
				fragmentList.add(fragment);
			}
		}
		
		myViewPagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
		myViewPagerAdapter.setFragments(fragmentList);
        myViewPagerAdapter.setmTitleTabs(mTitleTabs);
        mViewPager.setAdapter(myViewPagerAdapter);
        pagerTabStrip.setViewPager(mViewPager);
        pagerTabStrip.setOnPageChangeListener(this);
        // The limit equals the tab count so every tab fragment stays alive in the pager; with 5
        // subcategories the limit is 5.
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // mCurrentIndex starts at 0, so the pager opens on the first tab.
        mViewPager.setCurrentItem(mCurrentIndex);
	}
	
	

    /**
     * Serves the prebuilt fragments instead of creating them in getItem; fragments and mTitleTabs
     * must both be set, with equal lengths, before the adapter is attached.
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
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// With four tabs, selecting tab 2 the first time calls initViews and records 2; selecting
		// it again skips the call. The cast holds because every page is a MoreVideoFragment.
		if(!loadedTabs.contains(position)) {
			((MoreVideoFragment)fragmentList.get(position)).initViews();
			loadedTabs.add(position);
		}
	}

	/**
	 * Tapping the no-network layout reloads by category type when the network is up, otherwise it
	 * keeps the no-network layout in view.
	 */
	private View.OnClickListener viewClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == networkNotLayout){
            	Log.d(TAG,"networkNotLayout click");
    			if(CheckNetworkState.checkNetworkState(getActivity())) {
    				getDataByCategoryType();
    			}else{
    				networkNotLayout.setVisibility(View.VISIBLE);
        			vodMainLayout.setVisibility(View.GONE);
        			contentProgramLayout.setVisibility(View.GONE);
    			}
            }
        }
    };
    
    private int tempIndex = 0;
    private int mCurrentIndex = 0;
    /**
     * Acts only when connectivity is lost: if tabs are already built it keeps the main layout
     * visible, otherwise it shows the no-network layout. A regained connection changes nothing
     * here; the user taps to retry.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "onReceive");
            //网络环境变化
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
                if(!CheckNetworkState.checkNetworkState(getActivity())) {
                	if(fragmentList != null && fragmentList.size() > 0) {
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
    
    /**
     * Registered on the activity, so onDestroy must unregister it from the same activity.
     */
    private void registerReceiver(){
    	IntentFilter ifilter = new IntentFilter();
    	ifilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    	getActivity().registerReceiver(mBroadcastReceiver, ifilter);
    }

	@Override
	public void onClick(View v) {
	}
	
}
