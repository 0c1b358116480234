/*
 * Recreates zzft objects from a Parcel whose fields each carry a header with an id, and creates
 * zzft arrays of a given size for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.client.zzft;
import com.google.android.gms.ads.internal.client.zzm;

public final class TaggedParcelCreator implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int i) {
        return new zzft[i];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // beginRead returns the position where this object's data ends, so the loop stops there
        // even if more data follows in the parcel.
        int end = ParcelUtils.beginRead(parcel);
        String tag = null;
        zzm extras = null;
        int sessionId = 0;
        int deduplicatedList = 0;

        while (parcel.dataPosition() < end) {
            int header = ParcelUtils.readHeader(parcel);
            // Fields are matched by id rather than by position, so any order is accepted. A
            // repeated id overwrites the earlier value, and absent fields keep null or 0.
            switch (ParcelUtils.getFieldId(header)) {
                case 1:
                    tag = ParcelUtils.readString(parcel, header);
                    break;
                case 2:
                    sessionId = ParcelUtils.readInt(parcel, header);
                    break;
                case 3:
                    extras = (zzm) ParcelUtils.readParcelable(parcel, header, zzm.CREATOR);
                    break;
                case 4:
                    deduplicatedList = ParcelUtils.readInt(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped with the help of their header, so the reader
                    // tolerates fields it does not know.
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }

        ParcelUtils.finishRead(parcel, end);
        // Constructor arguments follow field ids 1 to 4 in order.
        return new com.google.android.gms.ads.internal.client.zzft(tag, sessionId, extras, deduplicatedList);
    }
}
