package X;

public class ResourceProvider {
}
