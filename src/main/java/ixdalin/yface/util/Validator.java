/*
 * Checks user input with static predicates. Each one returns false for null or empty text, then
 * applies a length limit or pattern. Lengths are counted in Java chars.
 */
package ixdalin.yface.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Validator
 * 사용자로부터 입력받는 값에 대한 validation.
 */
public class Validator
{
    public static boolean isValidName(String name)
    {
        return !TextUtils.isEmpty(name) && name.length() <= 10;
    }

    public static boolean isValidDiagnosis(String diagnosis)
    {
        return !TextUtils.isEmpty(diagnosis) && diagnosis.length() <= 50;
    }

    public static boolean isValidId(String id)
    {
        return !TextUtils.isEmpty(id) && id.length() <= 15;
    }

    public static boolean isValidPassword(String password)
    {
        // Accepts 4 to 20 characters, both limits included.
        return !TextUtils.isEmpty(password) && password.length() >= 4 && password.length() <= 20;
    }

    public static boolean isValidNickname(String nickname)
    {
        return !TextUtils.isEmpty(nickname) && nickname.length() <= 10;
    }

    /**
     * A leading 0 followed by 8 to 10 digits, so the whole string is 9 to 11 digits long. For
     * example, "01012345678" matches and "1012345678" does not.
     */
    private static final String PHONE_REG_EXP = "^[0]{1}\\d{8,10}$";
    public static boolean isValidPhone(String phone)
    {
        // Compiles the pattern again on every call.
        return !TextUtils.isEmpty(phone) && Pattern.compile(PHONE_REG_EXP).matcher(phone).matches();
    }

    public static boolean isValidEmail(String email)
    {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Exactly four digits, such as "0420". Letters and other lengths fail.
     */
    private static final String PARENT_PASSWORD_REG_EXP = "^\\d{4}$";

    public static boolean isValidParentPassword(String password)
    {
        return !TextUtils.isEmpty(password) && Pattern.compile(PARENT_PASSWORD_REG_EXP).matcher(password).matches();
    }
}
