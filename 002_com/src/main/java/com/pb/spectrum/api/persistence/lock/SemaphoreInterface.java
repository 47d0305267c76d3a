/*
 * Mirrors the acquire, tryAcquire and release calls of java.util.concurrent.Semaphore and adds
 * init(permits), which reports its outcome as a boolean.
 */
package com.pb.spectrum.api.persistence.lock;

import java.util.concurrent.TimeUnit;

public interface SemaphoreInterface {
    boolean init(int permits);
    int availablePermits();
    void acquire() throws InterruptedException;
    void acquireUninterruptibly();
    boolean tryAcquire();
    boolean tryAcquire(long timeout, TimeUnit unit) throws InterruptedException;
    void release();
    @Deprecated int getQueueLength();
}
