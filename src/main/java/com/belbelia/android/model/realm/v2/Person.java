/*
 * Holds one person's profile as a Realm-stored object: scalar fields plus a link to an Image for
 * the avatar, each read and written through plain getters and setters. The only logic is getName,
 * which joins the first and last name, and the constructor, which starts the referent flag as
 * false.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmObject;

import java.util.Date;

public class Person extends RealmObject {

    private int id;

    private Image avatar;

    private String civility;

    private String email;

    private String firstname;

    private String lastname;

    private String function;

    private Date lastLogin;

    private int promoter;

    private boolean isReferent;

    private boolean limitedProject;

    public Person() {
        setReferent(false);
    }

    public Image getAvatar() {
        return avatar;
    }

    public String getCivility() {
        return civility;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getFunction() {
        return function;
    }

    public int getId() {
        return id;
    }

    public Date getLastLogin() {
        return lastLogin;
    }

    public String getLastname() {
        return lastname;
    }

    /**
     * Joins the names with one space only when lastname is non-null and non-empty, e.g.
     * "Ana"/"Ruiz" gives "Ana Ruiz" while "Ana"/"" or "Ana"/null gives "Ana"; a null firstname is
     * not checked and comes out as the text "null".
     */
    public String getName() {return firstname + (lastname != null && !lastname.isEmpty() ? " " + lastname : "");}

    public int getPromoter() {
        return promoter;
    }

    public boolean isLimitedProject() {
        return limitedProject;
    }

    public boolean isReferent() {
        return isReferent;
    }

    public void setAvatar(Image avatar) {
        this.avatar = avatar;
    }

    public void setCivility(String civility) {
        this.civility = civility;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public void setFunction(String function) {
        this.function = function;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastLogin(Date lastLogin) {
        this.lastLogin = lastLogin;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public void setLimitedProject(boolean limitedProject) {
        this.limitedProject = limitedProject;
    }

    public void setPromoter(int promoter) {
        this.promoter = promoter;
    }

    /**
     * Writes the isReferent field that isReferent() reads; the setter name drops the "is" prefix.
     */
    public void setReferent(boolean isReferent) {
        this.isReferent = isReferent;
    }
}
