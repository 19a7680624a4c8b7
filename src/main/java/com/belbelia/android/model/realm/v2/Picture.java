/*
 * Stores one picture's metadata as a Realm object: its names and web path, MIME type, pixel
 * dimensions, size and two flags, all exposed through direct getters and setters with no checks.
 * With no constructor of its own, a new instance starts with null strings, zero numbers and false
 * flags.
 */
package com.belbelia.android.model.realm.v2;

import io.realm.RealmObject;

public class Picture extends RealmObject {
    private int id;

    private String originalName;
    private String fileWebPath;

    private String mimeType;

    /**
     * Kept as a bare int rather than a linked object, unlike the Image links used in the sibling
     * models.
     */
    private int promoter;
    private int width;
    private int height;
    private int size;
    /**
     * Both flags are independent; nothing here changes one when the other is set.
     */
    private boolean moderate;
    private boolean liked;

    public String getFileWebPath() {
        return fileWebPath;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return id;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getOriginalName() {
        return originalName;
    }

    public int getPromoter() {
        return promoter;
    }

    public int getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isModerate() {
        return moderate;
    }

    public void setFileWebPath(String fileWebPath) {
        this.fileWebPath = fileWebPath;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setModerate(boolean moderate) {
        this.moderate = moderate;
    }

    public void setOriginalName(String originalName) {
        this.originalName = originalName;
    }

    public void setPromoter(int promoter) {
        this.promoter = promoter;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
