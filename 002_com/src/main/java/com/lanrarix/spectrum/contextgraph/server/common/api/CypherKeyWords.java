/*
 * Cypher keywords, operators, punctuation and function names used as pieces of query text. The
 * fields are public static but not final, so any code can reassign them and change every query
 * built afterwards. Some values carry their own spaces, such as OP_EQUAL_TO, OP_NOT_EQUAL_TO, AND,
 * OR and CONCAT, while MATCH, WHERE and most others have none.
 */
package com.lanrarix.spectrum.contextgraph.server.common.api;

public class CypherKeyWords {
    public static String MATCH = "MATCH";
    public static String OPTIONAL_MATCH = "OPTIONAL MATCH";
    public static String WITH = "WITH";

    /**
     * Node, parentheses and function delimiters are separate constants that share the same "(" and
     * ")" values.
     */
    public static String NODE_START = "(";
    public static String NODE_END = ")";

    /**
     * Relationship pieces combine as written, for example "<-" + "[" + "]" + "-" gives <-[]-.
     */
    public static String REL = "-";
    public static String REL_TO_NODE_IN = "<-";
    public static String REL_TO_NODE_OUT = "->";
    public static String REL_START = "[";
    public static String REL_END = "]";
	/**
	 * Alternation between relationship types inside one bracket pair.
	 */
	public static String REL_SEPARATOR = "|";
    public static String RETURN = "RETURN";
    public static String WHERE = "WHERE";

    public static String VARIABLE_SEPARATOR = ":";
    public static String SEPARATOR = ",";
    public static String STATEMENT_CLOSER = ";";
	public static String OP_EQUAL_TO = " = ";
	public static String OP_IS_NULL = "IS NULL";
	public static String OP_IS_NOT_NULL = "IS NOT NULL";
	public static String OP_NOT_EQUAL_TO = " <> ";
	public static String OP_PLUS = "+";
	public static String SEARCH_START_WITH = "STARTS WITH";
	public static String SEARCH_ENDS_WITH = "ENDS WITH";
	public static String SEARCH_CONTAINS = "CONTAINS";
    public static String UNION = "UNION";
	/**
	 * Cypher regular-expression match operator; the right-hand side is a regex pattern.
	 */
	public static String SEARCH_REG_EX = "=~";

	public static String RANGE_GTE = ">=";
	public static String RANGE_LTE = "<=";
	public static String RANGE_GT = ">";
	public static String RANGE_LT = "<";

    public static String DOT = ".";
	public static String OR = " OR ";
	public static String AND = " AND ";
    /**
     * Put in front of a name to refer to a query parameter, as in $name.
     */
    public static String PARAMETRIZED_IDENTIFIER = "$";
	public static String NAME_AS = "AS";
	public static String ORDER_BY = "ORDER BY";
	public static String ORDER_BY_ASCENDING = "ASC";
	public static String ORDER_BY_DESCENDING = "DESC";
	public static String IN = "IN";
	public static String NOT = "NOT";
	public static String PARENTHESES_START = "(";
	public static String PARENTHESES_END = ")";

	public static String LIST_START = "[";
	public static String LIST_END = "]";

	public static String COLLECT = "COLLECT";
	public static String UNWIND = "UNWIND";
	/**
	 * A variable name rather than a keyword.
	 */
	public static String COLLECTION_VAR = "rows";

	public static String CONCAT = " + ";
	public static String LIMIT = "LIMIT";
	public static String SKIP = "SKIP";

	public static String FUNC_START = "(";
	public static String FUNC_END = ")";
	public static String FUNC_EXISTS = "exists";
	/**
	 * Both words are in one value, unlike NOT, which stands alone.
	 */
	public static String FUNC_NOT_EXISTS = "NOT exists";
	public static String FUNC_NOT = "Not";
	public static String FUNC_REDUCE = "reduce";
	public static String FUNC_TO_LOWER = "toLower";
	public static String FUNC_VERTEX_TYPE = "labels";
	public static String FUNC_EDGE_TYPE = "type";
	/**
	 * APOC function name, so queries that use it need the APOC library on the database server.
	 */
	public static String APOC_TO_FLOAT = "apoc.number.exact.toFloat";
	public static String FUNC_ID = "ID";
}
