/*
 * Rebuilds a GoogleSignInAccount from a Parcel as the Parcelable.Creator for that type.
 * createFromParcel walks the tagged entries and keeps each value in a local. When the loop ends,
 * it passes all twelve values to the GoogleSignInAccount constructor. newArray only allocates the
 * typed array that the Parcelable contract asks for.
 */
package app.auth.account;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator<GoogleSignInAccount> {
    @Override
    public final GoogleSignInAccount createFromParcel(Parcel parcel) {
        // The loop below stops once the read position reaches this value, so it bounds this
        // object's data within the parcel.
        int end = SafeParcelReader.u(parcel);
        // Each local keeps its initial value when its tag is absent, so a missing entry reaches
        // the constructor as null, or as 0 for version and field8.
        int version = 0;
        String field2 = null;
        String field3 = null;
        String field4 = null;
        String field5 = null;
        Uri field6 = null;
        String field7 = null;
        String field9 = null;
        ArrayList<Scope> field10 = null;
        String field11 = null;
        String field12 = null;
        long field8 = 0;

        // Fields are read by their tag number until the end of the object.
        while (parcel.dataPosition() < end) {
            // Each pass reads one header, and the switch uses the tag taken from it; each case
            // hands that same header to its read call.
            int header = SafeParcelReader.n(parcel);
            switch (SafeParcelReader.i(header)) {
                case 1:
                    version = SafeParcelReader.p(parcel, header);
                    break;
                case 2:
                    field2 = SafeParcelReader.d(parcel, header);
                    break;
                case 3:
                    field3 = SafeParcelReader.d(parcel, header);
                    break;
                case 4:
                    field4 = SafeParcelReader.d(parcel, header);
                    break;
                case 5:
                    field5 = SafeParcelReader.d(parcel, header);
                    break;
                case 6:
                    field6 = (Uri) SafeParcelReader.c(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    field7 = SafeParcelReader.d(parcel, header);
                    break;
                case 8:
                    field8 = SafeParcelReader.q(parcel, header);
                    break;
                case 9:
                    field9 = SafeParcelReader.d(parcel, header);
                    break;
                case 10:
                    field10 = SafeParcelReader.g(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    field11 = SafeParcelReader.d(parcel, header);
                    break;
                case 12:
                    field12 = SafeParcelReader.d(parcel, header);
                    break;
                default:
                    // Tags other than 1 to 12 land here and set no field, so their data never
                    // reaches the account.
                    SafeParcelReader.t(parcel, header);
                    break;
            }
        }
        SafeParcelReader.h(parcel, end);
        // Arguments follow tag order 1 to 12, which places field8 between field7 and field9.
        return new GoogleSignInAccount(version, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11,
                field12);
    }

    @Override
    public final GoogleSignInAccount[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
