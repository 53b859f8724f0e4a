/*
 * Plain entity that ResourceDao stores and loads, one row per cached response; it does no work
 * beyond holding the five column values.
 */
package com.jalmefen.guangxivideo.db;

/**
 * 接口返回内容缓存: resource_url 为接口方法名, resource_name 为请求标识, resource_page 为页码
 */
public class Resource {

    /**
     * Stays null until an insert, when ResourceDao writes back the row id.
     */
    private Long id;
    private String resource_name;
    private String resource_url;
    /**
     * Unlike the other fields, this is a primitive int, so it defaults to 0 and can never be null,
     * matching the NOT NULL column.
     */
    private int resource_page;
    private String resource_content;

    public Resource() {
    }

    public Resource(Long id) {
        this.id = id;
    }

    /**
     * ResourceDao.readEntity passes cursor columns in exactly this parameter order, so reordering
     * parameters means changing that call too.
     */
    public Resource(Long id, String resource_name, String resource_url, int resource_page, String resource_content) {
        this.id = id;
        this.resource_name = resource_name;
        this.resource_url = resource_url;
        this.resource_page = resource_page;
        this.resource_content = resource_content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getResource_name() {
        return resource_name;
    }

    public void setResource_name(String resource_name) {
        this.resource_name = resource_name;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public int getResource_page() {
        return resource_page;
    }

    public void setResource_page(int resource_page) {
        this.resource_page = resource_page;
    }

    public String getResource_content() {
        return resource_content;
    }

    public void setResource_content(String resource_content) {
        this.resource_content = resource_content;
    }

}
