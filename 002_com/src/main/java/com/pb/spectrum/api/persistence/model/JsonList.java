package com.pb.spectrum.api.persistence.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of JSON values, where each value is written with its type.
 */
public class JsonList<T> extends ArrayList<T> {

    public JsonList() {
    }

    /**
     * Copies the given list's elements; later changes to it are not seen.
     */
    public JsonList(List<T> list) {
        super(list);
    }
}
