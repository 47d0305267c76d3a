/*
 * Checks the ASCII table layout. Each column is as wide as its longest header or cell, plus one
 * space on each side, between rules of plus signs and dashes. Cells are looked up by each header's
 * key; a missing key leaves a blank cell, and an array is joined with commas.
 */
package com.pb.spectrum.api.cli;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.json.JSONArray;
import org.junit.Test;

public class ASCIITableGeneratorTest {
    /**
     * The generator ends each line with the platform separator, so the expected text does too.
     */
    private static final String NL = System.lineSeparator();

    @Test
    public void cellsAreReadByKeyWithMissingKeysBlankAndArraysJoined() {
        ASCIITableGenerator table = new ASCIITableGenerator();
        // NAME has four letters and alice five, so the column is five wide plus two spaces, giving
        // seven dashes; ROLES against "admin, user" gives eleven, and thirteen dashes.
        table.addHeader("NAME", "name");
        table.addHeader("ROLES", "roles");
        JSONArray rows = new JSONArray("[{\"name\":\"alice\",\"roles\":[\"admin\",\"user\"]},{\"name\":\"bob\"}]");
        String expected = "+-------+-------------+" + NL
                + "| NAME  | ROLES       |" + NL
                + "+-------+-------------+" + NL
                + "| alice | admin, user |" + NL
                + "| bob   |             |" + NL
                + "+-------+-------------+" + NL;
        assertEquals(expected, table.generateTable(rows));
        // Headers are kept after a table is generated, so the same rows give the same table again.
        assertEquals("the columns stay for the next table", expected, table.generateTable(rows));
    }

    @Test
    public void aListIsOneColumnUnderItsTitle() {
        // The longest entry, admin, sets the width to five, so the four-letter title role is
        // padded with one extra space.
        assertEquals("+-------+" + NL + "| role  |" + NL + "+-------+" + NL + "| a     |" + NL + "| admin |" + NL + "+-------+" + NL,
                new ASCIITableGenerator().generateTable("role", Arrays.asList("a", "admin")));
    }
}
