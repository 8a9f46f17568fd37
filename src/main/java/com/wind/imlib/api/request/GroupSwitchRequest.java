/*
 * A GroupRequest subtype whose builder constructor is private, so newGroupSwitchRequest() is the
 * only way in; the inherited with-methods return GroupSwitchRequestBuilder, so calls can be
 * chained.
 */
package com.wind.imlib.api.request;

public class GroupSwitchRequest extends GroupRequest {

    public static final class GroupSwitchRequestBuilder extends Builder<GroupSwitchRequestBuilder, GroupSwitchRequest> {
        private GroupSwitchRequestBuilder() {
            super(new GroupSwitchRequest());
        }

        public static GroupSwitchRequestBuilder newGroupSwitchRequest() {
            return new GroupSwitchRequestBuilder();
        }
    }
}
