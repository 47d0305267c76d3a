package com.pb.spectrum.api.security;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.api.remoting.RemoteManagerMethod;

import java.util.Collection;
import java.util.Set;

/**
 * The explicit contextName is used as is, with no name derived from the application context
 * display name. Methods are synchronous by default, which is why destinationType is PointToPoint:
 * synchronous methods must not use PublishSubscribe. No timeout is set here, so -1 applies and
 * RemoteManagerProxy substitutes the proxy factory's default timeout. maxRetries keeps its default
 * of 0, so failed calls are not retried unless a method overrides it. The two delete methods raise
 * their own timeout to 120000 ms.
 */
@RemoteManager(contextName = "PlatformConfiguration", beanName = "productSecurityConfigurationManager", nodeType = NodeFilter.Runtime, destinationType = MessageType.PointToPoint, async = false)
public interface ProductSecurityManager {
    /**
     * Bean name for the manager. Useful so that the clients can use the bean name
     * instead of class reference, since interface type is not fixed)
     */
    static String BEAN_NAME = "Platform.ProductSecurityManager";

    /**
     * Performs user login taking care about all nuances of Product auth provider,
     * if configured.
     *
     * @param username
     *            the username
     * @param password
     *            the password
     * @throws ProductAuthenticationException
     *             thrown in case of login failure
     */
    void login(String username, String password) throws ProductAuthenticationException;

    /**
     * Returns the current logged in username. Will return null if there is no
     * authentication present.
     *
     * @return the username
     */
    String getCurrentLoggedInUsername();

    /**
     * Returns the current logged in token.
     *
     * @return the current logged in token
     */
    String getCurrentLoggedInToken();

    /**
     * Returns the system token used by system securedAction calls initiated by
     * agents.
     * 
     * @return the system token
     */
    String getSystemToken();

    /**
     * Returns collection of all users configured in Product that can be used by all
     * authentication providers or roles security service.
     *
     * @return collection of all users configured in Product.
     */
    Collection<AccountInfo> listUsers();

    /**
     * Returns set of role names assigned to the given user.
     *
     * @param username
     *            username to check the assigned role names against
     * @return set of role names
     * @throws ProductSecurityException
     *             thrown if such user do not exist
     */
    Set<String> listUserRoles(String username) throws ProductSecurityException;

    /**
     * Assigns roles to the user
     *
     * @param username
     *            the username
     * @param roles
     *            the roles names list to set to the user
     * @throws ProductSecurityException
     *             thrown on role assignment errors.
     */
    void setUserRoles(String username, Set<String> roles) throws ProductSecurityException;

    /**
     * Changes password for the given account
     *
     * @param username
     *            the username
     * @param password
     *            new password
     * @throws ProductSecurityException
     *             thrown if such user do not exist
     */
    void changePassword(String username, String password) throws ProductSecurityException;

    /**
     * Registers Controlled entity type, like "CostMatrix"
     *
     * @param entityType
     *            the entity type
     * @param permissions
     *            the allowed set of ACL permissions
     */
    void registerControlledEntityType(String entityType, ProductSecurityPermission... permissions);

    /**
     * Unregisters Controlled entity type, like "CostMatrix"
     *
     * @param entityType
     *            the entity type
     */
    void unregisterControlledEntityType(String entityType) throws ProductSecurityException;

    /**
     * Creates controlled entity for the given security context. This method creates an entity with inheritCreateRights
     * set to true.
     *
     * @param entityType
     *            controlled entity type name
     * @param id
     *            the id
     */
    void createControlledEntity(String entityType, String id);

    /**
     * Creates controlled entity for the given security context. This method creates an entity with inheritCreateRights
     * set to true.
     *
     * @param entityType
     *            controlled entity type name
     * @param id
     *            the id
     * @param parentId
     *            the id of the entity's parent
     */
    void createControlledEntity(String entityType, String id, String parentId);

    /**
     * Creates controlled entity for the given security context. If parentID is not on the stack, it will check and see
     * if there are any defaults set.
     *
     * @param entityType
     *            controlled entity type name
     * @param id
     *            the id
     * @param inheritParentCreateRight
     *            whether user can create a child entity if he doesn't have a right combination of create groups on the
     *            object itself
     */
    void createControlledEntity(String entityType, String id, boolean inheritParentCreateRight);

    /**
     * Creates controlled entity for the given security context. If parentId is not on the stack, it will check and see
     * if there are any defaults set.
     *
     * @param entityType
     *            controlled entity type name
     * @param id
     *            the id
     * @param parentId
     *            the id of the entity's parent
     * @param inheritParentCreateRight
     *            whether user can create a child entity if he doesn't have a right combination of create groups on the
     *            object itself
     */
    void createControlledEntity(String entityType, String id, String parentId, boolean inheritParentCreateRight);

    /**
     * Deletes the specified entity.
     * <p>
     *     By default, the associated ACL's are NOT deleted, however, there are
     *     cases where the ACL needs to be removed.  In that case, use the method
     *     deleteControlledEntities() instead.
     * </p>
     *
     * @param entityType the entity type
     * @param id the entity id
     */
    @RemoteManagerMethod(async = false, timeout = 2 * 60 * 1000)
    void deleteControlledEntity(String entityType, String id);

    /**
     * Deletes multiple entities from id.  For example, given an id with the
     * value: TestData/* - all entities under the TestData context will be
     * deleted and all associated ACLs will be removed.
     * <strong>WARNING:</strong>
     * This method should only be used in those cases where the child entities
     * should also be completely removed.  To delete individual entities, use
     * deleteControlledEntity() instead.
     *
     * @param entityType the entity type
     * @param id the entity id
     */
    @RemoteManagerMethod(async = false, timeout = 2 * 60 * 1000)
    default void deleteControlledEntities(String entityType, String id) {
        // Implementations that do not override this throw UnsupportedOperationException to every
        // caller. The annotation keeps the call synchronous with a timeout of 2 * 60 * 1000 =
        // 120000 ms, the same as deleteControlledEntity.
        throw new UnsupportedOperationException();
    }

    /**
     * Sets new parent for the given entity.
     * <p>
     *     This will change the parent of the entity to a new parent.  Entity type
     *     and entity id will currently have the old parent.  ParentId will now
     *     hold the new parent id.  Child ACL's will be updated to reflect this.
     * </p>
     *
     * @param entityType the entity type
     * @param id the entity id
     * @param parentId the new parent id
     */
    void updateParent(String entityType, String id, String parentId);

    /**
     * Renames an entity.
     * <p>
     *     Changes the id of the entity.
     * </p>
     * <p>
     *     This will change the non-parent ID part of the entity.  Entity type
     *     will remain the same.  ParentId will still refer to the parent.
     *     The ACLs will, however, be updated.
     * </p>
     *
     * @param entityType the entity type
     * @param id the entity id
     * @param newId the new id
     */
    void renameControlledEntity(String entityType, String id, String newId);

    /**
     * This takes the specified entity and basically duplicates it under the new
     * parent, copying the ACL data from the specified entity.  Note
     * that the children's data are not copied over.
     * <p>
     *     Note that since we don't have a mass ACL copy method, there a certain
     *     scenarios where this might not actually copy over the data but instead
     *     just end up inheriting from the new parent.
     * </p>
     * <p>
     *     This will add a new entity.  Entity type and id will be the same except
     *     the parent id will now be different.
     * </p>
     *
     * @param entityType the entity type
     * @param id the entity id
     * @param newId the new id
     * @param newParentId the new parent id
     */
    void copyControlledEntity(String entityType, String id, String newId, String newParentId);

    /**
     * Registers a role in Product security subsystem.
     *
     * @param role
     *            the role
     */
    void addRole(ProductSecurityRole role);

    /**
     * Registers a role in Product security subsystem.
     *
     * @param role     the role
     * @param readOnly specifies whether this role is read-only. This is useful for components that want to register
     *                 their own role, which can be later assigned to various persons by admins by cannot be modified
     *                 because the privileges are managed b the component.
     */
    void addRole(ProductSecurityRole role, boolean readOnly);

    /**
     * Creates new user account in the cache configured in Product.
     *
     * @param user
     *            the user
     * @throws ProductSecurityException
     *             on error
     */
    void addUser(ProductSecurityUser user) throws ProductSecurityException;

    /**
     * Returns the list of roles configured in Product
     * 
     * @return A collection of roles.
     */
    Collection<String> listRoles();

    /**
     * Returns whether role is read only for all user or not
     *
     * @param roleName
     *            the role name
     * @return true if the role cannot be modified by admins
     */
    boolean isRoleReadOnly(String roleName);

    /**
     * Checks whether the currently logged in Product user has at least one of the given roles.
     *
     * @param roles role names.
     * @return true if user has at least one role
     */
    boolean hasAnyRole(String... roles);

    /**
     * Checks whether the current user has the requested access rights on the controlled entity.
     *
     * @param entityType
     *            the entity type of the object
     * @param id
     *            the id
     * @param permission
     *            the permission
     * @throws ProductSecurityAccessDeniedException
     *             if access is denied
     */
    void checkPermission(String entityType, String id, ProductSecurityPermission permission)
            throws ProductSecurityAccessDeniedException;

    /**
     * Returns true if the logged in user has the permissions on the targetObject specified in the parameter. False
     * otherwise
     *
     * @param entityType
     *            the entity type
     * @param id
     *            the id
     * @param permission
     *            the permission
     * @return boolean the permission
     */
    boolean hasPermission(String entityType, String id, ProductSecurityPermission permission);

    /**
     * Filters provided collection removing elements the user does not have the requested permission for. WARNING: Note
     * that if the entity has a parent and if the ACL for the parent denies or grants any permissions to the user, this
     * method will retrieve the ACL that applies to the most specific context (the most granular, the child itself)
     *
     * @param entities
     *            entities the collection of entities to filter
     * @param entityType
     *            controlled entity type
     * @param permission
     *            the permission mask
     * @param idStrategy
     *            the id id strategy that will retrieve the object id from the objects
     */
    void filterCollection(Collection<?> entities, String entityType, ProductSecurityPermission permission, IdRetrievalStrategy idStrategy);


}
