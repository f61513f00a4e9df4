/*
 * Stand-in for io.realm.annotations.PrimaryKey (see io.realm.RealmObject for why). The stand-in
 * Realm reads it at run time: an object copied in with the same key replaces the stored one.
 */
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
