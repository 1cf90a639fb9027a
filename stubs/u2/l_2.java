// Stand-in for the Google Mobile Ads full-screen content callback: no network; see README.
package u2;

/**
 * Told what happens to a full-screen ad once it is shown. Every method does nothing unless
 * overridden.
 */
public abstract class l_2 {

    /** The ad was dismissed. */
    public void b() {
    }

    /** The ad failed to show. */
    public void c(b_2 adError) {
    }

    /** The ad was shown. */
    public void e() {
    }
}
