package com.pb.spectrum.platform.server.config.api.system;

import java.io.Serializable;

/**
 * A root folder of the server's file system.
 */
public class RootDirectory implements Serializable {
}
