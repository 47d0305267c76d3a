/*
 * Tests TemplateEngine merging Velocity-style templates, from a string or a reader, with either a
 * map context or a single named object, and its TemplateException on input that cannot be parsed.
 */
package com.g1.cdq.util.velocity;

import static org.junit.Assert.assertEquals;

import java.io.StringReader;
import java.util.Collections;
import java.util.HashMap;

import org.junit.Test;

public class TemplateEngineTest {

    public static class Person {
        public String getName() {
            return "Ann";
        }
    }

    @Test
    public void mergesTemplatesWithMapsAndBeans() throws Exception {
        TemplateEngine engine = new TemplateEngine();
        assertEquals("Hello Ann!", engine.mergeTemplate("Hello $name!", Collections.singletonMap("name", "Ann")));
        assertEquals("Hello Ann!", engine.mergeTemplate("Hello ${p.name}!", "p", new Person()));
        // The range [1..2] yields 1 and 2, each followed by a space, so the output ends with a
        // trailing space.
        assertEquals("1 2 ", engine.mergeTemplate(new StringReader("#foreach($i in [1..2])$i #end"), new HashMap<>()));
    }

    @Test(expected = TemplateException.class)
    public void refusesBrokenTemplate() throws Exception {
        new TemplateEngine().mergeTemplate("#if($a", Collections.emptyMap());
    }
}
