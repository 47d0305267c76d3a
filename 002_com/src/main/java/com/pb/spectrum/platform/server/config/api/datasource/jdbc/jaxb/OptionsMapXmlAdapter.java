package com.pb.spectrum.platform.server.config.api.datasource.jdbc.jaxb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Maps the options of a data source connection to {@code <option name="...">value</option>} elements.
 */
public class OptionsMapXmlAdapter extends XmlAdapter<OptionsMapXmlAdapter.Options, Map<String, String>> {

    public static class Options {
        @XmlElement(name = "option")
        public List<Option> options = new ArrayList<>();
    }

    public static class Option {
        @XmlAttribute
        public String name;
        @XmlValue
        public String value;
    }

    @Override
    public Map<String, String> unmarshal(Options options) {
        Map<String, String> map = new HashMap<>();
        for (Option option : options.options) {
            map.put(option.name, option.value);
        }
        return map;
    }

    @Override
    public Options marshal(Map<String, String> map) {
        Options options = new Options();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            Option option = new Option();
            option.name = entry.getKey();
            option.value = entry.getValue();
            options.options.add(option);
        }
        return options;
    }
}
