/*
 * Screen for choosing a daily reminder time and turning reminder notifications on or off.
 * onCreateView binds the views, loads the shared AppPrefs state and applies the saved language.
 * onResume then refreshes the switch image and the time picker from AppPrefs, so the views from
 * onCreateView must already exist. The save button calls saveReminder, which stores the time and
 * schedules a one-time alarm broadcast to DailyAllahNamesAlarmReceiverIPRO. Tapping the
 * notification row flips the needNotify flag, but on API 33+ it first shows a permission dialog
 * when notification permission is missing.
 */
package app.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.DailyAllahNamesAlarmReceiverIPRO;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.PermissionChecker;
import com.torsavio.allahnames.Utils.NotificationPermissionDialog;

import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class ReminderFragment extends Fragment implements View.OnClickListener{
    private TimePicker timePicker;

    Button saveButton;
    ImageView switchImage;
    RelativeLayout notificationRow;
    AppPrefs settings;
    /**
     * Set to the host activity in onCreateView and used in scheduleAlarm to open the exact-alarm
     * settings screen.
     */
    Context context;
    /**
     * Filled from AppPrefs in onResume and pushed into the time picker there.
     */
    int hour =0,minute =0;

    /**
     * Saves the flag and time first, then schedules one alarm for the next time hour:minute comes
     * round, then shows the saved toast. Any exception is caught and logged here, with no toast,
     * and does not reach the caller.
     */
    private void scheduleAlarm(int hour, int minute, boolean isOn) {
        try {
            AppPrefs.putBooleanPref(AppPrefs.needNotifyKey, isOn);
            // Hour and minute are stored as unpadded strings, so 7:05 is saved as "7" and "5".
            AppPrefs.putStringPref(AppPrefs.timeHourKey, "" + hour);
            AppPrefs.putStringPref(AppPrefs.timeMinuteKey, "" + minute);
            Calendar currentTime = Calendar.getInstance();
            currentTime.setTimeInMillis(System.currentTimeMillis());
            System.out.println("Current time: " + currentTime.getTime());

            // alarmTime starts as now with its clock fields replaced. If that instant is not after
            // now it moves on one day: at 21:30, picking 08:15 gives tomorrow 08:15. Because
            // seconds are zeroed, picking the current minute also gives tomorrow.
            Calendar alarmTime = Calendar.getInstance();
            alarmTime.set(Calendar.HOUR_OF_DAY, hour);
            alarmTime.set(Calendar.MINUTE, minute);
            alarmTime.set(Calendar.SECOND, 0);
            alarmTime.set(Calendar.MILLISECOND, 0);
            if (alarmTime.getTimeInMillis() <= currentTime.getTimeInMillis()) {

                alarmTime.add(Calendar.DAY_OF_YEAR, 1);

            }
            System.out.println("Alarm set for: " + alarmTime.getTime());
            AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent1 = new Intent(getActivity(),DailyAllahNamesAlarmReceiverIPRO.class);
            // A fixed request code plus FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for
            // this receiver. The immutability flag is required when targeting API 31 and above.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 12211, alarmIntent1, PendingIntent.FLAG_CANCEL_CURRENT |
                    PendingIntent.FLAG_IMMUTABLE);
            if (alarmManager != null) {
                // Cancelling first removes any alarm already set with this intent, so at most one
                // reminder alarm is pending.
                alarmManager.cancel(pendingIntent);
            }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // Check permission first
                    if (alarmManager.canScheduleExactAlarms()) {
                        System.out.println("CAN SCHEUDME:::");
                        alarmManager.setExactAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                alarmTime.getTimeInMillis(),
                                pendingIntent
                        );
                    }
                    else {
                        // Opens the system screen where the user can grant exact alarms. The code
                        // then goes on to schedule an inexact alarm without waiting for the answer.
                        Intent intent1 = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
                        context.startActivity(intent1);

                        alarmManager.setAndAllowWhileIdle(
                                AlarmManager.RTC_WAKEUP,
                                alarmTime.getTimeInMillis(),
                                pendingIntent
                        );

                    }

                } else {
                    // Below API 31 the plain set call is used, and on API 19 and later the system
                    // may deliver it late.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, alarmTime.getTimeInMillis(), pendingIntent);
                }

            Toast.makeText(getActivity(), getResources().getString(R.string.remidersave), Toast.LENGTH_LONG).show();

            System.out.println("Alarm set with PendingIntent: " + pendingIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the saved language name to a locale code, spelled as the stored names are, such as
     * "Indonation" to "in". Any other name leaves the locale unchanged. AppPrefs.language must be
     * non-null, because equals is called on it.
     */
    private void applySavedLanguage() {
        if(AppPrefs.language.equals("English")) {
            setLocale("en");
        }
        else if(AppPrefs.language.equals("Arabic")) {
            setLocale("ar");
        }
        else if(AppPrefs.language.equals("Malay")) {
            setLocale("ms");
        }
        else if(AppPrefs.language.equals("Indonation")) {
            setLocale("in");
        }
        else if(AppPrefs.language.equals("Russian")) {
            setLocale("ru");
        }
        else if(AppPrefs.language.equals("French")) {
            setLocale("fr");
        }
        else if(AppPrefs.language.equals("Bangla")) {
            setLocale("bn");
        }
        else if(AppPrefs.language.equals("Turkish")) {
            setLocale("tr");
        }
        else if(AppPrefs.language.equals("Urdu")) {
            setLocale("ur");
        }
        else if(AppPrefs.language.equals("Farsi")) {
            setLocale("fa");
        }



    }

    private void requestNotificationPermission() {
        Context context = getContext();
        Objects.requireNonNull(context);
        // The dialog reads its context from this static field, so it has to be set before show.
        NotificationPermissionDialog.appContext = context;

        FragmentActivity fragmentActivity = getActivity();
        // Throws if the fragment is not attached to an activity.
        Objects.requireNonNull(fragmentActivity);
        FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();

        new NotificationPermissionDialog()
                .show(fragmentManager, "notification_permission_dialog");
    }

    private void saveReminder() {
        // TimePicker reports hours as 0 to 23 even in 12-hour view, so 3 PM arrives as 15.
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        // The current flag is passed through unchanged. The in-memory hour and minute are updated
        // afterwards so onResume shows the saved time.
        scheduleAlarm(hour, minute, AppPrefs.needNotify);
        AppPrefs.hour = hour;
        AppPrefs.minute = minute;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading picks up flag changes made while the fragment was hidden, for example through
        // the permission dialog.
        AppPrefs.loadSettings();
        if(AppPrefs.needNotify){
            switchImage.setBackgroundResource(R.drawable.switchon);
        }else{
            switchImage.setBackgroundResource(R.drawable.switchoff);

        }
        // On API 33+ the switch also shows off while the notification permission is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Context context = getContext();
            Objects.requireNonNull(context);
            boolean granted =
                    PermissionChecker.hasNotificationPermission(context);

            if (!granted) {
                switchImage.setBackgroundResource(R.drawable.switchoff);
            }
            else if (AppPrefs.needNotify) {
                switchImage.setBackgroundResource(R.drawable.switchon);
            }
        }

        // Any time picked but not saved is overwritten by the saved value on each resume.
        hour = AppPrefs.hour;
        minute = AppPrefs.minute;
        timePicker.setCurrentHour(hour);
        timePicker.setCurrentMinute(minute);
    }



    /**
     * Replaces the locale in the Resources configuration the fragment shares with its host, so
     * later string lookups, such as the saved toast, use the new language.
     */
    public void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf,dm);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.reminderview, container, false);
        // The instance must exist before loadSettings and loadFlags read the stored values.
        context = getActivity();  // Initialize the context
        settings = AppPrefs.getInstance(context);
        AppPrefs.loadSettings();  // Load settings after initializing the context
        AppPrefs.loadFlags();
        applySavedLanguage();
        timePicker = v.findViewById(R.id.timePicker);
        // Shows the picker in 12-hour form with AM and PM.
        timePicker.setIs24HourView(Boolean.FALSE);
        saveButton = v.findViewById(R.id.btnSave);
        notificationRow = v.findViewById(R.id.rlnotification);
        switchImage = v.findViewById(R.id.imgswitch);
        saveButton.setOnClickListener(this);
        notificationRow.setOnClickListener(this);


        return v;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == saveButton.getId()) {
            // The saved toast is shown by scheduleAlarm once the alarm is set.
            saveReminder();
        }
        else if(v.getId() == notificationRow.getId()) {
            // On API 33+ the flag is only toggled once notification permission is granted.
            // Otherwise the dialog is shown and the flag is left as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Context context = getContext();
                Objects.requireNonNull(context);
                boolean granted =
                        PermissionChecker.hasNotificationPermission(context);

                if (!granted) {
                    requestNotificationPermission();
                }
                else if (AppPrefs.needNotify) {
                    // Toggling writes the flag and swaps the image only, and no alarm is set or
                    // cancelled here. The new flag is also stored again on the next save.
                    AppPrefs.saveBooleanPref(AppPrefs.needNotifyKey, false);
                    switchImage.setBackgroundResource(R.drawable.switchoff);
                    AppPrefs.needNotify = false;
                } else {
                    AppPrefs.saveBooleanPref(AppPrefs.needNotifyKey, true);
                    switchImage.setBackgroundResource(R.drawable.switchon);
                    AppPrefs.needNotify = true;

                }
            } else if (AppPrefs.needNotify) {
                // Below API 33 there is no runtime notification permission, so the row toggles the
                // flag directly.
                AppPrefs.saveBooleanPref(AppPrefs.needNotifyKey, false);
                switchImage.setBackgroundResource(R.drawable.switchoff);
                AppPrefs.needNotify = false;
            } else {
                AppPrefs.saveBooleanPref(AppPrefs.needNotifyKey, true);
                switchImage.setBackgroundResource(R.drawable.switchon);
                AppPrefs.needNotify = true;

            }
        }
    }
}
