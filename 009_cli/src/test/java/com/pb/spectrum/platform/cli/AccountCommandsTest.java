package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class AccountCommandsTest extends ShellTestSupport {
    private static final String S = "/managers/PlatformConfiguration/security";

    @Test
    public void createsAndListsUsers() throws IOException {
        assertTrue(run("user create --u ann --p secret --e ann@example.com --r admin,designer").startsWith("User created: ann"));
        assertTrue(requests().contains("POST " + S + "/accounts"));
        assertTrue(requests().contains("\"roles\":[\"admin\",\"designer\"]"));
        serve("GET", S + "/accounts", "[{\"name\":\"ann\",\"enabled\":true,\"description\":\"d\",\"emailAddress\":\"ann@example.com\",\"roles\":[\"admin\"]},"
                + "{\"name\":\"bob\",\"enabled\":false,\"roles\":[]}]");
        String table = run("user list");
        assertTrue(table, table.contains("ann@example.com") && table.contains("bob"));
    }

    @Test
    public void refusesABadEmailAndReportsAMissingUser() {
        assertNull(run("user create --u ann --p secret --e not-an-email"));
        assertTrue(logged().contains("Invalid email address [not-an-email]"));
        assertNull(run("user delete --u nobody"));
        assertTrue(logged().contains("Unable to find user: nobody"));
    }
}
