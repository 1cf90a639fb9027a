// Stand-in for the User Messaging Platform consent information: no network; see README.
package consent;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Consent information. Consent counts as obtained, so ads can always be requested, and an update
 * always succeeds.
 */
public class ConsentInfo {

    ConsentInfo() {
    }

    /** Answers the success listener on the main looper; the failure listener is never called. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParams params,
                                         final UpdateSuccessListener onSuccess,
                                         UpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                onSuccess.onUpdated();
            }
        });
    }

    public boolean canRequestAds() {
        return true;
    }

    /** Told that the consent information was updated. */
    public interface UpdateSuccessListener {
        void onUpdated();
    }

    /** Told that the consent information update failed. */
    public interface UpdateFailureListener {
        void onFailed(ConsentFormError error);
    }
}
