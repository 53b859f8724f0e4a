/*
 * Detail screen for one program, shown alongside a player, with four pager pages: intro and
 * rating, episodes, comments and related videos. Loading is a chain of request codes. VIDEO_COUNT
 * sets mDataTotal, VIDEO_LIST fetches that many videos in one page and picks the starting episode,
 * and setPage2CurrentVideo then loads comments (count, then list), related videos and, for
 * shopping programs, the first linked product. doInBackground builds every per-video call from
 * currentVideo, so these requests follow whichever video is current when they run. Episode choices
 * reach the host through OnVideoUrlListener, and the host calls setPage2CurrentVideo and
 * getPage3UpdateComment when the player changes. Toolbar buttons collect, queue downloads, share
 * and vote.
 */
package com.jalmefen.guangxivideo.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.CommentActivity;
import com.jalmefen.guangxivideo.activity.SharedActivity;
import com.jalmefen.guangxivideo.activity.WebActivity;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.adapter.VideoDetailPage2Adapter;
import com.jalmefen.guangxivideo.adapter.VideoDetailPage3Adapter;
import com.jalmefen.guangxivideo.adapter.VideoDetailPage4Adapter;
import com.jalmefen.guangxivideo.api.ProgramApi;
import com.jalmefen.guangxivideo.api.VideoApi;
import com.jalmefen.guangxivideo.bean.CommentBean;
import com.jalmefen.guangxivideo.bean.PageSumBean;
import com.jalmefen.guangxivideo.bean.ProductBean;
import com.jalmefen.guangxivideo.bean.ResponseBase;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.download.DownloadBean;
import com.jalmefen.guangxivideo.download.VideoDownloadService;
import com.jalmefen.guangxivideo.utils.ChooseVideoDownloadListener;
import com.jalmefen.guangxivideo.utils.MyBackInterface;
import com.jalmefen.guangxivideo.utils.Session;
import com.jalmefen.guangxivideo.utils.StringUtil;
import com.jalmefen.guangxivideo.utils.Utility;
import com.jalmefen.guangxivideo.utils.VideoRelateListener;
import com.jalmefen.guangxivideo.view.CustomImageView;
import com.sd.core.network.http.HttpException;
import com.sd.core.utils.NToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目详情：简介、剧集、评论、相关视频四页，收藏、下载、分享、投票
 */
public class SubjectDetailFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Each code maps to one case in doInBackground and one in onSuccess.
	 */
	private static final int VIDEO_COUNT = 20001, VIDEO_LIST = 20002, COMMENT_COUNT = 20003, COMMENT_LIST = 20004,
			RELATE_LIST = 20005, ADD_VOTE = 20006, ADD_SCORE = 20007, PRODUCT_LIST = 20008;
	/**
	 * With 65 videos the segments are 1-30, 31-60 and 61-65.
	 */
	private static final int ANTHOLOGY_SIZE = 30; // 剧集每段集数
	/**
	 * Number of comments per request; only page 1 is loaded.
	 */
	private static final int COMMENT_SIZE = 20;

	public interface OnVideoUrlListener {
		/**
		 * Receives the full video list and an absolute index into it, not an index within the
		 * segment on screen.
		 */
		void onVideoUrlListener(List<VideoBean.Video> videos, int position);

		/**
		 * Called with the starting video after the list first loads.
		 */
		void onVideoOrImageListener(VideoBean.Video video);
	}

	private OnVideoUrlListener onVideoUrlListener;
	private View fragmentView;
	private ViewPager viewPager;
	private TextView[] tabs = new TextView[4];
	private TextView page1Title, page1Content, page1Score, page1ShopContent, page1NotText, page3Count, page3Default;
	private RatingBar page1Star;
	private CustomImageView page1ShopImage;
	private LinearLayout anthologyLayout;
	private AbsListView page2View;
	private View page1ShopView, page4Empty;
	private VideoDetailPage2Adapter page2Adapter;
	private VideoDetailPage3Adapter page3Adapter;
	private VideoDetailPage4Adapter page4Adapter;
	private VideoApi mVideoApi;
	private ProgramApi mProgramApi;
	private DBTools dbTools;

	/**
	 * Taken from the fragment arguments. videoId picks the starting episode and is not updated
	 * when the current video changes.
	 */
	private String videoPic, anthologyType, videoId;
	private boolean isShopping;
	/**
	 * Replaced by the server list in onSuccess; every index passed to the listener refers to this
	 * list.
	 */
	private List<VideoBean.Video> videos = new ArrayList<VideoBean.Video>();
	private List<VideoBean.Video> relateVideos = new ArrayList<VideoBean.Video>();
	/**
	 * Videos ticked in the download dialog; cleared each time the dialog opens.
	 */
	private List<VideoBean.Video> chooseVideos = new ArrayList<VideoBean.Video>();
	/**
	 * The video the pages describe. It is null until the list loads, and every per-video request
	 * reads its id.
	 */
	private VideoBean.Video currentVideo;
	/**
	 * Zero-based segment on screen; always 0 unless anthologyType is "2".
	 */
	private int anthologyPage;
	/**
	 * Link of the first product returned by PRODUCT_LIST, or null when there is none.
	 */
	private String productPath;
	/**
	 * Star rating converted to a value from 1 to 10 for ADD_SCORE.
	 */
	private int score;

	public void setOnVideoUrlListener(OnVideoUrlListener listener) {
		onVideoUrlListener = listener;
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Missing arguments become an empty Bundle, so the values below come out null or false
		// instead of failing.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		mProgramId = args.getString("program_id");
		videoPic = args.getString("video_pic");
		anthologyType = args.getString("anthology_type");
		isShopping = args.getBoolean("is_shopping", false);
		videoId = args.getString("video_id");
		mVideoApi = new VideoApi(mContext);
		mProgramApi = new ProgramApi(mContext);
		dbTools = new DBTools(mContext);

		fragmentView = inflater.inflate(R.layout.subject_detail_layout, container, false);
		viewPager = (ViewPager) fragmentView.findViewById(R.id.view_pager);
		int[] tabIds = {R.id.ui_subject_text1, R.id.ui_subject_text2, R.id.ui_subject_text3, R.id.ui_subject_text4};
		for (int i = 0; i < 4; i++) {
			tabs[i] = (TextView) fragmentView.findViewById(tabIds[i]);
			tabs[i].setOnClickListener(this);
		}
		int[] buttons = {R.id.imgbtn_subject_back, R.id.imgbtn_subject_download, R.id.imgbtn_subject_share,
				R.id.imgbtn_subject_favorites, R.id.imgbtn_add_vote};
		for (int id : buttons) {
			fragmentView.findViewById(id).setOnClickListener(this);
		}
		// The vote button is shown only when voteFlag is true.
		fragmentView.findViewById(R.id.imgbtn_add_vote).setVisibility(args.getBoolean("voteFlag", false) ? View.VISIBLE : View.GONE);

		final List<View> pages = new ArrayList<View>();
		pages.add(initPage1(inflater));
		pages.add(initPage2(inflater));
		pages.add(initPage3(inflater));
		pages.add(initPage4(inflater));
		// Pages are built once above and reused, so this adapter only attaches and detaches them.
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// A limit of 3 with four pages keeps every page attached, so their views and adapters stay
		// alive while swiping.
		viewPager.setOffscreenPageLimit(3);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		selectTab(0);
		// Starts the load chain; every other request waits on its answer.
		request(VIDEO_COUNT);
		return fragmentView;
	}

	private View initPage1(LayoutInflater inflater) {
		View page = inflater.inflate(R.layout.subject_detail_page1, null);
		page1Title = (TextView) page.findViewById(R.id.ui_page1_title);
		page1Content = (TextView) page.findViewById(R.id.ui_page1_content);
		page1Score = (TextView) page.findViewById(R.id.ui_page1_score);
		page1Star = (RatingBar) page.findViewById(R.id.ui_page1_star);
		page1Star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// fromUser filters out the setRating(0) reset in setPage2CurrentVideo, and a
				// rating of 0 is never sent.
				if (fromUser && currentVideo != null && rating > 0) {
					// Half stars map to whole points: 3.5 stars gives 7.
					score = Math.round(rating * 2); // 五星十分
					request(ADD_SCORE);
				}
			}
		});
		page1ShopImage = (CustomImageView) page.findViewById(R.id.ui_page1_shop_image);
		page1ShopContent = (TextView) page.findViewById(R.id.ui_page1_shop_content);
		page1NotText = (TextView) page.findViewById(R.id.ui_page1_not_text);
		// The shopping block shows only for shopping programs.
		page.findViewById(R.id.layout_shopping_detail).setVisibility(isShopping ? View.VISIBLE : View.GONE);
		page1ShopView = page.findViewById(R.id.layout_page1_shop_view);
		page1ShopView.setOnClickListener(this);
		return page;
	}

	private View initPage2(LayoutInflater inflater) {
		View page = inflater.inflate(R.layout.subject_detail_page2, null);
		anthologyLayout = (LinearLayout) page.findViewById(R.id.ui_page2_anthology_layout);
		GridView grid = (GridView) page.findViewById(R.id.ui_page2_grid);
		ListView list = (ListView) page.findViewById(R.id.ui_page2_list);
		// anthologyType "2" uses the grid with segment buttons; any other value uses a plain list
		// with the segment bar hidden.
		boolean isAnthology = "2".equals(anthologyType);
		page2View = isAnthology ? grid : list;
		(isAnthology ? list : grid).setVisibility(View.GONE);
		page.findViewById(R.id.ui_page2_scroll).setVisibility(isAnthology ? View.VISIBLE : View.GONE);
		page2Adapter = new VideoDetailPage2Adapter(mContext);
		page2Adapter.setCurrentType(anthologyType);
		VideoRelateListener play = new VideoRelateListener() {
			@Override
			public void relateBack(int position) {
				// Converts a position within the segment on screen into an index in videos:
				// segment 2, position 5 gives 65.
				playVideo(anthologyPage * ANTHOLOGY_SIZE + position);
			}
		};
		page2Adapter.setVideoRelatedListener(play);
		page2View.setAdapter(page2Adapter);
		page2View.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				playVideo(anthologyPage * ANTHOLOGY_SIZE + position);
			}
		});
		return page;
	}

	private View initPage3(LayoutInflater inflater) {
		View page = inflater.inflate(R.layout.subject_detail_page3, null);
		page.findViewById(R.id.ui_page3_btn).setOnClickListener(this);
		page3Count = (TextView) page.findViewById(R.id.ui_page3_count);
		page3Default = (TextView) page.findViewById(R.id.ui_page3_default);
		ListView list = (ListView) page.findViewById(R.id.ui_page3_listview);
		page3Adapter = new VideoDetailPage3Adapter(mContext);
		list.setAdapter(page3Adapter);
		// The empty view shows while there are no comments.
		list.setEmptyView(page3Default);
		return page;
	}

	private View initPage4(LayoutInflater inflater) {
		View page = inflater.inflate(R.layout.subject_detail_page4, null);
		ListView list = (ListView) page.findViewById(R.id.ui_page4_list);
		page4Empty = page.findViewById(R.id.ui_page4_image);
		page4Adapter = new VideoDetailPage4Adapter(mContext);
		page4Adapter.setVideoRelatedListener(new VideoRelateListener() {
			@Override
			public void relateBack(int position) {
				// The position indexes relateVideos, the same list handed to page4Adapter.
				openRelate(relateVideos.get(position));
			}
		});
		list.setAdapter(page4Adapter);
		list.setEmptyView(page4Empty);
		return page;
	}

	private void selectTab(int position) {
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == position);
			// The selected tab gets the pressed colour and the others the normal one.
			tabs[i].setTextColor(getResources().getColor(i == position ? R.color.text_title_press_color : R.color.text_title_color));
		}
	}

	/**
	 * 点击剧集：通知播放器播放该位置
	 */
	private void playVideo(int position) {
		// Out-of-range positions, such as any position while the list is still empty, are ignored.
		if (position < 0 || position >= videos.size()) {
			return;
		}
		// Updates the details before telling the player.
		setPage2CurrentVideo(videos.get(position));
		if (onVideoUrlListener != null) {
			onVideoUrlListener.onVideoUrlListener(videos, position);
		}
	}

	/**
	 * 播放器切换视频时同步详情（剧集高亮、简介、评论、相关视频）
	 */
	public void setPage2CurrentVideo(VideoBean.Video video) {
		if (video == null) {
			return;
		}
		// Compares by videoId, so choosing the same video again does not reload its comments,
		// related list or product.
		boolean changed = currentVideo == null || !TextUtils.equals(currentVideo.videoId, video.videoId);
		currentVideo = video;
		int index = videos.indexOf(video);
		// Jumps to the segment holding the video when a different one is shown; a video not found
		// in videos keeps the current segment.
		if (index >= 0 && index / ANTHOLOGY_SIZE != anthologyPage) {
			showAnthologyPage(index / ANTHOLOGY_SIZE);
		}
		page2Adapter.setCurrentVideoId(video.videoId);
		page1Title.setText(video.videoName);
		page1Content.setText(TextUtils.isEmpty(video.videoDescribe) ? video.videoTitle : video.videoDescribe);
		// Star and score are cleared on every call; the score text is set again only after a
		// successful ADD_SCORE.
		page1Star.setRating(0);
		page1Score.setText("");
		if (changed) {
			getPage3UpdateComment();
			request(RELATE_LIST);
			if (isShopping) {
				request(PRODUCT_LIST);
			}
		}
	}

	/**
	 * 重新加载评论（发表评论返回后由播放器调用）
	 */
	public void getPage3UpdateComment() {
		// Without a current video there is no id for the comment calls, so nothing is requested.
		if (currentVideo != null) {
			// A successful COMMENT_COUNT then requests COMMENT_LIST.
			request(COMMENT_COUNT);
		}
	}

	private void showAnthologyPage(int page) {
		anthologyPage = "2".equals(anthologyType) ? page : 0; // 不分段时列表是整部剧集，点击位置即集数
		List<VideoBean.Video> part = videos;
		if ("2".equals(anthologyType)) {
			// With 65 videos, page 2 takes indexes 60 to 64, which is five episodes.
			part = videos.subList(page * ANTHOLOGY_SIZE, Math.min(videos.size(), (page + 1) * ANTHOLOGY_SIZE));
			for (int i = 0; i < anthologyLayout.getChildCount(); i++) {
				// Button i matches segment i because setAnthologyButtons adds the buttons in
				// order.
				anthologyLayout.getChildAt(i).setSelected(i == page);
			}
		}
		page2Adapter.setAnthologyPage(anthologyPage, ANTHOLOGY_SIZE);
		// Passes a copy so the adapter never holds a view into videos.
		page2Adapter.setDataSource(new ArrayList<VideoBean.Video>(part));
	}

	private void setAnthologyButtons() {
		anthologyLayout.removeAllViews();
		// Ceiling division: 65 videos give 3 segments and 30 videos give 1.
		int pages = (videos.size() + ANTHOLOGY_SIZE - 1) / ANTHOLOGY_SIZE;
		// With one segment or none, no buttons are added.
		for (int i = 0; pages > 1 && i < pages; i++) {
			final int page = i;
			TextView text = new TextView(mContext);
			text.setPadding(20, 10, 20, 10);
			// Labels are 1-based and inclusive: "1-30", "31-60" and "61-65" for 65 videos.
			text.setText((i * ANTHOLOGY_SIZE + 1) + "-" + Math.min(videos.size(), (i + 1) * ANTHOLOGY_SIZE));
			text.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showAnthologyPage(page);
				}
			});
			anthologyLayout.addView(text);
		}
	}

	private void openRelate(VideoBean.Video video) {
		// Opens a new player screen for the related video instead of switching this one.
		Intent intent = new Intent(mContext, VideoPlayerActivity.class);
		intent.putExtra("program_id", video.programId);
		intent.putExtra("video_id", video.videoId);
		intent.putExtra("video_pic", video.videoImgPath);
		intent.putExtra("resourceName", video.videoName);
		startActivity(intent);
	}

	private void collect() {
		if (currentVideo == null) {
			return;
		}
		// Looks the video up by videoId, and an existing entry only gets a toast. Otherwise a row
		// is added whose image falls back to videoPic when the video has none, and no toast
		// appears if the insert returns false.
		if (dbTools.findCollectIsExists(currentVideo.videoId)) {
			NToast.shortToast(mContext, "已收藏");
		} else if (dbTools.addCollectContent(currentVideo.videoSourcePath, currentVideo.videoTitle, currentVideo.videoName,
				Utility.dateStrForTime1(Utility.getCurrentTimeInMilis()), mProgramId, currentVideo.videoId,
				TextUtils.isEmpty(currentVideo.videoImgPath) ? videoPic : currentVideo.videoImgPath, anthologyType)) {
			NToast.shortToast(mContext, "收藏成功");
		}
	}

	/**
	 * 下载选择框：勾选视频后加入下载队列并启动下载服务
	 */
	private void showDownloadDialog() {
		// Nothing is offered before the list has loaded.
		if (videos.isEmpty()) {
			return;
		}
		chooseVideos.clear();
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View view = LayoutInflater.from(mContext).inflate(R.layout.subject_detail_dialog, null);
		final TextView title = (TextView) view.findViewById(R.id.ui_down_title);
		// A separate adapter in download mode, so the episode page's adapter is untouched.
		VideoDetailPage2Adapter adapter = new VideoDetailPage2Adapter(mContext);
		adapter.setCurrentType(anthologyType);
		adapter.setShowDownload(true);
		adapter.setChooseVideoDownloadListener(new ChooseVideoDownloadListener() {
			@Override
			public void chooseVideo(VideoBean.Video video, boolean isSelect) {
				// Adds and removes by equals, and the title shows the running count.
				if (isSelect) {
					chooseVideos.add(video);
				} else {
					chooseVideos.remove(video);
				}
				title.setText("已选择" + chooseVideos.size() + "个视频");
			}
		});
		// Lists every episode, not just the segment on screen.
		adapter.setDataSource(new ArrayList<VideoBean.Video>(videos));
		((GridView) view.findViewById(R.id.ui_page2_grid)).setAdapter(adapter);
		view.findViewById(R.id.btn_down_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.btn_down_confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirming with nothing chosen only warns and keeps the dialog open.
				if (chooseVideos.isEmpty()) {
					NToast.shortToast(mContext, "请选择要下载的视频");
					return;
				}
				for (VideoBean.Video video : chooseVideos) {
					DownloadBean bean = new DownloadBean();
					// Falls back to the fragment's program id when the video has none.
					bean.programId = video.programId == null ? mProgramId : video.programId;
					bean.videoId = video.videoId;
					bean.anthologyType = anthologyType;
					bean.downloadName = video.videoName;
					bean.downloadSubTitle = video.videoTitle;
					bean.downloadPic = video.videoImgPath;
					bean.downloadPlayUrl = video.videoSourcePath;
					bean.downloadDate = Utility.dateStrForTime1(Utility.getCurrentTimeInMilis());
					// Each selection is stored as a download record before the download service is
					// started.
					dbTools.updateDownloadInfo(bean);
				}
				mContext.startService(new Intent(mContext, VideoDownloadService.class));
				NToast.shortToast(mContext, "已加入下载列表");
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ui_subject_text1:
			case R.id.ui_subject_text2:
			case R.id.ui_subject_text3:
			case R.id.ui_subject_text4:
				// Finds the clicked tab by identity and shows its page; the page-change listener
				// then highlights it.
				for (int i = 0; i < tabs.length; i++) {
					if (tabs[i] == v) {
						viewPager.setCurrentItem(i);
					}
				}
				break;
			case R.id.imgbtn_subject_back:
				getActivity().finish();
				break;
			case R.id.imgbtn_subject_download:
				showDownloadDialog();
				break;
			case R.id.imgbtn_subject_share:
				if (currentVideo != null) {
					Intent intent = new Intent(mContext, SharedActivity.class);
					intent.putExtra(SharedActivity.CURRENT_PLAY_NAME, currentVideo.videoName);
					intent.putExtra(SharedActivity.CURRENT_PLAY_URL, currentVideo.videoSourcePath);
					intent.putExtra(SharedActivity.CURRENT_PLAY_IMG, currentVideo.videoImgPath);
					intent.putExtra(SharedActivity.CURRENT_PLAY_DETAIL, currentVideo.videoDescribe);
					startActivity(intent);
				}
				break;
			case R.id.imgbtn_subject_favorites:
				collect();
				break;
			case R.id.imgbtn_add_vote:
				if (currentVideo != null) {
					request(ADD_VOTE);
				}
				break;
			case R.id.ui_page3_btn:
				if (currentVideo != null) {
					Intent intent = new Intent(mContext, CommentActivity.class);
					intent.putExtra("video_id", currentVideo.videoId);
					// The user id is empty when nobody is logged in.
					intent.putExtra("user_id", Session.getInstance().isLogined() ? Session.getInstance().getUserName() : "");
					// Started from the activity with request code 101, so the result goes to the
					// activity.
					getActivity().startActivityForResult(intent, 101);
				}
				break;
			case R.id.layout_page1_shop_view:
				// The shop view opens only when PRODUCT_LIST found a product link.
				if (!TextUtils.isEmpty(productPath)) {
					Intent intent = new Intent(mContext, WebActivity.class);
					intent.putExtra("product_path", productPath);
					startActivity(intent);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onDestroyView() {
		// Cleared so onSuccess can tell that results arrived after the view was gone.
		fragmentView = null;
		super.onDestroyView();
	}

	@Override
	public void setMyBackInterface(MyBackInterface myBackInterface) {
	}

	@Override
	public Object doInBackground(int requestCode) throws HttpException {
		// Null before the first video is set. The id is read when the call runs, not when it was
		// requested.
		String id = currentVideo == null ? null : currentVideo.videoId;
		switch (requestCode) {
			case VIDEO_COUNT:
				return mVideoApi.getProgramVideoCount(mProgramId);
			case VIDEO_LIST:
				// Asks for page 1 with mDataTotal items, so the full episode list arrives in one
				// response.
				return mVideoApi.getProgramVideoList(mProgramId, 1, mDataTotal);
			case COMMENT_COUNT:
				return mVideoApi.getVideoCommentCount(id);
			case COMMENT_LIST:
				// Shopping programs read product comments instead of video comments.
				return isShopping ? mVideoApi.getVideoProductCommentList(id, 1, COMMENT_SIZE)
						: mVideoApi.getVideoCommentList(id, 1, COMMENT_SIZE);
			case RELATE_LIST:
				return mVideoApi.getVideoRelateList(id, 1, 20);
			case ADD_VOTE:
				return mProgramApi.addVote(id);
			case ADD_SCORE:
				return mVideoApi.addVideoScore(id, Session.getInstance().getUserName(), String.valueOf(score));
			case PRODUCT_LIST:
				// Only one product is requested, since only the first is shown.
				return mVideoApi.getProductVideoList(id, 1, 1);
			default:
				return super.doInBackground(requestCode);
		}
	}

	@Override
	public void onSuccess(int requestCode, Object result) {
		// Drops results that arrive after onDestroyView.
		if (fragmentView == null) {
			return;
		}
		switch (requestCode) {
			case VIDEO_COUNT:
				mDataTotal = parseCount((PageSumBean) result);
				// A count of 0 or an unreadable count ends the chain and leaves the pages empty.
				if (mDataTotal > 0) {
					request(VIDEO_LIST);
				}
				break;
			case VIDEO_LIST:
				VideoBean bean = (VideoBean) result;
				// A missing or empty list leaves videos unchanged.
				if (bean == null || bean.data == null || bean.data.isEmpty()) {
					break;
				}
				videos = bean.data;
				int position = 0;
				for (int i = 0; i < videos.size(); i++) {
					// The last match wins; with no match or a null videoId, playback starts at
					// index 0.
					if (videoId != null && videoId.equals(videos.get(i).videoId)) {
						position = i;
					}
				}
				// The buttons must exist before showAnthologyPage marks the selected one.
				setAnthologyButtons();
				showAnthologyPage(position / ANTHOLOGY_SIZE);
				// currentVideo is still null on the first load, so this call also loads comments,
				// related videos and the product.
				setPage2CurrentVideo(videos.get(position));
				if (onVideoUrlListener != null) {
					onVideoUrlListener.onVideoUrlListener(videos, position);
					// The player receives the list and position, then the starting video itself.
					onVideoUrlListener.onVideoOrImageListener(videos.get(position));
				}
				break;
			case COMMENT_COUNT:
				// Shows, for example, "共12条评论" for 12 comments; an unreadable count shows 0.
				page3Count.setText("共" + parseCount((PageSumBean) result) + "条评论");
				request(COMMENT_LIST);
				break;
			case COMMENT_LIST:
				CommentBean comment = (CommentBean) result;
				page3Adapter.setDataSource(comment == null || comment.data == null || comment.data.comments == null
						? new ArrayList<CommentBean.Comments.Comment>() : comment.data.comments);
				break;
			case RELATE_LIST:
				VideoBean relate = (VideoBean) result;
				// Null data clears the related list, and the empty image then shows.
				relateVideos = relate == null || relate.data == null ? new ArrayList<VideoBean.Video>() : relate.data;
				page4Adapter.setDataSource(relateVideos);
				break;
			case ADD_VOTE:
			case ADD_SCORE:
				ResponseBase response = (ResponseBase) result;
				// Vote and score share this handling; the server message is shown when present,
				// otherwise a default text.
				if (response != null && response.getIs_success()) {
					NToast.shortToast(mContext, TextUtils.isEmpty(response.getMessage()) ? "提交成功" : response.getMessage());
					if (requestCode == ADD_SCORE) {
						// Shows the submitted value, for example "7分".
						page1Score.setText(score + "分");
					}
				} else {
					NToast.shortToast(mContext, response == null || TextUtils.isEmpty(response.getMessage()) ? "提交失败" : response.getMessage());
				}
				break;
			case PRODUCT_LIST:
				ProductBean product = (ProductBean) result;
				// Only the first product is used. Without one, the shop view hides and the "none"
				// text shows.
				boolean has = product != null && product.data != null && !product.data.isEmpty();
				productPath = has ? product.data.get(0).productPath : null;
				page1NotText.setVisibility(has ? View.GONE : View.VISIBLE);
				page1ShopView.setVisibility(has ? View.VISIBLE : View.GONE);
				if (has) {
					page1ShopImage.setImageHttpUrl(product.data.get(0).productImgPath);
					page1ShopContent.setText(product.data.get(0).productName + "\n" + StringUtil.doEmpty(product.data.get(0).productDescribe, ""));
				}
				break;
			default:
				break;
		}
	}

	private static int parseCount(PageSumBean bean) {
		try {
			// Trims before parsing, so " 12 " gives 12; a null bean, null data or a non-number
			// gives 0.
			return bean == null || bean.getData() == null ? 0 : Integer.parseInt(bean.getData().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
