/*
 * Runs offline downloads end to end under Robolectric: episodes ticked in the player's download
 * dialog, VideoDownloadService fetching them from the stub server, and the download manager
 * screen. It also covers the older DownloadManageActivity with FileService. Before each test,
 * setUp fakes a mounted SD card with free space, records each media source the player opens, binds
 * the download service to a controller the test owns, and empties the download table. Robolectric
 * only queues startService intents, so deliverStarts hands them to that same controller. Most
 * tests end by polling downloaded() through AppHost.waitUntil until the file on disk is complete.
 */
package com.jalmefen.guangxivideo.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalmefen.guangxivideo.AppHost;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.DownloadManageActivity;
import com.jalmefen.guangxivideo.activity.VideosDownloadManagerActivity;
import com.jalmefen.guangxivideo.db.DBManager;
import com.jalmefen.guangxivideo.db.DBTools;
import com.jalmefen.guangxivideo.swipeview.SwipeMenuLayout;
import com.jalmefen.guangxivideo.videoplayer.VideoPlayerActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 离线下载：详情页选集下载 → VideoDownloadService 从替身服务器下载 → 下载管理页；以及旧的 FileService 下载页
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	/**
	 * Expected byte length of each stub media file. downloaded() compares the file on disk against
	 * it.
	 */
	private static final int SIZE = 327680; // gxtv.json 的 mediaSize
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The one service instance every test talks to. bindService connects to it, and deliverStarts
	 * sends it the start commands.
	 */
	private ServiceController<VideoDownloadService> videoService;
	private DBTools db;
	/**
	 * Raised before each delivered start, so the first start id is 1 and each later one differs.
	 */
	private int startId;
	/**
	 * Every DataSource the shadow media player was asked to open, in order. The last entry is what
	 * was played most recently.
	 */
	private final List<DataSource> played = new ArrayList<DataSource>();

	@BeforeClass
	public static void startServer() throws Exception {
		AppHost.startServer();
	}

	@Before
	public void setUp() {
		// 插着有空余空间的 SD 卡的手机
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Arguments are total, free and available blocks: 1<<20 in all with half of them free.
		// Tests that need a full card register the same path with 0 free blocks.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.add(source);
			// A 60-second clip with no preparation delay, so the player can start on any recorded
			// source.
			return new ShadowMediaPlayer.MediaInfo(60000, 0);
		});
		AppHost.bindServices();
		videoService = bind(VideoDownloadService.class);
		db = new DBTools(app);
		// Runs after the service is bound, so the service starts with an empty download table.
		DBManager.getInstance(app).getDaoSession().getDownloadDao().deleteAll(); // 数据库单例跨测试存活：每个测试从空的下载表开始
	}

	private <T extends Service> ServiceController<T> bind(Class<T> cls) {
		// The service is created here, and its binder is registered for the component. A
		// bindService call from a screen then reaches this instance instead of having no service.
		ServiceController<T> service = Robolectric.buildService(cls).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls),
				service.get().onBind(new Intent(app, cls)));
		return service;
	}

	/** 像系统一样把 startService 的 Intent 交给（已创建的）下载服务 */
	private void deliverStarts() {
		Intent intent;
		// getNextStartedService removes each intent it returns, so the loop empties the queue.
		// Intents for any other service are dropped.
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (VideoDownloadService.class.getName().equals(intent.getComponent().getClassName())) {
				videoService.withIntent(intent).startCommand(0, ++startId);
			}
		}
	}

	/** 在节目详情页点下载，打开选集下载框 */
	private Dialog downloadDialog() throws Exception {
		// Program 201 is opened with anthology type 2 and a picture path, as the detail page would
		// receive them.
		final Activity player = AppHost.launch(new Intent(app, VideoPlayerActivity.class).putExtra("program_id", "201")
				.putExtra("anthology_type", "2").putExtra("video_pic", "/img/p201.png"));
		// The episode title appearing shows that the detail reply has loaded. Clicking download
		// earlier would find no episodes.
		AppHost.waitUntil(() -> AppHost.visibleTexts(player.getWindow().getDecorView()).contains("欢乐歌圩 第1集"));
		player.findViewById(R.id.imgbtn_subject_download).performClick();
		// Lets the main looper run so that the dialog is shown before it is fetched.
		AppHost.idleFor(100);
		return ShadowDialog.getLatestDialog();
	}

	/** 在节目详情页点下载，勾选第 index 集（可多个），确定 */
	private void chooseInDetail(int... index) throws Exception {
		Dialog dialog = downloadDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.ui_page2_grid);
		for (int i : index) {
			// Each index is a child position in the grid. Clicking toggles that episode, and a
			// second click on the same child deselects it.
			grid.getChildAt(i).performClick();
		}
		dialog.findViewById(R.id.btn_down_confirm).performClick();
		// Confirming only queues startService intents, so they are delivered here.
		deliverStarts();
	}

	private VideosDownloadManagerActivity openManager() throws Exception {
		VideosDownloadManagerActivity manager = AppHost.launch(new Intent(app, VideosDownloadManagerActivity.class));
		// Opening the manager may also start the service, so those starts are delivered too.
		deliverStarts();
		AppHost.idleFor(100);
		return manager;
	}

	private static File file(String videoId) {
		// Where the service is expected to write each episode: the public Downloads directory,
		// with a file named after the video id.
		return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), videoId + ".mp4");
	}

	private boolean downloaded(String videoId) {
		String path = db.findDownloadedPath(videoId);
		// A download counts as complete only when the database has its path, the file there holds
		// all SIZE bytes, and DBTools reports no pending download beans.
		return path != null && new File(path).length() == SIZE && db.getDownloadBeans().isEmpty();
	}

	private static byte[] served(String videoId) throws Exception {
		// Reads the same media straight from the stub server, so the saved file can be compared
		// byte for byte.
		try (InputStream in = new URL(AppHost.server.baseUrl() + "/media/" + videoId + ".mp4").openStream()) {
			return in.readAllBytes();
		}
	}

	/** 详情页写入的排队记录：第 1、2 集 */
	private void queue() {
		for (String id : new String[] {"2011", "2012"}) {
			DownloadBean bean = new DownloadBean();
			bean.videoId = id;
			bean.programId = "201";
			// charAt(3) is the last digit of the id: "2011" gives "第1集".
			bean.downloadName = "第" + id.charAt(3) + "集";
			bean.downloadPlayUrl = AppHost.server.baseUrl() + "/media/" + id + ".mp4";
			// Writes the queue row directly, without going through the detail page.
			db.updateDownloadInfo(bean);
		}
	}

	private static List<String> texts(Activity activity, int listId) {
		return AppHost.visibleTexts(activity.findViewById(listId));
	}

	@Test
	public void episodeChosenInDetailIsDownloadedListedAndPlaysFromFile() throws Exception {
		chooseInDetail(0);
		AppHost.waitUntil(() -> downloaded("2011"));
		// 服务已在运行时再选一集，也要开始下载
		chooseInDetail(1);
		AppHost.waitUntil(() -> downloaded("2012"));
		assertEquals(file("2012").getPath(), db.findDownloadedPath("2012"));

		VideosDownloadManagerActivity manager = openManager();
		manager.findViewById(R.id.downloaded_text_layout).performClick();
		AppHost.idleFor(100);
		assertTrue(texts(manager, R.id.downloaded_list).containsAll(Arrays.asList("欢乐歌圩 第1集", "欢乐歌圩 第2集")));

		ListView list = (ListView) manager.findViewById(R.id.downloaded_list);
		// Row position 1 is clicked. The assertion below expects it to play episode 2012's file.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent play = AppHost.nextStartedIntent();
		// The extra name is spelled as the code reads it.
		assertTrue(play.getBooleanExtra("formSmallWindown", false));
		AppHost.launch(play);
		// The player must have opened the local file path rather than the server URL.
		assertEquals(DataSource.toDataSource(file("2012").getPath()), played.get(played.size() - 1));
	}

	@Test
	public void pauseThenContinueEndsWithWholeFile() throws Exception {
		chooseInDetail(0);
		VideosDownloadManagerActivity manager = openManager();
		final File file = file("2011");
		// Waits until more than a third of the file (over 109226 of 327680 bytes) is on disk, so
		// the pause falls in mid-transfer.
		AppHost.waitUntil(() -> file.length() > SIZE / 3);
		AppHost.idleFor(3000); // 服务每 3 秒报告进度
		ListView list = (ListView) manager.findViewById(R.id.download_list);
		assertTrue(texts(manager, R.id.download_list).contains("下载中"));
		// Clicking resume_button here is what turns the row's status to "暂停中".
		list.getChildAt(0).findViewById(R.id.resume_button).performClick();
		// The transfer runs on a real thread, so wall-clock time is needed for it to stop. The
		// looper is then idled so the row text updates.
		Thread.sleep(300);
		AppHost.idleFor(100);
		final long paused = file.length();
		assertTrue(paused < SIZE && texts(manager, R.id.download_list).contains("暂停中"));
		Thread.sleep(300);
		// An unchanged length after a further 300 ms shows the transfer has really stopped.
		assertEquals(paused, file.length());

		// Clicking pause_button here continues the download.
		list.getChildAt(0).findViewById(R.id.pause_button).performClick();
		// least keeps the smallest length seen while waiting. If continuing restarted the file
		// from zero, least would drop below paused.
		final long[] least = {paused};
		AppHost.waitUntil(() -> {
			least[0] = Math.min(least[0], file.length());
			return downloaded("2011");
		});
		assertEquals("continues from the partial file", paused, least[0]);
		assertArrayEquals(served("2011"), Files.readAllBytes(file.toPath()));
		AppHost.idleFor(100);
		// A finished download leaves the in-progress list, so that list ends up empty.
		assertTrue(texts(manager, R.id.download_list).isEmpty());
	}

	@Test
	public void deleteOneAndDeleteAllRemoveRowsAndFiles() throws Exception {
		chooseInDetail(0, 1);
		AppHost.waitUntil(() -> downloaded("2011") && downloaded("2012"));
		VideosDownloadManagerActivity manager = openManager();
		manager.findViewById(R.id.downloaded_text_layout).performClick();
		AppHost.idleFor(100);
		ListView list = (ListView) manager.findViewById(R.id.downloaded_list);
		SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
		// The first menu view of the opened swipe menu deletes the row, and the dialog's btn_ok
		// confirms it.
		row.openMenu();
		((ViewGroup) row.getMenuView()).getChildAt(0).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		AppHost.idleFor(100);
		assertFalse(file("2011").exists());
		assertNull(db.findDownloadedPath("2011"));
		// Only the first visible text is compared, because a row may show more text than its
		// title.
		assertEquals(Arrays.asList("欢乐歌圩 第2集"), texts(manager, R.id.downloaded_list).subList(0, 1));
		assertEquals(1, list.getAdapter().getCount());

		// edit_delete followed by btn_ok removes every downloaded row and its file.
		manager.findViewById(R.id.edit_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
		AppHost.idleFor(100);
		assertFalse(file("2012").exists());
		assertNull(db.findDownloadedPath("2012"));
		assertEquals(0, list.getAdapter().getCount());
		// Checks the child views as well as the adapter count, so no view for the deleted row
		// remains.
		assertEquals(0, list.getChildCount()); // 删掉的一行不再留在列表里
		assertTrue(AppHost.visibleTexts(manager.getWindow().getDecorView()).contains("暂无下载完成的影片"));
	}

	@Test
	public void choiceInDetailSurvivesARebind() throws Exception {
		Dialog dialog = downloadDialog();
		GridView grid = (GridView) dialog.findViewById(R.id.ui_page2_grid);
		grid.getChildAt(0).performClick();
		((BaseAdapter) grid.getAdapter()).notifyDataSetChanged(); // 像滚动一样重新绑定
		AppHost.idleFor(100);
		// The tick must still show after the rebind, so the selection is kept with the item data
		// and not only in the view that was clicked.
		assertTrue(grid.getChildAt(0).findViewById(R.id.ui_page2_item_icon).isShown());
		grid.getChildAt(0).performClick(); // 再点：取消
		TextView title = (TextView) dialog.findViewById(R.id.ui_down_title);
		assertEquals("已选择0个视频", title.getText().toString());
	}

	@Test
	public void startRefusedForLackOfSpaceGoesOnOnceSpaceIsFreed() throws Exception {
		// No free blocks, so the service sees no space when it starts.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 0, 0);
		chooseInDetail(0);
		VideosDownloadManagerActivity manager = openManager();
		AppHost.waitUntil(() -> {
			AppHost.idleFor(1000); // 服务每 3 秒报告进度
			return "可用空间不足".equals(ShadowToast.getTextOfLatestToast());
		});
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19); // 删了别的文件
		((ListView) manager.findViewById(R.id.download_list)).getChildAt(0).findViewById(R.id.pause_button).performClick();
		AppHost.waitUntil(() -> downloaded("2011"));
	}

	@Test
	public void olderScreenDeleteAllEmptiesTheQueueWithOrWithoutItsService() throws Exception {
		// Binds FileService, the service behind the older screen, in place of the video download
		// service.
		ServiceController<FileService> fileService = bind(FileService.class);
		queue();
		DownloadManageActivity screen = AppHost.launch(new Intent(app, DownloadManageActivity.class));
		AppHost.idleFor(100);
		screen.findViewById(R.id.edit_delete).performClick();
		screen.findViewById(R.id.delete_all).performClick();
		// Deleting everything with the service bound leaves DBTools returning null, not an empty
		// list.
		assertNull(db.getDownloadBeans());
		// Destroyed here so the second half runs with no working FileService.
		fileService.destroy();
		// 服务连不上时点全部删除
		queue();
		// Makes bindService for FileService fail, so delete-all runs without its service. The
		// screen must still show its empty-state text.
		shadowOf(app).declareComponentUnbindable(new ComponentName(app, FileService.class));
		screen = AppHost.launch(new Intent(app, DownloadManageActivity.class));
		screen.findViewById(R.id.edit_delete).performClick();
		screen.findViewById(R.id.delete_all).performClick();
		assertTrue(texts(screen, R.id.no_resource_layout).contains("暂无下载影片"));
	}

	@Test
	public void olderScreenDownloadsToCompletionThroughFileDownloader() throws Exception {
		ServiceController<FileService> fileService = bind(FileService.class);
		// 下载表还是空的：页面照样打开，列表为空
		DownloadManageActivity empty = AppHost.launch(new Intent(app, DownloadManageActivity.class));
		AppHost.idleFor(100);
		assertEquals(0, ((ListView) empty.findViewById(R.id.download_list)).getAdapter().getCount());
		queue();
		DownloadManageActivity screen = AppHost.launch(new Intent(app, DownloadManageActivity.class));
		AppHost.idleFor(100);
		ListView list = (ListView) screen.findViewById(R.id.download_list);
		// Queued rows that have not started show "未开始下载" next to their names.
		assertTrue(texts(screen, R.id.download_list).containsAll(Arrays.asList("第1集", "第2集", "未开始下载")));
		// 删除还在排队的第 2 集
		SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(1);
		row.openMenu();
		((ViewGroup) row.getMenuView()).getChildAt(0).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.idleFor(100);
		assertFalse(db.findIsDownloadExists("2012"));
		assertEquals(1, list.getAdapter().getCount());

		// down_load_pause on the remaining row starts its download through FileService.
		list.getChildAt(0).findViewById(R.id.down_load_pause).performClick();
		AppHost.waitUntil(() -> list.getAdapter().getCount() == 0); // DOWNLOAD_UPDATE down_state 1 刷新列表
		assertArrayEquals(served("2011"), Files.readAllBytes(new File(db.findDownloadedPath("2011")).toPath()));
		// The finished episode moves to the downloaded list, which then holds exactly one entry.
		assertEquals(1, db.getDownloadedBeans().size());
		fileService.destroy();
	}

	@Test
	public void olderScreenDeletingTheRunningDownloadGoesOnWithTheNext() throws Exception {
		ServiceController<FileService> fileService = bind(FileService.class);
		queue();
		DownloadManageActivity screen = AppHost.launch(new Intent(app, DownloadManageActivity.class));
		AppHost.idleFor(100);
		ListView list = (ListView) screen.findViewById(R.id.download_list);
		list.getChildAt(0).findViewById(R.id.down_load_pause).performClick();
		// FileService.downloader becoming non-null is the test's sign that episode 2011 is
		// downloading before its row is deleted.
		AppHost.waitUntil(() -> FileService.downloader != null);
		SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
		row.openMenu();
		((ViewGroup) row.getMenuView()).getChildAt(0).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Deleting the running download must not stop the queue: episode 2012 still completes.
		AppHost.waitUntil(() -> downloaded("2012"));
		assertFalse(db.findIsDownloadExists("2011"));
		fileService.destroy();
	}

	@Test
	public void olderScreenServiceAskedForAVideoNoLongerQueuedStillDownloadsTheQueue() throws Exception {
		ServiceController<FileService> fileService = bind(FileService.class);
		DownloadBean bean = new DownloadBean();
		bean.videoId = "2011";
		bean.downloadPlayUrl = AppHost.server.baseUrl() + "/media/2011.mp4";
		// Only episode 2011 is queued. Its row carries just the video id and the URL.
		db.updateDownloadInfo(bean);
		// The service is asked for a video that is no longer queued. After a short wait, a start
		// command must still download what is queued.
		fileService.get().download(false, "2012"); // 第 2 集已从队列删除
		Thread.sleep(500);
		fileService.startCommand(0, 1);
		AppHost.waitUntil(() -> downloaded("2011"));
		fileService.destroy();
	}

	@Test
	public void queueGoesOnOnceStorageThatRanShortIsFreed() throws Exception {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 0, 0); // SD 卡满了
		chooseInDetail(0, 1);
		AppHost.waitUntil(() -> videoService.get().getCurrentDownloadUrl() != null); // 第一次报进度：空间不足，全部暂停
		// A one-element array so the lambda below can increase the count.
		final int[] reports = {0};
		// A dynamic proxy stands in for the callback, counts onLoading calls and returns null from
		// every method.
		videoService.get().setDownloadCallBackInterface((DownloadCallBackInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {DownloadCallBackInterface.class}, (proxy, method, args) -> {
					reports[0] += method.getName().equals("onLoading") ? 1 : 0;
					return null;
				}));
		AppHost.idleFor(3000);
		// Exactly one onLoading in 3000 ms matches a report every 3 seconds, even while downloads
		// are paused for lack of space.
		assertEquals("one progress report every 3 s", 1, reports[0]);
		// With no space the first episode stopped partway through.
		assertTrue(file("2011").length() < SIZE);

		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19); // 腾出了空间
		VideosDownloadManagerActivity manager = openManager();
		((ListView) manager.findViewById(R.id.download_list)).getChildAt(0).findViewById(R.id.pause_button).performClick(); // 继续
		AppHost.waitUntil(() -> downloaded("2011") && downloaded("2012"));
		videoService.destroy();
		// After destroy, no receiver for the connectivity action may be a class declared inside
		// VideoDownloadService, so the service must have unregistered its receiver.
		for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(new Intent(VideoDownloadService.CONNECTIVITY_CHANGE_ACTION))) {
			assertNotSame(VideoDownloadService.class, receiver.getClass().getEnclosingClass());
		}
	}
}
