package com.pb.spectrum.api.security;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;

import java.util.Collection;

/**
 * Manager responsible for controlling access to Product entities. It is used by the {@link ProductSecurityManager} in
 * order to create a secured method call, however it can be also used by non-Product entities like the Product cached
 * comps. This interface is remoted.
 */
@RemoteManager(
contextName = "PlatformConfiguration", beanName = "productAclConfigurationManager",
nodeType = NodeFilter.Configuration,
destinationType = MessageType.PointToPoint,
async = false
)
public interface ProductAclManager {

    /**
     * Bean name for the manager. Useful so that the clients can use the bean name instead of class reference, since
     * interface type is not fixed)
     */
    static String BEAN_NAME = "Platform.ProductAclManager";

    /**
     * Fetches permission mask for the given permission type and the given entity type.
     * 
     * @param type
     *            permission type
     * @param id
     *            entity id
     * @return permission mask
     */
    int getPermissions(String type, String id) throws ProductSecurityException;

    /**
     * Sets the permissions mask for the given entity. This applies to the object itself, already created, no permission
     * propagation to the future children of this object.
     * 
     * @param securedObject
     *            secured object
     */
    void setPermissions(Securable securedObject) throws ProductSecurityException;

    /**
     * Gets the permission mask for the given entity type and id, for the given principal. The includeChildren flag
     * affects only the entity itself, not its children.
     * 
     * @param type
     *            the type
     * @param includeChildren
     *            include children
     * @param id
     *            the id
     * @param principal
     *            the principal
     * @return the permissions
     * @throws ProductSecurityException
     *             on error
     */
    int getPermissions(String type, boolean includeChildren, String id, String principal)
            throws ProductSecurityException;

    /**
     * Sets permissions to objects' principals relationship. If the objects is type "vehicle" and the permissions were
     * set for id "FORD", the permissions will apply to all vehicles starting with FORD (FORD*).
     * 
     * @param objectType
     *            the object type
     * @param applyToSubtree
     *            whether to apply to an entities children
     * @param objectName
     *            the object name, which can contain wildcards (e.g. "FORD*"). A partial object name will set access only
     *            to the passed object, or any future objects whose name begins with the object name followed by any
     *            number of arbitrary characters.
     * @param principal
     *            is user or role
     * @param permissions
     *            the permissions
     * @throws ProductSecurityException
     *             on error
     */
    void setPermissions(String objectType, boolean applyToSubtree, String objectName, String principal, int permissions)
            throws ProductSecurityException;

    /**
     * Set permission overrides for an entity type.
     *
     * @param entityType
     *              the entity type
     * @param applyToSubtree
     *              whether to apply to an entities children
     * @param aces
     *              the permissions
     * @throws ProductSecurityException
     *              on error
     */
    void setPermissions(String entityType, boolean applyToSubtree, Collection<Ace> aces) throws ProductSecurityException;

    /**
     * Gets permission overrides for an entity type.
     * 
     * @return the overrides
     * @throws ProductSecurityException
     *             on error
     */
    Collection<Ace> getPermissionOverrides(String objectType, boolean inProject) throws ProductSecurityException;

    /**
     * Gets all permissions for a given type and id. This can be used in the UI to show to the admin if there are any
     * overlapping entries in the controlled entities, for instance: Setting rights on object "Test" would return every
     * permission for object "Test", in addition to permissions for "Test*", "Tes*", "T*" and so on.
     * 
     * @param objectType
     *            the object type (e.g. "CostMatrix")
     * @param objectName
     *            the object id
     * @return the overrides
     * @throws ProductSecurityException
     *             on error
     */
    Collection<Ace> getPermissionOverrides(String objectType, boolean inProject, String objectName)
            throws ProductSecurityException;

    /**
     * Returns children/parent children of the given entity. Returns not only information about entities to which the
     * caller has access, because he needs to know whether permissions for a particular child were defined or not.
     * 
     * @param id
     *            entity id
     * @return collection of controlled entities representing children/parent children of the original entity
     */
    Collection<ControlledEntity> getEntities(String id) throws ProductSecurityException;

}
