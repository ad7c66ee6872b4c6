/*
 * Checks the two word dividers used by the Eye game: divide() fills originList with one map of
 * Word parts per Korean syllable or English letter, and combination() rebuilds the string from
 * such a list. wrongList holds the same parts with changed characters, so its combination differs
 * from the word.
 */
package ixdalin.yface.game.eye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DividerTest {
    @Test
    public void koreanSyllablesSplitAndRecombine() {
        // The two syllables give two maps in originList.
        KoreanDivider divider = new KoreanDivider("한글").divide();
        assertEquals(2, divider.originList.size());
        assertEquals(18, divider.originList.get(0).get(KoreanDivider.KEY_CHO).character); // ㅎ
        assertEquals(4, divider.originList.get(0).get(KoreanDivider.KEY_JON).character);  // ㄴ
        // The parts rebuild the word exactly, while the changed copy gives a different string.
        assertEquals("한글", KoreanDivider.combination(divider.originList));
        assertNotEquals("한글", KoreanDivider.combination(divider.wrongList));
    }

    @Test
    public void englishLettersAreFiledAsConsonantOrVowelWithADifferentWrongLetter() {
        EnglishDivider divider = new EnglishDivider("face").divide();
        assertEquals("face", EnglishDivider.combination(divider.originList));
        Map<String, Word> a = divider.originList.get(1);
        assertEquals('a', a.get(EnglishDivider.KEY_MO).character);
        for (int i = 0; i < 4; i++) {
            // Each English letter's map is assumed to hold a single key, consonant or vowel, so
            // the first key is the one it was filed under.
            String key = divider.originList.get(i).keySet().iterator().next();
            // At every position, the wrong letter under the same key differs from the right one.
            assertNotEquals(divider.originList.get(i).get(key).character, divider.wrongList.get(i).get(key).character);
        }
    }
}
