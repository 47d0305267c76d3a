// Stand-in for Hazelcast Enterprise's com.hazelcast.security.WeakSecretException (not on Maven Central):
// named only in a throws clause by 002_com.
package com.hazelcast.security;

public class WeakSecretException extends RuntimeException {
}
