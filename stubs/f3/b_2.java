// Stand-in for the Google Mobile Ads interstitial load callback: no network; see README.
package f3;

import u2.m_2;

/**
 * Told how an interstitial load ended. Both methods do nothing unless overridden.
 */
public abstract class b_2 {

    public void onAdLoaded(a_2 ad) {
    }

    public void onAdFailedToLoad(m_2 loadAdError) {
    }
}
