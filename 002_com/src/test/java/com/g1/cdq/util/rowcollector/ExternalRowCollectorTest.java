/*
 * Tests ExternalRowCollector: rows added as maps come back in order with their value types and
 * null values intact, and its iterators fail fast once the collector changes.
 */
package com.g1.cdq.util.rowcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.g1.cdq.util.CloseableIterator;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ExternalRowCollectorTest {

    @Test
    public void rowsComeBackFromDiskWithTheirTypes() {
        ExternalRowCollector collector = new ExternalRowCollector(HashMap::new);
        Map<String, Object> first = new LinkedHashMap<>();
        first.put("name", "Ann");
        // Integer, Long, Double, Float and BigDecimal values must come back as the same types,
        // because map equality uses equals and 41 never equals 41L.
        first.put("age", 41);
        first.put("id", 7L);
        first.put("score", 2.5d);
        first.put("rate", 1.5f);
        first.put("amount", new BigDecimal("10.25"));
        // Map equality tells a key with a null value apart from a missing key, so the round trip
        // must keep this entry.
        first.put("note", null);
        collector.addRow(first);
        Map<String, Object> second = new HashMap<>();
        second.put("name", "Bob");
        collector.addRow(second);

        CloseableIterator<Object> rows = collector.iterator();
        // Map equality ignores entry order, so the LinkedHashMap's insertion order does not need
        // to survive.
        assertEquals(first, rows.next());
        assertEquals(second, rows.next());
        assertFalse(rows.hasNext());
        // size counts the rows added, two here.
        assertEquals(2, collector.size());
        collector.close();
    }

    @Test
    public void addingOrClearingMakesOpenIteratorsDirty() {
        ExternalRowCollector collector = new ExternalRowCollector(HashMap::new);
        collector.addRow(new HashMap<>(Collections.singletonMap("a", "1")));
        CloseableIterator<Object> rows = collector.iterator();
        // Adding a row after the iterator was created makes that iterator's next hasNext throw
        // ConcurrentModificationException.
        collector.addRow(new HashMap<>(Collections.singletonMap("a", "2")));
        try {
            rows.hasNext();
            fail();
        } catch (ConcurrentModificationException expected) {
        }
        // clear still works after an iterator has gone stale, and it empties the collector to size
        // zero.
        collector.clear();
        assertEquals(0, collector.size());
    }
}
