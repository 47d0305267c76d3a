/*
 * Checks the search index commands against canned answers. Covered are listing indexes to screen
 * and to CSV, deleting, starting an export, and showing restore progress. The numeric codes in the
 * server's answers select the message the command prints. CSV files are compared byte for byte
 * with the expected output.
 */
package com.pb.spectrum.searchindex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.springframework.util.FileSystemUtils;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class SearchIndexCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/CDQConfiguration/searchindex";

    @Before
    public void forgetServedFiles() throws IOException {
        // Deletes the GET answer tree of the data folder before each test, so a test sees only the
        // GET answers it serves itself.
        FileSystemUtils.deleteRecursively(data.resolve("GET"));
    }

    @Test
    public void listsValidAndMissingIndexesApartAndAllIntoTheFile() throws IOException {
        File file = new File(FOLDER.newFolder(), "indexes.csv");
        serve("GET", URL, "[{\"indexName\":\"a\",\"indexType\":\"S\",\"recordCount\":5,\"isValid\":true,\"schemaValidated\":true},"
                + "{\"indexName\":\"b\",\"indexType\":\"S\",\"recordCount\":0,\"isValid\":false,\"schemaValidated\":false}]");
        // --c true also writes every index to the --f file as CSV.
        String list = run("index list --f " + file + " --c true");
        // Valid indexes are listed first; invalid ones follow under a "Missing/Corrupted indexes"
        // heading, with no record count shown.
        assertTrue(list, list.matches("(?s).*\\| a +\\| S +\\| 5 +\\| true +\\|.*Missing/Corrupted indexes.*\\| b +\\| S +\\| false +\\|.*"));
        // The CSV holds all indexes in server order under one header row, including the record
        // count 0 for b.
        assertEquals("INDEX NAME,INDEX TYPE,NUMBER OF RECORDS,IS VALID,SCHEMA VALIDATED\na,S,5,true,true\nb,S,0,false,false\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void deleteTellsWhenTheIndexDoesNotExist() throws IOException {
        serve("DELETE", URL + "/a", "{\"responseCode\":1}");
        serve("DELETE", URL + "/b", "{\"responseCode\":2}");
        assertEquals("Search Index deleted [a]", run("index delete --d a"));
        // responseCode 1 means deleted and 2 means the index does not exist.
        assertEquals("Index doesn't exist", run("index delete --d b"));
    }

    @Test
    public void exportStartSendsDelimiterAndQualifierAndExplainsTheAnswer() throws IOException {
        serve("POST", URL + "/export", "{\"exportCode\":1}");
        // The --d value \t is sent as a tab, and the qualifier defaults to a double quote.
        assertEquals("Index export initiated for : a", run("index export start --i a --o /x --d \\t"));
        assertTrue(requests().contains("\"delimiter\":\"\\t\""));
        assertTrue(requests().contains("\"qualifier\":\"\\\"\""));
        // The index name may be given without --i, and the delimiter then defaults to '|'.
        assertEquals("Index export initiated for : b", run("index export start b --o /x"));
        assertTrue(requests().contains("\"indexName\":\"b\"") && requests().contains("\"delimiter\":\"|\""));
        serve("POST", URL + "/export", "{\"exportCode\":3}");
        // Serving exportCode 3 instead makes the command report a missing export location.
        assertEquals("Index export location doesn't exist", run("index export start --i a --o /y"));
    }

    @Test
    public void restoreProgressFileHasEveryShard() throws IOException {
        File file = new File(FOLDER.newFolder(), "restore.csv");
        // The restore answer is a map keyed by index name, each entry holding its shard list.
        serve("GET", URL + "/snapshot/restore", "{\"a\":{\"indexName\":\"a\",\"restoreStatus\":\"DONE\",\"shardsStatus\":["
                + "{\"shardId\":0,\"startTime\":\"s0\",\"endTime\":\"e0\",\"totalTime\":1,\"state\":\"DONE\",\"details\":\"ok\"},"
                + "{\"shardId\":1,\"startTime\":\"s1\",\"endTime\":\"e1\",\"totalTime\":2,\"state\":\"DONE\",\"details\":\"ok\"}]}}");
        assertTrue(run("index restore list --f " + file).contains("| 1        | s1 "));
        // One CSV row is written per shard, repeating the index name and restore status; start and
        // end times are quoted.
        assertEquals("INDEX NAME,RESTORE STATUS,SHARD ID,START TIME,END TIME,TOTAL TIME,STATE,DETAILS\n"
                + "a,DONE,0,\"s0\",\"e0\",1,DONE,ok\na,DONE,1,\"s1\",\"e1\",2,DONE,ok\n",
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }
}
