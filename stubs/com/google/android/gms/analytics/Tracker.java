/* Stand-in for Google Analytics (com.google.android.gms.analytics): a tracker that keeps the hits it is sent instead of uploading them. */
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private final List<Map<String, String>> sentHits = new ArrayList<>();
    private String screenName;
    private long sessionTimeout = 30;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Seconds of inactivity after which a new session starts.
     */
    public void setSessionTimeout(long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Keeps the hit with the tracker's fields added: "&tid" the tracking id and "&cd" the current
     * screen name (when set).
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&tid", trackingId);
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        hit.putAll(params);
        sentHits.add(Collections.unmodifiableMap(hit));
    }

    /**
     * Stand-in only: the hits sent so far, oldest first.
     */
    public synchronized List<Map<String, String>> getSentHits() {
        return new ArrayList<>(sentHits);
    }
}
