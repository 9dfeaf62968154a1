/*
 * Wraps a JSONObject as a final GraphQlResponseBase subclass that declares no fields or methods.
 */
package com.lanvedor.infra.graphql.generated.newsletter;

import X.GraphQlResponseBase;

import org.json.JSONObject;

public final class NotificationNewsletterAdminMetadataUpdateResponseI_too_long_379a7527 extends GraphQlResponseBase {
    /**
     * Hands the JSONObject to super; there are no other construction steps.
     */
    public NotificationNewsletterAdminMetadataUpdateResponseI_too_long_379a7527(JSONObject json) {
        super(json);
    }
}
