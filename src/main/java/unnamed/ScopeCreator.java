/*
 * Rebuilds a Scope from a Parcel by walking its tagged fields up to the end offset reported for
 * the object. Field 1 is read as the version id and field 2 as the URI string, and any other field
 * id is skipped. Fields may arrive in any order, and a repeated id keeps its last value.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class ScopeCreator implements Parcelable.Creator<Scope> {

    @Override
    public final Scope createFromParcel(Parcel parcel) {
        int dataEnd = ParcelReader.validateObjectHeader(parcel);
        // Fields missing from the parcel leave these defaults, 0 and null, in the Scope.
        int versionId = 0;
        String uri = null;
        while (parcel.dataPosition() < dataEnd) {
            // Each header carries the field id that picks the branch below and is passed back to
            // the reader for that field.
            int currentField = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(currentField)) {
                case 1:
                    versionId = ParcelReader.readInt(parcel, currentField);
                    break;
                case 2:
                    uri = ParcelReader.createString(parcel, currentField);
                    break;
                default:
                    ParcelReader.skipUnknownField(parcel, currentField);
                    break;
            }
        }
        ParcelReader.ensureAtEnd(parcel, dataEnd);
        return new Scope(versionId, uri);
    }

    @Override
    public final Scope[] newArray(int i) {
        // Returns an array of the requested length with every slot null.
        return new Scope[i];
    }
}
