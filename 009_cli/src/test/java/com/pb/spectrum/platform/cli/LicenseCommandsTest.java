package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class LicenseCommandsTest extends ShellTestSupport {
    private static final String L = "/managers/PlatformConfiguration/license";

    @Test
    public void listsAndExportsTheServersLicenceData() throws IOException {
        assertNull(run("licenseinfo export --o " + FOLDER.getRoot()));
        assertTrue(logged().contains("Unable to find license"));
        serve("GET", L + "/modules", "[{\"moduleName\":\"UAM\",\"featureName\":\"Geocode\",\"modeName\":\"Batch\",\"transactionLimit\":1000,"
                + "\"transactionRemaining\":10,\"expirationLimit\":30,\"daysToExpire\":3,\"expirationDate\":null},{\"moduleName\":\"GAM\"}]");
        String table = run("licenseinfo list");
        assertTrue(table, table.contains("UAM") && table.contains("Geocode") && table.contains("GAM"));
        serve("GET", L + "/export", "<license/>");
        File out = FOLDER.newFolder("licence");
        assertEquals("License info exported [" + out + "/License.lic]", run("licenseinfo export --o " + out));
        assertEquals("<license/>", new String(Files.readAllBytes(new File(out, "License.lic").toPath())));
    }
}
