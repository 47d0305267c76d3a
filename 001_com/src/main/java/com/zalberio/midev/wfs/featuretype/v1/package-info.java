/**
 * Makes mxp the default namespace for this package and makes element names qualified.
 */
@XmlSchema(namespace = "http://www.zalberio.com/mxp", elementFormDefault = XmlNsForm.QUALIFIED)
package com.zalberio.midev.wfs.featuretype.v1;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
