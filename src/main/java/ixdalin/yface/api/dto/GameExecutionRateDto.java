/*
 * Holds only the raw integer code of the given game.
 */
package ixdalin.yface.api.dto;

import ixdalin.yface.util.Game;

public class GameExecutionRateDto {

    public int gameCode;

    public GameExecutionRateDto(Game game) {
        this.gameCode = game.getRawValue();
    }

}
