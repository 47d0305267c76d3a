package com.g1.dcg.activity;

/**
 * The configuration an activity template is created from.
 */
public interface TemplateConfig {
}
