/*
 * Holds one event record, filled by Gson from keys prefixed "event_" and storable in Realm. Every
 * value, including the id and the isSurvey flag, is kept as a String exactly as the JSON supplies
 * it, with no parsing or validation. Public getters and setters forward to realmGet$/realmSet$
 * accessors, which a proxy subclass can override to serve reads and writes itself. In a plain
 * instance those accessors just read and write the fields, which start null.
 */
package com.belbelia.android.model.realm.v1;

import com.google.gson.annotations.SerializedName;

import io.realm.EventRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Event extends RealmObject implements EventRealmProxyInterface {


    /**
     * category and categoryTitle come from two separate keys, so setting one leaves the other
     * unchanged.
     */
    @SerializedName("event_category")
    private String category;

    @SerializedName("event_category_title")
    private String categoryTitle;

    @SerializedName("event_date")
    private String date;

    @SerializedName("event_description")
    private String description;

    /**
     * id is text read from event_id; nothing in this class makes it unique or non-null.
     */
    @SerializedName("event_id")
    private String id;

    /**
     * isSurvey is a String, not a boolean, so callers compare its text; Gson turns a JSON boolean
     * or number into its text, so both true and "true" end up as "true".
     */
    @SerializedName("event_isSurvey")
    private String isSurvey;

    @SerializedName("event_media")
    private String media;

    /**
     * surveyUrl is independent of isSurvey; nothing here ties one to the other, so either can be
     * set without the other.
     */
    @SerializedName("event_survey_url")
    private String surveyUrl;

    @SerializedName("event_title")
    private String title;


    /**
     * No defaults are set, so all nine fields stay null until Gson or a setter fills them.
     */
    public Event() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCategory() {
        return realmGet$category();
    }

    public String getCategoryTitle() {
        return realmGet$categoryTitle();
    }

    public String getDate() {
        return realmGet$date();
    }

    public String getDescription() {
        return realmGet$description();
    }

    public String getId() {
        return realmGet$id();
    }

    /**
     * Returns the raw text, or null when the key was absent, so a null check belongs before any
     * string comparison.
     */
    public String getIsSurvey() {
        return realmGet$isSurvey();
    }

    public String getMedia() {
        return realmGet$media();
    }

    public String getSurveyUrl() {
        return realmGet$surveyUrl();
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public void setCategoryTitle(String categoryTitle) {
        realmSet$categoryTitle(categoryTitle);
    }

    public void setDate(String date) {
        realmSet$date(date);
    }

    public void setDescription(String description) {
        realmSet$description(description);
    }

    public void setId(String id) {
        realmSet$id(id);
    }

    public void setIsSurvey(String isSurvey) {
        realmSet$isSurvey(isSurvey);
    }

    public void setMedia(String media) {
        realmSet$media(media);
    }

    public void setSurveyUrl(String surveyUrl) {
        realmSet$surveyUrl(surveyUrl);
    }

    public void setTitle(String title) {
        realmSet$title(title);
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public String realmGet$categoryTitle() {
        return categoryTitle;
    }

    @Override
    public String realmGet$date() {
        return date;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$isSurvey() {
        return isSurvey;
    }

    @Override
    public String realmGet$media() {
        return media;
    }

    @Override
    public String realmGet$surveyUrl() {
        return surveyUrl;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    /**
     * Plain field writes; for an unmanaged Event these are the only storage, while a proxy's
     * overrides replace them.
     */
    @Override
    public void realmSet$category(final String category) {
        this.category= category;
    }

    @Override
    public void realmSet$categoryTitle(final String categoryTitle) {
        this.categoryTitle= categoryTitle;
    }

    @Override
    public void realmSet$date(final String date) {
        this.date= date;
    }

    @Override
    public void realmSet$description(final String description) {
        this.description= description;
    }

    public void realmSet$id(final String id) {
        this.id= id;
    }

    @Override
    public void realmSet$isSurvey(final String isSurvey) {
        this.isSurvey= isSurvey;
    }

    @Override
    public void realmSet$media(final String media) {
        this.media= media;
    }

    @Override
    public void realmSet$surveyUrl(final String surveyUrl) {
        this.surveyUrl= surveyUrl;
    }

    @Override
    public void realmSet$title(final String title) {
        this.title= title;
    }

}
