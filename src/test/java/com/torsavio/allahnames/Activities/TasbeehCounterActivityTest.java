/*
 * Drives the tasbeeh counter screen reached from the description page of the name at index 5. The
 * tests cover counting with wrap-around, reset through a confirmation dialog, the three-way volume
 * mode with its icon and stored value, and playing the name's audio. Before each test the
 * TasbeehPrefs statics are cleared and the page is reopened, because the mode lives in those
 * statics and would otherwise carry over between tests. openCounter clicks the page's counter row
 * and follows to the screen it starts.
 */
package com.torsavio.allahnames.Activities;

import static com.torsavio.allahnames.Activities.DescriptionActivityTest.openName;
import static com.torsavio.allahnames.Activities.DescriptionActivityTest.openNames;
import static com.torsavio.allahnames.Activities.DescriptionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Vibrator;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AudioPlayerService;
import com.torsavio.allahnames.Utils.TasbeehPrefs;
import com.torsavio.allahnames.Utils.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TasbeehCounterActivityTest {

    DescriptionActivity page;

    /** The counter's preferences live in statics; start each test as a fresh process would. */
    @Before
    public void openCounterPage() {
        forgetTasbeehPrefs();
        page = openName(openNames(), 5);
    }

    /**
     * Nulls the private static singleton by reflection and puts volumeMode back to 1, the sound
     * mode, whose unmute icon the volume test expects first.
     */
    static void forgetTasbeehPrefs() {
        ReflectionHelpers.setStaticField(TasbeehPrefs.class, "instance", null);
        TasbeehPrefs.volumeMode = 1;
    }

    TasbeehCounterActivity openCounter() {
        page.findViewById(R.id.rlCounter).performClick();
        return (TasbeehCounterActivity) TestHost.follow();
    }

    static int volumeIcon(TasbeehCounterActivity counter) {
        // Compares the resource id the background drawable was created from, as Robolectric's
        // shadow records it, rather than comparing drawables.
        return shadowOf(counter.findViewById(R.id.imgvolumn).getBackground()).getCreatedFromResId();
    }

    @Test
    public void thirtyFourTapsShowOneAndResetShowsZero() {
        TasbeehCounterActivity counter = openCounter();
        // Index 5 is the sixth name, hence the number 6 in the label.
        assertEquals("6. Al-Mu'min", text(counter, R.id.lblAllahNameEnglish));
        for (int i = 0; i < 33; i++) counter.findViewById(R.id.rlTasbeeh).performClick();
        assertEquals("33", text(counter, R.id.lblGreenCount));
        // The 34th tap shows 1, so the count wraps after 33: 33 taps give "33", and one more gives
        // "1" rather than "34".
        counter.findViewById(R.id.rlTasbeeh).performClick();
        assertEquals("1", text(counter, R.id.lblGreenCount));

        counter.findViewById(R.id.btnReset).performClick();
        // Reset only takes effect through the dialog's positive button; idling then lets the label
        // update to zero.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle(1);
        assertEquals("0", text(counter, R.id.lblGreenCount));
    }

    /** Sound -> vibrate -> silent -> sound; a tap vibrates except when silent; a new launch keeps the mode. */
    @Test
    public void theVolumeModeCyclesAndPersists() {
        TasbeehCounterActivity counter = openCounter();
        Vibrator vibrator = (Vibrator) counter.getSystemService(Context.VIBRATOR_SERVICE);
        // Expected icon and stored mode after each of four clicks, starting from mode 1: 1 to 2
        // (vibrate), 2 to 3 (mute), 3 to 1 (unmute), 1 to 2 again. The mode is stored as a string
        // under the volumemode key.
        int[] icons = {R.drawable.icon_vibrate, R.drawable.icon_mute, R.drawable.icon_unmute, R.drawable.icon_vibrate};
        String[] modes = {"2", "3", "1", "2"};
        assertEquals(R.drawable.icon_unmute, volumeIcon(counter));
        for (int i = 0; i < icons.length; i++) {
            counter.findViewById(R.id.rlVolumn).performClick();
            assertEquals(icons[i], volumeIcon(counter));
            assertEquals(modes[i], counter.getSharedPreferences("IslamicProTasbeeh", Context.MODE_PRIVATE).getString("volumemode", ""));
            // At i == 1 the mode is 3, silent, so a tap must not vibrate.
            if (i == 1) {
                counter.findViewById(R.id.rlTasbeeh).performClick();
                assertFalse(shadowOf(vibrator).isVibrating());
            }
        }
        // After the loop the mode is 2, vibrate, so this tap must vibrate.
        counter.findViewById(R.id.rlTasbeeh).performClick();
        assertTrue(shadowOf(vibrator).isVibrating());

        // Clearing the statics acts like a new process, so the icon must come from the stored mode
        // 2 and not from the default 1.
        forgetTasbeehPrefs();
        assertEquals(R.drawable.icon_vibrate, volumeIcon(openCounter()));
    }

    @Test
    public void playPlaysTheNameAndBackReturns() {
        TasbeehCounterActivity counter = openCounter();
        counter.findViewById(R.id.rlPlayAudio).performClick();
        assertTrue(AudioPlayerService.mediaPlayer.isPlaying());
        // Index 5 matches the name the page was opened on.
        assertEquals(5, AudioPlayerService.currentIndex);
        assertEquals(R.drawable.icon_pauseblack, DescriptionActivityTest.imageRes(counter, R.id.imgPlayAudio));

        // imageViewee is the back control; idling lets its finish run before the check.
        counter.findViewById(R.id.imageViewee).performClick();
        TestHost.idle(10);
        assertTrue(counter.isFinishing());
    }
}
