/*
 * Base for seed sets; subclasses write their rows in make(realm).
 */
package ixdalin.yface.database.seed;

import io.realm.Realm;

abstract class RealmSeedData {
    abstract void make(Realm realm);
}
