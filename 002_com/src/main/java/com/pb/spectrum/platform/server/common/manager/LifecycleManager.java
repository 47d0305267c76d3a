/*
 * Runs the configured initializers when the Spring context is refreshed and the deinitializers
 * when the bean is stopped. Each list is walked in its own order, so the stop order is whatever
 * deinitializes holds. Both lists default to empty, so start and stop do nothing until they are
 * set.
 */
package com.pb.spectrum.platform.server.common.manager;

import com.pb.spectrum.platform.server.common.api.SpectrumRuntimeException;

import java.util.Collections;
import java.util.List;

import org.springframework.context.ApplicationListener;
import org.springframework.context.Lifecycle;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.core.Ordered;

public class LifecycleManager implements ApplicationListener<ContextRefreshedEvent>, Lifecycle, Ordered {
	private List<com.pb.spectrum.api.lifecycle.Lifecycle> initializes = Collections.emptyList();
	private List<com.pb.spectrum.api.lifecycle.Lifecycle> deinitializes = Collections.emptyList();
	/**
	 * volatile so isRunning sees the value written by whichever thread ran start or stop.
	 */
	private volatile boolean running;

	public void setInitializes(List<com.pb.spectrum.api.lifecycle.Lifecycle> initializes) {
		this.initializes = initializes;
	}

	public void setDeinitializes(List<com.pb.spectrum.api.lifecycle.Lifecycle> deinitializes) {
		this.deinitializes = deinitializes;
	}

	@Override
	public void start() {
		try {
			for (com.pb.spectrum.api.lifecycle.Lifecycle initialize : this.initializes) {
				initialize.initialize();
			}
			// Set only after every initializer has succeeded; if one throws, the later ones are
			// skipped and running keeps its previous value.
			this.running = true;
		}
		catch (Exception e) {
			throw new SpectrumRuntimeException(e);
		}
	}

	@Override
	public void stop() {
		try {
			for (com.pb.spectrum.api.lifecycle.Lifecycle deinitialize : this.deinitializes) {
				deinitialize.deinitialize();
			}
			this.running = false;
		}
		catch (Exception e) {
			throw new SpectrumRuntimeException(e);
		}
	}

	@Override
	public boolean isRunning() {
		return this.running;
	}

	@Override
	public void onApplicationEvent(ContextRefreshedEvent event) {
		// start does not check running, so each refresh event runs the initializers again.
		start();
	}

	@Override
	public int getOrder() {
		// Lowest precedence, so this bean is ordered after all others that declare an order.
		return Integer.MAX_VALUE;
	}
}
