/*
 * Serializable description of a named type that holds the class name of the type, the class name
 * of its XML adapter and a list of child configurations. The child list lets configurations nest
 * into a tree.
 */
package com.pb.spectrum.platform.server.config.api.type;

import com.fasterxml.jackson.annotation.JsonTypeName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonTypeName
public class TypeConfiguration implements Serializable {

    private String name;
    private String typeClassname;
    private String xmlAdapterClassname;
    /**
     * Starts as an empty list, so addChildTypeConfiguration works on an object made with either
     * constructor.
     */
    private List<TypeConfiguration> childTypeConfigurations = new ArrayList<>();

    public TypeConfiguration() {

    }

    public TypeConfiguration(String name, String typeClassname, String xmlAdapterClassname) {
        this.name = name;
        this.typeClassname = typeClassname;
        this.xmlAdapterClassname = xmlAdapterClassname;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTypeClassname() {
        return typeClassname;
    }

    public void setTypeClassname(String typeClassname) {
        this.typeClassname = typeClassname;
    }

    public String getXmlAdapterClassname() {
        return xmlAdapterClassname;
    }

    public void setXmlAdapterClassname(String xmlAdapterClassname) {
        this.xmlAdapterClassname = xmlAdapterClassname;
    }

    public List<TypeConfiguration> getChildTypeConfigurations() {
        return childTypeConfigurations;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through this object.
     * Passing null makes a later addChildTypeConfiguration throw NullPointerException.
     */
    public void setChildTypeConfigurations(List<TypeConfiguration> children) {
        childTypeConfigurations = children;
    }

    public void addChildTypeConfiguration(TypeConfiguration childConfiguration) {
        childTypeConfigurations.add(childConfiguration);
    }

    @Override
    public String toString() {
        // Includes the children, whose own toString runs in turn, so the text covers the whole
        // subtree.
        return "TypeConfiguration [name=" + name + ", typeClassname=" + typeClassname + ", xmlAdapterClassname="
                + xmlAdapterClassname + ", childTypeConfigurations=" + childTypeConfigurations + "]";
    }

}
