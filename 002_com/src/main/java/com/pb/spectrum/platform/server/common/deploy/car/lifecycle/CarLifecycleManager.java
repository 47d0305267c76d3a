package com.pb.spectrum.platform.server.common.deploy.car.lifecycle;

import com.pb.spectrum.api.lifecycle.Lifecycle;
import com.pb.spectrum.api.security.SystemMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common Car Lifecycle handler class.
 * <p>
 * Lifecycle interface beans are added to this Manager via the {@link #addLifecycle(Lifecycle)} call.
 * <p>
 * Beans are initialized in the order they were added and deinitialized in reverse order.
 */
public class CarLifecycleManager implements Lifecycle {

	private final static Logger logger = LoggerFactory.getLogger(CarLifecycleManager.class);

	private List<Lifecycle> lifecycleBeans = new ArrayList<Lifecycle>();

	void addLifecycle(Lifecycle lifecycle) {
		lifecycleBeans.add(lifecycle);
	}

	@Override
	@SystemMethod
	public void initialize() throws Exception {
		// The caller's context class loader is saved here. The finally block restores it even if a
		// bean's initialize throws.
		ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();
		try {
			for (Lifecycle lifecycleBean : lifecycleBeans) {
				// Each bean runs with its own class loader as the context loader, so context-based
				// class loading resolves within that bean's car. If one bean throws, later beans
				// are not initialized.
				Thread.currentThread().setContextClassLoader(lifecycleBean.getClass().getClassLoader());
				logger.info("Initializing car: "+lifecycleBean);
				lifecycleBean.initialize();
			}
		}
		finally {
			Thread.currentThread().setContextClassLoader(currentClassLoader);
		}
	}

	@Override
	public void deinitialize() throws Exception {

		// The bean list is reversed on a copy, so the registration order used by initialize stays
		// intact.
		List<Lifecycle> lifecycleBeans = new ArrayList<Lifecycle>(this.lifecycleBeans);
		Collections.reverse(lifecycleBeans);

		for (Lifecycle lifecycleBean : lifecycleBeans) {
			logger.info("Deinitializing car: "+lifecycleBean);
			lifecycleBean.deinitialize();
		}
	}

}
