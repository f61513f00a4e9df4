/*
 * Stand-in for io.realm.RealmMigration (see Realm for why): called by the stand-in Realm when the
 * stored data has an older schema version than the configuration.
 */
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
