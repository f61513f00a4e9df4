/*
 * Stand-in for io.realm.DynamicRealm (see Realm for why). The stand-in stores objects by field
 * name, so a migration is handed no schema to change.
 */
package io.realm;

/**
 * Offers no getSchema, unlike Realm's.
 */
public class DynamicRealm {

    DynamicRealm() {
    }
}
