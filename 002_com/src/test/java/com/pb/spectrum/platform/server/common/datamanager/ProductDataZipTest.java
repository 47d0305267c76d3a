/*
 * Builds a product data folder holding a metadata JSON file and one 3-byte data file. It zips the
 * folder with ProductDataDir.zip, finds the archive with ProductDataLocator, reads its metadata
 * and unzips it into a fresh folder.
 */
package com.pb.spectrum.platform.server.common.datamanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collection;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProductDataZipTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void zipsFindsAndUnzipsProductData() throws IOException, ProductDataException {
        File dir = folder.newFolder("UAM_US");
        // The id expected below is built from these fields as product/component/qualifier_vintage,
        // giving "UAM/US/Full_2026".
        Files.write(new File(dir, ProductData.METADATA_FILE).toPath(),
                "{\"product\":\"UAM\",\"component\":\"US\",\"qualifier\":\"Full\",\"vintage\":\"2026\"}".getBytes(StandardCharsets.UTF_8));
        new File(dir, "db").mkdirs();
        Files.write(new File(dir, "db/data.bin").toPath(), new byte[] {1, 2, 3});

        File archive = folder.newFolder("archive");
        new ProductDataDir(dir).zip(archive, "uam.spd");
        Collection<ProductDataZip> zips = new ProductDataLocator().findProductDataZips(archive);
        assertEquals(1, zips.size());
        ProductDataZip zip = zips.iterator().next();
        assertEquals("UAM/US/Full_2026", zip.getMetadata().getId());

        ProductDataDir unzipped = zip.unzip(new File(folder.getRoot(), "extract"));
        // After unzipping, the metadata's directory is the placeholder ${spectrum.spd.<id>}
        // instead of a fixed path.
        assertEquals("${spectrum.spd.UAM/US/Full_2026}", unzipped.getMetadata().getDirectory());
        // The 3-byte file under db must come through the zip and unzip unchanged in size.
        assertTrue(new File(unzipped.getLocation(), "db/data.bin").length() == 3);
    }
}
