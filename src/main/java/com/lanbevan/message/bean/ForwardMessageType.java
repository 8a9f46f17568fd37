package com.lanbevan.message.bean;

/**
 * What becomes of the messages picked in a chat: each forwarded on its own (FOREACH), merged into one chat record
 * that is forwarded (MERGE), or deleted.
 */
public enum ForwardMessageType {
    FOREACH, DELETE, MERGE
}
