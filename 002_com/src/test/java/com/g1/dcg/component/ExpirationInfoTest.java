/*
 * Tests ExpirationInfo, whose status, days left and fatal flag follow the earliest date among
 * itself and the infos added to it. It also tests removeOkay, which keeps only the parts that need
 * attention.
 */
package com.g1.dcg.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class ExpirationInfoTest {

    /**
     * Returns the date that many days from now; a negative count gives a past date.
     */
    static Date inDays(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return calendar.getTime();
    }

    @Test
    public void statusFollowsTheWorstDateOfTheInfoAndItsParts() {
        ExpirationInfo product = new ExpirationInfo("Product", inDays(100), 30);
        assertEquals(Expirable.STATUS.OKAY, product.check());
        assertEquals(100, product.getDaysToExpire());

        ExpirationInfo data = new ExpirationInfo("US data", inDays(10));
        product.add(data);
        assertEquals(Expirable.STATUS.WARNING, product.check());
        // Days to expire now comes from the added part, whose 10 days are sooner than the
        // product's 100.
        assertEquals(10, product.getDaysToExpire());
        // With a 5-day window passed to check, 10 days left counts as OKAY instead of WARNING.
        assertEquals(Expirable.STATUS.OKAY, product.check(5));

        data.setDate(inDays(-1));
        assertEquals(Expirable.STATUS.EXPIRED, product.check());
        // An expired part reports 0 days rather than a negative count.
        assertEquals(0, product.getDaysToExpire());
        assertTrue(product.isFatallyExpired());
        // Clearing the fatal flag changes only isFatallyExpired, and check still reports EXPIRED.
        data.setExpirationFatal(false);
        assertFalse(product.isFatallyExpired());
        assertEquals(Expirable.STATUS.EXPIRED, product.check());
    }

    @Test
    public void removeOkayKeepsOnlyWhatNeedsAttention() {
        ExpirationInfo product = new ExpirationInfo("Product", inDays(100), 30);
        // When nothing needs attention, removeOkay returns null instead of an empty info.
        assertNull(product.removeOkay());
        product.add(new ExpirationInfo("US data", inDays(5)));
        product.add(new ExpirationInfo("CA data", inDays(300)));

        ExpirationInfo attention = product.removeOkay();

        // Only US data, five days out, remains; CA data at 300 days was removed as okay.
        assertEquals(1, attention.getExpirationInfo().length);
        assertEquals("US data", attention.getExpirationInfo()[0].getName());
    }
}
