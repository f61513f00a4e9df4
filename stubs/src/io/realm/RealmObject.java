/*
 * Stand-in for io.realm.RealmObject (Realm's own library loads an Android native library and needs
 * a Gradle bytecode transform, so it cannot run here). Base class of the stored beans; the stand-in
 * Realm in this package stores them as plain objects.
 */
package io.realm;

/**
 * Lacks Realm's instance methods, such as deleteFromRealm.
 */
public abstract class RealmObject {
}
