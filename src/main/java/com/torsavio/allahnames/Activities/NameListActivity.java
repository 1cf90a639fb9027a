/*
 * Shows the names either as a grid or as a list, chosen by the boolean stored under
 * AppPrefs.isSelectKey (true means list), and plays each name's ".aac" asset through a shared
 * AudioPlayerService. Most state is static and shared: the views, both adapters, the player and
 * the flags autoPlayAll and isPaused are read and changed by row listeners, header buttons, the
 * notification broadcast receiver and static helpers such as highlightItem and resetPlaybackUi.
 * onCreate runs bindViews before the rest of its work, because bindViews creates the player, the
 * repositories and the first adapter. Taps that open another screen, and the auto-scroll switch,
 * first arm an interstitial dismiss listener and then run the same steps at once when
 * showInterstitial returns false. Extras from widgets, notifications and push messages are routed
 * to other screens in onCreate and onNewIntent.
 */
package com.torsavio.allahnames.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ListActivity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AdManager;
import com.torsavio.allahnames.Utils.AdsSettingsUtil;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.AppSettings;
import com.torsavio.allahnames.Utils.AudioPlayerService;
import com.torsavio.allahnames.Utils.BillingManager;
import com.torsavio.allahnames.Utils.DialogCooldown;
import com.torsavio.allahnames.Utils.GlobalFlags;
import com.torsavio.allahnames.Utils.MediaNotifier;
import com.torsavio.allahnames.Utils.NameRepository;
import com.torsavio.allahnames.Utils.RecentService;
import com.torsavio.allahnames.Utils.RewardedAdManager;
import com.torsavio.allahnames.Utils.SimpleWidgetProvider;
import com.torsavio.allahnames.Utils.UpgradeDialog;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import adapters.BaseGridAdapter;
import adapters.BaseListAdapter;
import ads.AdLoader;
import data.AllahName;
import appstate.SplashFlags;

/**
 * A single onClick, which switches on the view id, serves every header button, segment and the
 * auto-scroll switch that bindViews wires to this activity. The row listeners are installed
 * separately by the two adapters.
 */
public class NameListActivity extends ListActivity implements View.OnClickListener  {

	private Typeface athenaFont;
	/**
	 * Both repositories are created in bindViews. Only filteredRepository is read in this class,
	 * in onResume, to rebuild favouriteItems. The adapters bind to the static
	 * NameRepository.nameListItems instead.
	 */
	public static NameRepository allNamesRepository;
	public static NameRepository filteredRepository;
	/**
	 * Set to this activity in onCreate and not cleared in this class, so it refers to the most
	 * recently created instance.
	 */
	public static Activity currentActivity;
	/**
	 * When TRUE, playNext and playPrevious step AudioPlayerService.currentIndex themselves and
	 * highlightItem leaves the header in its idle tags. Row play taps set it TRUE, as do a pause
	 * in togglePlayPause and the wrap from 98 in playNext. togglePlayAll, the segment switches and
	 * several screen changes set it FALSE. It is a boxed Boolean, so each if unboxes it.
	 */
	static Boolean autoPlayAll = Boolean.TRUE;
	/**
	 * Set true when togglePlayPause or togglePlayAll pauses. While it is true, togglePlayPause
	 * skips its stopIfPlaying step before it starts playback again at currentIndex.
	 */
	public static boolean isPaused = false;
	/**
	 * Holds the "myPrefs" file. This class stores only "isScroll" in it, the auto-scroll choice
	 * read by highlightItem and by the switch. preferencesEditor is fetched again before each
	 * write.
	 */
	public static SharedPreferences preferences;
	public static SharedPreferences.Editor preferencesEditor;
	/**
	 * currentPlayImage is the row play icon that currently shows icon_sound. The paths that mark a
	 * new row first turn the old one back to play1. makeHolder seeds it with the first icon it
	 * builds.
	 */
	public static ImageView placeholderImage, currentPlayImage, playButton, pauseButton, nextButton, previousButton, playImage;
	static ImageView playMainImage;
	/**
	 * The tag on playPauseLayout is "1" when idle and "2" while playing, and togglePlayPause
	 * branches on it. The tag on playImage is "normal" or "playing", and togglePlayAll branches on
	 * that one.
	 */
	public static RelativeLayout playPauseLayout, moreAppsLayout, playHeaderLayout, moreAppsAdLayout;

	/**
	 * Created in bindViews with the application context and this activity. Its static members
	 * mediaPlayer, currentIndex and repeatOne are read and written directly throughout this class.
	 */
	static public AudioPlayerService audioPlayer;
	private static AdLoader adLoader;
	/**
	 * Static, and reset to null in onCreate. That way updateAdapter builds a fresh inner-class
	 * adapter whose outer reference is the new activity instead of an older one.
	 */
	public static GridAdapter gridAdapter;
	public static ListAdapter listAdapter;
	public static NameListActivity instance;
	public static ArrayList<AllahName> itemList = new ArrayList<AllahName>();

	/**
	 * Extras of a push launch. descriptionName is kept as a field because the delayed runnable in
	 * buildNavigationIntent reads it two seconds later.
	 */
	String intentType,intentLink,intentName,descriptionName;

	/**
	 * Replaced half a second after each onResume with the favourites built from
	 * filteredRepository.
	 */
	public static List<FavouritesListActivity.FavouriteItem> favouriteItems = new ArrayList<FavouritesListActivity.FavouriteItem>();
	/**
	 * Data for one row. index is the name's number: it is sent as the "number" extra to
	 * DescriptionActivity and passed to AudioPlayerService.playDescriptor. audioFile is an asset
	 * path without its ".aac" suffix.
	 */
	public static class NameItem {
		public String title;
		public String meaning;
		public String subtitle;
		public Bitmap image;
		public String audioFile;
		int index;

		public NameItem(String title,String meaning, Bitmap image,String audio, String subtitle,int index) {
			this.title = title;
			this.meaning = meaning;
			this.subtitle = subtitle;
			this.image = image;
			this.audioFile = audio;
			this.index = index;
		}
	}

	/**
	 * Its onReceive does nothing. onCreate stores an instance of it in emptyReceiver.
	 */
	private class EmptyReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent) {

		}
	}


	Context appContext;
	/**
	 * Worked out in onCreate. It is true when the stored "PrayerSettingValue.lastSavedDay" differs
	 * from today's day of the year, or when it is still "0".
	 */
	boolean isNewDay;

	/**
	 * The first segment selects the grid and the second selects the list. Their backgrounds swap
	 * between round_inner_seg and its transparent version to show which one is active.
	 */
	LinearLayout firstSegment,secondSegment;
	Button firstSegmentButton,secondSegmentButton;


	/**
	 * Holds the views that fillRow and the listeners need. The main layout argument is accepted
	 * but not stored. The data field inherited from BaseListAdapter.RowHolder carries the row's
	 * NameItem.
	 */
	static class ListRowHolder extends BaseListAdapter.RowHolder {
		TextView nameText,meaningText;
		ImageView playIcon,imageView;
		public ListRowHolder(RelativeLayout main, TextView nameLabel, TextView arabic, ImageView playIcon, ImageView imageView) {
			this.nameText = nameLabel;
			this.meaningText = arabic;
			this.playIcon = playIcon;
			this.imageView = imageView;
		}
	}

	/**
	 * Shared by makeHolder, fillRow and the list listeners, and each of them reassigns it before
	 * reading it. Between calls it points at whichever row was touched last.
	 */
	ListRowHolder listHolder;

	/**
	 * Used to create the notification channel and to cancel every notification in onDestroy.
	 */
	NotificationManager notificationManager;
	/**
	 * Receives the "MY_CUSTOM_ACTION" broadcasts. actionName keeps the last action it read.
	 */
	BroadcastReceiver actionReceiver;
	String actionName;
	EmptyReceiver emptyReceiver;

	/**
	 * A non-static inner class, so that its listeners can reach the activity's views, font and
	 * currentName directly.
	 */
	private class ListAdapter extends BaseListAdapter {
		public ListAdapter(Context context, int row, List<NameItem> data) {
			super(context, row, data);
		}

		/**
		 * Runs on each bind of a new or recycled row and also overwrites currentName. The list
		 * draws the name in athenaFont, while the grid keeps the default typeface.
		 */
		@Override
		protected void fillRow(BaseListAdapter.RowHolder holder) {
			listHolder = (ListRowHolder) holder;
			currentName = (NameItem) (listHolder.data);
			listHolder.nameText.setTypeface(athenaFont);
			listHolder.nameText.setText(currentName.title);
			listHolder.meaningText.setText(currentName.meaning);
			listHolder.imageView.setImageBitmap(currentName.image);
		}

		/**
		 * Looks up the row's views once and installs four listeners. The row, the name text and
		 * the meaning text each open DescriptionActivity for that row, and the play icon plays or
		 * pauses the row's audio. Each listener is built with this row's holder, and the handlers
		 * read theHolder rather than the shared listHolder, which later rows overwrite.
		 */
		@Override
		protected BaseListAdapter.RowHolder makeHolder(View row) {


			TextView nameLabel = (TextView) row.findViewById(R.id.listitem_text);
			RelativeLayout mainLabel = (RelativeLayout) row.findViewById(R.id.MainCellList);
			TextView arabic = (TextView) row.findViewById(R.id.definition);
			ImageView playIcon = (ImageView) row.findViewById(R.id.play);
			ImageView imageView = (ImageView) row.findViewById(R.id.imageText);

			listHolder = new ListRowHolder(mainLabel,nameLabel, arabic,playIcon,imageView);


			// Gives currentPlayImage a target before anything plays. playNext and playPrevious
			// call setImageResource on it without a null check.
			if (currentPlayImage == null) {
				currentPlayImage = playIcon;
			}

			// Opening a description works in three steps. First the dismiss listener is armed,
			// then showInterstitial is tried. When it returns false the same steps run at once;
			// otherwise onDismissed runs them. Both paths pause any playing audio and reset the
			// header controls to idle before DescriptionActivity starts.
			row.setOnClickListener(new BaseListAdapter.BaseOnClickListener(listHolder) {
				@Override
				public void onClick(View view, BaseListAdapter.RowHolder theHolder) {

					AdManager.setDismissListener(new AdManager.AdDismissListener() {
						@Override
						public void onDismissed() {


							// The audio is paused, not stopped, and the marked row icon goes back
							// to play1, so no row stays marked after the screen is left.
							if (AudioPlayerService.mediaPlayer.isPlaying()){
								audioPlayer.pause();
								if (currentPlayImage != null){
									currentPlayImage.setImageResource(R.drawable.play1);
								}

								pauseButton.setImageResource(R.drawable.audio_pause_disable);
								pauseButton.setEnabled(false);
								playButton.setImageResource(R.drawable.icon_play);
								playButton.setEnabled(true);
								playImage.setTag("normal");

							}

							playImage.setTag("normal");
							playPauseLayout.setTag("1");
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setBackgroundResource(R.drawable.icon_play);



							// Takes the holder bound to this listener, so the description opens
							// for the tapped row even if other rows were bound in the meantime.
							listHolder = (ListRowHolder) theHolder;
							currentName = (NameItem) (listHolder.data);


							Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
							intent.putExtra("isPass","No");
							intent.putExtra("isFromWidgets","0");
							// The name's own index goes in "number". "isPass" set to "No" and
							// "isFromWidgets" set to "0" mark a tap made from this screen. The
							// widget and notification routes send "Yes" and pass the number
							// another way.
							intent.putExtra("number",currentName.index);
							startActivity(intent);

						}
					});

					if (!AdManager.showInterstitial(NameListActivity.this, NameListActivity.this)) {

						if (AudioPlayerService.mediaPlayer.isPlaying()){
							audioPlayer.pause();
							if (currentPlayImage != null){
								currentPlayImage.setImageResource(R.drawable.play1);
							}

							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							playImage.setTag("normal");

						}

						playImage.setTag("normal");
						playPauseLayout.setTag("1");
						playMainImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setBackgroundResource(R.drawable.icon_play);


						listHolder = (ListRowHolder) theHolder;
						currentName = (NameItem) (listHolder.data);

						Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
						intent.putExtra("isPass","No");
						intent.putExtra("isFromWidgets","0");
						intent.putExtra("number",currentName.index);
						startActivity(intent);
					}
				}
			});

			// Same steps as the row click, for taps that land on the name text.
			nameLabel.setOnClickListener(new BaseListAdapter.BaseOnClickListener(listHolder) {
				@Override
				public void onClick(View view, BaseListAdapter.RowHolder theHolder) {

					AdManager.setDismissListener(new AdManager.AdDismissListener() {
						@Override
						public void onDismissed() {


							if (AudioPlayerService.mediaPlayer.isPlaying()){
								audioPlayer.pause();
								if (currentPlayImage != null){
									currentPlayImage.setImageResource(R.drawable.play1);
								}

								pauseButton.setImageResource(R.drawable.audio_pause_disable);
								pauseButton.setEnabled(false);
								playButton.setImageResource(R.drawable.icon_play);
								playButton.setEnabled(true);
								playImage.setTag("normal");

							}

							playImage.setTag("normal");
							playPauseLayout.setTag("1");
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setBackgroundResource(R.drawable.icon_play);



							listHolder = (ListRowHolder) theHolder;
							currentName = (NameItem) (listHolder.data);


							Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
							intent.putExtra("isPass","No");
							intent.putExtra("number",currentName.index);
							intent.putExtra("isFromWidgets","0");
							startActivity(intent);

						}
					});

					if (!AdManager.showInterstitial(NameListActivity.this, NameListActivity.this)) {

						if (AudioPlayerService.mediaPlayer.isPlaying()){
							audioPlayer.pause();
							if (currentPlayImage != null){
								currentPlayImage.setImageResource(R.drawable.play1);
							}

							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							playImage.setTag("normal");

						}

						playImage.setTag("normal");
						playPauseLayout.setTag("1");
						playMainImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setBackgroundResource(R.drawable.icon_play);


						listHolder = (ListRowHolder) theHolder;
						currentName = (NameItem) (listHolder.data);

						Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
						intent.putExtra("isPass","No");
						intent.putExtra("number",currentName.index);
						intent.putExtra("isFromWidgets","0");
						startActivity(intent);
					}
				}
			});

			// Same steps again, for taps on the meaning text.
			arabic.setOnClickListener(new BaseListAdapter.BaseOnClickListener(listHolder) {
				@Override
				public void onClick(View view, BaseListAdapter.RowHolder theHolder) {

					AdManager.setDismissListener(new AdManager.AdDismissListener() {
						@Override
						public void onDismissed() {


							if (AudioPlayerService.mediaPlayer.isPlaying()){
								audioPlayer.pause();
								if (currentPlayImage != null){
									currentPlayImage.setImageResource(R.drawable.play1);
								}

								pauseButton.setImageResource(R.drawable.audio_pause_disable);
								pauseButton.setEnabled(false);
								playButton.setImageResource(R.drawable.icon_play);
								playButton.setEnabled(true);
								playImage.setTag("normal");

							}

							playImage.setTag("normal");
							playPauseLayout.setTag("1");
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setBackgroundResource(R.drawable.icon_play);



							listHolder = (ListRowHolder) theHolder;
							currentName = (NameItem) (listHolder.data);


							Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
							intent.putExtra("isPass","No");
							intent.putExtra("isFromWidgets","0");
							intent.putExtra("number",currentName.index);
							startActivity(intent);

						}
					});

					if (!AdManager.showInterstitial(NameListActivity.this, NameListActivity.this)) {

						if (AudioPlayerService.mediaPlayer.isPlaying()) {
							audioPlayer.pause();
							if (currentPlayImage != null) {
								currentPlayImage.setImageResource(R.drawable.play1);
							}

							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							playImage.setTag("normal");
						}
						playImage.setTag("normal");
						playPauseLayout.setTag("1");
						playMainImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setBackgroundResource(R.drawable.icon_play);


						listHolder = (ListRowHolder) theHolder;
						currentName = (NameItem) (listHolder.data);

						Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
						intent.putExtra("isPass","No");
						intent.putExtra("isFromWidgets","0");
						intent.putExtra("number",currentName.index);
						startActivity(intent);
					}
				}
			});

			// Plays or pauses this row's clip. When nothing is playing, the row starts. When this
			// row was the last one started and is playing, it only pauses. When another row is
			// playing, that one is paused and this one starts.
			playIcon.setOnClickListener(new BaseListAdapter.BaseOnClickListener(listHolder) {
				@Override
				public void onClick(View view, BaseListAdapter.RowHolder theHolder) {

					// Marks playback as row-driven. Later next and previous taps then step
					// currentIndex locally from here, and highlightItem keeps the header idle.
					autoPlayAll = Boolean.TRUE;

					if (!AudioPlayerService.mediaPlayer.isPlaying()){
						pauseButton.setImageResource(R.drawable.audio_pause_disable);
						pauseButton.setEnabled(false);
						playButton.setImageResource(R.drawable.icon_play);
						playButton.setEnabled(true);
						listHolder = (ListRowHolder) theHolder;
						currentName = (NameItem) (listHolder.data);
						// The asset path is the item's audioFile with ".aac" appended. If openFd
						// throws, the stack trace is printed and a null descriptor is still handed
						// to playDescriptor.
						AssetFileDescriptor descriptor = null;
						System.out.println("MEDIAPATH::" + currentName.audioFile);
						try {
							descriptor = getApplicationContext().getAssets().openFd(currentName.audioFile+".aac");
						} catch (IOException e) {
							e.printStackTrace();
						}
						// The previously marked row goes back to play1 before this row takes the
						// sound icon and becomes currentPlayImage.
						if (currentPlayImage != null){
							currentPlayImage.setImageResource(R.drawable.play1);
						}
						playIcon.setImageResource(R.drawable.icon_sound);
						currentPlayImage = playIcon;

						// Passes TRUE, the same flag that playNext and playPrevious pass while
						// autoPlayAll is set.
						AudioPlayerService.playDescriptor(descriptor, Boolean.TRUE, currentName.index);

						playImage.setBackgroundResource(R.drawable.icon_play);
						// Tag "2" tells togglePlayPause that audio is playing, and the main header
						// button shows pause. playImage keeps its idle icon because the play-all
						// button did not start this playback.
						playPauseLayout.setTag("2");
						playMainImage.setBackgroundResource(R.drawable.icon_pausewhite);
						// Remembered so that a second tap on the same row takes the pause-only
						// branch. For example, after the row with index 7 starts, tapping 7 again
						// pauses it, while tapping 12 pauses 7 and starts 12.
						selectedIndex = currentName.index;

					}
					else if (AudioPlayerService.mediaPlayer.isPlaying()) {
						// Tapping the row that was started last only pauses it.
						if (selectedIndex == ((NameItem) theHolder.data).index){
							// pause the audio player
							audioPlayer.pauseIfPlaying();
							// The pause-only case: the header goes idle and the row icon returns
							// to play1. The return keeps the play steps below from restarting the
							// clip.
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setTag("normal");
							playPauseLayout.setTag("1");
							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							if (currentPlayImage != null) {
								currentPlayImage.setImageResource(R.drawable.play1);
							}
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playPauseLayout.setTag("1");
							return;
						}else {
							// Another row is playing, so it is paused and the controls are reset.
							// Control then falls through to start the tapped row.
							audioPlayer.pauseIfPlaying();
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setTag("normal");
							playPauseLayout.setTag("1");
							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							if (currentPlayImage != null) {
								currentPlayImage.setImageResource(R.drawable.play1);
							}
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playPauseLayout.setTag("1");
							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);

						}




						// After the other branch pauses, the tapped name is played.
						listHolder = (ListRowHolder) theHolder;
						// The same start sequence as in the idle branch, now for the newly tapped
						// row.
						currentName = (NameItem) (listHolder.data);
						AssetFileDescriptor descriptor = null;
						System.out.println("MEDIAPATH::" + currentName.audioFile);
						try {
							descriptor = getApplicationContext().getAssets().openFd(currentName.audioFile+".aac");
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (currentPlayImage != null){
							currentPlayImage.setImageResource(R.drawable.play1);
						}
						playIcon.setImageResource(R.drawable.icon_sound);
						currentPlayImage = playIcon;

						AudioPlayerService.playDescriptor(descriptor, Boolean.TRUE, currentName.index);

						playImage.setBackgroundResource(R.drawable.icon_play);
						playPauseLayout.setTag("2");
						playMainImage.setBackgroundResource(R.drawable.icon_pausewhite);
						selectedIndex = currentName.index;

					}
					else {
						listHolder = (ListRowHolder) theHolder;
						currentName = (NameItem) (listHolder.data);
						AssetFileDescriptor descriptor = null;
						System.out.println("MEDIAPATH::" + currentName.audioFile);
						try {
							descriptor = getApplicationContext().getAssets().openFd(currentName.audioFile+".aac");
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (currentPlayImage != null){
							currentPlayImage.setImageResource(R.drawable.play1);
						}

						AudioPlayerService.playDescriptor(descriptor, Boolean.TRUE, currentName.index);
						playImage.setBackgroundResource(R.drawable.icon_play);
						playPauseLayout.setTag("2");
						playMainImage.setBackgroundResource(R.drawable.icon_pausewhite);
						selectedIndex = currentName.index;
					}

				}
			});

			return listHolder;
		}
	}

	/**
	 * The grid's counterpart of listHolder. makeHolder, fillRow and the grid listeners reassign it
	 * the same way.
	 */
	GridRowHolder gridHolder;

	/**
	 * Grid counterpart of ListRowHolder. As there, the main layout is accepted but not stored.
	 */
	static class GridRowHolder extends BaseGridAdapter.RowHolder {
		TextView nameText,meaningText;
		ImageView playIcon,imageView;
		public GridRowHolder(RelativeLayout main, TextView nameLabel, TextView arabic, ImageView playIcon, ImageView imageView) {
			this.nameText = nameLabel;
			this.meaningText = arabic;
			this.playIcon = playIcon;
			this.imageView = imageView;
		}
	}

	/**
	 * fillRow overwrites it on each bind, and each click handler reassigns it before use. Reading
	 * it without reassigning it first gives the last row bound.
	 */
	NameItem currentName;
	ImageView languageImage,lockImage,infoImage,favouritesImage,backwardImage,forwardImage;
	TextView titleText,moreAppsText,autoScrollText,privacyPolicyText;
	SwitchCompat autoScrollSwitch;
	/**
	 * Static, so that highlightItem, which is also static, can scroll it and find its cells.
	 */
	static GridView namesGrid;
	/**
	 * First bound by id, then replaced with getListView() at the end of bindViews. Both refer to
	 * the list with the platform id that ListActivity expects.
	 */
	public static ListView namesList;
	Context activityContext;
	/**
	 * Grid counterpart of ListAdapter, with the same four listeners. It differs in its cell layout
	 * ids, in the Farsi text sizes and in having no custom font.
	 */
	private class GridAdapter extends BaseGridAdapter {
		public GridAdapter(Context context, int row, List<NameItem> data) {
			super(context, row, data);
		}
		@Override
		protected void fillRow(BaseGridAdapter.RowHolder holder) {
			gridHolder = (GridRowHolder) holder;
			currentName = (NameItem) (gridHolder.data);
			gridHolder.nameText.setText(currentName.title);
			gridHolder.meaningText.setText(currentName.meaning);
			gridHolder.imageView.setImageBitmap(currentName.image);
		}
		@Override
		protected BaseGridAdapter.RowHolder makeHolder(View row) {
			TextView nameLabel = (TextView) row.findViewById(R.id.lblAllahName);
			RelativeLayout mainLabel = (RelativeLayout) row.findViewById(R.id.rlMainCell);
			TextView arabic = (TextView) row.findViewById(R.id.lblAllahMeaning);
			ImageView playIcon = (ImageView) row.findViewById(R.id.imgViewPlayModule);
			ImageView imageView = (ImageView) row.findViewById(R.id.imgViewAllahImgModule);
			gridHolder = new GridRowHolder(mainLabel,nameLabel, arabic,playIcon,imageView);

			// Farsi gets fixed sizes: 19 for the name and 15 for the meaning, in scaled pixels as
			// setTextSize(float) uses. Other languages keep the sizes from the layout.
			if (AppPrefs.language.equals("Farsi")){
				nameLabel.setTextSize(19);
				arabic.setTextSize(15);
			}



			// As in the list, gives currentPlayImage a target before anything plays.
			if (currentPlayImage == null) {
				currentPlayImage = playIcon;
			}


			// The same open-description flow as a list row: try the ad, pause, reset the header,
			// then start DescriptionActivity with this cell's index.
			row.setOnClickListener(new BaseGridAdapter.BaseGridOnClickListener(gridHolder) {
				@Override
				public void onClick(View view, BaseGridAdapter.RowHolder theHolder) {


					AdManager.setDismissListener(new AdManager.AdDismissListener() {
						@Override
						public void onDismissed() {


							if (AudioPlayerService.mediaPlayer.isPlaying()){
								audioPlayer.pause();
								if (currentPlayImage != null){
									currentPlayImage.setImageResource(R.drawable.play1);
								}

								pauseButton.setImageResource(R.drawable.audio_pause_disable);
								pauseButton.setEnabled(false);
								playButton.setImageResource(R.drawable.icon_play);
								playButton.setEnabled(true);
								playImage.setTag("normal");

							}

							playImage.setTag("normal");
							playPauseLayout.setTag("1");
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setBackgroundResource(R.drawable.icon_play);



							gridHolder = (GridRowHolder) theHolder;
							currentName = (NameItem) (gridHolder.data);


							System.out.println("NUMERRR   "+currentName.index);
							Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
							intent.putExtra("isPass","No");
							intent.putExtra("isFromWidgets","0");
							intent.putExtra("number",currentName.index);
							startActivity(intent);

						}
					});

					if (!AdManager.showInterstitial(NameListActivity.this, NameListActivity.this)) {

						if (AudioPlayerService.mediaPlayer.isPlaying()){
							audioPlayer.pause();
							if (currentPlayImage != null){
								currentPlayImage.setImageResource(R.drawable.play1);
							}

							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							playImage.setTag("normal");

						}

						playImage.setTag("normal");
						playPauseLayout.setTag("1");
						playMainImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setBackgroundResource(R.drawable.icon_play);



						gridHolder = (GridRowHolder) theHolder;
						currentName = (NameItem) (gridHolder.data);

						Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
						intent.putExtra("isPass","No");
						intent.putExtra("isFromWidgets","0");

						intent.putExtra("number",currentName.index);
						startActivity(intent);
					}
				}
			});

			// The same flow, for taps on the name text.
			nameLabel.setOnClickListener(new BaseGridAdapter.BaseGridOnClickListener(gridHolder) {
				@Override
				public void onClick(View view, BaseGridAdapter.RowHolder theHolder) {

					System.out.println("NUMERRR   "+currentName.index);

					AdManager.setDismissListener(new AdManager.AdDismissListener() {
						@Override
						public void onDismissed() {


							if (AudioPlayerService.mediaPlayer.isPlaying()){
								audioPlayer.pause();
								if (currentPlayImage != null){
									currentPlayImage.setImageResource(R.drawable.play1);
								}

								pauseButton.setImageResource(R.drawable.audio_pause_disable);
								pauseButton.setEnabled(false);
								playButton.setImageResource(R.drawable.icon_play);
								playButton.setEnabled(true);
								playImage.setTag("normal");

							}

							playImage.setTag("normal");
							playPauseLayout.setTag("1");
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setBackgroundResource(R.drawable.icon_play);



							gridHolder = (GridRowHolder) theHolder;
							currentName = (NameItem) (gridHolder.data);


							Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
							intent.putExtra("isPass","No");
							intent.putExtra("isFromWidgets","0");
							intent.putExtra("number",currentName.index);
							startActivity(intent);

						}
					});

					if (!AdManager.showInterstitial(NameListActivity.this, NameListActivity.this)) {

						if (AudioPlayerService.mediaPlayer.isPlaying()){
							audioPlayer.pause();
							if (currentPlayImage != null){
								currentPlayImage.setImageResource(R.drawable.play1);
							}

							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							playImage.setTag("normal");

						}

						playImage.setTag("normal");
						playPauseLayout.setTag("1");
						playMainImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setBackgroundResource(R.drawable.icon_play);



						gridHolder = (GridRowHolder) theHolder;
						currentName = (NameItem) (gridHolder.data);

						Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
						intent.putExtra("isPass","No");
						intent.putExtra("isFromWidgets","0");
						intent.putExtra("number",currentName.index);
						startActivity(intent);
					}
				}
			});

			// The same flow, for taps on the meaning text.
			arabic.setOnClickListener(new BaseGridAdapter.BaseGridOnClickListener(gridHolder) {
				@Override
				public void onClick(View view, BaseGridAdapter.RowHolder theHolder) {

					System.out.println("NUMERRR   "+currentName.index);

					AdManager.setDismissListener(new AdManager.AdDismissListener() {
						@Override
						public void onDismissed() {


							if (AudioPlayerService.mediaPlayer.isPlaying()){
								audioPlayer.pause();
								if (currentPlayImage != null){
									currentPlayImage.setImageResource(R.drawable.play1);
								}

								pauseButton.setImageResource(R.drawable.audio_pause_disable);
								pauseButton.setEnabled(false);
								playButton.setImageResource(R.drawable.icon_play);
								playButton.setEnabled(true);
								playImage.setTag("normal");

							}

							playImage.setTag("normal");
							playPauseLayout.setTag("1");
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setBackgroundResource(R.drawable.icon_play);



							gridHolder = (GridRowHolder) theHolder;
							currentName = (NameItem) (gridHolder.data);


							Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
							intent.putExtra("isPass","No");
							intent.putExtra("isFromWidgets","0");
							intent.putExtra("number",currentName.index);
							startActivity(intent);

						}
					});

					if (!AdManager.showInterstitial(NameListActivity.this, NameListActivity.this)) {

						if (AudioPlayerService.mediaPlayer.isPlaying()){
							audioPlayer.pause();
							if (currentPlayImage != null){
								currentPlayImage.setImageResource(R.drawable.play1);
							}

							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							playImage.setTag("normal");

						}

						playImage.setTag("normal");
						playPauseLayout.setTag("1");
						playMainImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setBackgroundResource(R.drawable.icon_play);



						gridHolder = (GridRowHolder) theHolder;
						currentName = (NameItem) (gridHolder.data);

						Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
						intent.putExtra("isPass","No");
						intent.putExtra("isFromWidgets","0");
						intent.putExtra("number",currentName.index);
						startActivity(intent);
					}
				}
			});

			// The same play or pause logic as the list's play icon, using the grid holder.
			playIcon.setOnClickListener(new BaseGridAdapter.BaseGridOnClickListener(gridHolder) {
				@Override
				public void onClick(View view, BaseGridAdapter.RowHolder theHolder) {

					autoPlayAll = Boolean.TRUE;
					if (!AudioPlayerService.mediaPlayer.isPlaying()){
						pauseButton.setImageResource(R.drawable.audio_pause_disable);
						pauseButton.setEnabled(false);
						playButton.setImageResource(R.drawable.icon_play);
						playButton.setEnabled(true);
						gridHolder = (GridRowHolder) theHolder;
						currentName = (NameItem) (gridHolder.data);
						AssetFileDescriptor descriptor = null;
						System.out.println("MEDIAPATH::" + currentName.audioFile);
						try {
							descriptor = getApplicationContext().getAssets().openFd(currentName.audioFile+".aac");
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (currentPlayImage != null){
							currentPlayImage.setImageResource(R.drawable.play1);
						}
						playIcon.setImageResource(R.drawable.icon_sound);
						currentPlayImage = playIcon;

						AudioPlayerService.playDescriptor(descriptor, Boolean.TRUE, currentName.index);

						playImage.setBackgroundResource(R.drawable.icon_play);
						playPauseLayout.setTag("2");
						playMainImage.setBackgroundResource(R.drawable.icon_pausewhite);
						selectedIndex = currentName.index;

					}
					else if (AudioPlayerService.mediaPlayer.isPlaying()) {

						// Comparing the tapped cell's index with selectedIndex turns a second tap
						// on the playing cell into a pause.
						if (selectedIndex == ((NameItem) theHolder.data).index){
							// pause the audio player
							audioPlayer.pauseIfPlaying();
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setTag("normal");
							playPauseLayout.setTag("1");
							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							if (currentPlayImage != null) {
								currentPlayImage.setImageResource(R.drawable.play1);
							}
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playPauseLayout.setTag("1");
							return;
						}else {
							// Another cell is playing, so it is paused and the controls are reset
							// before the tapped cell starts below.
							audioPlayer.pauseIfPlaying();
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setBackgroundResource(R.drawable.icon_play);
							playImage.setTag("normal");
							playPauseLayout.setTag("1");
							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							if (currentPlayImage != null) {
								currentPlayImage.setImageResource(R.drawable.play1);
							}
							playMainImage.setBackgroundResource(R.drawable.icon_play);
							playPauseLayout.setTag("1");
							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);

						}




						gridHolder = (GridRowHolder) theHolder;
						currentName = (NameItem) (gridHolder.data);
						AssetFileDescriptor descriptor = null;
						System.out.println("MEDIAPATH::" + currentName.audioFile);
						try {
							descriptor = getApplicationContext().getAssets().openFd(currentName.audioFile+".aac");
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (currentPlayImage != null){
							currentPlayImage.setImageResource(R.drawable.play1);
						}
						playIcon.setImageResource(R.drawable.icon_sound);
						currentPlayImage = playIcon;

						AudioPlayerService.playDescriptor(descriptor, Boolean.TRUE, currentName.index);

						playImage.setBackgroundResource(R.drawable.icon_play);
						playPauseLayout.setTag("2");
						playMainImage.setBackgroundResource(R.drawable.icon_pausewhite);
						selectedIndex = currentName.index;

					}
					else {
						gridHolder = (GridRowHolder) theHolder;
						currentName = (NameItem) (gridHolder.data);
						AssetFileDescriptor descriptor = null;
						System.out.println("MEDIAPATH::" + currentName.audioFile);
						try {
							descriptor = getApplicationContext().getAssets().openFd(currentName.audioFile+".aac");
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (currentPlayImage != null){
							currentPlayImage.setImageResource(R.drawable.play1);
						}

						AudioPlayerService.playDescriptor(descriptor, Boolean.TRUE, currentName.index);
						playImage.setBackgroundResource(R.drawable.icon_play);
						playPauseLayout.setTag("2");
						playMainImage.setBackgroundResource(R.drawable.icon_pausewhite);
						selectedIndex = currentName.index;
					}

				}
			});

			return gridHolder;
		}
	}
	/**
	 * The NameItem.index of the row last started from its own play icon. It is 0 until one is
	 * tapped.
	 */
	int selectedIndex;
	/**
	 * The default for the "isScroll" preference when it has never been written, so auto-scroll
	 * starts switched on.
	 */
	boolean autoScrollEnabled = true;

	Integer cachedNumber = null;
	Intent launchIntent = null;

	String lastNumberText = "0";
	String savedTitle = null;
	String savedSubtitle = null;
	Bitmap savedBitmap = null;
	int retryCount = 0;
	/**
	 * playCurrentAudio sets this false and toggleCurrentAudio sets it true. The "play" action and
	 * the play-all button choose between those two methods by this value, so each press flips the
	 * notification between its two states.
	 */
	boolean isPlayingAudio = false;

	/**
	 * An AppSettings instance whose daily counters bindViews refreshes each time it runs.
	 */
	AppSettings bannerAds;
	/**
	 * Created in bindViews, which asks it to restore purchases each time the screen is built.
	 */
	BillingManager purchaseManager;
	AppPrefs settings;

	/**
	 * Builds the screen in a fixed order: load the rewarded ad, lock portrait, apply the saved
	 * language, bind the views, restore the grid or list choice, register the notification
	 * receiver, then route any launch extras. Each stage sits in its own try block. A failure in
	 * either of the first two returns, so the later stages are skipped.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		// Declared outside the first try block so the segment branch after it can read the value
		// loaded there.
		boolean isSelect;
		try {
			System.out.println("sdasdasdadadas");
			RewardedAdManager.loadRewardedAd(this);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			super.onCreate(savedInstanceState);

			// Runs before setContentView because the layout and every getString call resolve
			// against the locale that setLocale writes into the resources.
			applyLanguage();

			setContentView(R.layout.activity_main);
			instance = this;
			gridAdapter = null;
			listAdapter = null;
			settings = AppPrefs.getInstance(this);
			AppPrefs.loadSettings();
			AppPrefs.loadFlags();
			AdManager.loadInterstitial(this);
			emptyReceiver = new EmptyReceiver();
			currentActivity = this;

			// Obtain the FirebaseAnalytics instance.
			FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
			// Logs a "NamesListing_pg" event to Firebase Analytics, with this class's simple name
			// as the screen name.
			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, NameListActivity.class.getSimpleName());
			analytics.logEvent("NamesListing_pg",bundle);

			// Everything below reads the views, the player and the preferences that bindViews sets
			// up, so it has to run first.
			bindViews();

			autoScrollText.setText(getString(R.string.strAutoScroll));
			// True selects the list layout and false the grid. The default is the grid.
			isSelect = AppPrefs.getBooleanPref(AppPrefs.isSelectKey,false);
		} catch (Exception e) {
			return;
		}

		// Repeats the steps of selectListSegment: pause and stop the audio, reset the header, show
		// the list, restart at index 0 with repeat off, rebuild the adapter and highlight the list
		// segment.
		if (isSelect){
			try {
				Log.e("isNull1",""+isSelect);

				secondSegment.isClickable();
				autoPlayAll = Boolean.FALSE;
				if (AudioPlayerService.mediaPlayer.isPlaying()) {
					audioPlayer.pauseIfPlaying();
				}
				playMainImage.setBackgroundResource(R.drawable.icon_play);

				playImage.setBackgroundResource(R.drawable.icon_play);
				playImage.setTag("normal");
				playPauseLayout.setTag("1");
				namesGrid.setVisibility(View.GONE);
				namesList.setVisibility(View.VISIBLE);

				// stopIfPlaying runs after the pause, then currentIndex goes back to 0, so the
				// next play-all starts at the first name.
				audioPlayer.stopIfPlaying();
				AudioPlayerService.currentIndex = 0;
				AudioPlayerService.repeatOne = Boolean.FALSE;
				AppPrefs.putBooleanPref(AppPrefs.isSelectKey,Boolean.TRUE);

				updateAdapter();
				secondSegment.setBackground(getResources().getDrawable(R.drawable.round_inner_seg));
				secondSegmentButton.setBackground(getResources().getDrawable(R.drawable.icon_seg_list));

				firstSegment.setBackground(getResources().getDrawable(R.drawable.round_inner_seg_transparent));
				firstSegmentButton.setBackground(getResources().getDrawable(R.drawable.icon_seg_grid_uncheck));
			} catch (Exception e) {
			}
		}else {
			// The grid branch, which repeats the steps of selectGridSegment.
			try {
				autoPlayAll = Boolean.FALSE;
				if (AudioPlayerService.mediaPlayer.isPlaying()) {
					audioPlayer.pauseIfPlaying();
				}
				playMainImage.setBackgroundResource(R.drawable.icon_play);

				playImage.setBackgroundResource(R.drawable.icon_play);
				playImage.setTag("normal");
				playPauseLayout.setTag("1");

				namesList.setVisibility(View.GONE);
				namesGrid.setVisibility(View.VISIBLE);

				audioPlayer.stopIfPlaying();
				AudioPlayerService.currentIndex = 0;
				AudioPlayerService.repeatOne = Boolean.FALSE;

				AppPrefs.putBooleanPref(AppPrefs.isSelectKey,Boolean.FALSE);

				updateAdapter();

				firstSegment.setBackground(getResources().getDrawable(R.drawable.round_inner_seg));
				firstSegmentButton.setBackground(getResources().getDrawable(R.drawable.icon_seg_grid));

				secondSegment.setBackground(getResources().getDrawable(R.drawable.round_inner_seg_transparent));
				secondSegmentButton.setBackground(getResources().getDrawable(R.drawable.icon_seg_list_uncheck));
			} catch (Exception e) {
			}
		}


		try {
			// Handles the play / previous / next actions sent from the media notification
			actionReceiver = new BroadcastReceiver() {
				// Handles the "play", "previous" and "next" buttons of the media notification.
				// Before acting, it clears GlobalFlags.isEnabled when the activity was launched
				// from a widget or a notification. If the launch intent had no extras, that lookup
				// throws and is ignored.
				@Override
				public void onReceive(Context context, Intent intent) {

					System.out.println("WORKIMG>>>>>>>");
					try {
						if (getIntent().getExtras().get("isSelected")!= null){
							GlobalFlags.isEnabled = false;
						}
						if (getIntent().getExtras().get("isFromNotification")!= null){
							GlobalFlags.isEnabled = false;
						}
					}catch (Exception e){}
					// Each received action first stores the current time under loadTimeKey. Any
					// other ACTION_NAME value falls to the default case and does nothing.
					actionName = intent.getExtras().getString("ACTION_NAME");
					AppPrefs.putLongPref(AppPrefs.loadTimeKey,new Date().getTime());

					switch (actionName) {
						case "play": {
							// isPlayingAudio picks the method: true calls playCurrentAudio and
							// false calls toggleCurrentAudio. Both run togglePlayPause and then
							// post the notification.
							if (isPlayingAudio) {
								playCurrentAudio();
							}else {
								toggleCurrentAudio();
							}
							break;
						}
						case "previous": {
							playPreviousAndNotify();
							break;
						}
						case "next": {
							playNextAndNotify();
							break;
						}
						default:
							break;
					}
				}
			};
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// From API 26 a notification needs a channel before it can be posted. This one is
			// created with low importance under the id "channel".
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				// Create the NotificationChannel
				String id = "channel";
				CharSequence name = "samDroid";
				int importance = NotificationManager.IMPORTANCE_LOW;
				NotificationChannel mChannel = new NotificationChannel(id, name, importance);
				if (notificationManager != null) {
					notificationManager.createNotificationChannel(mChannel);
				}
			}



			// The receiver listens for the custom "MY_CUSTOM_ACTION" broadcast. From API 26 it is
			// registered with the not-exported flag.
			if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				registerReceiver(actionReceiver, new IntentFilter("MY_CUSTOM_ACTION"), Context.RECEIVER_NOT_EXPORTED);
			} else {
				registerReceiver(actionReceiver, new IntentFilter("MY_CUSTOM_ACTION"));
			}


			// Starts RecentService each time this screen is created.
			startService(new Intent(getBaseContext(), RecentService.class));

			// The switch shows the stored "isScroll" value, and it is on when the value is unset.
			if (preferences.getBoolean("isScroll", autoScrollEnabled)) {
				autoScrollSwitch.setChecked(true);
			}else {
				autoScrollSwitch.setChecked(false);
			}
		} catch (Exception e) {
			return;
		}


		try {

			// A widget launch is marked by the "isSelected" extra. If SplashFlags.shouldShowSplash
			// is set and ads are not removed, the flag is cleared and the launch goes through
			// SplashActivityNormal, which finishes this screen. Otherwise the widget number is
			// stored under "allah_names" and DescriptionActivity opens without a number extra.
			if (getIntent().getExtras().get("isSelected")!= null){

				GlobalFlags.isEnabled = false;
				AppPrefs.getInstance(activityContext);
				System.out.println("WORKING>>>>> 365>");
				System.out.println(AppPrefs.hasNoAds());


				if (SplashFlags.shouldShowSplash && !AppPrefs.hasNoAds()){
					SplashFlags.shouldShowSplash = false;
					Intent intent = new Intent(getApplicationContext(), SplashActivityNormal.class);
					// With CLEAR_TOP, an existing SplashActivityNormal in the task is brought
					// forward and anything above it is closed. The widget number travels in
					// "isFromWidgetsNumber", and -1 is sent when it is absent.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("isPass","Yes");
					intent.putExtra("isFromWidgets","1");
					intent.putExtra("isFromWidgetsNumber",getIntent().getIntExtra("isFromWidgetsNumber", -1));
					startActivity(intent);
					finish();
				}else {
					System.out.println("DSADASDSADSA");
					// If "isFromWidgetsNumber" is missing or not numeric, the exception lands in
					// the empty catch and no description opens.
					int numberForDescription =Integer.parseInt(getIntent().getExtras().get("isFromWidgetsNumber").toString());



					GlobalFlags.isEnabled = false;
					AppPrefs.putStringPref("allah_names", String.valueOf(numberForDescription));


					System.out.println("DSADASDSADSA");
					System.out.println(numberForDescription);

					Log.e("isFromNotification","yes");
					Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
					intent.putExtra("isPass","Yes");
					intent.putExtra("isFromWidgets","0");
					startActivity(intent);
				}



			}


		} catch (Exception e) {
		}


		try {
			try {

				// A notification launch is marked by "isFromNotification". It makes the same
				// choice between splash and description as the widget case, with the number taken
				// from "AllahNameNumber".
				if (getIntent().getExtras().get("isFromNotification")!= null){
					Log.e("isFromNotification1","yes");
					System.out.println("WORKING>>>>>>>");
					System.out.println(String.valueOf(getIntent().getExtras().get("AllahNameNumber")));
					int allahNumberStr = Integer.parseInt(getIntent().getExtras().get("AllahNameNumber").toString());
					System.out.println("WORKING>>>>>>>");
					System.out.println(allahNumberStr);


					if (SplashFlags.shouldShowSplash  && !AppPrefs.hasNoAds()){
						SplashFlags.shouldShowSplash = false;
						Intent intent = new Intent(getApplicationContext(), SplashActivityNormal.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("IS_NOTIFICATION","Yes");
						intent.putExtra("AllahNameNumber",allahNumberStr);
						startActivity(intent);
						finish();
					}else {
						GlobalFlags.isEnabled = false;
						AppPrefs.putStringPref("allah_names", String.valueOf(allahNumberStr));



						System.out.println("DSADASDSADSA");
						System.out.println(allahNumberStr);

						Log.e("isFromNotification","yes");
						Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
						intent.putExtra("isPass","Yes");
						intent.putExtra("isFromWidgets","0");
						startActivity(intent);
					}

				}
			} catch (Exception e) {
			}


			try {

				// A push launch: any of "type", "link" or "name" sends the user to the screen that
				// buildNavigationIntent picks for that type.
				if ((getIntent().getExtras() != null) && (getIntent().hasExtra("type") || getIntent().hasExtra("link") || getIntent().hasExtra("name"))) {
					intentType = getIntent().getStringExtra("type");
					intentLink = getIntent().getStringExtra("link");
					intentName = getIntent().getStringExtra("name");

					Log.e("type--",""+intentType);
					Log.e("link--",""+intentLink);
					Log.e("link--",""+intentName);
					startActivity(buildNavigationIntent(intentType, intentLink, intentName));
				}
			} catch (Exception e) {
			}


			settings = AppPrefs.getInstance(appContext);



			// The day of the year is compared as text. A stored "45" on day 46 gives true, a
			// stored "46" on day 46 gives false, and the default "0" always gives true.
			String lastSavedDay = AppPrefs.getStringPref("PrayerSettingValue.lastSavedDay", "0");
			Log.e("lastSavedDay",String.valueOf(lastSavedDay));
			isNewDay = !lastSavedDay.equals("" + Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) || lastSavedDay.equals("0");
			Log.e("isNewDay",String.valueOf(isNewDay));

			// The parsed value is discarded. A non-numeric "allah_names" value throws here into
			// the outer catch and skips the system bar setup below.
			Integer.parseInt(AppPrefs.getStringPref("allah_names", "1"));

			new Random().nextInt(100);


			// From API 30 the window draws behind the system bars and asks for dark bar icons.
			// applyWindowInsets pads the content back out of the bars on the same API levels.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
				WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
				if (controller != null) {
					controller.setAppearanceLightStatusBars(true);
					controller.setAppearanceLightNavigationBars(true);
				}
			}

		}catch (Exception e){

		}


	}



	/**
	 * Handles launches that reach the activity while it is running. The routing mirrors onCreate
	 * but never goes through the splash. A widget launch passes its number as an extra and
	 * requests a widget refresh three seconds later. A notification launch stores its number under
	 * "allah_names", and push extras go through buildNavigationIntent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

		if (intent != null) {
			try {

				// getExtras() is null when the intent carries no extras, so this call throws. The
				// empty catch turns that into skipping this route.
				if (intent.getExtras().get("isSelected")!= null){

					GlobalFlags.isEnabled = false;

					System.out.println("WORKING ON THIS SETTED >>>>>");
					System.out.println(GlobalFlags.isEnabled);
					Intent intent1 = new Intent(getApplicationContext(), DescriptionActivity.class);
					intent1.putExtra("isPass","Yes");
					intent1.putExtra("isFromWidgets","1");
					intent1.putExtra("isFromWidgetsNumber",intent.getIntExtra("isFromWidgetsNumber", -1));

					startActivity(intent1);
					// The widget update runs three seconds later on this thread's looper, and
					// failures are ignored.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								SimpleWidgetProvider.requestUpdate(NameListActivity.this);
							}catch (Exception e){

							}

						}
					},3000);



				}


			} catch (Exception e) {
			}




			try {

				if (intent.getExtras().get("isFromNotification")!= null){

					System.out.println("WORKING ON THIS >>>>> 11");
					GlobalFlags.isEnabled = false;
					int allahNumberStr = Integer.parseInt(intent.getExtras().get("AllahNameNumber").toString());


					AppPrefs.putStringPref("allah_names", String.valueOf(allahNumberStr));
					System.out.println("DSADASDSADSA");
					System.out.println(allahNumberStr);

					Log.e("isFromNotification","yes");
					Intent intent1 = new Intent(getApplicationContext(), DescriptionActivity.class);
					intent1.putExtra("isPass","Yes");
					intent1.putExtra("isFromWidgets","0");
					startActivity(intent1);
				}
			} catch (Exception e) {
			}


			try {

				// The explicit null check on getExtras lets an intent without extras pass over the
				// push route without throwing.
				if ((intent.getExtras() != null) && (intent.hasExtra("type") || intent.hasExtra("link") || intent.hasExtra("name"))) {
					intentType = intent.getStringExtra("type");
					intentLink = intent.getStringExtra("link");
					intentName = intent.getStringExtra("name");

					Log.e("type--§",""+intentType);
					Log.e("link--§",""+intentLink);
					Log.e("name--§",""+intentName);
					startActivity(buildNavigationIntent(intentType, intentLink, intentName));
				}
			} catch (Exception e) {
			}
		}
		super.onNewIntent(intent);
	}


	private void openWelcomeScreen() {
		Intent intent = new Intent(getApplicationContext(), WelcomeScreen.class);
		startActivity(intent);
	}


	/**
	 * On API 30 and up, installs a listener on the root content view that pads it by the system
	 * bar insets. Earlier versions keep the default fitting.
	 */
	private void applyWindowInsets() {
		// Only do this on Android 11 (API 30) and up
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return;

		View content = findViewById(android.R.id.content);
		if (content != null) {
			ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
				return applyInsetPadding(v, insets);
			});
		}
	}


	/**
	 * Pads the view by the system bar sizes on each side. For example, a 63 px status bar and a
	 * 126 px navigation bar give a top padding of 63 and a bottom padding of 126. Returning
	 * CONSUMED keeps child views from applying the same insets again.
	 */
	private static WindowInsetsCompat applyInsetPadding(
			View view, WindowInsetsCompat insets) {
		Insets bars = insets.getInsets(
				WindowInsetsCompat.Type.systemBars());
		view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
		return WindowInsetsCompat.CONSUMED;
	}

	/**
	 * Wraps every setContentView, so the inset listener is installed on whichever layout is set.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		applyWindowInsets();
	}

	/**
	 * Looks up the views and creates the player, preferences, font, billing, ad loader and
	 * repositories. It then attaches the first adapter and wires this activity as the click
	 * listener. Everything is in one try block with an empty catch, so a failure partway leaves
	 * later fields null and later listeners unset.
	 */
	private void bindViews() {
		try{
			playPauseLayout = (RelativeLayout) findViewById(R.id.rlplaypause);
			moreAppsAdLayout = (RelativeLayout) findViewById(R.id.rlMoreAppsAd);
			// The header tags start idle: "1" for playPauseLayout and playHeaderLayout, and
			// "normal" for playImage further down.
			playPauseLayout.setTag("1");

			firstSegment = (LinearLayout) findViewById(R.id.llSegmentFirst);
			secondSegment = (LinearLayout) findViewById(R.id.llSegmentSecond);
			firstSegmentButton = (Button) findViewById(R.id.btnSegFirst);
			secondSegmentButton = (Button) findViewById(R.id.btnSegSecond);


			moreAppsLayout = (RelativeLayout) findViewById(R.id.rlMoreApps);
			favouritesImage = (ImageView) findViewById(R.id.imgFavourites);
			playHeaderLayout = (RelativeLayout) findViewById(R.id.rlPlayHeader);

			playHeaderLayout.setTag("1");

			playMainImage = (ImageView) findViewById(R.id.imgViewPlayMain);
			languageImage = (ImageView) findViewById(R.id.imgViewLanguage);
			lockImage = (ImageView) findViewById(R.id.imgViewLock);
			infoImage = (ImageView) findViewById(R.id.imgViewInfo);


			namesGrid = (GridView) findViewById(R.id.gridAllahNames);
			namesList = (ListView) findViewById(android.R.id.list);

			backwardImage = (ImageView) findViewById(R.id.imgViewBackward);
			playImage = (ImageView) findViewById(R.id.imgViewPlay);
			playImage.setTag("normal");
			forwardImage = (ImageView) findViewById(R.id.imgViewForward);
			autoScrollSwitch = (SwitchCompat) findViewById(R.id.switchAutoscroll);
			titleText = (TextView) findViewById(R.id.lblAllahTitle);
			moreAppsText = (TextView) findViewById(R.id.lblMoreIslamicApps);
			autoScrollText = (TextView) findViewById(R.id.lblAutoScroll);
			privacyPolicyText = (TextView) findViewById(R.id.lblPrivacyPolicy);
			// Adds the underline flag to the existing paint flags instead of replacing them.
			privacyPolicyText.setPaintFlags(privacyPolicyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			playButton = (ImageView) findViewById(R.id.playBtn);
			pauseButton = (ImageView) findViewById(R.id.pauseBtn);
			previousButton = (ImageView) findViewById(R.id.previousBtn);
			nextButton = (ImageView) findViewById(R.id.nextBtn);
			preferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
			// A new player replaces the static one each time this runs, and the index resets to
			// the first name.
			audioPlayer = new AudioPlayerService(getApplicationContext(),this);
			AudioPlayerService.currentIndex = 0;
			// The font is loaded from the app's assets and applied to the list names in fillRow.
			athenaFont = Typeface.createFromAsset(getAssets(), "new_athena_unicode.ttf");


			settings = AppPrefs.getInstance(this);
			AppPrefs.loadFlags();
			bannerAds = AppSettings.getInstance(this);

			bannerAds.refreshDailyCounters();
			purchaseManager = new BillingManager(this, this);

			purchaseManager.restorePurchases();

			adLoader = new AdLoader(getApplicationContext());


			// Created before updateAdapter, which binds to NameRepository.nameListItems.
			allNamesRepository = new NameRepository(getApplicationContext());
			filteredRepository = new NameRepository(getApplicationContext(),"");

			updateAdapter();


			namesGrid.setSmoothScrollbarEnabled(true);
			namesList.setSmoothScrollbarEnabled(true);




			pauseButton.setImageResource(R.drawable.audio_pause_disable);
			pauseButton.setEnabled(false);
			playButton.setImageResource(R.drawable.icon_play);
			playButton.setEnabled(true);

			playButton.setOnClickListener(this);
			pauseButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			previousButton.setOnClickListener(this);
			playHeaderLayout.setOnClickListener(this);
			playPauseLayout.setOnClickListener(this);
			languageImage.setOnClickListener(this);



			try {


				// Users who removed ads see the crown image on the lock button instead of the
				// layout's default image.
				if (AppPrefs.hasNoAds()){
					Drawable image = getResources().getDrawable(R.drawable.crown);
					lockImage.setImageDrawable(image);
				}


			}catch (Exception e){
			}

			lockImage.setOnClickListener(this);
			infoImage.setOnClickListener(this);
			backwardImage.setOnClickListener(this);
			playImage.setOnClickListener(this);
			forwardImage.setOnClickListener(this);
			autoScrollSwitch.setOnClickListener(this);
			privacyPolicyText.setOnClickListener(this);
			favouritesImage.setOnClickListener(this);
			firstSegmentButton.setOnClickListener(this);
			secondSegmentButton.setOnClickListener(this);
			firstSegment.setOnClickListener(this);
			secondSegment.setOnClickListener(this);
			moreAppsAdLayout.setOnClickListener(this);
			namesList = getListView();

			titleText.setText(getString(R.string.nameTitle));

		} catch (Exception e) {
		}


	}

	/**
	 * Lists three items. Item 0 opens the privacy link and item 1 the terms link, both taken from
	 * string resources and opened as browsable views. Item 2, cancel, only closes the dialog.
	 */
	private void openPolicyText() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.app_name));
		builder.setItems(new String[]{getString(R.string.strPrivacyPolicy), getString(R.string.strTermsCondition), getString(R.string.cancel)}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				switch (which){
					case 0:
						Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.strPrivacyLink)));
						myIntent.addCategory(Intent.CATEGORY_BROWSABLE);
						startActivity(myIntent);
						break;
					case 1:
						Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.strTermsLink)));
						intent2.addCategory(Intent.CATEGORY_BROWSABLE);
						startActivity(intent2);
						break;
					case 2:
						break;
				}
			}
		});
		builder.create().show();
	}

	/**
	 * Drives the header play/pause from the tag on playPauseLayout. Tag "1" starts the name at
	 * currentIndex and posts a playing notification; tag "2" pauses it and posts a paused one. It
	 * clears autoPlayAll first, so next and previous defer to audioPlayer after a start.
	 */
	private void togglePlayPause() {
		autoPlayAll = Boolean.FALSE;
		// When the header is idle and not resuming from a pause, any current audio is stopped and
		// the controls are reset before the start branch below runs.
		if (playPauseLayout.getTag().equals("1") && !isPaused) {
			audioPlayer.stopIfPlaying();

			playPauseLayout.setTag("1");
			pauseButton.setImageResource(R.drawable.audio_pause_disable);
			pauseButton.setEnabled(false);
			playButton.setImageResource(R.drawable.icon_play);
			playButton.setEnabled(true);

			playImage.setTag("normal");
		}


		if (playPauseLayout.getTag().equals("1")) {

			try {
				// An empty name list skips the start and pause steps without any message.
				if (NameRepository.nameListItems.size() > 0) {
					MediaNotifier.showNotification(this, NameRepository.nameListItems.get(AudioPlayerService.currentIndex), false, AudioPlayerService.currentIndex, 98);
					isPlayingAudio = true;

					// Index 0 plays the first name directly. Any other index plays that name,
					// marks playImage as playing and clears isPaused. Either way, the header then
					// shows pause and the tag becomes "2".
					if (AudioPlayerService.currentIndex == 0) {
						NameItem nameItem = NameRepository.nameListItems.get(0);
						AssetFileDescriptor descriptor = getAssets().openFd(nameItem.audioFile+".aac");
						highlightItem(0);
						AudioPlayerService.playDescriptor(descriptor, Boolean.FALSE, 0);
					} else {


						NameItem nameItem = NameRepository.nameListItems.get(AudioPlayerService.currentIndex);

						AssetFileDescriptor descriptor = getAssets().openFd(nameItem.audioFile+".aac");
						highlightItem(AudioPlayerService.currentIndex);
						playImage.setTag("playing");
						isPaused = false;
						AudioPlayerService.playDescriptor(descriptor, Boolean.FALSE, AudioPlayerService.currentIndex);
					}


					playMainImage.setBackgroundResource(R.drawable.icon_pausewhite);
					playImage.setBackgroundResource(R.drawable.icon_stops);
					pauseButton.setImageResource(R.drawable.icon_pause);
					pauseButton.setEnabled(true);
					playButton.setImageResource(R.drawable.audio_playdisable);
					playButton.setEnabled(false);
					playPauseLayout.setTag("2");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}else if (playPauseLayout.getTag().equals("2")) {

			try {
				if (NameRepository.nameListItems.size() > 0) {
					// A pause posts the notification in its paused state and sets autoPlayAll, so
					// next and previous then step the index locally. It also returns every control
					// to idle, with the tag back at "1".
					MediaNotifier.showNotification(this, NameRepository.nameListItems.get(AudioPlayerService.currentIndex), true, AudioPlayerService.currentIndex, 98);
					isPlayingAudio = false;
					autoPlayAll = Boolean.TRUE;
					audioPlayer.pause();

					if (currentPlayImage != null){
						currentPlayImage.setImageResource(R.drawable.play1);
					}



					pauseButton.setImageResource(R.drawable.audio_pause_disable);
					pauseButton.setEnabled(false);
					playButton.setImageResource(R.drawable.icon_play);
					playButton.setEnabled(true);
					playImage.setTag("normal");

					playMainImage.setBackgroundResource(R.drawable.icon_play);

					playImage.setBackgroundResource(R.drawable.icon_play);
					playPauseLayout.setTag("1");

					// remember the last paused index:
					isPaused = true;
				}

			} catch (Exception e) {
			}
		}
	}


	/**
	 * Routes every click this activity listens for by view id. Screen changes use the same pattern
	 * as the rows: arm the listener, then try the interstitial. The header play controls may first
	 * offer the upgrade dialog.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnSegFirst:
				Log.e("IsSelectSegment","Yes");
				selectGridSegment();
				break;
			case R.id.btnSegSecond:
				Log.e("IsSelectSegment","No");
				selectListSegment();
				break;
			case R.id.imgFavourites: {
				AdManager.setDismissListener(new AdManager.AdDismissListener() {
					@Override
					public void onDismissed() {
						if (AudioPlayerService.mediaPlayer.isPlaying()) {
							audioPlayer.pause();
							if (currentPlayImage != null) {
								currentPlayImage.setImageResource(R.drawable.play1);
							}

							pauseButton.setImageResource(R.drawable.audio_pause_disable);
							pauseButton.setEnabled(false);
							playButton.setImageResource(R.drawable.icon_play);
							playButton.setEnabled(true);
							playImage.setTag("normal");

						}
						playImage.setTag("normal");
						playPauseLayout.setTag("1");
						playMainImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setBackgroundResource(R.drawable.icon_play);
						Intent intent = new Intent(NameListActivity.this, FavouritesListActivity.class);
						startActivity(intent);
					}
				});

				if (!AdManager.showInterstitial(this, this)) {
					if (AudioPlayerService.mediaPlayer.isPlaying()) {
						audioPlayer.pause();
						if (currentPlayImage != null) {
							currentPlayImage.setImageResource(R.drawable.play1);
						}

						pauseButton.setImageResource(R.drawable.audio_pause_disable);
						pauseButton.setEnabled(false);
						playButton.setImageResource(R.drawable.icon_play);
						playButton.setEnabled(true);
						playImage.setTag("normal");
					}
					playImage.setTag("normal");
					playPauseLayout.setTag("1");
					playMainImage.setBackgroundResource(R.drawable.icon_play);
					playImage.setBackgroundResource(R.drawable.icon_play);

					Intent intent = new Intent(NameListActivity.this, FavouritesListActivity.class);
					startActivity(intent);
				}
				break;
			}
			// playPrevious marks the new row, and the reset after it turns currentPlayImage back
			// to play1.
			case R.id.imgViewBackward:
				playPrevious();
				if (currentPlayImage != null) {
					currentPlayImage.setImageResource(R.drawable.play1);
				}
				break;
			case R.id.imgViewForward:
				playNext();
				break;
			// Stops row-driven playback and opens InfoActivity with the info page string, after
			// the ad if one shows.
			case R.id.imgViewInfo: {
				AdManager.setDismissListener(new AdManager.AdDismissListener() {
					@Override
					public void onDismissed() {


						autoPlayAll = Boolean.FALSE;
						if (AudioPlayerService.mediaPlayer.isPlaying()) {
							audioPlayer.pauseIfPlaying();
						}

						playMainImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setTag("normal");
						playPauseLayout.setTag("1");
						Intent intent = new Intent(NameListActivity.this, InfoActivity.class);
						intent.putExtra("infopage", getResources().getString(R.string.allahnamesinfo));
						intent.putExtra("loadPage", "info");

						startActivity(intent);

					}
				});

				if (!AdManager.showInterstitial(this, this)) {
					autoPlayAll = Boolean.FALSE;
					if (AudioPlayerService.mediaPlayer.isPlaying()) {
						audioPlayer.pauseIfPlaying();
					}

					playMainImage.setBackgroundResource(R.drawable.icon_play);
					playImage.setBackgroundResource(R.drawable.icon_play);
					playImage.setTag("normal");
					playPauseLayout.setTag("1");

					Intent intent2 = new Intent(NameListActivity.this, InfoActivity.class);
					intent2.putExtra("infopage", getResources().getString(R.string.allahnamesinfo));
					intent2.putExtra("loadPage", "info");
					startActivity(intent2);
				}
				break;
			}
			// Opens Settingview and finishes this activity, after the ad if one shows. The audio
			// is paused but the header is not reset.
			case R.id.imgViewLanguage: {
				AdManager.setDismissListener(new AdManager.AdDismissListener() {
					@Override
					public void onDismissed() {
						autoPlayAll = Boolean.FALSE;
						if (AudioPlayerService.mediaPlayer.isPlaying()) {
							audioPlayer.pauseIfPlaying();
						}
						Intent intent = new Intent(NameListActivity.this, Settingview.class);
						startActivity(intent);
						finish();

					}
				});

				if (!AdManager.showInterstitial(this, this)) {
					autoPlayAll = Boolean.FALSE;
					if (AudioPlayerService.mediaPlayer.isPlaying()) {
						audioPlayer.pauseIfPlaying();
					}

					Intent intent = new Intent(NameListActivity.this, Settingview.class);
					startActivity(intent);
					finish();
				}
				break;
			}
			// Opens ProVersionActivity after pausing the audio and resetting the header to idle.
			case R.id.imgViewLock: {
				AdManager.setDismissListener(new AdManager.AdDismissListener() {
					@Override
					public void onDismissed() {
						autoPlayAll = Boolean.FALSE;
						if (AudioPlayerService.mediaPlayer.isPlaying()) {
							audioPlayer.pauseIfPlaying();
						}


						playMainImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setBackgroundResource(R.drawable.icon_play);
						playImage.setTag("normal");
						playPauseLayout.setTag("1");


						Intent intent = new Intent(NameListActivity.this, ProVersionActivity.class);
						startActivity(intent);

					}
				});

				if (!AdManager.showInterstitial(this, this)) {
					autoPlayAll = Boolean.FALSE;
					if (AudioPlayerService.mediaPlayer.isPlaying()) {
						audioPlayer.pauseIfPlaying();
					}


					playMainImage.setBackgroundResource(R.drawable.icon_play);
					playImage.setBackgroundResource(R.drawable.icon_play);
					playImage.setTag("normal");
					playPauseLayout.setTag("1");


					Intent intent1 = new Intent(NameListActivity.this, ProVersionActivity.class);
					startActivity(intent1);
				}
				break;
			}
			// When reward ads are enabled, ads are not removed, a rewarded ad is loaded and
			// DialogCooldown is not locked, the upgrade dialog shows and the tap ends there.
			// Otherwise togglePlayback runs, followed by togglePlayPause through playCurrentAudio
			// or toggleCurrentAudio.
			case R.id.imgViewPlay:
				System.out.println("CHECKING>>>>");
				System.out.println(AdsSettingsUtil.isRewardAdEnabled(getApplicationContext()));
				System.out.println(!AppPrefs.hasNoAds());
				System.out.println(RewardedAdManager.rewardedAd != null);
				if (AdsSettingsUtil.isRewardAdEnabled(getApplicationContext()) && !AppPrefs.hasNoAds() && RewardedAdManager.rewardedAd != null) {
					if (!DialogCooldown.isDialogLocked(getApplicationContext())) {
						UpgradeDialog.showUpgradeDialog(this, new UpgradeDialog.UpgradeDialogListener() {
							@Override
							public void onWatchAd() {
								RewardedAdManager.showRewardedAd(NameListActivity.this, new RewardedAdManager.RewardListener() {
									@Override
									public void onRewardGranted() {
										// A granted reward calls lockDialog, the same cooldown
										// that isDialogLocked checks before this dialog is
										// offered.
										DialogCooldown.lockDialog(getApplicationContext());
										Toast.makeText(getApplicationContext(), "Rewards Granted", Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onAdDismissed() {
										Toast.makeText(getApplicationContext(), "Ads Failed to Load", Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onAdFailed() {
										Toast.makeText(getApplicationContext(), "Ads Failed to Show", Toast.LENGTH_SHORT).show();
									}
								});
							}

							@Override
							public void onGetPro() {
								Intent intent = new Intent(NameListActivity.this, ProVersionActivity.class);
								startActivity(intent);

							}

							@Override
							public void onClose() {
							}
						});
						// This break only runs when the dialog was shown. Every other case falls
						// through to the playback steps below.
						break;
					}
				}
				togglePlayback();
				if (isPlayingAudio) {
					playCurrentAudio();
				}else {
					toggleCurrentAudio();
				}
				break;
			case R.id.lblPrivacyPolicy:
				openPolicyText();
				break;
			case R.id.llSegmentFirst:
				selectGridSegment();
				break;
			case R.id.llSegmentSecond:
				selectListSegment();
				break;
			// Applies the same reward gate as play-all, but when the dialog is not shown it calls
			// only togglePlayPause. Here each reward outcome also sets GlobalFlags.isEnabled to
			// true three seconds later.
			case R.id.rlplaypause:
				System.out.println("CHECKING>>>>");
				System.out.println(AdsSettingsUtil.isRewardAdEnabled(getApplicationContext()));
				System.out.println(!AppPrefs.hasNoAds());
				System.out.println(RewardedAdManager.rewardedAd != null);
				if (AdsSettingsUtil.isRewardAdEnabled(getApplicationContext()) && !AppPrefs.hasNoAds() && RewardedAdManager.rewardedAd != null) {
					if (!DialogCooldown.isDialogLocked(getApplicationContext())) {

						UpgradeDialog.showUpgradeDialog(this, new UpgradeDialog.UpgradeDialogListener() {
							@Override
							public void onWatchAd() {
								RewardedAdManager.showRewardedAd(NameListActivity.this, new RewardedAdManager.RewardListener() {
									@Override
									public void onRewardGranted() {
										DialogCooldown.lockDialog(getApplicationContext());
										Toast.makeText(getApplicationContext(), "Rewards Granted", Toast.LENGTH_SHORT).show();


										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												GlobalFlags.isEnabled = true;
											}
										},3000);
									}

									@Override
									public void onAdDismissed() {

										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												GlobalFlags.isEnabled = true;
											}
										},3000);
										Toast.makeText(getApplicationContext(), "Ads Failed to Load", Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onAdFailed() {

										new Handler().postDelayed(new Runnable() {
											@Override
											public void run() {
												GlobalFlags.isEnabled = true;
											}
										},3000);
										Toast.makeText(getApplicationContext(), "Ads Failed to Show", Toast.LENGTH_SHORT).show();
									}
								});
							}

							@Override
							public void onGetPro() {
								Intent intent = new Intent(NameListActivity.this, ProVersionActivity.class);
								startActivity(intent);

							}

							@Override
							public void onClose() {
							}
						});
					} else {
						togglePlayPause();
					}
				} else {
					togglePlayPause();
				}
				break;
			// Flips the stored "isScroll" value and sets the switch to match. commit writes the
			// change before it returns.
			case R.id.switchAutoscroll:
				AdManager.setDismissListener(new AdManager.AdDismissListener() {
					@Override
					public void onDismissed() {


						autoPlayAll = Boolean.FALSE;
						if (preferences.getBoolean("isScroll", autoScrollEnabled)) {
							autoScrollSwitch.setChecked(false);
							preferencesEditor = preferences.edit();
							preferencesEditor.putBoolean("isScroll", false);
							preferencesEditor.commit();
						} else {
							autoScrollSwitch.setChecked(true);
							preferencesEditor = preferences.edit();
							preferencesEditor.putBoolean("isScroll", true);
							preferencesEditor.commit();

						}

					}
				});

				if (!AdManager.showInterstitial(this, this)) {
					autoPlayAll = Boolean.FALSE;

					if (preferences.getBoolean("isScroll", autoScrollEnabled)) {
						autoScrollSwitch.setChecked(false);
						preferencesEditor = preferences.edit();
						preferencesEditor.putBoolean("isScroll", false);
						preferencesEditor.commit();
					} else {
						autoScrollSwitch.setChecked(true);
						preferencesEditor = preferences.edit();
						preferencesEditor.putBoolean("isScroll", true);
						preferencesEditor.commit();

					}
				}
				break;

			default:
				break;
		}
	}


	/**
	 * Clears autoPlayAll and runs togglePlayAll. The play-all click then also calls
	 * togglePlayPause.
	 */
	private void togglePlayback() {
		autoPlayAll = Boolean.FALSE;
		togglePlayAll();
	}

	/**
	 * Branches on the tag of playImage. On "normal" with nothing playing, it sets currentIndex to
	 * 0 and calls audioPlayer.playCurrent. On "playing" with audio running, it pauses. On
	 * "playing" with nothing running, it resets the controls and marks the row at currentIndex
	 * again. On "normal" while audio is already playing, it changes nothing.
	 */
	private void togglePlayAll() {
		autoPlayAll = Boolean.FALSE;
		if (playImage.getTag().equals("normal")) {
			Log.e("imgPlayAll", "imgPlayAll ===> normal");
			if (!AudioPlayerService.mediaPlayer.isPlaying()) {
				AudioPlayerService.currentIndex = 0;
				playImage.setBackgroundResource(R.drawable.icon_stops);
				audioPlayer.playCurrent(getApplicationContext());
				playImage.setTag("playing");
				pauseButton.setImageResource(R.drawable.icon_pause);
				pauseButton.setEnabled(true);
				playButton.setImageResource(R.drawable.audio_playdisable);
				playButton.setEnabled(false);
				isPaused = false;
				playMainImage.setBackgroundResource(R.drawable.icon_pausewhite);
				playPauseLayout.setTag("1");
			}
		} else {
			Log.e("imgPlayAll", "imgPlayAll ===> playing");
			if (AudioPlayerService.mediaPlayer.isPlaying()) {
				audioPlayer.pauseIfPlaying();
				playMainImage.setBackgroundResource(R.drawable.icon_play);
				playImage.setBackgroundResource(R.drawable.icon_play);
				playImage.setTag("normal");
				pauseButton.setImageResource(R.drawable.audio_pause_disable);
				pauseButton.setEnabled(false);
				playButton.setImageResource(R.drawable.icon_play);
				playButton.setEnabled(true);
				if (currentPlayImage != null) {
					currentPlayImage.setImageResource(R.drawable.play1);
				}
				playMainImage.setBackgroundResource(R.drawable.icon_play);
				playPauseLayout.setTag("2");
				isPaused = true;
			} else {
				autoPlayAll = Boolean.FALSE;
				resetToStopped();
				isPaused = true;
				highlightItem(AudioPlayerService.currentIndex);
			}
		}
	}



	/**
	 * Marks the row at position as playing in whichever layout is active. The work is posted to
	 * the view, so it runs on the UI thread after pending layout. With auto-scroll on it scrolls
	 * one past the position, so 5 scrolls to 6, while 0 and 99 scroll to themselves. The row's
	 * play icon then shows icon_sound and becomes currentPlayImage, and the header tags follow
	 * autoPlayAll.
	 */
	public static void highlightItem(final int position) {

		if (!AppPrefs.getBooleanPref(AppPrefs.isSelectKey,false)){
			namesGrid.post(new Runnable() {
				@Override
				public void run() {
					if (preferences.getBoolean("isScroll", true)) {
						if (position != 99 && position != 0) {
							namesGrid.smoothScrollToPosition(position+1);
						}else {
							namesGrid.smoothScrollToPosition(position);
						}
					}
					// getGridItemView returns the visible cell, or a new detached view from the
					// adapter when the position is off screen. A detached icon gets the sound
					// image but never appears.
					View view = null;
					try {
						view = getGridItemView(position, namesGrid);
					} catch (Exception e) {
					}

					try{
						ImageView imageView = (ImageView) (view.findViewById(R.id.imgViewPlayModule));
						imageView.setTag(position);
						imageView.setImageResource(R.drawable.icon_sound);

						currentPlayImage = imageView;
					}catch (Exception e){}


					// Row-driven playback, with autoPlayAll set, leaves the header idle; otherwise
					// the header shows playing.
					if (!autoPlayAll) {
						playImage.setTag("playing");
						playPauseLayout.setTag("2");
					} else {
						playImage.setTag("normal");
						playPauseLayout.setTag("1");
					}

				}
			});
		}else {
			namesList.post(new Runnable() {
				@Override
				public void run() {
					if (preferences.getBoolean("isScroll", true)) {
						if (position != 99 && position != 0) {
							namesList.smoothScrollToPosition(position+1);

						}else {
							namesList.smoothScrollToPosition(position);


						}
					}
					View view = null;
					try {
						view = getListItemView(position, namesList);
					} catch (Exception e) {
					}

					ImageView imageView = (ImageView) (view.findViewById(R.id.play));
					imageView.setTag(position);
					imageView.setImageResource(R.drawable.icon_sound);

					currentPlayImage = imageView;


					if (!autoPlayAll) {
						playImage.setTag("playing");
						playPauseLayout.setTag("2");
					} else {
						playImage.setTag("normal");
						playPauseLayout.setTag("1");
					}

				}
			});

		}
	}


	/**
	 * Attaches the adapter for the current layout. Each adapter is built once per screen (onCreate
	 * drops the previous screen's) and reused afterwards, and both are static and share
	 * NameRepository.nameListItems. The scroll state saved in onPause is restored onto the visible
	 * view.
	 */
	private void updateAdapter() {
		boolean isSelect = AppPrefs.getBooleanPref(AppPrefs.isSelectKey,false);
		Log.e("isSelect","yes"+isSelect);
		if (!isSelect){
			Log.e("isfalse","yes");
			if (gridAdapter == null) {
				namesList.setVisibility(View.GONE);
				namesGrid.setVisibility(View.VISIBLE);
				Log.i("Parser List Size", String.valueOf(NameRepository.nameListItems.size()));
				// The grid is built over the shared static NameRepository.nameListItems, with
				// rvitem_allahnames as the cell layout.
				gridAdapter = new GridAdapter(this, R.layout.rvitem_allahnames, NameRepository.nameListItems);
				namesGrid.setAdapter(gridAdapter);

				if (gridState != null) {
					Log.d("99Names", "trying to restore gridview state..");
					namesGrid.onRestoreInstanceState(gridState);
				}

			} else {
				namesGrid.setAdapter(gridAdapter);

				if (gridState != null) {
					Log.d("99Names", "trying to restore gridview state..");
					namesGrid.onRestoreInstanceState(gridState);
				}
			}
		}else {
			if (listAdapter == null) {
				Log.e("isTrue","yes");
				namesGrid.setVisibility(View.GONE);
				namesList.setVisibility(View.VISIBLE);
				listAdapter = new ListAdapter(this, R.layout.allahnamerow, NameRepository.nameListItems);
				setListAdapter(listAdapter);
				// invalidateViews makes the visible rows bind again through fillRow.
				getListView().invalidateViews();
				if (listState != null) {
					Log.d("99Names", "trying to restore gridview state..");
					namesList.onRestoreInstanceState(listState);
				}

			} else {
				setListAdapter(listAdapter);
				getListView().invalidateViews();
				if (listState != null) {
					Log.d("99Names", "trying to restore gridview state..");
					namesList.onRestoreInstanceState(listState);
				}
			}
		}
	}

	/**
	 * Steps back one name. With autoPlayAll set, 0 first becomes 99 and is then decremented, so 0
	 * moves to 98 and 5 moves to 4. The name is then highlighted and played with the flag TRUE.
	 */
	private void playPrevious() {

		// Has no null check. It relies on the seeding in makeHolder, which gives the field a value
		// once any row exists.
		currentPlayImage.setImageResource(R.drawable.play1);
		Log.e("ISROWPLAY",String.valueOf(autoPlayAll));
		if (autoPlayAll) {

			if (AudioPlayerService.currentIndex == 0) {
				AudioPlayerService.currentIndex = 99;
			}
			if (AudioPlayerService.currentIndex > 0) {
				AudioPlayerService.currentIndex--;
			} else {
				AudioPlayerService.currentIndex = 0;
			}

			NameItem nameItem = NameRepository.nameListItems.get(AudioPlayerService.currentIndex);
			AssetFileDescriptor descriptor = null;
			try {
				descriptor = getAssets().openFd(nameItem.audioFile+".aac");
			} catch (IOException e) {
				e.printStackTrace();
			}

			highlightItem(AudioPlayerService.currentIndex);
			AudioPlayerService.playDescriptor(descriptor, Boolean.TRUE, AudioPlayerService.currentIndex);
		}
		else {
			try {
				// Without autoPlayAll, 0 wraps straight to the last index 98 and plays that item
				// itself. Other indices step back through audioPlayer.playPrevious().
				if (AudioPlayerService.currentIndex == 0){
					AudioPlayerService.currentIndex = 98;
					NameItem nameItem = NameRepository.nameListItems.get(AudioPlayerService.currentIndex);
					AssetFileDescriptor descriptor = null;
					try {
						descriptor = getAssets().openFd(nameItem.audioFile+".aac");
					} catch (IOException e) {
						e.printStackTrace();
					}

					highlightItem(AudioPlayerService.currentIndex);
					AudioPlayerService.playDescriptor(descriptor, Boolean.FALSE, AudioPlayerService.currentIndex);
				}else {
					if (currentPlayImage != null){
						currentPlayImage.setImageResource(R.drawable.play1);
					}
					audioPlayer.playPrevious();

				}
				Log.e("AUDIO_INDEX_PREV",String.valueOf(AudioPlayerService.currentIndex));
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Cancels every notification this app posted and unregisters the action receiver registered in
	 * onCreate before the platform teardown.
	 */
	@Override
	protected void onDestroy() {
		System.gc();
		notificationManager.cancelAll();
		unregisterReceiver(actionReceiver);
		super.onDestroy();
	}

	/**
	 * Toggles playback through togglePlayPause, then posts the notification with its boolean flag
	 * true and clears isPlayingAudio. The next "play" action therefore calls toggleCurrentAudio.
	 */
	public void playCurrentAudio() {
		togglePlayPause();
		MediaNotifier.showNotification(this, NameRepository.nameListItems.get(AudioPlayerService.currentIndex), true, AudioPlayerService.currentIndex, 99);
		isPlayingAudio = false;
	}


	/**
	 * The reverse of playCurrentAudio: it toggles, posts with the flag false and sets
	 * isPlayingAudio. The next "play" action therefore calls playCurrentAudio.
	 */
	public void toggleCurrentAudio() {
		togglePlayPause();
		MediaNotifier.showNotification(this, NameRepository.nameListItems.get(AudioPlayerService.currentIndex), false, AudioPlayerService.currentIndex, 99);
		isPlayingAudio = true;
	}

	/**
	 * Steps forward, then posts the notification again for the new currentIndex. The flag is false
	 * while isPlayingAudio is set and true otherwise.
	 */
	public void playNextAndNotify() {
		playNext();
		if (isPlayingAudio) {

			MediaNotifier.showNotification(this, NameRepository.nameListItems.get(AudioPlayerService.currentIndex), false, AudioPlayerService.currentIndex, 99);
		}else {
			MediaNotifier.showNotification(this, NameRepository.nameListItems.get(AudioPlayerService.currentIndex), true, AudioPlayerService.currentIndex, 99);
		}
	}

	/**
	 * Steps back and resets the row icon, then posts the notification for the new index. It ends
	 * with the state that isPlayingAudio selects, as in playNextAndNotify.
	 */
	public void playPreviousAndNotify() {

		playPrevious();
		if (currentPlayImage != null) {
			currentPlayImage.setImageResource(R.drawable.play1);
		}
		MediaNotifier.showNotification(this, NameRepository.nameListItems.get(AudioPlayerService.currentIndex), true, AudioPlayerService.currentIndex, 99);
		if (isPlayingAudio) {

			MediaNotifier.showNotification(this, NameRepository.nameListItems.get(AudioPlayerService.currentIndex), false, AudioPlayerService.currentIndex, 99);
		}else {
			MediaNotifier.showNotification(this, NameRepository.nameListItems.get(AudioPlayerService.currentIndex), true, AudioPlayerService.currentIndex, 99);
		}
	}


	/**
	 * Pauses any audio and returns every header control and the marked row icon to idle, with the
	 * tag at "1".
	 */
	public void resetToStopped() {
		audioPlayer.pauseIfPlaying();
		playMainImage.setBackgroundResource(R.drawable.icon_play);
		playImage.setBackgroundResource(R.drawable.icon_play);
		playImage.setTag("normal");
		pauseButton.setImageResource(R.drawable.audio_pause_disable);
		pauseButton.setEnabled(false);
		playButton.setImageResource(R.drawable.icon_play);
		playButton.setEnabled(true);

		if (currentPlayImage != null) {
			currentPlayImage.setImageResource(R.drawable.play1);
		}

		playMainImage.setBackgroundResource(R.drawable.icon_play);
		playPauseLayout.setTag("1");
	}

	/**
	 * Steps forward one name, either locally or through audioPlayer depending on autoPlayAll. In
	 * the local branch, a failed asset open is caught and printed after the index has already
	 * advanced.
	 */
	private void playNext() {


		// Like playPrevious, relies on the icon that makeHolder seeds.
		currentPlayImage.setImageResource(R.drawable.play1);
		Log.e("ISROWPLAY",String.valueOf(autoPlayAll));
		try {
			if (autoPlayAll) {

				// While autoPlayAll is set, the index steps here rather than in audioPlayer. It
				// grows by one up to the last index 98, so 5 becomes 6, and 98 wraps to 0.
				if (AudioPlayerService.currentIndex <= 97) {
					AudioPlayerService.currentIndex++;
				}else {
					AudioPlayerService.currentIndex = 0;
				}

				NameItem nameItem = NameRepository.nameListItems.get(AudioPlayerService.currentIndex);
				AssetFileDescriptor descriptor = getAssets().openFd(nameItem.audioFile+".aac");

				highlightItem(AudioPlayerService.currentIndex);
				AudioPlayerService.playDescriptor(descriptor, Boolean.TRUE, AudioPlayerService.currentIndex);

			}
			else {

				// Without autoPlayAll, the last index 98 wraps to 0 and switches autoPlayAll on, so
				// the next call takes the local stepping branch above. Any other index is advanced
				// by audioPlayer.playNext().
				if (AudioPlayerService.currentIndex == 98) {
					AudioPlayerService.currentIndex = 0;
					autoPlayAll = Boolean.TRUE;

					NameItem nameItem = NameRepository.nameListItems.get(AudioPlayerService.currentIndex);
					AssetFileDescriptor descriptor = null;
					try {
						descriptor = getAssets().openFd(nameItem.audioFile+".aac");
					} catch (IOException e) {
						e.printStackTrace();
					}

					highlightItem(AudioPlayerService.currentIndex);
					AudioPlayerService.playDescriptor(descriptor, Boolean.FALSE, AudioPlayerService.currentIndex);
				}else {
					if (currentPlayImage != null){
						currentPlayImage.setImageResource(R.drawable.play1);
					}

					audioPlayer.playNext();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Static, so it can be called without an activity reference. It turns the marked row icon back
	 * to play1 and, only while autoPlayAll is set, returns the header controls to idle.
	 */
	public static void resetPlaybackUi() {
		ImageView imageView = currentPlayImage;
		if (imageView != null) {
			imageView.setImageResource(R.drawable.play1);
		}
		if (autoPlayAll) {
			playPauseLayout.setTag("1");
			playImage.setTag("normal");
			playMainImage.setBackgroundResource(R.drawable.icon_play);
			playImage.setBackgroundResource(R.drawable.icon_play);
		}
	}

	/**
	 * Returns the on-screen row when the position is visible, otherwise a new detached view from
	 * the adapter. With 10 as the first visible position and six children, the visible range is 10
	 * to 15. Position 12 returns child 2, and position 20 builds a new row.
	 */
	public static View getListItemView(int position, ListView listView) {
		// first visible position:
		int findex = listView.getFirstVisiblePosition();
		// last visible position:
		int lindex = findex + listView.getChildCount() - 1;
		// if the position is visible, return the child view, otherwise let the adapter build one.

		if (position >= findex && position <= lindex) {
			return listView.getChildAt(position - findex);
		} else {
			return listView.getAdapter().getView(position, null, listView);
		}
	}

	/**
	 * Grid version of getListItemView, using the same arithmetic for the visible range.
	 */
	public static View getGridItemView(int position, GridView gridView) {
		// first visible position:
		int findex = gridView.getFirstVisiblePosition();
		// last visible position:
		int lindex = findex + gridView.getChildCount() - 1;
		// if the position is visible, return the child view, otherwise let the adapter build one.

		if (position >= findex && position <= lindex) {
			return gridView.getChildAt(position - findex);
		} else {
			return gridView.getAdapter().getView(position, null, gridView);
		}
	}




	/**
	 * Writes the locale into the resources' configuration and applies it with updateConfiguration,
	 * so strings loaded afterwards come from that language's resources.
	 */
	public	void setLocale(String localeName) {
		Locale locale = new Locale(localeName);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = locale;
		res.updateConfiguration(conf, dm);
	}
	/**
	 * Maps the stored language name to a locale code, for example "Urdu" to "ur". A name that
	 * matches none of the ten cases leaves the current locale in place.
	 */
	private void applyLanguage(){
		if(AppPrefs.language.equals("English")) {
			String languageToLoad = "en";
			setLocale(languageToLoad);
		} else if(AppPrefs.language.equals("Arabic")){

			String languageToLoad = "ar";
			setLocale(languageToLoad);

		}
		else if(AppPrefs.language.equals("Malay")){
			String languageToLoad = "ms";
			setLocale(languageToLoad);


		}
		else if(AppPrefs.language.equals("Indonation")){

			String languageToLoad = "in";
			setLocale(languageToLoad);
		}
		else if(AppPrefs.language.equals("Russian")){
			String languageToLoad = "ru";
			setLocale(languageToLoad);

		}
		else if(AppPrefs.language.equals("French")){
			String languageToLoad = "fr";
			setLocale(languageToLoad);

		}
		else if(AppPrefs.language.equals("Bangla")){
			String languageToLoad = "bn";
			setLocale(languageToLoad);

		}
		else if(AppPrefs.language.equals("Turkish")){
			String languageToLoad = "tr";
			setLocale(languageToLoad);
		}
		else if(AppPrefs.language.equals("Urdu")){
			String languageToLoad ="ur";
			setLocale(languageToLoad);
		}
		else if(AppPrefs.language.equals("Farsi")){
			String languageToLoad = "fa";
			setLocale(languageToLoad);
		}

	}

	/**
	 * Switches to the grid. It pauses and stops the audio, resets the header, shows the grid and
	 * restarts at index 0 with repeatOne off. It then stores false under isSelectKey, attaches the
	 * grid adapter and swaps the segment backgrounds.
	 */
	public void selectGridSegment() {
		Log.e("isSelect1",""+AppPrefs.getBooleanPref(AppPrefs.isSelectKey,false));
		autoPlayAll = Boolean.FALSE;
		if (AudioPlayerService.mediaPlayer.isPlaying()) {
			audioPlayer.pauseIfPlaying();
		}
		playMainImage.setBackgroundResource(R.drawable.icon_play);

		playImage.setBackgroundResource(R.drawable.icon_play);
		playImage.setTag("normal");
		playPauseLayout.setTag("1");

		namesList.setVisibility(View.GONE);
		namesGrid.setVisibility(View.VISIBLE);
		audioPlayer.stopIfPlaying();
		AudioPlayerService.currentIndex = 0;
		AudioPlayerService.repeatOne = Boolean.FALSE;
		// Stored before updateAdapter, which reads this key to choose the adapter.
		AppPrefs.putBooleanPref(AppPrefs.isSelectKey,Boolean.FALSE);

		updateAdapter();


		firstSegment.setBackground(getResources().getDrawable(R.drawable.round_inner_seg));
		firstSegmentButton.setBackground(getResources().getDrawable(R.drawable.icon_seg_grid));

		secondSegment.setBackground(getResources().getDrawable(R.drawable.round_inner_seg_transparent));
		secondSegmentButton.setBackground(getResources().getDrawable(R.drawable.icon_seg_list_uncheck));

	}

	/**
	 * Mirror of selectGridSegment for the list. It stores true, so updateAdapter attaches the list
	 * adapter.
	 */
	public void selectListSegment() {

		Log.e("isSelect2",""+AppPrefs.getBooleanPref(AppPrefs.isSelectKey,false));

		autoPlayAll = Boolean.FALSE;
		if (AudioPlayerService.mediaPlayer.isPlaying()) {
			audioPlayer.pauseIfPlaying();
		}
		playMainImage.setBackgroundResource(R.drawable.icon_play);

		playImage.setBackgroundResource(R.drawable.icon_play);
		playImage.setTag("normal");
		playPauseLayout.setTag("1");

		namesGrid.setVisibility(View.GONE);
		namesList.setVisibility(View.VISIBLE);

		audioPlayer.stopIfPlaying();
		AudioPlayerService.currentIndex = 0;
		AudioPlayerService.repeatOne = Boolean.FALSE;

		AppPrefs.putBooleanPref(AppPrefs.isSelectKey,Boolean.TRUE);

		updateAdapter();
		secondSegment.setBackground(getResources().getDrawable(R.drawable.round_inner_seg));
		secondSegmentButton.setBackground(getResources().getDrawable(R.drawable.icon_seg_list));

		firstSegment.setBackground(getResources().getDrawable(R.drawable.round_inner_seg_transparent));
		firstSegmentButton.setBackground(getResources().getDrawable(R.drawable.icon_seg_grid_uncheck));

	}


	/**
	 * Scroll state saved in onPause for whichever layout is showing. updateAdapter restores it on
	 * the next attach.
	 */
	private Parcelable gridState;
	private Parcelable listState;

	/**
	 * Saves the state of the visible layout only, chosen by the same key that updateAdapter reads.
	 */
	@Override
	public void onPause() {

		// save GridView state
		Log.d("99Names", "saving gridview state @ onPause");

		if (!AppPrefs.getBooleanPref(AppPrefs.isSelectKey,false)){
			gridState = namesGrid.onSaveInstanceState();
		}else {
			listState = namesList.onSaveInstanceState();
		}

		super.onPause();
	}


	/**
	 * Back does not call super, so it does not finish this screen directly. Instead it pauses the
	 * audio, resets the header and opens WelcomeScreen, after an interstitial when one shows.
	 */
	@Override
	public void onBackPressed() {

		AdManager.setDismissListener(new AdManager.AdDismissListener() {
			@Override
			public void onDismissed() {
				autoPlayAll = Boolean.FALSE;
				if (AudioPlayerService.mediaPlayer.isPlaying()) {
					audioPlayer.pauseIfPlaying();
				}
				playMainImage.setBackgroundResource(R.drawable.icon_play);
				playImage.setBackgroundResource(R.drawable.icon_play);
				playImage.setTag("normal");
				playPauseLayout.setTag("1");
				openWelcomeScreen();
			}
		});

		if (!AdManager.showInterstitial(this, this)) {
			autoPlayAll = Boolean.FALSE;
			if (AudioPlayerService.mediaPlayer.isPlaying()) {
				audioPlayer.pauseIfPlaying();
			}
			playMainImage.setBackgroundResource(R.drawable.icon_play);
			playImage.setBackgroundResource(R.drawable.icon_play);
			playImage.setTag("normal");
			playPauseLayout.setTag("1");
			openWelcomeScreen();
		}
	}





	/**
	 * Attaches the adapter again, which also restores the saved scroll state. favouriteItems is
	 * rebuilt half a second later on the main looper.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			updateAdapter();

			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					favouriteItems.clear();
					// The static field is read once into a local, so both calls use the same
					// repository.
					NameRepository repository = filteredRepository;
					favouriteItems = repository.buildFavouriteItems(NameListActivity.this, repository.loadFavouriteNames());
				}
			},500);

		}catch (Exception e){

		}
	}


	/**
	 * Maps a push type to the screen to open: "1" home, "3" info, "4" pro version, "5"
	 * moreApps, "6" browser, and anything else this list. "2" returns null: the description opens
	 * from the runnable it posts, and the callers' startActivity(null) throws into their catch.
	 */
	private Intent buildNavigationIntent(String type, String link, String name) {

		switch (type) {
			case "1":
				launchIntent = new Intent(this, WelcomeScreen.class);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				break;
			case "2":
				// opens the description later; no screen is returned
				launchIntent = null;
				descriptionName = name;
				// The description starts two seconds later with the "name" extra. descriptionName
				// is read when the runnable runs, so a second push within that delay changes which
				// name opens.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(getApplicationContext(), DescriptionActivity.class);
						intent.putExtra("isPass","Yes");
						intent.putExtra("isFromWidgets","0");
						intent.putExtra("name",descriptionName);
						startActivity(intent);
					}
				}, 2000);

				break;
			case "3":
				AppPrefs.loadFlags();
				launchIntent = new Intent(this, InfoActivity.class);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				launchIntent.putExtra("infopage", getResources().getString(R.string.allahnamesinfo));
				launchIntent.putExtra("loadPage", "info");
				AppPrefs.loadFlags();
				break;
			case "4":
				launchIntent = new Intent(this, ProVersionActivity.class);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				break;

			case "5":
				launchIntent = new Intent(getBaseContext(), moreApps.class);
				launchIntent.putExtra("moreApps.isfromPush",true);
				launchIntent.putExtra("",link);
				break;
			case "6":
				launchIntent = new Intent(this, BrowserActivity.class);
				launchIntent.putExtra("moreApps.isfromPush",true);
				launchIntent.putExtra("",link);
				break;
			default:
				// Any type not listed above reopens this activity as a new intent.
				launchIntent = new Intent(this, NameListActivity.class);
				break;
		}
		return launchIntent;
	}

}
