/*
 * Wraps android.util.Log with one family of overloads per level: error, warning, debug, verbose
 * and info. Each family has the same shape. Overloads taking a Class derive the tag from the
 * class's simple name and pass it to the String-tag overloads. Overloads taking only a Throwable
 * pass an empty message. Only the String-tag overloads call Log directly, so a change there covers
 * every form of that level.
 */
package ixdalin.yface.util;

import android.util.Log;

/**
 * Log utility.
 * Keep track of log calls.
 * 로그 찍는 함수들을 위하여 사용되는 클래스.
 */
public class YFaceLog
{
    /**
     * The base error call. All other e overloads end up at this method or the three-argument one
     * below.
     */
    public static void e(String tag, String message)
    {
        Log.e(tag, message);
    }

    /**
     * Logs the throwable with an empty message, so the log line shows only the tag and the stack
     * trace.
     */
    public static void e(String tag, Throwable e)
    {
        e(tag, "", e);
    }

    public static void e(String tag, String message, Throwable e)
    {
        Log.e(tag, message, e);
    }

    /**
     * The simple name drops the package, so two classes with the same name in different packages
     * log under the same tag.
     */
    public static <T> void e(Class<T> c, String message)
    {
        String tag = c.getSimpleName();
        e(tag, message);
    }

    public static <T> void e(Class<T> c, Throwable e)
    {
        e(c, "", e);
    }

    public static <T> void e(Class<T> c, String message, Throwable e)
    {
        String tag = c.getSimpleName();
        e(tag, message, e);
    }

    public static void w(String tag, String message)
    {
        Log.w(tag, message);
    }

    public static void w(String tag, Throwable e)
    {
        w(tag, "", e);
    }

    public static void w(String tag, String message, Throwable e)
    {
        Log.w(tag, message, e);
    }

    public static <T> void w(Class<T> c, String message)
    {
        String tag = c.getSimpleName();
        w(tag, message);
    }

    public static <T> void w(Class<T> c, Throwable e)
    {
        w(c, "", e);
    }

    public static <T> void w(Class<T> c, String message, Throwable e)
    {
        String tag = c.getSimpleName();
        w(tag, message, e);
    }

    public static void d(String tag, String message)
    {
        Log.d(tag, message);
    }

    public static void d(String tag, Throwable e)
    {
        d(tag, "", e);
    }

    public static void d(String tag, String message, Throwable e)
    {
        Log.d(tag, message, e);
    }

    public static <T> void d(Class<T> c, String message)
    {
        String tag = c.getSimpleName();
        d(tag, message);
    }

    public static <T> void d(Class<T> c, Throwable e)
    {
        d(c, "", e);
    }

    public static <T> void d(Class<T> c, String message, Throwable e)
    {
        String tag = c.getSimpleName();
        d(tag, message, e);
    }

    /**
     * The only overload with a built-in tag. Every message sent through it shares the single tag
     * "appdebug".
     */
    public static void d(String message)
    {
        d("appdebug", message);
    }

    /**
     * Verbose output, mirroring the error family.
     */
    public static void v(String tag, String message)
    {
        Log.v(tag, message);
    }

    public static void v(String tag, Throwable e)
    {
        v(tag, "", e);
    }

    public static void v(String tag, String message, Throwable e)
    {
        Log.v(tag, message, e);
    }

    public static <T> void v(Class<T> c, String message)
    {
        String tag = c.getSimpleName();
        v(tag, message);
    }

    public static <T> void v(Class<T> c, Throwable e)
    {
        v(c, "", e);
    }

    public static <T> void v(Class<T> c, String message, Throwable e)
    {
        String tag = c.getSimpleName();
        v(tag, message, e);
    }

    /**
     * Info output, mirroring the error family.
     */
    public static void i(String tag, String message)
    {
        Log.i(tag, message);
    }

    public static void i(String tag, Throwable e)
    {
        i(tag, "", e);
    }

    public static void i(String tag, String message, Throwable e)
    {
        Log.i(tag, message, e);
    }

    public static <T> void i(Class<T> c, String message)
    {
        String tag = c.getSimpleName();
        i(tag, message);
    }

    public static <T> void i(Class<T> c, Throwable e)
    {
        i(c, "", e);
    }

    /**
     * The class name becomes the tag, and the call passes through to the three-argument String-tag
     * form.
     */
    public static <T> void i(Class<T> c, String message, Throwable e)
    {
        String tag = c.getSimpleName();
        i(tag, message, e);
    }
}
