package com.pb.spectrum.edi.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class SftpConnectionCommandsTest extends ShellTestSupport {
    private static final String RC = "/managers/PlatformConfiguration/resourceconnections";
    private static final String SFTP = "pb.dataIntegration.sftp.name";

    @Before
    public void serveTypes() throws IOException {
        serve("GET", RC + "/types", "[{\"resourceConnectionType\":{\"type\":\"SFTP\",\"name\":\"" + SFTP + "\"},\"type\":\"SFTP\",\"name\":\"" + SFTP + "\"}]");
    }

    @Test
    public void addsListsUpdatesTestsAndDeletesSftpConnections() throws IOException {
        serve("GET", RC + "/connection/drop/" + SFTP, "");
        serve("POST", RC + "/connections", "");
        assertEquals("SFTP connection created", run("data source sftp add --n drop --h sftp.example.com --u ann --p pw"));
        assertTrue(requests(), requests().contains("\"options\":[{\"name\":\"url\",\"value\":"
                + "\"sftp://ann:cHc=@sftp.example.com:22?strictHostKeyChecking=false&authType=Password\"}]"));

        serve("GET", RC + "/connections/" + SFTP, "[{\"name\":\"drop\"},{\"name\":\"inbox\"}]");
        String table = run("data source sftp list");
        assertTrue(table, table.contains("drop") && table.contains("inbox"));

        serve("GET", RC + "/connection/drop/" + SFTP, "{\"id\":\"1\",\"name\":\"drop\",\"resourceConnectionType\":{\"type\":\"SFTP\",\"name\":\"" + SFTP + "\"}}");
        serve("POST", RC + "/connection", "");
        assertEquals("SFTP connection updated", run("data source sftp update --n drop --h sftp.example.com --u ann --a Key-Based --k /keys/id --e pp "
                + "--s true --f /keys/known"));
        assertTrue(requests(), requests().contains("POST " + RC + "/connection application/json {\"id\":\"1\",\"name\":\"drop\",\"readOnly\":null,"
                + "\"resourceConnectionType\":{\"type\":\"SFTP\",\"name\":\"" + SFTP + "\"},\"options\":[{\"name\":\"url\",\"value\":"
                + "\"sftp://ann@sftp.example.com:22?strictHostKeyChecking=true&authType=Key-Based&pkFile=/keys/id&passphrase=cHA=&knownHostFile=/keys/known\"}]"));

        serve("POST", RC + "/test/drop", "");
        assertEquals("Test successful - Connection established.", run("data source sftp test --n drop"));
        assertTrue(requests().contains("POST " + RC + "/test/drop application/json {\"type\":\"SFTP\",\"name\":\"" + SFTP + "\"}"));
        serve("DELETE", RC + "/connections/drop/" + SFTP, "");
        assertEquals("SFTP connection deleted", run("data source sftp delete --n drop"));
    }

    @Test
    public void checksItsOptionsAndMissingConnections() throws IOException {
        serve("GET", RC + "/connection/none/" + SFTP, "");
        assertNull(run("data source sftp delete --n none"));
        assertTrue(logged().contains("No SFTP connection instance found by the given name"));
        assertNull(run("data source sftp add --n x --h h --u ann"));
        assertTrue(logged().contains("The password needs to be provided for password-based (default) authentication"));
        assertNull(run("data source sftp add --n x --h h --u ann --s true --p pw"));
        assertTrue(logged().contains("For strict host checking to function, a known host file needs to be provided"));
    }
}
