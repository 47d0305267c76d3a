/*
 * Covers exporting and importing named resources. Export writes each resource's raw XML to a file
 * that mirrors its repository path and, when ACLs are included, an acl.json limited to the
 * exported paths. Import walks the folder, upgrades each configuration through
 * ConfigurationTransformer, creates parent folders, stores the results and merges the ACLs,
 * logging whatever it leaves out. Stored results are read back from the reply files that the
 * server keeps in the shared data folder.
 */
package com.pb.spectrum.spatial.cli;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.pb.spectrum.api.cli.CliException;
import com.pb.spectrum.api.cli.RESTConnection;
import com.pb.spectrum.api.cli.ShellTestSupport;

/**
 * From the shell, limrepo stops at the licence check (the stand-in has no Location Intelligence Module);
 * the repository work behind it runs on a Repository built as BaseCommand builds it.
 */
public class RepositoryTest extends ShellTestSupport {
    /**
     * The base REST path of the named resource service; the raw, acl, resources and mws calls hang
     * off it.
     */
    private static final String NRS = "/rest/Spatial/NamedResourceService/internal";
    /**
     * A WFS configuration in the older layout, with its feature type and contact organization
     * inline. The import splits the feature type into its own resource and moves the organization
     * into ProviderName.
     */
    private static final String OLD_WFS = "<Configuration xmlns=\"http://www.zalberio.com/midev/service/configuration/wfs/v1\">"
            + "<Service><Name>WFS</Name><Title>Roads</Title><ContactInformation><ContactPersonPrimary>"
            + "<ContactOrganization>Acme</ContactOrganization></ContactPersonPrimary></ContactInformation></Service>"
            + "<Capabilities><OperationList><Operation>GetFeature</Operation></OperationList></Capabilities>"
            + "<FeatureTypeList><FeatureType><Name>World</Name><ResourcePath>/Samples/WorldTable</ResourcePath>"
            + "<ColumnList><Column><Name>Country</Name><Alias>Land</Alias></Column></ColumnList></FeatureType></FeatureTypeList></Configuration>";
    /**
     * Image cache settings whose AccessBaseURL under /Spatial/images the import rewrites to the
     * mapping service's imageCache endpoint.
     */
    private static final String MAPPING = "<Configuration xmlns=\"http://www.zalberio.com/midev/service/configuration/mapping/v1\">"
            + "<ImageCache><Directory>/tmp/images</Directory><AccessBaseURL>http://host:8080/Spatial/images</AccessBaseURL></ImageCache></Configuration>";

    @Rule
    public TemporaryFolder local = new TemporaryFolder();

    @Test
    public void limrepoReportsTheModuleNotInstalled() throws IOException {
        // Only requests made after this point are counted below.
        int before = requests().length();
        run("limrepo export --s /Samples --o " + local.getRoot());
        run("limrepo import --s " + local.getRoot());
        run("limrepo mwsimport --s map.mws --o /Maps/World --p /data");
        assertTrue(logged().contains("Location Intelligence Module not installed on http://localhost:" + server.getPort()));
        String asked = requests().substring(before);
        // Splitting on the version-check request gives one more piece than it has occurrences:
        // three checks give four pieces.
        assertEquals(3, asked.split("GET " + NRS + "/system/version").length - 1);
        // Each command stops at the failed check, so no raw or mws call follows it.
        assertFalse(asked.contains(NRS + "/raw") || asked.contains(NRS + "/mws"));
    }

    @Test
    public void exportsAndImportsUpgradingTheConfigurations() throws IOException {
        serve("GET", NRS + "/raw/Samples/WFSConfiguration", new JSONObject().put("xml", OLD_WFS).toString());
        // The ACL reply also has an entry for /Other; export keeps only the entry for the exported
        // path, as the acl.json check below shows.
        serve("GET", NRS + "/acl/Samples/WFSConfiguration", "{\"/Samples/WFSConfiguration\":{\"r\":1},\"/Other\":{\"r\":2}}");
        File out = local.newFolder();
        Summary exported = new Summary(new CommandLine());
        Repository repository = repository();
        repository.setIncludeAcl(true);
        repository.exportResources("/Samples/WFSConfiguration", out, exported);
        assertEquals(OLD_WFS, read(new File(out, "Samples/WFSConfiguration")));
        assertEquals("{\"/Samples/WFSConfiguration\":{\"r\":1}}", read(new File(out, "acl.json")));

        // Adds a mapping and a user-management configuration to the exported folder so the import
        // meets both.
        Files.write(new File(out, "Samples/Map").toPath(), MAPPING.getBytes(StandardCharsets.UTF_8));
        Files.write(new File(out, "Samples/Users").toPath(), "<Configuration xmlns=\"http://www.zalberio.com/midev/service/configuration/usermanagement/v1\"/>".getBytes(StandardCharsets.UTF_8));
        // The server's ACL merge reply reports a missing user and a conflicting entry, and the
        // import logs both instead of failing.
        serve("PUT", NRS + "/acl", "{\"missingUsers\":[\"bob\"],\"conflictingEntries\":{\"/Samples/Map\":[{\"principal\":false,\"sidName\":\"viewers\",\"allow\":3,\"deny\":8}]}}");
        Summary imported = new Summary(new CommandLine());
        repository.importResources(out, imported);

        assertEquals(3, imported.count());
        String featureType = stored("/raw/Samples/FeatureTypes/World");
        assertTrue(featureType, featureType.contains("<FeatureType xmlns=\"http://www.zalberio.com/mxp\">")
                && featureType.contains("<ResourcePath>/Samples/WorldTable</ResourcePath>") && featureType.contains("<Alias>Land</Alias>"));
        String wfs = stored("/raw/Samples/WFSConfiguration");
        assertTrue(wfs, wfs.contains("<ProviderName>Acme</ProviderName>") && wfs.contains("<Operation>GetFeature</Operation>") && !wfs.contains("FeatureType"));
        assertTrue(stored("/raw/Samples/Map").contains("<AccessBaseURL>http://host:8080/rest/Spatial/MappingService/internal/imageCache</AccessBaseURL>"));
        assertFalse(requests().contains(NRS + "/raw/Samples/Users"));
        assertTrue(requests().contains("PUT " + NRS + "/resources/Samples application/json {\"namedResourceType\": \"Folder\"}"));
        // The expected messages show the conflicting entry's allow and deny values written out as
        // permission names.
        assertTrue(logged().contains("/Samples/Users: Configuration not imported as it is no longer required by service")
                && logged().contains("Ignored ACL entries for missing user 'bob'")
                && logged().contains("Ignored conflicting ACL entry for path '/Samples/Map', role 'viewers', with granted permissions 'read', 'write' and denied permission 'delete' cannot be merged"));
    }

    @Test
    public void namesFilesCannotHoldAreEncodedOnExportAndDecodedOnImport() throws IOException {
        serve("GET", NRS + "/raw/QA|Maps/a:b", "{\"xml\":\"<Table/>\"}");
        File out = local.newFolder();
        repository().exportResources("/QA|Maps/a:b", out, new Summary(new CommandLine()));
        // Export percent-encodes the characters: QA|Maps/a:b becomes the file QA%7CMaps/a%3Ab.
        assertEquals("<Table/>", read(new File(out, "QA%7CMaps/a%3Ab")));
        repository().importResources(out, new Summary(new CommandLine()));
        // Import decodes the file name and sends it as a URL path in which | becomes %7C but : is
        // left as it is.
        assertTrue(requests().contains("PUT " + NRS + "/raw/QA%7CMaps/a:b?update=true"));
    }

    @Test
    public void errorsStopTheWorkUnlessToldToContinue() throws IOException {
        File out = local.newFolder();
        try {
            // The output folder is still empty here, so the lookup of /Missing is what fails.
            repository().exportResources("/Missing", out, new Summary(new CommandLine()));
            fail();
        } catch (CliException e) {
            assertEquals("Repository path not found: /Missing", e.getMessage());
        }
        Files.write(new File(out, "Odd").toPath(), "<Configuration xmlns=\"urn:unknown\"/>".getBytes(StandardCharsets.UTF_8));
        try {
            // The folder now holds Odd, and the same export fails on the folder before it looks up
            // the path.
            repository().exportResources("/Missing", out, new Summary(new CommandLine()));
            fail();
        } catch (CliException e) {
            assertEquals("The output folder is not empty. Please delete its contents and try again.", e.getMessage());
        }
        try {
            // An unknown configuration namespace stops the import by default.
            repository().importResources(out, new Summary(new CommandLine()));
            fail();
        } catch (CliException e) {
            assertEquals("/Odd: Invalid Configuration", e.getMessage());
        }
        Repository continuing = repository();
        continuing.setContinueOnError(true);
        // With continue-on-error set, the same failure is logged and the import returns normally.
        continuing.importResources(out, new Summary(new CommandLine()));
        assertTrue(logged().contains("/Odd: Invalid Configuration"));
    }

    @Test
    public void mwsImportReportsTheServersErrors() throws IOException {
        // The server answers the upload with an error object, which importMws logs rather than
        // throwing.
        serve("PUT", NRS + "/mws/Maps/World", "{\"error\":\"Table USA not found\"}");
        File mws = local.newFile("world.mws");
        // The file starts with a byte order mark that is not sent, since the request body begins
        // at <WorkSpace/>.
        Files.write(mws.toPath(), "\uFEFF<WorkSpace/>".getBytes(StandardCharsets.UTF_8));
        repository().importMws(mws, "Maps/World", "/data/world", null);
        assertTrue(logged().contains(mws.getAbsolutePath() + " imported with errors: Table USA not found"));
        // The connection path goes out URL-encoded as a query parameter (/data/world becomes
        // %2Fdata%2Fworld), and the body is sent as UTF-8.
        assertTrue(requests().contains("PUT " + NRS + "/mws/Maps/World?connectionPath=%2Fdata%2Fworld ") && requests().contains("charset=UTF-8 <WorkSpace/>\n"));
    }

    @Test
    public void otherServiceConfigurationsAreKeptAsTheyAre() throws Exception {
        String wms = "<Configuration xmlns=\"http://www.zalberio.com/midev/service/configuration/wms/v1\"><Layers><Layer>/Maps/World</Layer></Layers></Configuration>";
        assertTrue(ConfigurationTransformer.transform(wms).contains("<Layer>/Maps/World</Layer>"));
        String otherCache = MAPPING.replace("/Spatial/images", "/cache");
        // An AccessBaseURL outside /Spatial/images is left unchanged.
        assertTrue(ConfigurationTransformer.transform(otherCache).contains("<AccessBaseURL>http://host:8080/cache</AccessBaseURL>"));
        // XML that is not a Configuration comes back as given, while an unknown Configuration
        // namespace yields null.
        assertEquals("<NamedTable/>", ConfigurationTransformer.transform("<NamedTable/>"));
        assertNull(ConfigurationTransformer.transform("<Configuration xmlns=\"urn:unknown\"/>"));
    }

    /** As BaseCommand.createRepositoryForExport/-Import build it, with the commands' defaults. */
    private static Repository repository() {
        Repository repository = new Repository(new RESTConnection("localhost", server.getPort(), false, "admin", "admin"), new CommandLine());
        repository.setRecursive(true);
        return repository;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The xml of a resource the import stored on the stand-in. */
    private static String stored(String path) throws IOException {
        // The import's PUT body ends up where a GET of the same path is answered from, and its xml
        // field holds the stored document.
        return new JSONObject(read(data.resolve("GET" + NRS + path).toFile())).getString("xml");
    }
}
