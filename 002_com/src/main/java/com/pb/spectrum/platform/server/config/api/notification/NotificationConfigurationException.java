/*
 * Application exception for notification configuration errors, carrying only a message passed
 * unchanged to its base.
 */
package com.pb.spectrum.platform.server.config.api.notification;

import com.pb.spectrum.platform.server.common.api.SpectrumApplicationException;

public class NotificationConfigurationException extends SpectrumApplicationException {

    public NotificationConfigurationException(String message) {
        super(message);
    }
}
