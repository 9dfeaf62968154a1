/*
 * Small helpers for step-up screens: reading the KYC flow config from the app graph, triggering
 * Bloks callbacks, reading optional params and building JSON objects and single-attribute nodes.
 */
package common;

import org.json.JSONObject;

import java.util.Map;

import X.AppGraph;
import X.BloksCallback;

public class PaymentsHelpers {
    public static KycConfig getKycConfig(AppGraph graph) {
        return (KycConfig) graph.kycConfigProvider.get();
    }

    public static void triggerCallback(BloksCallback callback, String answer, Map params) {
        callback.triggerWithParams(answer, params);
    }

    public static String getOptionalString(String key, Map params) {
        Object value = params.get(key);
        // Missing and null values both give null; any other value goes through toString.
        return value == null ? null : value.toString();
    }

    public static JSONObject newJsonObject() {
        return new JSONObject();
    }

    public static ProtocolNode newNodeWithAttribute(String name, String value, String tag) {
        return PaymentsNodeHelpers.newNode(tag, PaymentsNodeHelpers.singleAttribute(name, value));
    }
}
