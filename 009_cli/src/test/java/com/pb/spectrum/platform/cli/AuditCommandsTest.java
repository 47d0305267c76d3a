package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class AuditCommandsTest extends ShellTestSupport {
    private static final String A = "/managers/PlatformConfiguration/auditlog";

    @Test
    public void exportsTheAuditReportToAFile() throws IOException {
        serve("GET", A + "/report", "[{\"username\":\"admin\"}]");
        File out = FOLDER.newFolder("audit");
        String result = run("auditlog export --s 20260101000000 --e 20260102000000 --f username:admin --fmt json --o " + out);
        assertTrue(result, result.startsWith("All Audit Logs are exported to"));
        assertEquals("[{\"username\":\"admin\"}]", new String(Files.readAllBytes(new File(out, "AuditLogAll.json").toPath())));
        assertTrue(requests(), requests().contains("GET " + A + "/report?startTime=01012026000000&endTime=01022026000000&filterBy=username:admin&orderBy=timestamp&ascending=true&format=json"));
    }

    @Test
    public void sendsTheOrderOfTheEntries() throws IOException {
        serve("GET", A + "/entries/allwithcount", "{\"count\":0}");
        String result = run("auditlog info --s 20260101000000 --e 20260102000000 --ob logLevel --a false --o " + FOLDER.newFolder("info"));
        assertTrue(result, result.startsWith("All Audit Logs are exported to"));
        assertTrue(requests(), requests().contains("GET " + A + "/entries/allwithcount?startTime=01012026000000&endTime=01022026000000&orderBy=logLevel&ascending=false"));
    }
}
