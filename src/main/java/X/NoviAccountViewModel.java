package X;

/**
 * The payments account of this phone: whether one is set up and signed in.
 */
public class NoviAccountViewModel {
}
