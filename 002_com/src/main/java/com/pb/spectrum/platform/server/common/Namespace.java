package com.pb.spectrum.platform.server.common;

/**
 * The path of names that prefixes a name inside nested entities, e.g. "Child.Grandchild." before a stage label.
 * The root namespace is empty.
 */
public class Namespace {
    private static final String SEPARATOR = ".";

    private final String prefix;

    public Namespace() {
        this("");
    }

    private Namespace(String prefix) {
        this.prefix = prefix;
    }

    /**
     * @return a namespace one level deeper; this one is unchanged
     */
    public Namespace append(String name) {
        // Each level ends with '.'. new Namespace().append("Child").append("Grandchild") gives
        // "Child.Grandchild.".
        return new Namespace(prefix + name + SEPARATOR);
    }

    @Override
    public String toString() {
        return prefix;
    }
}
