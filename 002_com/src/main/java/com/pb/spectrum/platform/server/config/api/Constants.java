package com.pb.spectrum.platform.server.config.api;

/**
 * Interface fields are implicitly public static final.
 */
public interface Constants {

    // ACL type for downloads
    String DOWNLOAD_ACL_TYPE = "Platform.Download";

}
