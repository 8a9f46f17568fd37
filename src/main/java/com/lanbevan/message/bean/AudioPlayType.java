package com.lanbevan.message.bean;

/**
 * Where a voice message plays: as set by default, at the ear or on the speaker.
 */
public enum AudioPlayType {
    Default, Ears, Speaker
}
