/*
 * Checks that a ProductSecurityRole built through its chained setDefaults calls keeps one
 * permission array per entity type, plus its parent roles, and that its state stays intact after a
 * caller edits the returned map.
 */
package com.pb.spectrum.api.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProductSecurityRoleTest {

  @Test
  public void roleGivesDefaultPermissionsPerEntityTypeAndKeepsThem() {
    ProductSecurityRole role = new ProductSecurityRole("analyst")
        .setDefaults("model", ProductSecurityPermission.View, ProductSecurityPermission.Create)
        .setDefaults("dataflow", ProductSecurityPermission.View);
    role.setParentRoles("user");

    // The returned map is cleared on purpose. The assertions below still expect both entity types
    // and the model's two permissions, so changing the map a caller gets back must not reach the
    // role.
    role.getDefaultPermissions().clear();

    assertEquals(2, role.getDefaultPermissions().size());
    assertArrayEquals(new ProductSecurityPermission[] {ProductSecurityPermission.View, ProductSecurityPermission.Create},
        role.getDefaultPermissions().get("model"));
    assertArrayEquals(new String[] {"user"}, role.getParentRoles());
  }
}
