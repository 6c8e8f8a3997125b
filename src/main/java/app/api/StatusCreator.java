package app.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int r = SafeParcelReader.validateObjectHeader(parcel);
        int i = 0;
        int i1 = 0;
        String s = null;
        PendingIntent intent = null;
        ConnectionResult b_ = null;
        while (parcel.dataPosition() < r) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c != '\u0001') {
                if (c != '\u0002') {
                    if (c != '\u0003') {
                        if (c != '\u0004') {
                            if (c != '\u03e8') {
                                SafeParcelReader.skipUnknownField(parcel, readInt);
                                continue;
                            }
                            i = SafeParcelReader.readInt(parcel, readInt);
                            continue;
                        }
                        b_ = SafeParcelReader.createParcelable(parcel, readInt, ConnectionResult.CREATOR);
                        continue;
                    }
                    intent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    continue;
                }
                s = SafeParcelReader.createString(parcel, readInt);
                continue;
            }
            i1 = SafeParcelReader.readInt(parcel, readInt);
        }
        SafeParcelReader.ensureAtEnd(parcel, r);
        return b_ != null ? new Status(b_, s, i1) : new Status(i1, s, intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }
}
