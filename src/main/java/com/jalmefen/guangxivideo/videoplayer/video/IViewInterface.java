/*
 * Show/hide contract with animated and instant variants, plus a visibility query.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

public interface IViewInterface {
	public void animateShow();
	public void animateHide();
	public void show();
	public void hide();
	public boolean isVisible();
}
