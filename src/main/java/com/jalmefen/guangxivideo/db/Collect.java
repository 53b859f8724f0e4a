/*
 * Plain data holder for one favourite row: a nullable Long id plus eight text fields that DBTools
 * copies to and from CollectBean, with no logic beyond constructors and accessors.
 */
package com.jalmefen.guangxivideo.db;

public class Collect {

	/**
	 * DBTools leaves this unset when it builds a new row to insert, and it reads rows that already
	 * carry it before it calls update.
	 */
	private Long id;
	private String collect_name;// 频道或栏目名称
	private String collect_title;// 播放名称
	private String collect_content;// 播放地址
	private String collect_image;// 播放图片
	/**
	 * Kept as text, not as a date type; DBTools stores whatever string the caller passes.
	 */
	private String collect_time;// 收藏日期
	private String program_id; // 节目ID
	/**
	 * DBTools uses this as the match key, so adding a favourite whose video id already has a row
	 * updates that row instead of inserting a second one.
	 */
	private String video_id; // 视频ID
	private String anthology_type; // 剧集类型

	public Collect() {
		super();
	}

	public Collect(Long id) {
		super();
		this.id = id;
	}

	/**
	 * Fills every field, id included, in one call; DBTools itself builds rows with the no-arg
	 * constructor and setters instead.
	 */
	public Collect(Long id, String collect_name, String collect_title, String collect_content, String collect_image, String collect_time, String program_id, String video_id,
			String anthology_type) {
		super();
		this.id = id;
		this.collect_name = collect_name;
		this.collect_title = collect_title;
		this.collect_content = collect_content;
		this.collect_image = collect_image;
		this.collect_time = collect_time;
		this.program_id = program_id;
		this.video_id = video_id;
		this.anthology_type = anthology_type;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCollect_name() {
		return collect_name;
	}

	public void setCollect_name(String collect_name) {
		this.collect_name = collect_name;
	}

	public String getCollect_title() {
		return collect_title;
	}

	public void setCollect_title(String collect_title) {
		this.collect_title = collect_title;
	}

	public String getCollect_content() {
		return collect_content;
	}

	public void setCollect_content(String collect_content) {
		this.collect_content = collect_content;
	}

	public String getCollect_image() {
		return collect_image;
	}

	public void setCollect_image(String collect_image) {
		this.collect_image = collect_image;
	}

	public String getCollect_time() {
		return collect_time;
	}

	public void setCollect_time(String collect_time) {
		this.collect_time = collect_time;
	}

	public String getProgram_id() {
		return program_id;
	}

	public void setProgram_id(String program_id) {
		this.program_id = program_id;
	}

	public String getVideo_id() {
		return video_id;
	}

	public void setVideo_id(String video_id) {
		this.video_id = video_id;
	}

	public String getAnthology_type() {
		return anthology_type;
	}

	public void setAnthology_type(String anthology_type) {
		this.anthology_type = anthology_type;
	}

}
