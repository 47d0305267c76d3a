/*
 * Checks MemorySettingValidator.validate, which returns an empty string for an accepted setting
 * and a message otherwise; a first value up to and including the second, or null, is accepted.
 */
package com.pb.spectrum.api.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class MemorySettingValidatorTest {

    @Test
    public void validSettingsGiveNoMessage() {
        assertEquals("", MemorySettingValidator.validate("512", "1024"));
        assertEquals("", MemorySettingValidator.validate(null, "1024"));
        assertEquals("", MemorySettingValidator.validate("1024", "1024"));
    }

    @Test
    public void badSettingsGiveTheMessageToShow() {
        // A non-numeric value, zero, and a value larger than the second are each refused.
        assertNotEquals("", MemorySettingValidator.validate("many", "1024"));
        assertNotEquals("", MemorySettingValidator.validate("0", "1024"));
        assertNotEquals("", MemorySettingValidator.validate("2048", "1024"));
    }
}
