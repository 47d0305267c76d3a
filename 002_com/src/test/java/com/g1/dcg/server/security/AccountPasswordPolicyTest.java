/*
 * Checks the regular expression that AccountPasswordPolicy builds from its settings, by matching
 * sample passwords against it.
 */
package com.g1.dcg.server.security;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountPasswordPolicyTest {

    /**
     * String.matches requires the whole password to match, not just part of it.
     */
    private static boolean allows(AccountPasswordPolicy policy, String password) {
        return password.matches(policy.getComplexValidationRule());
    }

    @Test
    public void ruleRequiresWhatThePolicyAsksFor() {
        AccountPasswordPolicy policy = new AccountPasswordPolicy();
        policy.setMinLength(8);
        policy.setRequiresUpperCaseLetter(true);
        policy.setRequiresLowerCaseLetter(true);
        policy.setRequiresNumber(true);
        policy.setRequiresSpecialCharacters(true);
        policy.setAllowRepeatedCharacters(false);
        // The rule is built here from the settings made so far, so it must come after the setters.
        policy.updateRegex();

        assertTrue(allows(policy, "Spectrum1!"));
        // Each rejected sample misses one requirement: too short, no upper case, no lower case, no
        // digit, no special character, a run of "rrr", and a space.
        assertFalse(allows(policy, "Spec1!"));
        assertFalse(allows(policy, "spectrum1!"));
        assertFalse(allows(policy, "SPECTRUM1!"));
        assertFalse(allows(policy, "Spectrum!!"));
        assertFalse(allows(policy, "Spectrum11"));
        assertFalse(allows(policy, "Spectrrrum1!"));
        assertFalse(allows(policy, "Spectrum 1!"));
    }

    @Test
    public void plainPolicyOnlyChecksLengthAndCharacters() {
        AccountPasswordPolicy policy = new AccountPasswordPolicy();
        policy.setMinLength(4);
        policy.updateRegex();

        // With only a length set, repeated letters pass, while a space is still refused.
        assertTrue(allows(policy, "aaaa"));
        assertFalse(allows(policy, "aaa"));
        assertFalse(allows(policy, "ab d"));
    }
}
