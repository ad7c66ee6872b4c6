/*
 * Realm-stored record of a game file: an index, the game kept as its raw integer, and a filename.
 * idx and filename are private with no setters, so in this code only Builder assigns them; Builder
 * sets the game through setGame.
 */
package ixdalin.yface.database.model;

import io.realm.RealmObject;

import ixdalin.yface.util.Game;

public class GameResource extends RealmObject {

    private int idx;
    private int game;
    private String filename;

    public int getIdx() {
        return idx;
    }

    /**
     * Converts the stored integer back through Game.fromRawValue on every read.
     */
    public Game getGame() {
        return Game.fromRawValue(game);
    }

    public void setGame(Game game) {
        this.game = game.getRawValue();
    }

    public String getFilename() {
        return filename;
    }

    public static class Builder {

        private int idx;
        private Game game;
        private String filename;

        public Builder(int idx, Game game, String filename) {
            this.idx = idx;
            this.game = game;
            this.filename = filename;
        }

        public GameResource build() {
            GameResource gameResource = new GameResource();
            gameResource.idx = idx;
            gameResource.setGame(game);
            gameResource.filename = filename;
            return gameResource;
        }

    }
}
