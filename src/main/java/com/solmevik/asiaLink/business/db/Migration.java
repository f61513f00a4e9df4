/*
 * Realm calls migrate with the stored and the configured schema versions when it opens an older
 * store. The empty body leaves every stored object as it is.
 */
package com.solmevik.asiaLink.business.db;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Brings data stored under an older schema version up to AppConfig.REALM_DB_VERSION. The store
 * keeps objects by field name, so a field added since then reads as its default and nothing has
 * to be moved.
 */
public class Migration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
    }
}
