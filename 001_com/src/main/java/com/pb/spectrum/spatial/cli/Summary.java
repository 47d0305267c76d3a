/*
 * Accumulates the results of one export or import: a counter of processed files and a list of
 * processed repository paths, which may include folders marked by a trailing slash. The list is
 * also consumed by the ACL filtering, which removes each path it matches. print reports only the
 * counter, phrased with the caller's action word.
 */
package com.pb.spectrum.spatial.cli;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Summary {

    private final CommandLine commandLine;

    private int count = 0;
    /**
     * Duplicates are allowed; lookups are linear, and removeResource drops only the first match.
     */
    private List<String> m_successfullyProcessedResources = new ArrayList<String>();

    public Summary(CommandLine commandLine) {
        this.commandLine = commandLine;
    }

    public int count() {

        return count;
    }

    public void inc() {

        count += 1;
    }

    public void addResource(String path) {

        m_successfullyProcessedResources.add(path);
    }

    public boolean containResource(String path) {

        return m_successfullyProcessedResources.contains(path);
    }

    public void removeResource(String path) {
        m_successfullyProcessedResources.remove(path);
    }


    /**
     * Print summary
     */
    public void print(String action) throws IOException {

        // For example, a count of 1 with action "imported" prints "1 file imported", and a count
        // of 0 prints "No files imported".
        switch (count) {
            case 0:
                commandLine.info("No files " + action);
                break;
            case 1:
                commandLine.info("1 file " + action);
                break;
            default:
                commandLine.info(count + " files " + action);
                break;
        }
    }
}
