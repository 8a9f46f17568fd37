/*
 * Body of UserSafetyService.report, carrying the report text as content.
 */
package com.lanbevan.user.api.request;


public class ApiReportRequest {
    private String content;

    public void setContent(String content) {
        this.content = content;
    }
}
