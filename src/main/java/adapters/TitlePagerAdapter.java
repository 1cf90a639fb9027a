/*
 * Supplies the three settings pages to a ViewPager: getItem builds a new fragment for a position,
 * getPageTitle reads the matching title and getCount reports the count passed in.
 */
package adapters;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.reminder.InformationFragment;
import app.reminder.LanguageFragment;
import app.reminder.ReminderFragment;

/**
 * Pages of the settings screen, in title order: reminder, language, information. Titles and the
 * page count come from the caller, which keeps count equal to the number of titles.
 */
public class TitlePagerAdapter extends FragmentPagerAdapter {

    CharSequence[] titles;
    int count;

    /**
     * versionText is not used: each page sets its own version label, and the settings screen
     * fills its own.
     */
    public TitlePagerAdapter(FragmentManager fragmentManager, CharSequence[] titles, int count, TextView versionText) {
        // With this behavior only the page on screen is resumed; the other pages are held at the
        // started state.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position from 2 up gets an InformationFragment, so a count above 3 would repeat that
        // page.
        if (position == 0) {
            return new ReminderFragment();
        } else if (position == 1) {
            return new LanguageFragment();
        } else {
            return new InformationFragment();
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public int getCount() {
        return count;
    }
}
