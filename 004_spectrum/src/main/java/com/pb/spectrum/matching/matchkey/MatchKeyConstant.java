/*
 * Holds the REST paths, file suffix and user messages that MatchKeyCommands uses; entries with %s
 * are filled by String.format with a match key name, while the IMPORT_ messages are prefixes
 * joined to the file path by concatenation.
 */
package com.pb.spectrum.matching.matchkey;

class MatchKeyConstant
{

    static final String SERVICE_URL = "/managers/CDQConfiguration/matchkeysV2";

    static final String SERVICE_URL_MATCH_KEY = "/managers/CDQConfiguration/matchkeysV2/%s";

    /**
     * Built from SERVICE_URL, so formatting with "k1" gives
     * "/managers/CDQConfiguration/matchkeysV2/export/k1".
     */
    static final String SERVICE_URL_EXPORT_MATCH_KEY = SERVICE_URL + "/export/%s";

    static final String NO_MATCH_KEY_IN_REPOSITORY = "No match key in repository";

    /**
     * Serves as both the column title and the JSON field read when listing match keys.
     */
    static final String NAME = "name";

    static final String EXPORT_MATCH_KEY_COMPLETED = "Match key exported [%s]";

    static final String EXPORT_MATCH_KEY_FAILED = "Unable to export match key [%s] :";

    static final String EXPORT_MATCH_KEY_UNAUTHORIZED = "User not authorized to export match key";

    static final String MATCH_KEY_NOT_FOUND = "Unable to find match key [%s]";

    /**
     * Appended to the match key name to form the exported file name, e.g. "k1.json".
     */
    static final String JSON_FORMAT = ".json";

    static final String IMPORT_MATCH_KEY_COMPLETED = "Match key imported [%s]";

    /**
     * The caller appends the file path and, where present, the error message.
     */
    static final String IMPORT_MATCH_KEY_FAILED = "Unable to import match key: ";

    static final String IMPORT_MATCH_KEY_DUPLICATE = "Match key already exists: ";

    static final String IMPORT_MATCH_KEY_UNAUTHORIZED = "User not authorized to import match key";

    static final String DELETE_MATCH_KEY_COMPLETED = "Match key deleted [%s]";

    static final String DELETE_MATCH_KEY_ERROR = "Error deleting match key: ";

    static final String DELETE_MATCH_KEY_FAILED = "Unable to delete match key:  %s ";

    static final String DELETE_MATCH_KEY_UNAUTHORIZED = "User not authorized to delete match key [%s]";
}
