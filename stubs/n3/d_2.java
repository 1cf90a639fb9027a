// Stand-in for the Google Mobile Ads rewarded ad load callback: no network; see README.
package n3;

import u2.m_2;

/**
 * Told how a rewarded ad load ended. Both methods do nothing unless overridden.
 */
public abstract class d_2 {

    public void onAdLoaded(c_2 ad) {
    }

    public void onAdFailedToLoad(m_2 loadAdError) {
    }
}
