/*
 * Checks that the debug info providers copy server files into a dump folder, one subfolder per
 * destination location. The @Before method builds a fake server container in a temporary folder,
 * with three log files and a properties file. Each test configures a provider, calls getInfo, then
 * compares the sorted names it finds under the dump.
 */
package com.pb.spectrum.api.debug;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DebugInfoProvidersTest {

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private File container;
  /**
   * Never created here, so getInfo must create it and its subfolders, or the listing in dumped
   * finds nothing.
   */
  private File dump;

  @Before
  public void serverFiles() throws IOException {
    container = folder.newFolder("server");
    dump = new File(folder.getRoot(), "dump");
    File logs = new File(container, "logs");
    logs.mkdirs();
    for (String name : new String[] {"wrapper.log", "server.log", "server.log.1"}) {
      Files.write(new File(logs, name).toPath(), name.getBytes());
    }
    Files.write(new File(container, "server.properties").toPath(), "a=1".getBytes());
  }

  private String[] dumped(String folderName) {
    String[] names = new File(dump, folderName).list();
    // File.list gives no fixed order, so the names are sorted before comparing; if the folder was
    // never written, list returns null and the sort throws.
    Arrays.sort(names);
    return names;
  }

  @Test
  public void logFilesAreCopiedIntoTheDump() {
    LogFileDebugInfoProvider all = new LogFileDebugInfoProvider();
    all.setContainerDir(container);
    all.setBaseDumpFolder(dump);
    // A relative location, which must resolve against the container directory, because the logs
    // exist only there.
    all.setLogFileLocation(new File("logs"));
    all.setDestinationLocation("all");
    all.getInfo(new Date());
    assertArrayEquals(new String[] {"server.log", "server.log.1", "wrapper.log"}, dumped("all"));

    LogFileDebugInfoProvider matching = new LogFileDebugInfoProvider();
    matching.setBaseDumpFolder(dump);
    matching.setDumpAllServerLogs(false);
    matching.setPattern("server\\.log.*");
    // This provider has no container directory, so the log location is an absolute path.
    matching.setLogFileLocation(new File(container, "logs"));
    matching.setDestinationLocation("matching");
    matching.getInfo(new Date());
    assertArrayEquals(new String[] {"server.log", "server.log.1"}, dumped("matching"));

    // Moves server.log.1's modification time well before server.log's fresh write, so a limit of
    // one file must keep server.log.
    new File(container, "logs/server.log.1").setLastModified(1000000000000L);
    matching.setMaxLogFiles(1);
    matching.setDestinationLocation("newest");
    matching.getInfo(new Date());
    assertArrayEquals(new String[] {"server.log"}, dumped("newest"));
  }

  @Test
  public void listedPropertiesFilesAreCopiedAndMissingOnesSkipped() {
    PropertiesFileDebugInfoProvider provider = new PropertiesFileDebugInfoProvider();
    provider.setContainerDir(container);
    provider.setBaseDumpFolder(dump);
    // The missing file is skipped without failing, and only the existing one is copied.
    provider.setPropertiesFiles("missing.properties,server.properties");
    provider.setDestinationLocation("props");
    provider.getInfo(new Date());
    assertArrayEquals(new String[] {"server.properties"}, dumped("props"));
  }
}
