package com.g1.dcg.activity;

/**
 * Creates the templates of a process flow's activities; the server hands it in.
 */
public interface ActivityTemplateFactory {
}
