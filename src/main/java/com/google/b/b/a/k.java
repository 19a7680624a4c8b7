/*
 * Gson adapter for java.sql.Time that uses the 12-hour pattern "hh:mm:ss a": hours, minutes,
 * seconds, then the AM/PM marker. Its FACTORY returns it only for the exact raw type
 * java.sql.Time. A JSON null reads as null, and a null Time is written as JSON null.
 */
package com.google.b.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class k extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
            // The exact class comparison means subclasses of java.sql.Time are not matched.
            return type.getRawType() == Time.class ? (TypeAdapter<T>) new k() : null;
        }
    };
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so readTime and writeTime are
     * synchronized on this adapter. AM/PM markers follow the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    public synchronized Time readTime(JsonReader in) throws IOException {
        Time time;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            time = null;
        } else {
            try {
                // Only time fields are in the pattern; the millisecond value of the parsed result
                // becomes the Time.
                time = new Time(this.format.parse(in.nextString()).getTime());
            } catch (ParseException e) {
                // Unparseable text is rethrown wrapped in JsonSyntaxException.
                throw new JsonSyntaxException(e);
            }
        }
        return time;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeTime(out, (Time) value);
    }

    public synchronized void writeTime(JsonWriter out, Time value) throws IOException {
        // A null value is passed on as a null string, which JsonWriter writes as a JSON null.
        out.value(value == null ? null : this.format.format(value));
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readTime(in);
    }
}
