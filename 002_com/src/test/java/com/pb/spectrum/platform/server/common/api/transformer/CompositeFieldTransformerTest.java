/*
 * Tests CompositeFieldTransformer. Its transformers run in the order they were added, all on one
 * shared row map; the chain stops at the first transformer that throws; and cloning the composite
 * clones each member once. Rename moves a value from one key to another, throws when the source
 * key is absent, and counts the times it is cloned.
 */
package com.pb.spectrum.platform.server.common.api.transformer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class CompositeFieldTransformerTest {

    /** Renames a field; clones count themselves so the test sees deep copies. */
    static class Rename implements FieldTransformer {
        final String from;
        final String to;
        int clones;

        Rename(String from, String to) {
            this.from = from;
            this.to = to;
        }

        @Override
        public void transform(Map<String, Object> data) throws FieldTransformerException {
            // A missing source key is the only way Rename fails, and the second test uses it to
            // break the chain partway.
            if (!data.containsKey(from)) {
                throw new FieldTransformerException("no field " + from);
            }
            // remove returns the old value, which is stored under the new key, so the map keeps
            // the same number of entries.
            data.put(to, data.remove(from));
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            clones++;
            return super.clone();
        }
    }

    @Test
    public void transformersRunInTheOrderAddedOnTheSameRow() throws Exception {
        CompositeFieldTransformer composite = new CompositeFieldTransformer();
        composite.addTransformer(new Rename("Addr", "AddressLine1"));
        composite.addTransformer(new Rename("AddressLine1", "Street"));
        Map<String, Object> row = new HashMap<>();
        row.put("Addr", "1 Main St");
        row.put("City", "Troy");

        // The second rename reads "AddressLine1", which exists only because the first rename ran
        // before it on the same map. "City" is untouched, so the row ends with two entries.
        composite.transform(row);

        assertEquals("1 Main St", row.get("Street"));
        assertEquals(2, row.size());
        // A null row is expected to go through without an exception.
        composite.transform(null);
    }

    @Test
    public void aFailingTransformerStopsTheChainAndCloneCopiesEachTransformer() throws Exception {
        Rename first = new Rename("a", "b");
        Rename second = new Rename("missing", "c");
        Rename third = new Rename("b", "d");
        CompositeFieldTransformer composite = new CompositeFieldTransformer();
        composite.addTransformer(first);
        composite.addTransformer(second);
        composite.addTransformer(third);
        Map<String, Object> row = new HashMap<>();
        row.put("a", 1);
        try {
            composite.transform(row);
            fail();
        } catch (FieldTransformerException expected) {
            assertEquals("no field missing", expected.getMessage());
        }
        // The first rename has already moved "a" to "b" when the second throws. "b" still holding
        // 1 shows the third rename, which would move "b" to "d", never ran.
        assertEquals(1, row.get("b"));

        assertNotSame(composite, composite.clone());
        // Each transformer's clone count is 1, so cloning the composite cloned each member exactly
        // once.
        assertEquals(1, first.clones);
        assertEquals(1, second.clones);
        assertEquals(1, third.clones);
    }
}
