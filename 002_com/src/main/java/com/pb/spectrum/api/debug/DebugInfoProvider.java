/*
 * Contract for named components that gather debugging information relative to a given moment.
 */
package com.pb.spectrum.api.debug;

import java.util.Date;

public interface DebugInfoProvider {

    String getName();
    Object getInfo(Date now);
}
