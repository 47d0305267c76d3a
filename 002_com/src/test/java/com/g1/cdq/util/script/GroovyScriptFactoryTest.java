/*
 * Tests GroovyScriptFactory scripts. Bindings given at creation combine with ones bound later,
 * clearing removes all of them, and source that fails to compile is refused as soon as the script
 * is created.
 */
package com.g1.cdq.util.script;

import static org.junit.Assert.assertEquals;

import com.g1.dcg.stage.script.Script;
import com.g1.dcg.stage.script.ScriptException;

import java.util.Collections;

import org.junit.Test;

public class GroovyScriptFactoryTest {

    @Test
    public void runsScriptWithItsBindings() throws Exception {
        Script script = new GroovyScriptFactory().newScript("a * b", Collections.singletonMap("a", 6));
        script.bind("b", 7);
        assertEquals(42, script.run());
        // Rebinding b to 2 leaves a at 6, so the result is 12.
        script.bind(Collections.singletonMap("b", 2));
        assertEquals(12, script.run());
        script.clearBindings();
        assertEquals(0, script.getBindings().size());
    }

    @Test(expected = ScriptException.class)
    public void refusesScriptThatDoesNotCompile() throws Exception {
        new GroovyScriptFactory().newScript("a *", null);
    }
}
