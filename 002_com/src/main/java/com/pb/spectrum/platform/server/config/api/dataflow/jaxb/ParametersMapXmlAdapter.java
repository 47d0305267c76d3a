/*
 * Another name for the properties map adapter, with no behaviour of its own.
 */
package com.pb.spectrum.platform.server.config.api.dataflow.jaxb;

public class ParametersMapXmlAdapter extends PropertiesMapXmlAdapter {
}
