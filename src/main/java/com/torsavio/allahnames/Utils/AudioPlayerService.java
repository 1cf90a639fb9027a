/*
 * Plays the per-name audio clips stored as .aac assets, chosen by an index into
 * NameRepository.nameListItems, through one static MediaPlayer shared by every instance. Every
 * start of playback clears GlobalFlags.isEnabled. Every stop, pause, completion, failure or
 * destroy schedules the flag back to true after a 3-second delay, through one static Handler, so
 * the flag stays off while a clip plays. playCurrent, playNext and playPrevious pick the index,
 * highlight the row in NameListActivity and pass an asset descriptor to playDescriptor.
 * onCompletion either stops after one clip when repeatOne is set, or advances and plays the next
 * clip, wrapping from the last index to 0.
 */
package com.torsavio.allahnames.Utils;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Activities.DescriptionActivity;
import com.torsavio.allahnames.Activities.FavouritesListActivity;
import com.torsavio.allahnames.Activities.NameListActivity;

import java.io.IOException;

import common.PurchaseState;

public class AudioPlayerService extends Service implements MediaPlayer.OnCompletionListener {

    /**
     * Static and replaced by each constructor, so the most recently constructed instance owns the
     * player. currentIndex and repeatOne are shared across instances in the same way.
     */
    public static MediaPlayer mediaPlayer;
    public static int currentIndex;
    private Context context;
    public static NameListActivity nameListActivity;
    public static FavouritesListActivity favouritesActivity;
    /**
     * When true, onCompletion stops after the current clip instead of advancing. playDescriptor
     * sets it for each clip.
     */
    public static Boolean repeatOne = false;

    public AudioPlayerService(Context context, NameListActivity activity) {
        this.mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        nameListActivity = activity;
        this.context = context;
    }

    public AudioPlayerService(Context context, FavouritesListActivity activity) {
        this.mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        favouritesActivity = activity;
        this.context = context;
    }
    

    /**
     * A Handler created with no argument binds to the looper of the thread that loads this class,
     * so the delayed enable task runs on that thread.
     */
    private static final Handler handler = new Handler();
    private static final Runnable enableAppOpenAdsTask = new Runnable() {
        @Override
        public void run() {
            // Enable AppOpen ads
            GlobalFlags.isEnabled = true;
            Log.d("APPOPEN", "AppOpen ads ENABLED");
        }
    };

    private static void disableAppOpenAds() {
        // Disable AppOpen ads immediately
        handler.removeCallbacks(enableAppOpenAdsTask);
        GlobalFlags.isEnabled = false;
        Log.d("APPOPEN", "AppOpen ads DISABLED");
    }

    private static void scheduleAppOpenAdsEnable() {
        // Schedule to enable AppOpen ads after 3 seconds
        handler.removeCallbacks(enableAppOpenAdsTask); // Ensure no duplicate tasks
        handler.postDelayed(enableAppOpenAdsTask, 3000); // 3-second delay
    }

    /**
     * The asset name is the item's audioFile plus ".aac". A missing asset raises IOException,
     * which schedules the flag again because nothing will play. The clip plays with isRepeat
     * false, so completion continues to the next name.
     */
    public void playCurrent(Context context) {
        this.context = context;
        try {
            // Disable AppOpen ads when starting to play
            disableAppOpenAds();

            NameListActivity.NameItem nameDetails = NameRepository.nameListItems.get(currentIndex);
            AssetFileDescriptor afd = context.getAssets().openFd(nameDetails.audioFile + ".aac");

            // Guarded because the static placeholder image can be null here.
            if (NameListActivity.placeholderImage != null) {
                NameListActivity.placeholderImage.setImageResource(R.drawable.icon_playgray);
            }

            NameListActivity.highlightItem(currentIndex);
            playDescriptor(afd, false, currentIndex);

        } catch (IOException e) {
            e.printStackTrace();
            // Fallback to schedule AppOpen ads enable in case of an error
            scheduleAppOpenAdsEnable();
        }
    }

    public static void playDescriptor(AssetFileDescriptor afd, Boolean isRepeat, int index) {
        try {
            // Disable AppOpen ads when starting to play
            disableAppOpenAds();

            // Index and repeat mode are stored before the player is touched, so onCompletion sees
            // this clip's values even if the player setup then fails.
            currentIndex = index;
            repeatOne = isRepeat;

            // reset returns the player to idle from any state so setDataSource can be called
            // again. The descriptor is closed once the data source is set, and prepare runs
            // synchronously before start.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback to schedule AppOpen ads enable in case of an error
            scheduleAppOpenAdsEnable();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service does not accept binding.
        return null;
    }

    @Override
    public void onDestroy() {
        // Fallback to schedule AppOpen ads enable when service is destroyed
        scheduleAppOpenAdsEnable();
        super.onDestroy();
    }

    public void pause() {
        // Unlike pauseIfPlaying, this pauses and reschedules without checking whether anything is
        // playing.
        mediaPlayer.pause();
        // Fallback to schedule AppOpen ads enable when playback is paused
        scheduleAppOpenAdsEnable();
    }

    public void stopIfPlaying() {
        // Acts only while a clip is playing, so the flag is not rescheduled when the player is
        // already idle.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            // Fallback to schedule AppOpen ads enable when playback is stopped
            scheduleAppOpenAdsEnable();
        }
    }

    public void pauseIfPlaying() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // Fallback to schedule AppOpen ads enable when playback is paused
            scheduleAppOpenAdsEnable();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Fallback to schedule AppOpen ads enable when playback completes
        scheduleAppOpenAdsEnable();

        // Single-clip mode: the repeat flag is cleared and the play icons on all three screens are
        // reset, without starting another clip.
        if (repeatOne) {
            repeatOne = false;
            NameListActivity.resetPlaybackUi();
            FavouritesListActivity.resetPlayIcon();
            DescriptionActivity.resetPlayIcon();
            DescriptionActivity.resetBlackPlayIcon();
        } else {
            NameListActivity.resetPlaybackUi();
            FavouritesListActivity.resetPlayIcon();
            // Advance with wrap: index 97 becomes 98, and 98 becomes 0.
            if (currentIndex <= 97) {
                currentIndex += 1;
            } else {
                currentIndex = 0;
            }
            // The notification moves to the next name before that name's audio is opened, even
            // when playback will not continue.
            MediaNotifier.showNotification(context, NameRepository.nameListItems.get(currentIndex), false, currentIndex, 99);

            try {
                NameListActivity.NameItem nameDetails = NameRepository.nameListItems.get(currentIndex);
                AssetFileDescriptor afd = context.getAssets().openFd(nameDetails.audioFile + ".aac");
                // Playback continues only while NameListActivity.isPaused is false. Otherwise the
                // index has moved on but nothing plays.
                if (currentIndex < 99 && !NameListActivity.isPaused) {
                    playDescriptor(afd, false, currentIndex);
                    NameListActivity.highlightItem(currentIndex);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // In both branches, if PurchaseState.isPlaying is set and the description screen's button
        // exists, that button is reset to tag "1" with the play icon.
        if (PurchaseState.isPlaying) {
            if (DescriptionActivity.playButton != null) {
                DescriptionActivity.playButton.setTag("1");
                DescriptionActivity.playButton.setImageResource(R.drawable.icon_play);
                PurchaseState.isPlaying = false;
            }
        }
    }

    public void playNext() {

        // Index 98 is the last name; wrap around to the first
        if (currentIndex <= 97) {
            currentIndex += 1;
        } else {
            currentIndex = 0;
        }
        NameListActivity.highlightItem(currentIndex);
        try {
            NameListActivity.NameItem nameDetails = NameRepository.nameListItems.get(currentIndex);
            AssetFileDescriptor afd = context.getAssets().openFd(nameDetails.audioFile + ".aac");
            // A play image tagged "playing" keeps auto-advance (isRepeat false). Any other tag
            // plays the single clip and then stops.
            if (NameListActivity.playImage.getTag().equals("playing")) {
                playDescriptor(afd, false, currentIndex);
            } else {
                playDescriptor(afd, true, currentIndex);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void playPrevious() {
        // Backward wrap: index 0 goes to 98, the last name.
        if (currentIndex > 0) {
            currentIndex -= 1;
        } else {
            currentIndex = 98;
        }
        NameListActivity.highlightItem(currentIndex);
        try {
            NameListActivity.NameItem nameDetails = NameRepository.nameListItems.get(currentIndex);
            AssetFileDescriptor afd = context.getAssets().openFd(nameDetails.audioFile + ".aac");
            if (NameListActivity.playImage.getTag().equals("playing")) {
                playDescriptor(afd, false, currentIndex);
            } else {
                playDescriptor(afd, true, currentIndex);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
