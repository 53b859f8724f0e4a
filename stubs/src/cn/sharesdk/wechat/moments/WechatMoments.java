// Stand-in for ShareSDK (cn.sharesdk, not served by any registry): no real sharing; written from this project's callers.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

/**
 * 分享平台名与分享参数
 */
public class WechatMoments {
	public static final String NAME = "WechatMoments";

	public static class ShareParams extends Platform.ShareParams {
	}
}
