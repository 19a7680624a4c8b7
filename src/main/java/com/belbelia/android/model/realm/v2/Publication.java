/*
 * Represents a publication as a Realm object with two dates, title, description, plain text, a
 * category number, a list of linked Image media and like state. Accessors read and write fields
 * directly; the media list is the one collection, and nothing here fills it, so an unmanaged
 * instance returns null from getMedias until setMedias is called.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.Date;

public class Publication extends RealmObject {

    private int id;

    /**
     * publicationDate and newsDate are distinct Date fields with separate accessors.
     */
    private Date publicationDate;

    private Date newsDate;
    private String title;
    private String description;

    /**
     * setMedias replaces the whole list reference rather than merging entries into an existing
     * one.
     */
    private RealmList<Image> medias;

    private int publicationCategory;
    private String plainText;
    /**
     * liked and userLikes are separate fields; setting one does not update the other, so the count
     * only changes through setUserLikes.
     */
    private boolean liked;
    private int userLikes;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public RealmList<Image> getMedias() {
        return medias;
    }

    public Date getNewsDate() {
        return newsDate;
    }

    public String getPlainText() {
        return plainText;
    }

    public int getPublicationCategory() {
        return publicationCategory;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public String getTitle() {
        return title;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getUserLikes() {
        return userLikes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setMedias(RealmList<Image> medias) {
        this.medias = medias;
    }

    public void setNewsDate(Date newsDate) {
        this.newsDate = newsDate;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public void setPublicationCategory(int publicationCategory) {
        this.publicationCategory = publicationCategory;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserLikes(int userLikes) {
        this.userLikes = userLikes;
    }
}
