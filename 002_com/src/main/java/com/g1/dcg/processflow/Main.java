/*
 * Parses command-line options for running one or more process flows, merges them with an optional
 * properties file and built-in defaults, and hands the merged map to PflowExecutor. main calls
 * execute, which strips deprecated flags, parses with commons-cli, and layers defaults, then file
 * values, then command-line values into one map keyed by short option name. It then converts a few
 * entries to typed values, adds stage-to-location overrides from the positional arguments, runs
 * the flows and prints each result, and main turns the outcome into the process exit status.
 */
package com.g1.dcg.processflow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;

import javax.ws.rs.WebApplicationException;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.MissingArgumentException;
import org.apache.commons.cli.MissingOptionException;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.PosixParser;

/**
 * Main entry point.
 */
public class Main {

    /**
     * Set from -v during execute and read later in the same call to decide whether the merged
     * arguments are echoed.
     */
    private static boolean verbose = false;

    /**
     * Main entry point.
     *
     * @param args An array of command line arguments
     */
    public static void main(String[] args) {
        // Exit codes: 0 after printing help, -1 for a missing option or option argument, -2 when
        // the run finishes but a flow failed, -4 for any other exception; a normal run with no
        // failure returns without calling System.exit.
        try {
            PflowExecutor pflowExecutor = execute(args);
            if (pflowExecutor.isAtLeastOnePflowFailed()) {
                System.exit(-2); //one or more process flows failed
            }
        } catch (MissingOptionException moe) {
            System.out.println("Required option missing " + moe.getMessage());
            System.exit(-1);
        } catch (MissingArgumentException mae) {
            System.out.println("Required argument missing " + mae.getMessage());
            System.exit(-1);
        } catch (Exception e) {
            // When the cause is a JAX-RS WebApplicationException, only the body of the server's
            // HTTP response is printed as text, instead of a stack trace.
            if (e.getCause() != null && e.getCause() instanceof WebApplicationException) {
                WebApplicationException wae = (WebApplicationException) e.getCause();
                System.out.println(wae.getResponse().readEntity(String.class));
            } else {
                e.printStackTrace();
                System.out.println(e.getMessage());
            }
            System.exit(-4);
        }
    }

    private static PflowExecutor execute(String[] args) throws Exception {
        CommandLineParser parser = new PosixParser();
        Options options = createOptions();

        // Deprecated flags are removed before parsing so that the parser, which has no definitions
        // for -w and -t, never sees them.
        CommandLine line = parser.parse(options, removeDeprecatedParameters(args));
        // Help is also shown when only positional arguments are given, because getOptions() counts
        // options only; for example, a bare "Job1|Read from File=file:C:/a.txt" prints usage and
        // exits with 0.
        if (line.hasOption("?") || (line.getOptions().length == 0)) {
            processHelp(options);
            System.exit(0);
        }

        Map<String, Object> values = new HashMap<String, Object>();

        if (line.hasOption("v")) {
            verbose = true;
        }

        // Defaults for host and port go in first, so a properties file or a command-line -h/-s
        // replaces them through the later putAll calls.
        if (line.hasOption("h")) {
            values.put("h", line.getOptionValue("h"));
        } else {
            values.put("h", "localhost");
        }
        if (line.hasOption("s")) {
            values.put("s", line.getOptionValue("s"));
        } else {
            values.put("s", "8080");
        }

        // must be called before getValues(line)
        if (line.hasOption("f")) {
            values.putAll(getValues(line.getOptionValue("f")));
        }

        // command line arguments override properties file values
        Map commandLineValues = getValues(line);
        values.putAll(commandLineValues);

        // The user and the process flow name may come from either the properties file or the
        // command line; without both, execute throws the exception at the end.
        if (values.containsKey("u") && values.containsKey("r")) {
            // In a properties file, "e" must be the exact string "true" to enable HTTPS; any other
            // value removes the key so PflowExecutor sees no "e" entry.
            if (line.hasOption("e") || "true".equals(values.get("e"))) {
                //Use secure HTTPS connection.
                values.put("e", true);
            } else {
                values.remove("e");
            }

            if (values.containsKey("d")) {
                // Only the first character of the delimiter is kept, for example "%%" becomes '%';
                // an empty string makes charAt throw, which main reports with exit code -4.
                values.put("d", ((String) values.get("d")).charAt(0));
            } else {
                values.put("d", '|');
            }

            if (values.containsKey("i")) {
                // A non-numeric poll interval makes parseInt throw NumberFormatException, which
                // main reports with exit code -4.
                values.put("i", Integer.parseInt((String) values.get("i")));
            } else {
                values.put("i", 5);
            }

            Map<String, String> locationMap = new HashMap<String, String>();
            String[] fileArgs = line.getArgs();
            for (String fileArg : fileArgs) {
                // The split is at the first '=' only, so "Job1|Write to File=file:C:/a=b.txt"
                // gives stage "Job1|Write to File" and location "file:C:/a=b.txt"; a repeated
                // stage name keeps the last location.
                int index = fileArg.indexOf("=");
                if (index == -1) {
                    throw new Exception("Invalid argument: " + fileArg);
                }
                String stageName = fileArg.substring(0, index);
                String location = fileArg.substring(index + 1, fileArg.length());
                locationMap.put(stageName, location);
            }
            values.put("locations", locationMap);


            if (verbose) {
                //print arguments, masking the password
                System.out.println();
                System.out.println("-- Arguments --");
                System.out.println("---------------");
                // Keys print in HashMap order, which is unspecified; flag options parsed from the
                // command line print with the value null.
                for (Iterator<String> iter = values.keySet().iterator(); iter.hasNext(); ) {
                    String key = iter.next();
                    System.out.println(key + "=" + ("p".equals(key) ? "********" : values.get(key)));
                }
                System.out.println();
            }
            PflowExecutor pflowExecutor = new PflowExecutor();
            List results = pflowExecutor.executePflow(values);
            ListIterator iter = results.listIterator();
            while(iter.hasNext()){
            	System.out.println(iter.next());
            }
            // The executor is returned so main can ask whether any flow failed and choose the exit
            // code.
            return pflowExecutor;
            
        } else {
            throw new Exception("Required argument missing. A user and process flow name are required. Use ? for list of arguments.");
        }
    }

    /**
     * Drops "-w" and drops "-t" together with the token after it, for example
     * ["-t","30","-r","F1"] becomes ["-r","F1"]; a trailing "-t" with no value just ends the loop.
     */
    private static String[] removeDeprecatedParameters(String[] args) {
        final String SYNC_OPT = "-w";
        final String TIMEOUT_OPT = "-t";
        ArrayList<String> argsList = new ArrayList<String>(args.length);
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals(TIMEOUT_OPT)) {
                i++;//skip the value of -t
            } else if (args[i].equals(SYNC_OPT)) {
                // Empty block; skip parameter
            } else {
                argsList.add(args[i]);
            }
        }

        return argsList.toArray(new String[argsList.size()]);
    }

    private static void processHelp(Options options) {
        HelpFormatter formatter = new HelpFormatter();
        formatter.printHelp("java -jar pflowexecutor.jar [options] [job1|stage1=location1] [job2|stage2=location2] ...",
                "The jobN|stageN=locationN arguments allow Read from File or Write to File locations to be overridden. You must use forward slashes (/) in file paths, not backslahes. The job name is the name of a job referenced in the process flow. The stage name specified in the command line must match the stage label shown under the stage's icon in the dataflow.",
                options,
                "For example: java -jar pflowexecutor.jar -r Flow1 -u User1234 -p \"mypassword1\" -h appserver.example -s 8888 -d \"%\" -i 1 \"Job1|Read from File\"=\"file:C:/myfile_input.txt\" \"Job1|Write to File\"=\"file:C:/myfile_output.txt\"");

    }

    /**
     * Every value read from the file is a String, except that an "r" value holding two or more
     * comma-separated names becomes a List of trimmed names; a single name such as " Flow1 " is
     * kept untrimmed as a String.
     */
    private static Map getValues(String fileName) throws IOException {
        Properties properties = new Properties();
        InputStream is = null;
        try {
            is = new FileInputStream(new File(fileName));
            properties.load(is);

            String jobs = properties.getProperty("r");
            if (jobs != null) {
                // split a comma-separated list of process flows into a list
                String[] jobsArray = jobs.split(",");
                if (jobsArray != null && jobsArray.length > 1) {
                    for (int i = 0; i < jobsArray.length; i++) {
                        jobsArray[i] = jobsArray[i].trim();
                    }
                    properties.put("r", Arrays.asList(jobsArray));
                }
            }

            return properties;
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    /**
     * Options with several values, such as "-r a,b" split on the ',' separator, map to their value
     * List; all others map to their single value, which is null for flag options such as -v.
     */
    private static Map getValues(CommandLine line) {
        Map values = new HashMap();
        Iterator iterator = line.iterator();
        while (iterator.hasNext()) {
            Option option = (Option) iterator.next();
            List valuesList = option.getValuesList();
            if (valuesList != null && valuesList.size() > 1) {
                values.put(option.getOpt(), valuesList);
            } else {
                values.put(option.getOpt(), option.getValue());
            }
        }
        return values;
    }

    private static Options createOptions() {
        Options options = new Options();
        options.addOption(createOption("h", null, true, "The name/IP of the Spectrum Technology Platform. <localhost>", 1, "hostname", ' '));
        options.addOption(createOption("s", null, true, "The socket (port) that the Spectrum Technology Platform is running on. <8080>", 1, "port", ' '));
        options.addOption(createOption("e", null, false, "Use secure (SSL) connection for communication with the Spectrum Technology Platform.", 0, null, ' '));
        options.addOption(createOption("u", null, true, "The name of the user.", 1, "username", ' '));
        options.addOption(createOption("p", null, true, "The password of the user.", 1, "password", ' '));
        options.addOption(createOption("f", null, true, "File path to a property file containing options.", 1, "pathToPropertyFile", ' '));
        options.addOption(createOption("?", null, false, "Print usage information.", 0, null, ' '));
        // Integer.MAX_VALUE lets -r take any number of comma-separated flow names.
        options.addOption(createOption("r", null, true,
                "The comma-separated list of process flow definition name(s) for the process flow(s) to run. (-r pflow1,pflow2,pflow3)",
                Integer.MAX_VALUE, "pflow1,pflow2...", ','));
        options.addOption(createOption("v", null, false, "Verbose output", 0, null, ' '));
        options.addOption(createOption("d", null, true, "Set instance/status delimiter (defaults to '|').", 1, "delimiterChar", ' '));
        options.addOption(createOption("i", null, true, "Set poll interval, in seconds (defaults to 5).", 1, "pollInterval", ' '));
        return options;
    }

    /**
     * numArgs is applied only to options that take an argument, so flags keep commons-cli's
     * default of no arguments.
     */
    private static Option createOption(String shortOpt, String longOpt, boolean hasArg, String DESC, int numArgs, String argName, char valueSeparator) {
        Option option = longOpt == null ? new Option(shortOpt, hasArg, DESC) : new Option(shortOpt, longOpt, hasArg, DESC);
        if (hasArg) {
            option.setArgs(numArgs);
        }
        option.setValueSeparator(valueSeparator);
        option.setArgName(argName);
        return option;
    }
}
