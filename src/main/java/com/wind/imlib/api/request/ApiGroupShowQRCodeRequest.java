/*
 * Declares no own fields, so the body is the GroupRequest fields alone. Builders come only from
 * anApiGroupShowQRCodeRequest.
 */
package com.wind.imlib.api.request;

public class ApiGroupShowQRCodeRequest extends GroupRequest {

    public static final class ApiGroupShowQRCodeRequestBuilder extends Builder<ApiGroupShowQRCodeRequestBuilder, ApiGroupShowQRCodeRequest> {
        private ApiGroupShowQRCodeRequestBuilder() {
            super(new ApiGroupShowQRCodeRequest());
        }

        public static ApiGroupShowQRCodeRequestBuilder anApiGroupShowQRCodeRequest() {
            return new ApiGroupShowQRCodeRequestBuilder();
        }
    }
}
