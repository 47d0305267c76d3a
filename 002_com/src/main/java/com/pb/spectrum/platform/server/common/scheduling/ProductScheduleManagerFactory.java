/*
 * Keeps ProductScheduleManager instances keyed by product name: create builds one from a Spring
 * application context, get looks it up, remove drops it.
 */
package com.pb.spectrum.platform.server.common.scheduling;

import com.pb.spectrum.api.scheduling.ProductScheduleManager;

import org.springframework.context.ApplicationContext;

public interface ProductScheduleManagerFactory {
    public static final String BEAN_NAME = "Product.ProductScheduleManagerFactory";

    public ProductScheduleManager create(String productName, ApplicationContext applicationContext);
    public void remove(String productName);
    public ProductScheduleManager get(String productName);
}
