/*
 * Builds bordered plain-text tables. A JSON array or a list of strings becomes a grid of cell
 * strings, and layout sizes each column to its widest entry before drawing the rules, header and
 * rows. The declared columns serve only the JSON form; the one-column form takes its title as an
 * argument.
 */
package com.pb.spectrum.api.cli;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lays out rows as a text table. Columns are declared with {@link #addHeader} and kept across tables.
 */
public class ASCIITableGenerator {
    /**
     * titles and keys are parallel: the same index holds a column's title and the JSON key its
     * cells are read from.
     */
    private final List<String> titles = new ArrayList<>();
    private final List<String> keys = new ArrayList<>();

    public void addHeader(String columnTitle, String jsonKey) {
        titles.add(columnTitle);
        keys.add(jsonKey);
    }

    /** One row per JSON object, one cell per declared column, read under the column's key. */
    public String generateTable(JSONArray rows) {
        List<List<String>> cells = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            List<String> line = new ArrayList<>();
            for (String key : keys) {
                Object value = row.opt(key);
                // A missing key or a JSON null gives an empty cell; an array is joined and its
                // quotes dropped, so ["a","b"] shows as a, b.
                line.add(value == null || value == JSONObject.NULL ? "" : value instanceof JSONArray
                        ? ((JSONArray) value).join(", ").replace("\"", "") : value.toString());
            }
            cells.add(line);
        }
        return layout(titles, cells);
    }

    /** A table of one column. */
    public String generateTable(String columnTitle, List<String> rows) {
        List<List<String>> cells = new ArrayList<>();
        for (String row : rows) {
            cells.add(Collections.singletonList(row));
        }
        return layout(Collections.singletonList(columnTitle), cells);
    }

    private static String layout(List<String> titles, List<List<String>> rows) {
        // Each width is the longest of the title and every cell in that column; every row must
        // have at least as many cells as there are titles, and no cell may be null.
        int[] widths = new int[titles.size()];
        for (int c = 0; c < widths.length; c++) {
            widths[c] = titles.get(c).length();
            for (List<String> row : rows) {
                widths[c] = Math.max(widths[c], row.get(c).length());
            }
        }
        StringBuilder rule = new StringBuilder("+");
        for (int width : widths) {
            // Two extra dashes cover the space on each side of a cell: width 5 gives +-------+.
            rule.append(repeat('-', width + 2)).append('+');
        }
        rule.append(System.lineSeparator());
        StringBuilder table = new StringBuilder(rule);
        appendRow(table, titles, widths);
        table.append(rule);
        for (List<String> row : rows) {
            appendRow(table, row, widths);
        }
        return table.append(rule).toString();
    }

    private static void appendRow(StringBuilder table, List<String> cells, int[] widths) {
        table.append('|');
        for (int c = 0; c < widths.length; c++) {
            String cell = cells.get(c);
            // Pads to width plus one space, so with width 5 the cell Al becomes | Al    | and
            // every row lines up with the rule.
            table.append(' ').append(cell).append(repeat(' ', widths[c] - cell.length() + 1)).append('|');
        }
        table.append(System.lineSeparator());
    }

    private static String repeat(char c, int count) {
        char[] chars = new char[count];
        java.util.Arrays.fill(chars, c);
        return new String(chars);
    }
}
