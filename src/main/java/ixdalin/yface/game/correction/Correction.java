/*
 * Marks one answer slot as unanswered, answered correctly, or answered incorrectly.
 */
package ixdalin.yface.game.correction;

public enum Correction {
    NONE, CORRECT, INCORRECT
}
