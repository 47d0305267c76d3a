package com.pb.spectrum.platform.server.container.cache.hazelcast;

import com.hazelcast.security.SecretStrengthPolicy;
import com.hazelcast.security.WeakSecretException;

/**
 * Hazelcast secret strength policy that accepts every secret.
 *
 */
public class HazelcastSecretStrengthPolicy implements SecretStrengthPolicy {

    /**
     * Performs no checks, so no secret is rejected.
     * @param username user name
     * @param secret secure code
     * @throws WeakSecretException never thrown by this policy
     */
    @Override
    public void validate(String username, CharSequence secret) throws WeakSecretException {

    }
}
