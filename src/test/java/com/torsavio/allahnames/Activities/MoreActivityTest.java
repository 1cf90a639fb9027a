/*
 * Opens the more-apps screen from a name's page. It checks that both the download row and its
 * button start a view intent for the strGoMorePage link, and that the back row finishes the
 * screen.
 */
package com.torsavio.allahnames.Activities;

import static com.torsavio.allahnames.Activities.DescriptionActivityTest.openName;
import static com.torsavio.allahnames.Activities.DescriptionActivityTest.openNames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    @Test
    public void downloadRowOpensTheLinkAndBackRowCloses() {
        DescriptionActivity page = openName(openNames(), 5);
        page.findViewById(R.id.lblMoreApps).performClick();
        MoreActivity more = (MoreActivity) TestHost.follow();

        // Both ids go through the same checks, and getNextStartedActivity consumes the recorded
        // intent each time, so each pass reads the intent from its own click.
        for (int id : new int[]{R.id.rlDownloadNow, R.id.btnDownlaodNow}) {
            more.findViewById(id).performClick();
            Intent view = shadowOf(more).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(more.getString(R.string.strGoMorePage), view.getDataString());
        }

        // The back row is expected to finish this screen rather than start another one.
        more.findViewById(R.id.rlbackview).performClick();
        assertTrue(more.isFinishing());
    }
}
