/*
 * Gson adapter for java.sql.Date that reads and writes dates as text with the pattern "MMM d,
 * yyyy": abbreviated month name, day, comma, four-digit year. Its FACTORY supplies it only when
 * the requested raw type is exactly java.sql.Date. A JSON null reads as null, and a null Date is
 * written as JSON null.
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
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class j extends TypeAdapter {
    public static final TypeAdapterFactory FACTORY = new TypeAdapterFactory() {
        @Override
        public <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
            // The exact class comparison means subclasses of java.sql.Date are not matched.
            return type.getRawType() == Date.class ? (TypeAdapter<T>) new j() : null;
        }
    };
    /**
     * SimpleDateFormat keeps mutable state and is not thread-safe, so readDate and writeDate are
     * synchronized on this adapter. Month names follow the default locale.
     */
    private final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    public synchronized Date readDate(JsonReader in) throws IOException {
        Date date;
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            date = null;
        } else {
            try {
                // The parsed java.util.Date becomes a java.sql.Date through its millisecond value.
                date = new Date(this.format.parse(in.nextString()).getTime());
            } catch (ParseException e) {
                // Unparseable text is rethrown wrapped in JsonSyntaxException.
                throw new JsonSyntaxException(e);
            }
        }
        return date;
    }

    @Override
    public void write(JsonWriter out, Object value) throws IOException {
        writeDate(out, (Date) value);
    }

    public synchronized void writeDate(JsonWriter out, Date value) throws IOException {
        // A null value is passed on as a null string, which JsonWriter writes as a JSON null.
        out.value(value == null ? null : this.format.format(value));
    }

    @Override
    public Object read(JsonReader in) throws IOException {
        return readDate(in);
    }
}
