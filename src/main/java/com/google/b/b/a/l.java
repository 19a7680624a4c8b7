package com.google.b.b.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Field adapter used by {@link i} when writing: if the declared field type is a class or a type
 * variable, a value of a more specific class is written with the adapter for its own class, so a
 * subclass's extra fields are kept. A reflective adapter for the runtime class does not replace a
 * dedicated adapter of the declared type. Reading always goes to the declared type's adapter.
 */
final class l<T> extends TypeAdapter<T> {
    private final Gson a;
    private final TypeAdapter<T> b;
    private final Type c;

    l(Gson context, TypeAdapter<T> delegate, Type type) {
        this.a = context;
        this.b = delegate;
        this.c = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return this.b.read(in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> adapter = this.b;
        if (value != null && (this.c instanceof Class || this.c instanceof TypeVariable)
                && value.getClass() != this.c) {
            TypeAdapter<T> runtimeAdapter = (TypeAdapter<T>) this.a.getAdapter(value.getClass());
            if (!isReflective(runtimeAdapter) || isReflective(this.b)) {
                adapter = runtimeAdapter;
            }
        }
        adapter.write(out, value);
    }

    private static boolean isReflective(TypeAdapter<?> adapter) {
        return adapter instanceof i.a_2 || adapter instanceof ReflectiveTypeAdapterFactory.Adapter;
    }
}
