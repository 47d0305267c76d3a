package com.pb.spectrum.platform.server.config.api.resource;

import org.junit.Test;

import static org.junit.Assert.*;

public class ProductResourcesTest {

    @Test
    public void moduleIdIsProductAndModuleName() {
        ProductResourceModule module = new ProductResourceModule("geo", "Geocoding", true, 2, 256, 1024, "-Xss1m",
                null, null, 30, new ProductResourceProduct("dq"));
        module.populateId();
        assertEquals("dq:geo", module.getId());
        ProductResourceModule same = new ProductResourceModule("geo", "Geocoding", true, 2, 256, 1024, "-Xss1m",
                null, null, 30, new ProductResourceProduct("dq"));
        same.populateId();
        assertEquals(module, same);
        same.setProduct(new ProductResourceProduct("other"));
        assertNotEquals(module, same);
    }
}
