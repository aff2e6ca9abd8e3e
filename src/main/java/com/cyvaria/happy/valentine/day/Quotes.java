/*
 * Plain holder for one stored quote row: one empty constructor and one that takes every field,
 * plus a getter and setter for each field. It does no checks, so nulls and any flag value are kept
 * as given.
 */
package com.cyvaria.happy.valentine.day;

/**
 * A quote shown on the messages screens and stored as a favourite. isImage is 1 for a message and
 * 0 for an image.
 */
public class Quotes {

    /**
     * The tests build quotes with id 0 before storing them. The quotes in the store's lists carry
     * the ids that getQuotes and updateQuotes look up.
     */
    private int id;
    private String title;
    private String desc;
    /**
     * File name of an image row, such as "image.png"; the tests leave it null on message rows.
     */
    private String thumbnail;
    private int isImage;

    public Quotes() {
    }

    public Quotes(int id, String title, String desc, String thumbnail, int isImage) {
        this.id = id;
        this.title = title;
        this.desc = desc;
        this.thumbnail = thumbnail;
        this.isImage = isImage;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getIsImage() {
        return isImage;
    }

    public void setIsImage(int isImage) {
        this.isImage = isImage;
    }
}
