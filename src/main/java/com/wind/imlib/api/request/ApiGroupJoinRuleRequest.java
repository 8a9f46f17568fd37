/*
 * Sends only the GroupRequest fields. The builder starts from a new instance handed to Builder,
 * and anApiGroupJoinRuleRequest is the one public way in.
 */
package com.wind.imlib.api.request;

public class ApiGroupJoinRuleRequest extends GroupRequest {

    public static final class ApiGroupJoinRuleRequestBuilder extends Builder<ApiGroupJoinRuleRequestBuilder, ApiGroupJoinRuleRequest> {
        private ApiGroupJoinRuleRequestBuilder() {
            super(new ApiGroupJoinRuleRequest());
        }

        public static ApiGroupJoinRuleRequestBuilder anApiGroupJoinRuleRequest() {
            return new ApiGroupJoinRuleRequestBuilder();
        }
    }
}
