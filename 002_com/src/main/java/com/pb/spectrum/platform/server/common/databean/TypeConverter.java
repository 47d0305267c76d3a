package com.pb.spectrum.platform.server.common.databean;

/**
 * Converts values of one type to and from strings.
 */
public interface TypeConverter<T> {

    /**
     * marshal and unmarshal should be inverses, so that unmarshal(marshal(v)) gives back v.
     */
    String marshal(T value);

    T unmarshal(String value);
}
