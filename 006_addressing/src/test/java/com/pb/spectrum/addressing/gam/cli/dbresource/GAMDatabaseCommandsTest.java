package com.pb.spectrum.addressing.gam.cli.dbresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;

import org.junit.AfterClass;
import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class GAMDatabaseCommandsTest extends ShellTestSupport {
    private static final String R = "/productapi/PlatformConfiguration/resource/dbresources";
    private static final String GAV = "/Global Address Validation Coder/GlobalAddressValidation";

    @AfterClass
    public static void removeWrittenConfig() {
        new File("GaveDbResourceConfig.txt").delete();
    }

    @Test
    public void createsADatabaseOfTheChosenDatasets() throws IOException {
        serve("GET", "/managers/PlatformConfiguration/datamanager" + GAV, "[{\"qualifier\":\"GAV-WORLD\",\"vintage\":\"2024.02\",\"directory\":\"/spd/world\"},"
                + "{\"qualifier\":\"GAV-DEU\",\"vintage\":\"2024.02\",\"directory\":\"/spd/deu\"},{\"qualifier\":\"GAV-DEU\",\"vintage\":\"2023.01\",\"directory\":\"/old\"}]");
        serve("POST", R, "");

        assertEquals("Database resource created [G1]", run("gamdb create --n G1 --d GAV-WORLD;GAV-DEU --v 2024.02 --t Full;Partial --g global --mx 900"));
        assertTrue(requests().contains("POST " + R + "?wait=true application/json [{\"product\":\"Global Address Validation Coder\","
                + "\"module\":\"GlobalAddressValidation\",\"name\":\"G1\",\"maximumMemory\":900,\"properties\":{\"SPD_TYPE1\":\"Partial\","
                + "\"DICTIONARY_COUNT\":\"2\",\"SPD_TYPE0\":\"Full\",\"SPD_KEYS\":\"BASE_DB,SPD_TYPE,SPD_VINTAGE,SELECTED_COUNTRIES,SPD_QUALIFIER\","
                + "\"BASE_DB1\":\"/spd/deu\",\"BASE_DB0\":\"/spd/world\",\"SPD_QUALIFIER0\":\"GAV-WORLD\",\"SELECTED_COUNTRIES1\":\"ALL\","
                + "\"SELECTED_COUNTRIES0\":\"ALL\",\"SPD_QUALIFIER1\":\"GAV-DEU\",\"SPD_VINTAGE0\":\"2024.02\",\"SPD_VINTAGE1\":\"2024.02\"},\"maxActive\":4}]"));
        assertEquals("Select only vintage", run("gamdb create --n G2 --d GAV-WORLD --v 2024.02;2023.01 --t Full --g global"));
        assertEquals("Memory settings must be greater than 0 MB.", run("gamdb create --n G3 --d GAV-WORLD --v 2024.02 --t Full --g global --mn 0"));
    }

    @Test
    public void showsADatabaseWithItsDatasets() throws IOException {
        serve("GET", R + GAV + "/G1", "{\"name\":\"G1\",\"maxActive\":4,\"properties\":{\"DICTIONARY_COUNT\":\"1\",\"SPD0\":\"GAV-DEU;x;Partial;DEU\"}}");

        String info = run("gamdb get info --g global --n G1");
        assertTrue(info, info.startsWith("DATABASE NAME = G1" + System.lineSeparator() + "POOL SIZE = 4" + System.lineSeparator() + "SPD_COUNT = 1")
                && info.contains("| GAV-DEU | Partial | DEU     |"));
    }
}
