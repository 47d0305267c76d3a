package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;
import com.pb.spectrum.cli.VersionProvider;

public class ResourceCommandsTest extends ShellTestSupport {
    private static final String PC = "/managers/PlatformConfiguration";
    private static final String DRV = PC + "/datasources/drivers";
    private static final String DB = PC + "/datasources/connections/databases/";
    private static final String RC = PC + "/resourceconnections/";
    private static final String FTP = "pb.fileservers.ftp.name";

    /** The JSON body of the last request logged for METHOD PATH. */
    private static JSONObject sent(String request) throws IOException {
        String last = null;
        for (String line : requests().split("\n")) {
            if (line.startsWith(request + " application/json ")) {
                last = line;
            }
        }
        return new JSONObject(last.substring(last.indexOf('{')));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void listsExportsImportsAndDeletesDrivers() throws IOException {
        serve("GET", DRV, "[{\"name\":\"Oracle\",\"jdbcDriverClassName\":\"oracle.jdbc.OracleDriver\"},{\"name\":\"H2\",\"jdbcDriverClassName\":\"org.h2.Driver\"}]");
        String table = run("dbdriver list");
        assertTrue(table, table.contains("oracle.jdbc.OracleDriver") && table.contains("org.h2.Driver"));
        Files.delete(data.resolve("GET" + DRV));

        serve("GET", DRV + "/H2", "{\"name\":\"H2\",\"driverId\":\"9\",\"permissions\":7,\"jdbcDriverClassName\":\"org.h2.Driver\"}");
        File out = FOLDER.newFolder("drivers");
        assertEquals("Driver info exported to [" + out + "/H2.json]", run("dbdriver export --n H2 --o " + out));
        JSONObject exported = new JSONObject(read(new File(out, "H2.json")));
        assertEquals(VersionProvider.getDisplayVersion(), exported.get("spectrumVersion"));
        assertTrue(!exported.has("driverId") && !exported.has("permissions"));

        serve("POST", DRV + "/import/true", "");
        assertEquals("driver imported [" + out + "/H2.json]", run("dbdriver import --f " + out + "/H2.json"));
        assertTrue(new JSONObject("{\"jdbcDriverClassName\":\"org.h2.Driver\",\"name\":\"H2\"}").similar(sent("POST " + DRV + "/import/true")));
        File unversioned = FOLDER.newFile("old-driver.json");
        Files.write(unversioned.toPath(), "{\"name\":\"H2\"}".getBytes());
        assertNull(run("dbdriver import --f " + unversioned));
        assertTrue(logged().contains("Unable to import driver:  Spectrum version is empty in the driver file."));

        assertEquals("driver deleted [H2]", run("dbdriver delete --n H2"));
        assertNull(run("dbdriver delete --n Nope"));
        assertTrue(logged().contains("driver [Nope] does not exist"));
    }

    @Test
    public void managesDatabaseConnections() throws IOException {
        serve("GET", DB, "[{\"name\":\"sales\",\"dataSourceDriverName\":\"Oracle\",\"connectionOptions\":[{\"name\":\"host\",\"value\":\"db1\"},"
                + "{\"name\":\"port\",\"value\":\"1521\"},{\"name\":\"instance\",\"value\":\"ORCL\"}]},{\"name\":\"stock\",\"dataSourceDriverName\":\"H2\",\"connectionOptions\":[]}]");
        String table = run("dbconnection list");
        assertTrue(table, table.contains("sales") && table.contains("Oracle") && table.contains("db1") && table.contains("1521") && table.contains("ORCL")
                && table.contains("H2"));
        Files.delete(data.resolve("GET" + DB));

        serve("GET", DB + "sales", "{\"connectionId\":\"5\",\"name\":\"sales\",\"dataSourceDriverName\":\"Oracle\",\"connectionOptions\":[]}");
        File out = FOLDER.newFolder("connections");
        assertEquals("Connection info exported to [" + out + "/sales.json]", run("dbconnection export --n sales --o " + out));
        serve("POST", DB + "import/true", "");
        assertEquals("connection imported [" + out + "/sales.json]", run("dbconnection import --f " + out + "/sales.json"));
        assertTrue(new JSONObject("{\"name\":\"sales\",\"dataSourceDriverName\":\"Oracle\",\"connectionOptions\":[]}").similar(sent("POST " + DB + "import/true")));
        File other = FOLDER.newFile("other-version.json");
        Files.write(other.toPath(), "{\"name\":\"sales\",\"spectrumVersion\":\"2019.1\"}".getBytes());
        assertNull(run("dbconnection import --f " + other));
        assertTrue(logged().contains("Unable to import connection:  Spectrum version in the connection file is different to CLI version"));

        FileUtils.deleteDirectory(data.resolve("POST" + DB).toFile());
        serve("POST", DB, "");
        assertEquals("Connection created: crm", run("dbconnection add --n crm --d Oracle --h db2 --o 1521 --u ann --p pw --l ssl:true"));
        assertTrue(new JSONObject("{\"connectionId\":\"\",\"name\":\"crm\",\"dataSourceDriverName\":\"Oracle\",\"connectionOptions\":[{\"name\":\"host\",\"value\":\"db2\"},"
                + "{\"name\":\"port\",\"value\":\"1521\"},{\"name\":\"username\",\"value\":\"ann\"},{\"name\":\"password\",\"value\":\"pw\"},"
                + "{\"name\":\"ssl\",\"value\":\"true\"}]}").similar(sent("POST " + DB)));
        serve("PUT", DB + "sales", "");
        assertEquals("Connection updated: sales", run("dbconnection update --n sales --d Oracle --i ORCL2"));
        assertTrue(new JSONObject("{\"connectionOptions\":[{\"name\":\"instance\",\"value\":\"ORCL2\"}],\"name\":\"sales\",\"connectionId\":\"5\","
                + "\"dataSourceDriverName\":\"Oracle\"}").similar(sent("PUT " + DB + "sales")));
        serve("GET", DB + "test/sales", "Connection successful");
        assertEquals("Connection successful", run("dbconnection test --n sales"));
        serve("DELETE", DB + "sales", "");
        assertEquals("Connection deleted [sales]", run("dbconnection delete --n sales"));
    }

    @Test
    public void listsExportsAndImportsResourceConnections() throws IOException {
        serve("GET", RC + "connections", "[{\"name\":\"files\",\"resourceConnectionType\":{\"type\":\"FileServer\",\"name\":\"" + FTP + "\"},\"options\":[]},"
                + "{\"name\":\"lake\",\"resourceConnectionType\":{\"type\":\"Hadoop\",\"name\":\"pb.other.name\"},\"options\":[]}]");
        String table = run("resourceconnection list");
        assertTrue(table, table.contains("files") && table.contains("ftp") && table.contains("pb.other.name"));
        Files.delete(data.resolve("GET" + RC + "connections"));

        serve("GET", RC + "connection/files/" + FTP, "{\"id\":\"4\",\"name\":\"files\",\"readOnly\":false,\"permissions\":7,\"resourceConnectionType\":"
                + "{\"type\":\"FileServer\",\"name\":\"" + FTP + "\"},\"options\":[{\"name\":\"url\",\"value\":\"ftp://h:21\"}]}");
        File out = FOLDER.newFolder("resources");
        assertEquals("Connection info exported to [" + out + "/files.json]", run("resourceconnection export --n files --t ftp --o " + out));
        JSONObject exported = new JSONObject(new String(Base64.getDecoder().decode(read(new File(out, "files.json"))), StandardCharsets.UTF_8));
        assertEquals(FTP, exported.get("dataSourceDriverName"));
        assertEquals(VersionProvider.getDisplayVersion(), exported.get("spectrumVersion"));

        serve("GET", RC + "types", "[{\"resourceConnectionType\":{\"type\":\"FileServer\",\"name\":\"" + FTP + "\"}}]");
        assertNull(run("resourceconnection import --f " + out + "/files.json"));
        assertTrue(logged().contains("Connection named [files] already exists"));
        serve("GET", RC + "connection/files/" + FTP, "{\"id\":\"4\",\"name\":\"files\",\"resourceConnectionType\":{\"type\":\"FileServer\",\"name\":\"" + FTP + "\"},"
                + "\"options\":[{\"name\":\"url\",\"value\":\"ftp://changed:21\"}]}");
        serve("POST", RC + "connection", "");
        assertEquals("connection imported [" + out + "/files.json]", run("resourceconnection import --f " + out + "/files.json --u true"));
        assertTrue(requests(), requests().contains("POST " + RC + "connection application/json {\"id\":\"4\",\"name\":\"files\",\"readOnly\":false,"
                + "\"resourceConnectionType\":{\"type\":\"FileServer\",\"name\":\"" + FTP + "\"},\"options\":[{\"name\":\"url\",\"value\":\"ftp://h:21\"}]"));

        serve("GET", RC + "connection/files/" + FTP, "");
        serve("POST", RC + "connections", "");
        assertEquals("connection imported [" + out + "/files.json]", run("resourceconnection import --f " + out + "/files.json"));
        assertTrue(requests(), requests().contains("POST " + RC + "connections application/json {\"id\":null,\"name\":\"files\",\"readOnly\":false,"
                + "\"resourceConnectionType\":{\"type\":\"FileServer\",\"name\":\"" + FTP + "\"},\"options\":[{\"name\":\"url\",\"value\":\"ftp://h:21\"}]"));

        File other = FOLDER.newFile("other-resource.json");
        Files.write(other.toPath(), "{\"name\":\"files\",\"dataSourceDriverName\":\"x\"}".getBytes());
        assertNull(run("resourceconnection import --f " + other));
        assertTrue(logged().contains("Spectrum version in the connection file is different to CLI version"));
    }
}
