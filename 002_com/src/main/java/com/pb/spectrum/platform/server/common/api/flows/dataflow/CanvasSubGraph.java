/*
 * Serializable group on a flow canvas holding an id, a location and lists of child nodes and child
 * links. JAXB writes id as an attribute and the other members as elements, and null members are
 * left out of JSON. equals, hashCode and toString all cover the same four members.
 */
package com.pb.spectrum.platform.server.common.api.flows.dataflow;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

@JsonInclude(JsonInclude.Include.NON_NULL)
@XmlAccessorType(XmlAccessType.FIELD)
public class CanvasSubGraph implements Serializable
{
    @XmlAttribute
    private String id;

    @XmlElement
    private Location location;

    /**
     * With wrapping turned off, Jackson XML writes each node as a repeated childCanvasNode element
     * directly under the sub-graph, with no enclosing list element.
     */
    @XmlElement
    @JacksonXmlElementWrapper(useWrapping = false)
    private List<ChildCanvasNode> childCanvasNode;

    @XmlElement
    @JacksonXmlElementWrapper(useWrapping = false)
    private List<ChildCanvasLink> childCanvasLink;

    public String getId()
    {
        return id;
    }

    public Location getLocation()
    {
        return location;
    }

    public List<ChildCanvasNode> getChildCanvasNode()
    {
        return childCanvasNode;
    }

    public List<ChildCanvasLink> getChildCanvasLink()
    {
        return childCanvasLink;
    }

    /**
     * List comparison depends on order, and a null list is not equal to an empty one. So two
     * sub-graphs holding the same children in a different order are not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        CanvasSubGraph that = (CanvasSubGraph) o;
        return Objects.equals(id, that.id) &&
                Objects.equals(location, that.location) &&
                Objects.equals(childCanvasNode, that.childCanvasNode) &&
                Objects.equals(childCanvasLink, that.childCanvasLink);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, location, childCanvasNode, childCanvasLink);
    }

    @Override
    public String toString() {
        return "CanvasSubGraph{" +
                "id='" + id + '\'' +
                ", location=" + location +
                ", childCanvasNode=" + childCanvasNode +
                ", childCanvasLink=" + childCanvasLink +
                '}';
    }
}
