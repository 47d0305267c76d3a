/*
 * Checks that DataBean keeps only the fields named in its schema and survives a JAXB round trip
 * with date, time and decimal values. It also checks that the date type counts days across a leap
 * February.
 */
package com.pb.spectrum.api.persistence.model;

import static org.junit.Assert.assertEquals;

import com.pb.spectrum.api.datetime.Date;
import com.pb.spectrum.api.datetime.DateTime;
import com.pb.spectrum.api.datetime.Time;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import javax.xml.bind.JAXBContext;
import org.junit.Test;

public class DataBeanTest {

  @Test
  public void beanKeepsTheSchemaFieldsAndSurvivesXml() throws Exception {
    Map<String, String> schema = new HashMap<>();
    schema.put("born", "date");
    schema.put("seen", "datetime");
    schema.put("opens", "time");
    schema.put("amount", "bigdecimal");
    Map<String, Object> data = new HashMap<>();
    data.put("born", new Date(2020, 2, 29));
    data.put("seen", new DateTime(1600000000123L));
    // Nine hours: 9 × 3600 × 1000 = 32,400,000 ms.
    data.put("opens", new Time(9 * 3600 * 1000L));
    data.put("amount", new BigDecimal("12.50"));
    // This key is not in the schema, so the bean drops it and its keys equal the schema's keys.
    data.put("notInSchema", "x");

    DataBean bean = new DataBean(schema, data);
    assertEquals(schema.keySet(), bean.getData().keySet());

    JAXBContext context = JAXBContext.newInstance(DataBean.class);
    StringWriter xml = new StringWriter();
    context.createMarshaller().marshal(bean, xml);
    DataBean read = (DataBean) context.createUnmarshaller().unmarshal(new StringReader(xml.toString()));
    // Equality after reading needs each typed value to come back as it was written.
    assertEquals(bean, read);
  }

  @Test
  public void datesCountWholeDaysBetweenThem() {
    // Months count from one: from January 1 to March 1 2024 is 31 + 29 = 60 days.
    assertEquals(60, new Date(2024, 1, 1).daysBetween(new Date(2024, 3, 1)));
    // The result is negative when the argument is earlier: February 29 is one day before March 1.
    assertEquals(-1, new Date(2024, 3, 1).daysBetween(new Date(2024, 2, 29)));
    // Five extra seconds still give March 1, so the time of day is ignored.
    assertEquals(new Date(2024, 3, 1), new Date(new Date(2024, 3, 1).getTimeInMilliSeconds() + 5000));
  }
}
