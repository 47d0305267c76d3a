/*
 * Package-private serializable holder with a single public string field, test.
 */
package com.lanrarix.spectrum.contextgraph.server.common.query.model;

import java.io.Serializable;

class OutputField implements Serializable
{
    public String test;
}
