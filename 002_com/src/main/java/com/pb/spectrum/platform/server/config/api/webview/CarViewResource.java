package com.pb.spectrum.platform.server.config.api.webview;

import java.io.Serializable;

/**
 * A web resource of a deployed component archive.
 */
public class CarViewResource implements Serializable {
}
