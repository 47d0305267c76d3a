/*
 * Properties map adapter under another name; it adds no behaviour of its own.
 */
package com.pb.spectrum.platform.server.config.api.dataflow.jaxb;

public class OptionsMapXmlAdapter extends PropertiesMapXmlAdapter {
}
