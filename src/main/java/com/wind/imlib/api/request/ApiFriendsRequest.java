/*
 * Wraps the list of uid and version pairs the app sends when syncing friends. From that list the
 * caller can tell whether the sync is a full one.
 */
package com.wind.imlib.api.request;

import java.util.List;

/**
 * Asks for the friends changed since the versions the app holds; uid 0 at version 0 asks for all of them.
 */
public class ApiFriendsRequest {
    private List<FriendVersionListBean> friendVersionList;

    /**
     * Scans the pairs in order and returns true at the first one whose uid and version are both 0.
     * An empty list gives false. The list must be set before calling, since the loop reads it
     * directly.
     */
    public boolean isFullSync() {
        for (FriendVersionListBean bean : friendVersionList) {
            if (bean.uid == 0 && bean.version == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * An immutable pair, fixed at construction.
     */
    public static class FriendVersionListBean {
        private final long uid;
        private final long version;

        public FriendVersionListBean(long uid, long version) {
            this.uid = uid;
            this.version = version;
        }
    }

    public static final class ApiFriendsRequestBuilder {
        private final ApiFriendsRequest request = new ApiFriendsRequest();

        public static ApiFriendsRequestBuilder anApiFriendsRequest() {
            return new ApiFriendsRequestBuilder();
        }

        public ApiFriendsRequestBuilder withFriendVersionList(List<FriendVersionListBean> friendVersionList) {
            request.friendVersionList = friendVersionList;
            return this;
        }

        public ApiFriendsRequest build() {
            return request;
        }
    }
}
