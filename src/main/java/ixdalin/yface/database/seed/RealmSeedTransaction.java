/*
 * Runs three seed sets in fixed order within one Realm write transaction; every instance compares
 * equal.
 */
package ixdalin.yface.database.seed;

import io.realm.Realm;

public class RealmSeedTransaction implements Realm.Transaction {
    @Override
    public void execute(Realm realm) {
        new GameResourceSeedData().make(realm);
        new SurveySeedData().make(realm);
        new ProductSeedData().make(realm);
    }

    @Override
    public int hashCode() {
        // One shared hash code keeps hashCode consistent with equals.
        return RealmSeedTransaction.class.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj instanceof RealmSeedTransaction;
    }
}
