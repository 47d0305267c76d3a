package com.pb.spectrum.platform.server.common;

/**
 * A dotted name prefix for nested elements, e.g. the stages of a child dataflow: "child." + "stage".
 */
public class Namespace
{
    private final String prefix;

    public Namespace()
    {
        this("");
    }

    private Namespace(String prefix)
    {
        this.prefix = prefix;
    }

    /**
     * A namespace nested in this one under the given name.
     */
    public Namespace append(String name)
    {
        return new Namespace(prefix + name + ".");
    }

    @Override
    public String toString()
    {
        return prefix;
    }
}
