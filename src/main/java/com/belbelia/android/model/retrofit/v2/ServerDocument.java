package com.belbelia.android.model.retrofit.v2;

/**
 * Request body that uploads a document. The field names are the JSON keys; file holds the
 * base64-encoded content.
 */
public class ServerDocument {

    /**
     * Whether the document belongs to the project's documents; false for a message attachment.
     */
    private boolean projectDocument;

    private String originalName;

    private String file;

    public ServerDocument(boolean projectDocument, String originalName, String file) {
        this.projectDocument = projectDocument;
        this.originalName = originalName;
        this.file = file;
    }
}
