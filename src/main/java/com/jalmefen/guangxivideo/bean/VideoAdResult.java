/*
 * Ad reply that adds nothing to the shared fields.
 */
package com.jalmefen.guangxivideo.bean;

/**
 * 视频广告结果
 */
public class VideoAdResult extends ResponseBase {

	private static final long serialVersionUID = 1L;
}
