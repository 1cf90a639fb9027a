/*
 * Checks how push messages become notifications and where tapping them leads. deliver starts the
 * messaging service with the message fields as extras, takes the one posted notification, checks
 * its title and returns the intent saved in its content PendingIntent. The type field picks the
 * screen from SCREENS in order, and a message with no type opens the names screen. The names
 * screen also routes the same type extra when started with it.
 */
package com.torsavio.allahnames.NotificationUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Activities.BrowserActivity;
import com.torsavio.allahnames.Activities.DescriptionActivity;
import com.torsavio.allahnames.Activities.InfoActivity;
import com.torsavio.allahnames.Activities.NameListActivity;
import com.torsavio.allahnames.Activities.ProVersionActivity;
import com.torsavio.allahnames.Activities.SplashActivity;
import com.torsavio.allahnames.Activities.WelcomeScreen;
import com.torsavio.allahnames.Activities.moreApps;
import com.torsavio.allahnames.Utils.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Ordered by type: type n opens SCREENS[n - 1], so 1 is WelcomeScreen, 6 is BrowserActivity
     * and 7 is NameListActivity.
     */
    static final Class<?>[] SCREENS = {WelcomeScreen.class, DescriptionActivity.class, InfoActivity.class,
            ProVersionActivity.class, moreApps.class, BrowserActivity.class, NameListActivity.class};

    /** Delivers a message of the type and returns what its notification's tap opens. */
    static Intent deliver(Application app, String type) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels earlier notifications so get(0) is the one this delivery posts.
        manager.cancelAll();
        // Title and body use the gcm.notification. keys; type, link and name are plain extras
        // carried into the tap intent.
        Intent message = new Intent(app, MyFirebaseMessagingService.class)
                .putExtra("gcm.notification.title", "Title").putExtra("gcm.notification.body", "Body")
                .putExtra("type", type).putExtra("link", "https://example.com/page").putExtra("name", "7");
        Robolectric.buildService(MyFirebaseMessagingService.class, message).create().startCommand(0, 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Title", shadowOf(notification).getContentTitle().toString());
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void aMessagesTapOpensTheScreenItsTypeNames() {
        Application app = TestHost.start();
        for (int type = 1; type <= SCREENS.length; type++) {
            Intent tap = deliver(app, String.valueOf(type));
            assertEquals("type " + type, SCREENS[type - 1].getName(), tap.getComponent().getClassName());
        }
        // Type 2, the description, carries the name number as a string; type 5, moreApps, carries
        // the link under the key moreApps reads.
        assertEquals("7", deliver(app, "2").getStringExtra("name"));
        assertEquals("https://example.com/page", deliver(app, "5").getStringExtra(""));

        // The info tap shows the bundled page.
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, deliver(app, "3")).setup().get();
        assertEquals("file:///android_asset/infopages/" + app.getString(R.string.allahnamesinfo),
                shadowOf((WebView) info.findViewById(R.id.webviewhistory)).getLastLoadedUrl());
    }

    @Test
    public void eachNotificationOpensItsOwnMessageAndAnEmptyOneKeepsNoneOfTheLast() {
        Application app = TestHost.start();
        // One service instance handles all three messages, so any state it keeps would leak from
        // one message into the next notification.
        ServiceController<MyFirebaseMessagingService> service = Robolectric.buildService(MyFirebaseMessagingService.class).create();
        // C has neither type nor link, so its tap must hold no link left from B and must open the
        // names screen.
        String[][] messages = {{"A", "6", "https://example.com/a"}, {"B", "6", "https://example.com/b"}, {"C", null, null}};
        for (String[] m : messages) {
            service.withIntent(new Intent(app, MyFirebaseMessagingService.class).putExtra("gcm.notification.title", m[0])
                    .putExtra("type", m[1]).putExtra("link", m[2])).startCommand(0, 1);
        }
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Three notifications remain, so each message posts its own instead of replacing the last.
        assertEquals(3, shadowOf(manager).getAllNotifications().size());
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            // Titles A, B and C index messages 0, 1 and 2, so the check does not depend on the
            // order notifications are listed in.
            String[] m = messages[shadowOf(n).getContentTitle().charAt(0) - 'A'];
            Intent tap = shadowOf(n.contentIntent).getSavedIntent();
            assertEquals(m[0], m[2], tap.getStringExtra(""));
            assertEquals(m[0], (m[1] == null ? NameListActivity.class : BrowserActivity.class).getName(), tap.getComponent().getClassName());
        }
    }

    @Test
    public void theNamesScreenRoutesTheSameTypesFromItsExtras() {
        Application app = TestHost.start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash runs first so the names screen finds its database and preferences.
        TestHost.idle(10);
        // Types 1, 3 and 4 must open WelcomeScreen, InfoActivity and ProVersionActivity; clearing
        // before each build makes the next started intent the one that build caused.
        for (int type : new int[]{1, 3, 4}) {
            shadowOf(app).clearNextStartedActivities();
            Robolectric.buildActivity(NameListActivity.class,
                    new Intent(app, NameListActivity.class).putExtra("type", String.valueOf(type))).setup();
            assertEquals("type " + type, SCREENS[type - 1].getName(),
                    shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
