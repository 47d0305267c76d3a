/*
 * Checks that ImportSupport moves imported files into an archive or errors folder and creates that
 * folder when needed. A numeric suffix keeps repeated names apart. It throws DeploymentException
 * when the folder cannot be created.
 */
package com.g1.dcg.server.deploy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImportSupportTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void archivesImportedFilesUnderUniqueNames() throws Exception {
        File archive = new File(folder.getRoot(), "archive");
        File errors = new File(folder.getRoot(), "errors");
        ImportSupport support = new ImportSupport(archive.getPath(), errors.getPath());

        support.archiveSuccess(folder.newFile("flow.xml"));
        // newFile succeeds a second time only because the first archiveSuccess moved flow.xml
        // away. The second move gets the suffix .2.
        support.archiveSuccess(folder.newFile("flow.xml"));
        support.archiveFailure(folder.newFile("bad.xml"));
        // A file that does not exist is archived without error and adds nothing to the archive.
        support.archiveSuccess(new File(folder.getRoot(), "gone.xml"));

        String[] archived = archive.list();
        Arrays.sort(archived);
        assertArrayEquals(new String[] {"flow.xml.1", "flow.xml.2"}, archived);
        assertTrue(new File(errors, "bad.xml.1").exists());
        assertFalse(new File(folder.getRoot(), "flow.xml").exists());
    }

    @Test(expected = DeploymentException.class)
    public void failsWhenTheArchiveFolderCannotBeMade() throws Exception {
        // "archive" is a plain file, so the folder "sub" under it cannot be created.
        File notAFolder = folder.newFile("archive");
        new ImportSupport(new File(notAFolder, "sub").getPath(), folder.getRoot().getPath()).archiveSuccess(folder.newFile("flow.xml"));
    }
}
