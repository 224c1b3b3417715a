/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

public class RealmConfiguration {
    private static final String DEFAULT_REALM_NAME = "default.realm";

    private final long schemaVersion;
    private final RealmMigration migration;

    private RealmConfiguration(Builder builder) {
        schemaVersion = builder.schemaVersion;
        migration = builder.migration;
    }

    public String getRealmFileName() {
        return DEFAULT_REALM_NAME;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public static class Builder {
        private long schemaVersion;
        private RealmMigration migration;

        public Builder() {
            if (Realm.getApplicationContext() == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
