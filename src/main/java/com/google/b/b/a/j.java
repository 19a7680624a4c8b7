package com.google.b.b.a;

import com.google.b.t;
import com.google.b.w;
import com.google.b.x;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes java.sql.Date as text in the "MMM d, yyyy" pattern. The month abbreviation
 * follows the default locale.
 */
public final class j extends w {
    public static final x a = new x() {
        @Override
        public <T> w<T> a(com.google.b.f context, com.google.b.c.a_2<T> type) {
            // Exact class match only, so subclasses are not handled here.
            return type.a() == Date.class ? (w<T>) new j() : null;
        }
    };
    private final DateFormat b = new SimpleDateFormat("MMM d, yyyy");

    /**
     * Synchronized because the one shared SimpleDateFormat holds mutable state.
     */
    public synchronized Date a(com.google.b.d.a_2 in) throws IOException {
        Date date;
        if (in.f() == com.google.b.d.b_2.NULL) {
            in.j();
            date = null;
        } else {
            try {
                date = new Date(this.b.parse(in.h()).getTime());
            } catch (ParseException e) {
                // Unparseable text is rethrown wrapped in t.
                throw new t(e);
            }
        }
        return date;
    }

    @Override
    public void a(com.google.b.d.c out, Object value) throws IOException {
        a(out, (Date) value);
    }

    public synchronized void a(com.google.b.d.c out, Date value) throws IOException {
        out.b(value == null ? null : this.b.format(value));
    }

    @Override
    public Object b(com.google.b.d.a_2 in) throws IOException {
        return a(in);
    }
}
