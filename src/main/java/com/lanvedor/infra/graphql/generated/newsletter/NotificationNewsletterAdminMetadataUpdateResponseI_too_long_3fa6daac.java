/*
 * A final GraphQlResponseBase subclass whose only member is a constructor taking a JSONObject.
 */
package com.lanvedor.infra.graphql.generated.newsletter;

import X.GraphQlResponseBase;

import org.json.JSONObject;

public final class NotificationNewsletterAdminMetadataUpdateResponseI_too_long_3fa6daac extends GraphQlResponseBase {
    /**
     * Passes the JSONObject on unchanged, so the superclass handles any parsing.
     */
    public NotificationNewsletterAdminMetadataUpdateResponseI_too_long_3fa6daac(JSONObject json) {
        super(json);
    }
}
