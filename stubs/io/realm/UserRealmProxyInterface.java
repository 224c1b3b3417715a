/* Stand-in for Realm Java (io.realm): only Android native builds of Realm exist, so this in-memory version keeps the project running on the JVM. */
package io.realm;

public interface UserRealmProxyInterface {
    String realmGet$avatar();
    int realmGet$followersCount();
    boolean realmGet$isOwner();
    String realmGet$name();
    Integer realmGet$userId();
    void realmSet$avatar(String avatar);
    void realmSet$followersCount(int followersCount);
    void realmSet$isOwner(boolean isOwner);
    void realmSet$name(String name);
    void realmSet$userId(Integer userId);
}
