/*
 * Serializable base for level options; it declares no fields.
 */
package ixdalin.yface.game.util;

import java.io.Serializable;

/**
 * game level information.
 */
public abstract class GameOption implements Serializable {
    private static final long serialVersionUID = -2950375006467125516L;
}
