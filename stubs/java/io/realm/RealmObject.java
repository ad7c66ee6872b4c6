// Stand-in for the Realm database library (io.realm), written for this app: the base class of the stored models.
package io.realm;

/**
 * Empty here, unlike Realm's class, which has isValid and deleteFromRealm.
 */
public abstract class RealmObject {
}
