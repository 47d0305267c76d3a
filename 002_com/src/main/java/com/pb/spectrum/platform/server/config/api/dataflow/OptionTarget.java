package com.pb.spectrum.platform.server.config.api.dataflow;

import java.io.Serializable;

/**
 * A target within a data flow to which a dataflow option is mapped.
 */
public abstract class OptionTarget implements Serializable {

    /**
     * Whether this target applies to the stage with the given id and name.
     */
    public abstract boolean matches(String stageId, String stageName);

    /**
     * The name of the stage option that receives the value of the given dataflow option.
     */
    public abstract String translateOptionName(String optionName);

    /**
     * Any two instances of one class are equal. Subclasses with fields add their own checks after
     * calling this.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        // Hashing the class keeps hashCode consistent with equals, since equal objects always
        // share a class.
        return getClass().hashCode();
    }
}
