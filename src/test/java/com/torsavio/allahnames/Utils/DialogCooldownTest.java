/*
 * Checks DialogCooldown against Robolectric's application: it is unlocked at first, locked right
 * after lockDialog, and unlocked again once the stored lock time is moved back past an hour.
 */
package com.torsavio.allahnames.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DialogCooldownTest {

    @Test
    public void lockedWithinTheHourAfterLockDialog() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(DialogCooldown.isDialogLocked(context));
        DialogCooldown.lockDialog(context);
        assertTrue(DialogCooldown.isDialogLocked(context));
        // Locked 61 minutes ago: unlocked again.
        context.getSharedPreferences("allah_names_dialog_prefs", Context.MODE_PRIVATE).edit()
                .putLong("dialog_lock_timestamp", System.currentTimeMillis() - 61 * 60 * 1000L).apply();
        // The back-dated value goes into the same preference file and key that DialogCooldown
        // reads, so the hour is measured from that stored time.
        assertFalse(DialogCooldown.isDialogLocked(context));
    }
}
