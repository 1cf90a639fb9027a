/*
 * Static fields shared by the whole process: active starts false, shouldShowSplash true, until
 * code changes them.
 */
package appstate;

/**
 * active: the launch splash is showing. shouldShowSplash: a widget or notification launch still
 * goes through SplashActivityNormal before the description.
 */
public class SplashFlags {
    public static boolean active;
    public static boolean shouldShowSplash = true;
}
