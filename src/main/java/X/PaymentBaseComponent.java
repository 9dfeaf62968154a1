package X;

/**
 * The payments layer of the activity chain: the device and backend services payment screens share.
 */
public abstract class PaymentBaseComponent extends ActivityDelegate {
    public BloksHandlerRegistry biometricManager;
    public CredentialStore bankCredentialStore;
    public NoviBackendContext backendContext;
    public ConfigSource configSource;
    public CountryProvider countryProvider;
    public DeviceOperator deviceOperator;
}
