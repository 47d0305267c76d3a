/*
 * Declares factory methods that each create a named lock, latch, semaphore or read-write lock; the
 * latch also takes its number of parties.
 */
package com.pb.spectrum.api.persistence.lock;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;

public interface LockFactory {

    String BEAN_NAME = "Platform.LockFactory";

    Lock createLock(String name);

    DestroyableCountDownLatch createLatch(String name, int parties);

    SemaphoreInterface createSemaphore(String name);

    @Deprecated
    ReadWriteLock createReadWriteLock(String name, boolean fair);
}
