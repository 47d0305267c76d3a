/*
 * Checks two resource beans from the product configuration API. A module's id is built by
 * populateId from its product's name and its own name, and module equality is sensitive to the
 * product. An instance reads its module and product names through the module it was given. It
 * counts as updated only once expiration info is set.
 */
package com.pb.spectrum.platform.server.config.api.resource;

import com.g1.dcg.component.ExpirationInfo;

import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.*;

public class ProductResourcesTest {

    @Test
    public void moduleIdIsProductAndModuleName() {
        ProductResourceModule module = new ProductResourceModule("geo", "Geocoding", true, 2, 256, 1024, "-Xss1m",
                null, null, 30, new ProductResourceProduct("dq"));
        // populateId has to run before getId can return the id; here product "dq" and module "geo"
        // give "dq:geo".
        module.populateId();
        assertEquals("dq:geo", module.getId());
        ProductResourceModule same = new ProductResourceModule("geo", "Geocoding", true, 2, 256, 1024, "-Xss1m",
                null, null, 30, new ProductResourceProduct("dq"));
        same.populateId();
        assertEquals(module, same);
        // Only the product differs after this call, and that alone is enough to make the two
        // modules unequal.
        same.setProduct(new ProductResourceProduct("other"));
        assertNotEquals(module, same);
    }

    @Test
    public void instanceNamesItsModuleAndProductAndKnowsWhenItWasUpdated() {
        ProductResourceModule module = new ProductResourceModule("geo", "Geocoding", true, 2, 256, 1024, null,
                null, null, 30, new ProductResourceProduct("dq"));
        ProductResourceInstance instance = new ProductResourceInstance();
        // With no module set yet, the product name comes back null rather than failing.
        assertNull(instance.getProductName());
        instance.setModule(module);
        assertEquals("geo", instance.getModuleName());
        assertEquals("dq", instance.getProductName());
        // A fresh instance is not updated; setting any ExpirationInfo flips hasBeenUpdated to
        // true.
        assertFalse(instance.hasBeenUpdated());
        instance.setExpirationInfo(new ExpirationInfo("geo", new Date()));
        assertTrue(instance.hasBeenUpdated());
    }
}
