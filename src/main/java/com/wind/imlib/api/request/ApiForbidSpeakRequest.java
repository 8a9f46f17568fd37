/*
 * Adds a mute toggle for one member to the GroupRequest fields. Its builder reuses the shared
 * Builder base, which receives the new request in its constructor and exposes it as request.
 */
package com.wind.imlib.api.request;

/**
 * Mutes a member (remoteId) for forbidTime milliseconds (-1 for ever), or unmutes them (forbid false).
 */
public class ApiForbidSpeakRequest extends GroupRequest {
    private long remoteId;
    private boolean forbid;
    private long forbidTime;

    public static final class ApiForbidSpeakRequestBuilder extends Builder<ApiForbidSpeakRequestBuilder, ApiForbidSpeakRequest> {
        /**
         * Private, so anApiForbidSpeakRequest is the only way to get a builder.
         */
        private ApiForbidSpeakRequestBuilder() {
            super(new ApiForbidSpeakRequest());
        }

        public static ApiForbidSpeakRequestBuilder anApiForbidSpeakRequest() {
            return new ApiForbidSpeakRequestBuilder();
        }

        public ApiForbidSpeakRequestBuilder withRemoteId(long remoteId) {
            request.remoteId = remoteId;
            return this;
        }

        public ApiForbidSpeakRequestBuilder withForbid(boolean forbid) {
            request.forbid = forbid;
            return this;
        }

        /**
         * Read together with forbid. The value is stored as given, with no check on its sign.
         */
        public ApiForbidSpeakRequestBuilder withForbidTime(long forbidTime) {
            request.forbidTime = forbidTime;
            return this;
        }
    }
}
