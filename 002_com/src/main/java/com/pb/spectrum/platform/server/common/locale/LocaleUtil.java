package com.pb.spectrum.platform.server.common.locale;

import java.util.Locale;

/**
 * Locale helpers.
 */
public class LocaleUtil {

    /**
     * @return the locale as language, country and variant joined by '_' (e.g. en_US), or null
     */
    public static String format(Locale locale) {
        // A language-only locale gives "fr"; a null locale gives null.
        return locale != null ? locale.toString() : null;
    }
}
