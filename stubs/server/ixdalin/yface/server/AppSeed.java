// A stand-in for the app's server, for tests and the start command: the rows the app seeds into its own store, as the server's catalogues.
package ixdalin.yface.server;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.ArrayList;
import java.util.List;

import ixdalin.yface.database.seed.RealmSeedTransaction;

final class AppSeed {

    private AppSeed() {
    }

    /** Every row of the class the app seeds, read from the stand-in's own store of that name. */
    static <T> List<T> rows(String storeName, Class<T> rowClass) {
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder()
                .name(storeName)
                .initialData(new RealmSeedTransaction())
                .build());
        List<T> rows = new ArrayList<>(realm.where(rowClass).findAll());
        realm.close();
        return rows;
    }
}
