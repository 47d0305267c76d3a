/*
 * Serializable notification with no fields; only a no-argument constructor exists.
 */
package com.pb.spectrum.platform.server.config.api.notification;

import java.io.Serializable;

public class Notification implements Serializable {
    public Notification() {
    }
}
