/*
 * Describes an image the user collects as a custom emotion: where it sits, its size, and whether
 * it is the original file. A builder fills it.
 */
package com.wind.imlib.api.request;

public class ApiCollectCustomEmotionRequest {
    private String imagePath;
    /**
     * Width and height are plain ints that default to 0, so a caller that skips withWidth or
     * withHeight sends zero dimensions.
     */
    private int width;
    private int height;
    private boolean original;

    public static final class ApiCollectCustomEmotionRequestBuilder {
        private final ApiCollectCustomEmotionRequest request = new ApiCollectCustomEmotionRequest();

        public static ApiCollectCustomEmotionRequestBuilder anApiCollectCustomEmotionRequest() {
            return new ApiCollectCustomEmotionRequestBuilder();
        }

        public ApiCollectCustomEmotionRequestBuilder withImagePath(String imagePath) {
            request.imagePath = imagePath;
            return this;
        }

        public ApiCollectCustomEmotionRequestBuilder withWidth(int width) {
            request.width = width;
            return this;
        }

        public ApiCollectCustomEmotionRequestBuilder withHeight(int height) {
            request.height = height;
            return this;
        }

        public ApiCollectCustomEmotionRequestBuilder withOriginal(boolean original) {
            request.original = original;
            return this;
        }

        /**
         * Returns the single instance the builder has been filling, not a copy.
         */
        public ApiCollectCustomEmotionRequest build() {
            return request;
        }
    }
}
