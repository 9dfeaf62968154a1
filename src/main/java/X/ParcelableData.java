/*
 * Each subclass is parcelled as one Java-serialized object, and CREATOR reads it back and casts it
 * to ParcelableData. The runtime class that comes out is the one that was written. Every field of
 * a subclass goes through Java serialization, so each must be serializable.
 */
package X;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Base of the payment models passed in bundles: each parcels itself as one serialized value.
 */
public abstract class ParcelableData implements Parcelable, Serializable {
    public static final Parcelable.Creator<ParcelableData> CREATOR = new Parcelable.Creator<ParcelableData>() {
        @Override
        public ParcelableData createFromParcel(Parcel source) {
            return (ParcelableData) source.readSerializable();
        }

        @Override
        public ParcelableData[] newArray(int size) {
            return new ParcelableData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
