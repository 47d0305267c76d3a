// Stand-in for Hazelcast Enterprise's com.hazelcast.security.SecretStrengthPolicy (not on Maven Central):
// the one member 002_com implements.
package com.hazelcast.security;

public interface SecretStrengthPolicy {

    void validate(String label, CharSequence secret) throws WeakSecretException;
}
