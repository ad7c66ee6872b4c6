/*
 * Packs a results string together with a game's raw integer code.
 */
package ixdalin.yface.api.dto;

import ixdalin.yface.util.Game;

public class EndGameDto {

    public String   results;
    public int      gameCode;

    public EndGameDto(String results, Game game) {
        this.results = results;
        // Throws NullPointerException when game is null.
        this.gameCode = game.getRawValue();
    }

}
