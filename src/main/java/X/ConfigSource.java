package X;

/**
 * Where the payments settings come from: the backend tier the app talks to.
 */
public class ConfigSource {
    public String tier = "novi.wallet_core.prod";
}
