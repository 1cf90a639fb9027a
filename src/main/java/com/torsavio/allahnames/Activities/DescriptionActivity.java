/*
 * Shows one entry of NameRepository.nameListItems with its meaning and description, and lets the
 * user step to neighbouring entries, play its audio, mark it as a favourite, open a counter
 * screen, change three text sizes and share a composed image. onCreate localizes resources,
 * inflates the layout, wires views in initViews, then picks the starting index from intent extras
 * or a stored widget preference before creating the favourites manager that updateFavouriteIcon
 * reads. Most taps go through onClick. Ad-gated actions register an AdManager dismiss listener and
 * then ask it to show an interstitial, running the action directly when none is shown. Sharing
 * runs ShareImageTask, which renders text bitmaps, composes them over a background, writes a PNG
 * and opens a chooser.
 */
package com.torsavio.allahnames.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AdManager;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.AppSettings;
import com.torsavio.allahnames.Utils.AudioPlayerService;
import com.torsavio.allahnames.Utils.GlobalFlags;
import com.torsavio.allahnames.Utils.NameRepository;
import com.torsavio.allahnames.Utils.SettingsLoader;
import com.torsavio.allahnames.Utils.TasbeehPrefs;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.appcompat.app.AppCompatActivity;
import common.DigitConverter;
import common.PurchaseState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Implements View.OnClickListener itself, so every tappable view registered in onCreate and
 * initViews is dispatched by view id in onClick.
 */
public class DescriptionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate to the private "myPrefs" file; being public static, it holds whatever
     * the most recent onCreate set.
     */
    public static SharedPreferences prefs;
    /**
     * Both players are static and replaced by new instances on every onCreate;
     * backgroundAudioPlayer is the one paused when the play button is toggled off.
     */
    public static AudioPlayerService audioPlayer;
    public static AudioPlayerService backgroundAudioPlayer;
    /**
     * Written by ShareImageTask.doInBackground on a worker thread and read in onPostExecute on the
     * main thread to build the shared URI.
     */
    public File shareImageFile;
    /**
     * Static so the static resetPlayIcon can reach it without an instance; its tag holds "1" when
     * the next tap should start audio and "2" when it should pause.
     */
    public static ImageView playButton;
    private static ImageView playBlackButton;
    RelativeLayout previousClickable, nextClickable;
    RelativeLayout mainLayout;
    FrameLayout canvasLayout;
    /**
     * shareTextBuilder holds either the caption (full name, meaning and share message) or, just
     * before ShareImageTask runs, the name without its first three characters that is rendered
     * into the image; shareMeaningBuilder holds the meaning cut to 60 characters.
     */
    private StringBuilder shareTextBuilder;
    private StringBuilder shareMeaningBuilder;
    MediaPlayer mediaPlayer;
    NameRepository favouritesManager;
    InterstitialAd interstitialAd;
    LinearLayout shareLayout, textSizeLayout, menuLayout, favouriteLayout, counterLayout;
    RelativeLayout previousLayout, nextLayout, backLayout;
    ImageView nameImage, favouriteImage;
    TextView titleLabel, nameLabel, meaningLabel, descriptionLabel, bodyLabel, moreAppsLabel;
    FrameLayout inhouseAdContainer;
    private TasbeehPrefs bannerAds;
    AppSettings inhouseAds;
    /**
     * Texts of the entry on screen, kept so share text can be rebuilt without reading the labels
     * back.
     */
    private String currentNameText, currentMeaning, currentDescription;
    String intentName;
    int pendingCounter = 0, pendingIndex = 0;
    private ProgressDialog progressDialog;
    /**
     * passFlag is replaced in onCreate by the "isPass" extra; the value "No" makes onCreate take
     * the index from the "number" extra.
     */
    String passFlag = "yes", zeroText = "0";
    /**
     * currentIndex is a 0-based position in NameRepository.nameListItems; favourites use
     * currentIndex + 1 as their id. The three sizes are sp values for the name, meaning and
     * description labels, and widgetSelection is the 1-based entry stored under "allah_names".
     */
    private int currentIndex,nameTextSize = 0,meaningTextSize = 0, descriptionTextSize = 0, widgetSelection = -1;
    /**
     * Mirrors whether the entry on screen is a favourite; set from favouritesManager in
     * updateFavouriteIcon and flipped by the favourite button.
     */
    boolean isFavourite = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the result; no request code is acted on.
        Log.d("Description", "onActivityResult(" + requestCode + "," + resultCode + "," + data);

    }

    /**
     * Moves currentIndex one step and redraws, clamped to 0..98: at 98 going forward, or at 0
     * going back, the same entry is drawn again. Nothing happens while the list is empty, and
     * exceptions are only printed.
     */
    private void showAdjacentName(Boolean forward) {
        try {
            if (NameRepository.nameListItems.size() > 0) {

                if (forward) {
                    // Example: from 97 forward the index becomes 98; from 98 it stays 98.
                    if (currentIndex < 98) {
                        currentIndex++;
                    }
                    showName(NameRepository.nameListItems.get(currentIndex));

                } else {
                    if (currentIndex >= 1) {
                        currentIndex--;
                    }
                    showName(NameRepository.nameListItems.get(currentIndex));

                }
                // Favourite state is stored per index, so the heart icon must be refreshed after
                // every move.
                updateFavouriteIcon();
                onNameShown();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the entry's title, meaning and subtitle into the fields used for sharing and into the
     * three labels, and its bitmap into the name image. If anything throws, such as a null entry,
     * the name and meaning labels are blanked instead.
     */
    private void showName(NameListActivity.NameItem namelistProps) {
        try {
            currentNameText = namelistProps.title;
            currentMeaning = namelistProps.meaning;
            currentDescription = namelistProps.subtitle;
            nameLabel.setText(currentNameText);
            meaningLabel.setText(currentMeaning);
            descriptionLabel.setText(currentDescription);
            nameImage.setImageBitmap(namelistProps.image);
            System.out.println("SETTINGd");
            System.out.println(currentNameText);
            System.out.println(currentMeaning);
            System.out.println(currentDescription);


        } catch (Exception e) {
            e.printStackTrace();
            nameLabel.setText("");
            meaningLabel.setText("");
        }
    }

    /**
     * Sets GlobalFlags.isEnabled to true before finishing; both the ad-dismiss path and the no-ad
     * path of onBackPressed end here.
     */
    private void exitActivity() {
        if (!GlobalFlags.isEnabled) {
            GlobalFlags.isEnabled = true;
        }
        finish();
    }

    /**
     * Back stack listener: shows the in-house ad area again once no fragment tagged
     * "TasbeehCounter" remains, the same tag onBackPressed removes. It is registered only when the
     * container has been found, so the container is not null here.
     */
    private void showInhouseAd() {
        androidx.fragment.app.Fragment existing = getSupportFragmentManager().findFragmentByTag("TasbeehCounter");
        if (existing == null) {
            inhouseAdContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads an interstitial asynchronously; interstitialAd stays null until the callback arrives,
     * then holds the loaded ad or is reset to null on failure.
     */
    private void loadInterstitialAd() {
        InterstitialAd.load(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        interstitialAd = ad;
                    }

                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        interstitialAd = null;
                    }
                });
    }

    private void onNameShown() {

    }

    /**
     * Builds and shows a full-width popup with three seek bars for the name, meaning and
     * description sizes. Each bar starts at the value SettingsLoader reloads from storage and
     * shows it in the language's digits. Every change writes its key with a synchronous commit and
     * resizes its label at once, so a size survives the activity and applies without closing the
     * popup.
     */
    private PopupWindow createFontSizePopup() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View popupView = layoutInflater.inflate(R.layout.description_font_layout, null, false);
        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        int height = FrameLayout.LayoutParams.WRAP_CONTENT;
        // The last constructor argument makes the popup focusable, so it receives touches and the
        // back key while shown.
        final PopupWindow popup = new PopupWindow(popupView, width, height, true);
        // Transparent background, so only the inflated layout is visible.
        popup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        popup.showAtLocation(popupView, Gravity.TOP, 0, 0);
        popup.setFocusable(true);
        popup.setOutsideTouchable(false);
        // Reloads the stored sizes so the bars start where the last change left them; the
        // listeners below write through SettingsLoader.prefsEditor.
        SettingsLoader.loadSettings(this);
        TextView tvFontSize = (TextView) popupView.findViewById(R.id.tv_font_size);
        TextView done = (TextView) popupView.findViewById(R.id.lbldone);
        SeekBar seekBar = (SeekBar) popupView.findViewById(R.id.font_size_bar);

        TextView tvFontSize1 = (TextView) popupView.findViewById(R.id.tv_font_size1);
        TextView tvFontSize2 = (TextView) popupView.findViewById(R.id.tv_font_size2);
        SeekBar seekBar1 = (SeekBar) popupView.findViewById(R.id.font_size_bar1);
        SeekBar seekBar2 = (SeekBar) popupView.findViewById(R.id.font_size_bar2);
        seekBar.setProgress(SettingsLoader.descriptionTextSize);
        seekBar1.setProgress(SettingsLoader.descriptionTextSize1);
        seekBar2.setProgress(SettingsLoader.descriptionTextSize2);
     String str,str1,str2;
        // The starting labels and the three listeners below use Persian digits for both Farsi and
        // Urdu.
        if(AppPrefs.language.equals("Arabic"))
     {
         // Each branch formats all three sizes with the converter that matches the language, the
         // same choice the listeners below make on every change.
         str=DigitConverter.toArabicDigits(SettingsLoader.descriptionTextSize);
         str1=DigitConverter.toArabicDigits(SettingsLoader.descriptionTextSize1);
         str2=DigitConverter.toArabicDigits(SettingsLoader.descriptionTextSize2);

     }
     else if(AppPrefs.language.equals("Farsi"))
     {
         str=DigitConverter.toPersianDigits(SettingsLoader.descriptionTextSize);
         str1=DigitConverter.toPersianDigits(SettingsLoader.descriptionTextSize1);
         str2=DigitConverter.toPersianDigits(SettingsLoader.descriptionTextSize2);

     }
       else if(AppPrefs.language.equals("Urdu"))
     {
         str=DigitConverter.toPersianDigits(SettingsLoader.descriptionTextSize);
         str1=DigitConverter.toPersianDigits(SettingsLoader.descriptionTextSize1);
         str2=DigitConverter.toPersianDigits(SettingsLoader.descriptionTextSize2);

     }
       else if(AppPrefs.language.equals("Bangla"))
     {
         str=DigitConverter.toBanglaDigits(SettingsLoader.descriptionTextSize);
         str1=DigitConverter.toBanglaDigits(SettingsLoader.descriptionTextSize1);
         str2=DigitConverter.toBanglaDigits(SettingsLoader.descriptionTextSize2);

     }
        else
     {
         // Unlisted languages, English included, show plain decimal digits, e.g. a size of 24 as
         // "24".
         str=String.valueOf(SettingsLoader.descriptionTextSize);
         str1= String.valueOf(SettingsLoader.descriptionTextSize1);
         str2= String.valueOf(SettingsLoader.descriptionTextSize2);

     }

        tvFontSize.setText("" + str);
        tvFontSize1.setText("" + str1);
        tvFontSize2.setText("" + str2);

        // Done only dismisses; the sizes were already saved while dragging.
        done.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            // Fires for every progress step reported during a drag, so one drag can commit to
            // storage and resize the name label several times.
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                nameTextSize = progress;
                String key;
                if(AppPrefs.language.equals("Arabic"))
                {
                    key=DigitConverter.toArabicDigits(nameTextSize);
                    Log.e("convertgregYear----",key);
                }
                else if(AppPrefs.language.equals("Farsi"))
                {
                    key=DigitConverter.toPersianDigits(nameTextSize);
                }
                else if(AppPrefs.language.equals("Urdu"))
                {
                    key=DigitConverter.toPersianDigits(nameTextSize);
                }
                else  if(AppPrefs.language.equals("Bangla"))
                {
                    key=DigitConverter.toBanglaDigits(nameTextSize);
                }
                else
                {
                    key=String.valueOf(nameTextSize);
                }

                // Key "descriptionTextSize" holds the name size that initViews reads back through
                // SettingsLoader.descriptionTextSize.
                SettingsLoader.prefsEditor.putInt("descriptionTextSize", nameTextSize);
                SettingsLoader.prefsEditor.commit();

                nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameTextSize);

                tvFontSize.setText(String.valueOf(key));
            }
        });
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            // Stores the meaning size under "descriptionTextSize1"; it also reapplies the current
            // description size to the description label, leaving that label's size as it was.
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                meaningTextSize = progress;
                String key;
                if(AppPrefs.language.equals("Arabic"))
                {
                    key=DigitConverter.toArabicDigits(meaningTextSize);
                }
                else if(AppPrefs.language.equals("Urdu"))
                {
                    key=DigitConverter.toPersianDigits(meaningTextSize);
                }
                else if(AppPrefs.language.equals("Farsi"))
                {
                    key=DigitConverter.toPersianDigits(meaningTextSize);
                }
                else if(AppPrefs.language.equals("Bangla"))
                {
                    key=DigitConverter.toBanglaDigits(meaningTextSize);
                }
                else
                {
                    key=String.valueOf(meaningTextSize);
                }
                SettingsLoader.prefsEditor.putInt("descriptionTextSize1", meaningTextSize);
                SettingsLoader.prefsEditor.commit();
                meaningLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, meaningTextSize);
                descriptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
                tvFontSize1.setText(String.valueOf(key));
            }
        });
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar arg0) {
            }

            public void onStartTrackingTouch(SeekBar arg0) {
            }

            // Stores the description size under "descriptionTextSize2" and applies it to the
            // description label.
            public void onProgressChanged(SeekBar arg0, int progress, boolean arg2) {
                descriptionTextSize = progress;
                String key;
                if(AppPrefs.language.equals("Arabic"))
                {
                    key=DigitConverter.toArabicDigits(descriptionTextSize);
                }
                else if(AppPrefs.language.equals("Urdu"))
                {
                    key=DigitConverter.toPersianDigits(descriptionTextSize);
                }
                else if(AppPrefs.language.equals("Farsi"))
                {
                    key=DigitConverter.toPersianDigits(descriptionTextSize);
                }
                else if(AppPrefs.language.equals("Bangla"))
                {
                    key=DigitConverter.toBanglaDigits(descriptionTextSize);
                }
                else
                {
                    key=String.valueOf(descriptionTextSize);
                }
                SettingsLoader.prefsEditor.putInt("descriptionTextSize2", descriptionTextSize);
                SettingsLoader.prefsEditor.commit();
                descriptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);
                tvFontSize2.setText(String.valueOf(key));
            }
        });
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        return popup;
    }

    /**
     * Order matters: applyLanguage runs before setContentView so inflated strings use the chosen
     * locale, initViews must run before showName fills its labels, and favouritesManager must
     * exist before updateFavouriteIcon at the end reads it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        applyLanguage();
        setContentView(R.layout.activity_description);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, DescriptionActivity.class.getSimpleName());
        mFirebaseAnalytics.logEvent("NamesDesc_pg", params);

        AppPrefs.getInstance(DescriptionActivity.this);
        AppPrefs.loadFlags();

        loadInterstitialAd();
        initViews();
        bannerAds = TasbeehPrefs.getInstance(this);
        bannerAds.loadSettings();
        Intent intent = getIntent();
        passFlag = intent.getStringExtra("isPass");
        intentName = intent.getStringExtra("name");
        // Stored as text under "allah_names"; the default "1" maps to index 0 in the branch below.
        widgetSelection = Integer.parseInt(AppPrefs.getStringPref("allah_names", "1"));
        // For inhouse ads
        boolean adremoval = AppPrefs.hasNoAds();
        // The in-house ad area is filled and wired only without ad removal, so inhouseAdContainer
        // stays null otherwise; onBackPressed checks for that.
        if (!adremoval) {
            LayoutInflater myCustomInflater = LayoutInflater.from(getApplicationContext());
            View view = myCustomInflater.inflate(R.layout.ads_inhouse_layout, null);
            inhouseAdContainer = findViewById(R.id.layout_inhouse);
            inhouseAdContainer.addView(view);
            // Show the inhouse ad again once no counter fragment is left after a back stack change
            getSupportFragmentManager().addOnBackStackChangedListener(DescriptionActivity.this::showInhouseAd);
            // Tapping the ad starts another app through its launch intent when it is installed,
            // otherwise opens its store listing through a view intent; exceptions are only
            // printed.
            inhouseAdContainer.setOnClickListener(new View.OnClickListener() {
                public void onClick(final View v) {
                    try {
                        final PackageManager packageManager = getPackageManager();
                        Intent appStartIntent = packageManager.getLaunchIntentForPackage(
                                "com.SydaTro.IslamicCalFree");
                        if (appStartIntent != null) {
                            startActivity(appStartIntent);
                        } else {
                            Intent i = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" +
                                            "com.SydaTro.IslamicCalFree"));
                            startActivity(i);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        AppPrefs.putStringPref(AppPrefs.appOpenAdKey, "1");
        AppPrefs.appOpenAdDefault = "1";
        Log.e("isSlelectedFromWidget", String.valueOf(widgetSelection));
        // Three ways to choose the entry: with "isPass" equal to "No" the 0-based "number" extra
        // is used directly; otherwise a 1-based "name" extra, or failing that the stored widget
        // selection, is turned into an index. Example: name "5" gives index 4, a widget selection
        // of 1 gives 0. A non-numeric name or an index past the list is caught and leaves the
        // labels as inflated.
        if (passFlag.equals("No")) {
            try {
                currentIndex = intent.getIntExtra("number", 0);
                Log.e("currentObjectNumber", String.valueOf(currentIndex));
                showName(NameRepository.nameListItems.get(currentIndex));
            } catch (Exception ex) {

            }
        } else {
            try {
                if (intentName != null) {
                    currentIndex = Integer.parseInt(intentName) - 1;
                    Log.e("nameValue", String.valueOf(currentIndex));
                    showName(NameRepository.nameListItems.get(currentIndex));

                } else {
                    currentIndex = widgetSelection - 1;
                    Log.e("isSlelectedFromWidget", String.valueOf(currentIndex));
                    showName(NameRepository.nameListItems.get(currentIndex));
                }
            } catch (Exception ex) {

            }
        }
        // The player takes a NameListActivity; when AudioPlayerService holds none, a bare instance
        // is created to pass in.
        NameListActivity nameListActivity = AudioPlayerService.nameListActivity;
        if (nameListActivity == null) {
            nameListActivity = new NameListActivity();
        }
        audioPlayer = new AudioPlayerService(getApplicationContext(), nameListActivity);
        // updateFavouriteIcon below and onResume's delayed task both read this manager, so it must
        // be created before either runs.
        favouritesManager = new NameRepository(this, "");

        textSizeLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        menuLayout.setOnClickListener(this);
        moreAppsLabel.setOnClickListener(this);
        playButton.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        previousLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        nameListActivity = AudioPlayerService.nameListActivity;
        if (nameListActivity == null) {
            nameListActivity = new NameListActivity();
        }
        // Same fallback as above for the second player.
        backgroundAudioPlayer = new AudioPlayerService(getApplicationContext(), nameListActivity);
        DescriptionActivity.prefs = getSharedPreferences("myPrefs", MODE_PRIVATE);
        progressDialog = new ProgressDialog(this);
        // Runs last because it needs both currentIndex and favouritesManager set.
        updateFavouriteIcon();
    }

    /**
     * Loads settings, finds every view and applies the stored text sizes and the name font;
     * onCreate calls it before reading the intent, so the labels exist when showName fills them.
     */
    private void initViews() {
        AppPrefs.getInstance(this);
        AppPrefs.loadFlags();
        SettingsLoader.loadSettings(DescriptionActivity.this);
        inhouseAds = AppSettings.getInstance(this);
        inhouseAds.refreshDailyCounters();
        canvasLayout = findViewById(R.id.canvasView);
        mainLayout = findViewById(R.id.rlMain);
        // nextClickable and nextLayout, like previousClickable and previousLayout, refer to the
        // same view, so each receives this activity as listener twice.
        nextClickable = findViewById(R.id.description_next);
        nextClickable.setOnClickListener(this);

        previousClickable = findViewById(R.id.description_previous);
        previousClickable.setOnClickListener(this);
        counterLayout = findViewById(R.id.rlCounter);
        counterLayout.setOnClickListener(this);
        favouriteLayout = findViewById(R.id.rlFavourite);
        favouriteLayout.setOnClickListener(this);

        textSizeLayout = findViewById(R.id.rltextsize);
        backLayout = findViewById(R.id.rlbackview);
        shareLayout = findViewById(R.id.rlShare);
        menuLayout = findViewById(R.id.rlMenu);
        moreAppsLabel = findViewById(R.id.lblMoreApps);
        previousLayout = findViewById(R.id.description_previous);
        nextLayout = findViewById(R.id.description_next);
        nameImage = findViewById(R.id.imgAllahName);
        favouriteImage = findViewById(R.id.imgFavourite);
        titleLabel = findViewById(R.id.lbltitle);
        nameLabel = findViewById(R.id.lblName);
        meaningLabel = findViewById(R.id.lblNameMeaning);
        descriptionLabel = findViewById(R.id.lblNameDescription);
        bodyLabel = findViewById(R.id.lblDescription);

        playButton = findViewById(R.id.imgplay);
        // Starts in the "1" state, meaning the next tap plays.
        playButton.setTag("1");
        AdManager.loadInterstitial(this);

        // Font loaded from assets and applied only to the name label.
        Typeface canvasTextFont = Typeface.createFromAsset(getAssets(), "new_athena_unicode.ttf");
        nameLabel.setTypeface(canvasTextFont);

        // Released in onDestroy.
        mediaPlayer = new MediaPlayer();
        nameTextSize = SettingsLoader.descriptionTextSize;
        meaningTextSize = SettingsLoader.descriptionTextSize1;
        descriptionTextSize = SettingsLoader.descriptionTextSize2;
        nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, nameTextSize);

        meaningLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, meaningTextSize);
        descriptionLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, descriptionTextSize);

        moreAppsLabel.setText(getString(R.string.strMoreAppTitle));
        titleLabel.setText(getString(R.string.strDescription));
        playButton.setOnClickListener(this);


    }

    @Override
    protected void onDestroy() {
        // Clears the static play button only if it is still this instance's view, so a newer
        // instance that already replaced it keeps its own reference.
        System.gc();
        mediaPlayer.release();
        if (playButton == findViewById(R.id.imgplay))
            playButton = null;
        super.onDestroy();
    }

    /**
     * Back first closes a visible counter fragment and shows the ad area again; only when no such
     * fragment is visible does the activity leave, after an interstitial when AdManager shows one.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.Fragment existing = fm.findFragmentByTag("TasbeehCounter");
        if (existing != null && existing.isVisible()) {
            fm.beginTransaction()
                    .remove(existing)
                    .commit();
            if (inhouseAdContainer != null)
                inhouseAdContainer.setVisibility(View.VISIBLE);
            return;
        }
        widgetSelection = -1;
        AppPrefs.getInstance(this);
        AppPrefs.loadFlags();

        // The listener is set before showInterstitial so closing the ad finishes the activity;
        // when showInterstitial returns false no ad appeared and exitActivity runs at once.
        AdManager.setDismissListener(new AdManager.AdDismissListener() {
            @Override
            public void onDismissed() {
                exitActivity();
            }
        });

        if (!AdManager.showInterstitial(this, this)) {
            exitActivity();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Rebuilds the plain caption from the current name and meaning, then after 500 ms rebuilds
     * NameListActivity.favouriteItems from the stored favourite names so the list reflects changes
     * made here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.shareTextBuilder = new StringBuilder();
        this.shareTextBuilder.append(this.currentNameText);
        this.shareTextBuilder.append('\n');
        this.shareTextBuilder.append(this.currentMeaning);
        this.shareTextBuilder.append('\n');
        this.shareTextBuilder.append('\n');
        // The three newlines leave two blank lines between the meaning and the share message.
        this.shareTextBuilder.append('\n');
        this.shareTextBuilder.append(getResources().getString(R.string.strsharevia_msg));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            public void run() {
                // The shared list is cleared first, then replaced by a newly built list.
                NameListActivity.favouriteItems.clear();

                NameListActivity.favouriteItems = DescriptionActivity.this.favouritesManager.buildFavouriteItems(DescriptionActivity.this, DescriptionActivity.this.favouritesManager.loadFavouriteNames());


            }
        }, 500);
    }

    /**
     * Dispatches by view id inside one try whose catch is empty, so an exception thrown in a
     * branch itself produces no visible result.
     */
    public void onClick(View v) {
        try {
            AppPrefs.getInstance(DescriptionActivity.this);
            boolean hasAdRemoval = AppPrefs.hasNoAds();
            AppPrefs.isFirst();
            switch (v.getId()) {
                case R.id.description_next:
                    this.showAdjacentName(true);
                    break;
                case R.id.description_previous:
                    this.showAdjacentName(false);
                    break;
                case R.id.imgplay:
                    // Tag "1" starts playback and switches to "2"; tag "2" pauses the background
                    // player and restores the play icon. Both ad-removal branches start playback
                    // the same way.
                    if (playButton.getTag().equals("1")) {
                        PurchaseState.isPlaying = true;
                        if (hasAdRemoval) {
                            this.playNameAudio();
                            // Set after playNameAudio returns, and that method sets "1", so the
                            // final tag is "2".
                            DescriptionActivity.playButton.setTag("2");

                            Log.i("ispurchase", "true");
                        } else {
                            this.playNameAudio();
                            DescriptionActivity.playButton.setTag("2");
                        }
                    } else if (playButton.getTag().equals("2")) {
                        PurchaseState.isPlaying = false;

                        DescriptionActivity.backgroundAudioPlayer.pauseIfPlaying();
                        playButton.setTag("1");
                        playButton.setImageResource(R.drawable.icon_play);


                    }
                    break;
                case R.id.lblMoreApps:
                    // Same pattern as onBackPressed: the dismiss listener opens MoreActivity after
                    // the ad, and the direct start covers the case where no ad was shown.
                    AdManager.setDismissListener(new AdManager.AdDismissListener() {
                        @Override
                        public void onDismissed() {
                            Intent intent = new Intent(DescriptionActivity.this, MoreActivity.class);
                            startActivity(intent);
                        }
                    });

                    if (!AdManager.showInterstitial(this, this)) {
                        startActivity(new Intent(this, MoreActivity.class));
                    }
                    break;
                case R.id.rlShare:
                    // Both paths prepare the image texts the same way: the name without its first
                    // three characters plus a newline, and the meaning cut at 60 characters with
                    // "..." appended, so a 75-character meaning becomes 63 characters. The
                    // language branches are identical, and ShareImageTask then renders these
                    // builders.
                    AdManager.setDismissListener(new AdManager.AdDismissListener() {
                        @Override
                        public void onDismissed() {
                            shareTextBuilder = new StringBuilder();

                            shareMeaningBuilder = new StringBuilder();
                            shareTextBuilder.append(currentNameText.substring(3));
                            shareTextBuilder.append('\n');
                            if (AppPrefs.language.equals("Arabic")) {
                                try {
                                    if (currentMeaning.length() > 60) {
                                        shareMeaningBuilder.append(currentMeaning.substring(0, 60) + "...");
                                    } else {
                                        shareMeaningBuilder.append(currentMeaning);
                                    }
                                } catch (Exception e) {
                                }
                            } else if (AppPrefs.language.equals("Urdu")) {
                                try {
                                    if (currentMeaning.length() > 60) {
                                        shareMeaningBuilder.append(currentMeaning.substring(0, 60) + "...");
                                    } else {
                                        shareMeaningBuilder.append(currentMeaning);
                                    }
                                } catch (Exception e) {
                                }
                            } else if (AppPrefs.language.equals("Farsi")) {
                                try {
                                    if (currentMeaning.length() > 60) {
                                        shareMeaningBuilder.append(currentMeaning.substring(0, 60) + "...");
                                    } else {
                                        shareMeaningBuilder.append(currentMeaning);
                                    }
                                } catch (Exception e) {
                                }
                            } else {
                                try {
                                    if (currentMeaning.length() > 60) {
                                        shareMeaningBuilder.append(currentMeaning.substring(0, 60) + "...");
                                    } else {
                                        shareMeaningBuilder.append(currentMeaning);
                                    }
                                } catch (Exception e) {
                                }
                            }

                            new ShareImageTask().execute();
                        }
                    });

                    if (!AdManager.showInterstitial(this, this)) {
                        shareTextBuilder = new StringBuilder();

                        shareMeaningBuilder = new StringBuilder();
                        shareTextBuilder.append(currentNameText.substring(3));
                        shareTextBuilder.append('\n');
                        if (AppPrefs.language.equals("Arabic")) {
                            try {
                                if (currentMeaning.length() > 60) {
                                    shareMeaningBuilder.append(currentMeaning.substring(0, 60) + "...");
                                } else {
                                    shareMeaningBuilder.append(currentMeaning);
                                }
                            } catch (Exception e) {
                            }
                        } else if (AppPrefs.language.equals("Urdu")) {
                            try {
                                if (currentMeaning.length() > 60) {
                                    shareMeaningBuilder.append(currentMeaning.substring(0, 60) + "...");
                                } else {
                                    shareMeaningBuilder.append(currentMeaning);
                                }
                            } catch (Exception e) {
                            }
                        } else if (AppPrefs.language.equals("Farsi")) {
                            try {
                                if (currentMeaning.length() > 60) {
                                    shareMeaningBuilder.append(currentMeaning.substring(0, 60) + "...");
                                } else {
                                    shareMeaningBuilder.append(currentMeaning);
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            try {
                                if (currentMeaning.length() > 60) {
                                    shareMeaningBuilder.append(currentMeaning.substring(0, 60) + "...");
                                } else {
                                    shareMeaningBuilder.append(currentMeaning);
                                }
                            } catch (Exception e) {
                            }
                        }
                        new ShareImageTask().execute();
                    }
                    break;
                // Opens the counter screen with currentIndex as text under "counter"; users with
                // ad removal go straight in, others after an interstitial, or at once when none is
                // shown.
                case R.id.rlCounter:
                    System.out.println("SDASDASDSAd");
                    try {
                        if(hasAdRemoval)
                        {
                            Intent intent = new Intent(this, TasbeehCounterActivity.class);
                            intent.putExtra("counter",String.valueOf(currentIndex));
                            startActivity(intent);
                        }
                        else
                        {
                            AdManager.setDismissListener(new AdManager.AdDismissListener() {
                                @Override
                                public void onDismissed() {
                                    Intent intent = new Intent(DescriptionActivity.this, TasbeehCounterActivity.class);
                                    intent.putExtra("counter",String.valueOf(currentIndex));
                                    startActivity(intent);
                                }
                            });

                            if (!AdManager.showInterstitial(this, this)) {
                                Intent intent = new Intent(this, TasbeehCounterActivity.class);
                                intent.putExtra("counter",String.valueOf(currentIndex));
                                startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.rlMenu:
                    this.onPopupManuButtonClick(menuLayout);
                    break;
                // Flips the in-memory flag and the icon, then passes the entry's 1-based id to
                // setFavourite, e.g. currentIndex 4 as "5", matching the lookup in
                // updateFavouriteIcon. The boolean passed is the state before the tap.
                case R.id.rlFavourite:
                    if (isFavourite) {
                        isFavourite = false;
                        favouriteImage.setBackgroundResource(R.drawable.icon_favourite);
                        favouritesManager.setFavourite(true, String.valueOf(currentIndex + 1));
                    } else {
                        isFavourite = true;
                        favouriteImage.setBackgroundResource(R.drawable.icon_favourite_fill);
                        favouritesManager.setFavourite(false, String.valueOf(currentIndex + 1));
                    }
                    break;
                case R.id.rlbackview:
                    onBackPressed();
                    break;
                case R.id.rltextsize:
                    final PopupWindow popup = this.createFontSizePopup();
                    popup.showAsDropDown(v);
                    break;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Opens assets/<audioFile>.aac for the entry at currentIndex and hands the descriptor and
     * index to the static AudioPlayerService.playDescriptor; the button shows the sound icon while
     * playing. An IOException, such as a missing asset, is only printed.
     */
    private void playNameAudio() {
        NameListActivity.NameItem currentObject = NameRepository.nameListItems.get(currentIndex);
        playButton.setImageResource(R.drawable.icon_sound_des);
        playButton.setTag("1");
        try {
            AudioPlayerService.playDescriptor(getApplicationContext().getAssets().openFd(currentObject.audioFile + ".aac"), true, currentIndex);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The button is static and may not be assigned yet or be cleared when its page is destroyed,
     * hence the null check.
     */
    public static void resetPlayIcon() {
        if (playButton != null)
            playButton.setImageResource(R.drawable.icon_play);
    }

    /**
     * Null-guarded like resetPlayIcon, since the static button may not be set.
     */
    public static void resetBlackPlayIcon() {
        if (playBlackButton != null)
            playBlackButton.setImageResource(R.drawable.icon_playblack);
    }
    /**
     * Matches the exact stored language names to locale codes; any other value leaves the resource
     * locale unchanged.
     */
    private void applyLanguage() {
        if (AppPrefs.language.equals("English")) {
            setLocale("en");
        } else if (AppPrefs.language.equals("Arabic")) {
            setLocale("ar");
        } else if (AppPrefs.language.equals("Malay")) {
            setLocale("ms");
        } else if (AppPrefs.language.equals("Indonation")) {
            setLocale("in");
        } else if (AppPrefs.language.equals("Russian")) {
            setLocale("ru");
        } else if (AppPrefs.language.equals("French")) {
            setLocale("fr");
        } else if (AppPrefs.language.equals("Bangla")) {
            setLocale("bn");
        } else if (AppPrefs.language.equals("Turkish")) {
            setLocale("tr");
        } else if (AppPrefs.language.equals("Urdu")) {
            setLocale("ur");
        } else if (AppPrefs.language.equals("Farsi")) {
            setLocale("fa");
        }
    }

    /**
     * Changes the locale on the activity's resource configuration and pushes it with
     * updateConfiguration, which affects resources looked up afterwards; that is why onCreate
     * calls it before inflating the layout.
     */
    public void setLocale(String languageCode) {
        Locale locale = new Locale(languageCode);
        Resources resources = getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Share from the overflow menu: prepares the same texts as the share button but starts
     * ShareImageTask without an interstitial.
     */
    public void prepareShare() {
        this.shareTextBuilder = new StringBuilder();

        this.shareMeaningBuilder = new StringBuilder();
        // substring(3) drops the first three characters of the name for the image title, and
        // throws when the name is shorter than three characters.
        this.shareTextBuilder.append(this.currentNameText.substring(3));
        this.shareTextBuilder.append('\n');
        if (AppPrefs.language.equals("Arabic")) {
            try {
                if (this.currentMeaning.length() > 60) {
                    this.shareMeaningBuilder.append(this.currentMeaning.substring(0, 60) + "...");
                } else {
                    this.shareMeaningBuilder.append(this.currentMeaning);
                }
            } catch (Exception e) {
            }
        } else if (AppPrefs.language.equals("Urdu")) {
            try {
                if (this.currentMeaning.length() > 60) {
                    this.shareMeaningBuilder.append(this.currentMeaning.substring(0, 60) + "...");
                } else {
                    this.shareMeaningBuilder.append(this.currentMeaning);
                }
            } catch (Exception e) {
            }
        } else if (AppPrefs.language.equals("Farsi")) {
            try {
                if (this.currentMeaning.length() > 60) {
                    this.shareMeaningBuilder.append(this.currentMeaning.substring(0, 60) + "...");
                } else {
                    this.shareMeaningBuilder.append(this.currentMeaning);
                }
            } catch (Exception e) {
            }
        } else {
            try {
                if (this.currentMeaning.length() > 60) {
                    this.shareMeaningBuilder.append(this.currentMeaning.substring(0, 60) + "...");
                } else {
                    this.shareMeaningBuilder.append(this.currentMeaning);
                }
            } catch (Exception e) {
            }
        }

        new ShareImageTask().execute();
    }

    /**
     * Lays out text in bold black at the given size, centered and wrapped within 1600 px, and
     * draws it into a bitmap 1600 px wide and 1600 px taller than the laid-out text, so the text
     * sits at the top over a transparent area. Example: text laid out to 120 px gives a 1600×1720
     * bitmap. Callers pass getDimension results, which are pixel values.
     */
    public Bitmap renderBoldTextBitmap(String text, float textSizeInDp) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSizeInDp);
        int displayWidth = 1600;
        int maxHeight = 1600;
        // Spacing multiplier 1.0 and extra 0 keep the font's own line height.
        StaticLayout staticLayout = new StaticLayout(text, textPaint, displayWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        Bitmap textBitmap = Bitmap.createBitmap(displayWidth, maxHeight + staticLayout.getHeight(), Bitmap.Config.RGBA_F16);
        Canvas canvas = new Canvas(textBitmap);
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.TRANSPARENT);
        // Fills with transparent before drawing, so everything but the text stays see-through on
        // the background it is later drawn over.
        canvas.drawPaint(bgPaint);
        canvas.save();

// Calculate x and y for your drawing on canvas
        float textXCoordinate = 0;
        float textYCoordinate = 0;

// Move to x and y position using method translate(x, y) of canvas.
        canvas.translate(textXCoordinate, textYCoordinate);

// Draw text using object staticLayout.
        staticLayout.draw(canvas);

        canvas.restore();
        return textBitmap;
    }

    /**
     * Same as renderBoldTextBitmap but in the default typeface at regular weight; used for the
     * meaning.
     */
    public Bitmap renderTextBitmap(String text, float textSizeInDp) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(textSizeInDp);
        int displayWidth = 1600;
        int maxHeight = 1600;
        StaticLayout staticLayout = new StaticLayout(text, textPaint, displayWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        Bitmap textBitmap = Bitmap.createBitmap(displayWidth, maxHeight + staticLayout.getHeight(), Bitmap.Config.RGBA_F16);
        Canvas canvas = new Canvas(textBitmap);
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(Color.TRANSPARENT);
        canvas.drawPaint(bgPaint);
        canvas.save();

// Calculate x and y for your drawing on canvas
        float textXCoordinate = 0;
        float textYCoordinate = 0;

// Move to x and y position using method translate(x, y) of canvas.
        canvas.translate(textXCoordinate, textYCoordinate);

// Draw text using object staticLayout.
        staticLayout.draw(canvas);

        canvas.restore();
        return textBitmap;
    }

    /**
     * Scales the background drawable to the screen height keeping its aspect ratio, then stacks
     * the title, the name image enlarged 2.5 times and the meaning, each centered horizontally,
     * starting where a stack of their combined heights would be vertically centered. Example: a
     * 1000×2000 background on a 2400-px-high screen becomes 1200×2400.
     */
    public Bitmap composeShareImage(Bitmap image, Bitmap title, Bitmap meaning) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_names);

        int bgWidth = bitmap.getWidth() * screenHeight / bitmap.getHeight();
        int bgHeight = screenHeight;
        Bitmap backgroundImage = Bitmap.createScaledBitmap(bitmap, bgWidth, bgHeight, false);

        // Scale title
        int scaledTitleWidth = title.getWidth();
        // The width stays the title's own, so the height works out to the same value and the title
        // keeps its size.
        int scaledTitleHeight = title.getHeight() * scaledTitleWidth / title.getWidth();
        Bitmap scaledTitle = Bitmap.createScaledBitmap(title, scaledTitleWidth, scaledTitleHeight, false);

        // Scale image
        int scaledImageWidth = (int) (image.getWidth() * 2.5);
        // Height follows width to keep the aspect ratio, using integer division: a 200×150 image
        // becomes 500×375.
        int scaledImageHeight =
                image.getHeight() * scaledImageWidth / image.getWidth();
        Bitmap scaledImage = Bitmap.createScaledBitmap(image, scaledImageWidth, scaledImageHeight, false);

        // Calculate total height
        int totalHeight = scaledTitle.getHeight() + scaledImage.getHeight() + meaning.getHeight() + 2;

        // Create new bitmap to hold the final image
        Bitmap finalImage
                = Bitmap.createBitmap(backgroundImage.getWidth(), backgroundImage.getHeight(),
                Bitmap.Config.ARGB_8888);

        // Draw the background image
        Canvas canvas = new Canvas(finalImage);
        canvas.drawBitmap(backgroundImage, 0, 0, null);

        // Calculate Y position to center the images
        int y =
                (backgroundImage.getHeight() - totalHeight) / 2;

        // Draw the scaled title
        canvas.drawBitmap(scaledTitle, (backgroundImage.getWidth() - scaledTitle.getWidth()) / 2, y,
                null);

        // Draw the scaled image
        y += scaledTitle.getHeight(); // Move down by scaled title height
        // The image is drawn 200 px above the title's bottom edge, over the title bitmap's
        // transparent lower area.
        canvas.drawBitmap(scaledImage, (backgroundImage.getWidth() - scaledImage.getWidth()) / 2,
                y - 200, null);

        // Draw the title again and the meaning
        y += scaledImage.getHeight() - 200; // Move down by scaled image height, less the 200px overlap
        // y is now the image's bottom edge; the unscaled title bitmap is drawn again 70 px below
        // it and the meaning 200 px below it, both centered.
        canvas.drawBitmap(title,
                (backgroundImage.getWidth() - title.getWidth()) / 2, y + 70, null);
        canvas.drawBitmap(meaning,
                (backgroundImage.getWidth() - meaning.getWidth()) / 2, y + 200, null);

        // An ARGB_8888 bitmap at the background's scaled size.
        return finalImage;
    }

    /**
     * Only menuShare is handled; returning false for other items leaves them to the menu's default
     * handling.
     */
    public void onPopupManuButtonClick(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() != R.id.menuShare) {
                    return false;
                }
                DescriptionActivity.this.prepareShare();
                return true;
            }
        });
        popupMenu.show();
    }

    /**
     * Looks up the 1-based id of currentIndex, e.g. index 0 as "1", stores the result in
     * isFavourite and sets the filled or outline icon to match.
     */
    public void updateFavouriteIcon() {
        isFavourite = this.favouritesManager.isFavourite(String.valueOf(this.currentIndex + 1));
        if (isFavourite) {
            this.favouriteImage.setBackgroundResource(R.drawable.icon_favourite_fill);
        } else {
            this.favouriteImage.setBackgroundResource(R.drawable.icon_favourite);
        }
    }

    /**
     * Builds the share image off the main thread with the progress dialog shown around it. It
     * relies on shareTextBuilder and shareMeaningBuilder being prepared just before execute, and
     * on nameImage holding the current entry's bitmap.
     */
    public class ShareImageTask extends AsyncTask<String, Void, String> {

        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts; onPostExecute dismisses it on
            // both outcomes.
            progressDialog.show();
        }

        /**
         * Returns null when building the image throws, so that onPostExecute shows the error toast
         * instead of sharing a missing or earlier file, and "" otherwise.
         */
        protected String doInBackground(String... urls) {

            try {

                // Both text bitmaps use the share_img dimension, which getDimension returns in
                // pixels.
                Bitmap titleBitmap =
                        renderBoldTextBitmap(shareTextBuilder + "", getResources().getDimension(R.dimen.share_img));
                Bitmap meaningBitmap =
                        renderTextBitmap(shareMeaningBuilder + "", getResources().getDimension(R.dimen.share_img));
                Bitmap imageBitmap;

                // Needs the name image to hold a BitmapDrawable; any other drawable throws
                // ClassCastException, which the catch below turns into a null result.
                imageBitmap = ((BitmapDrawable) nameImage.getDrawable()).getBitmap();
                // saveBitmapToFile swallows its own exceptions, so a failed write still leads to
                // "" being returned here.
                shareImageFile = saveBitmapToFile(composeShareImage(imageBitmap, titleBitmap,
                        meaningBitmap));
            } catch (Exception e) {
                return null;
            }
            return "";
        }

        /**
         * On success rebuilds shareTextBuilder into the full caption (name, meaning, blank lines,
         * share message), because the image text had replaced it, then opens a chooser for the
         * image.
         */
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            System.out.println("PostExecution of fetch Album Art: " + result);

            if (result != null) {

                shareTextBuilder = new StringBuilder();
                shareTextBuilder.append(currentNameText);
                shareTextBuilder.append('\n');
                shareTextBuilder.append(currentMeaning);
                shareTextBuilder.append('\n');
                shareTextBuilder.append('\n');
                shareTextBuilder.append('\n');
                shareTextBuilder.append(getResources().getString(R.string.strsharevia_msg));
                Intent intent = new Intent();

                intent.setAction(Intent.ACTION_SEND);
                Intent share = new Intent(Intent.ACTION_SEND);
                // The wildcard image type lets any app that accepts images appear in the chooser.
                share.setType("image/*");
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri uri;

                    Log.e("root_==)", getApplicationContext().getPackageName());
                    uri =
                            FileProvider.getUriForFile(DescriptionActivity.this,
                                    getApplicationContext().getPackageName() + ".fileprovider", shareImageFile);

                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.putExtra(Intent.EXTRA_TEXT, shareTextBuilder + "");
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } else {
                    share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareImageFile));
                }


                startActivity(Intent.createChooser(share, getResources().getString(R.string.popmenu_share)));
            } else {
                // Reached only when doInBackground threw before finishing.
                Toast.makeText(DescriptionActivity.this, "Error in sharing. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Writes the PNG to filesDir/ShareDirectory/thumbnails/shareImage.png, overwriting the
         * previous share each time, then inserts a copy into the device's image collection.
         * Exceptions are swallowed: the returned File is null only when the failure came before it
         * was created, and is returned as is otherwise.
         */
        public File saveBitmapToFile(Bitmap bmp) {
            OutputStream out = null;
            File f = null;
            try {
                File thumbContainerDirectory = new File(getFilesDir(), "ShareDirectory/thumbnails");
                // mkdirs creates both nested folders; FileProvider serves only files under paths
                // it is configured for, so this location must stay covered by that configuration.
                if (!thumbContainerDirectory.exists())
                    thumbContainerDirectory.mkdirs();
                f = new File(thumbContainerDirectory, "shareImage.png");
                f.createNewFile();
                out = new FileOutputStream(f);
                // PNG is lossless, so the quality value 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                // Copies the file into the shared image collection, using the file name as both
                // title and description.
                MediaStore.Images.Media.insertImage(getContentResolver(),
                        f.getAbsolutePath(), f.getName(), f.getName());
            } catch (Exception e) {
            }
            return f;
        }


    }
}
