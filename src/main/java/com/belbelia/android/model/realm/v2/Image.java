/*
 * Holds one image reference (original name, MIME type, server-relative file path and an int
 * promoter value) as a Realm-stored object. Public getters and setters forward to
 * realmGet$/realmSet$ methods, which read and write the fields on a plain instance and are
 * overridden on a proxy.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;
import io.realm.ImageRealmProxyInterface;

public class Image extends RealmObject implements ImageRealmProxyInterface {

    private String originalName;

    private String mimeType;

    private String fileWebPath;

    /**
     * An unset promoter reads as 0, and unset Strings read as null.
     */
    private int promoter;

    public Image() {
        // realm$injectObjectContext() runs only when the instance is a proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Returns the relative path alone; unlike Document, this class has no method that adds a host.
     */
    public String getFileWebPath() {
        return realmGet$fileWebPath();
    }

    public String getMimeType() {
        return realmGet$mimeType();
    }

    public String getOriginalName() {
        return realmGet$originalName();
    }

    public int getPromoter() {
        return realmGet$promoter();
    }

    @Override
    public String realmGet$fileWebPath() {
        return fileWebPath;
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
    public int realmGet$promoter() {
        return promoter;
    }

    public void realmSet$fileWebPath(String fileWebPath) {
        this.fileWebPath = fileWebPath;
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
    public void realmSet$promoter(int promoter) {
        this.promoter = promoter;
    }

    /**
     * Stores the value without checking it, so null is accepted and later returned by
     * getFileWebPath.
     */
    public void setFileWebPath(String fileWebPath) {
        realmSet$fileWebPath(fileWebPath);
    }

    public void setMimeType(String mimeType) {
        realmSet$mimeType(mimeType);
    }

    public void setOriginalName(String originalName) {
        realmSet$originalName(originalName);
    }

    public void setPromoter(int promoter) {
        realmSet$promoter(promoter);
    }
}
