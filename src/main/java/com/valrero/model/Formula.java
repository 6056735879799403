/*
 * Plain holder for a formula's key, title and description, which FormulaListAdapter reads to fill
 * each row.
 */
package com.valrero.model;

public class Formula {
    private String key;

    private String title;

    private String description;

    public String getTitle() {
        return title;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
