package com.pb.spectrum.api.security;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

/**
 * Holds permissions per individual user and/or role.
 */
@XmlType(name = "Ace")
public class Ace implements Serializable {

    /**
     * Type of a controlled entity, which this ACL entry belongs to.
     */
    private String				typeName;

    /**
     * The principal to which the ACL grants permissions.
     */
    private String				id;

    /**
     * A mask containing granted permissions.
     */
    private int					grantMask;

    /**
     * A mask containing denied permissions.
     */
    private int					denyMask;

    /**
     * Whether this ACL's permissions will propagate to all children of an object.
     */
    private boolean				childEntitiesAllowed;



    /**
     * Default constructor required for bean serializing.
     */
    public Ace() {
        // Leaves every field at its Java default: type name and id are null, both masks are 0 and
        // childEntitiesAllowed is false.
        super();
    }

    /**
     * Constructs an ACE with grant/deny permissions for the specified principal. Note that this constructor does not
     * set the {@link #setChildEntitiesAllowed(boolean) childEntitiesAllowed} flag, so it defaults to <code>false</code>
     * which means these permissions will only apply to the entity to which they are applied.
     * 
     * @param typeName
     *            the type name (e.g. "Matrix")
     * @param id
     *            the principal.
     * @param grantMask
     *            the grant mask
     * @param denyMask
     *            the deny mask
     */
    public Ace(String typeName, String id, int grantMask, int denyMask) {
        // Assigns through the setters, so any logic added to them applies here as well.
        this.setTypeName(typeName);
        this.setId(id);
        this.setGrantMask(grantMask);
        this.setDenyMask(denyMask);
    }

    /**
     * Gets the type name.
     * 
     * @return the type name.
     */
    public String getTypeName() {
        return typeName;
    }

    /**
     * Set the type name.
     * 
     * @param typeName
     *            the type name
     */
    public void setTypeName(String typeName) {
        // Stored as given; null and empty values are not rejected.
        this.typeName = typeName;
    }

    /**
     * Gets the id of the principal.
     * 
     * @return the id of the principal.
     */
    public String getId() {
        return id;
    }

    /**
     * Sets the id of the principal.
     * 
     * @param id
     *            the principal
     */
    public void setId(String id) {
        // Stored as given; null and empty ids are not rejected.
        this.id = id;
    }

    /**
     * Gets the bitmask for granted permissions.
     * 
     * @return the bitmask for granted permissions.
     */
    public int getGrantMask() {
        return grantMask;
    }

    /**
     * Sets the bitmask for granted permissions.
     * 
     * @param mask
     *            the granted permissions (as a bitmask).
     */
    public void setGrantMask(int mask) {
        // Stored unchanged. Bits that are also set in the deny mask are not cleared here.
        this.grantMask = mask;
    }

    /**
     * Gets the bitmask for denied permissions.
     * 
     * @return the bitmask for denied permissions.
     */
    public int getDenyMask() {
        return denyMask;
    }

    /**
     * Sets the bitmask for denied permissions.
     * 
     * @param mask
     *            the denied permissions (as a bitmask).
     */
    public void setDenyMask(int mask) {
        // Stored unchanged. Bits that are also set in the grant mask are not cleared here.
        this.denyMask = mask;
    }

    /**
     * Gets whether this ACE applies to an entities children.
     * 
     * @return <code>true</code> if this ACE applies to an entities children, otherwise <code>false</code>.
     */
    public boolean isChildEntitiesAllowed() {
        return childEntitiesAllowed;
    }

    /**
     * Sets whether this ACE applies to an entities children.
     * 
     * @param childEntitiesAllowed
     *            <code>true</code> if this ACE applies to an entities children, otherwise <code>false</code>.
     */
    public void setChildEntitiesAllowed(boolean childEntitiesAllowed) {
        this.childEntitiesAllowed = childEntitiesAllowed;
    }
}
