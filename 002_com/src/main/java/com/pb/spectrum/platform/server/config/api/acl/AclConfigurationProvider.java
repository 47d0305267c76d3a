/*
 * Declares the access-control operations of the remote aclConfigurationManager. They register
 * entity types with a permission bit mask, and create, re-parent, rename, copy and delete access
 * entries keyed by entity name and type. They also define roles and their defaults, and check
 * permissions for single entities or batches of Check values. Type, role and default changes and
 * deleteAce are marked async; the other methods are synchronous, and the queries also set
 * preferLocal.
 */
package com.pb.spectrum.platform.server.config.api.acl;

import com.pb.spectrum.api.remoting.MessageType;
import com.pb.spectrum.api.remoting.NodeFilter;
import com.pb.spectrum.api.remoting.RemoteManager;
import com.pb.spectrum.api.remoting.RemoteManagerMethod;
import com.pb.spectrum.api.security.ProductSecurityRole;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

@RemoteManager(
		contextName = "PlatformConfiguration",
		beanName = "aclConfigurationManager",
		nodeType = NodeFilter.Configuration,
		destinationType = MessageType.PointToPoint,
		async = false
)
public interface AclConfigurationProvider {

    /**
     * Interface fields are implicitly public static final. For example, the download type in
     * Constants begins with the platform prefix.
     */
    String PLATFORM_ACL_PREFIX = "Platform.";
    String CONNECTION_ACL_PREFIX = "Resource Connection.";
    String METADATA_INSIGHTS_ACL_PREFIX = "Metadata Insights.";

	@RemoteManagerMethod(async=true)
	void registerType(String type, int permissionBitMask, boolean readOnly);

	@RemoteManagerMethod(async=true)
	void unregisterType(String type);

	@RemoteManagerMethod(async=false)
	void createAce(String entity, String type);

	@RemoteManagerMethod(async=false)
	void createAce(String entity, String type, String parent);

	@RemoteManagerMethod(async=false)
	void createAce(String entity, String type, String parent, boolean useTypeDefaults);

	@RemoteManagerMethod(async=false)
	void updateParent(String entity, String type, String newParent);

	@RemoteManagerMethod(async=false)
	void renameAce(String entity, String type, String newEntityName);

	@RemoteManagerMethod(async=false)
	void copyAce(String entity, String entityType, String newEntity, String newEntityType);

	/**
	 * Both delete methods carry a timeout of 60000L, but only this one is asynchronous. deleteAces
	 * takes a parent entity and type instead.
	 */
	@RemoteManagerMethod(async=true, timeout=60000L)
	void deleteAce(String entity, String entityType);

	@RemoteManagerMethod(async=false, timeout=60000L)
	void deleteAces(String parentEntity, String parentEntityType);

	@RemoteManagerMethod(async=true)
	void addRole(ProductSecurityRole role, boolean readOnly);

	@RemoteManagerMethod(async=false, preferLocal = true)
	Collection<String> listRoles();

	@RemoteManagerMethod(async=false, preferLocal = true)
	boolean isRoleReadOnly(String role);

	@RemoteManagerMethod(async=true)
	void setSidDefaults(String roleName, boolean readOnly, Map<String, Integer> permissionMap);

	@RemoteManagerMethod(async=false, preferLocal = true)
	boolean hasPermission(String entity, String entityType, int permission);

	@RemoteManagerMethod(async=false, preferLocal = true)
	boolean hasAnyPermission(List<Check> accessList);

	/**
	 * Because this takes a Set, equal checks collapse through Check.equals before the call;
	 * hasAnyPermission takes a List and keeps duplicates.
	 */
	@RemoteManagerMethod(async=false, preferLocal = true)
	Set<String> getPermittedEntities(Set<Check> accessList);

	@RemoteManagerMethod(async=true)
	void setSidDefaults(String roleName, boolean readOnly, String entityType, int permission);

	/**
	 * Nested in an interface, so it is implicitly public and static. It is a serializable triple
	 * of entity id, type and permission used in batch queries. The no-argument constructor leaves
	 * both strings null and permission 0 until the setters run.
	 */
	class Check implements Serializable {

		private String id;
		private String type;
		private int permission;

		public Check() {
		}

		public Check(String id, String type, int permission) {
			this.id = id;
			this.type = type;
			this.permission = permission;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public int getPermission() {
			return permission;
		}

		public void setPermission(int permission) {
			this.permission = permission;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			Check check = (Check) o;
			// All three fields count, with null-safe string comparison: Check("a","t",1) equals
			// and hashes like another Check("a","t",1), while Check("a","t",2) is a separate set
			// entry.
			return permission == check.permission &&
					Objects.equals(id, check.id) &&
					Objects.equals(type, check.type);
		}

		@Override
		public int hashCode() {
			return Objects.hash(id, type, permission);
		}

		@Override
		public String toString() {
			return "Check{" +
					"id='" + id + '\'' +
					", type='" + type + '\'' +
					", permission=" + permission +
					'}';
		}
	}
}
