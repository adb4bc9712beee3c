package com.lody.virtual;

import com.lody.virtual.client.core.VirtualCore;

/**
 * A stand-in for the virtualisation engine's WhatsApp helper, not the real one: it installs the
 * device's com.whatsapp into a virtual user of the VirtualCore stand-in.
 */
public class WhatsAppSupport {

    public static boolean installWhatsApp(int userId) {
        return VirtualCore.get().installPackageAsUser(userId, "com.whatsapp");
    }
}
