/*
 * Adapts an iterator of DataMap rows to Jasper's JRDataSource. Each next call advances one row and
 * applies the optional transformer to it in place, and getFieldValue reads fields by name from the
 * current row.
 */
package com.pb.spectrum.platform.server.common.reporting.jasper;

import com.g1.dcg.stage.DataMap;
import com.pb.spectrum.platform.server.common.api.transformer.FieldTransformer;
import com.pb.spectrum.platform.server.common.reporting.impl.ReportDataSource;

import java.util.Iterator;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRField;

public class JasperDataSource implements JRDataSource, ReportDataSource {

  private Iterator<DataMap> dataMapIterator;
  private FieldTransformer transformer;
  private DataMap dataMap;

  public JasperDataSource(Iterator<DataMap> dataMapIterator, FieldTransformer transformer) {
    this.dataMapIterator = dataMapIterator;
    this.transformer = transformer;
  }

  @Override
  public boolean next() throws JRException {
    try {
      if (!dataMapIterator.hasNext()) {
        return false;
      }
      // The row is kept as the current one before it is transformed, so field reads see the
      // transformed values. After the iterator runs out, the last row stays current.
      dataMap = dataMapIterator.next();
      if (transformer != null) {
        transformer.transform(dataMap);
      }
    } catch (Exception e) {
      // Any failure from the iterator or the transformer becomes a JRException, which ends the
      // fill.
      throw new JRException(e);
    }
    return true;
  }

  @Override
  public Object getFieldValue(JRField jrField) throws JRException {
    // Guards against field reads before the first successful next call.
    if (dataMap == null) {
      throw new JRException("No data available from data source");
    }

    // Looks the field up by its name in the report, so row keys must match the template's field
    // names exactly.
    return dataMap.get(jrField.getName());
  }

  @Override
  public void close() {
    // Nothing to do
  }

}
