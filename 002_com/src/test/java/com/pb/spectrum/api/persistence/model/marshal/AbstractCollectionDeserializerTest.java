/*
 * Checks JsonMapDeserializer, which reads each entry as an object holding a type name and a value
 * and turns it into the matching Java value. Scalars are chosen by name, lists become JsonList and
 * maps become nested maps. Other names go through a TypeMap, whose class the value is bound to. A
 * name neither of these knows is refused.
 */
package com.pb.spectrum.api.persistence.model.marshal;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.g1.dcg.stage.type.TypeMap;
import com.pb.spectrum.api.persistence.model.JsonList;
import com.pb.spectrum.api.persistence.model.JsonMap;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class AbstractCollectionDeserializerTest {

  /**
   * Public fields let Jackson bind the value {"x":1,"y":2} without setters.
   */
  public static class Point {
    public int x;
    public int y;
  }

  private static ObjectMapper mapper() {
    JsonMapDeserializer deserializer = new JsonMapDeserializer();
    // Knows only the name point; any other name gives null.
    deserializer.setTypeMap(new TypeMap() {
      public Class<?> getTypeClass(String typeName) {
        return "point".equals(typeName) ? Point.class : null;
      }

      public String getTypeName(Class<?> typeClass) {
        return null;
      }
    });
    // Registered for JsonMap only, so readValue into JsonMap uses it.
    return new ObjectMapper().registerModule(new SimpleModule().addDeserializer(JsonMap.class, deserializer));
  }

  @Test
  public void typedValuesAreReadIntoMapsAndLists() throws Exception {
    JsonMap map = mapper().readValue("{"
        + "\"name\":{\"type\":\"string\",\"value\":\"Ann\"},"
        + "\"age\":{\"type\":\"integer\",\"value\":42},"
        + "\"amount\":{\"type\":\"bigdecimal\",\"value\":\"12.50\"},"
        + "\"tags\":{\"type\":\"list\",\"value\":[{\"type\":\"string\",\"value\":\"a\"},{\"type\":\"long\",\"value\":7}]},"
        + "\"address\":{\"type\":\"map\",\"value\":{\"city\":{\"type\":\"string\",\"value\":\"Oslo\"}}},"
        + "\"at\":{\"type\":\"point\",\"value\":{\"x\":1,\"y\":2}},"
        + "\"active\":{\"type\":\"boolean\",\"value\":true}}", JsonMap.class);

    assertEquals("Ann", map.get("name"));
    // integer gives an Integer 42, while long, in the list below, gives a Long 7.
    assertEquals(42, map.get("age"));
    assertEquals(new BigDecimal("12.50"), map.get("amount"));
    // List items are read by their own type names, so the list holds a String and a Long.
    assertEquals(new JsonList<>(Arrays.asList("a", 7L)), map.get("tags"));
    // The exact class must be JsonList, not just any equal list.
    assertEquals(JsonList.class, map.get("tags").getClass());
    assertEquals(Collections.singletonMap("city", "Oslo"), map.get("address"));
    // The point class comes from the TypeMap, and the value is bound into a Point.
    assertEquals(2, ((Point) map.get("at")).y);
    assertEquals(true, map.get("active"));
  }

  @Test(expected = UnsupportedOperationException.class)
  public void anUnknownTypeIsRefused() throws Exception {
    // blob is not among the names above and the TypeMap returns null for it, so reading raises
    // UnsupportedOperationException.
    mapper().readValue("{\"a\":{\"type\":\"blob\",\"value\":\"x\"}}", JsonMap.class);
  }
}
