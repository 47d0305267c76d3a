/**
 * Qualifies every element of this package with the WMS configuration namespace.
 */
@XmlSchema(namespace = "http://www.zalberio.com/midev/service/configuration/wms/v1", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zalberio.midev.service.configuration.wms.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
