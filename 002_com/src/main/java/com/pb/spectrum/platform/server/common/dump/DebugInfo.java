package com.pb.spectrum.platform.server.common.dump;

import java.util.Map;

/**
 * What the debug info providers reported, by provider name; written as platform.json in a debug dump.
 */
public class DebugInfo
{
    private Map<String, Object> info;

    /**
     * Null until setInfo; the map is kept as given, not copied.
     */
    public Map<String, Object> getInfo()
    {
        return info;
    }

    public void setInfo( Map<String, Object> info )
    {
        this.info = info;
    }
}
