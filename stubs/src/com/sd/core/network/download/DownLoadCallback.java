// Stand-in for the com.sd.core app framework's download callback (not served by any registry); written from this project's callers.
package com.sd.core.network.download;

/**
 * 下载回调，全部在主线程调用；子类按需覆盖。
 */
public class DownLoadCallback {

	public void onStart() {
	}

	/**
	 * @param isInterrupt true 表示续传已中断的任务
	 */
	public void onAdd(String url, Boolean isInterrupt) {
	}

	/**
	 * @param bytesWritten 已下载的总字节数
	 * @param totalSize 文件总大小，未知时为 -1
	 */
	public void onLoading(String url, int bytesWritten, int totalSize) {
	}

	public void onSuccess(String url, String filePath) {
	}

	public void onFailure(String url, String strMsg) {
	}

	public void onFinish(String url) {
	}

	public void onStop() {
	}
}
