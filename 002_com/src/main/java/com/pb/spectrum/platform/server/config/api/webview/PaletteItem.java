package com.pb.spectrum.platform.server.config.api.webview;

import java.io.Serializable;

/**
 * A web view a product registers; merged into its {@link ProductGroupView}.
 */
public class PaletteItem implements Serializable {
}
