// Stand-in for the Realm database library (io.realm), written for this app: an equality filter over one class.
package io.realm;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * Keeps the objects whose field of that name (private fields included) equals the value.
     */
    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        // Repeating a field replaces its condition, where Realm ANDs both; unknown names go
        // unchecked, where Realm throws.
        conditions.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm.select(clazz, conditions));
    }

    /**
     * The first match in insertion order, or null when nothing matches.
     */
    public E findFirst() {
        List<E> selected = realm.select(clazz, conditions);
        return selected.isEmpty() ? null : selected.get(0);
    }
}
