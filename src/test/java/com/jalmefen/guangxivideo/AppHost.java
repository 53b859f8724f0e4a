package com.jalmefen.guangxivideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmefen.guangxivideo.service.NetworkCheckService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stub.server.StandInServer;

/**
 * 宿主（Robolectric）一侧的部分，测试与启动命令共用：启动替身服务器并把 gxtv.server 指向它，
 * 像 Android 一样绑定服务、按 Intent 启动下一个 Activity，并让主线程的消息跑起来。
 */
public class AppHost {
	public static StandInServer server;

	/** 在应用读到 Constant 之前调用：整个 JVM 共用一个替身服务器 */
	public static synchronized StandInServer startServer() throws Exception {
		// Synchronized plus this null check makes every later call, from any test class, get back
		// the first instance.
		if (server == null) {
			server = StandInServer.shared();
		}
		return server;
	}

	/** 绑定 NetworkCheckService 时交回它真正的 Binder */
	public static void bindServices() {
		// create() runs onCreate before onBind is called. The shadow then answers any bindService
		// for this component with that service's own Binder.
		NetworkCheckService service = Robolectric.buildService(NetworkCheckService.class).create().get();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkCheckService.class);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), NetworkCheckService.class), service.onBind(intent));
	}

	/** 让主线程跑，直到条件成立（后台请求的结果经主线程送回） */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// Real-time deadline of 10 s. A condition still false after that fails the test instead of
		// hanging it.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Runs every task queued on the main looper before the condition is checked, so
			// replies posted from background threads are seen. The 20 ms sleep gives those threads
			// time to post.
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** 让主线程的时钟前进 */
	public static void idleFor(long millis) {
		// Advances the main looper's clock and runs messages that fall due in that window. For
		// example, a 2000 ms delay fires only once the total reaches 2000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** 取出最近一次 startActivity 的 Intent（没有则为 null） */
	public static Intent nextStartedIntent() {
		// Each call removes the intent it returns, so a second call does not return it again.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** 像 Android 一样启动 Intent 指向的 Activity */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws Exception {
		// The intent must name an explicit component. With none, getComponent() is null and the
		// call throws.
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so its views are
		// attached and laid out for isShown and size checks.
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** 当前界面上看得见的文字 */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// isShown is false when this view or any ancestor is not visible or not attached, so a
		// hidden subtree is skipped whole.
		if (view == null || !view.isShown()) {
			return;
		}
		// Any TextView subclass with text counts, including buttons and edit fields. Empty text is
		// left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			// The parent is added before its children, in child-index order, so the list follows
			// layout order. Callers compare indexOf positions against this order.
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}
}
