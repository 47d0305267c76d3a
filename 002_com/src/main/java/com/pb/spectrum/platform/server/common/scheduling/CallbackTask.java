/*
 * A scheduled task that names a schedule callback, the product that owns it and a serializable
 * context to hand to it when it runs.
 */
package com.pb.spectrum.platform.server.common.scheduling;

import java.io.IOException;
import java.io.Serializable;

public class CallbackTask extends GeneralTask implements Serializable {

    private String scheduleCallbackName;
    private Serializable scheduleCallbackContext;
    private String productName;

    public CallbackTask(String scheduleCallbackName, Serializable scheduleCallbackContext, String productName) throws IOException {
        // The task name is set to the callback name, so getName and getScheduleCallbackName return
        // the same value.
        setName(scheduleCallbackName);
        this.scheduleCallbackName = scheduleCallbackName;
        this.scheduleCallbackContext = scheduleCallbackContext;
        this.productName = productName;
    }

    public String getScheduleCallbackName() {return scheduleCallbackName;}

    public Serializable getScheduleCallbackContext() {
        return scheduleCallbackContext;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Always reports CALLBACK, whatever value the inherited runnableType field holds; the
     * constructor never sets that field.
     */
    @Override
    public RunnableType getRunnableType() {
        return GeneralTask.RunnableType.CALLBACK;
    }

   @Override
    public String toString() {
        return super.toString() + " scheduleCallbackName=" + scheduleCallbackName + " scheduleCallbackContext=" + scheduleCallbackContext + " productName=" + productName;
    }
}
