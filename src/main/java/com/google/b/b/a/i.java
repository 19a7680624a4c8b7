/*
 * Gson TypeAdapterFactory that serializes and deserializes ordinary objects by reflection over
 * their fields. create calls getBoundFields, which collects one BoundField per JSON name from the
 * class and each superclass up to Object. Each BoundField is tied to a Field and to the
 * TypeAdapter for its resolved type, and Adapter pairs these with an ObjectConstructor.
 * Adapter.read builds a new instance and sets matching fields from a JSON object, while
 * Adapter.write emits eligible fields as named members. The Excluder decides which fields take
 * part, and the naming strategy or @SerializedName decides their names.
 */
package com.google.b.b.a;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.$Gson$Types;
import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.Excluder;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.Primitives;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class i implements TypeAdapterFactory {
    private final ConstructorConstructor constructorConstructor;
    private final FieldNamingStrategy fieldNamingPolicy;
    private final Excluder excluder;

    public i(ConstructorConstructor constructorFactory, FieldNamingStrategy namingPolicy, Excluder excluder) {
        this.constructorConstructor = constructorFactory;
        this.fieldNamingPolicy = namingPolicy;
        this.excluder = excluder;
    }

    /**
     * A field takes part when neither its declared type nor the field itself is excluded.
     * Serialization and deserialization are decided separately.
     */
    public boolean includeField(Field f, boolean serialize) {
        return includeField(f, serialize, this.excluder);
    }

    static boolean includeField(Field f, boolean serialize, Excluder excluder) {
        return !(excluder.excludeClass(f.getType(), serialize) || excluder.excludeField(f, serialize));
    }

    private List<String> getFieldNames(Field f) {
        return getFieldNames(this.fieldNamingPolicy, f);
    }

    static List<String> getFieldNames(FieldNamingStrategy namingPolicy, Field f) {
        List<String> fieldNames;
        SerializedName annotation = f.getAnnotation(SerializedName.class);
        if (annotation == null) {
            fieldNames = new LinkedList<>();
            fieldNames.add(namingPolicy.translateName(f));
        } else {
            fieldNames = new LinkedList<>();
            fieldNames.add(annotation.value());
            for (String alternate : annotation.alternate()) {
                fieldNames.add(alternate);
            }
        }
        return fieldNames;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson context, TypeToken<T> type) {
        Class<? super T> rawType = type.getRawType();
        // Primitive classes such as int.class are not assignable to Object, so they get null here
        // and are left to other factories.
        if (!Object.class.isAssignableFrom(rawType)) {
            return null;
        }
        // constructorConstructor.get(type) supplies how new instances are made when reading.
        return new Adapter(this.constructorConstructor.get(type), getBoundFields(context, type, rawType));
    }

    private Map<String, BoundField> getBoundFields(Gson context, TypeToken<?> type, Class<?> raw) {
        TypeToken fieldType;
        Map<String, BoundField> result = new LinkedHashMap<>();
        // An interface has no fields to bind, so it gets an empty field map.
        if (raw.isInterface()) {
            return result;
        }
        Type declaredType = type.getType();
        Class cls = raw;
        TypeToken typeToken = type;
        // Walks from the requested class up through its superclasses. The subclass's fields enter
        // the LinkedHashMap first, so write emits them before inherited ones.
        while (cls != Object.class) {
            for (Field field : cls.getDeclaredFields()) {
                boolean serialize = includeField(field, true);
                boolean deserialize = includeField(field, false);
                if (serialize || deserialize) {
                    // Lets private fields be read and set by reflection.
                    field.setAccessible(true);
                    // The field's generic type is resolved against the concrete type being walked;
                    // for example, a field declared as T in Box<T> becomes String when the
                    // requested type is Box<String>.
                    fieldType = TypeToken.get($Gson$Types.resolve(typeToken.getType(), cls, field.getGenericType()));
                    BoundField previous = null;
                    BoundField boundField;
                    // Only the first name gets serializeName, but deserialize applies to every
                    // name, so any alternate is accepted when reading.
                    for (String name : getFieldNames(field)) {
                        // only the first name of a field is serialized
                        boolean serializeName;
                        if (serialize) {
                            serialize = false;
                            serializeName = true;
                        } else {
                            serializeName = false;
                        }
                        // put returns the BoundField already stored under this name, if any.
                        // previous keeps the first such displaced entry across all of this field's
                        // names.
                        boundField = result.put(name, createBoundField(context, field, name, fieldType, serializeName, deserialize));
                        if (previous != null) {
                            boundField = previous;
                        }
                        previous = boundField;
                    }
                    // A non-null previous means a name was already bound by an earlier field of
                    // this class or of a subclass, so the type is rejected. For example, two
                    // fields both mapped to "id" throw here.
                    if (previous != null) {
                        throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.name);
                    }
                }
            }
            // Moves to the superclass, resolving its generic arguments from the current type so
            // that fields further up also get concrete types.
            TypeToken parentType = TypeToken.get($Gson$Types.resolve(typeToken.getType(), cls, cls.getGenericSuperclass()));
            cls = parentType.getRawType();
            typeToken = parentType;
        }
        return result;
    }

    private BoundField createBoundField(final Gson context, final Field field, String name, final TypeToken<?> fieldType, boolean serialize, boolean deserialize) {
        // Recorded for read, where a JSON null is not assigned to a primitive field.
        final boolean isPrimitive = Primitives.isPrimitive(fieldType.getRawType());
        return new BoundField(name, serialize, deserialize) {
            // The field's adapter is looked up once, when the BoundField is created, and not on
            // every read or write.
            final TypeAdapter<?> typeAdapter = getFieldAdapter(context, field, fieldType);

            @Override
            void write(JsonWriter writer, Object value) throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                new TypeAdapterRuntimeTypeWrapper(context, this.typeAdapter, fieldType.getType()).write(writer, fieldValue);
            }

            @Override
            void read(JsonReader reader, Object target) throws IOException, IllegalAccessException {
                Object fieldValue = this.typeAdapter.read(reader);
                // Example: reading null into an int field leaves its current value, while null for
                // a String field sets it to null.
                if (fieldValue != null || !isPrimitive) {
                    field.set(target, fieldValue);
                }
            }

            @Override
            public boolean writeField(Object value) throws IOException, IllegalAccessException {
                return serialized && field.get(value) != value;
            }
        };
    }

    TypeAdapter<?> getFieldAdapter(Gson context, Field field, TypeToken<?> fieldType) {
        JsonAdapter annotation = field.getAnnotation(JsonAdapter.class);
        TypeAdapter<?> adapter = null;
        if (annotation != null) {
            adapter = JsonAdapterAnnotations.getTypeAdapter(this.constructorConstructor, context, fieldType, annotation);
        }
        if (adapter == null) {
            return context.getAdapter(fieldType);
        }
        return adapter;
    }

    /**
     * Binds one JSON name to one field; serialized and deserialized say whether this name is used
     * when writing and when reading.
     */
    abstract static class BoundField {
        final boolean deserialized;
        final String name;
        final boolean serialized;

        abstract void read(JsonReader reader, Object target) throws IOException, IllegalAccessException;

        abstract boolean writeField(Object value) throws IOException, IllegalAccessException;

        abstract void write(JsonWriter writer, Object value) throws IOException, IllegalAccessException;

        protected BoundField(String name, boolean serialized, boolean deserialized) {
            this.name = name;
            this.serialized = serialized;
            this.deserialized = deserialized;
        }
    }

    public static final class Adapter<T> extends TypeAdapter<T> {
        private final ObjectConstructor<T> constructor;
        private final Map<String, BoundField> boundFields;

        Adapter(ObjectConstructor<T> constructor, Map<String, BoundField> boundFields) {
            this.constructor = constructor;
            this.boundFields = boundFields;
        }

        @Override
        public T read(JsonReader in) throws IOException {
            // A JSON null yields null without constructing an instance.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            T instance = this.constructor.construct();
            try {
                in.beginObject();
                while (in.hasNext()) {
                    // Names with no BoundField, or bound only for writing, are skipped together
                    // with their whole value, so unknown members do not fail the read.
                    BoundField field = this.boundFields.get(in.nextName());
                    if (field == null || !field.deserialized) {
                        in.skipValue();
                    } else {
                        field.read(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                // Reader state errors, such as a token that is not an object, surface as
                // JsonSyntaxException.
                throw new JsonSyntaxException(e);
            } catch (IllegalAccessException e2) {
                // Fields were made accessible in getBoundFields, so an access failure here is
                // treated as impossible.
                throw new AssertionError(e2);
            }
            // Runs only after every member has been consumed, and consumes the closing brace.
            in.endObject();
            return instance;
        }

        @Override
        public void write(JsonWriter out, T value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            try {
                // Iterates in map order, subclass fields first; each BoundField's writeField
                // decides whether its name and value are emitted.
                for (BoundField boundField : this.boundFields.values()) {
                    if (boundField.writeField(value)) {
                        out.name(boundField.name);
                        boundField.write(out, value);
                    }
                }
                out.endObject();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }
}
