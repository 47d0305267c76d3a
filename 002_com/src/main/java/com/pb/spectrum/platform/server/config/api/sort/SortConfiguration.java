package com.pb.spectrum.platform.server.config.api.sort;

import java.io.Serializable;

/**
 * The server's sort settings.
 */
public class SortConfiguration implements Serializable {
}
