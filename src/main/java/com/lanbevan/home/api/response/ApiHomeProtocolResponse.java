/*
 * Holds the disclaimer text from the protocol endpoint's response.
 */
package com.lanbevan.home.api.response;


public class ApiHomeProtocolResponse {
    private String disclaimer;

    public String getDisclaimer() {
        return disclaimer;
    }
}
