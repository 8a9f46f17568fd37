/*
 * Adds an announcement text and its pin flag to the GroupRequest fields. A builder on the shared
 * Builder base fills them.
 */
package com.wind.imlib.api.request;

/**
 * A group's announcement, pinned (announcementTop 1) or not (2).
 */
public class ApiGroupAnnouncementUpdateRequest extends GroupRequest {
    private String announcement;
    /**
     * Stays 0 unless set, which is neither of the two values described above.
     */
    private int announcementTop;

    public static final class ApiGroupAnnouncementUpdateRequestBuilder extends Builder<ApiGroupAnnouncementUpdateRequestBuilder, ApiGroupAnnouncementUpdateRequest> {
        /**
         * The private constructor hands a fresh request to Builder, so callers start from
         * anApiGroupAnnouncementUpdateRequest.
         */
        private ApiGroupAnnouncementUpdateRequestBuilder() {
            super(new ApiGroupAnnouncementUpdateRequest());
        }

        public static ApiGroupAnnouncementUpdateRequestBuilder anApiGroupAnnouncementUpdateRequest() {
            return new ApiGroupAnnouncementUpdateRequestBuilder();
        }

        public ApiGroupAnnouncementUpdateRequestBuilder withAnnouncement(String announcement) {
            request.announcement = announcement;
            return this;
        }

        public ApiGroupAnnouncementUpdateRequestBuilder withAnnouncementTop(int announcementTop) {
            request.announcementTop = announcementTop;
            return this;
        }
    }
}
