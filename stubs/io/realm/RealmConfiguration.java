/* Stand-in for Realm (io.realm): an in-memory object store; the native library can't load on the JVM. */
package io.realm;

import java.io.File;

/**
 * Names a Realm. Realm instances of configurations with the same path share one store.
 */
public class RealmConfiguration {

    private final String path;

    private RealmConfiguration(Builder builder) {
        path = new File(builder.directory, builder.fileName).getAbsolutePath();
    }

    public String getPath() {
        return path;
    }

    public static class Builder {

        private final File directory;
        private String fileName = "default.realm";

        /**
         * Places the Realm in the files directory of the context given to Realm.init.
         */
        public Builder() {
            directory = Realm.getApplicationContext().getFilesDir();
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            fileName = filename;
            return this;
        }

        /**
         * The stand-in keeps no schema on disk, so a migration is never needed.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
