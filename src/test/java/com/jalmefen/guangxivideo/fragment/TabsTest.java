/*
 * Robolectric tests that drive the main FragmentTagActivity and its channel, campaign and shopping
 * tabs against the AppHost server, which is started once for the class. They check which lists
 * fill, how paging and retries behave, and which Intent a tapped item starts. Each test builds the
 * screen with mainScreen, or with channelTab on top of it, and then polls with until, which idles
 * the main looper and rechecks a condition for up to 15 seconds. Views are found by their visible
 * text through views and texts. clickItem climbs from such a view to its AdapterView row and taps
 * it as a finger would.
 */
package com.jalmefen.guangxivideo.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.AppHost;
import com.jalmefen.guangxivideo.BaseFragment;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.CampaignDetailActivity;
import com.jalmefen.guangxivideo.activity.ChannalListActivity;
import com.jalmefen.guangxivideo.activity.FragmentTagActivity;
import com.jalmefen.guangxivideo.activity.MoreTabActivity;
import com.jalmefen.guangxivideo.bean.VideoBean;
import com.jalmefen.guangxivideo.db.DBManager;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;
import com.jalmefen.guangxivideo.view.ItemCategory;
import com.sd.one.widget.pulltorefresh.PullToRefreshAdapterViewBase;
import com.sd.one.widget.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

/** 频道、活动、聚惠三个底部标签页，经主界面对着替身服务器运行 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppHost.startServer();
	}

	@After
	public void online() {
		// Several tests take the server offline. JUnit runs this method even after a failed
		// assertion, so a test that stops before it restores the server cannot leave the next test
		// offline.
		AppHost.server.setOffline(false);
	}

	@Test
	public void channelTabShowsSubCategoriesAsTabsAndOpensProgramme() throws Exception {
		final FragmentTagActivity main = channelTab();
		// channelTab has already waited for episodes 1 and 4 in the first row, so this shows that
		// the row stops before episode 5. That episode appears only in the full list opened
		// through "more".
		assertFalse("a row shows at most four", texts(main).contains("广西新闻 第5期"));
		// views returns every shown view with exactly this text, and each one is clicked, so the
		// tab is hit whichever nested label carries the text.
		for (View tab : views(main.findViewById(R.id.pager_change_layout), "综艺")) {
			tab.performClick();
		}
		until(() -> texts(main).contains("欢乐歌圩"));
		clickItem(main, "欢乐歌圩");
		Intent player = AppHost.nextStartedIntent();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		// The programme id travels as a String extra ("201"), not as a number.
		assertEquals("201", player.getStringExtra("program_id"));
	}

	@Test
	public void moreShowsTheWholeRow() throws Exception {
		FragmentTagActivity main = channelTab();
		main.findViewById(R.id.layout_more).performClick();
		Intent more = AppHost.nextStartedIntent();
		assertEquals(ChannalListActivity.class.getName(), more.getComponent().getClassName());
		final Activity list = AppHost.launch(more);
		// The full row holds 15 programmes, where the tab showed at most four.
		until(() -> grid(list, R.id.refreshlistview).getCount() == 15);
		assertTrue(texts(list).containsAll(Arrays.asList("新闻", "广西新闻 第5期")));
		clickItem(list, "广西新闻 第5期");
		assertEquals("105", AppHost.nextStartedIntent().getStringExtra("program_id"));
	}

	@Test
	public void moreTabFillsItsGridAndClosesItsDialog() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreTabActivity.class)
				.putExtra("parent_category_id", "2").putExtra("child_category_id", "21")
				.putExtra("category_name", "新闻").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final Activity more = AppHost.launch(intent);
		// The grid must reach 12 items and the most recent dialog, the one shown while loading,
		// must also be closed. Data alone is not enough.
		until(() -> grid(more, R.id.ui_more_gridview).getCount() == 12 && !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(texts(more).containsAll(Arrays.asList("新闻", "广西新闻 第1期")));
	}

	@Test
	public void campaignListOpensDetailThenPlayerWithVote() throws Exception {
		final FragmentTagActivity main = mainScreen();
		main.findViewById(R.id.btn_menu).performClick();
		until(() -> texts(main).contains("最美山歌手"));
		clickItem(main, "最美山歌手");
		Intent detail = AppHost.nextStartedIntent();
		assertEquals(CampaignDetailActivity.class.getName(), detail.getComponent().getClassName());
		// The campaign id reaches the detail screen as the String extra "1".
		assertEquals("1", detail.getStringExtra("act_id"));
		final Activity act = AppHost.launch(detail);
		until(() -> grid(act, R.id.refreshlistview).getCount() == 3);
		assertTrue(texts(act).containsAll(Arrays.asList("最美山歌手", "欢乐歌圩", "桂林山水图集")));
		clickItem(act, "桂林山水图集");
		Intent player = AppHost.nextStartedIntent();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("202", player.getStringExtra("program_id"));
		// Only programmes opened from a campaign detail are expected to carry voteFlag set to
		// true.
		assertTrue(player.getBooleanExtra("voteFlag", false));
	}

	@Test
	public void pullUpAsksForTheNextPageOfCampaignsAndTheirProgrammes() throws Exception {
		final FragmentTagActivity main = mainScreen();
		main.findViewById(R.id.btn_menu).performClick();
		until(() -> texts(main).contains("最美山歌手"));
		final AdapterView<?> acts = ((PullToRefreshAdapterViewBase<?>) main.findViewById(R.id.refreshlistview)).getRefreshableView();
		// The first page holds 10 campaigns, and items leaves out the header views.
		assertEquals(10, items(acts).size());
		((PullToRefreshAdapterViewBase<?>) main.findViewById(R.id.refreshlistview)).setRefreshingFromEnd();
		until(() -> items(acts).size() >= 11);
		// Waiting for at least 11 and then counting the distinct entries fails if the next page
		// was appended twice, as far as the item type's equals tells entries apart.
		assertEquals(11, new HashSet<Object>(items(acts)).size());
		// performItemClick is called with a null view and id 0, so the row does not need to be
		// laid out on screen. Only the position matters here.
		acts.performItemClick(null, 3, 0); // 第三个活动（节目多于一页；列表有刷新头）
		final Activity act = AppHost.launch(AppHost.nextStartedIntent());
		// This campaign has 12 programmes: 10 come on the first page and 2 on the page that the
		// pull-up fetches.
		until(() -> grid(act, R.id.refreshlistview).getCount() == 10);
		((PullToRefreshAdapterViewBase<?>) act.findViewById(R.id.refreshlistview)).setRefreshingFromEnd();
		until(() -> grid(act, R.id.refreshlistview).getCount() >= 12);
		assertEquals(12, new HashSet<Object>(items(grid(act, R.id.refreshlistview))).size());
	}

	@Test
	public void shoppingPagesAndOpensThePlayerAsShopping() throws Exception {
		final FragmentTagActivity main = mainScreen();
		main.findViewById(R.id.btn_shopping).performClick();
		until(() -> texts(main).containsAll(Arrays.asList("特产", "横县茉莉花茶")));
		final PullToRefreshAdapterViewBase<?> list = (PullToRefreshAdapterViewBase<?>) main.findViewById(R.id.ui_shopping_listview);
		// The shopping list shows 12 goods on the first page, and the pull-up adds one more, for
		// 13.
		assertEquals(12, items(list.getRefreshableView()).size());
		list.setRefreshingFromEnd();
		until(() -> items(list.getRefreshableView()).size() == 13);
		clickItem(main, "横县茉莉花茶");
		Intent player = AppHost.nextStartedIntent();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals("401", player.getStringExtra("program_id"));
		assertTrue(player.getBooleanExtra("is_shopping", false));
	}

	@Test
	public void categoryOfTypeTwoShowsOneListOfItsRows() throws Exception {
		// 栏目类型 "2"：VodFragment 不建标签，只放一个 MoreVideoFragment（参数同 FragmentTagActivity.localData）
		final FragmentTagActivity main = mainScreen();
		VodFragment vod = new VodFragment();
		Bundle bundle = new Bundle();
		bundle.putString("category_id", "2");
		bundle.putString("category_type", "2");
		vod.setArguments(bundle);
		// commit only queues the transaction. The looper idling inside until runs it, so no
		// executePendingTransactions call is needed here.
		main.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, vod).commit();
		until(() -> texts(main).containsAll(Arrays.asList("更多", "广西新闻 第4期")));
	}

	@Test
	public void staleSavedChoicesFallBackToTheServersCategories() throws Exception {
		// 存下的栏目服务器上已没有：标签按服务器的栏目建
		List<ItemCategory> stale = Arrays.asList(new ItemCategory("旧栏目", "29", "2", false));
		DBTools db = new DBTools(RuntimeEnvironment.getApplication());
		// The two choice lists are saved under separate keys, one per fragment, so both must hold
		// the stale list.
		db.saveUserChoices(stale, "HotVideosFragment");
		db.saveUserChoices(stale, "FeatureProgramFragment");
		FragmentTagActivity main = mainScreen();
		final View hot = show(main, new HotVideosFragment(), "2", "1");
		final View feature = show(main, new FeatureProgramFragment(), "2", "1");
		// FeatureProgramFragment pads its labels with two spaces on each side. views matches exact
		// text, so the padded string is required. A count of exactly 1 catches a tab that is built
		// twice.
		until(() -> views(hot.findViewById(R.id.pager_change_layout), "综艺").size() == 1
				&& views(feature.findViewById(R.id.second_menu_linearlayout), "  综艺  ").size() == 1);
	}

	@Test
	public void noNetworkViewGivesWayWhenTheNetworkIsBack() throws Exception {
		final View hot = show(mainScreen(), new HotVideosFragment(), "2", "1");
		until(() -> !views(hot, "综艺").isEmpty());
		// 断网时点无网络页，它留着；联网后再点，栏目回来
		ConnectivityManager cm = (ConnectivityManager) hot.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
		final View noNetwork = hot.findViewById(R.id.network_not_layout);
		noNetwork.performClick();
		// While mobile data reads as disconnected, clicking the no-network view leaves it shown.
		assertTrue(noNetwork.isShown());
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		noNetwork.performClick();
		// Once the network is restored, a second click has to hide the view and reload the
		// categories.
		until(() -> !noNetwork.isShown() && !views(hot, "综艺").isEmpty());
	}

	@Test
	public void videoListRetriesFromItsPlaceholderAndKeepsItsVideosWhenAPageFails() throws Exception {
		FragmentTagActivity main = mainScreen();
		ListVideosFragment videos = new ListVideosFragment();
		// This must run before show, so that the fragment's first load finds neither the server
		// nor a cached page and falls through to the placeholder.
		offlineWithoutCache();
		final View view = show(main, videos, "22", "2");
		// The page size is set after show has run the failed first load. The retry and the pull-up
		// therefore fetch one video each.
		videos.mDataPageSize = 1; // 欢乐歌圩的两集分两页
		final View placeholder = view.findViewById(R.id.ui_more_text);
		until(() -> placeholder.isShown());
		AppHost.server.setOffline(false);
		placeholder.performClick();
		until(() -> AppHost.visibleTexts(view).contains("欢乐歌圩 第1集"));
		final PullToRefreshBase<?> list = (PullToRefreshBase<?>) view.findViewById(R.id.ui_list_videos);
		pullUpWhileOffline(list);
		assertTrue(AppHost.visibleTexts(view).contains("欢乐歌圩 第1集"));
		// Only the second, online pull-up brings in episode 2.
		list.setRefreshingFromEnd();
		until(() -> AppHost.visibleTexts(view).containsAll(Arrays.asList("欢乐歌圩 第1集", "欢乐歌圩 第2集")));
	}

	@Test
	public void failedPullUpOfCampaignsAsksForTheSamePageAgain() throws Exception {
		final FragmentTagActivity main = mainScreen();
		main.findViewById(R.id.btn_menu).performClick();
		until(() -> texts(main).contains("最美山歌手"));
		final PullToRefreshAdapterViewBase<?> acts = (PullToRefreshAdapterViewBase<?>) main.findViewById(R.id.refreshlistview);
		// The failed pull-up is followed by an online one. Ending with exactly 11 distinct
		// campaigns, as in the uninterrupted test, shows the second page was fetched after the
		// failure.
		pullUpWhileOffline(acts);
		acts.setRefreshingFromEnd();
		until(() -> items(acts.getRefreshableView()).size() >= 11);
		assertEquals(11, new HashSet<Object>(items(acts.getRefreshableView())).size());
	}

	@Test
	public void shopListsLoadInTheSingleListLayoutAndAfterARetry() throws Exception {
		// 栏目类型 "2"：ShoppingFragment 只放一个 ShopVideoFragment（不带 id）
		FragmentTagActivity main = mainScreen();
		final View shop = show(main, new ShoppingFragment(), "41", "2");
		until(() -> AppHost.visibleTexts(shop).contains("横县茉莉花茶"));
		final PullToRefreshAdapterViewBase<?> list = (PullToRefreshAdapterViewBase<?>) shop.findViewById(R.id.ui_shopping_listview);
		pullUpWhileOffline(list);
		// The list itself stays visible after a failed pull-up, with no placeholder in its place.
		assertTrue(list.isShown());
		list.setRefreshingFromEnd();
		until(() -> items(list.getRefreshableView()).size() == 13);
		// 类型 "1" 的栏目：加载失败后点占位图重试，列表出来
		offlineWithoutCache();
		// The type "1" category is shown while offline and without a cache. Its first load fails,
		// and the placeholder at ui_shopping_text appears.
		final View other = show(main, new ShopVideoFragment(), "41", "1");
		final View placeholder = other.findViewById(R.id.ui_shopping_text);
		until(() -> placeholder.isShown());
		AppHost.server.setOffline(false);
		placeholder.performClick();
		// The retry must both show the list and hide the placeholder.
		until(() -> other.findViewById(R.id.ui_shopping_listview).isShown() && !placeholder.isShown());
	}

	@Test
	public void videoRowsFollowANewDataSource() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ListVideoAdapter adapter = new ListVideoAdapter(activity);
		ListView parent = new ListView(activity);
		adapter.setDataSource(videos("欢乐歌圩 第1集"));
		// The row is built once and then passed back as convertView. The following asserts check
		// that the recycled row shows the new data and not the old title.
		View row = adapter.getView(0, null, parent);
		adapter.setDataSource(videos("漓江图集"));
		row = adapter.getView(0, row, parent);
		assertEquals("漓江图集", ((TextView) row.findViewById(R.id.movie_title1)).getText().toString());
		// Clearing and re-adding items must also reach the recycled row, not just a full
		// setDataSource.
		adapter.deleteAllItems();
		adapter.addItems(videos("青秀山图集"));
		row = adapter.getView(0, row, parent);
		assertEquals("青秀山图集", ((TextView) row.findViewById(R.id.movie_title1)).getText().toString());
	}

	// ---------------------------------------------------------------- helpers

	/** 像 FragmentTagActivity.localData 那样建栏目界面，放进主界面的内容区 */
	static View show(FragmentTagActivity main, BaseFragment fragment, String categoryId, String categoryType) {
		// The arguments are the same two strings the fragments read: category_id and
		// category_type.
		Bundle bundle = new Bundle();
		bundle.putString("category_id", categoryId);
		bundle.putString("category_type", categoryType);
		fragment.setArguments(bundle);
		fragment.setMyBackInterface(main);
		main.getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
		// Without this call, commit only queues the add, and getView would still return null when
		// this method returns.
		main.getSupportFragmentManager().executePendingTransactions();
		return fragment.getView();
	}

	/** 服务器不可达，本机也没有缓存的页（接口取不到时读缓存） */
	static void offlineWithoutCache() {
		AppHost.server.setOffline(true);
		// Every cached resource row is deleted, so the fragment's fallback to the local cache
		// finds nothing either.
		DBManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getResourceDao().deleteAll();
	}

	/** 服务器不可达时上拉：这一页取不到，刷新结束 */
	static void pullUpWhileOffline(final PullToRefreshBase<?> list) throws Exception {
		AppHost.server.setOffline(true);
		list.setRefreshingFromEnd();
		// This assert is checked at once, before any idling, to prove the pull-up actually started
		// a refresh. Without it, the wait below could pass on a list that never refreshed.
		assertTrue(list.isRefreshing());
		until(() -> !list.isRefreshing());
		// The server comes back online only after the failed refresh has finished.
		AppHost.server.setOffline(false);
	}

	private static List<VideoBean.Video> videos(String name) {
		VideoBean.Video video = new VideoBean.Video();
		video.videoName = name;
		// The result is wrapped in an ArrayList because Arrays.asList has a fixed size. The
		// adapter therefore receives a list that can grow and shrink.
		return new ArrayList<VideoBean.Video>(Arrays.asList(video));
	}

	public static FragmentTagActivity mainScreen() throws Exception {
		// The services are bound before the activity is launched.
		AppHost.bindServices();
		final FragmentTagActivity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), FragmentTagActivity.class));
		// The drawer list must have at least two rows before the main screen counts as loaded.
		until(() -> ((ListView) main.findViewById(R.id.left_drawer)).getCount() >= 2);
		return main;
	}

	private static FragmentTagActivity channelTab() throws Exception {
		final FragmentTagActivity main = mainScreen();
		main.findViewById(R.id.btn_hotspot).performClick();
		// Both category names and the first row's first and fourth episodes must be shown before
		// the tab is ready.
		until(() -> texts(main).containsAll(Arrays.asList("新闻", "综艺", "广西新闻 第1期", "广西新闻 第4期")));
		return main;
	}

	static void until(Callable<Boolean> condition) throws Exception {
		// The 15-second deadline is measured in wall-clock time, not looper time.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Each round first advances the looper by 100 ms, and only then checks, so the
			// condition is always evaluated at least once. A null result counts as false.
			AppHost.idleFor(100);
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The short real sleep gives background threads, such as those handling server
			// replies, time to post their results before the next round.
			Thread.sleep(20);
		}
	}

	static List<String> texts(Activity activity) {
		return AppHost.visibleTexts(activity.getWindow().getDecorView());
	}

	static AdapterView<?> grid(Activity activity, int id) {
		// The id must name a pull-to-refresh view. The inner AdapterView is returned, not the
		// wrapper.
		return ((PullToRefreshAdapterViewBase<?>) activity.findViewById(id)).getRefreshableView();
	}

	/** 列表里的条目（不含刷新头） */
	static List<Object> items(AdapterView<?> list) {
		List<Object> items = new ArrayList<Object>();
		// Header views are skipped only for a ListView. For example, a ListView with 1 header and
		// a count of 11 yields 10 items, while a GridView starts from position 0.
		int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
		for (int i = headers; i < list.getCount(); i++) {
			items.add(list.getItemAtPosition(i));
		}
		return items;
	}

	/** 显示着某段文字的视图 */
	static List<View> views(View root, String text) {
		List<View> found = new ArrayList<View>();
		// The text must match exactly and the view must be shown, so hidden or partly matching
		// views are ignored.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			// The search is depth-first in child order, so the first entry of the result is the
			// first match in tree order.
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), text));
			}
		}
		return found;
	}

	/** 像手指一样点列表/网格中显示该文字的那一项 */
	static void clickItem(Activity activity, String text) {
		// get(0) throws IndexOutOfBoundsException if no shown view has this text.
		View view = views(activity.getWindow().getDecorView(), text).get(0);
		ViewParent parent = view.getParent();
		// The loop climbs to the direct child of the AdapterView, because getPositionForView needs
		// a row view rather than a nested label.
		while (!(parent instanceof AdapterView)) {
			view = (View) parent;
			parent = view.getParent();
		}
		AdapterView<?> list = (AdapterView<?>) parent;
		int position = list.getPositionForView(view);
		// The row's position and the adapter's id for it are passed just as a real tap would pass
		// them.
		list.performItemClick(view, position, list.getItemIdAtPosition(position));
	}
}
