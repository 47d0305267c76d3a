package com.g1.dcg.component.resource;

/**
 * A resource can't be found, opened or closed.
 */
public class ResourceException extends Exception {
}
