package com.google.b.b.a;

import com.google.b.t;
import com.google.b.w;
import com.google.b.x;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Builds an adapter that binds an object's declared fields to JSON names, walking from the given
 * class up through its superclasses.
 */
public final class i implements x {
    private final com.google.b.b.c a;
    private final com.google.b.e b;
    private final com.google.b.b.d c;

    public i(com.google.b.b.c constructorFactory, com.google.b.e namingPolicy, com.google.b.b.d excluder) {
        this.a = constructorFactory;
        this.b = namingPolicy;
        this.c = excluder;
    }

    public boolean a(Field f, boolean serialize) {
        return a(f, serialize, this.c);
    }

    /**
     * A field is kept for a direction only if neither its type nor the field itself is excluded
     * for that direction.
     */
    static boolean a(Field f, boolean serialize, com.google.b.b.d excluder) {
        return (excluder.a(f.getType(), serialize) || excluder.a(f, serialize)) ? false : true;
    }

    private List<String> a(Field f) {
        return a(this.b, f);
    }

    /**
     * With the annotation, the primary name comes first and the alternates follow in declared
     * order. Without it, the naming policy supplies a single name. Only the first entry is ever
     * used when writing.
     */
    static List<String> a(com.google.b.e namingPolicy, Field f) {
        List<String> fieldNames;
        com.google.b.a.c annotation = f.getAnnotation(com.google.b.a.c.class);
        if (annotation == null) {
            fieldNames = new LinkedList<>();
            fieldNames.add(namingPolicy.a(f));
        } else {
            fieldNames = new LinkedList<>();
            fieldNames.add(annotation.a());
            for (String alternate : annotation.b()) {
                fieldNames.add(alternate);
            }
        }
        return fieldNames;
    }

    @Override
    public <T> w<T> a(com.google.b.f context, com.google.b.c.a_2<T> type) {
        Class<? super T> rawType = type.a();
        // Primitive types are not assignable to Object, so they get null here and are left to
        // other factories.
        if (!Object.class.isAssignableFrom(rawType)) {
            return null;
        }
        return new a_2(this.a.a(type), a(context, type, rawType));
    }

    private Map<String, b_2> a(com.google.b.f context, com.google.b.c.a_2<?> type, Class<?> raw) {
        com.google.b.c.a_2 fieldType;
        Map<String, b_2> result = new LinkedHashMap<>();
        // Interfaces declare no instance fields to bind, so an empty map is returned.
        if (raw.isInterface()) {
            return result;
        }
        Type declaredType = type.b();
        Class cls = raw;
        com.google.b.c.a_2 typeToken = type;
        // Starts at the concrete class and moves up one superclass per pass. Fields declared on
        // Object are never bound.
        while (cls != Object.class) {
            for (Field field : cls.getDeclaredFields()) {
                boolean serialize = a(field, true);
                boolean deserialize = a(field, false);
                if (serialize || deserialize) {
                    // Lets private fields be read and written. This is why IllegalAccessException
                    // is later treated as unreachable.
                    field.setAccessible(true);
                    // Built from the token of the level being walked, not the top-level one, so
                    // each superclass's fields use that level's own type.
                    fieldType = com.google.b.c.a_2.a(com.google.b.b.b_2.a(typeToken.b(), cls, field.getGenericType()));
                    b_2 previous = null;
                    b_2 boundField;
                    for (String name : a(field)) {
                        // only the first name of a field is serialized
                        boolean serializeName;
                        // Clearing serialize after the first name means only the primary name
                        // writes. Alternate names become read-only bindings.
                        if (serialize) {
                            serialize = false;
                            serializeName = true;
                        } else {
                            serializeName = false;
                        }
                        // put returns the binding this name displaced. previous keeps the first
                        // such collision across all names of the field.
                        boundField = result.put(name, a(context, field, name, fieldType, serializeName, deserialize));
                        if (previous != null) {
                            boundField = previous;
                        }
                        previous = boundField;
                    }
                    // Any collision fails, including a subclass field and a superclass field with
                    // the same name, because subclass fields are bound first.
                    if (previous != null) {
                        throw new IllegalArgumentException(declaredType + " declares multiple JSON fields named " + previous.g);
                    }
                }
            }
            // Moves to the generic superclass, typed relative to the current token, for the next
            // pass.
            com.google.b.c.a_2 parentType = com.google.b.c.a_2.a(com.google.b.b.b_2.a(typeToken.b(), cls, cls.getGenericSuperclass()));
            cls = parentType.a();
            typeToken = parentType;
        }
        return result;
    }

    private b_2 a(final com.google.b.f context, final Field field, String name, final com.google.b.c.a_2<?> fieldType, boolean serialize, boolean deserialize) {
        final boolean isPrimitive = com.google.b.b.i.a(fieldType.a());
        return new b_2(name, serialize, deserialize) {
            final w<?> a = i.this.a(context, field, fieldType);

            @Override
            void a(com.google.b.d.c writer, Object value) throws IOException, IllegalAccessException {
                Object fieldValue = field.get(value);
                new l(context, this.a, fieldType.b()).a(writer, fieldValue);
            }

            @Override
            void a(com.google.b.d.a_2 reader, Object target) throws IOException, IllegalAccessException {
                Object fieldValue = this.a.b(reader);
                // A null read into a primitive field is skipped, so the field keeps its default
                // instead of Field.set failing.
                if (fieldValue != null || !isPrimitive) {
                    field.set(target, fieldValue);
                }
            }

            @Override
            public boolean a(Object value) throws IOException, IllegalAccessException {
                // Written only when marked serialized and the field does not hold the object
                // itself.
                return h && field.get(value) != value;
            }
        };
    }

    w<?> a(com.google.b.f context, Field field, com.google.b.c.a_2<?> fieldType) {
        com.google.b.a.b_2 annotation = field.getAnnotation(com.google.b.a.b_2.class);
        w<?> adapter = null;
        // An adapter named by the field annotation wins. The context lookup is used when there is
        // none or it yields null.
        if (annotation != null) {
            adapter = d.a(this.a, context, fieldType, annotation);
        }
        if (adapter == null) {
            return context.a(fieldType);
        }
        return adapter;
    }

    abstract static class b_2 {
        final boolean i;
        final String g;
        final boolean h;

        abstract void a(com.google.b.d.a_2 reader, Object target) throws IOException, IllegalAccessException;

        abstract boolean a(Object value) throws IOException, IllegalAccessException;

        abstract void a(com.google.b.d.c writer, Object value) throws IOException, IllegalAccessException;

        protected b_2(String name, boolean serialized, boolean deserialized) {
            this.g = name;
            this.h = serialized;
            this.i = deserialized;
        }
    }

    public static final class a_2<T> extends w<T> {
        private final com.google.b.b.h<T> a;
        private final Map<String, b_2> b;

        a_2(com.google.b.b.h<T> constructor, Map<String, b_2> boundFields) {
            this.a = constructor;
            this.b = boundFields;
        }

        @Override
        public T b(com.google.b.d.a_2 in) throws IOException {
            // A JSON null yields null without calling the constructor.
            if (in.f() == com.google.b.d.b_2.NULL) {
                in.j();
                return null;
            }
            T instance = this.a.a();
            try {
                in.c();
                while (in.e()) {
                    b_2 field = this.b.get(in.g());
                    // Unknown names and bindings not marked for reading are skipped together with
                    // their value.
                    if (field == null || !field.i) {
                        in.n();
                    } else {
                        field.a(in, instance);
                    }
                }
            } catch (IllegalStateException e) {
                throw new t(e);
            } catch (IllegalAccessException e2) {
                throw new AssertionError(e2);
            }
            in.d();
            return instance;
        }

        @Override
        public void a(com.google.b.d.c out, T value) throws IOException {
            if (value == null) {
                out.f();
                return;
            }
            out.d();
            try {
                // Order follows insertion: the class's own fields first, then each superclass's.
                // Alternate names are present but never write.
                for (b_2 boundField : this.b.values()) {
                    if (boundField.a(value)) {
                        out.a(boundField.g);
                        boundField.a(out, value);
                    }
                }
                out.e();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
    }
}
