/*
 * Callback that SEVideoBottomBar's switch button uses to ask for a screen orientation change.
 */
package com.jalmefen.guangxivideo.videoplayer.video;

public interface ChangeOrientationListener {
	public void changeScreenOrientation();
}
