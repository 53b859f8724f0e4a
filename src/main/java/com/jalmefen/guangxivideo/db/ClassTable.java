/*
 * Entity for one stored row: a nullable Long id plus two strings. The full constructor is the one
 * the DAO uses when reading rows.
 */
package com.jalmefen.guangxivideo.db;

/**
 * 用户选择的栏目: class_name 为页面标识, class_content 为所选栏目的 JSON
 */
public class ClassTable {

    /**
     * A Long rather than a long, so a new entity can have no id and get one on insert.
     */
    private Long id;
    private String class_name;
    private String class_content;

    public ClassTable() {
    }

    public ClassTable(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches column order 0, 1 and 2 in the DAO.
     */
    public ClassTable(Long id, String class_name, String class_content) {
        this.id = id;
        this.class_name = class_name;
        this.class_content = class_content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClass_name() {
        return class_name;
    }

    public void setClass_name(String class_name) {
        this.class_name = class_name;
    }

    public String getClass_content() {
        return class_content;
    }

    public void setClass_content(String class_content) {
        this.class_content = class_content;
    }

}
