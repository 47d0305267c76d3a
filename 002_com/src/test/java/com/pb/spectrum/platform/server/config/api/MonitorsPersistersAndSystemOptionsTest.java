package com.pb.spectrum.platform.server.config.api;

import com.pb.spectrum.api.metadata.EntityMetadataPersister;
import com.pb.spectrum.api.metadata.MetadataPersister;
import com.pb.spectrum.platform.server.config.api.metadata.MetadataPersisterAnnotationPostProcessor;
import com.pb.spectrum.platform.server.config.api.metadata.PlatformMetadataConfigurationProvider;
import com.pb.spectrum.platform.server.config.api.monitors.MonitorConfiguration;
import com.pb.spectrum.platform.server.config.api.monitors.MonitorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

import static org.junit.Assert.*;

public class MonitorsPersistersAndSystemOptionsTest {

    @Test
    public void stageUsageIsMonitoredOnlyForIncludedFlows() {
        MonitorConfiguration configuration = new MonitorConfiguration();
        assertFalse(configuration.isEnabled(MonitorType.StageUsage));
        configuration.setEnabledMonitors(new HashSet<>(Arrays.asList(MonitorType.StageUsage)));
        configuration.setIncludedFlows(new HashSet<>(Arrays.asList("flow1")));
        assertTrue(configuration.isEnabled(MonitorType.StageUsage, "flow1"));
        assertFalse(configuration.isEnabled(MonitorType.StageUsage, "flow2"));
        configuration.setIncludedFlows(new HashSet<>(Arrays.asList(MonitorConfiguration.ALL_FLOWS)));
        assertTrue(configuration.isEnabled(MonitorType.StageUsage, "flow2"));
    }

    @EntityMetadataPersister(entityName = "Dataflow", entityClass = String.class)
    public static class DataflowPersister implements MetadataPersister {
    }

    public static class PlainPersister implements MetadataPersister {
    }

    @Test
    public void annotatedPersistersAreRegisteredWhileTheirContextRuns() {
        List<String> calls = new ArrayList<>();
        PlatformMetadataConfigurationProvider provider = new PlatformMetadataConfigurationProvider() {
            public void registerMetadataPersister(MetadataPersister persister) {
                calls.add("register " + persister.getClass().getSimpleName());
            }

            public void unregisterMetadataPersister(Class<?> entityClass, String entityName) {
                calls.add("unregister " + entityName + " " + entityClass.getSimpleName());
            }
        };
        MetadataPersisterAnnotationPostProcessor postProcessor = new MetadataPersisterAnnotationPostProcessor();
        postProcessor.setPlatformMetadataConfigurationProvider(provider);
        GenericApplicationContext context = new GenericApplicationContext();
        context.getBeanFactory().addBeanPostProcessor(postProcessor);
        context.registerBean(DataflowPersister.class);
        context.registerBean(PlainPersister.class);
        context.refresh();
        context.close();
        assertEquals(Arrays.asList("register DataflowPersister", "unregister Dataflow String"), calls);
    }
}
