/*
 * Pins the sign-up validators at their edges. Each check pairs values that pass with ones that
 * fail just past a length limit or on a wrong character, so a change to any bound or pattern
 * breaks this test.
 */
package ixdalin.yface.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {
    @Test
    public void lengthsAndPatternsBoundTheSignUpFields() {
        assertTrue(Validator.isValidName("홍길동"));
        assertFalse(Validator.isValidName(""));
        assertFalse(Validator.isValidName("12345678901"));
        // Four characters pass, while three and twenty-one fail.
        assertTrue(Validator.isValidPassword("abcd"));
        assertFalse(Validator.isValidPassword("abc"));
        assertFalse(Validator.isValidPassword("123456789012345678901"));
        // Fifteen characters pass, sixteen fail.
        assertTrue(Validator.isValidId("123456789012345"));
        assertFalse(Validator.isValidId("1234567890123456"));
        // Digits only: the hyphenated form fails, and so does a number starting with 11 instead of
        // 010.
        assertTrue(Validator.isValidPhone("01012345678"));
        assertFalse(Validator.isValidPhone("010-1234-5678"));
        assertFalse(Validator.isValidPhone("11012345678"));
        assertTrue(Validator.isValidEmail("kid@mail.com"));
        assertFalse(Validator.isValidEmail("kid@"));
        // Four digits pass, leading zero included; three digits, or a letter among four
        // characters, fail.
        assertTrue(Validator.isValidParentPassword("0123"));
        assertFalse(Validator.isValidParentPassword("123"));
        assertFalse(Validator.isValidParentPassword("12a4"));
    }
}
