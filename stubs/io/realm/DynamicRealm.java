/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

/** A Realm without typed models, as migrations see it. */
public class DynamicRealm extends BaseRealm {

    DynamicRealm(RealmCache cache, RealmConfiguration configuration) {
        super(cache, configuration);
    }

    public static DynamicRealm getInstance(RealmConfiguration configuration) {
        return new DynamicRealm(RealmCache.open(configuration, false), configuration);
    }
}
