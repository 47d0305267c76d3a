package com.pb.spectrum.addressing.cli.dbresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class UamDatabaseCommandsTest extends ShellTestSupport {
    private static final String R = "/productapi/PlatformConfiguration/resource/dbresources";
    private static final String UAM = "/Universal Addressing Module/c1p";

    @AfterClass
    public static void removeWrittenConfig() {
        new File("UamDbResourceConfig.txt").delete();
    }

    @Test
    public void createsAUsDatabaseFromTheInstalledDatasets() throws IOException {
        serve("GET", "/managers/PlatformConfiguration/datamanager" + UAM, "[{\"qualifier\":\"UAM-US\",\"vintage\":\"2024.01\",\"directory\":\"/spd/us\"},"
                + "{\"qualifier\":\"UAM-US-DPV\",\"vintage\":\"2024.01\",\"directory\":\"/spd/dpv\"}]");
        serve("POST", R, "");

        assertEquals("Database resource created [US1]", run("uamdb create --t usa --n US1 --b 2024.01 --d 2024.01 --mn 512"));
        assertTrue(requests().contains("POST " + R + "?wait=true application/json [{\"product\":\"Universal Addressing Module\",\"module\":\"c1p\","
                + "\"name\":\"US1\",\"minimumMemory\":512,\"maximumMemory\":1024,\"properties\":{\"RDI_DB_PATH\":\"\",\"LACS_DB_PATH\":\"\","
                + "\"DPV_DB_PATH\":\"/spd/dpv/UAM-US-DPV\",\"EWS_DB_PATH\":\"\",\"SUITELINK_DB_PATH\":\"\",\"BASE_DB_PATH\":\"/spd/us/UAM-US\"},\"maxActive\":4}]"));

        assertNull(run("uamdb create --t usa --n US2 --b 1999.01"));
        assertTrue(logged().contains("Invalid db vintage [1999.01]"));
        assertEquals("Minimum memory (2048 MB) cannot be greater than maximum memory (1024 MB).", run("uamdb memory set --t usa --n US1 --mn 2048"));
        assertFalse(requests().contains("US2") || requests().contains("/memory"));
    }

    @Test
    public void modifyKeepsTheMemoryItIsNotGiven() throws IOException {
        serve("GET", "/managers/PlatformConfiguration/datamanager" + UAM, "[{\"qualifier\":\"UAM-US\",\"vintage\":\"2024.01\",\"directory\":\"/spd/us\"}]");
        serve("GET", R + UAM + "/US3", "{\"name\":\"US3\",\"maxActive\":4,\"minimumMemory\":512,\"maximumMemory\":4096,\"properties\":{}}");
        serve("PUT", R, "");
        assertEquals("Database resource modified [US3]", run("uamdb modify --t usa --n US3 --b 2024.01"));
        assertTrue(requests(), requests().contains("\"maximumMemory\":4096"));
    }

    @Test
    public void setsAndReportsTheExpirationNotification() throws IOException {
        String url = "/productapi/PlatformConfiguration/expiration/notification" + UAM + "/US1";

        assertEquals("Database US1's expiration notification is disabled; warning period is 60 days",
                run("uamdb expiration notification set --t usa --n US1 --e false --w 60"));
        assertTrue(requests().contains("PUT " + url.replace(" ", "%20") + " application/json {\"warningPeriod\":60,\"sendNotification\":false}"));
        assertEquals("Database US1's expiration notification is disabled; warning period is 60 days",
                run("uamdb expiration notification get --t usa --n US1"));
        assertNull(run("uamdb expiration notification get --t usa --n US9"));
        assertTrue(logged().contains("Resource does not exist"));
    }
}
