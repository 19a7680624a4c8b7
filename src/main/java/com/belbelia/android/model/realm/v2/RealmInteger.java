package com.belbelia.android.model.realm.v2;

import io.realm.RealmObject;

/**
 * Wraps a single integer value as a Realm object.
 */
public class RealmInteger extends RealmObject {

    private int value;

    /**
     * Realm needs a public no-argument constructor; the value then starts at 0.
     */
    public RealmInteger() {
        setValue(0);
    }

    public RealmInteger(int value) {
        setValue(value);
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
