/*
 * Holds a product index and whether the user has purchased it.
 */
package ixdalin.yface.database.model;

public class StoreProduct {

    public int idx;
    public boolean isUserPurchased;

}
