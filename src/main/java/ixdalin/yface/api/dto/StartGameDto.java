/*
 * Holds a game's raw integer code and a level number, stored unchanged.
 */
package ixdalin.yface.api.dto;

import ixdalin.yface.util.Game;

public class StartGameDto {

    public int gameCode;
    public int gameLevel;

    public StartGameDto(Game game, int gameLevel) {
        this.gameCode = game.getRawValue();
        this.gameLevel = gameLevel;
    }

}
