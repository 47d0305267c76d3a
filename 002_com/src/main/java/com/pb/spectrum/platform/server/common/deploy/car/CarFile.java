/*
 * Base class for reading a car's contents, which may be an exploded directory or a jar archive. It
 * hands the subclass's processEntry the path of each file relative to the car root. A subclass
 * sets carFile and then calls buildEntryLists. The directory branch walks the tree recursively and
 * sorts it, while the jar branch visits entries in archive order.
 */
package com.pb.spectrum.platform.server.common.deploy.car;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.pb.spectrum.platform.server.common.deploy.car.metadata.CarMetadata;
import com.pb.spectrum.platform.server.common.deploy.car.stage.DataSchema;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

public abstract class CarFile
{
   /**
    * Built with the platform separator, as are the other directory constants, matching the
    * relative paths produced from an exploded directory.
    */
   public static final String META_DIR = "META-INF" + File.separator;

   protected static final String SCHEMA = "Schema";

   protected static final String TABLES_FILE = "tables.xml";

   protected static final String REPORT_DIR = "CAR-INF" + File.separator + "reports" + File.separator;

   protected static final String REPORT_TEMPLATE_EXTENSION = ".jrxml";

   protected static final String IMPLEMENTATION_VERSION = "Implementation-Version";

   protected static final String IMPLEMENTATION_VENDOR = "Implementation-Vendor";

   protected static final String UNKNOWN_VERSION = "Unknown";

   protected static final String CONNECTION_META_DIR = META_DIR + "services" + File.separator;

   /** The name of the Car. */
   protected String name;

   /** The car vendor */
   protected String vendor;

   /** The base URL of the car. */
   protected URL baseURL;

   /** The manifest of this car. */
   protected Manifest manifest;

   protected CarMetadata carMetaData;

   /**
    * Not set by the constructor, yet buildEntryLists dereferences it, so a subclass must assign it
    * first.
    */
   protected File carFile;

   protected ClassLoader carClassLoader;

   protected ObjectMapper objectMapper;

   protected String carSchemaEntry;

   protected DataSchema carSchema;

   public CarFile(CarMetadata carMetadata, URL url, ClassLoader classLoader, ObjectMapper jsonObjectMapper)
   {
      this.carMetaData = carMetadata;
      this.baseURL = url;
      this.carClassLoader = classLoader;
      this.objectMapper = jsonObjectMapper;
   }

   public String getName()
   {
      return name;
   }

   /**
    * Recursively lists all files and directories below the given directory, sorted.
    */
   private List<File> getFileListing(File aStartingDir) throws FileNotFoundException
   {
      validateDirectory(aStartingDir);
      List<File> result = new ArrayList<>();

      File[] filesAndDirs = aStartingDir.listFiles();
      assert filesAndDirs != null;
      List<File> filesDirs = Arrays.asList(filesAndDirs);
      Iterator filesIter = filesDirs.iterator();
      while (filesIter.hasNext())
      {
         File file = (File) filesIter.next();
         result.add(file);
         if (!file.isFile())
         {
            // must be a directory
            // recursive call!
            List<File> deeperList = getFileListing(file);
            result.addAll(deeperList);
         }
      }
      Collections.sort(result);
      return result;
   }

   /**
    * A missing directory raises FileNotFoundException; null, non-directory and unreadable inputs
    * raise IllegalArgumentException.
    */
   private void validateDirectory(File aDirectory) throws FileNotFoundException
   {
      if (aDirectory == null)
      {
         throw new IllegalArgumentException("Directory should not be null.");
      }
      if (!aDirectory.exists())
      {
         throw new FileNotFoundException("Directory does not exist: " + aDirectory);
      }
      if (!aDirectory.isDirectory())
      {
         throw new IllegalArgumentException("Is not a directory: " + aDirectory);
      }
      if (!aDirectory.canRead())
      {
         throw new IllegalArgumentException("Directory cannot be read: " + aDirectory);
      }
   }

   protected void buildEntryLists() throws IOException
   {
      String path;
      if (carFile.isDirectory())
      {
         // Prefix length plus one strips the root path and its separator. For root /opt/a.car (10
         // characters), the entry /opt/a.car/META-INF/x.xml yields META-INF/x.xml from index 11.
         // Both sides use canonical paths so the prefix lines up, and only files, not directories,
         // reach processEntry.
         int pos = carFile.getCanonicalPath().length() + 1;
         List<File> fileList = getFileListing(carFile);
         for (File entry : fileList)
         {
            path = entry.getCanonicalPath().substring(pos);
            if (entry.isFile())
            {
               processEntry(path);
            }
         }
      }
      else
      {
         // Jar entry names are already relative to the archive root and use forward slashes;
         // directory entries are skipped.
         JarFile file = new JarFile(carFile);
         Enumeration fileEnum = file.entries();
         while (fileEnum.hasMoreElements())
         {
            ZipEntry entry = (ZipEntry) fileEnum.nextElement();
            if (!entry.isDirectory())
            {
               path = entry.getName();
               processEntry(path);
            }

         }
         file.close();
      }
   }

   protected abstract void processEntry(String path);
}
