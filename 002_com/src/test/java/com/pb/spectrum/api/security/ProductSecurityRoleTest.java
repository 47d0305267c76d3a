package com.pb.spectrum.api.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProductSecurityRoleTest {

  @Test
  public void roleGivesDefaultPermissionsPerEntityTypeAndKeepsThem() {
    ProductSecurityRole role = new ProductSecurityRole("analyst")
        .setDefaults("model", ProductSecurityPermission.VIEW, ProductSecurityPermission.EXECUTE)
        .setDefaults("dataflow", ProductSecurityPermission.VIEW);
    role.setParentRoles("user");

    role.getDefaultPermissions().clear();

    assertEquals(2, role.getDefaultPermissions().size());
    assertArrayEquals(new ProductSecurityPermission[] {ProductSecurityPermission.VIEW, ProductSecurityPermission.EXECUTE},
        role.getDefaultPermissions().get("model"));
    assertArrayEquals(new String[] {"user"}, role.getParentRoles());
  }
}
