/*
 * Robolectric tests that open VideoPlayerActivity for programme 201 against the AppHost server.
 * They check episode playback, history, comments, collections, sharing, next-episode, pausing
 * during preparation, the error text, and volume and brightness handling. Before each test,
 * ShadowMediaPlayer learns both episode media addresses, and a create listener records every
 * player made, so lastPlayer is the most recent one. open builds the activity through an
 * ActivityController kept in a field, which lets later steps drive pause, stop, destroy and
 * configuration changes. until wraps AppHost.waitUntil, idling the looper for 50 ms before each
 * check.
 */
package com.jalmefen.guangxivideo.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalmefen.guangxivideo.AppHost;
import com.jalmefen.guangxivideo.R;
import com.jalmefen.guangxivideo.activity.CollectionsActivity;
import com.jalmefen.guangxivideo.activity.CommentActivity;
import com.jalmefen.guangxivideo.activity.HistoryActivity;
import com.jalmefen.guangxivideo.activity.SharedActivity;
import com.jalmefen.guangxivideo.db.DBTools;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** 节目进入播放器，详情的剧集、播放、历史、评论、收藏、分享、下一集 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
	private static final String EP1 = "欢乐歌圩 第1集", EP2 = "欢乐歌圩 第2集"; // 节目 201 的两集（gxtv.json）
	/**
	 * JUnit creates a fresh instance for each test, so this list starts empty every time and then
	 * fills in creation order.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private ActivityController<VideoPlayerActivity> controller;
	private VideoPlayerActivity player;

	@BeforeClass
	public static void startServer() throws Exception {
		AppHost.startServer();
	}

	@Before
	public void mediaFiles() throws Exception {
		for (String id : new String[] {"2011", "2012"}) {
			ShadowMediaPlayer.addMediaInfo(media(id), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> players.add(shadow));
	}

	private static DataSource media(String id) {
		// Builds the data source the app is expected to set, such as the server base URL followed
		// by /media/2012.mp4 for id "2012".
		return DataSource.toDataSource(AppHost.server.baseUrl() + "/media/" + id + ".mp4");
	}

	/** 像节目列表那样打开播放器，等详情载入服务器的剧集 */
	private void open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
				.putExtra("program_id", "201").putExtra("anthology_type", "2").putExtra("video_pic", "/img/p201.png");
		// setup runs the activity up to resumed. The controller is kept for the lifecycle calls
		// that come later.
		controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
		player = controller.get();
		// The grid must hold both episode cells and the title must be filled in, which means the
		// details have arrived from the server.
		until(() -> grid().getChildCount() == 2 && text(player, R.id.ui_page1_title).length() > 0);
	}

	private GridView grid() {
		return (GridView) player.findViewById(R.id.ui_page2_grid);
	}

	private void playEpisode(int position) throws Exception {
		// The tab that holds the episode grid is selected before its cell is clicked.
		click(player, R.id.ui_subject_text2);
		grid().performItemClick(grid().getChildAt(position), position, 0);
		// Brief idling lets the player be created and started.
		AppHost.idleFor(100);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static List<String> texts(Activity activity) {
		return AppHost.visibleTexts(activity.getWindow().getDecorView());
	}

	private static void until(Callable<Boolean> condition) throws Exception {
		AppHost.waitUntil(() -> {
			AppHost.idleFor(50);
			return condition.call();
		});
	}

	private static <T extends Activity> T launch(Intent intent) throws Exception {
		return AppHost.launch(intent);
	}

	private ShadowMediaPlayer lastPlayer() {
		// This throws if no player has been created yet.
		return players.get(players.size() - 1);
	}

	@Test
	public void programmeShowsServerEpisodesAndPlayingOneStartsTheMediaPlayerOnItsAddress() throws Exception {
		open();
		assertEquals(EP1, text(player, R.id.ui_page1_title));
		// The episode cells are labelled with two-digit numbers.
		assertEquals("[01, 02]", AppHost.visibleTexts(grid()).toString());
		playEpisode(1);
		assertEquals(media("2012"), lastPlayer().getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
		assertEquals(EP2, text(player, R.id.movie_title));
		assertEquals(EP2, text(player, R.id.ui_page1_title));
	}

	@Test
	public void closingThePlayerLeavesAHistoryRecordThatHistoryLists() throws Exception {
		final DBTools db = new DBTools(RuntimeEnvironment.getApplication());
		db.deleteAllRecords();
		open();
		playEpisode(0);
		// Three seconds of playback give the history record a position to store.
		AppHost.idleFor(3000);
		click(player, R.id.exit_player_button);
		assertTrue(player.isFinishing());
		// finish does not run the remaining lifecycle under Robolectric, so the controller drives
		// it. This is where the history record gets written.
		controller.pause().stop().destroy();
		until(() -> !db.getHistoryRecords().isEmpty());
		assertTrue(texts(launch(new Intent(player, HistoryActivity.class))).contains(EP1));
	}

	@Test
	public void commentPostedFromCommentActivityAppearsInTheDetailComments() throws Exception {
		open();
		click(player, R.id.ui_subject_text3);
		click(player, R.id.ui_page3_btn);
		ShadowActivity.IntentForResult request = shadowOf(player).getNextStartedActivityForResult();
		// The comment screen is opened for a result with request code 101.
		assertEquals(101, request.requestCode);
		CommentActivity comment = launch(request.intent);
		((EditText) comment.findViewById(R.id.comment_text)).setText("山歌唱得真好");
		click(comment, R.id.comment_btn_publish);
		until(comment::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(comment).getResultCode());
		// The result is handed back by hand, because the two activities were launched separately
		// and Robolectric does not link them.
		shadowOf(player).receiveResult(request.intent, Activity.RESULT_OK, null);
		until(() -> AppHost.visibleTexts(player.findViewById(R.id.ui_page3_listview)).contains("山歌唱得真好"));
	}

	@Test
	public void collectingPutsTheProgrammeInCollections() throws Exception {
		// Collections are cleared first, so the final check cannot pass on a record left by an
		// earlier test.
		new DBTools(RuntimeEnvironment.getApplication()).deleteAllCollect();
		open();
		click(player, R.id.imgbtn_subject_favorites);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(launch(new Intent(player, CollectionsActivity.class))).contains(EP1));
	}

	@Test
	public void sharingReportsItsResultAndFinishes() throws Exception {
		open();
		click(player, R.id.imgbtn_subject_share);
		Intent intent = AppHost.nextStartedIntent();
		assertEquals(EP1, intent.getStringExtra(SharedActivity.CURRENT_PLAY_NAME));
		final SharedActivity share = launch(intent);
		// The Platform class in this build reports completion on its own thread, so the test waits
		// for the share screen to finish before reading the toast.
		click(share, R.id.linearLayout_qzone);
		until(share::isFinishing);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextPlaysTheNextEpisodeAndStopsAtTheLast() throws Exception {
		final DBTools db = new DBTools(RuntimeEnvironment.getApplication());
		db.deleteAllRecords();
		open();
		playEpisode(0);
		assertEquals(media("2011"), lastPlayer().getDataSource());
		// Episode 1 plays for 30 s, so a seek bar that still followed episode 1 would stand near
		// 30.
		AppHost.idleFor(30000); // 第1集看到 30 秒
		click(player, R.id.next);
		AppHost.idleFor(100);
		assertEquals(media("2012"), lastPlayer().getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
		assertEquals(EP2, text(player, R.id.movie_title));
		// 进度条跟着第2集走，不停在第1集的 30 秒
		AppHost.idleFor(3000);
		int shown = ((SeekBar) player.findViewById(R.id.play_seekbar)).getProgress();
		int position = lastPlayer().getCurrentPositionRaw() / 1000;
		// The bar's progress is in seconds. After 3 s of episode 2 it must read about 3. A value
		// of 30 left over from episode 1 would fail the one-second tolerance.
		assertTrue(shown + " at " + position, position >= 2 && Math.abs(shown - position) <= 1);
		// No idling follows these clicks, so the position recorded at exit should still equal
		// shown.
		click(player, R.id.next); // 已是最后一集
		assertEquals(media("2012"), lastPlayer().getDataSource());
		assertEquals(EP2, text(player, R.id.movie_title));
		// 退出时记下的续播点是第2集的位置
		click(player, R.id.exit_player_button);
		controller.pause().stop().destroy();
		until(() -> !db.getHistoryRecords().isEmpty());
		assertEquals(EP2, db.getHistoryRecords().get(0).getHistoryName());
		// The stored resume point must equal the progress shown for episode 2.
		assertEquals(shown, db.getHistoryRecords().get(0).getHistoryPlayedTime());
	}

	@Test
	public void onAWifiOnlyDevicePausingWhileOpeningAndPlayingAgainWork() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		// Setting mobile to null with Wi-Fi active imitates a device that has no mobile data at
		// all.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // 没有移动数据
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		// This replaces the earlier registration with a 1000 ms preparation delay, so the player
		// is still preparing when pause is clicked.
		ShadowMediaPlayer.addMediaInfo(media("2011"), new ShadowMediaPlayer.MediaInfo(60000, 1000)); // 打开要 1 秒
		open();
		playEpisode(0);
		lastPlayer().setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE); // 像真机一样：不该调用时进入错误状态
		click(player, R.id.vertical_pause); // 还在打开
		AppHost.idleFor(100);
		// Pausing during preparation must not drive the player into its error state or show the
		// failure text.
		assertFalse(texts(player).contains("视频加载失败！"));
		// After this second the preparation is complete, so pause and play then act on a prepared
		// player.
		AppHost.idleFor(1000);
		click(player, R.id.vertical_pause);
		assertEquals(ShadowMediaPlayer.State.PAUSED, lastPlayer().getState());
		click(player, R.id.vertical_play);
		assertEquals(ShadowMediaPlayer.State.STARTED, lastPlayer().getState());
	}

	@Test
	public void errorAfterPlaybackStartedShowsItsText() throws Exception {
		open();
		playEpisode(0);
		AppHost.idleFor(3000);
		// The error is raised after 3 s of playback, not during opening.
		lastPlayer().invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertTrue(texts(player).contains("视频加载失败！"));
	}

	@Test
	public void volumeKeyAndSwipeChangeTheVolumeOnceAndAutoBrightnessComesBack() throws Exception {
		// Automatic brightness is set up front, and the final assert checks that destroying the
		// activity restores it.
		Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		// The volume starts at 7 out of 15, so the key press can raise it by one.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0); // 最大 15
		open();
		playEpisode(0);
		AppHost.idleFor(3000);
		click(player, R.id.full_button); // 全屏：转成横屏，播放器自己处理
		RuntimeEnvironment.setQualifiers("+land");
		// The new qualifiers take effect through configurationChange, which the player handles
		// itself.
		controller.configurationChange();
		AppHost.idleFor(100);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
		// A true return means the player consumed the key press instead of passing it on to the
		// system.
		assertTrue("不再交给系统", player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertEquals(volume + 1, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// 横屏右半边上滑：音量条（0..1000）走 1%
		SeekBar bar = (SeekBar) player.findViewById(R.id.volume_bar);
		int before = bar.getProgress();
		View video = player.findViewById(R.id.media_view_layout);
		float x = video.getWidth() * 3 / 4f;
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, video.getHeight() * 3 / 4f, 0));
		// This swipe in the right half moves upward by half the view's height. It is still
		// expected to move the bar by exactly one 10-unit step.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, x, video.getHeight() / 4f, 0));
		assertEquals(before + 10, bar.getProgress());
		controller.pause().stop().destroy();
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
				Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE));
	}
}
