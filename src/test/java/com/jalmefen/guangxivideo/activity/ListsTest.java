package com.jalmefen.guangxivideo.activity;

import static com.jalmefen.guangxivideo.activity.AccountTest.fromTitleDropDown;
import static com.jalmefen.guangxivideo.activity.AccountTest.start;
import static com.jalmefen.guangxivideo.activity.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.jalmefen.guangxivideo.AppHost;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.service.UpdateService;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuLayout;
import com.jalmefen.guangxivideo.utils.Utility;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

/** 搜索、观看历史、收藏、关于（替身服务器） */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	@BeforeClass
	public static void server() throws Exception {
		AppHost.startServer();
	}

	@Test
	public void search() throws Exception {
		SearchActivity search = start(SearchActivity.class);
		EditText input = (EditText) search.findViewById(R.id.ui_search_input);
		ListView results = (ListView) search.findViewById(R.id.ui_search_listview);
		// Covers both an empty and a whitespace-only query. Each must give the empty-search toast
		// and leave the screen open.
		for (String blank : new String[] {"", "   "}) {
			input.setText(blank);
			input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			// Lets the toast be posted before it is read.
			AppHost.idleFor(100);
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("搜索内容不能为空"));
			assertFalse(search.isFinishing());
		}
		input.setText("桂林");
		search.findViewById(R.id.ui_search_btn).performClick();
		// The query 桂林 must give exactly two result rows.
		AppHost.waitUntil(() -> results.isShown() && results.getChildCount() == 2);
		List<String> texts = AppHost.visibleTexts(results);
		// indexOf returns -1 for a missing title, so this fails unless both titles are present
		// with 桂林山水图集 first.
		assertTrue(texts.toString(), texts.indexOf("桂林山水图集") >= 0 && texts.indexOf("桂林山水图集") < texts.indexOf("阳朔西街"));
		// Clicks position 1, the second row, which must open the player for program 502.
		results.performItemClick(results.getChildAt(1), 1, 1);
		Intent play = AppHost.nextStartedIntent();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("502", play.getStringExtra("program_id"));
	}

	@Test
	public void searchWithoutConnectionDropsItsSpinner() throws Exception {
		// Clearing the active network makes the device appear offline. The test checks that the
		// search screen's latest dialog is no longer showing.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		start(SearchActivity.class);
		AppHost.idleFor(100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void history() throws Exception {
		final DBTools db = new DBTools(RuntimeEnvironment.getApplication());
		// Empties the table so only the two rows below are counted.
		db.deleteAllRecords();
		// This row is dated one minute (60000 ms) earlier, so 漓江图集, dated now, must come first.
		db.addHistoryRecords("欢乐歌圩 第1集", "山歌", 5000, "/media/2011.mp4", date(-60000), "/img/2011.png", "2011", "201", "1");
		db.addHistoryRecords("漓江图集", "漓江", 0, "/media/2021.mp4", date(0), "/img/2021.png", "2021", "202", "1");
		checkList(start(HistoryActivity.class), "漓江图集", "欢乐歌圩 第1集", "暂无历史记录",
				() -> db.getHistoryRecords().size());
	}

	@Test
	public void collections() throws Exception {
		final DBTools db = new DBTools(RuntimeEnvironment.getApplication());
		db.deleteAllCollect();
		db.addCollectContent("/media/2011.mp4", "山歌", "欢乐歌圩 第1集", date(-60000), "201", "2011", "/img/2011.png", "1");
		db.addCollectContent("/media/2021.mp4", "漓江", "漓江图集", date(0), "202", "2021", "/img/2021.png", "1");
		checkList(fromTitleDropDown(R.id.home_dropdown_item_storage), "漓江图集", "欢乐歌圩 第1集", "暂无收藏影片",
				() -> db.getCollects().size());
	}

	@Test
	public void about() throws Exception {
		AboutActivity about = fromTitleDropDown(R.id.home_dropdown_item_about);
		about.findViewById(R.id.ui_about_btn).performClick();
		AppHost.waitUntil(() -> about.getString(R.string.already_newest_version).equals(ShadowToast.getTextOfLatestToast()));
		// Setting the server version to 1.0.1, above the installed 1.0.0, makes the same button
		// show the update prompt.
		AppHost.server.setVersion("1.0.1");
		try {
			about.findViewById(R.id.ui_about_btn).performClick();
			AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(AppHost.visibleTexts(dialog.getWindow().getDecorView()).contains(about.getString(R.string.update_tips)));
			dialog.findViewById(R.id.btn_ok).performClick();
			Intent update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			// Other services may have been started too. This skips them until the UpdateService
			// intent is found.
			while (!UpdateService.class.getName().equals(update.getComponent().getClassName())) {
				update = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			}
			assertEquals("1.0.1", update.getStringExtra("versionName"));
			assertEquals(AppHost.server.baseUrl() + "/update/gxtv.apk", update.getStringExtra("updateUrl"));
		} finally {
			// Restored even if an assertion fails, because the server is shared by the whole JVM.
			AppHost.server.setVersion("1.0.0");
		}
	}

	/** 列表：最新的在前；侧滑删除一条（确认）；全部删除（确认）后显示空状态 */
	private static void checkList(Activity screen, String newest, String older, String empty, Callable<Integer> rows)
			throws Exception {
		// Both the history and favourites screens use the history_list id for their list.
		ListView list = (ListView) screen.findViewById(R.id.history_list);
		AppHost.waitUntil(() -> list.getChildCount() == 2);
		List<String> texts = AppHost.visibleTexts(list);
		assertTrue(texts.toString(), texts.indexOf(newest) >= 0 && texts.indexOf(newest) < texts.indexOf(older));
		// Child 0 is the newest row, which is the one deleted here.
		SwipeMenuLayout first = (SwipeMenuLayout) list.getChildAt(0);
		// Opens the swipe menu. Its first child is the delete action, and its deletion needs the
		// dialog confirmed.
		first.openMenu();
		((ViewGroup) first.getMenuView()).getChildAt(0).performClick();
		confirm();
		AppHost.waitUntil(() -> list.getChildCount() == 1);
		// Checks the database as well as the screen: one row left, and it is the older one.
		assertEquals(1, (int) rows.call());
		assertTrue(AppHost.visibleTexts(list).contains(older));
		screen.findViewById(R.id.edit_delete).performClick();
		confirm();
		// Delete-all is not polled. It must finish within 100 ms of looper time.
		AppHost.idleFor(100);
		assertEquals(0, (int) rows.call());
		assertEquals(0, list.getChildCount());
		assertTrue(AppHost.visibleTexts(screen.getWindow().getDecorView()).contains(empty));
	}

	/**
	 * Idles so the dialog is shown, clicks OK, then idles again so the deletion it triggers can
	 * run.
	 */
	private static void confirm() {
		AppHost.idleFor(100);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_ok).performClick();
		AppHost.idleFor(100);
	}

	private static String date(long offset) {
		// Formats now plus offset milliseconds with the app's own date formatter, so the stored
		// text matches what the app writes.
		return Utility.dateStrForTime1(System.currentTimeMillis() + offset);
	}
}
