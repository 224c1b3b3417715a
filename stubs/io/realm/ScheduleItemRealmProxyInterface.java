/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

public interface ScheduleItemRealmProxyInterface {
    RealmList realmGet$daysOfWeekRealmList();
    int realmGet$id();
    RealmList realmGet$scheduleRealmList();
    void realmSet$daysOfWeekRealmList(RealmList daysOfWeekRealmList);
    void realmSet$id(int id);
    void realmSet$scheduleRealmList(RealmList scheduleRealmList);
}
