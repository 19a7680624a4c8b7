/*
 * Describes one stored file as a Realm-stored object with a numeric id, size, promoter and poster
 * values, the original name, a MIME type, and server-relative paths to the file and its thumbnail.
 * Getters and setters forward to realmGet$/realmSet$ so that a proxy subclass can supply the
 * values. getUrl is the only method that derives a value: it turns the file path into an absolute
 * address by prefixing a fixed host.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmObject;
import io.realm.DocumentRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

public class Document extends RealmObject implements DocumentRealmProxyInterface {

    private int id;

    private String originalName;

    /**
     * size is an int, so it cannot hold values above Integer.MAX_VALUE.
     */
    private int size;

    private String fileWebPath;

    private String thumbWebPath;

    private int promoter;

    private String mimeType;

    private int poster;

    public Document() {
        // realm$injectObjectContext() runs only for a proxy, and before any field is set.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getFileWebPath() {
        return realmGet$fileWebPath();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getMimeType() {
        return realmGet$mimeType();
    }

    public String getOriginalName() {
        return realmGet$originalName();
    }

    public int getPoster() {
        return realmGet$poster();
    }

    public int getPromoter() {
        return realmGet$promoter();
    }

    public int getSize() {
        return realmGet$size();
    }

    /**
     * Returns the stored thumbnail path as is, with no host prefix, unlike getUrl.
     */
    public String getThumbWebPath() {
        return realmGet$thumbWebPath();
    }

    /**
     * Formats the fixed host pattern with a literal argument, then appends the stored path
     * unchanged, so the address is separated correctly only when the path begins with a slash; a
     * path "/f/a.pdf" yields the host text followed by "/f/a.pdf". When fileWebPath is null, Java
     * string concatenation appends the four characters null.
     */
    public String getUrl() {
        return String.format("https://%s.prod.platform.example", "demo") +
                realmGet$fileWebPath();
    }

    @Override
    public String realmGet$fileWebPath() {
        return fileWebPath;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$mimeType() {
        return mimeType;
    }

    @Override
    public String realmGet$originalName() {
        return originalName;
    }

    @Override
    public int realmGet$poster() {
        return poster;
    }

    @Override
    public int realmGet$promoter() {
        return promoter;
    }

    @Override
    public int realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$thumbWebPath() {
        return thumbWebPath;
    }

    @Override
    public void realmSet$fileWebPath(String fileWebPath) {
        this.fileWebPath = fileWebPath;
    }

    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$mimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public void realmSet$originalName(String originalName) {
        this.originalName = originalName;
    }

    @Override
    public void realmSet$poster(int poster) {
        this.poster = poster;
    }

    @Override
    public void realmSet$promoter(int promoter) {
        this.promoter = promoter;
    }

    @Override
    public void realmSet$size(int size) {
        this.size = size;
    }

    @Override
    public void realmSet$thumbWebPath(String thumbWebPath) {
        this.thumbWebPath = thumbWebPath;
    }

    /**
     * Changing this path also changes what getUrl returns, since getUrl reads the path on each
     * call.
     */
    public void setFileWebPath(String fileWebPath) {
        realmSet$fileWebPath(fileWebPath);
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public void setMimeType(String mimeType) {
        realmSet$mimeType(mimeType);
    }

    public void setOriginalName(String originalName) {
        realmSet$originalName(originalName);
    }

    public void setPoster(int poster) {
        realmSet$poster(poster);
    }

    public void setPromoter(int promoter) {
        realmSet$promoter(promoter);
    }

    public void setSize(int size) {
        realmSet$size(size);
    }

    public void setThumbWebPath(String thumbWebPath) {
        realmSet$thumbWebPath(thumbWebPath);
    }
}
