package com.google.b.b.a;

import com.google.b.t;
import com.google.b.w;
import com.google.b.x;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Reads and writes java.sql.Time on a 12-hour clock with an AM/PM marker, e.g. "03:07:45 PM".
 */
public final class k extends w {
    public static final x a = new x() {
        @Override
        public <T> w<T> a(com.google.b.f context, com.google.b.c.a_2<T> type) {
            // Exact class match only, so subclasses are not handled here.
            return type.a() == Time.class ? (w<T>) new k() : null;
        }
    };
    private final DateFormat b = new SimpleDateFormat("hh:mm:ss a");

    /**
     * Synchronized because the one shared SimpleDateFormat holds mutable state.
     */
    public synchronized Time a(com.google.b.d.a_2 in) throws IOException {
        Time time;
        if (in.f() == com.google.b.d.b_2.NULL) {
            in.j();
            time = null;
        } else {
            try {
                time = new Time(this.b.parse(in.h()).getTime());
            } catch (ParseException e) {
                // Unparseable text is rethrown wrapped in t.
                throw new t(e);
            }
        }
        return time;
    }

    @Override
    public void a(com.google.b.d.c out, Object value) throws IOException {
        a(out, (Time) value);
    }

    public synchronized void a(com.google.b.d.c out, Time value) throws IOException {
        out.b(value == null ? null : this.b.format(value));
    }

    @Override
    public Object b(com.google.b.d.a_2 in) throws IOException {
        return a(in);
    }
}
