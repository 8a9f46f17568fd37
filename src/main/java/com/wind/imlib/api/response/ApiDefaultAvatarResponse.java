package com.wind.imlib.api.response;


/**
 * One of the server's default avatars; they sort in the server's order.
 */
public class ApiDefaultAvatarResponse implements Comparable<ApiDefaultAvatarResponse> {
    private int id;
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    @Override
    public int compareTo(ApiDefaultAvatarResponse other) {
        return Integer.compare(id, other.id);
    }
}
