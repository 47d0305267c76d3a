package com.pb.spectrum.api.cli;

/**
 * Checks the minimum and maximum memory (in MB) given to a database resource.
 */
public class MemorySettingValidator {

    /**
     * @return "" when the settings are valid, else the message to show.
     */
    public static String validate(String minimumMemory, String maximumMemory) {
        Integer min = null;
        Integer max = null;
        try {
            // A null setting is not checked, so either or both may be left out.
            if (minimumMemory != null) min = Integer.valueOf(minimumMemory);
            if (maximumMemory != null) max = Integer.valueOf(maximumMemory);
        } catch (NumberFormatException e) {
            return "Memory settings must be whole numbers of MB.";
        }
        // Zero and negatives are rejected; numbers beyond int range already failed parsing above.
        if ((min != null && min <= 0) || (max != null && max <= 0)) {
            return "Memory settings must be greater than 0 MB.";
        }
        // E.g. 2048 and 1024 fail; equal values pass.
        if (min != null && max != null && min > max) {
            return "Minimum memory (" + min + " MB) cannot be greater than maximum memory (" + max + " MB).";
        }
        return "";
    }
}
