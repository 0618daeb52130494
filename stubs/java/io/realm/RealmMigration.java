// Stand-in for Realm (io.realm): the app's migration hook; the in-memory store never needs it.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
