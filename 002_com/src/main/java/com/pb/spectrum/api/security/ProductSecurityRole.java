package com.pb.spectrum.api.security;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Role definition with optional parent roles and default permissions for each controlled entity
 * type.
 */
public class ProductSecurityRole implements Serializable {
    private String                                 name;

    private String[]                               parentRoles;

    /**
     * Keyed by controlled entity type. A second setDefaults call for the same type replaces the
     * earlier array.
     */
    private Map<String, ProductSecurityPermission[]> defaultPermissions = new HashMap<>();

    /**
     * Constructs the the role with name.
     * 
     * @param name
     *            the role name
     */
    public ProductSecurityRole(String name) {
        this.name = name;
    }

    /**
     * Gets the role name.
     * 
     * @return the role name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the parent roles for this role. If a user is associated with this role, the control entity access will
     * resolve to the superset of all parent role ACLs and this role (child).
     * 
     * @param roles
     *            the roles names.
     */
    public void setParentRoles(String... roles) {
        // Keeps the caller's array itself, so later changes to it show here. Null until this is
        // called.
        this.parentRoles = roles;
    }

    /**
     * Gets the parent roles names.
     * 
     * @return parent roles names
     */
    public String[] getParentRoles() {
        // Returns the stored array itself; null if setParentRoles was never called.
        return parentRoles;
    }

    /**
     * Sets the default set of permissions that will be applied to each controlled entity created by the user (locked)
     * with this role.
     * 
     * @param controlledEntityType
     *            the type the id of the controlled entity type
     * @param permissions
     *            the default set of permissions (e.g. {@link ProductSecurityPermission#View},
     *            {@link ProductSecurityPermission#Create}
     * @return a reference to this object so that method calls can be chained together.
     */
    public ProductSecurityRole setDefaults(String controlledEntityType, ProductSecurityPermission... permissions) {
        // The varargs array is stored without copying. A call with no permissions stores an empty
        // array.
        this.defaultPermissions.put(controlledEntityType, permissions);
        return this;
    }

    /**
     * Gets the default permissions for each controlled entity type.
     * 
     * @return the default permissions for each controlled entity type
     */
    public Map<String, ProductSecurityPermission[]> getDefaultPermissions() {
        // Callers get a copy of the map, so adding or removing entries does not affect this role.
        // The permission arrays inside are still shared.
        return new HashMap<>(this.defaultPermissions);
    }
}
