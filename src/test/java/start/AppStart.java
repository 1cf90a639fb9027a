/*
 * Walks the app from SplashActivity through at most twelve screens, following each activity the
 * app starts. Each screen is drawn to a PNG and its visible texts are printed. Each step gives the
 * screen one second, shoots it, then runs ten more seconds. If nothing was started and taps
 * remain, the next id is clicked, and if the click starts nothing the screen is shot again. The
 * walk stops when nothing is started or the started intent has no component.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.torsavio.allahnames.Activities.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app as a device would: the launcher screen from the manifest, then each screen the app
 * starts. Each screen is written to target/screens/NN-Name.png and its texts are printed.
 * -Dtaps=id1,id2 taps the views with these ids, one on each screen after home, in order.
 * Only the host's part is done here: content providers, time on the main looper, starting the
 * activities the app asks for, and a media length for assets the host cannot decode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(androidx.lifecycle.ProcessLifecycleOwnerInitializer.class);
        // Every media source reports a 1000 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Application app = RuntimeEnvironment.getApplication();
        // mkdirs does nothing if the folder already exists; the path is relative to the run's
        // working directory.
        new File("target/screens").mkdirs();
        // Splitting "" would give one empty id, so an unset or empty property is turned into no
        // taps, and "a,b" gives two.
        String[] taps = System.getProperty("taps", "").isEmpty() ? new String[0] : System.getProperty("taps").split(",");

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // shot numbers the files from 01, and tap indexes the next id in taps.
        int shot = 0, tap = 0;
        for (int step = 0; step < 12 && screen != null; step++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            shoot(screen, ++shot);
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next == null && tap < taps.length) {
                String id = taps[tap++];
                System.out.println("TAP " + id);
                // An id not in the app's resources gives 0, no view is found, and performClick
                // throws.
                screen.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
                ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
                next = shadowOf(app).getNextStartedActivity();
                // When the click opens no activity, the screen is shot again to record what
                // changed in place.
                if (next == null) { shoot(screen, ++shot); }
            }
            if (next == null || next.getComponent() == null) break;
            screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    private static void shoot(Activity activity, int number) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A view that was never laid out has size 0, and createBitmap rejects zero sizes, so each
        // side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, shot 3 on NameListActivity is saved as
        // target/screens/03-NameListActivity.png.
        String name = String.format("target/screens/%02d-%s.png", number, activity.getClass().getSimpleName());
        try (FileOutputStream out = new FileOutputStream(name)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("SCREEN " + name + ":" + texts);
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A view that is not VISIBLE is skipped together with all its children, so only what is on
        // screen is printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Each non-empty text is appended as [text], in depth-first view order.
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
