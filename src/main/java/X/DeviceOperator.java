package X;

public class DeviceOperator {
}
