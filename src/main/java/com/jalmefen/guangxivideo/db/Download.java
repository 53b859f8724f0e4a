/*
 * Plain entity holding one download record: a nullable Long key plus video id, save path, bean and
 * date, all kept as strings. DaoSession registers it with DownloadDao.
 */
package com.jalmefen.guangxivideo.db;

public class Download {

    /**
     * Long rather than long, so a record can exist with no key set.
     */
    private Long id;
    private String video_id;
    private String download_savapath;
    private String download_bean;
    private String download_date;

    public Download() {
    }

    /**
     * Sets only the key; the four string fields stay null.
     */
    public Download(Long id) {
        this.id = id;
    }

    /**
     * All four values are Strings, so arguments passed out of order still compile but land in the
     * wrong fields.
     */
    public Download(Long id, String video_id, String download_savapath, String download_bean, String download_date) {
        this.id = id;
        this.video_id = video_id;
        this.download_savapath = download_savapath;
        this.download_bean = download_bean;
        this.download_date = download_date;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getDownload_savapath() {
        return download_savapath;
    }

    public void setDownload_savapath(String download_savapath) {
        this.download_savapath = download_savapath;
    }

    public String getDownload_bean() {
        return download_bean;
    }

    public void setDownload_bean(String download_bean) {
        this.download_bean = download_bean;
    }

    public String getDownload_date() {
        return download_date;
    }

    public void setDownload_date(String download_date) {
        this.download_date = download_date;
    }

}
