package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class ExpirationCommandsTest extends ShellTestSupport {
    private static final String EX = "/managers/PlatformConfiguration/expiration";

    @Test
    public void reportsDataAndModuleExpiryAndExportsIt() throws IOException {
        long ms = new java.util.GregorianCalendar(2027, 2, 31, 12, 0).getTimeInMillis();
        serve("GET", EX + "/databases", "[{\"moduleName\":\"UAM\",\"featureName\":\"US\",\"modeName\":\"DB1\",\"daysToExpire\":10,\"expirationDate\":" + ms + ",\"status\":\"OK\"}]");
        serve("GET", EX + "/modules", "[{\"moduleName\":\"GAM\",\"featureName\":\"F\",\"modeName\":\"M\",\"daysToExpire\":5,\"expirationDate\":null,\"status\":\"Expiring\"}]");
        String list = run("license expirationinfo list");
        assertTrue(list, list.startsWith("DATA") && list.contains("03-31-2027") && list.contains("MODULES") && list.contains("Expiring"));
        File out = FOLDER.newFolder("expiration");
        assertEquals("Expiration info exported [" + out + "/ExpirationInfo.txt]", run("license expirationinfo export --o " + out));
        assertEquals(list, new String(Files.readAllBytes(new File(out, "ExpirationInfo.txt").toPath())));
    }

    @Test
    public void saysNoResultsWhenNothingExpires() throws IOException {
        serve("GET", EX + "/databases", "[]");
        serve("GET", EX + "/modules", "[]");
        assertEquals("No results", run("license expirationinfo list"));
    }
}
