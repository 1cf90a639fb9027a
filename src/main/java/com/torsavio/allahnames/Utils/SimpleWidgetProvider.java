/*
 * A home-screen widget that shows one randomly chosen name with its meaning, in the language set
 * in AppPrefs, plus a matching asset image. onEnabled schedules a daily repeating alarm broadcast
 * with autoUpdateAction, and onDisabled cancels it. onReceive turns every broadcast into onUpdate
 * for all placed instances. onUpdate sets the static appContext, then calls loadNameFromDb to fill
 * the static nameList from the SQLite file. It then calls saveLocalizedNames to copy the chosen
 * language's texts into prefs and fields, and builds the view from those prefs. Tapping the widget
 * opens NameListActivity.
 */
package com.torsavio.allahnames.Utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Activities.NameListActivity;

import data.AllahName;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class SimpleWidgetProvider extends AppWidgetProvider {
	/**
	 * Custom action used both by the alarm set in onEnabled and by its cancel in onDisabled; the
	 * two must agree.
	 */
	public static String autoUpdateAction = "ACTION_AUTO_UPDATE_WIDGET";
	public static SQLiteDatabase database;
	/**
	 * Static and shared: loadNameFromDb fills it and saveLocalizedNames reads it.
	 */
	public static ArrayList<AllahName> nameList = new ArrayList<AllahName>();
	Cursor cursor;
	AllahName currentName;
	RemoteViews remoteViews;
	/**
	 * Set in onUpdate and read by loadNameFromDb and saveLocalizedNames.
	 */
	static Context appContext;
	/**
	 * Last localized texts chosen by saveLocalizedNames; onUpdate uses them as defaults and
	 * fallbacks.
	 */
	String nameText = "";
	String meaningText = "";
	Bitmap nameBitmap = null;
	AppPrefs prefs;

	/**
	 * Sends the standard update action to this provider without widget ids. onReceive then finds
	 * every placed instance through AppWidgetManager and refreshes it.
	 */
	public static void requestUpdate(Context context) {
		Intent intent = new Intent(context, SimpleWidgetProvider.class);
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
		context.sendBroadcast(intent);
	}
	/**
	 * Copies the current language's name and meaning from nameList into nameText and meaningText,
	 * and into the prefs keys save_allah_names and allah_names_meaning that onUpdate reads.
	 * appContext must already be set, which onUpdate does first.
	 */
	public void saveLocalizedNames() {
		prefs = AppPrefs.getInstance(appContext);
		AppPrefs.loadFlags();
		System.out.println("LAUNGAUGES>?????????");
		System.out.println(AppPrefs.language);



		// Each branch walks nameList and writes to the same two keys, so the last entry wins; with
		// the single row loadNameFromDb loads, that is the widget's name. A language matching no
		// branch, or an empty list, writes nothing and leaves the fields as they were.
		if(AppPrefs.language.equals("English")) {
			for (int i = 0; i < nameList.size(); i++) {
				nameText = nameList.get(i).getEnglishNames();
				meaningText = nameList.get(i).getEnglishMeaning();
				AppPrefs.putStringPref("save_allah_names", nameText);
				AppPrefs.putStringPref("allah_names_meaning", meaningText);
			}
		}
		else if(AppPrefs.language.equals("Arabic")){
			for (int i = 0; i < nameList.size(); i++) {
				nameText = nameList.get(i).getArabicNames();
				meaningText = nameList.get(i).getArabicMeaning();
				AppPrefs.putStringPref("save_allah_names", nameText);
				AppPrefs.putStringPref("allah_names_meaning", meaningText);
			}
		}
		else if(AppPrefs.language.equals("Malay")){
			for (int i = 0; i < nameList.size(); i++) {

				nameText = nameList.get(i).getMalayNames();
				meaningText= nameList.get(i).getMalayMeaning();
				AppPrefs.putStringPref("save_allah_names", nameText);
				AppPrefs.putStringPref("allah_names_meaning", meaningText);
			}
		}
		else if(AppPrefs.language.equals("Indonation")){
			for (int i = 0; i < nameList.size(); i++) {
				nameText = nameList.get(i).getIndoNames();
				meaningText = nameList.get(i).getIndoMeaning();
				AppPrefs.putStringPref("save_allah_names", nameText);
				AppPrefs.putStringPref("allah_names_meaning", meaningText);
			}
		}
		else if(AppPrefs.language.equals("Bangla")){
			for (int i = 0; i < nameList.size(); i++) {
				nameText = nameList.get(i).getBanglaNames();
				meaningText = nameList.get(i).getBanglaMeaning();
				AppPrefs.putStringPref("save_allah_names", nameText);
				AppPrefs.putStringPref("allah_names_meaning", meaningText);
			}
		}
		else if(AppPrefs.language.equals("Turkish")){
			for (int i = 0; i < nameList.size(); i++) {
				nameText = nameList.get(i).getTurkishNames();
				meaningText = nameList.get(i).getTurkishMeaning();
				AppPrefs.putStringPref("save_allah_names", nameText);
				AppPrefs.putStringPref("allah_names_meaning", meaningText);
			}
		}
		else if(AppPrefs.language.equals("French")){
			for (int i = 0; i < nameList.size(); i++) {
				nameText = nameList.get(i).getFrenchNames();
				meaningText = nameList.get(i).getFrenchMeaning();
				AppPrefs.putStringPref("save_allah_names", nameText);
				AppPrefs.putStringPref("allah_names_meaning", meaningText);
			}
		}
		else if(AppPrefs.language.equals("Russian")){
			for (int i = 0; i < nameList.size(); i++) {
				nameText = nameList.get(i).getRussianNames();
				meaningText = nameList.get(i).getRussianMeaning();
				AppPrefs.putStringPref("save_allah_names", nameText);
				AppPrefs.putStringPref("allah_names_meaning", meaningText);
			}
		}
		else if(AppPrefs.language.equals("Urdu")){
			for (int i = 0; i < nameList.size(); i++) {
				nameText = nameList.get(i).getUrduNames();
				meaningText = nameList.get(i).getUrduMeaning();
				AppPrefs.putStringPref("save_allah_names", nameText);
				AppPrefs.putStringPref("allah_names_meaning", meaningText);
			}
		}
		else if(AppPrefs.language.equals("Farsi")){
			for (int i = 0; i < nameList.size(); i++) {
				nameText = nameList.get(i).getFarsiNames();
				meaningText = nameList.get(i).getFarsiMeaning();
				AppPrefs.putStringPref("save_allah_names", nameText);
				AppPrefs.putStringPref("allah_names_meaning", meaningText);
			}
		}

	}

	public void loadNameFromDb(int id) {

		// Cleared first, so a failed open or query leaves an empty list rather than the previous
		// name.
		nameList.clear();

		try {
			// Opens the file in the app's databases directory. Any exception here or further down
			// is swallowed, leaving nameList empty or partly filled.
			database = SQLiteDatabase.openDatabase(appContext.getDatabasePath("99names.sqlite").getPath(),
					null, SQLiteDatabase.OPEN_READWRITE);

			// Selects the name, meaning and description columns for each of ten languages, for the
			// row with the given id.
			String selectQuery = "SELECT  "
					+
					"englishNames, englishMeaning,englishDesc,"+
					"arabicNames, arabicMeaning,arabicDesc,"+
					"malayNames, malayMeaning,malayDesc,"+
					"indoNames, indoMeaning,indoDesc,"+
					"banglaNames, banglaMeaning,banglaDesc,"+
					"turkishNames, turkishMeaning,turkishDesc,"+
					"frenchNames, frenchMeaning,frenchDesc,"+
					"russianNames, russianMeaning,russianDesc,"+
					"urduNames, urduMeaning,urduDesc,"+
					"farsiNames, farsiMeaning,farsiDesc"+


					" from tbl_allah_names"+" " + "WHERE "+"id = "   + "'" + id + "'" + " ";



			cursor = database.rawQuery(selectQuery, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					// looping through all rows and adding to list
					if (cursor.moveToFirst()) {
						do {
							// A new object per row. Columns are looked up by name, so their order
							// in the query does not matter.
							currentName = new AllahName();
							currentName.setEnglishNames(cursor.getString(cursor
									.getColumnIndex("englishNames")));

							currentName.setEnglishMeaning(cursor.getString(cursor
									.getColumnIndex("englishMeaning")));

							currentName.setEnglishDesc(cursor.getString(cursor
									.getColumnIndex("englishDesc")));

							currentName.setArabicNames(cursor.getString(cursor
									.getColumnIndex("arabicNames")));

							currentName.setArabicMeaning(cursor.getString(cursor
									.getColumnIndex("arabicMeaning")));

							currentName.setArabicDesc(cursor.getString(cursor
									.getColumnIndex("arabicDesc")));

							currentName.setMalayNames(cursor.getString(cursor
									.getColumnIndex("malayNames")));

							currentName.setMalayMeaning(cursor.getString(cursor
									.getColumnIndex("malayMeaning")));

							currentName.setMalayDesc(cursor.getString(cursor
									.getColumnIndex("malayDesc")));

							currentName.setBanglaNames(cursor.getString(cursor
									.getColumnIndex("banglaNames")));

							currentName.setBanglaMeaning(cursor.getString(cursor
									.getColumnIndex("banglaMeaning")));

							currentName.setBanglaDesc(cursor.getString(cursor
									.getColumnIndex("banglaDesc")));

							currentName.setIndoNames(cursor.getString(cursor
									.getColumnIndex("indoNames")));

							currentName.setIndoMeaning(cursor.getString(cursor
									.getColumnIndex("indoMeaning")));

							currentName.setIndoDesc(cursor.getString(cursor
									.getColumnIndex("indoDesc")));

							currentName.setTurkishNames(cursor.getString(cursor
									.getColumnIndex("turkishNames")));

							currentName.setTurkishMeaning(cursor.getString(cursor
									.getColumnIndex("turkishMeaning")));

							currentName.setTurkishDesc(cursor.getString(cursor
									.getColumnIndex("turkishDesc")));

							currentName.setFrenchNames(cursor.getString(cursor
									.getColumnIndex("frenchNames")));

							currentName.setFrenchMeaning(cursor.getString(cursor
									.getColumnIndex("frenchMeaning")));

							currentName.setFrenchDesc(cursor.getString(cursor
									.getColumnIndex("frenchDesc")));

							currentName.setRussianNames(cursor.getString(cursor
									.getColumnIndex("russianNames")));

							currentName.setRussianMeaning(cursor.getString(cursor
									.getColumnIndex("russianMeaning")));

							currentName.setRussianDesc(cursor.getString(cursor
									.getColumnIndex("russianDesc")));

							currentName.setUrduNames(cursor.getString(cursor
									.getColumnIndex("urduNames")));

							currentName.setUrduMeaning(cursor.getString(cursor
									.getColumnIndex("urduMeaning")));

							currentName.setUrduDesc(cursor.getString(cursor
									.getColumnIndex("urduDesc")));

							currentName.setFarsiNames(cursor.getString(cursor
									.getColumnIndex("farsiNames")));

							currentName.setFarsiMeaning(cursor.getString(cursor
									.getColumnIndex("farsiMeaning")));

							currentName.setFarsiDesc(cursor.getString(cursor
									.getColumnIndex("farsiDesc")));

							nameList.add(currentName);
						} while (cursor.moveToNext());
					}
				}

			}

			cursor.close();
			database.close();

		} catch (Exception e) {
			System.out.println("UNABLE TO OPEN>>>>>>");
		}
	}



	/**
	 * remove schedule to make sure when widget deleted we will no longer scheduled to update
	 */
	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
		// Intent to trigger
		Intent intent = new Intent(context, SimpleWidgetProvider.class);
		intent.setAction(SimpleWidgetProvider.autoUpdateAction);
		// Must match the PendingIntent from onEnabled (same component, action and request code 0)
		// for cancel to find the alarm.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		// Alarm manager
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(pendingIntent);
	}

	/**
	 * scheduling widget update once in a day at 12:00 midnight
	 */
	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
		// Intent to trigger
		Intent intent = new Intent(context, SimpleWidgetProvider.class);
		intent.setAction(SimpleWidgetProvider.autoUpdateAction);
		// Trigger every 24 hours
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		// Get time at 12 midnight
		Calendar calendar = Calendar.getInstance();
		// Midnight today is usually already past, and AlarmManager fires a past first trigger soon
		// afterwards, then about once a day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 1);

		// Alarm manager
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC does not wake the device, so an update that falls due while it sleeps waits until
		// the device is next awake.
		alarmManager.setInexactRepeating(AlarmManager.RTC, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
	}

	/**
	 * on received method
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("UPDATE REWUEST ???????????????");
		Log.w("Schedule", "On recieve " + intent.getAction());
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] widgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, SimpleWidgetProvider.class));
		// Every broadcast refreshes all placed instances, including the alarm's custom action,
		// which the base class does not handle.
		if (widgetIds.length > 0) {
			onUpdate(context, appWidgetManager, widgetIds);
		}
		// The base class still handles the standard widget actions, which is how onEnabled and
		// onDisabled are reached.
		super.onReceive(context, intent);
	}

	/**
	 * on update widget method
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		int N = appWidgetIds.length;
		// Perform this loop procedure for each App Widget that belongs to
		// this provider
		appContext=context;
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];

			// Get the layout for the App Widget
			remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_view);
			prefs = AppPrefs.getInstance(appContext);
			Log.e("lastSavedDay", String.valueOf(AppPrefs.getStringPref("PrayerSettingValue.lastSavedDay", "0")));

			int tempLastDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
			// Id stored by an earlier update; parseInt throws if the pref holds a non-numeric
			// value.
			int count=Integer.parseInt(AppPrefs.getStringPref("allah_names", "1"));

			Random random = new Random();
			// countRandom is an id from 1 to 99 inclusive.
			int countRandom = random.nextInt(99) + 1;

			// This method stores only values from 1 to 99 under allah_names. A larger value sends
			// control to the else branch, which resets it to 1 and skips loading.
			if (count <= 99) {

				loadNameFromDb(countRandom);
				System.out.println("TEST>>>>>>");
				System.out.println(nameList);
				saveLocalizedNames();
				System.out.println("TEST>>>>>>");
				System.out.println(nameList);


				Log.e("countRandom=)", String.valueOf(countRandom));
				// The incremented count is only logged; the value stored below is the random id.
				count = count + 1;
				Log.e("count==)1", String.valueOf(count));

				// Both keys get the same random id. 99NamesCount later picks the image and
				// allah_names the fallback row, which keeps the two in step.
				AppPrefs.putStringPref("99NamesCount", String.valueOf(countRandom));
				AppPrefs.putStringPref("allah_names", String.valueOf(countRandom));
				AppPrefs.putStringPref("PrayerSettingValue.lastSavedDay", "" + tempLastDay);
			}

			else {

				AppPrefs.putStringPref("allah_names", "1");
				Log.e("count==Else)", String.valueOf(countRandom));

			}

			Log.e("NAME", "===>"+nameText);
			Log.e("NAME1", "===>"+meaningText);
			Log.e("NAME2", "===>"+String.valueOf(countRandom));
			// Reads back the id just stored, for example 42 when countRandom was 42, or 1 after a
			// reset.
			int count2=Integer.parseInt(AppPrefs.getStringPref("allah_names", "1"));
			// Texts written by saveLocalizedNames are preferred; the fields act only as defaults
			// when a key is absent.
			String tempNames=AppPrefs.getStringPref("save_allah_names", nameText);
			String tempNamesMeaning=AppPrefs.getStringPref("allah_names_meaning", meaningText);
			// If either stored text is empty, the row for count2 is loaded again and the fields
			// are used directly.
			if(!tempNames.equals("") && !tempNamesMeaning.equals("")) {

				Log.e("NAME4", "===>"+nameText);
			}

			else
			{
				Log.e("NAME3", "===>"+nameText);
				loadNameFromDb(count2);
				saveLocalizedNames();
				tempNames=nameText;
				tempNamesMeaning=meaningText;


			}
			// Same id as the text, so row 42 is shown with allahnameimages/42.png.
			String lastSavedIndex=AppPrefs.getStringPref("99NamesCount", "1");

			// Get the text and set to text View
		remoteViews.setTextViewText(R.id.lblNames, tempNames);
			remoteViews.setTextViewText(R.id.lblMeanings, tempNamesMeaning);
			// try-with-resources closes the asset stream. If the file is missing, the exception is
			// printed and nameBitmap keeps its earlier value, which is null on a fresh instance.
			try (InputStream image = context.getAssets().open("allahnameimages/"+lastSavedIndex+".png")) {
				Log.e("count==)", String.valueOf(count2));
				nameBitmap = BitmapFactory.decodeStream(image);
			} catch (IOException e) {
				e.printStackTrace();
			}
			remoteViews.setImageViewBitmap(R.id.img99Names, nameBitmap);


			AppPrefs.putStringPref(AppPrefs.fromWidgetsKey,"yes");
			Log.e("isPlaying6", "====>" +
					AppPrefs.getStringPref(AppPrefs.fromWidgetsKey,""));




			// The tap opens NameListActivity, with the shown id in isFromWidgetsNumber and extras
			// marking that the launch came from the widget.
			Intent notificationIntent = new Intent(context, NameListActivity.class);
			notificationIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
			notificationIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
					appWidgetIds);
			notificationIntent.putExtra("isFromWidgets", "1");
			notificationIntent.putExtra("isFromWidgetsNumber", count2);
			// If the activity is already in the task, the activities above it are closed and it is
			// brought forward.
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			notificationIntent.putExtra("isSelected", "1");

			AppPrefs.putStringPref("tap_widget", "1");
			// This replaces the update action set above. Together with the fixed data Uri, it is what
			// the PendingIntent below is matched on.
			notificationIntent.setAction("com.torsavio.allahnames.Activities.NameListActivity");
			notificationIntent.setData(Uri.parse("app://islamicapp.example/top12"));

			// Request code 0 with FLAG_UPDATE_CURRENT makes every instance share one
			// PendingIntent, whose extras are replaced by the latest build. FLAG_IMMUTABLE stops
			// the launcher from altering it.
			PendingIntent pi = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.rlmain, pi);
			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
		}
	}

}
