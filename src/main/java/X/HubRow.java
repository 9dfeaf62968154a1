/*
 * A hub list entry: the view type chooses the holder, and data is that holder's payload.
 */
package X;

public class HubRow {
    public final int viewType;
    public final Object data;

    public HubRow(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }
}
