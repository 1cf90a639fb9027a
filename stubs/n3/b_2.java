// Stand-in for the Google Mobile Ads reward item: no network; see README.
package n3;

/**
 * The reward a rewarded ad grants. The app reads nothing from it.
 */
public final class b_2 {

    b_2() {
    }
}
