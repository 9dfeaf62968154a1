package X;

import org.json.JSONObject;

/** A GraphQL response: the JSON the server answered. */
public class GraphQlResponseBase {
    public final JSONObject A00;

    public GraphQlResponseBase(JSONObject json) {
        A00 = json;
    }
}
