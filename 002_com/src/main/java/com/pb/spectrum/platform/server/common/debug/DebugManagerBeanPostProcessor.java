package com.pb.spectrum.platform.server.common.debug;

import com.pb.spectrum.api.debug.DebugInfoProvider;
import com.pb.spectrum.platform.server.common.dump.DebugRegistrar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.DestructionAwareBeanPostProcessor;

/**
 * Spring BeanPostProcessor that automatically registers any beans that implement the DebugInfoProvider interface.
 */
public class DebugManagerBeanPostProcessor implements DestructionAwareBeanPostProcessor {
    private final static Logger logger = LoggerFactory.getLogger(DebugManagerBeanPostProcessor.class);

    /**
     * Must be set before any DebugInfoProvider bean finishes initialization or is destroyed,
     * because both callbacks below call it for every such bean.
     */
    private DebugRegistrar debugRegistrar;

    /**
     * Set the debug registrar that should be used.
     *
     * @param debugRegistrar the debug registrar
     */
    public void setDebugRegistrar(DebugRegistrar debugRegistrar) {
        this.debugRegistrar = debugRegistrar;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object postProcessBeforeInitialization(Object bean, String beanName) throws BeansException {
        // Nothing is registered here. Registration waits until after initialization, so a bean
        // whose initialization fails is never registered.
        return bean;
    }

    /**
     * If this object implements DebugInfoProvider then register it with the debug registrar.
     *
     * @param bean       the bean that is being created
     * @param beanName   the bean name of the bean created
     * @return the original bean
     * @throws BeansException because of limitations of the postProcessAfterInitialization method
     */
    @Override
    public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {
        if (bean instanceof DebugInfoProvider) {
            logger.debug("Registering DebugInfoProvider: {}", bean);
            // The same instance is returned unchanged, so registering it never replaces or wraps
            // the bean.
            debugRegistrar.register((DebugInfoProvider)bean);
        }
        return bean;
    }

    /**
     * If this object implements DebugInfoProvider then unregister it with the debug registrar.
     *
     * @param bean       the bean that is being destroyed
     * @param beanName   the bean name of the bean destroyed
     * @throws BeansException because of limitations of the postProcessBeforeDestruction method
     */
    @Override
    public void postProcessBeforeDestruction(Object bean, String beanName) throws BeansException {
        if (bean instanceof DebugInfoProvider) {
            logger.debug("Unregistering DebugInfoProvider: {}", bean);
            // This mirrors registration: the instance registered after initialization is
            // unregistered before it is destroyed.
            debugRegistrar.unregister((DebugInfoProvider)bean);
        }
    }
}
