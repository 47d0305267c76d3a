/*
 * Turns allow and deny permission bit masks into a readable sentence. parseMask tests a mask
 * against the six bits in PERMISSION_NAMES. toString builds the granted clause and then the denied
 * clause from those names.
 */
package com.pb.spectrum.spatial.cli;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the bit masks for allowed and denied permissions and returns the human readable permission list names.
 *
 */
public class PermissionParser {

    static final Map<Integer, String> PERMISSION_NAMES;

    static {
        // LinkedHashMap keeps insertion order, so names come out lowest bit first.
        Map<Integer, String> names = new LinkedHashMap<>();

        names.put(0x1, "read");
        names.put(0x2, "write");
        names.put(0x4, "create");
        names.put(0x8, "delete");
        names.put(0x10, "administration");
        names.put(0x20, "execute");

        PERMISSION_NAMES = names;
    }

    public static String toString(int allowMask, int denyMask) {

        Collection<String> permissions = parseMask(allowMask);
        // For allowMask 0x3 and denyMask 0x8 the result is "granted permissions 'read', 'write'
        // and denied permission 'delete'". A zero mask still yields the singular word followed by
        // no names.
        StringBuilder str = new StringBuilder("granted ").append(permissions.size() > 1 ? "permissions " : "permission ");
        int offset = str.length();
        for (String permission : permissions) {
            if (str.length() > offset) {
                str.append(", ");
            }
            str.append("'").append(permission).append("'");
        }
        permissions = parseMask(denyMask);
        // str always holds at least "granted permission " here, so " and " always joins the two
        // clauses.
        if (str.length() > 0) {
            str.append(" and ");
        }
        str.append("denied ").append(permissions.size() > 1 ? "permissions " : "permission ");
        offset = str.length();
        for (String permission : permissions) {
            if (str.length() > offset) {
                str.append(", ");
            }
            str.append("'").append(permission).append("'");
        }

        return str.toString();
    }

    private static Collection<String> parseMask(int mask) {
        List<String> permissions = new ArrayList<>();
        PERMISSION_NAMES.forEach((key, name) -> {
            // Bits outside the six listed, such as 0x40, add no name.
            if ((mask & key) != 0) {
                permissions.add(name);
            }
        });

        return permissions;
    }

}
