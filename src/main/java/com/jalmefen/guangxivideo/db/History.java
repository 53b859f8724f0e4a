/*
 * Plain entity for one history record: a nullable Long key and nine string fields. These cover
 * name, title, url, play and time values, an image, program and video ids, and an anthology type.
 * DaoSession registers it with HistoryDao; the class itself only stores and returns values, with
 * no checks.
 */
package com.jalmefen.guangxivideo.db;

public class History {

    /**
     * Boxed Long, so the key can stay null on an object built by the no-argument constructor.
     */
    private Long id;
    private String history_name;
    private String history_title;
    private String history_url;
    private String history_play;
    /**
     * Like every other field here this is plain text; no format or range is enforced on it.
     */
    private String history_time;
    private String history_image;
    private String program_id;
    private String video_id;
    private String anthology_type;

    public History() {
    }

    /**
     * Key-only constructor: every string field starts null.
     */
    public History(Long id) {
        this.id = id;
    }

    /**
     * Nine String parameters in a fixed order; swapping two of them still compiles but stores each
     * value in the wrong field, so keep calls in this exact order.
     */
    public History(Long id, String history_name, String history_title, String history_url, String history_play, String history_time, String history_image, String program_id, String video_id, String anthology_type) {
        this.id = id;
        this.history_name = history_name;
        this.history_title = history_title;
        this.history_url = history_url;
        this.history_play = history_play;
        this.history_time = history_time;
        this.history_image = history_image;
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

    public String getHistory_name() {
        return history_name;
    }

    public void setHistory_name(String history_name) {
        this.history_name = history_name;
    }

    public String getHistory_title() {
        return history_title;
    }

    public void setHistory_title(String history_title) {
        this.history_title = history_title;
    }

    public String getHistory_url() {
        return history_url;
    }

    public void setHistory_url(String history_url) {
        this.history_url = history_url;
    }

    public String getHistory_play() {
        return history_play;
    }

    public void setHistory_play(String history_play) {
        this.history_play = history_play;
    }

    public String getHistory_time() {
        return history_time;
    }

    public void setHistory_time(String history_time) {
        this.history_time = history_time;
    }

    public String getHistory_image() {
        return history_image;
    }

    public void setHistory_image(String history_image) {
        this.history_image = history_image;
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
