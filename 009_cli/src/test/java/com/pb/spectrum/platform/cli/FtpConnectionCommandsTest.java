package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class FtpConnectionCommandsTest extends ShellTestSupport {
    private static final String RC = "/managers/PlatformConfiguration/resourceconnections";
    private static final String FTP = "pb.fileservers.ftp.name";

    @Before
    public void serveTypes() throws IOException {
        serve("GET", RC + "/types", "[{\"resourceConnectionType\":{\"type\":\"FileServer\",\"name\":\"" + FTP + "\"},\"type\":\"FileServer\",\"name\":\"" + FTP + "\"}]");
    }

    @Test
    public void addsListsUpdatesTestsAndDeletesFtpConnections() throws IOException {
        serve("GET", RC + "/connection/files/" + FTP, "");
        serve("POST", RC + "/connections", "");
        assertEquals("FTP connection created", run("data source ftp add --n files --h ftp.example.com --u ann --p pw"));
        assertTrue(requests(), requests().contains("POST " + RC + "/connections application/json {\"id\":null,\"name\":\"files\",\"readOnly\":false,"
                + "\"resourceConnectionType\":{\"type\":\"FileServer\",\"name\":\"" + FTP + "\"},\"options\":[{\"name\":\"url\",\"value\":\"ftp://ann:cHc=@ftp.example.com:21\"}]"));

        serve("GET", RC + "/connections/" + FTP, "[{\"id\":\"1\",\"name\":\"files\",\"options\":[{\"name\":\"url\",\"value\":\"ftp://ann:cHc=@ftp.example.com:21\"}]},"
                + "{\"id\":\"2\",\"name\":\"more\",\"options\":[]}]");
        String table = run("data source ftp list");
        assertTrue(table, table.contains("ftp://ann:cHc=@ftp.example.com:21") && table.contains("more"));

        serve("GET", RC + "/connection/files/" + FTP, "{\"id\":\"1\",\"name\":\"files\",\"readOnly\":false,\"permissions\":7,"
                + "\"resourceConnectionType\":{\"type\":\"FileServer\",\"name\":\"" + FTP + "\"},\"options\":[{\"name\":\"url\",\"value\":\"old\"}]}");
        serve("POST", RC + "/connection", "");
        assertEquals("FTP connection updated", run("data source ftp update --n files --h ftp2.example.com --o 2121"));
        assertTrue(requests().contains("POST " + RC + "/connection application/json {\"id\":\"1\",\"name\":\"files\",\"readOnly\":false,"
                + "\"resourceConnectionType\":{\"type\":\"FileServer\",\"name\":\"" + FTP + "\"},\"options\":[{\"name\":\"url\",\"value\":\"ftp://@ftp2.example.com:2121\"}],"
                + "\"securableType\":null,\"permissions\":null}"));

        serve("POST", RC + "/test/files", "");
        assertEquals("Test successful   Connection established.", run("data source ftp test --n files"));
        serve("DELETE", RC + "/connections/files/" + FTP, "");
        assertEquals("FTP connection deleted", run("data source ftp delete --n files"));
    }

    @Test
    public void refusesAnExistingNameAndABadPort() throws IOException {
        serve("GET", RC + "/connection/taken/" + FTP, "{\"id\":\"3\",\"name\":\"taken\"}");
        assertNull(run("data source ftp add --n taken --h h"));
        assertTrue(logged().contains("Connection already exists"));
        assertNull(run("data source ftp add --n x --h h --o twenty"));
        assertTrue(logged().contains("Port number is not an integer"));
        assertNull(run("data source ftp test --n missing"));
        assertTrue(logged().contains("Test failed"));
    }
}
