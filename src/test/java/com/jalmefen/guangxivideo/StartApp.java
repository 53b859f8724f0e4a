package com.jalmefen.guangxivideo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * 启动命令（不在测试之列）：mvn test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 * 在宿主 Robolectric 中按清单的 MAIN/LAUNCHER 启动应用，打印屏幕上的文字并把画面存成 target/screen.png。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	/**
	 * Runs before any app code, so the server address is already set when the app first reads it.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		System.out.println("stand-in server: " + AppHost.startServer().baseUrl());
	}

	@Test
	public void start() throws Exception {
		// Binding is registered before launch, so a bind from any launched activity receives the
		// service's real Binder.
		AppHost.bindServices();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		// Uses the first resolved activity. If the manifest resolves none, get(0) throws.
		launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		Activity activity = AppHost.launch(launcher);
		// 让主线程跑：闪屏的计时、后台请求的回调；跟随应用启动的每个 Activity
		for (int round = 0; round < 30; round++) {
			AppHost.idleFor(500);
			Intent next = AppHost.nextStartedIntent();
			if (next != null && next.getComponent() != null) {
				activity = AppHost.launch(next);
			}
			Thread.sleep(100);
		}
		View root = activity.getWindow().getDecorView();
		System.out.println("screen: " + activity.getClass().getName());
		for (String text : AppHost.visibleTexts(root)) {
			System.out.println("  " + text);
		}
		// An unlaid-out window has zero size, and createBitmap rejects zero dimensions, so the
		// picture is skipped in that case.
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			// NATIVE graphics mode, set on the class, makes draw() produce real pixels in this
			// bitmap.
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			// The relative path resolves against the working directory.
			File png = new File("target/screen.png");
			FileOutputStream out = new FileOutputStream(png);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			System.out.println("picture: " + png.getAbsolutePath());
		}
	}
}
