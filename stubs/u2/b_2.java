// Stand-in for the Google Mobile Ads ad error: no network; see README.
package u2;

/**
 * An error reported to a full-screen content callback. The stand-in never fails a first show, so
 * only a second show of the same ad produces one.
 */
public class b_2 {

    private final String message;

    public b_2(String message) {
        this.message = message;
    }

    /** The error message. */
    public String c() {
        return message;
    }
}
