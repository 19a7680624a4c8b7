/*
 * Gson fills this from the JSON reply to sending a message. It holds a response text, the
 * conversation reference and the URLs of any attachment and its thumbnail.
 */
package com.belbelia.android.model.retrofit.v1;

import com.google.gson.annotations.SerializedName;

public class NewMessageResponse {

    /**
     * Matched by field name to the JSON key "response".
     */
    private String response;

    /**
     * Bound to the JSON key conversation_reference rather than to the field name, so renaming the
     * field does not change the wire format.
     */
    @SerializedName("conversation_reference")
    private String reference;

    @SerializedName("attachment_url")
    private String attachmentUrl;

    @SerializedName("attachment_thumb")
    private String attachmentThumb;

    public String getAttachmentThumb() {
        return attachmentThumb;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public String getReference() {
        return reference;
    }

    public String getResponse() {
        return response;
    }

    public void setAttachmentThumb(String attachmentThumb) {
        this.attachmentThumb = attachmentThumb;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
