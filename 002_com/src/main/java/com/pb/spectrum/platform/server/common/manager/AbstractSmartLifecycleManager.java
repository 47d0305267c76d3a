package com.pb.spectrum.platform.server.common.manager;

import org.springframework.context.SmartLifecycle;

/**
 * Base of managers that the Spring context starts once it is refreshed and stops when it closes.
 */
public abstract class AbstractSmartLifecycleManager implements SmartLifecycle {
	/**
	 * Volatile so isRunning sees a start or stop made on another thread.
	 */
	private volatile boolean running;

	/**
	 * Subclasses that override start or stop must call these, or isRunning stays stale.
	 */
	@Override
	public void start() {
		this.running = true;
	}

	@Override
	public void stop() {
		this.running = false;
	}

	@Override
	public boolean isRunning() {
		return this.running;
	}
}
