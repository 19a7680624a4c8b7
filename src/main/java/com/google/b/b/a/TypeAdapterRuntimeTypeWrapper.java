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
final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T> {
    private final Gson context;
    private final TypeAdapter<T> delegate;
    private final Type type;

    TypeAdapterRuntimeTypeWrapper(Gson context, TypeAdapter<T> delegate, Type type) {
        this.context = context;
        this.delegate = delegate;
        this.type = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return this.delegate.read(in);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> adapter = this.delegate;
        if (value != null && (this.type instanceof Class || this.type instanceof TypeVariable)
                && value.getClass() != this.type) {
            TypeAdapter<T> runtimeAdapter = (TypeAdapter<T>) this.context.getAdapter(value.getClass());
            if (!isReflective(runtimeAdapter) || isReflective(this.delegate)) {
                adapter = runtimeAdapter;
            }
        }
        adapter.write(out, value);
    }

    private static boolean isReflective(TypeAdapter<?> adapter) {
        return adapter instanceof i.Adapter || adapter instanceof ReflectiveTypeAdapterFactory.Adapter;
    }
}
