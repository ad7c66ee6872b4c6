/*
 * Declares two no-argument callbacks named correct and incorrect.
 */
package ixdalin.yface.game.card;

public interface CardListener {
    void correct();
    void incorrect();
}
