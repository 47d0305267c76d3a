/*
 * Shared constants for reserved field names, separators, index and lock names, and result keys
 * used across the context graph. Most reserved names begin with _stp_, and computed-value names
 * use a double underscore after it.
 */
package com.lanrarix.spectrum.contextgraph.server.common.api;

public class ContextGraphFieldsConstants {
    public static final String MODULE_NAME = "Context Graph";

    /**
     * Identity, label and type property names, sharing the _stp_ prefix that most reserved names
     * below also use.
     */
    public static final String STP_ID = "_stp_id";
    public static final String STP_LABEL = "_stp_label";
    public static final String STP_TYPE = "_stp_type";
    public static final String LOGICAL_ROOT_NAME_SOURCE = "_stp_root_source";
    public static final String LOGICAL_ROOT_NAME = "_stp_root";
    public static final String LOGICAL_STEP_NAME = "_stp_step";

    /**
     * String joiner for parts of a qualified field name; the two identifiers that follow name the
     * two ends of an edge.
     */
    public static final String FIELD_NAME_SEPARATOR = ".";
    public static final String EDGE_SOURCE_FIELD_IDENTIFIER = "source";
    public static final String EDGE_TARGET_FIELD_IDENTIFIER = "target";
    public static final String STP_INDEX_PREFIX = "_stp_index_";
    public static final String INDEX_CREATION_LOCK = "ContextGraphIndexCreation";

    /**
     * A char, unlike the String separator above; the key, source and target field names that
     * follow sit beside it.
     */
    public static final char STP_ID_SEPARATOR = ':';
    public static final String STP_KEY = "_stp_key";
    public static final String STP_SOURCE_ID = "_stp_source_id";
    public static final String STP_SOURCE_TYPE = "_stp_source_type";
    public static final String STP_SOURCE_LABEL = "_stp_source_label";
    public static final String STP_TARGET_ID = "_stp_target_id";
    public static final String STP_TARGET_TYPE = "_stp_target_type";
    public static final String STP_TARGET_LABEL = "_stp_target_label";

    /**
     * These names have two underscores after _stp, for example _stp__degree, which sets them apart
     * from the single-underscore names.
     */
    public static final String STP_OUTDEGREE = "_stp__outdegree";
    public static final String STP_INDEGREE = "_stp__indegree";
    public static final String STP_DEGREE = "_stp__degree";
    public static final String STP_COUNT = "_stp__count";
    public static final String STP_AVERAGE = "_stp__average";
    public static final String STP_VALUE = "_stp__value";

    /**
     * The value's spelling does not match the constant name, so refer to the constant rather than
     * copying the literal.
     */
    public static final String STP_SEQID = "_stp_neoId";

    public static final String STP_EDGE_STEP_NAME = "_stp_edge_step";
    public static final String STP_NODE_STEP_NAME = "_stp_node_step";

    public static final String STP_PROCESSING_METADATA_NODE_TYPE = "_stp_metadata";

    public static final String STP_USER_NAME = "_stp_user_name";
    public static final String STP_PROCESSING_EVENT_TYPE = "_stp_event_type";
    public static final String STP_PROCESSING_NODE_METADATA_PROPERTY = "_stp_node_metadata_property";
    public static final String STP_PROCESSING_EDGE_METADATA_PROPERTY = "_stp_edge_metadata_property";

    /**
     * Two char separators, '-' and ',', distinct from STP_ID_SEPARATOR.
     */
    public static final char STP_PROCESSING_METADATA_SEPARATOR = '-';
    public static final char STP_PROCESSING_METADATA_ROW_SEPARATOR = ',';

    public final static String PROPERTY_FIELD_VALUE = "field";
    public final static String PROPERTY_LITERAL_VALUE = "literal";

    /**
     * Key names and keywords; RESULT, SUCCESS and ERROR differ in capitalisation, and that case
     * must be kept exactly.
     */
    public final static String RESULT_LIMIT = "resultLimit";
    public final static String STARTS_WITH = "StartsWith";

    public final static String SELECT_NODES = "selectNodes";
    public final static String ALL_NODES = "allNodes";

    public final static String RESULT = "result";
    public final static String SUCCESS = "success";
    public final static String ERROR = "Error";

    /**
     * A prefix, not a full field name; it needs a suffix to form one.
     */
    public static final String STP_BIGDECIMAL_PREFIX = "_stp__bigdecimal_";
}
