/*
 * Tests that a license mode holds at most one restriction of each type. It also checks that the
 * copy constructor gives the new mode its own restriction objects, so removing a restriction from
 * the copy leaves the source unchanged.
 */
package com.pb.spectrum.platform.server.config.api.license;

import java.util.Date;

import org.junit.Test;

import static org.junit.Assert.*;

public class LicenceDataTest {

    @Test
    public void modeCopiesItsRestrictionsAndAllowsOneOfEachType() throws Exception {
        Mode mode = new Mode();
        mode.setName("Production");
        UsageRestriction usage = new UsageRestriction();
        usage.setId("u1");
        usage.setLimit(1000);
        usage.setStartDate(new Date());
        // A usage restriction and an expiration restriction are both accepted because their types
        // differ.
        mode.addRestriction(usage);
        ExpirationRestriction expiration = new ExpirationRestriction();
        expiration.setId("e1");
        expiration.setStartDate(new Date());
        mode.addRestriction(expiration);
        // A second UsageRestriction is rejected with LicenseConfigurationException, even though it
        // has a different id.
        try {
            UsageRestriction another = new UsageRestriction();
            another.setId("u2");
            mode.addRestriction(another);
            fail();
        } catch (LicenseConfigurationException expected) {
        }

        // The copy holds new restriction objects, looked up by type name such as "Usage", with the
        // limit and start date carried over.
        Mode copy = new Mode(mode);
        Restriction copiedUsage = copy.getRestriction("Usage");
        assertNotSame(usage, copiedUsage);
        assertEquals(1000, copiedUsage.getLimit());
        assertEquals(usage.getStartDate(), copiedUsage.getStartDate());
        assertTrue(copy.getRestriction("Expiration") instanceof ExpirationRestriction);
        // Removing "Usage" from the copy leaves one restriction there, while the source mode still
        // has two.
        copy.removeRestriction("Usage");
        assertEquals(1, copy.getRestrictions().size());
        assertEquals(2, mode.getRestrictions().size());
    }
}
