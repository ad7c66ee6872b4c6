// A stand-in for the app's server, for tests and the start command: the game files it hands out, each a plain placeholder.
package ixdalin.yface.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import ixdalin.yface.database.model.GameResource;
import ixdalin.yface.game.face.Face;
import ixdalin.yface.util.Game;

/**
 * Every file the games open, by game folder. FRIEND and TALK files carry the idx the app's own
 * seed gives them (the app lists missing files by idx); the names of the other games' files
 * follow the patterns their activities build.
 */
final class GameFileCatalogue {

    private static final int[] LOOK_MALE_NUMBERS = {3, 4, 5, 6, 7, 8, 9, 12, 14, 18, 21, 25};
    private static final int[] LOOK_FEMALE_NUMBERS = {1, 3, 9, 10, 13, 17, 18, 22, 23, 24};
    private static final int LOOK_MAX_IDENTITY_LEVEL = 3;
    private static final int CARD_MAX_BLUR_LEVEL = 5;

    private final Map<String, GameFile> files = new LinkedHashMap<>();
    private final Map<Integer, GameFile> filesByIdx = new HashMap<>();
    private final Date updatedDate;

    private GameFileCatalogue() {
        // Whole seconds: the app sends the time back as seconds.
        updatedDate = new Date(System.currentTimeMillis() / 1000 * 1000);
    }

    static GameFileCatalogue build() {
        GameFileCatalogue catalogue = new GameFileCatalogue();
        catalogue.addSeededFiles();
        catalogue.addCardFiles();
        catalogue.addEyeFiles();
        catalogue.addEyeFightFiles();
        catalogue.addFaceFiles();
        catalogue.addLookFiles();
        catalogue.addMatchFiles();
        catalogue.addModelFiles();
        catalogue.addOrderFiles();
        catalogue.addThiefFiles();
        catalogue.addTreFiles();
        return catalogue;
    }

    List<GameFile> getFiles() {
        return new ArrayList<>(files.values());
    }

    /** Null when no file has that idx. */
    GameFile getFile(int idx) {
        return filesByIdx.get(idx);
    }

    Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * A zip whose entries are games/game_<raw value>/<file name>, the layout the app unzips into
     * its storage.
     */
    byte[] zip(List<GameFile> selected) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (GameFile file : selected) {
                zip.putNextEntry(new ZipEntry(file.getEntryName()));
                zip.write(PlaceholderFiles.forName(file.name));
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private void add(Integer idx, Game game, String name) {
        GameFile file = new GameFile(idx, game, name);
        files.put(file.getEntryName(), file);
        if (idx != null)
            filesByIdx.put(idx, file);
    }

    private void add(Game game, String name) {
        add(null, game, name);
    }

    /** The rows the app seeds into its own store on first start. */
    private void addSeededFiles() {
        for (GameResource resource : AppSeed.rows("server-catalogue", GameResource.class)) {
            add(resource.getIdx(), resource.getGame(), resource.getFilename());
        }
    }

    /** a03_<m|g>NN.png sharp, a03_<m|g>NN_BB.png blurred at level BB. */
    private void addCardFiles() {
        for (String gender : new String[] {"m", "g"}) {
            for (int n = 1; n <= 9; n++) {
                add(Game.CARD, String.format("a03_%s%02d.png", gender, n));
                for (int blur = 1; blur <= CARD_MAX_BLUR_LEVEL; blur++) {
                    add(Game.CARD, String.format("a03_%s%02d_%02d.png", gender, n, blur));
                }
            }
        }
    }

    /** eye_talk_<m|w>0<face>_<direction>.png, directions 0..7. */
    private void addEyeFiles() {
        for (String gender : new String[] {"m", "w"}) {
            for (int face = 1; face <= 5; face++) {
                for (int direction = 0; direction < 8; direction++) {
                    add(Game.EYE, "eye_talk_" + gender + "0" + face + "_" + direction + ".png");
                }
            }
        }
    }

    /** m05_<m|fm><n>_<type>.png: 1 original, 2 both eyes, 3 and 4 one eye. */
    private void addEyeFightFiles() {
        for (String gender : new String[] {"m", "fm"}) {
            for (int n = 1; n <= 5; n++) {
                for (int type = 1; type <= 4; type++) {
                    add(Game.EYE_FIGHT, "m05_" + gender + n + "_" + type + ".png");
                }
            }
        }
    }

    /** Problems face_[eng_]<emotion>_<1..10>.png, choices f_<emotion value>_<1..10>.png. */
    private void addFaceFiles() {
        for (Face.Emotion emotion : Face.Emotion.values()) {
            String name = emotion.toString().toLowerCase();
            for (int n = 1; n <= 10; n++) {
                add(Game.FACE, "face_" + name + "_" + n + ".png");
                add(Game.FACE, "face_eng_" + name + "_" + n + ".png");
                add(Game.FACE, "f_" + emotion.getValue() + "_" + n + ".png");
            }
        }
    }

    /** Examples m<NN>.png / fm<n>.png, choices <m|fm><n>_<identity level>.png. */
    private void addLookFiles() {
        for (int n : LOOK_MALE_NUMBERS) {
            add(Game.LOOK, String.format("m%02d.png", n));
            for (int level = 0; level <= LOOK_MAX_IDENTITY_LEVEL; level++) {
                add(Game.LOOK, "m" + n + "_" + level + ".png");
            }
        }
        for (int n : LOOK_FEMALE_NUMBERS) {
            add(Game.LOOK, "fm" + n + ".png");
            for (int level = 0; level <= LOOK_MAX_IDENTITY_LEVEL; level++) {
                add(Game.LOOK, "fm" + n + "_" + level + ".png");
            }
        }
    }

    /** m06_<NN>_o.png targets and m06_<NN>.png choices, 01..25 male, 26..50 female. */
    private void addMatchFiles() {
        for (int n = 1; n <= 50; n++) {
            add(Game.MATCH, String.format("m06_%02d_o.png", n));
            add(Game.MATCH, String.format("m06_%02d.png", n));
        }
    }

    /** model_<n>_1.png problems and model_<n>_2.png choices. */
    private void addModelFiles() {
        for (int n = 1; n <= 60; n++) {
            add(Game.MODEL, "model_" + n + "_1.png");
            add(Game.MODEL, "model_" + n + "_2.png");
        }
    }

    /** order_<count>cut_<set>_<order>.png for 3, 4 and 5 pictures, sets 1..20. */
    private void addOrderFiles() {
        for (int count = 3; count <= 5; count++) {
            for (int set = 1; set <= 20; set++) {
                for (int order = 1; order <= count; order++) {
                    add(Game.ORDER, "order_" + count + "cut_" + set + "_" + order + ".png");
                }
            }
        }
    }

    /**
     * a04_<m|fm><NN>.png, and per unpadded number and move level the _e_, _l_, _el_m, _e_m and
     * _l_m variants (the Friend game's names, in the Thief game's own folder).
     */
    private void addThiefFiles() {
        for (String gender : new String[] {"m", "fm"}) {
            for (int n = 1; n <= 25; n++) {
                add(Game.THIEF, String.format("a04_%s%02d.png", gender, n));
                for (int move = 1; move <= 2; move++) {
                    String prefix = "a04_" + gender + n;
                    add(Game.THIEF, prefix + "_e_" + move + ".png");
                    add(Game.THIEF, prefix + "_l_" + move + ".png");
                    add(Game.THIEF, prefix + "_el_m" + move + ".png");
                    add(Game.THIEF, prefix + "_e_m" + move + ".png");
                    add(Game.THIEF, prefix + "_l_m" + move + ".png");
                }
            }
        }
    }

    /** a01_pic<NN>.png, 01..10. */
    private void addTreFiles() {
        for (int n = 1; n <= 10; n++) {
            add(Game.TRE, String.format("a01_pic%02d.png", n));
        }
    }

    static final class GameFile {

        /** Null for files the app's seed does not list. */
        final Integer idx;
        final Game game;
        final String name;

        GameFile(Integer idx, Game game, String name) {
            this.idx = idx;
            this.game = game;
            this.name = name;
        }

        String getEntryName() {
            return "games/game_" + game.getRawValue() + "/" + name;
        }
    }
}
