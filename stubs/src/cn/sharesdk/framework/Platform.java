// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): no real sharing; written from this project's callers.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * 分享平台。share() 不连接服务，异步通过监听器报告完成（action 9 = 分享）。
 */
public class Platform {
	public static final int ACTION_SHARE = 9;

	private final String mName;
	private volatile PlatformActionListener mListener;

	Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	/**
	 * Here params is ignored and the listener receives only onComplete, with an empty result map.
	 * ShareSDK itself sends the parameters to the chosen platform and can also report onError or
	 * onCancel.
	 */
	public void share(final ShareParams params) {
		final PlatformActionListener listener = mListener;
		if (listener == null) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(Platform.this, ACTION_SHARE, new HashMap<String, Object>());
			}
		}, "ShareSDK").start();
	}

	/**
	 * 分享内容
	 */
	public static class ShareParams {
		private int shareType;
		private String title, text, titleUrl, imageUrl, imagePath, url;
		private Bitmap imageData;

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setText(String text) {
			this.text = text;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setImageData(Bitmap imageData) {
			this.imageData = imageData;
		}
	}
}
