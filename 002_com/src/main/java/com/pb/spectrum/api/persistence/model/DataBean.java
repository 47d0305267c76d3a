/*
 * Pairs a schema map with a data map and exposes both to JAXB as the elements schema and data.
 * Equality and hashing use both maps. The two-argument constructor trims the data to the schema's
 * keys.
 */
package com.pb.spectrum.api.persistence.model;

import com.pb.spectrum.api.datetime.Date;
import com.pb.spectrum.api.datetime.DateTime;
import com.pb.spectrum.api.datetime.Time;
import com.pb.spectrum.api.persistence.NodeEntity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

@NodeEntity
@XmlRootElement
@XmlType(name = "dataBean")
@XmlSeeAlso({DateTime.class, Date.class, Time.class, BigDecimal.class, BigInteger.class})
public class DataBean implements Serializable {

    @XmlElement
    protected Map<String,String> schema;
    @XmlElement
    protected Map<String,Object> data;

    public DataBean() {
    }

    // Iterates the schema's keys, so the stored data has exactly those keys. With schema keys {a,
    // b} and data {a=1, c=3}, the data becomes {a=1, b=null} and c is dropped. A null schema
    // throws here, and so does a null data map when the schema is not empty.
    public DataBean(Map<String, String> schema, Map<String, Object> data) {
        this.schema = schema;
        this.data = new HashMap<String, Object>();
        for(String key : schema.keySet()) {
            this.data.put(key, data.get(key));
        }
    }

    public Map<String, String> getSchema() {
        return schema;
    }

    public Map<String, Object> getData() {
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final DataBean dataBean = (DataBean) o;

        // Each map is compared with equals when it is present, and two null maps count as equal.
        if (data != null ? !data.equals(dataBean.data) : dataBean.data != null) return false;
        if (schema != null ? !schema.equals(dataBean.schema) : dataBean.schema != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Computes 31 * schemaHash + dataHash, with a null map counting as 0, which keeps the
        // result consistent with equals.
        int result = (schema != null ? schema.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DataBean{" +
                "schema=" + schema +
                ", data=" + data +
                '}';
    }
}
