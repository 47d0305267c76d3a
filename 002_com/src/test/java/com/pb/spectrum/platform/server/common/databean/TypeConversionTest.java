/*
 * Covers the value converters around DataBean. TypeConverterFactory turns scalars, dates, maps and
 * lists into strings and back, using a Jackson mapper with JsonCollectionModule built on TYPES.
 * DataBeanConverterImpl builds a DataBean with a field-type schema from a JsonMap and back.
 * JsonListDataBeanTypeConverter maps lists element by element, and ServerDataRow keeps fields and
 * child rows in one map.
 */
package com.pb.spectrum.platform.server.common.databean;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.g1.dcg.message.DataRow;
import com.g1.dcg.stage.type.TypeMap;
import com.pb.spectrum.api.datetime.DateTime;
import com.pb.spectrum.api.persistence.PersistenceException;
import com.pb.spectrum.api.persistence.model.DataBean;
import com.pb.spectrum.api.persistence.model.DataBeanConversionException;
import com.pb.spectrum.api.persistence.model.JsonList;
import com.pb.spectrum.api.persistence.model.JsonMap;
import com.pb.spectrum.api.persistence.model.marshal.JsonCollectionModule;
import com.pb.spectrum.platform.server.common.data.ServerDataRow;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import static org.junit.Assert.*;

public class TypeConversionTest {

    @Test
    @SuppressWarnings("unchecked")
    public void valuesConvertToAndFromStrings() {
        TypeConverterFactory factory = new TypeConverterFactory();
        // The mapper needs JsonCollectionModule built on TYPES; the tests expect maps to come back
        // as JsonMap and a Long element to stay a Long.
        factory.setJsonObjectMapper(new ObjectMapper().registerModule(new JsonCollectionModule(TYPES)));
        assertEquals(Integer.valueOf(42), factory.get(Integer.class).unmarshal("42"));
        // A null value marshals to null, not to an empty string.
        assertNull(factory.get(Long.class).marshal(null));
        TypeConverter<DateTime> dateTimes = factory.get(DateTime.class);
        // DateTime is written as its milliseconds in decimal and read back to the same millisecond
        // count.
        assertEquals("1500000000000", dateTimes.marshal(new DateTime(1500000000000L)));
        assertEquals(1500000000000L, dateTimes.unmarshal("1500000000000").getTimeInMilliSeconds());

        Map<String, Object> map = new HashMap<>();
        map.put("city", "Troy");
        map.put("zips", Arrays.asList("12180", "12181"));
        String json = factory.get(Map.class).marshal(map);
        Object read = factory.get(Map.class).unmarshal(json);
        assertTrue(read instanceof JsonMap);
        assertEquals(map, read);
        List<Object> list = Arrays.asList(1, 2L);
        // List.equals compares elements with equals and Integer 2 is not equal to Long 2, so this
        // passes only if 2L comes back as a Long.
        assertEquals(list, factory.get(List.class).unmarshal(factory.get(List.class).marshal(list)));
        try {
            // A type without a converter, such as Character, is refused with PersistenceException.
            factory.get(Character.class);
            fail();
        } catch (PersistenceException expected) {
        }
    }

    /**
     * "string" and "integer" map both ways. Long has the name "long" but that name maps back to no
     * class, and any other class or name gives null.
     */
    private static final TypeMap TYPES = new TypeMap() {
        public Class<?> getTypeClass(String typeName) {
            return "string".equals(typeName) ? String.class : "integer".equals(typeName) ? Integer.class : null;
        }

        public String getTypeName(Class<?> typeClass) {
            return typeClass == String.class ? "string" : typeClass == Integer.class ? "integer"
                : typeClass == Long.class ? "long" : null;
        }
    };

    @Test
    @SuppressWarnings("unchecked")
    public void typedMapsComeBackWithTheirJavaTypes() throws Exception {
        TypeConverterFactory factory = new TypeConverterFactory();
        factory.setJsonObjectMapper(new ObjectMapper().registerModule(new JsonCollectionModule(TYPES)));
        Map<String, Object> map = new HashMap<>();
        map.put("name", "Ann");
        map.put("age", 41);
        map.put("visits", 7L);
        // 12.50 has scale 2; BigDecimal.equals would treat 12.5 as a different value.
        map.put("amount", new BigDecimal("12.50"));
        map.put("address", Collections.singletonMap("city", "Troy"));
        map.put("tags", Arrays.asList("a", 2L));
        JsonMap read = (JsonMap) factory.get(Map.class).unmarshal(factory.get(Map.class).marshal(map));
        assertEquals(map, read); // equal values of equal classes, a BigDecimal with its scale

        DataBeanConverterImpl converter = new DataBeanConverterImpl();
        converter.setTypeMap(TYPES);
        // A schema that names "visits" as "long" makes the converted bean hold a Long 7.
        assertEquals(7L, converter.convert(Collections.singletonMap("visits", "long"), read).getData().get("visits"));
    }

    @Test
    public void jsonMapsBecomeDataBeansWithASchema() throws Exception {
        DataBeanConverterImpl converter = new DataBeanConverterImpl();
        converter.setTypeMap(TYPES);
        JsonMap json = new JsonMap();
        json.put("name", "Ann");
        json.put("age", 41);
        json.put("address", Collections.singletonMap("city", "Troy"));
        json.put("phones", Arrays.asList("555-0100"));
        json.put("nickname", null);

        // The schema is inferred from the values: String gives "string", Integer gives "integer",
        // a nested map gives "map" and a list gives "list". The null nickname is typed "string".
        DataBean bean = converter.convert(json);
        Map<String, String> expected = new HashMap<>();
        expected.put("name", "string");
        expected.put("age", "integer");
        expected.put("address", "map");
        expected.put("phones", "list");
        expected.put("nickname", "string");
        assertEquals(expected, bean.getSchema());
        assertTrue(bean.getData().get("address") instanceof JsonMap);
        assertTrue(bean.getData().get("phones") instanceof JsonList);
        // Converting the bean back must give a map equal to the original, null entry included.
        assertEquals(json, converter.convert(bean));

        Map<String, String> schema = Collections.singletonMap("age", "string");
        try {
            // The schema says "age" is a string but the value is Integer 41, so the conversion is
            // refused.
            converter.convert(schema, json);
            fail();
        } catch (IllegalArgumentException expectedMismatch) {
        }
        // java.util.Date is a class TYPES has no name for, and a map holding one is expected to
        // fail with DataBeanConversionException.
        json.put("when", new java.util.Date());
        try {
            converter.convert(json);
            fail();
        } catch (DataBeanConversionException expectedUnsupported) {
        }
    }

    @Test
    public void listConverterConvertsEachEntry() throws Exception {
        JsonListDataBeanTypeConverter converter = new JsonListDataBeanTypeConverter();
        // The element converter adds "#" on the way out and drops the first character on the way
        // back.
        converter.setDataBeanTypeConverter(new DataBeanTypeConverter<Integer, String>() {
            public String convertTo(Integer value) { return "#" + value; }
            public Integer convertFrom(String value) { return Integer.valueOf(value.substring(1)); }
        });
        // Each element passes through the element converter: 1 becomes "#1" and 2 becomes "#2",
        // and convertFrom restores the integers.
        JsonList list = converter.convertTo(Arrays.asList(1, 2));
        assertEquals(Arrays.asList("#1", "#2"), list);
        assertEquals(Arrays.asList(1, 2), converter.convertFrom(list));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void serverDataRowKeepsFieldsAndChildRowsInItsMap() {
        ServerDataRow order = new ServerDataRow();
        order.set("id", "7");
        ServerDataRow line = new ServerDataRow();
        line.set("sku", "A-1");
        order.setChildren("lines", Arrays.asList(line));
        ServerDataRow other = new ServerDataRow();
        other.set("status", "open");
        // merge copies the other row's fields after the existing ones. The expected column order
        // is id, lines, status, so insertion order is kept and the child list counts as a column.
        order.merge(other);

        assertEquals(Arrays.asList("id", "lines", "status"), Arrays.asList(order.getColumnNames()));
        // A missing field reads as the empty string, yet isNull still reports it as null.
        assertEquals("", order.get("missing"));
        assertTrue(order.isNull("missing"));
        assertEquals(Collections.singleton("lines"), order.listChildNames());
        List<DataRow> lines = order.getChildren("lines");
        assertEquals("A-1", lines.get(0).get("sku"));
        try {
            // Asking for children under a plain field name is refused, and reading a field by
            // position is not supported.
            order.getChildren("id");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            order.get(0);
            fail();
        } catch (UnsupportedOperationException expected) {
        }
    }
}
