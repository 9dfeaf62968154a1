package X;

public class NetworkManager {
}
