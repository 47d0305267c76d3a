/*
 * Reuses the properties map JAXB adapter, unchanged, for stage option value maps.
 */
package com.pb.spectrum.platform.server.config.api.stage.jaxb;

import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.PropertiesMapXmlAdapter;

public class OptionValuesMapXmlAdapter extends PropertiesMapXmlAdapter {
}
