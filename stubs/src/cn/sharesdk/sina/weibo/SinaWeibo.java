// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): no real sharing; written from this project's callers.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

/**
 * 分享平台名与分享参数
 */
public class SinaWeibo {
	public static final String NAME = "SinaWeibo";

	public static class ShareParams extends Platform.ShareParams {
	}
}
