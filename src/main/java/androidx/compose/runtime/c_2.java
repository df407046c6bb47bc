/*
 * Restores a ParcelableSnapshotMutableState from a Parcel. The stored value is read first, using
 * the given class loader or this class's own, and then an int selects its mutation policy. Both
 * createFromParcel overloads share method a, and newArray makes arrays of the state type.
 */
package androidx.compose.runtime;

import android.os.Parcel;
import android.os.Parcelable;

import runtime.EmptyMarker;

import util.ApiUrls;

public final class c_2 implements Parcelable.ClassLoaderCreator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return a(parcel, null);
    }

    public static ParcelableSnapshotMutableState a(Parcel parcel, ClassLoader classLoader) {
        // A null loader falls back to this class's own loader, so the overload without a loader
        // can still read custom values.
        if (classLoader == null) {
            classLoader = c_2.class.getClassLoader();
        }
        Object obj = parcel.readValue(classLoader);
        // the stored int selects the mutation policy of the restored state
        int i5 = parcel.readInt();
        EmptyMarker policy;
        if (i5 == 0) {
            policy = EmptyMarker.NEVER_EQUAL;
        } else if (i5 == 1) {
            policy = EmptyMarker.STRUCTURAL_EQUALITY;
        } else if (i5 == 2) {
            policy = EmptyMarker.REFERENTIAL_EQUALITY;
        } else {
            // Codes outside 0 to 2, for example 5, stop the restore with IllegalStateException
            // instead of picking a policy.
            throw new IllegalStateException(ApiUrls.joinNumber(i5, "Unsupported MutableState policy ", " was restored"));
        }
        return new ParcelableSnapshotMutableState(obj, policy);
    }

    @Override
    public final Object[] newArray(int i5) {
        return new ParcelableSnapshotMutableState[i5];
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return a(parcel, classLoader);
    }
}
