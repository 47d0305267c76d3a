package com.pb.spectrum.platform.server.config.api.metadata.note;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.Index;
import com.pb.spectrum.api.persistence.Indexes;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.io.Serializable;

@NodeEntity(name = "EntityTypeDefinition")
@Indexes({
        @Index(fields = {"labelName"}),
        @Index(fields = {"fieldIdName"})
})
public class EntityTypeDefinition implements Serializable {

    @Id(autoGenerate = true)
    private String id;

    @Property(name = "labelName")
    private String labelName;

    @Property(name = "fieldIdName")
    private String fieldIdName;

    /**
     * Default Empty Constructor.
     */
    public EntityTypeDefinition() {
    }

    public EntityTypeDefinition(String labelName, String fieldIdName) {
        this.labelName = labelName;
        this.fieldIdName = fieldIdName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getFieldIdName() {
        return fieldIdName;
    }

    public void setFieldIdName(String fieldIdName) {
        this.fieldIdName = fieldIdName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses instanceof, so an instance of a subclass can compare equal to an instance of this
        // class.
        if (!(o instanceof EntityTypeDefinition)) {
            return false;
        }

        EntityTypeDefinition that = (EntityTypeDefinition) o;

        // Null-safe comparison: two null label names count as equal, while a null on only one side
        // does not. The field id name is compared the same way.
        if (getLabelName() != null ? !getLabelName().equals(that.getLabelName()) : that.getLabelName() != null) {
            return false;
        }
        return getFieldIdName() != null ? getFieldIdName().equals(that.getFieldIdName()) : that.getFieldIdName() == null;
    }

    @Override
    public int hashCode() {
        // Mirrors equals, with a null field contributing 0. A definition with both names null
        // hashes to 0, and one with only labelName null hashes to the hash of fieldIdName alone.
        int result = getLabelName() != null ? getLabelName().hashCode() : 0;
        result = 31 * result + (getFieldIdName() != null ? getFieldIdName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EntityTypeDefinition{" +
                "id='" + id + '\'' +
                ", labelName='" + labelName + '\'' +
                ", fieldIdName='" + fieldIdName + '\'' +
                '}';
    }

}
