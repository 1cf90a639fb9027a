/*
 * Loads the names table from an on-device SQLite database into static lists and turns its rows
 * into numbered display items for the language held in AppPrefs.language. The first constructor
 * calls loadAllNames, which fills allNames from every row, and then buildNameItems, which turns
 * allNames into nameListItems with a localized number, label, meaning, description and asset
 * image. The second constructor reads only rows whose isFavourite column is 1 and builds favourite
 * items from them. The lists are static, so every instance shares them, and each reload clears and
 * refills them in place. isFavourite and setFavourite read and flip that column for one id, each
 * on its own short-lived connection, and copyDatabaseFromAssets replaces the database file with
 * the bundled copy when the favourites query fails.
 */
package com.torsavio.allahnames.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.torsavio.allahnames.Activities.FavouritesListActivity;
import com.torsavio.allahnames.Activities.NameListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import data.AllahName;
import common.DigitConverter;

/**
 * Every query here opens the file at getDatabasePath("99names.sqlite"). loadAllNames keeps its
 * connection in the static database field, while the favourite methods open a local connection and
 * close it before returning.
 */
public class NameRepository {

    /**
     * Shared by all instances. loadAllNames and loadFavouriteNames clear these three lists on each
     * call, and both item builders print the size of nameLabels.
     */
    public static List<String> nameLabels = new ArrayList<String>();
    public static List<String> searchTerms = new ArrayList<String>();
    public static List<String> descriptions = new ArrayList<String>();
    private static boolean favouritesLoaded = false;

    private static boolean imagesLoaded = false;
    private static boolean dataLoaded = false;
    /**
     * Cursor over all rows, used by loadAllNames. The other query methods declare a local cursor,
     * which hides this field inside them.
     */
    Cursor cursor;
    /**
     * Items for the full list, rebuilt by buildNameItems. The list is cleared first, so building
     * again replaces the entries instead of appending to them.
     */
    public static List<NameListActivity.NameItem> nameListItems = new ArrayList<NameListActivity.NameItem>();
    public static List<NameListActivity.NameItem> searchResults = new ArrayList<NameListActivity.NameItem>();
    /**
     * Connection opened by loadAllNames and left open. Each call reassigns it; if opening fails,
     * the field keeps its previous value, which is null before any open has succeeded.
     */
    public static SQLiteDatabase database;
    /**
     * Filled by loadAllNames in the order the query returns rows. buildNameItems numbers its items
     * by position in this list, so the first row becomes 1.
     */
    public static ArrayList<AllahName> allNames = new ArrayList<AllahName>();
    /**
     * Filled by loadFavouriteNames and returned by it. Because the method returns this same list
     * object, a caller holding it sees it cleared and refilled on the next call.
     */
    public static ArrayList<AllahName> favouriteNames = new ArrayList<AllahName>();
    /**
     * Scratch reference set to a new AllahName for each row read, so each object added to a list
     * is a separate instance.
     */
    AllahName currentName;
    /**
     * Used for the asset manager and to resolve the database path, so it must be set before
     * loadAllNames or loadFavouriteNames runs.
     */
    Context appContext;
    AppPrefs settings;

    /**
     * Order matters here. appContext must be set before loadAllNames opens the database, and
     * allNames must be filled before buildNameItems reads it. The items are built before
     * AppPrefs.loadFlags runs in this constructor, so they use whatever value AppPrefs.language
     * already holds.
     */
    public NameRepository(Context applicationContext) {
        this.appContext = applicationContext;
        loadAllNames();

        buildNameItems(applicationContext);
        settings = AppPrefs.getInstance(applicationContext);
        AppPrefs.loadFlags();
    }

    /**
     * Copies the bundled asset database over the app's database file that every query opens.
     * FileOutputStream truncates an existing file, so an existing file is replaced rather than
     * appended to. Any failure is swallowed, closes the streams and leaves whatever was written so
     * far.
     */
    public void copyDatabaseFromAssets() {
        // Both streams start as null so the finally block can tell which of them were opened
        // before a failure.
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            inputStream = appContext.getAssets().open("99names.sqlite");
            // On a fresh install the database directory may not exist yet, and FileOutputStream
            // does not create missing directories.
            File file = appContext.getDatabasePath("99names.sqlite").getParentFile();
            if (!file.exists()) {
                file.mkdir();
            }
            outputStream = new FileOutputStream(appContext.getDatabasePath("99names.sqlite").getPath());
            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the bytes actually read, so a short last chunk is copied without padding.
            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
            // Close the streams
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (outputStream != null) outputStream.close();
            } catch (IOException ignored) {
            }
        }

    }

    /**
     * Rebuilds nameListItems from allNames for the current language. Each branch matches
     * AppPrefs.language by exact, case-sensitive equality, reads that language's name, meaning and
     * description getters, and numbers the items from 1 by position. For example, in English the
     * third row (i = 2, counter = 3) gets the label "3. " plus the name, the image
     * allahnameimages/3.png, the number string "3" and index 2. A language string that matches no
     * branch leaves the list empty.
     */
    private void buildNameItems(Context applicationContext) {

        nameListItems.clear();

        int counter = 1;
        // Diagnostic output only. It prints the size of nameLabels, not of the list being built.
        System.out.println("SIZE::" + nameLabels.size());
        // Only English and Arabic are joined with else. The later branches are separate ifs, but
        // each compares against a different literal, so at most one loop runs and counter starts
        // at 1 for it. If AppPrefs.language is null, this first equals call throws
        // NullPointerException.
        if (AppPrefs.language.equals("English")) {

            for (int i = 0; i < allNames.size(); i++) {
                String label = allNames.get(i).getEnglishNames();
                String searchTerm = allNames.get(i).getEnglishMeaning();
                String description = allNames.get(i).getEnglishDesc();
                Bitmap image = null;
                // only the first 99 names have an image
                if (counter < 100) {
                    try {
                        // The asset name comes from the one-based position, not the row id. A
                        // missing or unreadable file is logged and leaves image null, and the item
                        // is still added without a picture.
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + counter + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // The label shows the number in ASCII digits. The fourth argument is the same
                // number as a plain string, and the last is the zero-based index into allNames.
                nameListItems.add(new NameListActivity.NameItem(counter + ". " + label, searchTerm, image, counter + "", description, i));
                counter++;
            }
        } else if (AppPrefs.language.equals("Arabic")) {

            for (int i = 0; i < allNames.size(); i++) {
                String label = allNames.get(i).getArabicNames();
                String searchTerm = allNames.get(i).getArabicMeaning();
                String description = allNames.get(i).getArabicDesc();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + counter + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String s = toArabicIndicDigits(counter);
                nameListItems.add(new NameListActivity.NameItem(s + ". " + label, searchTerm, image, counter + "", description, i));
                counter++;
            }
        }


        // The Malay, "Indonation", Russian, French and Turkish branches repeat the English loop
        // with their own getters and ASCII numbering.
        if (AppPrefs.language.equals("Malay")) {

            for (int i = 0; i < allNames.size(); i++) {
                String label = allNames.get(i).getMalayNames();
                String searchTerm = allNames.get(i).getMalayMeaning();
                String description = allNames.get(i).getMalayDesc();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + counter + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                nameListItems.add(new NameListActivity.NameItem(counter + ". " + label, searchTerm, image, counter + "", description, i));
                counter++;
            }
        }

        // The value in AppPrefs.language must equal this literal character for character. Any
        // other spelling falls through every branch and leaves nameListItems empty.
        if (AppPrefs.language.equals("Indonation")) {

            for (int i = 0; i < allNames.size(); i++) {
                String label = allNames.get(i).getIndoNames();
                String searchTerm = allNames.get(i).getIndoMeaning();
                String description = allNames.get(i).getIndoDesc();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + counter + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                nameListItems.add(new NameListActivity.NameItem(counter + ". " + label, searchTerm, image, counter + "", description, i));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Russian")) {

            for (int i = 0; i < allNames.size(); i++) {
                String label = allNames.get(i).getRussianNames();
                String searchTerm = allNames.get(i).getRussianMeaning();
                String description = allNames.get(i).getRussianDesc();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + counter + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                nameListItems.add(new NameListActivity.NameItem(counter + ". " + label, searchTerm, image, counter + "", description, i));
                counter++;
            }
        }

        if (AppPrefs.language.equals("French")) {

            for (int i = 0; i < allNames.size(); i++) {
                String label = allNames.get(i).getFrenchNames();
                String searchTerm = allNames.get(i).getFrenchMeaning();
                String description = allNames.get(i).getFrenchDesc();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + counter + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                nameListItems.add(new NameListActivity.NameItem(counter + ". " + label, searchTerm, image, counter + "", description, i));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Bangla")) {

            for (int i = 0; i < allNames.size(); i++) {
                String label = allNames.get(i).getBanglaNames();
                String searchTerm = allNames.get(i).getBanglaMeaning();
                String description = allNames.get(i).getBanglaDesc();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + counter + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Bangla numbering goes through DigitConverter.toBanglaDigits. The image lookup
                // and the fourth argument still use the plain counter.
                String s = DigitConverter.toBanglaDigits(counter);
                nameListItems.add(new NameListActivity.NameItem(s + ". " + label, searchTerm, image, counter + "", description, i));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Turkish")) {

            for (int i = 0; i < allNames.size(); i++) {
                String label = allNames.get(i).getTurkishNames();
                String searchTerm = allNames.get(i).getTurkishMeaning();
                String description = allNames.get(i).getTurkishDesc();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + counter + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                nameListItems.add(new NameListActivity.NameItem(counter + ". " + label, searchTerm, image, counter + "", description, i));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Urdu")) {

            for (int i = 0; i < allNames.size(); i++) {
                String label = allNames.get(i).getUrduNames();
                String searchTerm = allNames.get(i).getUrduMeaning();
                String description = allNames.get(i).getUrduDesc();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + counter + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Urdu and Farsi both call toPersianDigits, so their labels share the same
                // numerals.
                String s = toPersianDigits(counter);
                nameListItems.add(new NameListActivity.NameItem(s + ". " + label, searchTerm, image, counter + "", description, i));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Farsi")) {

            for (int i = 0; i < allNames.size(); i++) {
                String label = allNames.get(i).getFarsiNames();
                String searchTerm = allNames.get(i).getFarsiMeaning();
                String description = allNames.get(i).getFarsiDesc();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + counter + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String s = toPersianDigits(counter);
                nameListItems.add(new NameListActivity.NameItem(s + ". " + label, searchTerm, image, counter + "", description, i));
                counter++;
            }
        }

    }

    public String toArabicIndicDigits(int number) {
        String stringFormat = "" + number;

        // Each single digit is a regex with no special meaning, so replaceAll works here as a
        // plain replacement of every occurrence.
        stringFormat = stringFormat.replaceAll("1", "\u0661")
                .replaceAll("2", "\u0662")
                .replaceAll("3", "\u0663")
                .replaceAll("4", "\u0664")
                .replaceAll("5", "\u0665")
                .replaceAll("6", "\u0666")
                .replaceAll("7", "\u0667")
                .replaceAll("8", "\u0668")
                .replaceAll("9", "\u0669")
                .replaceAll("0", "\u0660");

        return stringFormat;
    }

    /**
     * Same digit-by-digit replacement as toArabicIndicDigits, with the Persian digits used for
     * Urdu and Farsi.
     */
    public String toPersianDigits(int number) {

        String stringFormat = "" + number;
        stringFormat = stringFormat.replaceAll("1", "\u06f1")
                .replaceAll("2", "\u06f2")
                .replaceAll("3", "\u06f3")
                .replaceAll("4", "\u06f4")
                .replaceAll("5", "\u06f5")
                .replaceAll("6", "\u06f6")
                .replaceAll("7", "\u06f7")
                .replaceAll("8", "\u06f8")
                .replaceAll("9", "\u06f9")
                .replaceAll("0", "\u06f0");

        return stringFormat;
    }

    /**
     * Builds display items for the given favourites and returns them in a new list, without
     * touching the static lists. Unlike buildNameItems, the label number, the image file and the
     * fourth argument all come from the row id, and the last argument is id - 1. For a favourite
     * with id 7 in English, the item gets "7. " plus the name, allahnameimages/7.png, "7" and 6.
     * The parameter hides the static favouriteNames field inside this method.
     */
    public List<FavouritesListActivity.FavouriteItem> buildFavouriteItems(Context applicationContext, ArrayList<AllahName> favouriteNames) {
        List<FavouritesListActivity.FavouriteItem> favNameListItems=new ArrayList<>();
        // Here counter only limits image loading to the first 99 favourites in the list. It plays
        // no part in the label.
        int counter = 1;
        System.out.println("SIZE::" + nameLabels.size());
        // As in buildNameItems, at most one branch matches, and the branches mirror those of
        // loadFavouriteNames except for its English fallback.
        if (AppPrefs.language.equals("English")) {

            for (int i = 0; i < favouriteNames.size(); i++) {
                String label = favouriteNames.get(i).getEnglishNames();
                String searchTerm = favouriteNames.get(i).getEnglishMeaning();
                String description = favouriteNames.get(i).getEnglishDesc();
                // This id is the database key parsed by loadFavouriteNames, not the item's
                // position in the favourites list.
                int id = favouriteNames.get(i).getId();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        // An id with no matching asset file causes a logged IOException and a null
                        // image; the item is still added.
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + id + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Only the current language's getters are used here, which matches
                // loadFavouriteNames filling only those fields on each object.
                favNameListItems.add(new FavouritesListActivity.FavouriteItem(id + ". " + label, searchTerm, image, id + "", description, id-1));
                counter++;
            }
        } else if (AppPrefs.language.equals("Arabic")) {

            for (int i = 0; i < favouriteNames.size(); i++) {
                String label = favouriteNames.get(i).getArabicNames();
                String searchTerm = favouriteNames.get(i).getArabicMeaning();
                String description = favouriteNames.get(i).getArabicDesc();
                int id = favouriteNames.get(i).getId();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + id + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String s = toArabicIndicDigits(id);
                favNameListItems.add(new FavouritesListActivity.FavouriteItem(s + ". " + label, searchTerm, image, id + "", description, id-1));
                counter++;
            }
        }


        // The remaining branches follow the English pattern with their own getters. Bangla, Urdu
        // and Farsi convert the id for the label; the others keep ASCII digits.
        if (AppPrefs.language.equals("Malay")) {

            for (int i = 0; i < favouriteNames.size(); i++) {
                String label = favouriteNames.get(i).getMalayNames();
                String searchTerm = favouriteNames.get(i).getMalayMeaning();
                String description = favouriteNames.get(i).getMalayDesc();
                int id = favouriteNames.get(i).getId();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + id + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                favNameListItems.add(new FavouritesListActivity.FavouriteItem(id + ". " + label, searchTerm, image, id + "", description, id-1));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Indonation")) {

            for (int i = 0; i < favouriteNames.size(); i++) {
                String label = favouriteNames.get(i).getIndoNames();
                String searchTerm = favouriteNames.get(i).getIndoMeaning();
                String description = favouriteNames.get(i).getIndoDesc();
                int id = favouriteNames.get(i).getId();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + id + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                favNameListItems.add(new FavouritesListActivity.FavouriteItem(id + ". " + label, searchTerm, image, id + "", description, id-1));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Russian")) {

            for (int i = 0; i < favouriteNames.size(); i++) {
                String label = favouriteNames.get(i).getRussianNames();
                String searchTerm = favouriteNames.get(i).getRussianMeaning();
                String description = favouriteNames.get(i).getRussianDesc();
                int id = favouriteNames.get(i).getId();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + id + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                favNameListItems.add(new FavouritesListActivity.FavouriteItem(id + ". " + label, searchTerm, image, id + "", description, id-1));
                counter++;
            }
        }

        if (AppPrefs.language.equals("French")) {

            for (int i = 0; i < favouriteNames.size(); i++) {
                String label = favouriteNames.get(i).getFrenchNames();
                String searchTerm = favouriteNames.get(i).getFrenchMeaning();
                String description = favouriteNames.get(i).getFrenchDesc();
                int id = favouriteNames.get(i).getId();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + id + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                favNameListItems.add(new FavouritesListActivity.FavouriteItem( id + ". " + label, searchTerm, image, id + "", description, id-1));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Bangla")) {

            for (int i = 0; i < favouriteNames.size(); i++) {
                String label = favouriteNames.get(i).getBanglaNames();
                String searchTerm = favouriteNames.get(i).getBanglaMeaning();
                String description = favouriteNames.get(i).getBanglaDesc();
                int id = favouriteNames.get(i).getId();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + id + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Only the label uses Bangla digits; the image file and the fourth argument keep
                // the plain id.
                String s = DigitConverter.toBanglaDigits(id);
                favNameListItems.add(new FavouritesListActivity.FavouriteItem(s + ". " + label, searchTerm, image, id + "", description, id-1));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Turkish")) {

            for (int i = 0; i < favouriteNames.size(); i++) {
                String label = favouriteNames.get(i).getTurkishNames();
                String searchTerm = favouriteNames.get(i).getTurkishMeaning();
                String description = favouriteNames.get(i).getTurkishDesc();
                int id = favouriteNames.get(i).getId();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + id + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                favNameListItems.add(new FavouritesListActivity.FavouriteItem( id + ". " + label, searchTerm, image, id + "", description, id-1));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Urdu")) {

            for (int i = 0; i < favouriteNames.size(); i++) {
                String label = favouriteNames.get(i).getUrduNames();
                String searchTerm = favouriteNames.get(i).getUrduMeaning();
                String description = favouriteNames.get(i).getUrduDesc();
                int id = favouriteNames.get(i).getId();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + id + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Urdu and Farsi favourites both take toPersianDigits of the id for the label.
                String s = toPersianDigits(id);
                favNameListItems.add(new FavouritesListActivity.FavouriteItem( s + ". " + label, searchTerm, image, id + "", description, id-1));
                counter++;
            }
        }

        if (AppPrefs.language.equals("Farsi")) {

            for (int i = 0; i < favouriteNames.size(); i++) {
                String label = favouriteNames.get(i).getFarsiNames();
                String searchTerm = favouriteNames.get(i).getFarsiMeaning();
                String description = favouriteNames.get(i).getFarsiDesc();
                int id = favouriteNames.get(i).getId();
                Bitmap image = null;
                if (counter < 100) {
                    try {
                        image = BitmapFactory.decodeStream(applicationContext.getAssets().open("allahnameimages/" + id + ".png"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                String s = toPersianDigits(id);
                FavouritesListActivity.FavouriteItem favouriteItem = new FavouritesListActivity.FavouriteItem(s + ". " + label, searchTerm, image, id + "", description, id-1);
                favNameListItems.add(favouriteItem);
                counter++;
            }
        }

        // If AppPrefs.language matches none of the literals, the returned list is empty, even
        // though loadFavouriteNames falls back to the English fields in that case.
        return favNameListItems;
    }

    /**
     * Reads every row of tbl_allah_names into allNames. Each object gets its id and all thirty
     * name, meaning and description columns for the ten languages, so buildNameItems can later
     * switch language without querying again.
     */
    public void loadAllNames() {
        // Clearing first means a repeated call replaces the contents instead of appending a second
        // copy of every row.
        NameRepository.nameLabels.clear();
        allNames.clear();
        NameRepository.searchTerms.clear();
        NameRepository.descriptions.clear();
        Log.i("loaddata", "true==>" + AppPrefs.language);
        try {
            // On failure the exception is swallowed and the static database keeps its previous
            // value. If no open has succeeded yet, that value is null and the rawQuery call below
            // throws NullPointerException.
            database = SQLiteDatabase.openDatabase(appContext.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);

        } catch (Exception e) {

        }

        // There is no ORDER BY, so rows arrive in SQLite's scan order, and that order decides the
        // numbering in buildNameItems.
        cursor = database.rawQuery("SELECT  id,englishNames, englishMeaning,englishDesc,arabicNames, arabicMeaning,arabicDesc,malayNames, malayMeaning,malayDesc,indoNames, indoMeaning,indoDesc,banglaNames, banglaMeaning,banglaDesc,turkishNames, turkishMeaning,turkishDesc,frenchNames, frenchMeaning,frenchDesc,russianNames, russianMeaning,russianDesc,urduNames, urduMeaning,urduDesc,farsiNames, farsiMeaning,farsiDesc from tbl_allah_names " + " ", null);

        // An empty table skips the loop and leaves allNames empty. moveToFirst is needed before
        // the do-while because a new cursor is positioned before the first row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                currentName = new AllahName();
                // The id is read as a string and parsed. A non-numeric value throws
                // NumberFormatException, which ends the load with allNames only partly filled.
                currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                currentName.setEnglishNames(cursor.getString(cursor.getColumnIndex("englishNames")));
                currentName.setEnglishMeaning(cursor.getString(cursor.getColumnIndex("englishMeaning")));
                currentName.setEnglishDesc(cursor.getString(cursor.getColumnIndex("englishDesc")));
                currentName.setArabicNames(cursor.getString(cursor.getColumnIndex("arabicNames")));
                currentName.setArabicMeaning(cursor.getString(cursor.getColumnIndex("arabicMeaning")));
                currentName.setArabicDesc(cursor.getString(cursor.getColumnIndex("arabicDesc")));
                currentName.setMalayNames(cursor.getString(cursor.getColumnIndex("malayNames")));
                currentName.setMalayMeaning(cursor.getString(cursor.getColumnIndex("malayMeaning")));
                currentName.setMalayDesc(cursor.getString(cursor.getColumnIndex("malayDesc")));
                currentName.setBanglaNames(cursor.getString(cursor.getColumnIndex("banglaNames")));
                currentName.setBanglaMeaning(cursor.getString(cursor.getColumnIndex("banglaMeaning")));
                currentName.setBanglaDesc(cursor.getString(cursor.getColumnIndex("banglaDesc")));
                currentName.setIndoNames(cursor.getString(cursor.getColumnIndex("indoNames")));
                currentName.setIndoMeaning(cursor.getString(cursor.getColumnIndex("indoMeaning")));
                currentName.setIndoDesc(cursor.getString(cursor.getColumnIndex("indoDesc")));
                currentName.setTurkishNames(cursor.getString(cursor.getColumnIndex("turkishNames")));
                currentName.setTurkishMeaning(cursor.getString(cursor.getColumnIndex("turkishMeaning")));
                currentName.setTurkishDesc(cursor.getString(cursor.getColumnIndex("turkishDesc")));
                currentName.setFrenchNames(cursor.getString(cursor.getColumnIndex("frenchNames")));
                currentName.setFrenchMeaning(cursor.getString(cursor.getColumnIndex("frenchMeaning")));
                currentName.setFrenchDesc(cursor.getString(cursor.getColumnIndex("frenchDesc")));
                currentName.setRussianNames(cursor.getString(cursor.getColumnIndex("russianNames")));
                currentName.setRussianMeaning(cursor.getString(cursor.getColumnIndex("russianMeaning")));
                currentName.setRussianDesc(cursor.getString(cursor.getColumnIndex("russianDesc")));
                currentName.setUrduNames(cursor.getString(cursor.getColumnIndex("urduNames")));
                currentName.setUrduMeaning(cursor.getString(cursor.getColumnIndex("urduMeaning")));
                currentName.setUrduDesc(cursor.getString(cursor.getColumnIndex("urduDesc")));
                currentName.setFarsiNames(cursor.getString(cursor.getColumnIndex("farsiNames")));
                currentName.setFarsiMeaning(cursor.getString(cursor.getColumnIndex("farsiMeaning")));
                currentName.setFarsiDesc(cursor.getString(cursor.getColumnIndex("farsiDesc")));
                allNames.add(currentName);
            } while (cursor.moveToNext());
        }
        // Logs the whole list at error level through the list's toString, which calls toString on
        // each AllahName.
        Log.e("HAjj_data", String.valueOf(allNames));
        //  close cursor
        cursor.close();
    }

    /**
     * Reads rows whose isFavourite is 1 into the static favouriteNames list. Only the id and the
     * three columns for the current language are copied into each AllahName, and an unrecognized
     * language falls back to the English columns. It clears the same shared lists as loadAllNames
     * but leaves allNames untouched, and it closes its own connection before returning.
     */
    public ArrayList<AllahName> loadFavouriteNames() {
        NameRepository.nameLabels.clear();
        favouriteNames.clear();
        NameRepository.searchTerms.clear();
        NameRepository.descriptions.clear();
        Log.i("loaddata", "true==>" + AppPrefs.language);
        // These locals hide the fields of the same names, so the static connection used by
        // loadAllNames is neither reassigned nor closed here.
        Cursor cursor = null;
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(appContext.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);

        } catch (Exception e) {

        }

        try {
            // The filter matches rows where setFavourite last wrote "1".
            cursor = database.rawQuery("SELECT  id,englishNames, englishMeaning,englishDesc,arabicNames, arabicMeaning,arabicDesc,malayNames, malayMeaning,malayDesc,indoNames, indoMeaning,indoDesc,banglaNames, banglaMeaning,banglaDesc,turkishNames, turkishMeaning,turkishDesc,frenchNames, frenchMeaning,frenchDesc,russianNames, russianMeaning,russianDesc,urduNames, urduMeaning,urduDesc,farsiNames, farsiMeaning,farsiDesc from tbl_allah_names where isFavourite = 1 ", null);

        } catch (Exception e) {
            // If the query throws, for example because database is still null after a failed open,
            // the bundled database is copied over the app's file. cursor then stays null, so this
            // call returns an empty list, and a later call reads the copied file.
            copyDatabaseFromAssets();
        }

        // Each branch sets only its own language's fields; the other fields stay as a newly
        // created AllahName has them.
        if (AppPrefs.language.equals("English")) {

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setEnglishNames(cursor.getString(cursor.getColumnIndex("englishNames")));
                    currentName.setEnglishMeaning(cursor.getString(cursor.getColumnIndex("englishMeaning")));
                    currentName.setEnglishDesc(cursor.getString(cursor.getColumnIndex("englishDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        } else if (AppPrefs.language.equals("Arabic")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setArabicNames(cursor.getString(cursor.getColumnIndex("arabicNames")));
                    currentName.setArabicMeaning(cursor.getString(cursor.getColumnIndex("arabicMeaning")));
                    currentName.setArabicDesc(cursor.getString(cursor.getColumnIndex("arabicDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        } else if (AppPrefs.language.equals("Indonation")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setIndoNames(cursor.getString(cursor.getColumnIndex("indoNames")));
                    currentName.setIndoMeaning(cursor.getString(cursor.getColumnIndex("indoMeaning")));
                    currentName.setIndoDesc(cursor.getString(cursor.getColumnIndex("indoDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        } else if (AppPrefs.language.equals("Malay")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setMalayNames(cursor.getString(cursor.getColumnIndex("malayNames")));
                    currentName.setMalayMeaning(cursor.getString(cursor.getColumnIndex("malayMeaning")));
                    currentName.setMalayDesc(cursor.getString(cursor.getColumnIndex("malayDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        } else if (AppPrefs.language.equals("French")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setFrenchNames(cursor.getString(cursor.getColumnIndex("frenchNames")));
                    currentName.setFrenchMeaning(cursor.getString(cursor.getColumnIndex("frenchMeaning")));
                    currentName.setFrenchDesc(cursor.getString(cursor.getColumnIndex("frenchDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        } else if (AppPrefs.language.equals("Russian")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setRussianNames(cursor.getString(cursor.getColumnIndex("russianNames")));
                    currentName.setRussianMeaning(cursor.getString(cursor.getColumnIndex("russianMeaning")));
                    currentName.setRussianDesc(cursor.getString(cursor.getColumnIndex("russianDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        } else if (AppPrefs.language.equals("Urdu")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setUrduNames(cursor.getString(cursor.getColumnIndex("urduNames")));
                    currentName.setUrduMeaning(cursor.getString(cursor.getColumnIndex("urduMeaning")));
                    currentName.setUrduDesc(cursor.getString(cursor.getColumnIndex("urduDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        } else if (AppPrefs.language.equals("Farsi")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setFarsiNames(cursor.getString(cursor.getColumnIndex("farsiNames")));
                    currentName.setFarsiMeaning(cursor.getString(cursor.getColumnIndex("farsiMeaning")));
                    currentName.setFarsiDesc(cursor.getString(cursor.getColumnIndex("farsiDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        } else if (AppPrefs.language.equals("Turkish")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setTurkishNames(cursor.getString(cursor.getColumnIndex("turkishNames")));
                    currentName.setTurkishMeaning(cursor.getString(cursor.getColumnIndex("turkishMeaning")));
                    currentName.setTurkishDesc(cursor.getString(cursor.getColumnIndex("turkishDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        } else if (AppPrefs.language.equals("Bangla")) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setBanglaNames(cursor.getString(cursor.getColumnIndex("banglaNames")));
                    currentName.setBanglaMeaning(cursor.getString(cursor.getColumnIndex("banglaMeaning")));
                    currentName.setBanglaDesc(cursor.getString(cursor.getColumnIndex("banglaDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        }
        else {
            // Any language value not listed above reads the English columns, the same as the
            // English branch.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    currentName = new AllahName();
                    currentName.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))));
                    currentName.setEnglishNames(cursor.getString(cursor.getColumnIndex("englishNames")));
                    currentName.setEnglishMeaning(cursor.getString(cursor.getColumnIndex("englishMeaning")));
                    currentName.setEnglishDesc(cursor.getString(cursor.getColumnIndex("englishDesc")));
                    favouriteNames.add(currentName);
                } while (cursor.moveToNext());
            }
        }

        Log.e("FAVOURITESLIST", String.valueOf(favouriteNames));
        //  close cursor
        try {
            // Both closes sit in one try block. If cursor is null, its close throws, the exception
            // is swallowed, and database.close is skipped.
            cursor.close();
            database.close();
        } catch (Exception ed) {

        }

        // Returns the static list itself, not a copy.
        return favouriteNames;
    }

    /**
     * Looks up the isFavourite column for one id and reports whether it reads as the text "1". An
     * id with no row leaves the result false. If several rows share the id, the last one read
     * decides.
     */
    public boolean isFavourite(String cursorId) {
        boolean isFav = false;
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(appContext.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);

        } catch (Exception e) {

        }
        // The id is bound as a selection argument rather than concatenated into the SQL text.
        Cursor cursor = database.rawQuery("SELECT isFavourite from tbl_allah_names where id = ?", new String[]{String.valueOf(cursorId)});
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                // The value is compared as text, so any stored value that does not read as "1"
                // counts as not a favourite.
                isFav = cursor.getString(0).equals("1");
            } while (cursor.moveToNext());
        }

        // Closes only this method's own connection; the static database opened by loadAllNames is
        // a separate object and stays open.
        cursor.close();
        database.close();
        return isFav;
    }

    /**
     * Writes the opposite of isFav into the isFavourite column for the row with that id, so
     * passing the value isFavourite just returned flips it. The value is stored as the text "0" or
     * "1".
     */
    public void setFavourite(boolean isFav, String cursorId) {
        SQLiteDatabase database = null;
        try {
            database = SQLiteDatabase.openDatabase(appContext.getDatabasePath("99names.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE
                    );

        } catch (Exception e) {

        }
        // a name that is already a favourite gets removed, otherwise it is added
        if (isFav) {
            ContentValues values = new ContentValues();
            values.put("isFavourite", "0");

// Which row to update, based on the ID
            String selection = "id=?";
            String[] selectionArgs = {String.valueOf(cursorId)};

            // update changes every row whose id matches and does nothing if none matches.
            database.update(
                    "tbl_allah_names",
                    values,
                    selection,
                    selectionArgs);
        } else {
            ContentValues values = new ContentValues();
            values.put("isFavourite", "1");

// Which row to update, based on the ID
            String selection = "id=?";
            String[] selectionArgs = {String.valueOf(cursorId)};

            // Writing "1" here is what makes the row match the isFavourite = 1 filter in
            // loadFavouriteNames.
            database.update(
                    "tbl_allah_names",
                    values,
                    selection,
                    selectionArgs);
        }
        // Closes only the connection opened in this method.
        database.close();
    }

    /**
     * Sets up the favourites side. loadFavouriteNames fills the static favouriteNames list, and
     * buildFavouriteItems then turns it into items. loadAllNames is not called here, so allNames
     * and nameListItems keep whatever an earlier instance left in them. As in the other
     * constructor, the current language is read before AppPrefs.loadFlags runs.
     */
    public NameRepository(Context applicationContext, String type) {
        this.appContext = applicationContext;
        buildFavouriteItems(applicationContext, loadFavouriteNames());
        settings = AppPrefs.getInstance(applicationContext);
        AppPrefs.loadFlags();
    }
}
