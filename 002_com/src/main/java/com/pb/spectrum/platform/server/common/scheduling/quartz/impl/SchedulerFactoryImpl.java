/*
 * A Spring-initialized Quartz scheduler factory. afterPropertiesSet feeds the QuartzConfiguration
 * properties to StdSchedulerFactory.initialize. When StdSchedulerFactory later calls instantiate
 * to build the scheduler, the job store it created from jobStore.class is tied to the injected
 * Hazelcast instance and given the remaining settings, and the injected thread pool is swapped in.
 * All four setters must be called before afterPropertiesSet.
 */
package com.pb.spectrum.platform.server.common.scheduling.quartz.impl;

import com.hazelcast.config.Config;
import com.hazelcast.config.MapConfig;
import com.hazelcast.core.HazelcastInstance;
import com.pb.spectrum.platform.server.common.scheduling.quartz.QuartzConfiguration;

import java.util.List;
import java.util.Properties;

import org.quartz.Scheduler;
import org.quartz.core.QuartzScheduler;
import org.quartz.core.QuartzSchedulerResources;
import org.quartz.impl.StdSchedulerFactory;
import org.quartz.spi.ThreadPool;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;

public class SchedulerFactoryImpl extends StdSchedulerFactory implements InitializingBean {

    private static final Logger logger = LoggerFactory.getLogger(SchedulerFactoryImpl.class);

    private QuartzConfiguration quartzConfiguration;
    private HazelcastInstance hazelcastInstance;
    private List<MapConfig> jobStoreMapConfigs;
    private ThreadPool threadPool;

    public void setQuartzConfiguration(QuartzConfiguration quartzConfiguration) {
        this.quartzConfiguration = quartzConfiguration;
    }

    public void setHazelcastInstance(HazelcastInstance hazelcastInstance) {
        this.hazelcastInstance = hazelcastInstance;
    }

    public void setJobStoreMapConfigs(List<MapConfig> jobStoreMapConfigs) {
        this.jobStoreMapConfigs = jobStoreMapConfigs;
    }

    public void setThreadPool(ThreadPool threadPool) {
        this.threadPool = threadPool;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        logger.debug(quartzConfiguration.toString());
        Properties configProps = quartzConfiguration.toProperties();
        initialize(configProps);
    }

    @Override
    protected Scheduler instantiate(QuartzSchedulerResources rsrcs, QuartzScheduler qs) {
        Config config = hazelcastInstance.getConfig();
        // The map configs are registered on the Hazelcast config before the job store's initialize
        // call.
        jobStoreMapConfigs.forEach(config::addMapConfig);
        // Assumes jobStore.class names HazelcastClusteredJobStore or a subclass; any other store
        // fails here with ClassCastException.
        HazelcastClusteredJobStore hazelcastJobStore = (HazelcastClusteredJobStore) rsrcs.getJobStore();
        hazelcastJobStore.setHazelcastInstance(hazelcastInstance);
        hazelcastJobStore.initialize();
        // These three values are not part of toProperties, so they are applied directly, after
        // initialize.
        hazelcastJobStore.setMisfireThreshold(quartzConfiguration.getMisfireThreshold());
        hazelcastJobStore.setEstimatedTimeToReleaseAndAcquireTrigger(quartzConfiguration.getEstimatedTimeToReleaseAndAcquireTrigger());
        hazelcastJobStore.setLockLeaseTimeInSeconds(quartzConfiguration.getLockLeaseTimeInSeconds());
        // Replaces the pool built from threadPool.class before the superclass assembles the
        // scheduler.
        rsrcs.setThreadPool(threadPool);
        return super.instantiate(rsrcs, qs);
    }
}
