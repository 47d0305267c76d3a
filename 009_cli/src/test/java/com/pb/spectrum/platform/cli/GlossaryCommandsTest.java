package com.pb.spectrum.platform.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class GlossaryCommandsTest extends ShellTestSupport {
    private static final String G = "/managers/PlatformConfiguration/glossary";

    @Test
    public void importsListsAndExportsEntities() throws IOException {
        File csv = FOLDER.newFile("customer.csv");
        Files.write(csv.toPath(), ("EntityName:Customer|\nEntityDescription:A buyer|\nEntityDocumentPolicy:P|\nEntityBusinessRules:r1~r2|\n"
                + "Tags:t1|t2|\n\nPropertyName|PropertyDescription|PropertyBusinessRule|PropertyDataType\nid|The id|unique|string\n").getBytes(StandardCharsets.UTF_8));
        serve("POST", G + "/import", "");
        String imported = run("glossaryentity import --i " + csv);
        assertTrue(imported, imported.contains("Successful Imports") && imported.contains("customer.csv"));
        String log = requests();
        assertTrue(log, log.contains("POST " + G + "/import application/json {\"name\":\"Customer\",\"description\":\"A buyer\","
                + "\"properties\":[{\"name\":\"id\",\"description\":\"The id\",\"businessrules\":\"unique\",\"dataType\":\"string\"}],")
                && log.contains("\"tags\":[{\"name\":\"t1\"},{\"name\":\"t2\"}]") && log.contains("\"dataQualityPolicy\":\"P\"")
                && log.contains("\"businessrules\":\"r1\\nr2\""));

        serve("GET", G, "[{\"name\":\"Customer\"},{\"name\":\"Product\"}]");
        String list = run("glossaryentity list");
        assertTrue(list, list.contains("Customer") && list.contains("Product"));
        Files.delete(data.resolve("GET" + G));

        serve("GET", G + "/CUSTOMER/Customer", "{\"name\":\"Customer\",\"description\":\"A buyer\",\"documentlink\":null,\"businessrule\":\"r1\\nr2\","
                + "\"tags\":[{\"name\":\"t1\"}],\"schemaDefinition\":{\"attributes\":[{\"name\":\"id\",\"description\":\"The id\",\"businessrule\":null,"
                + "\"attributeType\":{\"name\":\"string\"}}]}}");
        File out = FOLDER.newFolder("glossary");
        assertEquals("Glossary Entity Customer exported successfully at " + out, run("glossaryentity export --n Customer --o " + out));
        assertEquals("EntityName:Customer\nEntityDescription:A buyer\nEntityDocumentPolicy:\nEntityBusinessRules:r1~r2\nTags:t1|\n\n"
                + "PropertyName|PropertyDescription|PropertyBusinessRule|PropertyDataType\nid|The id||string\n",
                new String(Files.readAllBytes(new File(out, "Customer_Published.csv").toPath()), StandardCharsets.UTF_8));
        assertTrue(!new File(out, "Customer_Draft-InProgress.csv").exists());
    }

    @Test
    public void importsTheExportOfAnEntityWithoutTags() throws IOException {
        serve("GET", G + "/PRODUCT/Product", "{\"name\":\"Product\",\"description\":\"An item\",\"documentlink\":null,\"businessrule\":null,"
                + "\"tags\":[],\"schemaDefinition\":{\"attributes\":[{\"name\":\"sku\",\"description\":\"The sku\",\"businessrule\":null,"
                + "\"attributeType\":{\"name\":\"string\"}}]}}");
        File out = FOLDER.newFolder("untagged");
        run("glossaryentity export --n Product --o " + out);
        serve("POST", G + "/import", "");
        String imported = run("glossaryentity import --i " + new File(out, "Product_Published.csv"));
        assertTrue(imported, imported.contains("Successful Imports") && imported.contains("Product_Published.csv"));
        assertTrue(requests(), requests().contains("\"name\":\"Product\"") && requests().contains("\"tags\":[]"));
    }

    @Test
    public void reportsFilesItCannotImport() throws IOException {
        File dir = FOLDER.newFolder("mixed");
        Files.write(new File(dir, "notes.txt").toPath(), "x".getBytes());
        Files.write(new File(dir, "empty.csv").toPath(), "EntityName:E|\nEntityDescription:|\nP:|\nB:|\nTags:|\n".getBytes());
        Files.write(new File(dir, "blank.csv").toPath(), new byte[0]);
        Files.write(new File(dir, "short.csv").toPath(), "EntityName:S|\n".getBytes());
        String result = run("glossaryentity import --i " + dir);
        assertTrue(result, result.contains("notes.txt: Only .csv files are supported") && result.contains("empty.csv: Atleast one property is required.")
                && result.contains("blank.csv: Entity name is missing") && result.contains("short.csv: Entity header lines are incomplete"));
    }
}
