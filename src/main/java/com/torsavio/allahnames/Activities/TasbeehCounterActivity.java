/*
 * Runs a tasbeeh (prayer-bead) counter for one name chosen by the "counter" intent extra, which
 * indexes NameRepository.nameListItems. onCreate loads the daily and tasbeeh settings, binds the
 * views and wires the click handlers. Each tap goes through countTap, which plays a click sound,
 * vibrates or stays silent according to the static TasbeehPrefs.volumeMode, then shows the count
 * in the digits of AppPrefs.language. The play button's tag holds the name-audio state, and that
 * audio runs through the static AudioPlayerService. Back presses go through an interstitial ad and
 * finish the screen when the ad is dismissed, or at once if no ad is shown.
 */
package com.torsavio.allahnames.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AdManager;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.AppSettings;
import com.torsavio.allahnames.Utils.AudioPlayerService;
import com.torsavio.allahnames.Utils.NameRepository;
import com.torsavio.allahnames.Utils.TasbeehPrefs;

import common.DigitConverter;
import common.PurchaseState;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TasbeehCounterActivity extends androidx.appcompat.app.AppCompatActivity  {

    int count = 0;
    /**
     * Upper bound of one round: the count runs from 1 to 33 and then wraps back to 1.
     */
    int maxCount = 33;
    /**
     * Position in NameRepository.nameListItems, parsed from the intent extra and reused by
     * startAudio to find the audio file.
     */
    int nameIndex;

    MediaPlayer mediaPlayer;
    ImageView playAudioButton;
    ImageView volumeIcon;
    RelativeLayout tasbeehLayout;
    RelativeLayout counterMainLayout;
    RelativeLayout playAudioLayout;
    RelativeLayout volumeLayout;
    ImageView arabicImage;
    TextView englishNameLabel;
    TextView meaningLabel;
    TextView greenCountLabel;
    Button resetButton;
    ImageView backButtonImage;

    Context context;
    AppSettings appSetup;
    TasbeehPrefs counterPrefs;
    /**
     * Static, so each onCreate replaces the instance any earlier counter screen created.
     */
    public static AudioPlayerService audioPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tasbeehcounter);

        setupInsets();

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        context = this;
        appSetup = AppSettings.getInstance(this);
        appSetup.refreshDailyCounters();
        counterPrefs = TasbeehPrefs.getInstance(this);
        counterPrefs.loadSettings();

        mediaPlayer = new MediaPlayer();
        // Uses the NameListActivity already registered on AudioPlayerService; if none is
        // registered, a bare new instance is passed instead.
        audioPlayer = new AudioPlayerService(getApplicationContext(), AudioPlayerService.nameListActivity == null ? new NameListActivity() : AudioPlayerService.nameListActivity);

        bindViews();
        setClickListeners();

        // The extra arrives as a string, so a missing or non-numeric value makes parseInt throw,
        // and the index must be inside the list range or get() throws.
        nameIndex = Integer.parseInt(getIntent().getStringExtra("counter"));
        showName(NameRepository.nameListItems.get(nameIndex));
        updateVolumeIcon(TasbeehPrefs.volumeMode);

        // Back press behaves like tapping the back image
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                backButtonImage.performClick();
            }
        });
    }

    /**
     * Mode 1 shows the unmuted icon and mode 2 the vibrate icon; every other value, including mode
     * 3, shows the mute icon.
     */
    private void updateVolumeIcon(int mode) {
        int iconId = R.drawable.icon_mute;
        if (mode == 1) {
            iconId = R.drawable.icon_unmute;
        } else if (mode == 2) {
            iconId = R.drawable.icon_vibrate;
        }
        volumeIcon.setBackgroundResource(iconId);
    }

    public static void showResetDialog(Activity activity, Runnable onReset) {
        String lang = Locale.getDefault().getLanguage();
        Map<String, String[]> messages = new HashMap<>();
        messages.put("en", new String[]{"Do you want to reset the counter?", "Yes", "No"});

        // Only "en" is in the map, so any other device language falls back to the English texts.
        String[] msg = messages.getOrDefault(lang, messages.get("en"));

        new AlertDialog.Builder(activity)
                .setMessage(msg[0])
                .setPositiveButton(msg[1], (d, w) -> runDialogAction(onReset, d, w))
                .setNegativeButton(msg[2], null)
                .show();
    }

    private void playSound() {
        try {
            // Resetting first lets one MediaPlayer be reused on every tap, since setDataSource is
            // not allowed on a player that is already prepared or playing.
            mediaPlayer.reset();
            AssetFileDescriptor fd = getAssets().openFd("tasbihsound.aac");
            mediaPlayer.setDataSource(
                    fd.getFileDescriptor(),
                    fd.getStartOffset(),
                    fd.getLength()
            );
            fd.close();
            // prepare() is synchronous, so the short asset is loaded on the UI thread before
            // start().
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            // A playback failure is only logged, and the tap is still counted by countTap.
            e.printStackTrace();
        }
    }

    private void setupInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.counterMain), (v, insets) -> applyInsets(v, insets));
    }

    private void bindViews() {
        counterMainLayout = findViewById(R.id.counterMain);
        backButtonImage = findViewById(R.id.imageViewee);
        tasbeehLayout = findViewById(R.id.rlTasbeeh);
        playAudioLayout = findViewById(R.id.rlPlayAudio);
        volumeLayout = findViewById(R.id.rlVolumn);
        playAudioButton = findViewById(R.id.imgPlayAudio);
        volumeIcon = findViewById(R.id.imgvolumn);
        arabicImage = findViewById(R.id.imgArabic);
        englishNameLabel = findViewById(R.id.lblAllahNameEnglish);
        meaningLabel = findViewById(R.id.lblAllahNameMeaning);
        greenCountLabel = findViewById(R.id.lblGreenCount);
        resetButton = findViewById(R.id.btnReset);

        playAudioButton.setTag("1");
    }

    private void setClickListeners() {
        backButtonImage.setOnClickListener(this::onBackClick);
        resetButton.setOnClickListener(this::onResetClick);
        playAudioLayout.setOnClickListener(this::onPlayAudioClick);
        counterMainLayout.setOnClickListener(this::onCounterClick);
        tasbeehLayout.setOnClickListener(this::onTasbeehClick);
        volumeLayout.setOnClickListener(this::onVolumeClick);
    }

    private static WindowInsetsCompat applyInsets(View v, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets s = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(s.left, s.top, s.right, s.bottom);
        // Returning CONSUMED stops the system-bar insets from reaching child views, because the
        // root already pads for them.
        return WindowInsetsCompat.CONSUMED;
    }

    private void onBackClick(View v) {
        // The dismiss listener is registered before the ad is shown so that closing the ad
        // finishes this screen.
        AdManager.setDismissListener(this::finishActivity);
        boolean adShown = AdManager.showInterstitial(this, this);

        // When no ad is shown, no dismiss callback will come, so the screen finishes here.
        if (!adShown) {
            finish();
        }
    }

    private void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Frees the tap-sound player; the name audio lives in AudioPlayerService and is not
        // released here.
        mediaPlayer.release();
        super.onDestroy();
    }


    private void onResetClick(View v) {
        showResetDialog(this, this::resetCount);
    }

    private void onPlayAudioClick(View v) {
        togglePlayAudio();
    }

    private void onCounterClick(View v) {
        countTap();
    }

    private void onTasbeehClick(View v) {
        countTap();
    }

    private void onVolumeClick(View v) {
        increaseVolumeMode();
    }

    private static void runDialogAction(Runnable action, DialogInterface d, int w) {
        action.run();
    }

    private void resetCount() {
        count = 0;
        greenCountLabel.setText(formatNumber(0));
    }

    private void increaseVolumeMode() {
        // Cycles the mode 1 → 2 → 3 → 1; a starting value of 0 moves to 1. The new mode is saved
        // as a string and also written to the static field that countTap reads.
        int mode = TasbeehPrefs.volumeMode + 1;
        if (TasbeehPrefs.volumeMode == 3) {
            mode = 1;
        }

        counterPrefs.putString(TasbeehPrefs.volumeModeKey, String.valueOf(mode));
        TasbeehPrefs.volumeMode = mode;
        updateVolumeIcon(mode);
    }

    private void countTap() {
        // Mode 1 plays the sound and vibrates, mode 2 only vibrates, and mode 3 does neither.
        if (TasbeehPrefs.volumeMode == 1) playSound();

        if (TasbeehPrefs.volumeMode != 3) {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(300L);
        }

        // Example: from 5 a tap gives 6, and from 33 it gives 1; a full round is never shown as 0
        // after the first tap.
        count = count < maxCount ? count + 1 : 1;
        greenCountLabel.setText(formatNumber(count));
    }

    private void togglePlayAudio() {
        // The tag "1" (set in bindViews) means idle and "2" means playing, and it flips on every
        // press.
        if (playAudioButton.getTag().equals("1")) {
            // A global flag that other code can read to tell whether name audio is playing.
            PurchaseState.audioPlaying = true;
            startAudio();

            playAudioButton.setTag("2");
        } else {
            PurchaseState.audioPlaying = false;
            audioPlayer.pauseIfPlaying();

            playAudioButton.setTag("1");
            playAudioButton.setImageResource(R.drawable.icon_playblack);
        }
    }

    private void startAudio() {
        try {
            // The asset name is the item's audioFile plus ".aac"; the pause icon is set only after
            // the file opens.
            AssetFileDescriptor afd = getAssets().openFd(NameRepository.nameListItems.get(nameIndex).audioFile + ".aac");
            playAudioButton.setImageResource(R.drawable.icon_pauseblack);
            AudioPlayerService.playDescriptor(afd, true, nameIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void showName(NameListActivity.NameItem item) {
        englishNameLabel.setText(item.title);
        meaningLabel.setText(item.meaning);
        arabicImage.setImageBitmap(item.image);
    }

    private String formatNumber(int n) {
        // Farsi and Urdu both use Persian digits; any language not listed gets plain decimal
        // digits.
        if (AppPrefs.language.equals("Arabic")) {
            return DigitConverter.toArabicDigits(n);
        } else if (AppPrefs.language.equals("Farsi") || AppPrefs.language.equals("Urdu")) {
            return DigitConverter.toPersianDigits(n);
        } else if (AppPrefs.language.equals("Bangla")) {
            return DigitConverter.toBanglaDigits(n);
        } else {
            return String.valueOf(n);
        }
    }
}
