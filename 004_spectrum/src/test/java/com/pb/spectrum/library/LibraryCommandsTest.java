/*
 * Checks the table commands for list, export and import against canned answers. The user-facing
 * table type is mapped to the server's type name in the URL and to a readable title in the output.
 * Exported tables are saved as .db files, and imported lines are URL-encoded before being sent.
 */
package com.pb.spectrum.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

import com.pb.spectrum.api.cli.ShellTestSupport;

public class LibraryCommandsTest extends ShellTestSupport {
    private static final String URL = "/managers/CDQConfiguration/LibraryConfigurationManager/table";

    @Test
    public void listsTablesOfATypeUnderItsServerName() throws IOException {
        // The type AdvancedTransformer is requested under the server name AdvTransformer, while
        // the header uses "Advanced Transformer".
        serve("GET", URL + "/AdvTransformer", "[\"T1\",\"T2\"]");
        String table = run("table list --t AdvancedTransformer");
        assertTrue(table, table.contains("Advanced Transformer table name") && table.contains(" T2 "));
    }

    @Test
    public void exportWritesTheTableUnderTheGivenFileName() throws IOException {
        File dir = FOLDER.newFolder();
        // TableLookup tables are fetched under Standardization, and the table name a/b becomes two
        // path segments.
        serve("GET", URL + "/Standardization/a/b", "x|y");
        // A name containing '/' cannot be a file name, so export refuses until --f supplies one.
        assertEquals("File name for the table to be exported can't contain '/' character, please enter the name using --f option.",
                run("table export --n a/b --t TableLookup --o " + dir));
        assertEquals("Table Lookup table exported [ab]", run("table export --n a/b --t TableLookup --o " + dir + " --f ab"));
        // The file gets the --f name plus ".db" and holds the server's answer unchanged.
        assertEquals("x|y", new String(Files.readAllBytes(new File(dir, "ab.db").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void importSendsEachLineUrlEncodedJoinedByCrLf() throws IOException {
        File file = FOLDER.newFile("t.db");
        Files.write(file.toPath(), "Mr|Mister\nDr & co|Doctor\n".getBytes(StandardCharsets.UTF_8));
        serve("POST", URL, "done");
        assertEquals("Table imported [" + file + "]", run("table import --f " + file + " --u false"));
        // --u false becomes overwrite=false. Each line is URL-encoded ('|' as %7C, '&' as %26,
        // space as +), and lines are joined with CRLF in an octet-stream body.
        assertTrue(requests().contains("POST " + URL + "?overwrite=false application/octet-stream Mr%7CMister\r\nDr+%26+co%7CDoctor\n"));
    }
}
