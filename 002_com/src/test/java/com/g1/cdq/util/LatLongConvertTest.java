/*
 * Tests LatLongConvert's conversions between coordinate text formats and the decimal-assumed
 * integer form, which stores degrees times one million. It also covers rounding carries,
 * validation of each format and the latitude range check.
 */
package com.g1.cdq.util;

import static com.g1.cdq.util.LatLongFormatEnum.FORMAT_DECIMAL;
import static com.g1.cdq.util.LatLongFormatEnum.FORMAT_DECIMAL_ASSUMED;
import static com.g1.cdq.util.LatLongFormatEnum.FORMAT_DEG_MIN_SEC;
import static com.g1.cdq.util.LatLongFormatEnum.FORMAT_PRE_ZERO;
import static com.g1.cdq.util.LatLongFormatEnum.FORMAT_PRE_ZERO_DECIMAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LatLongConvertTest {

    @Test
    public void convertsBetweenFormatsThroughDecimalAssumed() {
        // 40 + 26/60 + 46/3600 = 40.4461111 degrees, which at six decimals and scaled by 1,000,000
        // gives 40446111.
        int latitude = LatLongConvert.convertLatLongToDecimalAssumed(FORMAT_DEG_MIN_SEC, "40 26 46N");
        assertEquals(40446111, latitude);
        // Runs of spaces and a tab between the fields parse the same as single spaces.
        assertEquals(latitude, LatLongConvert.convertLatLongToDecimalAssumed(FORMAT_DEG_MIN_SEC, "40  26\t46N"));
        // Going back, 0.446111 degrees is 26.76666 minutes, leaving 0.76666 * 60 = 45.99996
        // seconds, which rounds to 46 and restores the original text.
        assertEquals("40 26 46N", LatLongConvert.convertLatitudeFromDecimalAssumed(FORMAT_DEG_MIN_SEC, latitude));
        assertEquals("40.446111", LatLongConvert.convertLatitudeFromDecimalAssumed(FORMAT_DECIMAL, latitude));
        // The pre-zero decimal form pads degrees to three digits and replaces the sign with a
        // hemisphere letter.
        assertEquals("040.446111N", LatLongConvert.convertLatitudeFromDecimalAssumed(FORMAT_PRE_ZERO_DECIMAL, latitude));
        // Here the longitude arrives as a decimal-assumed string, and its negative sign becomes W.
        assertEquals("79 58 56W", LatLongConvert.convertLongitudeFromDecimalAssumed(FORMAT_DEG_MIN_SEC, "-79982222"));
        assertEquals(-79982222, LatLongConvert.convertLatLongToDecimalAssumed(FORMAT_DECIMAL, "-79.982222"));
        // Without a decimal point, 079982222W reads as 79.982222 degrees west, and the W turns it
        // negative.
        assertEquals(-79982222, LatLongConvert.convertLatLongToDecimalAssumed(FORMAT_PRE_ZERO, "079982222W"));
        assertEquals(-79982222, LatLongConvert.convertLatLongToDecimalAssumed(FORMAT_PRE_ZERO_DECIMAL, "079.982222W"));
    }

    @Test
    public void roundedSecondsCarryIntoMinutes() {
        // 40499999 is 40.499999 degrees. 0.499999 * 60 = 29.99994 minutes, whose 0.99994 * 60 =
        // 59.9964 seconds round to 60 and carry, giving 30 minutes and 00 seconds.
        assertEquals("40 30 00N", LatLongConvert.convertLatitudeFromDecimalAssumed(FORMAT_DEG_MIN_SEC, 40499999));
    }

    @Test
    public void validatesEachFormat() {
        assertTrue(LatLongConvert.isValidLatLong(FORMAT_DEG_MIN_SEC, "40 26 46.5N"));
        // Degrees-minutes-seconds text needs a hemisphere letter, and fractional seconds are
        // accepted.
        assertFalse(LatLongConvert.isValidLatLong(FORMAT_DEG_MIN_SEC, "40 26 46"));
        assertTrue(LatLongConvert.isValidLatLong(FORMAT_DECIMAL, "-.5"));
        // A sign followed by a leading decimal point is valid, but a bare sign with no digits is
        // not.
        assertFalse(LatLongConvert.isValidLatLong(FORMAT_DECIMAL, "-"));
        assertTrue(LatLongConvert.isValidLatLong(FORMAT_DECIMAL_ASSUMED, "-40446111"));
        assertFalse(LatLongConvert.isValidLatLong(FORMAT_DECIMAL_ASSUMED, "40.4"));
        assertTrue(LatLongConvert.isValidLatLong(FORMAT_PRE_ZERO, "040446111N"));
        assertFalse(LatLongConvert.isValidLatLong(FORMAT_PRE_ZERO, "040446111"));
        assertTrue(LatLongConvert.isValidLatLong(FORMAT_PRE_ZERO_DECIMAL, "040.446111S"));
        // Null input is reported as invalid rather than throwing.
        assertFalse(LatLongConvert.isValidLatLong(FORMAT_DEG_MIN_SEC, null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesLatitudeOutOfRange() {
        // 90000001 is 90.000001 degrees, just past the 90-degree latitude limit, so the conversion
        // throws.
        LatLongConvert.convertLatitudeFromDecimalAssumed(FORMAT_DECIMAL, 90000001);
    }
}
