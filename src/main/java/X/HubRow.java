package X;

/**
 * One row of a payments list: its view type and what it shows.
 */
public class HubRow {
    public final int viewType;
    public final Object data;

    public HubRow(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }
}
