/*
 * Holds one parsed feed item. parseFeed fills every field with trimmed text, or with "" when the
 * tag is absent, so no field is null.
 */
package com.teltezo.allpunjabinewspapers.Model;

/**
 * One item of an RSS feed, as RssFeedListAdapter shows it.
 */
public class RssFeedModel {
    public String title;
    public String link;
    public String description;
    public String date;

    public RssFeedModel(String title, String link, String description, String date) {
        this.title = title;
        this.link = link;
        this.description = description;
        this.date = date;
    }
}
