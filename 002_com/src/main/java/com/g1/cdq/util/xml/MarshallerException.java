package com.g1.cdq.util.xml;

/**
 * An object could not be written to or read from XML.
 */
public class MarshallerException extends Exception {
}
