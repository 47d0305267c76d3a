package com.pb.spectrum.platform.server.common.scheduling;

import com.pb.spectrum.api.scheduling.ProductScheduleManager;
import com.pb.spectrum.api.scheduling.ScheduleCallback;
import com.pb.spectrum.api.scheduling.ScheduleException;
import com.pb.spectrum.platform.server.common.scheduling.task.GeneralTaskRunner;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a CallbackTask by handing its context to a ScheduleCallback that belongs to another
 * product.
 */
public class CallbackRunner extends GeneralTaskRunner
{
    private final static Logger logger = LoggerFactory.getLogger(CallbackRunner.class);


    private CallbackTask callbackTask;
    private ProductScheduleManagerFactory productScheduleManagerFactory;


    public void setProductScheduleManagerFactory(ProductScheduleManagerFactory productScheduleManagerFactory) {
        this.productScheduleManagerFactory = productScheduleManagerFactory;
    }

    /**
     * Only CallbackTask is accepted. Any other task type is rejected before it is stored.
     */
    @Override
    public void setTask(GeneralTask task)
            throws ScheduleException {
        if (task instanceof CallbackTask) {
            callbackTask = (CallbackTask)task;
        } else {
            throw new ScheduleException("Task is not a CallbackTask.");
        }
    }


    @Override
    public GeneralTask getTask() {
        return callbackTask;
    }


    @Override
    public GeneralTask.RunnableType getType() {
        return GeneralTask.RunnableType.CALLBACK;
    }

    /*
     * The ScheduleCallback that will be run must be available from the ProductScheduleManager, for
     * the product to which the ScheduleCallback corresponds. In this method, we look up the product's
     * ProductScheduleManager, which returns the ScheduleCallback object.  We then gather the 
     * scheduleCallbackContext from the CallbackTask and send it into that object. 
     */
    @Override
    public void runTask() {

        // Captured before the try, so the finally block restores it even when the callback throws.
        ClassLoader currentClassLoader = Thread.currentThread().getContextClassLoader();

        try
        {
            logger.debug("Running task {}", callbackTask.getName());

            // pull the name of the ScheduleCallback.
            String scheduleCallbackName = callbackTask.getScheduleCallbackName();
            assert(scheduleCallbackName != null);

            // Need the right scheduleCallback (via Product name).
            String productName = callbackTask.getProductName();
            ProductScheduleManager productScheduleManager = productScheduleManagerFactory.get(productName);
            if (productScheduleManager == null) {
                // Caught below and recorded like any other failure.
                throw new IllegalStateException("Unable to find productScheduleManager for product: " + productName);
            }
            ScheduleCallback scheduleCallback = productScheduleManager.getScheduleCallback(scheduleCallbackName);
            assert scheduleCallback != null;

            // set the thread context classloader before calling the callback because the callback is implemented
            // in another module (a different product).  It may be implemented in a class that was loaded by a
            // classloader other than the current thread context classloader.
            Thread.currentThread().setContextClassLoader(scheduleCallback.getClass().getClassLoader());

            Serializable context = callbackTask.getScheduleCallbackContext();
            scheduleCallback.callback(context);
        }
        catch (Exception ex) {
            logger.error("Error running callback.", ex);
            // Failures go into the inherited exceptions list instead of being rethrown, so runTask
            // itself does not throw.
            exceptions.add(ex);
        }
        finally {
            // Restores the caller's loader so the callback's loader does not leak to later work on
            // this pooled or reused thread.
            Thread.currentThread().setContextClassLoader(currentClassLoader);
        }
    }


    /**
     * Copies only the collaborators, not the task. setTask must be called on the new runner before
     * runTask.
     */
    @Override
    public GeneralTaskRunner prototype() {
        CallbackRunner runner = new CallbackRunner();
        runner.setSchedulerManager(schedulerManager);
        runner.setTaskProvider(taskProvider);
        runner.setJobFactory(jobFactory);
        runner.setProductScheduleManagerFactory(productScheduleManagerFactory);
        return runner;
    }


}
