package e5;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class l_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int r = h5.b_2.r(parcel);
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
                                h5.b_2.q(parcel, readInt);
                                continue;
                            }
                            i = h5.b_2.n(parcel, readInt);
                            continue;
                        }
                        b_ = h5.b_2.d(parcel, readInt, ConnectionResult.CREATOR);
                        continue;
                    }
                    intent = h5.b_2.d(parcel, readInt, PendingIntent.CREATOR);
                    continue;
                }
                s = h5.b_2.e(parcel, readInt);
                continue;
            }
            i1 = h5.b_2.n(parcel, readInt);
        }
        h5.b_2.j(parcel, r);
        return b_ != null ? new Status(b_, s, i1) : new Status(i1, s, intent);
    }

    @Override
    public final Object[] newArray(int i) {
        return new Status[i];
    }
}
