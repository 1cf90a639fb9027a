/*
 * Lets the user pick the app language from ten rows, each paired with a checkbox that only shows
 * state. onCreateView binds the views, ticks the box for the stored AppPrefs.language and
 * registers this fragment as the click listener of every row. onClick maps the tapped row to a
 * language name and a locale code, ticks that row, saves the name under AppPrefs.languageKey,
 * switches the resource locale and starts WelcomeScreen. checkLanguage and onClick must use the
 * same name strings, since checkLanguage compares AppPrefs.language against them.
 */
package app.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Activities.WelcomeScreen;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.NameRepository;

import java.util.Locale;

public class LanguageFragment extends Fragment implements View.OnClickListener {

    Context context;

    private Typeface typeface;
    TextView versionText;

    AppPrefs utils;
    /**
     * One row and one checkbox per language, paired by their position in the two lists.
     */
    RelativeLayout englishLayout,arabicLayout,malayLayout,indonesianLayout,russianLayout,frenchLayout,banglaLayout,turkishLayout,urduLayout,farsiLayout;

    AppCompatCheckBox englishCheck,arabicCheck,malayCheck,indonesianCheck,russianCheck,frenchCheck,banglaCheck,turkishCheck,urduCheck,farsiCheck;
    public LanguageFragment() {
        // Required empty public constructor
    }




    /**
     * Builds a Locale from a language code such as "fr" and writes it into the resource
     * configuration so that later string lookups use it. It then starts WelcomeScreen with
     * FLAG_ACTIVITY_CLEAR_TOP, which closes any activities above an existing WelcomeScreen in the
     * task, so the screens are rebuilt in the new language.
     */
    private void restartWithLocale(String language) {
        Locale locale = new Locale(language);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = locale;
        res.updateConfiguration(conf, dm);

        // Uses the context field set in onCreateView; this is safe only because it is reached from
        // click listeners registered there.
        Intent it = new Intent(context, WelcomeScreen.class);
        it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(it);




    }

    /**
     * Clears all ten boxes so that checkLanguage leaves at most one ticked.
     */
    private void uncheckAll()
    {
        englishCheck.setChecked(false);
        arabicCheck.setChecked(false);
        malayCheck.setChecked(false);
        indonesianCheck.setChecked(false);
        russianCheck.setChecked(false);
        frenchCheck.setChecked(false);
        banglaCheck.setChecked(false);
        turkishCheck.setChecked(false);
        urduCheck.setChecked(false);
        farsiCheck.setChecked(false);

    }
    /**
     * Clears every box, then ticks the one whose name matches lang exactly. A name with no match,
     * such as a different spelling or case, leaves all boxes unticked. The Indonesian row matches
     * "Indonation", as spelled where onClick saves it. A null lang throws at the first equals
     * call.
     */
    private void checkLanguage(String lang)
    {
        uncheckAll();
        if(lang.equals("English"))
        {
            englishCheck.setChecked(true);
        }
        else if(lang.equals("Arabic"))
        {
            arabicCheck.setChecked(true);
        }
        else if(lang.equals("Malay"))
        {
            malayCheck.setChecked(true);
        }
        else if(lang.equals("Indonation"))
        {
            indonesianCheck.setChecked(true);
        }
        else if(lang.equals("Russian"))
        {
            russianCheck.setChecked(true);
        }
        else if(lang.equals("French"))
        {
            frenchCheck.setChecked(true);
        }
        else if(lang.equals("Bangla"))
        {
            banglaCheck.setChecked(true);
        }
        else if(lang.equals("Turkish"))
        {
            turkishCheck.setChecked(true);
        }
        else if(lang.equals("Urdu"))
        {
            urduCheck.setChecked(true);
        }
        else if(lang.equals("Farsi"))
        {
            farsiCheck.setChecked(true);
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.activity_language,container, false);
      // Stored for restartWithLocale and onConfigurationChanged, which both read this field later.
      context=getContext();





        versionText=(TextView)view.findViewById(R.id.textViewVersionAndCode);
        typeface = Typeface.createFromAsset(context.getAssets(), "new_athena_unicode.ttf");
        versionText.setTypeface(typeface);

        versionText.setText("Version : 5.6 (98)");

        utils = AppPrefs.getInstance(context);
        // loadFlags runs before AppPrefs.language is read further down in this method.
        AppPrefs.loadFlags();
        // The IDs mix naming styles (rlEnglish, rl_arabic, rl_Bangla). They must match the layout
        // file exactly, and onClick switches on these same IDs.
        englishLayout=(RelativeLayout)view.findViewById(R.id.rlEnglish);
        arabicLayout=(RelativeLayout)view.findViewById(R.id.rl_arabic);
        malayLayout=(RelativeLayout)view.findViewById(R.id.rl_malay);
        indonesianLayout=(RelativeLayout)view.findViewById(R.id.rl_indo);
        russianLayout=(RelativeLayout)view.findViewById(R.id.rl_russian);
        frenchLayout=(RelativeLayout)view.findViewById(R.id.rl_french);
        banglaLayout=(RelativeLayout)view.findViewById(R.id.rl_Bangla);
        turkishLayout=(RelativeLayout)view.findViewById(R.id.rl_Turkish);
        urduLayout=(RelativeLayout)view.findViewById(R.id.rl_Urdu);
        farsiLayout=(RelativeLayout)view.findViewById(R.id.rl_Farsi);

        englishCheck=(AppCompatCheckBox)view.findViewById(R.id.check_english);
        arabicCheck=(AppCompatCheckBox)view.findViewById(R.id.check_arabic);
        malayCheck=(AppCompatCheckBox)view.findViewById(R.id.check_malay);
        indonesianCheck=(AppCompatCheckBox)view.findViewById(R.id.check_indo);
        russianCheck=(AppCompatCheckBox)view.findViewById(R.id.check_russian);
        frenchCheck=(AppCompatCheckBox)view.findViewById(R.id.check_french);
        banglaCheck=(AppCompatCheckBox)view.findViewById(R.id.check_Bangla);
        turkishCheck=(AppCompatCheckBox)view.findViewById(R.id.check_Turkish);
        urduCheck=(AppCompatCheckBox)view.findViewById(R.id.check_Urdu);
        farsiCheck=(AppCompatCheckBox)view.findViewById(R.id.check_Farsi);


        //set check boxes disable
        englishCheck.setClickable(false);
        // A non-clickable box does not take the tap, so the touch reaches the row, whose listener
        // does the switching. Box state changes only through checkLanguage.
        arabicCheck.setClickable(false);
        malayCheck.setClickable(false);
        indonesianCheck.setClickable(false);
        russianCheck.setClickable(false);
        frenchCheck.setClickable(false);
        banglaCheck.setClickable(false);
        turkishCheck.setClickable(false);
        urduCheck.setClickable(false);
        farsiCheck.setClickable(false);

        //check the current language


        checkLanguage(AppPrefs.language);


        // Every row shares this fragment as its listener; onClick tells the rows apart by view ID.
        englishLayout.setOnClickListener(LanguageFragment.this);
        arabicLayout.setOnClickListener(LanguageFragment.this);
        malayLayout.setOnClickListener(LanguageFragment.this);
        indonesianLayout.setOnClickListener(LanguageFragment.this);
        russianLayout.setOnClickListener(LanguageFragment.this);
        frenchLayout.setOnClickListener(LanguageFragment.this);
        banglaLayout.setOnClickListener(LanguageFragment.this);
        turkishLayout.setOnClickListener(LanguageFragment.this);
        urduLayout.setOnClickListener(LanguageFragment.this);
        farsiLayout.setOnClickListener(LanguageFragment.this);




        return view;
    }

    @Override
    public void onClick(View view) {
        // Each case ticks the box, saves the display name and passes a locale code to
        // restartWithLocale; most cases then call loadFlags. For example, tapping rl_french saves
        // "French" and applies locale "fr". An ID not listed matches no case, and nothing happens.
        switch (view.getId()) {
            case R.id.rlEnglish:
                checkLanguage("English");
                AppPrefs.putStringPref(AppPrefs.languageKey, "English");
                // startActivity returns without waiting, so loadFlags still runs here in this
                // fragment after WelcomeScreen has been requested.
                restartWithLocale("en");
                AppPrefs.loadFlags();
                break;
            case R.id.rl_arabic:
                checkLanguage("Arabic");
                AppPrefs.putStringPref(AppPrefs.languageKey, "Arabic");
                restartWithLocale("ar");
                AppPrefs.loadFlags();
                break;
            case R.id.rl_malay:
                checkLanguage("Malay");
                AppPrefs.putStringPref(AppPrefs.languageKey, "Malay");
                restartWithLocale("ms");
                AppPrefs.loadFlags();
                break;
            case R.id.rl_indo:
                checkLanguage("Indonation");
                AppPrefs.putStringPref(AppPrefs.languageKey, "Indonation");
                // "in" is the older ISO form of the Indonesian language code, which
                // java.util.Locale accepts.
                restartWithLocale("in");
                AppPrefs.loadFlags();
                break;

            case R.id.rl_russian:
                checkLanguage("Russian");
                AppPrefs.putStringPref(AppPrefs.languageKey, "Russian");
                restartWithLocale("ru");
                AppPrefs.loadFlags();
                break;
            case R.id.rl_french:
                checkLanguage("French");
                AppPrefs.putStringPref(AppPrefs.languageKey, "French");
                restartWithLocale("fr");
                AppPrefs.loadFlags();
                break;

            case R.id.rl_Bangla:
                checkLanguage("Bangla");
                AppPrefs.putStringPref(AppPrefs.languageKey, "Bangla");
                restartWithLocale("bn");

                break;
            case R.id.rl_Turkish:
                checkLanguage("Turkish");
                AppPrefs.putStringPref(AppPrefs.languageKey, "Turkish");
                restartWithLocale("tr");
                AppPrefs.loadFlags();
                break;
            case R.id.rl_Urdu:
                checkLanguage("Urdu");
                AppPrefs.putStringPref(AppPrefs.languageKey, "Urdu");
                restartWithLocale("ur");
                AppPrefs.loadFlags();
                break;
            case R.id.rl_Farsi:
                checkLanguage("Farsi");
                AppPrefs.putStringPref(AppPrefs.languageKey, "Farsi");
                restartWithLocale("fa");
                AppPrefs.loadFlags();

                break;
        }


    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // As in InformationFragment, the repository is built only for its constructor's effects;
        // this reads the context field, which onCreateView sets.
        new NameRepository(context.getApplicationContext());
        Log.i("configuration", "changes");
    }

}
