/*
 * Runs configured lists of shell-style command lines as external processes, one after another,
 * through ProcessBuilder. start runs the start list and stop runs the stop list. Both share one
 * working folder, a set of extra environment entries and an OS-name filter that can turn every
 * command into a no-op. Each process's combined output is copied line by line to the info log.
 */
package com.g1.cdq.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ProcessRunner
{
   private static final Log log = LogFactory.getLog(ProcessRunner.class);
   private static final String OS_NAME = "os.name";
   
   /**
    * The empty defaults mean start and stop do nothing until the setters supply lists.
    */
   private List<String> startCommands = Collections.emptyList();
   private List<String> stopCommands = Collections.emptyList();
   private File workingFolder = new File(".");
   private Map<String, String> environment = Collections.emptyMap();
   private Set<String> supportedOSes = Collections.emptySet();

   public void setStartCommands(List<String> startCommands)
   {
      this.startCommands = startCommands;
   }

   public void setStopCommands(List<String> stopCommands)
   {
      this.stopCommands = stopCommands;
   }

   public void setWorkingFolder(File workingFolder)
   {
      this.workingFolder = workingFolder;
   }

   public void setEnvironment(Map<String, String> environment)
   {
      this.environment = environment;
   }

   public void setSupportedOSes(Set<String> supportedOSes)
   {
      this.supportedOSes = supportedOSes;
   }

   public void start() throws IOException
   {
      // An IOException from one command stops the loop, so any later commands are not run.
      for (String command : startCommands)
      {
         runCommand(command);
      }
   }

   public void stop() throws IOException
   {
      for (String command : stopCommands)
      {
         runCommand(command);
      }
   }

   private void runCommand(String commands) throws IOException
   {
      if (!isSupportedOs())
      {
         return;
      }

      // The command is split on runs of whitespace with no quoting, so "java -jar my app.jar"
      // becomes four arguments.
      ProcessBuilder processBuilder = new ProcessBuilder(commands.split("\\s+"));
      
      if (!workingFolder.exists())
      {
         log.error("Unable to find working folder: " + workingFolder.getCanonicalPath());
         // Only this command is skipped, and start or stop moves on to the next one.
         return;
      }

      processBuilder.directory(workingFolder.getCanonicalFile());

      // Override the environment
      final Map<String, String> env = processBuilder.environment();
      // The configured entries are added on top of the inherited environment, replacing any
      // variable with the same name.
      env.putAll(environment);

      log.info("Executing command: " + processBuilder.command());
      // Merging stderr into stdout lets the single reader below capture both streams.
      processBuilder.redirectErrorStream(true);
      Process process = processBuilder.start();

      final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
      String line;
      
      // readLine returns null only when the process's output ends, so the next command starts only
      // after this stream is exhausted.
      while ((line = bufferedReader.readLine()) != null)
      {
         log.info(line);
      }
   }

   private boolean isSupportedOs()
   {
      // An empty set means every OS is supported; otherwise match by OS name prefix, ignoring case.
      if (supportedOSes.size() == 0)
      {
         return true;
      }

      final String os = System.getProperty(OS_NAME).toUpperCase() ;

      for (String supportedOS : supportedOSes)
      {
         if (os.startsWith(supportedOS.toUpperCase()))
            return true;
      }
      return false;
   }
}
