/*
 * Home screen with an ad carousel in the list header and recommended programs in groups.
 * onActivityCreated shows a loading dialog and sends the ad request and the recommend count
 * request. The count sets how many items later requests ask for, then triggers the type-grouped
 * list; if that yields no usable groups, the flat recommend list is fetched and grouped locally by
 * programType. Each request code is handled in both doInBackground and onSuccess, and whichever
 * recommend step ends the chain closes the dialog. A Handler-posted runnable moves the ad pager
 * forward every AD_SWITCH_TIME ms while there is more than one ad.
 */
package com.jalmefen.guangxivideo.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.adapter.HomeGridViewTypeAdapter;
import com.jalmefen.guangxivideo.api.AdvertiseMentApi;
import com.jalmefen.guangxivideo.api.ProgramApi;
import com.jalmefen.guangxivideo.bean.AdImageInfo;
import com.jalmefen.guangxivideo.bean.HomeAdImageResult;
import com.jalmefen.guangxivideo.bean.PageSumBean;
import com.jalmefen.guangxivideo.bean.ProgramBean;
import com.jalmefen.guangxivideo.bean.ProgramTypeBean;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.utils.TimeUtils;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.CommonDialog;
import com.jalmefen.guangxivideo.view.CustomImageView;
import com.sd.core.network.http.HttpException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页：顶部广告图 + 按类型分组的推荐节目
 */
public class HomeFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private static final String TAG = HomeFragment.class.getSimpleName();

	/**
	 * These codes tell the four background calls apart in doInBackground, onSuccess and onFailure.
	 */
	private static final int HOME_AD_CODE = 10031;
	private static final int RECOMMEND_COUNT_CODE = 10032;
	private static final int RECOMMEND_TYPE_LIST_CODE = 10033;
	private static final int RECOMMEND_LIST_CODE = 10034;
	private static final int AD_SWITCH_TIME = 4000;

	private View fragmentView;
	private ListView mListView;
	private ViewPager mAdPager;
	private TextView mAdTitle;
	private LinearLayout mAdPoints;
	private HomeGridViewTypeAdapter mAdapter;
	private AdvertiseMentApi mAdvertiseMentApi;
	private ProgramApi mProgramApi;
	private CommonDialog dialog;
	private List<AdImageInfo> mAdList = new ArrayList<AdImageInfo>();
	/**
	 * Default item count, kept when the count request fails or gives no positive number.
	 */
	private int mRecommendSize = 10;

	private Handler mHandler = new Handler();
	private Runnable mAdSwitch = new Runnable() {
		@Override
		public void run() {
			// Reschedules itself only when there are two or more ads. With zero or one ad the loop
			// stops until showAds or onHiddenChanged posts it again.
			if (mAdList.size() > 1) {
				// Wraps to the first ad: with 3 ads, index 2 moves to 0.
				mAdPager.setCurrentItem((mAdPager.getCurrentItem() + 1) % mAdList.size());
				mHandler.postDelayed(this, AD_SWITCH_TIME);
			}
		}
	};

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.first_home_layout, null);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mListView = (ListView) fragmentView.findViewById(R.id.ui_home_listview);
		// Inflated with the list as parent but not attached, so it gets list layout params before
		// being added as a header.
		View adView = LayoutInflater.from(mContext).inflate(R.layout.ad_view_layout, mListView, false);
		mAdPager = (ViewPager) adView.findViewById(R.id.ad_viewpager);
		mAdTitle = (TextView) adView.findViewById(R.id.txt_gallerytitle);
		mAdPoints = (LinearLayout) adView.findViewById(R.id.gallery_point_linear);
		mAdPager.setAdapter(mAdPagerAdapter);
		mAdPager.setOnPageChangeListener(this);
		// Added before setAdapter, which older ListView versions require for header views.
		mListView.addHeaderView(adView);
		mAdapter = new HomeGridViewTypeAdapter(mContext);
		mListView.setAdapter(mAdapter);

		mAdvertiseMentApi = new AdvertiseMentApi(mContext);
		mProgramApi = new ProgramApi(mContext);
		dialog = new CommonDialog(mContext);
		dialog.show();
		// Both requests start together; only the count request continues the recommend chain.
		request(HOME_AD_CODE);
		request(RECOMMEND_COUNT_CODE);
	}

	@Override
	public void setMyBackInterface(MyBackInterface myBackInterface) {

	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		switch (requestCode) {
			case HOME_AD_CODE:
				// Sends the current time, formatted as yyyy-MM-dd_HH:mm:ss, with the ad request.
				return mAdvertiseMentApi.getHomeAdImage(TimeUtils.getDateFromLong("yyyy-MM-dd_HH:mm:ss", System.currentTimeMillis()));
			case RECOMMEND_COUNT_CODE:
				return mProgramApi.getRecommendProgramCount();
			case RECOMMEND_TYPE_LIST_CODE:
				// Asks for page 1 with mRecommendSize items, so the whole recommended set comes
				// back in one page when the count is known.
				return mProgramApi.getRecommendProgramTypeList(1, mRecommendSize);
			case RECOMMEND_LIST_CODE:
				return mProgramApi.getRecommendProgramList(1, mRecommendSize);
			default:
				return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Results that arrive while mContext is null are dropped.
		if (mContext == null) {
			return;
		}
		switch (requestCode) {
			case HOME_AD_CODE:
				HomeAdImageResult adResult = (HomeAdImageResult) result;
				if (adResult != null && adResult.getData() != null) {
					showAds(adResult.getData());
				}
				break;
			case RECOMMEND_COUNT_CODE:
				// 推荐节目总数决定一次取多少条
				PageSumBean count = (PageSumBean) result;
				if (count != null && !TextUtils.isEmpty(count.getData())) {
					try {
						// For example, data of "25 " sets the size to 25, while "0", a negative
						// number or a non-number keeps the current value.
						int total = Integer.parseInt(count.getData().trim());
						if (total > 0) {
							mRecommendSize = total;
						}
					} catch (NumberFormatException e) {
					}
				}
				// Runs whether or not the count was usable, so the size is settled before the list
				// is requested.
				request(RECOMMEND_TYPE_LIST_CODE);
				break;
			case RECOMMEND_TYPE_LIST_CODE:
				ProgramTypeBean typeBean = (ProgramTypeBean) result;
				List<List<ProgramBean.Program>> groups = new ArrayList<List<ProgramBean.Program>>();
				if (typeBean != null && typeBean.data != null) {
					for (List<ProgramBean.Program> group : typeBean.data) {
						// Skips null and empty groups so no empty section is shown.
						if (group != null && group.size() > 0) {
							groups.add(group);
						}
					}
				}
				// The dialog closes here only when groups exist; otherwise it stays up until the
				// flat list answers.
				if (groups.size() > 0) {
					mAdapter.setDataSource(groups);
					dialog.dismiss();
				} else {
					// 服务端没有分组时取推荐列表，按节目类型分组
					request(RECOMMEND_LIST_CODE);
				}
				break;
			case RECOMMEND_LIST_CODE:
				ProgramBean programBean = (ProgramBean) result;
				if (programBean != null && programBean.data != null) {
					mAdapter.setDataSource(groupByType(programBean.data));
				}
				// Dismissed even for a null result, so the loading dialog never outlasts the last
				// step.
				dialog.dismiss();
				break;
			default:
				break;
		}
	}

	@Override
	public void onFailure(int requestCode, int state, Object result) {
		if (mContext == null) {
			return;
		}
		// A failed count still continues the chain with the default size. A failed ad request
		// leaves the dialog to the recommend chain, and any other failure closes it.
		super.onFailure(requestCode, state, result);
		if (requestCode == RECOMMEND_COUNT_CODE) {
			request(RECOMMEND_TYPE_LIST_CODE); // 总数只定一次取多少条，取不到时按默认条数取
		} else if (requestCode != HOME_AD_CODE) {
			dialog.dismiss();
		}
	}

	private List<List<ProgramBean.Program>> groupByType(List<ProgramBean.Program> programs) {
		// The LinkedHashMap keeps groups in first-seen type order: types A, B, A give [[A1, A2],
		// [B1]].
		Map<String, List<ProgramBean.Program>> map = new LinkedHashMap<String, List<ProgramBean.Program>>();
		for (ProgramBean.Program program : programs) {
			// Programs with a null type land in the same group as those whose type is the empty
			// string.
			String type = program.programType == null ? "" : program.programType;
			List<ProgramBean.Program> group = map.get(type);
			if (group == null) {
				group = new ArrayList<ProgramBean.Program>();
				map.put(type, group);
			}
			group.add(program);
		}
		return new ArrayList<List<ProgramBean.Program>>(map.values());
	}

	private void showAds(List<AdImageInfo> ads) {
		// The list reference is replaced, and the adapter's POSITION_NONE makes the pager rebuild
		// every page.
		mAdList = ads;
		mAdPagerAdapter.notifyDataSetChanged();
		// Rebuilds one indicator dot per ad; onPageSelected sets their images.
		mAdPoints.removeAllViews();
		for (int i = 0; i < mAdList.size(); i++) {
			ImageView point = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(4, 0, 4, 0);
			point.setLayoutParams(params);
			mAdPoints.addView(point);
		}
		mAdPager.setCurrentItem(0);
		// Called directly so the title and dots match the first ad at once.
		onPageSelected(0);
		// Clears any pending switch first, so repeated loads leave only one scheduled.
		mHandler.removeCallbacks(mAdSwitch);
		mHandler.postDelayed(mAdSwitch, AD_SWITCH_TIME);
	}

	@Override
	public void onPageSelected(int position) {
		// Ignores a position that is past the end of the current list.
		if (position >= mAdList.size()) {
			return;
		}
		mAdTitle.setText(mAdList.get(position).adName);
		for (int i = 0; i < mAdPoints.getChildCount(); i++) {
			((ImageView) mAdPoints.getChildAt(i)).setImageResource(
					i == position ? R.drawable.feature_point_cur : R.drawable.feature_point);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/** 点击广告：播放广告关联的节目 */
	private void openAd(AdImageInfo ad) {
		// Ads without a linked program id do nothing when tapped.
		if (TextUtils.isEmpty(ad.adLinkId)) {
			return;
		}
		Intent intent = new Intent(mContext, VideoPlayerActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("program_id", ad.adLinkId);
		intent.putExtra("video_pic", ad.adSource);
		intent.putExtra("anthology_type", ad.anthologyType);
		mContext.startActivity(intent);
	}

	private PagerAdapter mAdPagerAdapter = new PagerAdapter() {
		@Override
		public int getCount() {
			return mAdList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getItemPosition(Object object) {
			// Makes notifyDataSetChanged drop and re-create every page, so a new ad list never
			// shows old images.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final AdImageInfo ad = mAdList.get(position);
			CustomImageView image = new CustomImageView(mContext);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
			// Loads the image from adSource; a tap opens the linked program in the player.
			image.setImageHttpUrl(ad.adSource);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openAd(ad);
				}
			});
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	};

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// 首页不可见时停止广告轮播
		mHandler.removeCallbacks(mAdSwitch);
		if (!hidden) {
			mHandler.postDelayed(mAdSwitch, AD_SWITCH_TIME);
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels pending switches so none runs against views that are being destroyed.
		mHandler.removeCallbacks(mAdSwitch);
		super.onDestroyView();
	}
}
