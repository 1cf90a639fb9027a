// Stand-in for the Google Mobile Ads ad request: no network; see README.
package u2;

/**
 * An ad request. It carries nothing, since the stand-in asks no server.
 */
public final class g_2 {

    private g_2() {
    }

    /** Builder of an ad request. */
    public static final class a_2 {

        /** Builds the request. */
        public g_2 k() {
            return new g_2();
        }
    }
}
