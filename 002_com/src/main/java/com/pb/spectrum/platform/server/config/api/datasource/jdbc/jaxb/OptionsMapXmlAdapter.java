/*
 * Reuses the dataflow properties map adapter unchanged under this package's own class name.
 */
package com.pb.spectrum.platform.server.config.api.datasource.jdbc.jaxb;

import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.PropertiesMapXmlAdapter;

public class OptionsMapXmlAdapter extends PropertiesMapXmlAdapter {
}
