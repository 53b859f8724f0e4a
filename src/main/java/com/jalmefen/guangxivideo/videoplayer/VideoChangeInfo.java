package com.jalmefen.guangxivideo.videoplayer;

public class VideoChangeInfo {

	public float temp ;
	public int  heigth ;
	public int width ;
}
