/*
 * Splits a word into letters, each tagged as a consonant (KEY_JA) or a vowel (KEY_MO), and pairs
 * each letter with a randomly chosen different letter of the same kind. divide fills originList
 * with one single-entry map per character, then generateWrongSet builds wrongList at the same
 * positions. combination turns such a list back into a string. Any character that is not one of
 * the five lowercase vowels, including uppercase letters, digits or spaces, is treated as a
 * consonant.
 */
package ixdalin.yface.game.eye;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EnglishDivider {
    public static final String KEY_JA = "a_ja";
    public static final String KEY_MO = "b_mo";

    /**
     * Only lowercase letters are listed; getCharArray returns one of these arrays to pick
     * alternatives from.
     */
    private static final char[] JA = {
            'b', 'c', 'd', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'p', 'q', 'r', 's', 't', 'v', 'w', 'x', 'z'
    };
    private static final char[] MO = {
            'a', 'e', 'i', 'o', 'u',
    };

    public String word;
    public List<Map<String, Word>> originList, wrongList;

    public EnglishDivider(String target) {
        this.word = target;
        this.originList = new ArrayList<>();
        this.wrongList = new ArrayList<>();
    }

    /**
     * Resets the instance for reuse and returns it for chaining.
     */
    public EnglishDivider reset(String target) {
        // New lists are created instead of clearing the old ones, so lists handed out earlier keep
        // their contents. divide must be called again after reset.
        this.word = target;
        this.originList = new ArrayList<>();
        this.wrongList = new ArrayList<>();
        return this;
    }

    public EnglishDivider divide() {
        // divide appends, so calling it twice without reset doubles both lists.
        for (char c : word.toCharArray()) {
            Map<String, Word> currentMap = new HashMap<>();
            boolean isMo = false;
            // The loop stops on a match so isMo stays true; e.g. 'o' matches the fourth vowel,
            // while 's' leaves isMo false after the last compare.
            for (char mo : MO) {
                isMo = c == mo;
                if (isMo)
                    break;
            }

            if (isMo)
                currentMap.put(KEY_MO, new Word(c));
            else
                currentMap.put(KEY_JA, new Word(c));
            this.originList.add(currentMap);
        }
        generateWrongSet();
        return this;
    }

    private void generateWrongSet() {
        Random random = new Random();
        for (Map<String, Word> origin : originList) {
            Map<String, Word> currentMap = new HashMap<>();
            for (String key : origin.keySet()) {
                int originCharacter = origin.get(key).character;



                // Redraws until the pick differs from the original; for 's' among 20 consonants
                // each draw succeeds 19 times in 20. A character not in the array matches no
                // entry, so the first draw is kept.
                int rand = random.nextInt(getCharArray(key).length);
                while (originCharacter == getCharArray(key)[rand]) {
                    rand = random.nextInt(getCharArray(key).length);
                }
                currentMap.put(key, new Word(getCharArray(key)[rand]));
                Log.d("divide", "origin : " + (char) originCharacter + "wrong : " + (char) getCharArray(key)[rand]);
            }
            this.wrongList.add(currentMap);
        }
    }

    /**
     * Concatenates each map's letters in list order. The maps here hold one key, so each adds one
     * character; empty maps, as added by showFace, add nothing.
     */
    public static String combination(List<Map<String, Word>> wordList) {
        String result = "";

        for (Map<String, Word> wordMap : wordList) {
            for (String key : wordMap.keySet())
                result += (char) wordMap.get(key).character;
        }

        return result;
    }

    private char[] getCharArray(String key) {
        if (key.equals(KEY_JA))
            return JA;
        else
            return MO;
    }

    /**
     * Index 0 maps to KEY_JA; every other value, negatives included, maps to KEY_MO.
     */
    public static String getKey(int index) {
        if (index == 0)
            return KEY_JA;
        else
            return KEY_MO;
    }
}
