/*
 * Builds function-call text for query operations by appending to a StringBuilder that the caller
 * supplies. Each public method writes an optional qualifier prefix, then the function name, then
 * comma-separated arguments in a fixed order inside parentheses. Argument.appendArgument renders
 * the argument text, and the trigger flag is passed to it unchanged. The builder is changed in
 * place and returned so calls can be chained.
 */
package com.lanrarix.spectrum.contextgraph.server.common;

import com.lanrarix.spectrum.contextgraph.server.common.argument.Argument;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class QueryOperationConfig {

    /**
     * Names that get the util.QueryOperations. prefix. Only equals is listed, so equals(a, b)
     * becomes util.QueryOperations.equals(a, b), while any other name is written bare.
     */
    private static final Set<String> overloadedMethods = new HashSet<>(
            Collections.singletonList("equals")
    );

    /**
     * Gives name(arg1, arg2), rendering both arguments with the second appendArgument flag set to
     * true.
     */
    public static StringBuilder appendOperation(StringBuilder stringBuilder, Argument argument1, Argument argument2, String overloadedFunctionName, boolean isOfTypeTrigger) {
        appendOperationQualifier(stringBuilder, overloadedFunctionName);
        stringBuilder.append(overloadedFunctionName);
        stringBuilder.append('(');
        argument1.appendArgument(stringBuilder, true, isOfTypeTrigger);
        stringBuilder.append(", ");
        argument2.appendArgument(stringBuilder, true, isOfTypeTrigger);
        stringBuilder.append(')');
        return stringBuilder;
    }

    /**
     * Same as the two-argument form, but appends parameter as a third argument exactly as given,
     * with no quoting or escaping.
     */
    public static StringBuilder appendOperation(StringBuilder stringBuilder, Argument argument1, Argument argument2, String parameter, String overloadedFunctionName, boolean isOfTypeTrigger) {
        appendOperationQualifier(stringBuilder, overloadedFunctionName);
        stringBuilder.append(overloadedFunctionName);
        stringBuilder.append('(');
        argument1.appendArgument(stringBuilder, true, isOfTypeTrigger);
        stringBuilder.append(", ");
        argument2.appendArgument(stringBuilder, true, isOfTypeTrigger);
        stringBuilder.append(", ");
        stringBuilder.append(parameter);
        stringBuilder.append(')');
        return stringBuilder;
    }

    /**
     * Renders the primary argument twice, first with the flag false and then true, and the source
     * argument last, giving name(primary, primary, src).
     */
    public static StringBuilder appendChangeOperation(StringBuilder stringBuilder, Argument primaryArgument, Argument srcArgument, String overloadedFunctionName, boolean isOfTypeTrigger) {
        appendOperationQualifier(stringBuilder, overloadedFunctionName);
        stringBuilder.append(overloadedFunctionName);
        stringBuilder.append('(');
        primaryArgument.appendArgument(stringBuilder, false, isOfTypeTrigger);
        stringBuilder.append(", ");
        primaryArgument.appendArgument(stringBuilder, true, isOfTypeTrigger);
        stringBuilder.append(", ");
        srcArgument.appendArgument(stringBuilder, true, isOfTypeTrigger);
        stringBuilder.append(')');
        return stringBuilder;
    }

    /**
     * Matching is exact and case-sensitive, so "Equals" gets no prefix.
     */
    private static void appendOperationQualifier(StringBuilder stringBuilder, String overloadedFunctionName) {
        if (overloadedMethods.contains(overloadedFunctionName))
            stringBuilder.append("util.QueryOperations.");
    }
}
