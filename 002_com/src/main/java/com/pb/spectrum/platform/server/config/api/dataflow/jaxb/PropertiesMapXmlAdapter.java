/*
 * Converts between a string map and a JAXB-friendly list of entries, each holding a key attribute
 * and a text value. Reading keeps document order by building a LinkedHashMap, and writing follows
 * the map's own iteration order.
 */
package com.pb.spectrum.platform.server.config.api.dataflow.jaxb;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Maps a Map&lt;String, String&gt; to a list of &lt;entry key="..."&gt;value&lt;/entry&gt; elements.
 */
public class PropertiesMapXmlAdapter extends XmlAdapter<PropertiesMapXmlAdapter.Entries, Map<String, String>> {

    public static class Entries {
        @XmlElement(name = "entry")
        public List<Entry> entries = new ArrayList<>();
    }

    public static class Entry {
        @XmlAttribute
        public String key;
        @XmlValue
        public String value;
    }

    @Override
    public Map<String, String> unmarshal(Entries entries) {
        // A null wrapper maps to null rather than an empty map, so an absent map stays absent
        // after a round trip.
        if (entries == null) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        // A repeated key overwrites earlier entries: key a with values 1 then 2 yields the single
        // entry a=2. A missing key attribute becomes a null key.
        for (Entry entry : entries.entries) {
            map.put(entry.key, entry.value);
        }
        return map;
    }

    @Override
    public Entries marshal(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        Entries entries = new Entries();
        for (Map.Entry<String, String> mapEntry : map.entrySet()) {
            Entry entry = new Entry();
            entry.key = mapEntry.getKey();
            entry.value = mapEntry.getValue();
            entries.entries.add(entry);
        }
        return entries;
    }
}
