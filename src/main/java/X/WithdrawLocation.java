/*
 * A parcelable set of four strings: id, name, address and hours. WithdrawViewModel passes it to
 * the cash review sheet as the withdraw method.
 */
package X;

/**
 * A store where cash can be withdrawn.
 */
public class WithdrawLocation extends ParcelableData {
    public final String locationId;
    public final String name;
    public final String address;
    public final String hours;

    public WithdrawLocation(String locationId, String name, String address, String hours) {
        this.locationId = locationId;
        this.name = name;
        this.address = address;
        this.hours = hours;
    }
}
