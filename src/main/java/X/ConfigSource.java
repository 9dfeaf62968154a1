package X;

/**
 * Holds a tier name in a mutable public string with a fixed default.
 */
public class ConfigSource {
    public String tier = "novi.wallet_core.prod";
}
