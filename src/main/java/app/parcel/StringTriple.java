/*
 * Immutable holder of three strings that writes itself into a Parcel as numbered fields 1, 2 and
 * 3. StringTripleCreator reads those same numbers back into the constructor's three slots.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringTriple extends app.parcelsupport.ParcelableBase {

    public static final Parcelable.Creator<StringTriple> CREATOR =
            new StringTripleCreator();

    public final String primary;

    public final String secondary;

    public final String tertiary;

    public StringTriple(String primary,
                        String secondary,
                        String tertiary) {
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }


    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // The field numbers passed below, not the write order, decide which constructor slot each
        // string returns to. Changing a number here therefore needs the same change in
        // StringTripleCreator's switch, or the strings come back in the wrong fields or are lost.
        int start = app.parcelsupport.ParcelWriter.beginObject(out);
        app.parcelsupport.ParcelWriter.writeString(out, 1, primary, false);
        app.parcelsupport.ParcelWriter.writeString(out, 2, secondary, false);
        app.parcelsupport.ParcelWriter.writeString(out, 3, tertiary, false);
        app.parcelsupport.ParcelWriter.endObject(out, start);
    }
}
