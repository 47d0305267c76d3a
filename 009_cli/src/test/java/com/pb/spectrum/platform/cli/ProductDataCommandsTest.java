package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class ProductDataCommandsTest extends ShellTestSupport {
    private static final String PD = "/managers/PlatformConfiguration/productdata";

    @Before
    public void forgetStoredData() throws IOException {
        FileUtils.deleteDirectory(data.resolve("GET").toFile());
    }

    private static File spd(File dir, String name, String vintage) throws IOException {
        File file = new File(dir, name);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("data/db.bin"));
            zip.write(1);
            zip.putNextEntry(new ZipEntry("metadata.json"));
            zip.write(("{\"product\":\"UAM\",\"component\":\"US\",\"qualifier\":\"Full\",\"vintage\":\"" + vintage + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    @Test
    public void installsEverySpdOfAFolderAndWaitsForIt() throws IOException {
        File dir = FOLDER.newFolder("spd");
        File first = spd(dir, "a.spd", "2026");
        File sub = new File(dir, "sub");
        sub.mkdirs();
        File second = spd(sub, "b.spd", "2027");
        spd(dir, "ignored.zip", "2028");
        serve("GET", PD + "/available/UAM/US/Full/2026", "yes");
        serve("GET", PD + "/available/UAM/US/Full/2027", "yes");
        String result = run("productdata install --f " + dir + " --w");
        assertTrue(result, result.contains("Product data successfully installed: " + first.getCanonicalPath())
                && result.contains("Product data successfully installed: " + second.getCanonicalPath()));
        String log = requests();
        assertTrue(log, log.contains("POST " + PD + "/a.spd application/octet-stream PK") && log.contains("POST " + PD + "/b.spd ")
                && !log.contains("ignored.zip") && log.contains("GET " + PD + "/available/UAM/US/Full/2027"));
    }

    @Test
    public void listsDeletesAndRegistersLocations() throws IOException {
        serve("GET", PD, "[{\"product\":\"UAM\",\"component\":\"US\",\"qualifier\":\"Full\",\"vintage\":\"2026\",\"id\":\"UAM/US/Full_2026\"},"
                + "{\"product\":\"GAM\",\"component\":\"World\",\"qualifier\":\"Q\",\"vintage\":\"2025\",\"expiration\":\"2027-01-01\"}]");
        String list = run("productdata list");
        assertTrue(list, list.contains("UAM/US/Full_2026") && list.contains("2027-01-01"));
        Files.delete(data.resolve("GET" + PD));
        serve("DELETE", PD + "/UAM/US/Full/2026", "");
        serve("PUT", PD + "/archive/UAM", "");
        serve("PUT", PD + "/extract/UAM", "");
        serve("DELETE", PD + "/archive/UAM", "");
        serve("DELETE", PD + "/extract/UAM", "");
        assertEquals("Product data deleted", run("productdata delete --p UAM --c US --q Full --v 2026"));
        assertEquals("Archive location registered for UAM", run("productdata archive register --p UAM --d /data/archive"));
        assertEquals("Archive location unregistered for UAM", run("productdata archive unregister --p UAM"));
        assertEquals("Extract location registered for UAM", run("productdata extract register --p UAM --d /data/extract"));
        assertEquals("Extract location unregistered for UAM", run("productdata extract unregister --p UAM"));
        serve("GET", PD + "/archive", "[{\"name\":\"UAM\",\"path\":\"/data/archive\"},{\"name\":\"GAM\",\"path\":\"/data/g\"}]");
        assertTrue(run("productdata archive list").contains("/data/g"));
        serve("GET", PD + "/extract", "[{\"productName\":\"UAM\",\"path\":\"/data/extract\"}]");
        assertTrue(run("productdata extract list").contains("/data/extract"));
        assertTrue(requests().contains("PUT " + PD + "/archive/UAM text/plain /data/archive"));
    }
}
