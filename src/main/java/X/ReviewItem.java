package X;

import android.os.Parcelable;

/**
 * A row of a review sheet: type 1 a payment method, type 2 a withdrawal location.
 */
public class ReviewItem {
    public final int type;
    /**
     * The object this row shows. Its concrete class follows type.
     */
    public final Parcelable data;

    public ReviewItem(int type, Parcelable data) {
        this.type = type;
        this.data = data;
    }
}
