package X;

public class ClockProvider {
}
