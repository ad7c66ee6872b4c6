/*
 * One result slot: a drawable id, 0 while empty, and whether the slot is shown.
 */
package ixdalin.yface.game.tre;

class Treasure {
    int resourceId;
    boolean isVisible;

    Treasure(int resourceId, boolean isVisible) {
        this.resourceId = resourceId;
        this.isVisible = isVisible;
    }
}
