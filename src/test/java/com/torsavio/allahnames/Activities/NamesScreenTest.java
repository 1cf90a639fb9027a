/*
 * Exercises the names screen as the user reaches it. It checks the 99 names in grid and list
 * layouts in English and Arabic, that the grid or list choice and the auto-scroll switch are kept
 * across relaunches, the privacy dialog's three entries, and the digit conversions. setUp clears
 * NameListActivity's static adapters and play image before each test, so every openNames builds
 * fresh ones. openNames follows splash, home and the "99 Names" button, asserting the screen type
 * at each step so that a change in navigation fails there with a clear assertion rather than a
 * cast error later.
 */
package com.torsavio.allahnames.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.TestHost;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import common.DigitConverter;

/** The names screen as the user reaches it: splash, home, "99 Names". */
@RunWith(RobolectricTestRunner.class)
public class NamesScreenTest {

    private Application app;

    @Before
    public void setUp() {
        app = TestHost.start();
        // The adapters are static and built once per process; each test is a fresh process here.
        NameListActivity.gridAdapter = null;
        NameListActivity.listAdapter = null;
        NameListActivity.currentPlayImage = null;
    }

    /** Launches the app, lets the splash reach home and taps "99 Names" there. */
    private NameListActivity openNames() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Activity home = TestHost.follow();
        assertTrue(home instanceof WelcomeScreen);
        home.findViewById(R.id.btn99NamesApp).performClick();
        Activity names = TestHost.follow();
        assertTrue(names instanceof NameListActivity);
        // Lets the adapters fill and the rows lay out before any label is read.
        TestHost.idle(1);
        return (NameListActivity) names;
    }

    /**
     * getChildAt counts laid-out children, which matches adapter positions only while the view is
     * unscrolled; the tests read row 0 only.
     */
    private static String label(AbsListView view, int row, int labelId) {
        return ((TextView) view.getChildAt(row).findViewById(labelId)).getText().toString();
    }

    private static void assertImage(AbsListView view, int row, int imageId) {
        // Only checks that some image is set, not which one.
        assertNotNull(((ImageView) view.getChildAt(row).findViewById(imageId)).getDrawable());
    }

    @Test
    public void englishGridAndListShowTheNinetyNineNames() {
        Locale.setDefault(Locale.US);
        NameListActivity names = openNames();
        // First launch: the grid.
        assertEquals(View.VISIBLE, NameListActivity.namesGrid.getVisibility());
        assertEquals(99, NameListActivity.namesGrid.getAdapter().getCount());
        assertEquals("1. Ar-Rahman", label(NameListActivity.namesGrid, 0, R.id.lblAllahName));
        assertEquals("The Most Merciful", label(NameListActivity.namesGrid, 0, R.id.lblAllahMeaning));
        assertImage(NameListActivity.namesGrid, 0, R.id.imgViewAllahImgModule);

        // The second segment switches to the list and hides the grid.
        names.findViewById(R.id.btnSegSecond).performClick();
        TestHost.idle(1);
        assertEquals(View.VISIBLE, NameListActivity.namesList.getVisibility());
        assertEquals(View.GONE, NameListActivity.namesGrid.getVisibility());
        assertEquals(99, NameListActivity.namesList.getAdapter().getCount());
        assertEquals("1. Ar-Rahman", label(NameListActivity.namesList, 0, R.id.listitem_text));
        assertEquals("The Most Merciful", label(NameListActivity.namesList, 0, R.id.definition));
        assertImage(NameListActivity.namesList, 0, R.id.imageText);
    }

    @Test
    @Config(qualifiers = "ar")
    public void arabicListShowsArabicNamesWithArabicIndicNumbers() {
        Locale.setDefault(new Locale("ar"));
        NameListActivity names = openNames();
        names.findViewById(R.id.btnSegSecond).performClick();
        TestHost.idle(1);
        assertEquals(99, NameListActivity.namesList.getAdapter().getCount());
        assertEquals("\u0661. \u0627\u0644\u0631\u062d\u0645\u0646", label(NameListActivity.namesList, 0, R.id.listitem_text));
        assertEquals("\u0630\u0648 \u0627\u0644\u0631\u062d\u0645\u0629 \u0627\u0644\u0648\u0627\u0633\u0639\u0629", label(NameListActivity.namesList, 0, R.id.definition));
        // The last item is read through the adapter with getItem(98), not as a child view, so it
        // needs no scrolling. Its title carries the 99th number in the same digit form as the
        // first row.
        NameListActivity.NameItem last = (NameListActivity.NameItem) NameListActivity.namesList.getAdapter().getItem(98);
        assertEquals("\u0669\u0669. \u0627\u0644\u0635\u0628\u0648\u0631", last.title);
    }

    @Test
    public void gridOrListChoiceAndAutoScrollSwitchSurviveARelaunch() {
        Locale.setDefault(Locale.US);
        NameListActivity names = openNames();
        names.findViewById(R.id.btnSegSecond).performClick();
        // A single click turns auto-scroll off, which the relaunched screen must still show.
        names.findViewById(R.id.switchAutoscroll).performClick();
        TestHost.idle(1);
        // Finishing and relaunching through the whole path checks that the choices are stored
        // rather than held by the old screen.
        names.finish();

        names = openNames();
        // The relaunched screen's rows, and so their clicks, belong to it, not to the finished one.
        assertSame(names, NameListActivity.namesList.getChildAt(0).getContext());
        assertEquals(View.VISIBLE, NameListActivity.namesList.getVisibility());
        assertEquals(View.GONE, NameListActivity.namesGrid.getVisibility());
        assertFalse(((SwitchCompat) names.findViewById(R.id.switchAutoscroll)).isChecked());

        // Going back to the grid must be stored as well, so the third launch shows the grid.
        names.findViewById(R.id.btnSegFirst).performClick();
        names.finish();
        openNames();
        assertEquals(View.VISIBLE, NameListActivity.namesGrid.getVisibility());
        assertEquals(View.GONE, NameListActivity.namesList.getVisibility());
    }

    @Test
    public void privacyLineOpensTheDialogWhoseEntriesOpenTheLinks() {
        Locale.setDefault(Locale.US);
        NameListActivity names = openNames();
        String[] links = {names.getString(R.string.strPrivacyLink), names.getString(R.string.strTermsLink)};
        // Entry 0 opens the privacy link and entry 1 the terms link; the dialog is reopened on
        // each pass.
        for (int entry = 0; entry < 2; entry++) {
            names.findViewById(R.id.lblPrivacyPolicy).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            shadowOf(dialog).clickOnItem(entry);
            Intent view = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(links[entry], view.getDataString());
        }
        // The third entry only closes the dialog.
        names.findViewById(R.id.lblPrivacyPolicy).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        // Null means entry 2 started no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void digitsOfEachScript() {
        String arabic = "\u0661\u0662\u0663\u0664\u0665\u0666\u0667\u0668\u0669\u0660";
        String persian = "\u06f1\u06f2\u06f3\u06f4\u06f5\u06f6\u06f7\u06f8\u06f9\u06f0";
        // The screen is opened first because its static allNamesRepository is read afterwards.
        openNames();
        // The names screen's own conversions (Arabic; Urdu and Farsi) and the shared one.
        assertEquals(arabic, NameListActivity.allNamesRepository.toArabicIndicDigits(1234567890));
        assertEquals(persian, NameListActivity.allNamesRepository.toPersianDigits(1234567890));
        assertEquals(arabic, DigitConverter.toArabicDigits(1234567890));
        assertEquals(persian, DigitConverter.toPersianDigits(1234567890));
        // Bangla digits are checked only through DigitConverter.
        assertEquals("\u09e7\u09e8\u09e9\u09ea\u09eb\u09ec\u09ed\u09ee\u09ef\u09e6", DigitConverter.toBanglaDigits(1234567890));
    }
}
