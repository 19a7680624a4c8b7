/*
 * Links a person to a project as a Realm object: the project is held as an int while the user is a
 * linked Person, with a hide flag; accessors only.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmObject;

public class ProjectReferent extends RealmObject {
    private int id;

    private int project;
    private Person user;
    /**
     * Defaults to false.
     */
    private boolean hide;

    public int getId() {
        return id;
    }

    public int getProject() {
        return project;
    }

    public Person getUser() {
        return user;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setProject(int project) {
        this.project = project;
    }

    public void setUser(Person user) {
        this.user = user;
    }
}
