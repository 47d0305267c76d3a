/*
 * Node subtype selected by the "child" type name, and JAXB binds its fields directly.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class ChildCanvasNode extends CanvasNode
{

}
