/*
 * Fluent builder that collects a java executable, class path, JVM options, main class and program
 * arguments, then launches a child JVM through ProcessBuilder. The setters only record values.
 * buildCommandline puts them in a fixed order, and both start and getCommandline use it. start
 * merges the child's stderr into stdout and can send that stream to a file. javaClass must be
 * called before start, because a null main class becomes a null command element, which
 * ProcessBuilder rejects.
 */
package com.pb.spectrum.platform.server.common.process;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JavaProcessBuilder {

    private static final Logger logger =
            LoggerFactory.getLogger(JavaProcessBuilder.class);

    private static final String WINDOWS_FILE = "java.exe";
    private static final String NON_WINDOWS_FILE = "java";
    private static final String JAVA_HOME = System.getProperty("java.home");

    private String id;
    private boolean server;
    private List<String> args = new ArrayList<>();
    private List<String> params = new ArrayList<>();
    private List<String> classpathEntries = new ArrayList<>();
    private File workingDir;
    private File redirectOutput;
    private String mainClassname;
    private File javaExe;

    /**
     * The identifier becomes a bare -D option, which defines a system property of that name with
     * an empty value in the child.
     */
    public JavaProcessBuilder(String identifier) {
        this.id = identifier;
    }

    public JavaProcessBuilder javaClass(String classname) {
        this.mainClassname = classname;
        return this;
    }

    public JavaProcessBuilder workingDir(File dir) {
        this.workingDir = dir;
        return this;
    }

    public JavaProcessBuilder classpathEntry(String entry) {
        classpathEntries.add(entry);
        return this;
    }

    public JavaProcessBuilder server() {
        this.server = true;
        return this;
    }

    public JavaProcessBuilder javaExe(File exeFile) {
        this.javaExe = exeFile;
        return this;
    }

    /**
     * Adds a JDWP agent listening on the given port; with suspend true the child waits for a
     * debugger before running main.
     */
    public JavaProcessBuilder debug(int port, boolean suspend) {
        addArg("-agentlib:jdwp=transport=dt_socket,server=y,suspend=" + (suspend ? "y" : "n") + ",address=" + port);
        return this;
    }

    /**
     * A missing file is ignored. Every other line becomes one JVM option, except empty lines and
     * lines starting with "#". Lines are not trimmed, so a line of spaces is passed on as an
     * option.
     */
    public JavaProcessBuilder argFile(String argFilePath) throws IOException {
        File vmargs   = new File(argFilePath);
        if (vmargs.exists()) {
            try (BufferedReader reader = new BufferedReader(new FileReader (vmargs))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (!line.startsWith ("#") && line.length() > 0) {
                        addArg(line);
                    }
                }
            }
        }
        return this;
    }

    public JavaProcessBuilder addArg(String arg) {
        if (arg != null) {
            this.args.add(arg);
        }
        return this;
    }

    public JavaProcessBuilder addParam(String param) {
        if (param != null) {
            this.params.add(param);
        }
        return this;
    }

    public JavaProcessBuilder redirectOutput(File output) {
        redirectOutput = output;
        return this;
    }

    public Process start() throws IOException {
        List<String> commandline = buildCommandline();

        ProcessBuilder processBuilder = new ProcessBuilder(commandline);
        // A null working directory makes the child inherit this process's current directory.
        processBuilder.directory(workingDir);

        processBuilder.redirectErrorStream(true);

        if (redirectOutput != null) {
            File parent = redirectOutput.getParentFile();
            // If the folder cannot be created, the error is logged and the output is not
            // redirected, so it stays on the returned Process's stream.
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                logger.error("Unable to redirect output to " + redirectOutput);
            } else {
                processBuilder.redirectOutput(redirectOutput);
            }
        }

        logger.debug("Process: " + processBuilder.command());
        try {
            return processBuilder.start();
        }
        catch (IOException e) {
            logger.debug("Error starting command runner", e);
            // Error code 2 in the exception text is the operating system's file-not-found code, so
            // it is reported as a missing program.
            if (e.toString().indexOf("error=2") != -1) {
                throw new IOException ("Program [" + commandline + "] not found");
            }
            else {
                throw e;
            }
        }
    }

    public String getCommandline() throws IOException {
        StringBuilder builder = new StringBuilder();
        for (String line : buildCommandline()) {
            // Each element is followed by one space, with no quoting, so the string is for display
            // and not for re-parsing.
            builder.append(line).append(" ");
        }
        return builder.toString();
    }

    private List<String> buildCommandline() throws IOException {
        List<String> commandline = new ArrayList<>();
        File cmdFile = getCommandFile();
        commandline.add(cmdFile.getCanonicalPath());
        commandline.add("-D" + id);
        StringBuffer cpString = new StringBuffer();
        boolean first = true;
        // Entries are joined with the platform path separator, e.g. "a.jar" and "b.jar" give
        // "a.jar:b.jar" on Unix; with no entries, -cp gets an empty string.
        for (String entry : classpathEntries) {
            if (!first) {
                cpString.append(File.pathSeparator);
            }
            cpString.append(entry);
            first = false;
        }
        commandline.add("-cp");
        commandline.add(cpString.toString());
        if (server) {
            commandline.add("-server");
        }
        for (String arg : args) {
            commandline.add(arg);
        }
        // The JVM reads everything before the main class as options and passes everything after it
        // to main as arguments.
        commandline.add(mainClassname);
        for (String param : params) {
            commandline.add(param);
        }
        return commandline;
    }

    private String getScriptFilename() {
        if (isWindows()) {
            return WINDOWS_FILE;
        }
        return NON_WINDOWS_FILE;
    }

    private File getCommandFile() {
        if (javaExe != null) {
            return javaExe;
        }
        File cmdFile = new File(JAVA_HOME, "bin/" + getScriptFilename());
        return cmdFile;
    }

    /**
     * Windows is detected by java.exe existing under java.home/bin, not by the os.name property.
     */
    private boolean isWindows() {
        File javaDir = new File(JAVA_HOME);
        File javaFile = new File(javaDir, "bin/" + WINDOWS_FILE);
        return javaFile.exists();
    }

}
