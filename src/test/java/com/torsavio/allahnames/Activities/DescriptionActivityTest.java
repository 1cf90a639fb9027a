/*
 * Walks the real launch path (splash, then home, then the names grid) and opens name pages,
 * checking what they show against the shipped database. It covers stepping with next and previous,
 * the back-with-ad path, audio playback, sharing as a PNG through a FileProvider, and text-size
 * bars stored in preferences. The static helpers are shared: openNames returns the names screen,
 * openName taps a cell and returns the page, and column reads one value straight from
 * tbl_allah_names.
 */
package com.torsavio.allahnames.Activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AdManager;
import com.torsavio.allahnames.Utils.AudioPlayerService;
import com.torsavio.allahnames.Utils.TestHost;

import java.io.File;
import java.io.FileInputStream;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DescriptionActivityTest {

    /** Launches the app from the splash and opens the names screen from home. */
    static NameListActivity openNames() {
        TestHost.start();
        // The names screen keeps its grid adapter in a static; drop the one a previous test made.
        NameListActivity.gridAdapter = null;
        // Each follow call yields the next screen in this chain: home, then the names screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity home = TestHost.follow();
        home.findViewById(R.id.btn99NamesApp).performClick();
        return (NameListActivity) TestHost.follow();
    }

    /** Taps the grid cell at this index on the names screen and opens the page it starts. */
    static DescriptionActivity openName(NameListActivity names, int index) {
        GridView grid = names.findViewById(R.id.gridAllahNames);
        // A null convertView makes the adapter build a fresh cell, carrying the click listener the
        // grid would use.
        grid.getAdapter().getView(index, null, grid).performClick();
        return (DescriptionActivity) TestHost.follow();
    }

    /**
     * Shortcuts used by the assertions: text reads a TextView's text, imageRes the drawable's
     * source resource, popup the latest PopupWindow.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int imageRes(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String column(String column, int id) {
        Context app = RuntimeEnvironment.getApplication();
        // Opens the app's database file read-only. The column is spliced into the SQL, so only the
        // fixed names these tests pass go there, while id is bound as an argument.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT " + column + " FROM tbl_allah_names WHERE id = ?", new String[]{String.valueOf(id)})) {
            // Takes the first row; an id with no row would leave the cursor empty and getString
            // would throw.
            c.moveToFirst();
            return c.getString(0);
        }
    }

    @Test
    public void openAtIndexFiveShowsTheSixthNameAndNextPreviousStep() {
        // Grid index i shows id i + 1, so index 5 is name 6; next goes to 7, then two taps on
        // previous land on 5.
        DescriptionActivity page = openName(openNames(), 5);
        assertEquals("6. " + column("englishNames", 6), text(page, R.id.lblName));
        assertEquals(column("englishMeaning", 6), text(page, R.id.lblNameMeaning));
        assertEquals(column("englishDesc", 6), text(page, R.id.lblNameDescription));
        assertNotNull(((ImageView) page.findViewById(R.id.imgAllahName)).getDrawable());

        page.findViewById(R.id.description_next).performClick();
        assertEquals("7. " + column("englishNames", 7), text(page, R.id.lblName));
        page.findViewById(R.id.description_previous).performClick();
        page.findViewById(R.id.description_previous).performClick();
        assertEquals("5. " + column("englishNames", 5), text(page, R.id.lblName));
    }

    @Test
    public void nextAtTheLastStaysAndPreviousAtTheFirstStays() {
        NameListActivity names = openNames();
        // Index 98 is id 99, the last; next leaves it unchanged, as previous does on id 1 opened
        // from index 0.
        DescriptionActivity last = openName(names, 98);
        last.findViewById(R.id.description_next).performClick();
        assertEquals("99. " + column("englishNames", 99), text(last, R.id.lblName));

        DescriptionActivity first = openName(names, 0);
        first.findViewById(R.id.description_previous).performClick();
        assertEquals("1. " + column("englishNames", 1), text(first, R.id.lblName));
    }

    /** The page keeps the names screen for its players; back leaves only once the ad is dismissed. */
    @Test
    public void pageKeepsTheNamesScreenAndBackWaitsForTheAd() {
        NameListActivity names = openNames();
        DescriptionActivity page = openName(names, 5);
        assertSame(names, AudioPlayerService.nameListActivity);
        // Sets the ad session state so that back goes through the ad first; the page is not
        // finishing until a later idle step.
        AdManager.sessionActive = true;
        AdManager.sessionCounter = 99;
        page.onBackPressed();
        assertFalse(page.isFinishing());
        TestHost.idle(1);
        assertTrue(page.isFinishing());
    }

    @Test
    public void playShowsPlayingUntilTheNameEnds() {
        DescriptionActivity page = openName(openNames(), 5);
        page.findViewById(R.id.imgplay).performClick();
        assertTrue(AudioPlayerService.mediaPlayer.isPlaying());
        // currentIndex is zero-based, so it is 5 while the page shows id 6.
        assertEquals(5, AudioPlayerService.currentIndex);
        assertEquals(R.drawable.icon_sound_des, imageRes(page, R.id.imgplay));

        // Two idle steps are enough for the clip to end and the icon to return to play.
        TestHost.idle(2);
        assertFalse(AudioPlayerService.mediaPlayer.isPlaying());
        assertEquals(R.drawable.icon_play, imageRes(page, R.id.imgplay));
    }

    /** The share button and the menu's share item both write the PNG and offer it in a chooser. */
    @Test
    public void shareWritesAPngAndStartsAChooserWithAContentUri() throws Exception {
        // Runs AsyncTask work inline on the calling thread, so the image is written before the
        // chooser is checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DescriptionActivity page = openName(openNames(), 5);
        File png = new File(page.getFilesDir(), "ShareDirectory/thumbnails/shareImage.png");

        page.findViewById(R.id.rlShare).performClick();
        assertSharedChooser(png);

        // Deleting it makes the menu path write its own file instead of passing on the first one.
        assertTrue(png.delete());
        page.findViewById(R.id.rlMenu).performClick();
        ListView menu = (ListView) popup().getContentView();
        // Row 0 of the popup menu is its share item.
        menu.performItemClick(menu.getChildAt(0), 0, 0);
        assertSharedChooser(png);
    }

    @Test
    public void aShareImageThatCannotBeBuiltShowsTheErrorToast() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DescriptionActivity page = openName(openNames(), 5);
        ((ImageView) page.findViewById(R.id.imgAllahName)).setImageDrawable(null);
        page.findViewById(R.id.rlShare).performClick();
        TestHost.idle(10);
        // No chooser was started; only the error toast appears.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Error in sharing. Please try again.", ShadowToast.getTextOfLatestToast());
    }

    private static void assertSharedChooser(File png) throws Exception {
        TestHost.idle(10);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // Authority of the app's FileProvider; the file is offered as a content URI, not a file
        // path.
        assertEquals("com.SydaTro.AllahNames.fileprovider", uri.getAuthority());
        // The shared text opens with the same numbered name the page shows.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("6. " + column("englishNames", 6)));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(png)) {
            assertEquals(4, in.read(head));
        }
        // 0x89 followed by PNG are the first four bytes of the PNG signature, so the file holds
        // PNG data.
        assertArrayEquals(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, head);
    }

    /** Each bar stores its size and shows it in Bengali digits; a later page opens at those sizes. */
    @Test
    @Config(qualifiers = "bn")
    public void aSizeChangeIsStoredAndShownInTheLanguagesDigits() {
        // The qualifier sets the resources' locale and Locale.setDefault sets the JVM default, so
        // code reading either locale sees Bengali.
        Locale.setDefault(new Locale("bn"));
        NameListActivity names = openNames();
        DescriptionActivity page = openName(names, 5);
        page.findViewById(R.id.rltextsize).performClick();
        View popup = popup().getContentView();
        int[] bars = {R.id.font_size_bar, R.id.font_size_bar1, R.id.font_size_bar2};
        int[] labels = {R.id.tv_font_size, R.id.tv_font_size1, R.id.tv_font_size2};
        String[] keys = {"descriptionTextSize", "descriptionTextSize1", "descriptionTextSize2"};
        int[] sizes = {40, 41, 42};
        // What DigitConverter.toBanglaDigits gives for 40, 41 and 42: Bengali zero + 4, then zero
        // + 0, 1 or 2.
        String[] bangla = {"\u09EA\u09E6", "\u09EA\u09E7", "\u09EA\u09E8"};
        for (int i = 0; i < 3; i++) {
            ((SeekBar) popup.findViewById(bars[i])).setProgress(sizes[i]);
            assertEquals(bangla[i], ((TextView) popup.findViewById(labels[i])).getText().toString());
            // Each setProgress is expected to store its size at once, under its key in
            // settingss_pref.
            assertEquals(sizes[i], page.getSharedPreferences("settingss_pref", Context.MODE_PRIVATE).getInt(keys[i], 0));
        }

        // A new page opened from the same grid reads the stored sizes when it opens.
        DescriptionActivity again = openName(names, 5);
        int[] views = {R.id.lblName, R.id.lblNameMeaning, R.id.lblNameDescription};
        for (int i = 0; i < 3; i++) {
            // Sizes are stored in sp; applyDimension turns them into the pixels getTextSize
            // reports.
            float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sizes[i], again.getResources().getDisplayMetrics());
            assertEquals(sp, ((TextView) again.findViewById(views[i])).getTextSize(), 0.01f);
        }
        again.findViewById(R.id.rltextsize).performClick();
        View reopened = popup().getContentView();
        // The reopened popup shows the stored middle size again.
        assertEquals(bangla[1], ((TextView) reopened.findViewById(R.id.tv_font_size1)).getText().toString());
    }
}
