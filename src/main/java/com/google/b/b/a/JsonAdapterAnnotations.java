package com.google.b.b.a;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.reflect.TypeToken;

/**
 * Resolves the adapter that a field's {@link JsonAdapter} annotation names for {@link i}.
 */
final class JsonAdapterAnnotations {

    private JsonAdapterAnnotations() {
    }

    /**
     * Creates the annotation's class through the constructor factory and turns it into an adapter
     * for the field type: a TypeAdapter is used as is, a TypeAdapterFactory is asked for the type,
     * and a JsonSerializer or JsonDeserializer is registered on a copy of the Gson instance for
     * that type. Null values are handled here when the annotation asks for it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static TypeAdapter<?> getTypeAdapter(ConstructorConstructor constructors, Gson context, TypeToken<?> type,
                            JsonAdapter annotation) {
        Object instance = constructors.get(TypeToken.get(annotation.value())).construct();
        TypeAdapter<?> adapter;
        if (instance instanceof TypeAdapter) {
            adapter = (TypeAdapter<?>) instance;
        } else if (instance instanceof TypeAdapterFactory) {
            adapter = ((TypeAdapterFactory) instance).create(context, type);
        } else if (instance instanceof JsonSerializer || instance instanceof JsonDeserializer) {
            adapter = context.newBuilder().registerTypeAdapter(type.getType(), instance).create()
                    .getAdapter(type);
        } else {
            throw new IllegalArgumentException("@JsonAdapter on a field of type " + type + " names "
                    + instance.getClass().getName() + ", which is no TypeAdapter, TypeAdapterFactory,"
                    + " JsonSerializer or JsonDeserializer");
        }
        if (adapter != null && annotation.nullSafe()) {
            adapter = adapter.nullSafe();
        }
        return adapter;
    }
}
