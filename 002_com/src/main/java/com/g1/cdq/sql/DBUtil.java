package com.g1.cdq.sql;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * SQL helpers.
 */
public class DBUtil {

	/** A FROM list (names separated by commas, each with an optional alias) or the name after a JOIN. */
	private static final Pattern TABLES = Pattern.compile(
			"\\b(?:FROM|JOIN)\\s+((?:[\\w.\"\\[\\]]+(?:\\s+(?:AS\\s+)?(?!WHERE|JOIN|ON|GROUP|ORDER|INNER|LEFT|RIGHT|FULL|CROSS|UNION|HAVING|LIMIT)\\w+)?\\s*,\\s*)*[\\w.\"\\[\\]]+)",
			Pattern.CASE_INSENSITIVE);

	/**
	 * @return the names of the tables the query reads (FROM lists and JOINs), each once, in order
	 */
	public static String[] getTableNames(String sql) {
		// LinkedHashSet keeps the first occurrence's order and drops repeats.
		Set<String> names = new LinkedHashSet<>();
		Matcher matcher = TABLES.matcher(sql);
		while (matcher.find()) {
			for (String table : matcher.group(1).split(",")) {
				// The first word of each comma piece is the table name and the alias is dropped.
				// For example "FROM a x, b" gives a and b.
				names.add(table.trim().split("\\s+")[0]);
			}
		}
		return names.toArray(new String[names.size()]);
	}
}
