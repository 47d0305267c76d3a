package com.pb.spectrum.platform.server.config.api.datamanager;

import java.io.Serializable;

/**
 * A product data set to download.
 */
public class ProductDataDownload implements Serializable {
}
