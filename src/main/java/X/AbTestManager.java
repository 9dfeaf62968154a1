package X;

public class AbTestManager {
}
