/*
 * Gives a distinct final type to a JSONObject response and adds nothing beyond
 * GraphQlResponseBase.
 */
package com.lanvedor.infra.graphql.generated.newsletter;

import X.GraphQlResponseBase;

import org.json.JSONObject;

public final class NewsletterViolatingMessageLatestAppealStateRespons_too_long_311df67a extends GraphQlResponseBase {
    /**
     * Passes the given JSONObject straight to the superclass, with no checks here.
     */
    public NewsletterViolatingMessageLatestAppealStateRespons_too_long_311df67a(JSONObject json) {
        super(json);
    }
}
