/*
 * Describes a project as a Realm object: address and city, a date range, map coordinates, two
 * Image links for logo and imagery, and counters for its consumers, documents, timeline events and
 * pictures. Every member is a direct getter or setter, so values are stored exactly as given with
 * no range or consistency check.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmObject;

import java.util.Date;

public class Project extends RealmObject {

    private int id;

    /**
     * Two free-text address lines; either may stay null since nothing here requires them.
     */
    private String address1;
    private String address2;

    private String city;
    /**
     * firstDate and lastDate are set independently; no code here checks that one precedes the
     * other.
     */
    private Date firstDate;
    /**
     * imagery and logo link to Image objects rather than holding paths, so reading them returns
     * the linked object or null.
     */
    private Image imagery;
    private Date lastDate;
    /**
     * Coordinates are plain doubles that default to 0.0 when never set, so an unset location
     * cannot be told apart from a real point at latitude 0, longitude 0 by these fields alone.
     */
    private double latitude;
    private Image logo;
    private double longitude;

    private String name;
    /**
     * The counters hold whatever the matching setter last wrote; nothing here counts related
     * objects to derive them.
     */
    private int nbConsumers;
    private int nbDocuments;
    private int nbTimelineEvents;
    private int nbPictures;

    private String postCode;
    private String projectType;

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public Date getFirstDate() {
        return firstDate;
    }

    public Image getImagery() {
        return imagery;
    }

    public Date getLastDate() {
        return lastDate;
    }

    public double getLatitude() {
        return latitude;
    }

    public Image getLogo() {
        return logo;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getPostCode() {
        return postCode;
    }

    public int getNbConsumers() {
        return nbConsumers;
    }

    public int getNbDocuments() {
        return nbDocuments;
    }

    public int getNbTimelineEvents() {
        return nbTimelineEvents;
    }

    public int getNbPictures() {
        return nbPictures;
    }

    public int getId() {
        return id;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setFirstDate(Date firstDate) {
        this.firstDate = firstDate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagery(Image imagery) {
        this.imagery = imagery;
    }

    public void setLastDate(Date lastDate) {
        this.lastDate = lastDate;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLogo(Image logo) {
        this.logo = logo;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public void setNbConsumers(int nbConsumers) {
        this.nbConsumers = nbConsumers;
    }

    public void setNbDocuments(int nbDocuments) {
        this.nbDocuments = nbDocuments;
    }

    public void setNbTimelineEvents(int nbTimelineEvents) {
        this.nbTimelineEvents = nbTimelineEvents;
    }

    public void setNbPictures(int nbPictures) {
        this.nbPictures = nbPictures;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }
}
