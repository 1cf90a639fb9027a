/*
 * Covers playback on the names screen through the shared AudioPlayerService player and index, the
 * media notification's actions, and RecentService. Setup walks splash, home and "99 Names" with
 * the upgrade dialog locked so play acts at once. It then pauses the choreographer so audio moves
 * on only as a test lets time pass. tap clicks and lets one 50 ms frame run. assertPlaying checks
 * the player, the current index and which of the first two grid cells shows the sound icon. The
 * notification test fires the pending intents of the single media notification, and the last test
 * finds RecentService among the services the app started during launch.
 */
package com.torsavio.allahnames.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AudioPlayerService;
import com.torsavio.allahnames.Utils.DialogCooldown;
import com.torsavio.allahnames.Utils.RecentService;
import com.torsavio.allahnames.Utils.TestHost;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

/** Audio on the names screen, its media notification and RecentService. */
@RunWith(RobolectricTestRunner.class)
public class NameListAudioTest {

    /**
     * The host application, used to reach the notification manager and the services it recorded as
     * started.
     */
    private Application app;
    private NameListActivity names;

    @Before
    public void setUp() {
        app = TestHost.start();
        Locale.setDefault(Locale.US);
        // These NameListActivity fields are static, so they are cleared before the screen is
        // built; otherwise the screen would reuse adapters and play state left by an earlier run.
        NameListActivity.gridAdapter = null;
        NameListActivity.listAdapter = null;
        NameListActivity.currentPlayImage = null;
        NameListActivity.isPaused = false;
        // As after a watched rewarded ad: the upgrade dialog is locked for an hour, so the header
        // plays at once.
        DialogCooldown.lockDialog(app);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity home = TestHost.follow();
        home.findViewById(R.id.btn99NamesApp).performClick();
        names = (NameListActivity) TestHost.follow();
        // Lets the freshly opened screen settle at the normal pace before frames are paused.
        TestHost.idle(1);
        // Frames run only as the test lets time pass; by default an idle runs the pending frames
        // and moves the clock with them, here far past the end of a name's audio.
        ShadowChoreographer.setPaused(true);
    }

    private void tap(int id) {
        names.findViewById(id).performClick();
        frame();
    }

    /** Lets one frame pass (well within a name's one second of audio). */
    private static void frame() {
        // 50 ms is a twentieth of a name's one second of audio, so one frame never reaches the end
        // of a name and never triggers the move to the next one.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
    }

    /** The drawable resource the grid cell's play icon shows. */
    private int rowIcon(int row) {
        // Reads a laid-out child, so the row must be on screen; only rows 0 and 1 are used here.
        ImageView icon = NameListActivity.namesGrid.getChildAt(row).findViewById(R.id.imgViewPlayModule);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Name index plays and its cell is the one highlighted. */
    private void assertPlaying(int index) {
        assertTrue(AudioPlayerService.mediaPlayer.isPlaying());
        assertEquals(index, AudioPlayerService.currentIndex);
        assertEquals(R.drawable.icon_sound, rowIcon(index));
        // 1 - index picks the other of the first two cells: for index 0 it checks row 1, for index
        // 1 it checks row 0. It only works for those two indexes.
        assertEquals(R.drawable.play1, rowIcon(1 - index));
    }

    private Notification mediaNotification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, so the player must update its notification in
        // place rather than post a new one per name.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void playAllThenNextAndPreviousMoveTheIndexAndTheHighlight() {
        tap(R.id.imgViewPlay);
        assertPlaying(0);
        tap(R.id.imgViewForward);
        assertPlaying(1);
        tap(R.id.imgViewBackward);
        assertPlaying(0);
        // The name ends after its second: the next one plays.
        TestHost.idle(1);
        assertPlaying(1);
        // Play-all again pauses.
        tap(R.id.imgViewPlay);
        assertFalse(AudioPlayerService.mediaPlayer.isPlaying());
    }

    /** Previous at the first name plays the last; next at the last plays the first, skipping none. */
    @Test
    public void previousAndNextWrapAtTheEnds() {
        tap(R.id.imgViewPlay);
        int[] taps = {R.id.imgViewBackward, R.id.imgViewBackward, R.id.imgViewForward, R.id.imgViewForward};
        // Traced from index 0 over the 99 names numbered 0 to 98: back wraps to 98, back gives 97,
        // forward gives 98, and forward wraps to 0.
        int[] indexes = {98, 97, 98, 0};
        for (int i = 0; i < taps.length; i++) {
            tap(taps[i]);
            assertTrue(AudioPlayerService.mediaPlayer.isPlaying());
            assertEquals(indexes[i], AudioPlayerService.currentIndex);
        }
    }

    @Test
    public void aCellsOwnIconPlaysItsNameAndAutoScrollFollowsThePlayedName() {
        NameListActivity.namesGrid.getChildAt(1).findViewById(R.id.imgViewPlayModule).performClick();
        frame();
        assertPlaying(1);
        // Four forward taps from index 1 land on index 5.
        for (int step = 0; step < 4; step++) {
            tap(R.id.imgViewForward);
        }
        assertEquals(5, AudioPlayerService.currentIndex);
        // The grid scrolls one past the played name, so the row after it shows too.
        assertEquals(6, shadowOf(NameListActivity.namesGrid).getSmoothScrolledPosition());

        // Switching auto-scroll off leaves the last smooth-scroll target alone. After one more
        // forward the index becomes 6, but the scroll position stays at 6 from before instead of
        // moving to 7.
        tap(R.id.switchAutoscroll);
        assertFalse(((SwitchCompat) names.findViewById(R.id.switchAutoscroll)).isChecked());
        tap(R.id.imgViewForward);
        assertEquals(6, AudioPlayerService.currentIndex);
        assertEquals(6, shadowOf(NameListActivity.namesGrid).getSmoothScrolledPosition());
    }

    @Test
    public void notificationActionsStepAndToggleTheAudio() throws Exception {
        tap(R.id.imgViewPlay);
        Notification playing = mediaNotification();
        // Actions are ordered previous, play/pause and next at indexes 0, 1 and 2, which the sends
        // below rely on.
        assertEquals(3, playing.actions.length);

        // next
        playing.actions[2].actionIntent.send();
        // The pending intent is delivered through the main looper, so a frame must pass before the
        // player reflects it.
        frame();
        assertPlaying(1);
        // previous
        mediaNotification().actions[0].actionIntent.send();
        frame();
        assertPlaying(0);
        // play / pause
        mediaNotification().actions[1].actionIntent.send();
        frame();
        assertFalse(AudioPlayerService.mediaPlayer.isPlaying());
        mediaNotification().actions[1].actionIntent.send();
        frame();
        assertPlaying(0);
    }

    @Test
    public void removingTheTaskStopsTheAudioAndClearsTheNotification() {
        Intent started = shadowOf(app).getNextStartedService();
        // Skips the other services started during launch until it reaches the one aimed at
        // RecentService. The assert that follows fails if none was started.
        while (started != null && !RecentService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertTrue(started != null);
        // Builds the service from the recorded intent and runs it with flags 0 and start id 1.
        RecentService service = Robolectric.buildService(RecentService.class, started).create().startCommand(0, 1).get();

        tap(R.id.imgViewPlay);
        mediaNotification();
        // onTaskRemoved is called directly with an intent for the splash screen, since the task's
        // removal itself is not simulated.
        service.onTaskRemoved(new Intent(app, SplashActivity.class));
        assertFalse(AudioPlayerService.mediaPlayer.isPlaying());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
