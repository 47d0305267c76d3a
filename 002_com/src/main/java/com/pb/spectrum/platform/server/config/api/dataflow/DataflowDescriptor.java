/*
 * Describes a stored dataflow as a read-only persisted node, adding an icon, a dataflow type and
 * the checking-out user to the fields of FlowDescriptor. The second constructor fills the
 * descriptor from a DataflowVersionDefinition plus a separately supplied id and exposed flag. Its
 * equals, hashCode and toString build on the superclass versions.
 */
package com.pb.spectrum.platform.server.config.api.dataflow;

import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;
import com.pb.spectrum.platform.server.config.api.dataflow.jaxb.DataflowTypeXmlAdapter;
import com.pb.spectrum.platform.server.config.api.flow.FlowDescriptor;

import java.util.Objects;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * A DataflowDescriptor describes a dataflow.
 */
@NodeEntity(name = "Dataflow", readOnly = true)
public class DataflowDescriptor extends FlowDescriptor {
    @Property(name = "icon")
    private String icon = null;
    /**
     * New descriptors start as Subflow; the copying constructor overwrites this with whatever the
     * version definition holds, even null.
     */
    @Property(name = "type")
    private DataflowType type = DataflowType.Subflow;

    /**
     * The user who has checked out the dataflow.
     */
    @Property(name = "checkedOutUser")
    private String checkedOutUser;

    public DataflowDescriptor() {
    }

    /**
     * The assert only runs with assertions enabled; otherwise a null dataflow fails with a
     * NullPointerException at getName. checkedOutUser is not copied and stays null.
     */
    public DataflowDescriptor(String dataflowId, DataflowVersionDefinition dataflow, boolean exposed) {
        assert (dataflow != null);
        setId(dataflowId);
        setName(dataflow.getName());
        setType(dataflow.getType());
        setIcon(dataflow.getIcon());
        setCreatedBy(dataflow.getCreatedBy());
        setCreatedDate(dataflow.getCreatedDate());
        setLastModifiedBy(dataflow.getLastModifiedBy());
        setLastModifiedDate(dataflow.getLastModifiedDate());
        setExposed(exposed);
    }

    /**
     * Defines the dataflow type. The type defaults to Subflow.
     */
    @XmlElement(required = true)
    @XmlJavaTypeAdapter(DataflowTypeXmlAdapter.class)
    public DataflowType getType() {
        return type;
    }

    /**
     * Set the dataflow type.
     */
    public void setType(DataflowType toValue) {
        type = toValue;
    }

    /**
     * Get the dataflow icon.
     */
    public String getIcon() {
        return icon;
    }

    /**
     * Set the dataflow icon.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCheckedOutUser() {
        return checkedOutUser;
    }

    public void setCheckedOutUser(String checkedOutUser) {
        this.checkedOutUser = checkedOutUser;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }
        // Superclass fields are checked first, then icon, type by reference and the checked-out
        // user, the same fields hashCode mixes in.
        if (!super.equals(o)) return false;
        DataflowDescriptor that = (DataflowDescriptor) o;
        return Objects.equals(icon, that.icon) &&
                type == that.type &&
                Objects.equals(checkedOutUser, that.checkedOutUser);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), icon, type, checkedOutUser);
    }

    @Override
    public String toString() {
        // Only the type is appended; icon and checkedOutUser do not appear.
        return super.toString() + ", type=" + type;
    }
}
