/*
 * Shows an information screen whose privacy policy and terms rows each open a link from string
 * resources, with a custom asset font and fixed text on the version label. All setup happens in
 * onCreateView, which also stores the context that onConfigurationChanged later reads, so that
 * handler depends on the view having been created first.
 */
package app.reminder;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.AppPrefs;
import com.torsavio.allahnames.Utils.NameRepository;

public class InformationFragment extends Fragment{
LinearLayout privacyPolicyLayout,termsLayout;

Context context;

    private Typeface typeface;
    TextView versionText;

    AppPrefs utils;
   
    public InformationFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.activity_information,container, false);
        // Kept in a field because onConfigurationChanged uses it; the field stays null until this
        // line runs.
        context=getContext();


        privacyPolicyLayout=(LinearLayout)view.findViewById(R.id.linear_privacy_policy);
        termsLayout=(LinearLayout)view.findViewById(R.id.linear_terms_and_condition);

        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL comes from a string resource, so each locale can supply its own.
                // CATEGORY_BROWSABLE limits matching to activities that accept links opened from a
                // browser.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.strPrivacyLink)));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
        });


        termsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.strTermsLink)));
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                startActivity(intent);
            }
        });


        versionText=(TextView)view.findViewById(R.id.textViewVersionAndCode);
        // Reloaded from assets on every view creation; createFromAsset throws if the font file is
        // missing.
        typeface = Typeface.createFromAsset(context.getAssets(), "new_athena_unicode.ttf");
        versionText.setTypeface(typeface);

       versionText.setText("Version : 5.6 (98)");

       // getInstance runs with this context before the static loadFlags call, the same order
       // LanguageFragment uses.
       utils = AppPrefs.getInstance(context);
       AppPrefs.loadFlags();

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The new NameRepository is not stored, so any effect comes from its constructor alone; it
        // is built from the application context rather than the fragment's context.
        new NameRepository(context.getApplicationContext());
        Log.i("configuration", "changes");
    }


}
