/*
 * Holds a service entry as a Realm object with title, description, icon path and int project and
 * promoter fields, plus getUrl, which turns the icon into a full address.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmObject;

public class Service extends RealmObject {

    private int id;

    private String description;

    private String icon;

    private int project;
    private int promoter;

    private String title;

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getProject() {
        return project;
    }

    public int getPromoter() {
        return promoter;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Builds a fixed https host through String.format and appends icon unchanged, with no
     * separator added; a null icon yields the host followed by the text "null".
     */
    public String getUrl() {
        return String.format("https://%s.prod.service-host.example", "demo-client") + icon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public void setPromoter(int promoter) {
        this.promoter = promoter;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
