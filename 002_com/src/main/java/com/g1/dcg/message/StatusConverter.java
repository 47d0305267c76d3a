package com.g1.dcg.message;

/**
 * An implementation of <code>StatusConverter</code> allows customizing
 * the status code of a record.
 */
public interface StatusConverter {
    /**
     * Allow customizing the status code of a record.
     *
     * @param dataRow the {@link DataRow} being written, which gives access to the record being
     *       written
     * @param defaultStatus the default status code
     * @return the status code to be used
     *
     * <p>The following values can be used:<br>
     * <table cellpadding="2" cellspacing="0" border="1" style="border-collapse: collapse">
     * <tr style="background-color: #f0f0f0">
     * <th>Code</th><th>Description</th>
     * </tr>
     * <tr>
     * <td>S</td><td>Success<td>
     * </tr>
     * <tr>
     * <td>F</td><td>Failure<td>
     * </tr>
     * </table>
     * </p>
     */
    public String convertStatus(DataRow dataRow, String defaultStatus);

    /**
     * Default implementation of <code>convertStatus</code>.<p/>
     * <p>The default implementation maps the status codes like this:
     * <table cellpadding="2" cellspacing="0" border="1" style="border-collapse: collapse">
     *   <tr style="background-color: #f0f0f0">
     *     <th>Old Status Code</th>
     *     <th>New Status Code</th>
     *   </tr>
     *   <tr>
     *     <td align="center">&nbsp;</td>
     *     <td>&nbsp;</td>
     *   </tr>
     *   <tr>
     *     <td align="center">S</td>
     *     <td>&nbsp;</td>
     *   </tr>
     *   <tr>
     *     <td align="center">F</td>
     *     <td>F</td>
     *   </tr>
     *   <tr>
     *     <td align="center">E</td>
     *     <td>F</td>
     *   </tr>
     * </table>
     * Any other code is mapped to F and described in Status.Description.
     * </p>
     */
    public static final StatusConverter DEFAULT = new StatusConverter() {
        @Override
        public String convertStatus(DataRow dataRow, String defaultStatus) {
            // Comparisons are case-sensitive, so a lowercase "s" or "f" falls through to the
            // invalid-code path. Null and "F" are returned unchanged.
            if ("F".equals(defaultStatus) || null == defaultStatus) {
                // nothing to do, can continue as normal
                return defaultStatus;
            } else if ("".equals(defaultStatus)) {
                // status of "" is interpreted as success
                return null;
            } else if ("S".equals(defaultStatus)) {
                // Status=S is success
                return null;
            } else if ("E".equals(defaultStatus)) {
                // "E" is reported as a failure, while "" and "S" above return null, meaning no
                // status code. Any other code records "Invalid Status Code=<code>" in
                // Status.Description and becomes "F"; for example "X" gives "Invalid Status
                // Code=X". Only that path touches dataRow.
                return "F";
            }
            // Record invalid status code.
            dataRow.set("Status.Description", "Invalid Status Code=" + defaultStatus);
            return "F";
        }
    };

}
