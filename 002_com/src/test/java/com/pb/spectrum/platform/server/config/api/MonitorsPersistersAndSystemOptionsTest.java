/*
 * Tests three separate configuration areas, each with its own local setup and no shared state. The
 * first test checks which flows a monitor type applies to. The second test runs a Spring context,
 * records the calls the metadata post-processor makes on a stub provider, and checks that only
 * annotated persisters are registered on refresh and unregistered on close. The third test checks
 * that system options merge a job setting with conversion settings.
 */
package com.pb.spectrum.platform.server.config.api;

import com.g1.dcg.stage.type.ConversionConfiguration;
import com.g1.dcg.stage.type.ConversionManager;
import com.g1.dcg.stage.type.FailedTransformationAction;
import com.pb.spectrum.api.metadata.EntityMetadataPersister;
import com.pb.spectrum.api.metadata.MetadataPersister;
import com.pb.spectrum.platform.server.config.api.job.JobConfigurationProvider;
import com.pb.spectrum.platform.server.config.api.metadata.MetadataPersisterAnnotationPostProcessor;
import com.pb.spectrum.platform.server.config.api.metadata.PlatformMetadataConfigurationProvider;
import com.pb.spectrum.platform.server.config.api.monitors.MonitorConfiguration;
import com.pb.spectrum.platform.server.config.api.monitors.MonitorType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

import static org.junit.Assert.*;

public class MonitorsPersistersAndSystemOptionsTest {

    @Test
    public void stageUsageIsMonitoredOnlyForIncludedFlows() {
        MonitorConfiguration configuration = new MonitorConfiguration();
        // A fresh configuration enables no monitor, so the type check alone is false before any
        // setter runs.
        assertFalse(configuration.isEnabled(MonitorType.StageUsage));
        configuration.setEnabledMonitors(new HashSet<>(Arrays.asList(MonitorType.StageUsage)));
        // With the monitor enabled, the included-flow set decides per flow: "flow1" is listed and
        // passes, "flow2" is not and fails.
        configuration.setIncludedFlows(new HashSet<>(Arrays.asList("flow1")));
        assertTrue(configuration.isEnabled(MonitorType.StageUsage, "flow1"));
        assertFalse(configuration.isEnabled(MonitorType.StageUsage, "flow2"));
        // Putting the ALL_FLOWS marker in the included set enables the monitor for any flow name,
        // including the unlisted "flow2".
        configuration.setIncludedFlows(new HashSet<>(Arrays.asList(MonitorConfiguration.ALL_FLOWS)));
        assertTrue(configuration.isEnabled(MonitorType.StageUsage, "flow2"));
    }

    /**
     * The annotation's entity name and class are what the post-processor later passes to
     * unregister, as "Dataflow" and String in the expected calls.
     */
    @EntityMetadataPersister(entityName = "Dataflow", entityClass = String.class)
    public static class DataflowPersister implements MetadataPersister {
    }

    /**
     * Without the annotation this persister produces no register or unregister call, which the
     * expected list checks by omission.
     */
    public static class PlainPersister implements MetadataPersister {
    }

    @Test
    public void annotatedPersistersAreRegisteredWhileTheirContextRuns() {
        List<String> calls = new ArrayList<>();
        // The stub provider only appends to a list, so the assertion checks both which calls
        // happen and their order.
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
        // The post-processor is added to the bean factory before the beans are registered and the
        // context refreshed, so it sees both persister beans when they are created.
        context.getBeanFactory().addBeanPostProcessor(postProcessor);
        context.registerBean(DataflowPersister.class);
        context.registerBean(PlainPersister.class);
        // refresh() produces the register call and close() produces the unregister call, in that
        // order.
        context.refresh();
        context.close();
        assertEquals(Arrays.asList("register DataflowPersister", "unregister Dataflow String"), calls);
    }

    @Test
    public void systemOptionsCombineJobAndConversionSettings() {
        GlobalSystemOptions options = new GlobalSystemOptions();
        // The dynamic proxy returns 25L from every call, so whichever provider method the options
        // read, the value 25 must show up under "maximum_malformed_records".
        options.setJobConfigurationProvider((JobConfigurationProvider) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {JobConfigurationProvider.class}, (proxy, method, args) -> 25L));
        ConversionConfiguration conversion = new ConversionConfiguration();
        conversion.setDefaultAction(FailedTransformationAction.FAIL);
        conversion.setLocale(Locale.CANADA_FRENCH);
        conversion.setOptions(java.util.Collections.singletonMap("type_converter.date.pattern", "yyyy-MM-dd"));
        // The conversion manager is given as a lambda that always returns the same configuration
        // object.
        options.setConversionManager(() -> conversion);

        Map<String, Serializable> systemOptions = options.getSystemOptions();
        assertEquals(25L, systemOptions.get("maximum_malformed_records"));
        // The default action comes back as the enum name "FAIL" and the locale as its string form
        // "fr_CA".
        assertEquals("FAIL", systemOptions.get("type_converter.default.action"));
        assertEquals("fr_CA", systemOptions.get("type_converter.default.locale"));
        // A custom conversion option appears in the system options under its own key with its
        // value unchanged.
        assertEquals("yyyy-MM-dd", systemOptions.get("type_converter.date.pattern"));
    }
}
