package com.cylerex.antiwithdraw.bean;

/**
 * Where a chat record's text came from: WhatsApp's chat screen or its notification.
 */
public enum MsgOriginType {
    CHATUI,
    NOTIFICATION
}
