package io.realm;

/**
 * Stand-in for io.realm.DynamicRealm (see Realm for why). The stand-in stores objects by field
 * name, so a migration is handed no schema to change.
 */
public class DynamicRealm {

    DynamicRealm() {
    }
}
