/*
 * A plain holder whose public fields the constructor sets once; the newspaper list's rows are of
 * this type.
 */
package com.teltezo.allpunjabinewspapers.Model;

/**
 * One newspaper row: its icon drawable and its name.
 */
public class ListModel {
    public int icon;
    public String title;

    public ListModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }
}
