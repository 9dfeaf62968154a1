package X;

import org.json.JSONObject;

/** A GraphQL response: the JSON the server answered. */
public class GraphQlResponseBase {
    public final JSONObject json;

    public GraphQlResponseBase(JSONObject json) {
        this.json = json;
    }
}
