// Stand-in for the com.sd.one app framework's pull-to-refresh widgets (not served by any registry); written from this project's callers.
package com.sd.one.widget.pulltorefresh;

/**
 * 刷新头/尾的文字设置
 */
public interface ILoadingLayout {

	/**
	 * 设置“最后更新”文字，显示在刷新头的第二行
	 */
	void setLastUpdatedLabel(CharSequence label);
}
