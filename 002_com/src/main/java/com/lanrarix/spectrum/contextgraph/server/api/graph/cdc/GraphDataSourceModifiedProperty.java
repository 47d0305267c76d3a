/*
 * Describes one changed property as a key with its value before and after the change; both values
 * are untyped Objects, and the class is Serializable so it can travel inside change records.
 */
package com.lanrarix.spectrum.contextgraph.server.api.graph.cdc;

import java.io.Serializable;

public class GraphDataSourceModifiedProperty implements Serializable {
    private String key;
    private Object currentValue;
    private Object previousValue;

    public Object getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(Object currentValue) {
        this.currentValue = currentValue;
    }

    public Object getPreviousValue() {
        return previousValue;
    }

    public void setPreviousValue(Object previousValue) {
        this.previousValue = previousValue;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
