/*
 * A CountDownLatch whose subclasses must also provide teardown through destroy().
 */
package com.pb.spectrum.api.persistence.lock;

import java.util.concurrent.CountDownLatch;

public abstract class DestroyableCountDownLatch extends CountDownLatch {

  public DestroyableCountDownLatch(int count) {
    super(count);
  }

  public abstract void destroy();
}
