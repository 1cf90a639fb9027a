/*
 * Rebuilds a StringTriple from a Parcel. It loops while the parcel position is below the end value
 * from SafeParcelReader.B, reading one header at a time and routing fields 1, 2 and 3 by number.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringTripleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        int end = SafeParcelReader.B(in);
        // Fields that never appear stay null. For example, a parcel holding only field 1 yields a
        // triple whose secondary and tertiary are null.
        String primary = null;
        String secondary = null;
        String tertiary = null;
        while (in.dataPosition() < end) {
            int header = SafeParcelReader.s(in);
            switch (SafeParcelReader.l(header)) {
                // If the same number appears twice, the later value overwrites the earlier one.
                case 1:
                    primary = SafeParcelReader.f(in, header);
                    break;
                case 2:
                    secondary = SafeParcelReader.f(in, header);
                    break;
                case 3:
                    tertiary = SafeParcelReader.f(in, header);
                    break;
                default:
                    // Any other field number goes to SafeParcelReader.A and changes none of the
                    // three strings.
                    SafeParcelReader.A(in, header);
                    break;
            }
        }
        SafeParcelReader.k(in, end);
        return new StringTriple(primary, secondary, tertiary);
    }


    @Override
    public final Object[] newArray(int size) {
        // The array has the requested length with every slot null.
        return new StringTriple[size];
    }
}
