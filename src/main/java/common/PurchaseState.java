/*
 * Two static flags shared by the whole process; both start false.
 */
package common;

/**
 * Whether a name's audio is playing: isPlaying on the description page, audioPlaying on the
 * counter.
 */
public class PurchaseState {
    public static boolean isPlaying;
    public static boolean audioPlaying;
}
