package com.wind.imlib.protocol;

/**
 * The kinds of chat message; a message's content is the JSON of the body class of its kind.
 */
public enum MessageType {
    Text, Reply, Image, File, Video, Audio, System, Card, Withdrawal, Transfer, UserRedPack, GroupFixRedPack,
    GroupRandomRedPack, RedPackSystem, Map, ZipMessage
}
