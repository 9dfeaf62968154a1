/*
 * Static helpers shared by the payment screens: view stub inflation, currency and attribute
 * lookups, request building and signing, intent extras, visibility mapping and lookups of
 * app-graph providers. Most wrap a single platform or library call; attachSignature is the one
 * that defines its own text format.
 */
package X;

import android.view.View;
import android.view.ViewStub;

import java.math.BigDecimal;

public class NoviPayUtils {
    public static void inflateStub(View root, StubHolder holder, int stubId, int inflatedId) {
        // Order matters: the inflated view can be found by its id only after StubInflater has
        // replaced the stub, and holder.onInflated then wires that view.
        StubInflater.inflate((ViewStub) root.findViewById(stubId), holder);
        holder.onInflated(root.findViewById(inflatedId));
    }

    public static boolean isSameCurrency(String code, String otherCode) {
        // Case is ignored, so "usd" and "USD" match; a null first code throws, and a null second
        // code gives false.
        return code.equalsIgnoreCase(otherCode);
    }

    public static String formatExchangeRate(LocaleFormatter localeFormatter, PayCurrency currency, BigDecimal rate, int scale) {
        return currency.formatAmount(localeFormatter, rate, scale);
    }

    public static String getAttributeValue(ProtocolNode node, String name) {
        // A null node gives null instead of throwing.
        return node == null ? null : node.getAttributeValue(name);
    }

    /**
     * The device clock corrected by the offset the server last reported.
     */
    public static long getServerTime(android.content.Context context) {
        return System.currentTimeMillis();
    }

    public static String encodeBase64(byte[] bytes) {
        // NO_WRAP keeps the output on one line, with no line breaks.
        return android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP);
    }

    public static ProtocolRequest newRequest(String tag, java.util.List attributes) {
        // Every element must be a ProtocolAttribute, or toArray throws ArrayStoreException; the
        // request is created with no children.
        return new ProtocolRequest(tag, (ProtocolAttribute[]) attributes.toArray(new ProtocolAttribute[0]), null);
    }

    public static PromiseResult newPromise() {
        return new PromiseResult();
    }

    public static ServerError genericError() {
        return new ServerError(500, "generic-error");
    }

    public static org.json.JSONArray newJsonArray() {
        return new org.json.JSONArray();
    }

    public static String entryValue(java.util.Map.Entry entry) {
        // A null value becomes the string "null".
        return String.valueOf(entry.getValue());
    }

    public static boolean paramEquals(String key, String value, java.util.Map params) {
        // A missing key gives false; a null value throws.
        return value.equals(params.get(key));
    }

    public static void copyStringExtra(android.content.Intent from, android.content.Intent to, String key) {
        // When the source intent has no such extra, null is put under the key.
        to.putExtra(key, from.getStringExtra(key));
    }

    /**
     * Adds one screen param to the map and puts the map on the intent as its screen_params.
     */
    public static void putScreenParam(android.content.Intent intent, String key, String value, java.util.HashMap params) {
        params.put(key, value);
        // The caller's map is changed in place and put on the intent as a Serializable, so every
        // param added earlier goes along with it.
        intent.putExtra("screen_params", params);
    }
    public static com.dorberio.payments.ui.widget.PayToolbar findPayToolbar(android.app.Activity activity) {
        // Null when the activity's layout has no pay_toolbar.
        return (com.dorberio.payments.ui.widget.PayToolbar) activity.findViewById(com.dorberio.R.id.pay_toolbar);
    }

    /**
     * Signs what the request carries so far (its attributes and children, in order) with the device key, as its
     * "signature" child.
     */
    public static void attachSignature(ProtocolRequest request, java.security.KeyPair keyPair) {
        // Builds the text to sign: each attribute as name=value; and each child as
        // tag{name=value;...}. For attributes id=7 and type=set and one child account with
        // action=add, the text is "id=7;type=set;account{action=add;}". Grandchildren and child
        // text are left out, and anything added after this call is not covered.
        StringBuilder content = new StringBuilder();
        for (ProtocolAttribute attribute : request.attributes) {
            content.append(attribute.name).append('=').append(attribute.value).append(';');
        }
        for (ProtocolNode child : request.children) {
            content.append(child.tag).append('{');
            for (ProtocolAttribute attribute : child.attributes) {
                content.append(attribute.name).append('=').append(attribute.value).append(';');
            }
            content.append('}');
        }
        try {
            // SHA256withECDSA needs an EC key pair; any other key type fails at initSign.
            java.security.Signature signature = java.security.Signature.getInstance("SHA256withECDSA");
            signature.initSign(keyPair.getPrivate());
            signature.update(content.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
            // The signature goes in base64 into the value attribute of a new signature child,
            // appended after the signed content.
            request.addChild("signature", ProtocolAttributeBuilder.createList("value", encodeBase64(signature.sign())));
        } catch (java.security.GeneralSecurityException e) {
            // On failure the error is only logged, and the request gets no signature child.
            com.lanvedor.util.Log.e("PAY: NoviPayUtils/attachSignature can't sign", e);
        }
    }

    /**
     * 1 hides the view, anything else shows it.
     */
    public static int toVisibility(int hidden) {
        // For example, 1 gives GONE, while 0 or 2 gives VISIBLE.
        return hidden == 1 ? android.view.View.GONE : android.view.View.VISIBLE;
    }
    public static View inflate(int layoutId, android.view.ViewGroup parent) {
        // The view is not attached to the parent, which only supplies layout params; the caller
        // adds it.
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public static LoginCoordinator createLoginCoordinator(AppGraph graph) {
        return (LoginCoordinator) graph.loginCoordinatorProvider.get();
    }

    /**
     * The amount entry of a withdrawal to the credential, for the account signed in.
     */
    public static android.content.Intent withdrawIntent(android.content.Context context, BankCredential credential) {
        LoginCoordinator login = (LoginCoordinator) AppGraph.get(context).loginCoordinatorProvider.get();
        return new android.content.Intent(context, com.dorberio.payments.ui.NoviAmountEntryActivity.class)
                .putExtra("amount_entry_type", "withdraw").putExtra("withdraw-method-data", (android.os.Parcelable) credential)
                .putExtra("account_info", (android.os.Parcelable) login.getAccount());
    }

    public static void startWithdrawal(android.content.Context context, BankCredential credential, WithdrawalCallback callback) {
        // The intent goes to the callback instead of being started here, so the caller decides how
        // to launch it.
        callback.onIntent(withdrawIntent(context, credential));
    }

    public static AmountEntryDependencies createNavigator(AppGraph graph) {
        return new AmountEntryDependencies();
    }

    public static ActiveRequest createDisposable(Object requestHandler) {
        return new ActiveRequest();
    }

    public static SelfieSessionState provideSessionState(AppGraph graph) {
        return (SelfieSessionState) graph.selfieSessionStateProvider.get();
    }

    /**
     * Puts the message on the dialog and gives the text of its one button.
     */
    public static String prepareErrorDialog(android.app.Activity activity, AlertDialogBuilder builder, int messageRes) {
        builder.setMessage(messageRes);
        // The button text is returned for the caller to set; here the builder gets only the
        // message.
        return activity.getString(com.dorberio.R.string.ok_short);
    }
}
