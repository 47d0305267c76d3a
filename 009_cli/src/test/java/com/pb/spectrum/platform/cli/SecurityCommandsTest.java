/*
 * Runs the role, permission, entity override and token shell commands against responses registered
 * with serve. It then checks the printed text, the files written and the request log from
 * requests(). Each response is registered before the command that needs it.
 */
package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class SecurityCommandsTest extends ShellTestSupport {
    private static final String SEC = "/managers/PlatformConfiguration/security";
    /**
     * Input for the import: designer is also in the role list served below and analyst is not,
     * admin is read-only, and the extra p field shows that unknown fields reach the request body
     * unchanged.
     */
    private static final String ROLES = "[{\"name\":\"admin\",\"readOnly\":true},{\"name\":\"designer\",\"readOnly\":false,\"p\":1},"
            + "{\"name\":\"analyst\",\"readOnly\":false,\"p\":2}]";

    @Test
    public void listsExportsAndImportsRoles() throws IOException {
        // Role names print one per line, in the order they are served.
        serve("GET", SEC + "/roles", "[{\"name\":\"admin\",\"readOnly\":true},{\"name\":\"designer\",\"readOnly\":false}]");
        assertEquals("admin\ndesigner\n", run("role list"));
        File out = FOLDER.newFolder("roles");
        // Export writes the whole role list to roles.json inside the folder given by --o and
        // reports that path.
        assertEquals("All roles are exported to [" + out + "/roles.json].", run("role export --o " + out));
        assertTrue(new File(out, "roles.json").length() > 0);

        File file = FOLDER.newFile("roles-in.json");
        Files.write(file.toPath(), ROLES.getBytes(StandardCharsets.UTF_8));
        serve("PUT", SEC + "/roles/designer", "");
        serve("POST", SEC + "/roles", "");
        assertEquals("Roles are imported to server.", run("role import --f " + file));
        String log = requests();
        // Log lines read method, URI, content type and body; a role already listed is updated with
        // PUT on its own path, and a new one is added with POST.
        assertTrue(log, log.contains("PUT " + SEC + "/roles/designer application/json {\"name\":\"designer\",\"readOnly\":false,\"p\":1}"));
        assertTrue(log, log.contains("POST " + SEC + "/roles application/json {\"name\":\"analyst\",\"readOnly\":false,\"p\":2}"));
        // No request may touch admin, the only role marked readOnly true.
        assertTrue(log, !log.contains("/roles/admin"));
    }

    @Test
    public void createsDeletesAndExportsOneRole() throws IOException {
        File file = FOLDER.newFile("auditor.json");
        // The file begins with a UTF-8 byte order mark, which both create and permission import
        // must read past.
        Files.write(file.toPath(), "\uFEFF{\"name\":\"auditor\",\"permissions\":[]}".getBytes(StandardCharsets.UTF_8));
        serve("POST", SEC + "/roles", "");
        serve("PUT", SEC + "/roles/auditor", "");
        serve("DELETE", SEC + "/roles/auditor", "");
        // A --r value other than the role name inside the file is refused with this message.
        assertEquals("Role name [auditor] in the input file does not match the input role name [other]", run("role create --r other --f " + file));
        assertEquals("New role auditor is created. Permissions of role [auditor] are imported to server.", run("role create --r auditor --f " + file));
        assertEquals("Permissions of role [auditor] are imported to server.", run("role permission import --r auditor --f " + file));
        assertEquals("Role deleted [auditor]", run("role delete --r auditor"));
        Files.deleteIfExists(data.resolve("GET" + SEC + "/roles"));
        serve("GET", SEC + "/roles/auditor", "{\"name\":\"auditor\"}");
        // The options --p user and --e ann become the User/ann end of the override path.
        serve("GET", SEC + "/override/permission/User/ann", "[{\"entity\":\"x\"}]");
        File out = FOLDER.newFolder("role");
        assertEquals("Permissions of role [auditor] are exported to [" + out + "/auditor.json].", run("role permission export --r auditor --o " + out));
        assertEquals("Entity Overrides of User [ann] are exported to [" + out + "/ann.json].", run("entity override export --e ann --p user --o " + out));
        // The override file holds the served body unchanged, with no reformatting.
        assertEquals("[{\"entity\":\"x\"}]", new String(Files.readAllBytes(new File(out, "ann.json").toPath())));
        serve("GET", SEC + "/permissions", "[{\"name\":\"Platform\",\"entityTypePermissions\":{\"permissionMap\":{\"Dataflows\":7}}}]");
        // Shows a blank line, the group name, then each entity type indented two spaces; the
        // permission value 7 is not printed.
        assertEquals("\nPlatform\n  Dataflows\n", run("permission list"));
    }

    @Test
    public void listsAndRevokesTokens() throws IOException {
        // The second token lacks remoteHost and createdDate, yet it must still appear in the
        // table.
        serve("GET", SEC + "/token/list/ann", "[{\"username\":\"ann\",\"token\":\"t1\",\"remoteHost\":\"h1\",\"createdDate\":0},{\"username\":\"ann\",\"token\":\"t2\"}]");
        String table = run("token list --u ann");
        assertTrue(table, table.contains("t1") && table.contains("t2") && table.contains("h1"));
        serve("DELETE", SEC + "/token/revoke/t1", "revoked");
        // Revoke, user revoke and refresh each print the response body as served.
        assertEquals("revoked", run("token revoke --t t1"));
        serve("DELETE", SEC + "/token/revoke/user/ann", "revoked all");
        assertEquals("revoked all", run("token userrevoke --u ann"));
        serve("POST", SEC + "/token/refreshsecret", "refreshed");
        assertEquals("refreshed", run("token refreshsecret"));
    }
}
