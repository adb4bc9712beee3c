/*
 * Empty marker event, posted on EventBus when a close is confirmed.
 */
package com.mibetro.common.util;

public class CloseConfirmedEvent {
}
