package com.wind.imlib.api.request;

import java.util.List;

/**
 * A change to a group (groupId): a switch (change: true or false, or 1 on and 2 off) or the members it applies to (remoteIds).
 */
public class GroupRequest {
    long groupId;
    Object change;
    List<Long> remoteIds;

    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<B, R>, R extends GroupRequest> {
        final R request;

        Builder(R request) {
            this.request = request;
        }

        public B withGroupId(long groupId) {
            request.groupId = groupId;
            return (B) this;
        }

        public B withChange(boolean change) {
            request.change = change;
            return (B) this;
        }

        public B withChange(int change) {
            request.change = change;
            return (B) this;
        }

        public B withRemoteIds(List<Long> remoteIds) {
            request.remoteIds = remoteIds;
            return (B) this;
        }

        public R build() {
            return request;
        }
    }
}
