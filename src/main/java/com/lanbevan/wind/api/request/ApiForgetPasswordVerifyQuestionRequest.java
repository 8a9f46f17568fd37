/*
 * Adds nothing to the library's verify request; gives forgetPasswordVerifyQuestion its own body
 * type.
 */
package com.lanbevan.wind.api.request;

import com.wind.imlib.api.request.ApiSecretProtectionVerifyRequest;

public class ApiForgetPasswordVerifyQuestionRequest extends ApiSecretProtectionVerifyRequest {
}
