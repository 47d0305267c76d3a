package com.pb.spectrum.api.platform;

import java.util.List;

/**
 * PlatformInfo.
 */
public interface PlatformInfo {
    /**
     * Bean name constant for this interface. It is separate from the other bean names declared in
     * this API.
     */
    String BEAN_NAME = "Platform.PlatformInfo";

    String getInstanceIdentifier();

    boolean isClusterEnabled();

    /**
     * Get the static seeds of cluster member.
     *
     * @return list of IP:port
     */
    List<String> getClusterSeeds();

    /**
     * Get the IP:port of current node.
     *
     * @return IP:port string.
     */
    String getClusterAddress();

    /**
     * Get the base URL, used for internal communication between services, like agents.
     *
     * @return base URL
     */
    String getBaseUrl();

    /**
     * Get the agent URL.
     *
     * @return agent URL
     */
    String getAgentUrl();

    /**
     * Get the IPs of cluster seeds.
     *
     * @return list of seed IPs.
     */
    List<String> getClusterSeedsIP();

}
