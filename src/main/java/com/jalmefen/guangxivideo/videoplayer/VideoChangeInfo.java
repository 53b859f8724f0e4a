/*
 * Video width and height plus height divided by width, filled in by DefaultMediaControler.
 */
package com.jalmefen.guangxivideo.videoplayer;

public class VideoChangeInfo {

	public float heightWidthRatio ;
	public int  height ;
	public int width ;
}
