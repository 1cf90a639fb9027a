/*
 * Shows the saved favourite names in a grid and opens the description screen for a tapped cell.
 * The grid is rebuilt from the repository on every create and every resume. A tap first offers an
 * interstitial through AdManager. The same steps (pause audio, reset the play icon, launch the
 * description) then run either from the ad's dismiss listener or at once when no ad is shown. The
 * play icon and the audio player sit in static fields, so they can be reached without an instance.
 * The selected holder and item are plain fields that binding, holder creation and clicks all
 * overwrite.
 */
package com.torsavio.allahnames.Activities;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AdManager;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.AudioPlayerService;
import com.torsavio.allahnames.Utils.NameRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import adapters.ViewHolderAdapter;
import adapters.ViewHolderAdapter.BaseViewHolder;
import androidx.appcompat.app.AppCompatActivity;

public class FavouritesListActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the play icon of the first holder this screen created, since onCreate clears it and
     * createHolder sets it only while it is null. resetPlayIcon puts that icon back to the play
     * image.
     */
    public static ImageView currentPlayIcon;

    /**
     * Back arrow; its click goes through onClick to onBackPressed, so it shares the ad-then-finish
     * path.
     */
    ImageView backIcon;

    /**
     * Scratch references that bindHolder, createHolder and each click overwrite. They hold
     * whichever holder was touched last, not a stable selection.
     */
    FavouriteViewHolder selectedHolder;
    FavouriteItem selectedItem;
    List<FavouriteItem> items = new ArrayList<>();

    AppPrefs prefs;
    /**
     * Created in onCreate before the first loadFavourites, which needs it.
     */
    NameRepository dataRepo;
    /**
     * Each loadFavourites call replaces the adapter.
     */
    GridView gridView;
    public FavouritesAdapter adapter;

    /**
     * Recreated on each onCreate; the click handlers pause playback through this static reference.
     */
    public static AudioPlayerService audioPlayer;

    static Boolean enabled = true;

    /**
     * Does nothing while no holder has claimed the icon, for example right after onCreate clears
     * it and before the grid builds its first cell.
     */
    public static void resetPlayIcon() {
        if (currentPlayIcon != null) {
            currentPlayIcon.setImageResource(R.drawable.play1);
        }
    }

    /**
     * Reads the favourites from the repository and turns them into display items. It then installs
     * a brand-new adapter, so each call from onCreate or onResume shows the stored favourites as
     * they are at that moment.
     */
    private void loadFavourites() {
        gridView.setVisibility(View.VISIBLE);
        ArrayList<data.AllahName> listoffavourites = dataRepo.loadFavouriteNames();
        List<FavouriteItem> items = dataRepo.buildFavouriteItems(this, listoffavourites);

        adapter = new FavouritesAdapter(this, R.layout.rvitem_allahnames, items);
        gridView.setAdapter(adapter);
    }

    /**
     * Maps the stored language name to a locale code; for example "Urdu" becomes "ur". A name that
     * matches no branch leaves the current configuration untouched.
     */
    private void applySavedLanguage() {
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
     * Overwrites the locale on the activity's Resources configuration. onCreate calls it before
     * setContentView so the layout inflates with the chosen locale's strings.
     */
    public void setLocale(String lang) {

        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

    }

    /**
     * Registers a finish-on-dismiss listener before asking for an interstitial. When
     * showInterstitial returns false no ad is on screen to be dismissed, so the screen finishes
     * directly.
     */
    @Override
    public void onBackPressed() {

        AdManager.setDismissListener(new AdManager.AdDismissListener() {
            @Override
            public void onDismissed() {
                finish();
            }
        });

        if (!AdManager.showInterstitial(FavouritesListActivity.this, this)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow is registered with this listener, so any other id falls through with
        // no effect.
        int id = v.getId();

        if (id == R.id.imageView) {
            onBackPressed();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("SDLADASJDASJDOIA");

        applySavedLanguage();

        setContentView(R.layout.activity_favourites);


        dataRepo = new NameRepository(this, "");

        audioPlayer = new AudioPlayerService(getApplicationContext(), this);

        backIcon = (ImageView) findViewById(R.id.imageView);
        backIcon.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.gridAllahNamesFavourites);
        // Cleared before loading, so the first holder created for this instance claims the
        // play-icon slot instead of a view left over from an earlier instance.
        currentPlayIcon = null;

        loadFavourites();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadFavourites();
    }

    /**
     * Supplies the holder factory and the binder that ViewHolderAdapter calls for each grid cell.
     */
    private class FavouritesAdapter extends ViewHolderAdapter {

        public FavouritesAdapter(FavouritesListActivity activity, int resource, List<FavouriteItem> items) {
            super(activity, resource, items);
        }

        @Override
        protected void bindHolder(BaseViewHolder view) {
            // Each bind overwrites the shared selection fields, so they act only as temporaries
            // here.
            selectedHolder = (FavouriteViewHolder) view;
            selectedItem = (FavouriteItem) view.item;

            selectedHolder.nameView.setText(selectedItem.name);
            selectedHolder.meaningView.setText(selectedItem.meaning);
            selectedHolder.imageView.setImageBitmap(selectedItem.image);
        }

        @Override
        protected BaseViewHolder createHolder(View convertView) {
            TextView lblName = (TextView) convertView.findViewById(R.id.lblAllahName);
            RelativeLayout rlMain = (RelativeLayout) convertView.findViewById(R.id.rlMainCell);
            TextView lblMeaning = (TextView) convertView.findViewById(R.id.lblAllahMeaning);
            ImageView imgPlay = (ImageView) convertView.findViewById(R.id.imgViewPlayModule);
            ImageView imgAllah = (ImageView) convertView.findViewById(R.id.imgViewAllahImgModule);

            // The holder keeps direct references to the cell's views, so binding needs no further
            // lookups.
            selectedHolder = new FavouriteViewHolder(rlMain, lblName, lblMeaning, imgPlay, imgAllah);

            // Farsi text gets fixed sizes of 19 and 15 for name and meaning; other languages keep
            // the layout's sizes.
            if (AppPrefs.language.equals("Farsi")) {
                lblName.setTextSize(19);
                lblMeaning.setTextSize(15);
            }

            // Only the first holder created keeps its play icon here; later cells never replace
            // it, so resetPlayIcon and the click handlers act on that one icon.
            if (currentPlayIcon == null) {
                currentPlayIcon = imgPlay;
            }

            convertView.setOnClickListener(new HolderClickListener(selectedHolder) {

                @Override
                public void onHolderClick(View v, BaseViewHolder vholder) {

                    // The listener is set before the ad request. The dismiss path and the no-ad
                    // path below repeat the same steps, so a tap reaches the description screen
                    // either way.
                    AdManager.setDismissListener(new AdManager.AdDismissListener() {
                        @Override
                        public void onDismissed() {

                            // Playback is paused before leaving, so audio does not carry on under
                            // the description screen.
                            if (AudioPlayerService.mediaPlayer.isPlaying()) {
                                audioPlayer.pause();

                                //reset the icon
                                if (currentPlayIcon != null) {
                                    currentPlayIcon.setImageResource(R.drawable.play1);
                                }
                            }

                            //pass item number to DescriptionActivity
                            selectedHolder = (FavouriteViewHolder) vholder;
                            // The item comes from the clicked cell's own holder, because binding
                            // other cells has overwritten selectedHolder since this listener was
                            // made.
                            selectedItem = (FavouriteItem) selectedHolder.item;

                            Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
                            // Two string flags plus the item's number travel to
                            // DescriptionActivity; the number identifies which name to show.
                            intent.putExtra("isPass", "No");
                            intent.putExtra("isFromWidgets", "0");
                            intent.putExtra("number", selectedItem.number);
                            startActivity(intent);
                        }
                    });

                    // A false return means no interstitial appears, so the same steps run here
                    // directly instead of waiting on the dismiss listener.
                    if (!AdManager.showInterstitial(FavouritesListActivity.this, FavouritesListActivity.this)) {

                        if (AudioPlayerService.mediaPlayer.isPlaying()) {
                            audioPlayer.pause();

                            //reset the icon
                            if (currentPlayIcon != null) {
                                currentPlayIcon.setImageResource(R.drawable.play1);
                            }
                        }

                        //pass item number to DescriptionActivity
                        selectedHolder = (FavouriteViewHolder) vholder;
                        selectedItem = (FavouriteItem) selectedHolder.item;

                        Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
                        intent.putExtra("isPass", "No");
                        intent.putExtra("isFromWidgets", "0");
                        intent.putExtra("number", selectedItem.number);
                        startActivity(intent);
                    }
                }
            });
            return selectedHolder;
        }
    }

    static class FavouriteViewHolder extends BaseViewHolder {
        ImageView imageView, playButton;
        TextView nameView, meaningView;

        public FavouriteViewHolder(RelativeLayout rlMain, TextView lblName, TextView lblMeaning, ImageView imgPlay, ImageView imgAllah) {
            nameView = lblName;
            meaningView = lblMeaning;
            playButton = imgPlay;
            imageView = imgAllah;
        }
    }

    /**
     * Plain data for one favourite cell. The constructor order differs from the field order: image
     * comes third, the Arabic name fourth and number last.
     */
    public static class FavouriteItem {
        public String name, meaning, arabicName, description;
        public Bitmap image;
        int number;

        public FavouriteItem(String name, String meaning, Bitmap image, String Arabicname, String description, int number) {
            this.name = name;
            this.meaning = meaning;
            this.description = description;
            this.image = image;
            this.arabicName = Arabicname;
            this.number = number;
        }
    }
}
