package com.belbelia.android.util;

import com.belbelia.android.model.realm.v2.RealmInteger;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.realm.RealmList;

import java.io.IOException;

/**
 * Gson adapter for a list of ids stored as {@link RealmInteger}s (e.g. Message.documents): reads
 * a JSON array of ints and writes one back. A JSON null reads as an empty list.
 */
public class RealmListTypeAdapter extends TypeAdapter<RealmList<RealmInteger>> {

    public RealmListTypeAdapter() {
    }

    @Override
    public void write(JsonWriter out, RealmList<RealmInteger> list) throws IOException {
        if (list == null) {
            out.nullValue();
            return;
        }
        out.beginArray();
        for (RealmInteger realmInteger : list) {
            out.value(realmInteger.getValue());
        }
        out.endArray();
    }

    @Override
    public RealmList<RealmInteger> read(JsonReader in) throws IOException {
        RealmList<RealmInteger> list = new RealmList<>();
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return list;
        }
        in.beginArray();
        while (in.hasNext()) {
            RealmInteger realmInteger = new RealmInteger();
            realmInteger.setValue(in.nextInt());
            list.add(realmInteger);
        }
        in.endArray();
        return list;
    }
}
