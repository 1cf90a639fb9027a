/*
 * Opens Introduction from a fresh app and checks three things: its text matches the Intro.txt
 * asset, the link button starts a browser intent, and back finishes the screen.
 */
package com.SydaTro.AllahNames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.torsavio.allahnames.Utils.TestHost;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntroductionTest {

    @Test
    public void showsTheIntroInParagraphsOpensTheLinkAndClosesOnBack() throws Exception {
        Application app = TestHost.start();
        String asset;
        try (InputStream in = app.getAssets().open("Intro.txt")) {
            // trim drops outer whitespace, so the expected text has no leading or trailing line
            // breaks.
            asset = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        Introduction intro = Robolectric.buildActivity(Introduction.class).setup().get();

        String text = ((TextView) intro.findViewById(R.id.intro_text)).getText().toString();
        String paragraphBreak = System.lineSeparator() + System.lineSeparator();
        // Each "//" in the asset becomes a blank line: pieces a, b, c are expected as a, blank
        // line, b, blank line, c, which the next line counts as three paragraphs.
        assertEquals(String.join(paragraphBreak, asset.split("//")), text);
        assertEquals(3, text.split(paragraphBreak).length);

        intro.findViewById(R.id.ad_introduction).performClick();
        Intent link = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http", link.getData().getScheme());

        intro.findViewById(R.id.back_introduction_view).performClick();
        assertTrue(intro.isFinishing());
    }
}
