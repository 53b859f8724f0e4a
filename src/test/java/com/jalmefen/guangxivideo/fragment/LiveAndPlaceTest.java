/*
 * Runs the live TV screen and the place-video screens inside FragmentTagActivity against the stub
 * server. The view helpers items, texts, until and views, and the offline helpers, come from
 * TabsTest. mainScreen builds the activity and waits for its drawer, and placeScreen puts a
 * PlaceFragment into the content area, because the drawer cannot reach it. Tests that take the
 * server offline rely on the @After method to bring it back. The expected guide entry is worked
 * out from the wall clock by currentProgramme.
 */
package com.jalmefen.guangxivideo.fragment;

import static com.jalmefen.guangxivideo.fragment.TabsTest.items;
import static com.jalmefen.guangxivideo.fragment.TabsTest.texts;
import static com.jalmefen.guangxivideo.fragment.TabsTest.until;
import static com.jalmefen.guangxivideo.fragment.TabsTest.views;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.AppHost;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.FragmentTagActivity;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.view.ItemCategory;
import com.sd.one.widget.pulltorefresh.PullToRefreshAdapterViewBase;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** 在线直播与本地视频，经主界面对着替身服务器运行 */
@RunWith(RobolectricTestRunner.class)
public class LiveAndPlaceTest {

	@BeforeClass
	public static void startServer() throws Exception {
		AppHost.startServer();
	}

	@After
	public void online() {
		// Runs after every test, even a failing one, so no later test starts with the server
		// offline.
		AppHost.server.setOffline(false);
	}

	@Test
	public void liveTvShowsTheGuideAndPlaysTheChannel() throws Exception {
		String stream = AppHost.server.baseUrl() + "/live/1.m3u8";
		// Registers a 24-hour clip for the stream URL so that the shadow player can prepare that
		// source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(stream), new ShadowMediaPlayer.MediaInfo(24 * 3600 * 1000, 0));
		final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
		// Collects each shadow player as it is created. The last one is the live player being
		// checked.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		ActivityController<FragmentTagActivity> controller = mainScreen();
		final FragmentTagActivity main = controller.get();
		main.findViewById(R.id.ui_top_channel).performClick();
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		// Drawer row 1 must be the live TV entry before it is clicked.
		assertEquals("在线直播", ((TextView) drawer.getChildAt(1).findViewById(R.id.ui_item_channel)).getText().toString());
		drawer.performItemClick(drawer.getChildAt(1), 1, 1);
		final String current = currentProgramme();
		// 每秒刷新的节目单从正在播出的节目起，第一行以选中色标出（全天节目单的第一行可能正好是当前节目，等刷新）
		final int high = main.getResources().getColor(R.color.text_title_press_color);
		// A guide row's text ends with three spaces and the programme title, so endsWith matches
		// the entry now on air.
		until(() -> texts(main).contains("广西综艺频道") && guideRow(main).getText().toString().endsWith("   " + current)
				&& guideRow(main).getCurrentTextColor() == high);
		// 播放器拿到的是该频道的直播地址，准备好后开始播放
		until(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(DataSource.toDataSource(stream), players.get(players.size() - 1).getDataSource());
		// 全屏：系统转成横屏，主界面自己处理，不重建，仍是在线直播
		main.findViewById(R.id.qie_huan).performClick();
		// The fullscreen button only requests landscape. The configuration change is then fed in
		// by hand.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
		// A copy of the current configuration with landscape orientation and width and height
		// swapped, as a rotated screen reports it.
		Configuration land = new Configuration(main.getResources().getConfiguration());
		land.orientation = Configuration.ORIENTATION_LANDSCAPE;
		land.screenWidthDp = land.screenHeightDp;
		land.screenHeightDp = main.getResources().getConfiguration().screenWidthDp;
		controller.configurationChange(land);
		// The same activity object after the change shows it was not recreated.
		assertSame(main, controller.get());
		assertEquals("在线直播", ((TextView) main.findViewById(R.id.ui_top_title)).getText().toString());
		for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
			// Each fragment must be visible exactly when it is the TvLiveFragment.
			// fragment.toString() names any fragment that fails.
			assertEquals(fragment.toString(), fragment instanceof TvLiveFragment, fragment.isVisible());
		}
	}

	@Test
	public void placeVideosPageThroughASubCategory() throws Exception {
		final FragmentTagActivity main = (FragmentTagActivity) placeScreen(mainScreen().get()).getActivity();
		until(() -> texts(main).containsAll(Arrays.asList("南宁", "桂林", "南宁青秀山")));
		final PullToRefreshAdapterViewBase<?> list = listShowing(main, "南宁青秀山");
		// The first page holds 12 items, and pulling from the end must bring the total to 13.
		assertEquals(12, items(list.getRefreshableView()).size());
		list.setRefreshingFromEnd();
		until(() -> items(list.getRefreshableView()).size() == 13);
		// Position 13 is clicked, and the intent this starts must carry program id "514".
		list.getRefreshableView().performItemClick(null, 13, 0);
		Intent player = AppHost.nextStartedIntent();
		assertEquals("514", player.getStringExtra("program_id"));
	}

	@Test
	public void changedTabChoiceIsSavedAndComesBack() throws Exception {
		ActivityController<FragmentTagActivity> first = mainScreen();
		final View place = placeScreen(first.get()).getView();
		until(() -> !views(place, "桂林").isEmpty());
		place.findViewById(R.id.btn_other).performClick();
		final GridView selected = (GridView) place.findViewById(R.id.ui_home_gridview);
		// The editor's selected grid holds two places, and the long press on the second one shows
		// its delete icon.
		until(() -> selected.getChildCount() == 2);
		selected.getOnItemLongClickListener().onItemLongClick(selected, selected.getChildAt(1), 1, 1);
		until(() -> selected.getChildAt(1).findViewById(R.id.icon_delete).isShown());
		selected.getChildAt(1).findViewById(R.id.icon_delete).performClick();
		// Completing the edit and closing the editor is what leads to the choice being saved. The
		// saved row is then polled for.
		place.findViewById(R.id.complete_tip).performClick();
		place.findViewById(R.id.up_hide).performClick();
		final DBTools db = new DBTools(RuntimeEnvironment.getApplication());
		until(() -> db.getUserChoices("PlaceFragment") != null);
		List<ItemCategory> saved = db.getUserChoices("PlaceFragment");
		assertEquals(1, saved.size());
		assertEquals("南宁", saved.get(0).categoryName);
		// 重新打开界面：只剩南宁一个标签，桂林在待添加的栏目里
		// 真机上 getRunningTasks 至少有本应用自己的任务（FragmentTagActivity.onStop 要用）
		RunningTaskInfo task = new RunningTaskInfo();
		task.topActivity = new ComponentName(first.get(), FragmentTagActivity.class);
		shadowOf((ActivityManager) first.get().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		// The first screen is fully destroyed before a second one is built from the saved choice.
		first.pause().stop().destroy();
		final View again = placeScreen(mainScreen().get()).getView();
		until(() -> !views(again, "南宁青秀山").isEmpty());
		View tabs = again.findViewById(R.id.pager_change_layout);
		assertEquals(1, views(tabs, "南宁").size());
		assertTrue(views(tabs, "桂林").isEmpty());
		AdapterView<?> unselected = (AdapterView<?>) again.findViewById(R.id.not_ui_home_gridview);
		// The removed place must come back as the first item of the grid of places not yet added.
		assertEquals("桂林", ((ItemCategory) unselected.getItemAtPosition(0)).categoryName);
	}

	@Test
	public void staleSavedPlacesFallBackToTheServersPlaces() throws Exception {
		// The only saved place is one the server does not list, so the screen must ignore it and
		// show the server's two places.
		new DBTools(RuntimeEnvironment.getApplication()).saveUserChoices(
				Arrays.asList(new ItemCategory("柳州", "53", "5", false)), "PlaceFragment");
		final View place = placeScreen(mainScreen().get()).getView();
		until(() -> !views(place, "南宁青秀山").isEmpty());
		View tabs = place.findViewById(R.id.pager_change_layout);
		assertEquals(1, views(tabs, "南宁").size());
		assertEquals(1, views(tabs, "桂林").size());
	}

	@Test
	public void placeVideosRetryFromThePlaceholderAndKeepTheListWhenAPageFails() throws Exception {
		FragmentTagActivity main = mainScreen().get();
		// Taken offline with no cached reply, so the first load fails and the placeholder appears.
		TabsTest.offlineWithoutCache();
		final View view = TabsTest.show(main, new PlaceVideoFragment(), "51", "5");
		final View placeholder = view.findViewById(R.id.ui_shopping_text);
		until(() -> placeholder.isShown());
		AppHost.server.setOffline(false);
		// With the server back, clicking the placeholder reloads and must show the first 12 items.
		placeholder.performClick();
		final PullToRefreshAdapterViewBase<?> list = (PullToRefreshAdapterViewBase<?>) view.findViewById(R.id.ui_shopping_listview);
		until(() -> items(list.getRefreshableView()).size() == 12 && list.isShown());
		// A page that fails to load while offline must leave the loaded list on screen, and a
		// later pull still adds the next item.
		TabsTest.pullUpWhileOffline(list);
		assertTrue(list.isShown());
		list.setRefreshingFromEnd();
		until(() -> items(list.getRefreshableView()).size() == 13);
	}

	@Test
	public void liveTvViewCanBeRebuiltAndLeftWithinItsFirstSecond() throws Exception {
		FragmentManager fm = mainScreen().get().getSupportFragmentManager();
		TvLiveFragment live = new TvLiveFragment();
		// Adds the fragment, detaches it, attaches it again and removes it, each step run at once,
		// so its view is rebuilt and then left before the one-second delayed load.
		fm.beginTransaction().add(R.id.content_frame, live).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().detach(live).commit();
		fm.executePendingTransactions();
		fm.beginTransaction().attach(live).commit(); // 视图重建
		fm.executePendingTransactions();
		fm.beginTransaction().remove(live).commit(); // 延时加载之前离开
		fm.executePendingTransactions();
		AppHost.idleFor(2000); // 一秒后的加载已撤下，不再拿空的 Activity 建对话框
	}

	// ---------------------------------------------------------------- helpers

	private static ActivityController<FragmentTagActivity> mainScreen() throws Exception {
		AppHost.bindServices();
		final ActivityController<FragmentTagActivity> controller = Robolectric.buildActivity(FragmentTagActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), FragmentTagActivity.class)).setup();
		// At least two drawer rows means the home and live TV entries have arrived from the
		// server.
		until(() -> ((ListView) controller.get().findViewById(R.id.left_drawer)).getCount() >= 2);
		return controller;
	}

	/**
	 * 主界面的抽屉只列出“首页”和“在线直播”，displayType 14 的栏目够不着：
	 * 像 FragmentTagActivity.localData 那样建 PlaceFragment，放进主界面的内容区
	 */
	private static PlaceFragment placeScreen(FragmentTagActivity main) {
		PlaceFragment place = new PlaceFragment();
		TabsTest.show(main, place, "5", "1");
		return place;
	}

	private static PullToRefreshAdapterViewBase<?> listShowing(FragmentTagActivity main, String text) {
		View view = views(main.getWindow().getDecorView(), text).get(0);
		// Climbs from the view showing the text to the pull-to-refresh container that holds it.
		while (!(view instanceof PullToRefreshAdapterViewBase)) {
			view = (View) view.getParent();
		}
		return (PullToRefreshAdapterViewBase<?>) view;
	}

	private static TextView guideRow(FragmentTagActivity main) {
		View row = ((ListView) main.findViewById(R.id.ui_tvlive_listview)).getChildAt(0);
		// Before the list has rows, a blank TextView is returned. Its empty text never passes the
		// endsWith check, so the wait simply goes on.
		return row == null ? new TextView(main) : (TextView) row.findViewById(R.id.ui_page_title);
	}

	/** 替身服务器的节目单从零点起按 90、60、30、120 分钟循环 */
	private static String currentProgramme() {
		Calendar now = Calendar.getInstance();
		// 90+60+30+120 = 300 minutes per cycle, so the minute of the day is reduced modulo 300.
		// Example: 14:20 gives 860 % 300 = 260, which is at least 180, so the programme is "综艺剧场".
		int minute = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) % 300;
		// The cut-offs 90, 150 and 180 are the running totals of the first three slots.
		return minute < 90 ? "综艺早班车" : minute < 150 ? "欢乐歌圩" : minute < 180 ? "寻味广西" : "综艺剧场";
	}
}
