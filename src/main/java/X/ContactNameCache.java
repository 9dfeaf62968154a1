package X;

public class ContactNameCache {
}
