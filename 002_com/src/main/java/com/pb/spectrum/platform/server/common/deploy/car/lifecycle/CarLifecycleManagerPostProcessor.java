/*
 * A Spring post-processor that passes each initialized bean implementing Lifecycle to a
 * CarLifecycleManager, in the order Spring initializes them, and returns every bean unchanged.
 */
package com.pb.spectrum.platform.server.common.deploy.car.lifecycle;

import com.pb.spectrum.api.lifecycle.Lifecycle;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanPostProcessor;

public class CarLifecycleManagerPostProcessor implements BeanPostProcessor {

	private CarLifecycleManager carLifecycleManager;

	/**
	 * Must be set before any Lifecycle bean is processed, or the add call fails with a
	 * NullPointerException.
	 */
	public void setCarLifecycleManager(CarLifecycleManager carLifecycleManager) {
		this.carLifecycleManager = carLifecycleManager;
	}

	@Override
	public Object postProcessAfterInitialization(Object bean, String beanName) throws BeansException {

		if (bean instanceof Lifecycle) carLifecycleManager.addLifecycle((Lifecycle)bean);
		return bean;

	}
}
