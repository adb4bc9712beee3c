package com.cylerex.antiwithdraw.matching;

import com.cylerex.antiwithdraw.R2;
import com.mibetro.common.util.AppContext;

/**
 * Recognises WhatsApp's placeholder for a message its sender deleted.
 */
public class RevokedMessages {

    /**
     * @return true when the text is exactly the incoming placeholder
     */
    public static boolean isIncomingRevoked(String text) {
        return incomingPlaceholder().equals(text);
    }

    /**
     * @return true when the text holds the incoming placeholder, e.g. inside a longer line
     */
    public static boolean isIncoming(String text) {
        return text != null && text.contains(incomingPlaceholder());
    }

    private static String incomingPlaceholder() {
        return AppContext.getStringById(R2.StringRes2.revoked_msg_incoming);
    }
}
