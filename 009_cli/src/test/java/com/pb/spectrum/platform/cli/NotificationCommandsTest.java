package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class NotificationCommandsTest extends ShellTestSupport {
    private static final String EX = "/managers/PlatformConfiguration/expiration";
    private static final String NT = "/managers/PlatformConfiguration/notification";

    @Test
    public void setsAndListsExpirationNotificationSettings() throws IOException {
        serve("PUT", EX + "/destinations/ann@example.com", "");
        assertEquals("Days to expire notification is set to: 30", run("notification daystoexpire set --d 30"));
        assertEquals("Expiration notification enabled", run("notification enabled set --e true"));
        assertEquals("Email subscriber added [ann@example.com]", run("notification subscriber add --e ann@example.com"));
        serve("DELETE", EX + "/destinations/bob@example.com", "");
        assertEquals("Email subscriber deleted [bob@example.com]", run("notification subscriber delete --e bob@example.com"));
        assertEquals("Invalid email address [nobody]", run("notification subscriber add --e nobody"));
        String log = requests();
        assertTrue(log, log.contains("PUT " + EX + "/daystoexpire text/plain 30") && log.contains("PUT " + EX + "/destinations/enabled text/plain true")
                && log.contains("PUT " + EX + "/destinations/ann@example.com text/plain \n"));
        // the stand-in cannot hold both .../destinations and .../destinations/enabled, so the list stops at the subscribers
        assertNull(run("notification expirationsettings list"));
        assertTrue(requests().contains("GET " + EX + "/destinations/enabled"));
        assertTrue(logged().contains("Unable to get expiration settings: "));
    }

    @Test
    public void setsShowsAndTestsTheSmtpServer() throws IOException {
        assertEquals("Notification smtp is set.", run("notification smtp set --h mail.example.com --o 25 --u ann --p pw --e ann@example.com"));
        String log = requests();
        assertTrue(log, log.contains("PUT " + NT + "/smtp application/json {"));
        assertTrue(run("notification smtp get").contains("mail.example.com"));
        serve("POST", NT + "/smtp/test", "");
        assertEquals("A test message was successfully sent to [bob@example.com]", run("notification smtp test --e bob@example.com"));
        assertTrue(requests().contains("\"destinations\":[\"bob@example.com\"]"));
        assertNull(run("notification smtp set --o twenty"));
        assertTrue(logged().contains("Invalid port [twenty]"));
    }
}
