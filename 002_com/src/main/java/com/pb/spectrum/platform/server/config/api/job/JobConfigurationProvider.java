/*
 * Remote interface to the jobConfigurationManager bean on configuration nodes that reads the
 * maximum count of malformed records.
 */
package com.pb.spectrum.platform.server.config.api.job;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.api.remoting.cache.CachedManagerGet;

@RemoteManager(contextName = "PlatformConfiguration",
        beanName = "jobConfigurationManager",
        nodeType = NodeFilter.Configuration,
        destinationType = MessageType.PointToPoint,
        async = false)
public interface JobConfigurationProvider
{
    static final String JOB_ACL_TYPE = "Platform.Job";
    /**
     * Serves as the cache attribute key for getMaximumMalformedRecords; interface fields are
     * implicitly public, static and final.
     */
    static final String MAX_MALFORMED_RECORDS_KEY = "Platform.JobConfigurationProvider.maxMalformedRecords";

    @CachedManagerGet(cachedAttributeType = JobConfigurationProvider.MAX_MALFORMED_RECORDS_KEY)
    long getMaximumMalformedRecords();
}
