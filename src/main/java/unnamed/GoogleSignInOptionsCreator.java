/*
 * Rebuilds GoogleSignInOptions from a parcel laid out as tagged fields. It first reads the object
 * header to learn where the object ends. It then loops over field headers, dispatching on each
 * field id to read the matching value. Fields that are absent keep the defaults set up front, and
 * unknown ids are skipped. The object is built only after the position is checked against the end.
 */
package unnamed;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position just past this object's data, and the loop below stops there.
        int end = ParcelReader.validateObjectHeader(parcel);

        // Defaults for any field the parcel omits, so a parcel lacking some fields still yields an
        // object.
        int versionCode = 0;
        ArrayList<Scope> scopes = null;
        Account account = null;
        String serverClientId = null;
        String hostedDomain = null;
        ArrayList<GoogleSignInOptionsExtensionParcelable> extensions = null;
        String logSessionId = null;
        boolean idTokenRequested = false;
        boolean serverAuthCodeRequested = false;
        boolean forceCodeForRefreshToken = false;
        while (parcel.dataPosition() < end) {
            // The header carries the field id, and each reader is also passed the header so it
            // consumes exactly that field.
            int header = ParcelReader.readHeader(parcel);
            switch (ParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = ParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    scopes = ParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 3:
                    account = (Account) ParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                case 4:
                    idTokenRequested = ParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    serverAuthCodeRequested = ParcelReader.readBoolean(parcel, header);
                    break;
                case 6:
                    forceCodeForRefreshToken = ParcelReader.readBoolean(parcel, header);
                    break;
                case 7:
                    serverClientId = ParcelReader.createString(parcel, header);
                    break;
                case 8:
                    hostedDomain = ParcelReader.createString(parcel, header);
                    break;
                case 9:
                    extensions = ParcelReader.createTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case 10:
                    logSessionId = ParcelReader.createString(parcel, header);
                    break;
                default:
                    // Skipping instead of failing lets a parcel carry field ids this creator does
                    // not know.
                    ParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Confirms that reading ended exactly at the object's end before the object is built.
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from field-id order: the booleans, ids 4 to 6, come before the
        // strings with ids 7 and 8.
        return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthCodeRequested,
                forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
    }

    @Override
    public final Object[] newArray(int size) {
        // Required by Parcelable.Creator for unparcelling typed arrays, and every slot starts
        // null.
        return new GoogleSignInOptions[size];
    }
}
