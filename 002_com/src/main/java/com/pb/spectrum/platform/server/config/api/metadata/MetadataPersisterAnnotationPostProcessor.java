/*
 * Keeps a metadata configuration provider's set of persisters in step with the Spring bean
 * lifecycle. Once a bean is fully initialized, it is registered with the provider if it implements
 * MetadataPersister and its class carries the EntityMetadataPersister annotation. When such a bean
 * is destroyed, it is unregistered using the entity class and name read from that same annotation.
 * The provider must be injected through its setter before the container hands any persister bean
 * to this processor.
 */
package com.pb.spectrum.platform.server.config.api.metadata;

import com.pb.spectrum.api.metadata.EntityMetadataPersister;
import com.pb.spectrum.api.metadata.MetadataPersister;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.DestructionAwareBeanPostProcessor;

public class MetadataPersisterAnnotationPostProcessor implements DestructionAwareBeanPostProcessor {
    private static final Logger logger = LoggerFactory.getLogger(MetadataPersisterAnnotationPostProcessor.class);
    public static final String METADATA_PERSISTER_ANNOTATION_POST_PROCESSOR = "metadataPersisterAnnotation.PostProcessor";
    
    private PlatformMetadataConfigurationProvider platformMetadataConfigurationProvider;
    
    /**
     * Must be set before any persister bean reaches this processor, because both registration and
     * unregistration call this provider without a null check.
     */
    public void setPlatformMetadataConfigurationProvider(PlatformMetadataConfigurationProvider platformMetadataConfigurationProvider) {
        this.platformMetadataConfigurationProvider = platformMetadataConfigurationProvider;
    }

    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        return bean;
    }

    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        // Only the annotation on the bean's runtime class is read. A persister without it is
        // returned untouched and never registered.
        if (bean instanceof MetadataPersister){            
            EntityMetadataPersister entityMetadataPersister = bean.getClass().getAnnotation(EntityMetadataPersister.class);
            
            if (entityMetadataPersister != null){
                logger.info("Registering metadata persister: {} - {}", entityMetadataPersister.entityName(), entityMetadataPersister.entityClass());
                platformMetadataConfigurationProvider.registerMetadataPersister((MetadataPersister)bean);            
            }    
        }
        
        return bean;
    }
    
    @Override
    public void postProcessBeforeDestruction(Object bean, String beanName) throws BeansException {
        if (bean instanceof MetadataPersister){            
            EntityMetadataPersister entityMetadataPersister = bean.getClass().getAnnotation(EntityMetadataPersister.class);

            if (entityMetadataPersister != null){
                logger.info("Unregistering metadata persister: {} - {}", entityMetadataPersister.entityName(), entityMetadataPersister.entityClass());
                platformMetadataConfigurationProvider.unregisterMetadataPersister(entityMetadataPersister.entityClass(), entityMetadataPersister.entityName());            
            }    
        }
    }

    @Override
    public boolean requiresDestruction(Object bean) {
        // Answers true for every MetadataPersister, annotated or not, so the annotation check is
        // repeated in postProcessBeforeDestruction.
        return bean instanceof MetadataPersister;
    }

}
