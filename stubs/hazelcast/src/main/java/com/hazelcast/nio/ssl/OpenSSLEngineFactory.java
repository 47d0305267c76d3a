// Stand-in for Hazelcast Enterprise's com.hazelcast.nio.ssl.OpenSSLEngineFactory (not on Maven Central).
// 002_com only uses its class name, as an SSLConfig factory class name; it has no behaviour here.
package com.hazelcast.nio.ssl;

public class OpenSSLEngineFactory {
}
