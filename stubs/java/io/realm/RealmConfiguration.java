// Stand-in for the Realm database library (io.realm), written for this app: the settings of one store.
package io.realm;

public class RealmConfiguration {

    private final String realmFileName;
    private final long schemaVersion;
    private final Realm.Transaction initialDataTransaction;

    private RealmConfiguration(Builder builder) {
        this.realmFileName = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.initialDataTransaction = builder.initialDataTransaction;
    }

    String getRealmFileName() {
        return realmFileName;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    Realm.Transaction getInitialDataTransaction() {
        return initialDataTransaction;
    }

    public static class Builder {

        private String name = "default.realm";
        private long schemaVersion = 0;
        private Realm.Transaction initialDataTransaction;

        public Builder() {
        }

        public Builder name(String filename) {
            // Null or empty names are kept here, whereas Realm throws IllegalArgumentException.
            this.name = filename;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            // Negative versions are kept here, whereas Realm throws IllegalArgumentException.
            this.schemaVersion = schemaVersion;
            return this;
        }

        /**
         * Kept for the caller; an in-memory store never meets an older schema.
         */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        /**
         * Runs once, when the store is opened for the first time.
         */
        public Builder initialData(Realm.Transaction transaction) {
            this.initialDataTransaction = transaction;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
