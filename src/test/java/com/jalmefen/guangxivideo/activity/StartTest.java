package com.jalmefen.guangxivideo.activity;

import static com.jalmefen.guangxivideo.activity.AccountTest.fromTitleDropDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.AppHost;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.bean.CategoryBean;
import com.jalmefen.guangxivideo.db.DBManager;
import com.jalmefen.guangxivideo.service.UpdateService;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** 启动：闪屏 → 主界面（栏目、抽屉、升级提示、无网络重试）、首页推荐、消息列表 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServer() throws Exception {
		AppHost.startServer();
	}

	@After
	public void resetServer() {
		AppHost.server.setOffline(false);
		AppHost.server.setVersion("1.0.0");
	}

	// 按清单的 MAIN/LAUNCHER 启动
	private Intent launcher() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Uses the first activity matching MAIN/LAUNCHER in the app's own package.
		ResolveInfo found = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
		return launcher.setClassName(found.activityInfo.packageName, found.activityInfo.name);
	}

	// 闪屏停 2 秒后打开主界面
	private FragmentTagActivity start() throws Exception {
		AppHost.bindServices();
		AppHost.launch(launcher());
		// At 1900 ms nothing may have started yet. After 100 ms more (2000 in all), the main
		// screen must start.
		AppHost.idleFor(1900);
		assertNull(AppHost.nextStartedIntent());
		AppHost.idleFor(100);
		Intent next = AppHost.nextStartedIntent();
		assertEquals(FragmentTagActivity.class.getName(), next.getComponent().getClassName());
		return AppHost.launch(next);
	}

	private static void waitForCategories(final FragmentTagActivity main) throws Exception {
		// A non-empty drawer adapter means the categories have arrived. The extra 100 ms lets the
		// screen lay out with them.
		AppHost.waitUntil(() -> ((ListView) main.findViewById(R.id.left_drawer)).getAdapter().getCount() > 0);
		AppHost.idleFor(100);
	}

	private Dialog updateDialog() {
		// getShownDialogs also lists dismissed dialogs, so a match must still be showing and have
		// the update title. Returns null when none qualifies.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView title = (TextView) d.findViewById(R.id.dialog_title);
			if (d.isShowing() && title != null && app.getString(R.string.update).equals(title.getText().toString())) {
				return d;
			}
		}
		return null;
	}

	@Test
	public void startReachesMainScreenWithServerCategories() throws Exception {
		FragmentTagActivity main = start();
		waitForCategories(main);
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		// The server supplies two categories, 首页 and 在线直播, in that order.
		assertEquals(2, drawer.getAdapter().getCount());
		assertEquals("首页", ((CategoryBean.Category) drawer.getAdapter().getItem(0)).categoryName);
		assertEquals("在线直播", ((CategoryBean.Category) drawer.getAdapter().getItem(1)).categoryName);
		// The bottom tabs must show these five labels in layout order.
		assertEquals(Arrays.asList("首页", "频道", "活动", "聚惠", "我的"), AppHost.visibleTexts(main.findViewById(R.id.bottom_tabs_layout)));
		assertEquals("首页", ((TextView) main.findViewById(R.id.ui_top_title)).getText().toString());
		assertTrue(main.findViewById(R.id.content_frame).isShown());
		assertFalse(main.findViewById(R.id.network_not_layout).isShown());
		// 底栏在内容之下
		assertTrue(main.findViewById(R.id.bottom_tabs_layout).getTop() >= main.findViewById(R.id.content_frame).getBottom());
		assertNull(updateDialog()); // 服务器版本与本机相同：不提示
	}

	@Test
	public void noServerReplyShowsRetryThatLoads() throws Exception {
		AppHost.server.setOffline(true);
		// Removes cached categories so no stored copy can stand in for the missing server reply.
		DBManager.getInstance(app).getDaoSession().getResourceDao().deleteAll(); // 新装：还没有缓存的栏目
		FragmentTagActivity main = start();
		final View retry = main.findViewById(R.id.network_not_layout);
		AppHost.waitUntil(() -> retry.isShown());
		// While the retry view shows, the drawer layout must be hidden.
		assertFalse(main.findViewById(R.id.drawer_layout).isShown());
		assertTrue(AppHost.visibleTexts(retry).contains("网络不给力，点击屏幕重试"));
		AppHost.server.setOffline(false);
		// With the server back online, tapping the retry view must load the categories and restore
		// the content.
		retry.performClick();
		waitForCategories(main);
		assertFalse(retry.isShown());
		assertTrue(main.findViewById(R.id.content_frame).isShown());
		assertEquals("首页", ((TextView) main.findViewById(R.id.ui_top_title)).getText().toString());
	}

	@Test
	public void newerVersionOnServerPromptsAndStartsUpdate() throws Exception {
		// The version 1.1 has two parts, while the installed 1.0.0 has three, and the prompt must
		// still appear.
		AppHost.server.setVersion("1.1"); // 两段的新版本对本机的三段 1.0.0
		start();
		AppHost.waitUntil(() -> updateDialog() != null);
		Dialog dialog = updateDialog();
		assertEquals(app.getString(R.string.update_tips), ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
		dialog.findViewById(R.id.btn_ok).performClick();
		assertFalse(dialog.isShowing());
		Intent update = null;
		// Keeps the last UpdateService intent started, skipping services without a component.
		for (Intent i : shadowOf(app).getAllStartedServices()) {
			if (i.getComponent() != null && UpdateService.class.getName().equals(i.getComponent().getClassName())) {
				update = i;
			}
		}
		assertEquals(app.getPackageName() + "11.apk", update.getStringExtra("versionName"));
		assertEquals(AppHost.server.baseUrl() + "/update/gxtv.apk", update.getStringExtra("updateUrl"));
	}

	@Test
	public void networkLostWithNoVisibleTaskOnlyLogs() throws Exception {
		waitForCategories(start());
		// 应用没有可见的任务（getRunningTasks 为空）时断网
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Sends the broadcast that apps receive when connectivity changes.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		AppHost.idleFor(100);
		assertFalse(ShadowToast.showedToast(app.getString(R.string.check_connection)));
	}

	@Test
	public void homeTabShowsServersRecommendedGroups() throws Exception {
		FragmentTagActivity main = start();
		waitForCategories(main);
		final ListView home = (ListView) main.findViewById(R.id.ui_home_listview);
		final ViewPager ads = (ViewPager) home.findViewById(R.id.ad_viewpager);
		// 广告头 + 两组；两张首页广告
		AppHost.waitUntil(() -> home.getAdapter().getCount() == 3 && ads.getAdapter().getCount() == 2);
		AppHost.idleFor(100);
		assertTrue(ads.getHeight() > 0); // 广告图看得见
		List<String> texts = AppHost.visibleTexts(home);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("首页横幅", "新闻", "广西新闻 第1期")));
		// Scrolls so that the second group, 综艺, is on screen.
		home.setSelection(2); // 往下翻
		AppHost.idleFor(100);
		texts = AppHost.visibleTexts(home);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("综艺", "欢乐歌圩", "桂林山水图集")));
		// 点节目：播放
		GridView grid = (GridView) home.getChildAt(2 - home.getFirstVisiblePosition()).findViewById(R.id.ui_home_gridview);
		// The first item of that group must open the player for program 201.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Intent play = AppHost.nextStartedIntent();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("201", play.getStringExtra("program_id"));
	}

	@Test
	public void messageScreenListsServersMessages() throws Exception {
		MessageActivity screen = fromTitleDropDown(R.id.home_dropdown_item_message);
		final ListView list = (ListView) screen.findViewById(R.id.ui_message_listview);
		AppHost.waitUntil(() -> list.getAdapter().getCount() == 2);
		AppHost.idleFor(100);
		List<String> texts = AppHost.visibleTexts(list);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("系统通知", "欢迎使用广西视频", "节目预告", "今晚八点欢乐歌圩")));
	}

	@Test
	public void welcomeButtonOpensMainAtOnceAndIsRemembered() throws Exception {
		AppHost.bindServices();
		// Keeps the controller so the lifecycle can be finished by hand below.
		ActivityController<WelcomeActivity> first = Robolectric.buildActivity(WelcomeActivity.class, launcher()).setup();
		first.get().findViewById(R.id.ui_welcome_btn).performClick();
		assertEquals(FragmentTagActivity.class.getName(), AppHost.nextStartedIntent().getComponent().getClassName());
		// finish() does not destroy the activity here, so pause, stop and destroy are driven as
		// Android would.
		first.pause().stop().destroy(); // finish() 之后 Android 的生命周期
		// 下次启动：不再停留
		AppHost.launch(launcher());
		assertEquals(FragmentTagActivity.class.getName(), AppHost.nextStartedIntent().getComponent().getClassName());
		// 3000 ms with no further start shows no 2-second timer was left pending.
		AppHost.idleFor(3000);
		assertNull(AppHost.nextStartedIntent());
	}
}
