/*
 * Drives the favourites round trip through the real screens. Name index 5 is marked favourite on
 * its page, the favourites grid then lists only that name with its French labels, and unmarking it
 * from the page opened through that grid empties the grid again. openFavourites clicks the names
 * screen's favourites icon and returns the grid of the screen that follows. heart reports which
 * drawable resource the page's favourite icon was made from. Each step checks both the isFavourite
 * column and the icon, so the database and the screen are asserted to agree at every stage.
 */
package com.torsavio.allahnames.Activities;

import static com.torsavio.allahnames.Activities.DescriptionActivityTest.column;
import static com.torsavio.allahnames.Activities.DescriptionActivityTest.openName;
import static com.torsavio.allahnames.Activities.DescriptionActivityTest.openNames;
import static com.torsavio.allahnames.Activities.DescriptionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.SydaTro.AllahNames.R;
import com.torsavio.allahnames.Utils.TestHost;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class FavouritesListActivityTest {

    static GridView openFavourites(NameListActivity names) {
        names.findViewById(R.id.imgFavourites).performClick();
        return TestHost.follow().findViewById(R.id.gridAllahNamesFavourites);
    }

    /**
     * Compares resource ids rather than drawables, because getCreatedFromResId gives the id the
     * background was inflated from: icon_favourite is the unmarked state and icon_favourite_fill
     * the marked one.
     */
    static int heart(DescriptionActivity page) {
        return shadowOf(page.findViewById(R.id.imgFavourite).getBackground()).getCreatedFromResId();
    }

    /** The stored language is French: the favourites screen shows the French meaning. */
    @Test
    @Config(qualifiers = "fr")
    public void favouriteOnThenOffChangesTheDatabaseAndTheFavouritesScreen() {
        // Set together with the fr qualifier so the JVM default locale and the resource
        // configuration are both French.
        Locale.setDefault(Locale.FRANCE);
        NameListActivity names = openNames();
        // Index 5 is the sixth name, which is why the column checks use 6 and the grid label
        // starts with "6. ".
        DescriptionActivity page = openName(names, 5);
        assertEquals(R.drawable.icon_favourite, heart(page));
        page.findViewById(R.id.rlFavourite).performClick();
        assertEquals("1", column("isFavourite", 6));
        assertEquals(R.drawable.icon_favourite_fill, heart(page));

        GridView grid = openFavourites(names);
        // Exactly one entry: only the name just marked is a favourite at this point.
        assertEquals(1, grid.getAdapter().getCount());
        // Builds the first cell straight from the adapter with no recycled view, so the check does
        // not depend on the grid having laid out its children.
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("6. " + column("frenchNames", 6), ((TextView) cell.findViewById(R.id.lblAllahName)).getText().toString());
        assertEquals(column("frenchMeaning", 6), ((TextView) cell.findViewById(R.id.lblAllahMeaning)).getText().toString());

        cell.performClick();
        DescriptionActivity fromFavourites = (DescriptionActivity) TestHost.follow();
        assertEquals(column("frenchMeaning", 6), text(fromFavourites, R.id.lblNameMeaning));
        assertEquals(R.drawable.icon_favourite_fill, heart(fromFavourites));
        fromFavourites.findViewById(R.id.rlFavourite).performClick();
        assertEquals("0", column("isFavourite", 6));
        assertEquals(R.drawable.icon_favourite, heart(fromFavourites));

        // Opens a new favourites screen from the names screen instead of reusing grid, so the
        // count comes from a grid built after the unmark.
        assertEquals(0, openFavourites(names).getAdapter().getCount());
    }
}
