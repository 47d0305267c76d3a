/*
 * Persisted, XML-bindable settings for one password policy: limits for length and age, flags for
 * required character classes and repeated characters, and switches for history, account disabling
 * and matching. updateRegex turns the current character flags, the repeat flag and minLength into
 * one anchored regular expression and stores it in complexValidationRule. The setters only assign
 * fields, so updateRegex must be called again after any of those inputs change, or the stored rule
 * keeps describing the old settings. toString gives a short readable summary of the length and
 * character requirements.
 */
package com.g1.dcg.server.security;

import com.pb.spectrum.api.persistence.Id;
import com.pb.spectrum.api.persistence.NodeEntity;
import com.pb.spectrum.api.persistence.Property;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlType;

@NodeEntity(name="AccountPasswordPolicy")
@XmlType(name = "AccountPasswordPolicy")
public class AccountPasswordPolicy implements Serializable {

    /**
     * Default key for the id field; because autoGenerate is false, every instance carries this
     * same key unless setId replaces it.
     */
    public final static String ID = "AccountPasswordPolicyID";
    @Id(autoGenerate = false)
    private String id = ID;

    /**
     * When enabled, password history can be used to prevent the usage of recently used passwords
     */
    @Property(name = "enableHistory")
    private boolean enableHistory = false;

    /**
     * The maximum number of days that a user can use the same password before it is changed.
     */
    @Property(name= "maxAge")
    private int maxAge = 89;

    /**
     * Allows to set the minimum number of days between password changes
     */
    @Property(name= "minAge")
    private int minAge = 0;

    /**
     * The minimum number of characters a password must contain to be considered a valid password.
     */
    @Property(name= "minLength")
    private int minLength = 2;

    /**
     * These four flags default to false and are read by updateRegex and toString; each set flag
     * adds one lookahead to the built rule.
     */
    @Property(name= "requiresUpperCaseLetter")
    private boolean requiresUpperCaseLetter;

    @Property(name= "requiresLowerCaseLetter")
    private boolean requiresLowerCaseLetter;

    @Property(name= "requiresNumber")
    private boolean requiresNumber;

    @Property(name= "requiresSpecialCharacters")
    private boolean requiresSpecialCharacters;
    private static final String VALIDATION_RULE = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{8,}$";

    /**
     * Used to determine what password can be set
     */
    @Property(name= "complexValidationRule")
    private String complexValidationRule;

    /**
     * Allow more than 2 repeating consecutive characters.
     */
    @Property(name = "allowRepeatedCharacters")
    private boolean allowRepeatedCharacters = true;

    /**
     * Allows to disable the user account if the user has had too many failed password attempts
     */
    @Property(name= "disableAccountOnFailedLogin")
    private boolean disableAccountOnFailedLogin = false;

    /**
     * Stored and exposed through accessors only; nothing in this class reads it.
     */
    @Property(name= "canMatchUserID")
    private boolean canMatchUserID = true;

    /**
     * Also defaults to true and, like canMatchUserID, is only stored and exposed here.
     */
    @Property(name = "canMatchPreviousFive")
    private boolean canMatchPreviousFive = true;

    /**
     * Builds the rule from lookaheads that each scan the whole input from the start, then one
     * final character class that fixes the allowed characters and the length. Example: upper case
     * and number required, repeats allowed, minLength 2 gives
     * ^(?=.*[A-Z])(?=.*[0-9])(?=.*\d)(?=\S+$)[A-Za-z\d@$!%*?&]{2,100}$.
     */
    public void updateRegex() {

        String regex = "^";

        // UPPER CASE
        if(requiresUpperCaseLetter) {
            regex += "(?=.*[A-Z])";
        }

        // LOWER CASE
        if(requiresLowerCaseLetter) {
            regex += "(?=.*[a-z])";
        }

        // Require a Number
        if(requiresNumber) {
            regex += "(?=.*[0-9])(?=.*\\d)";
        }


        // Require Special Character
        if(requiresSpecialCharacters) {
            regex += "(?=.*[@$!%*?&])";
        }

        // Disallow more than 2 repeated consecutive characters
        if(!allowRepeatedCharacters) {
            // (.) captures any character and \1{2} needs it twice more, so a run of three
            // identical characters such as "aaa" rejects the password, while "aa" still passes.
            regex += "(?!.*(.)\\1{2})";
        }

        regex += "(?=\\S+$)"; // no whitespace

        // Only letters, digits and @$!%*?& can appear, and the length must fall between minLength
        // and 100, whichever character flags are set.
        regex += "[A-Za-z\\d@$!%*?&]{" + minLength + ",100}$";

        // The whole rule is replaced on each call, never appended to.
        setComplexValidationRule(regex);

    }
    public void setId(String id) {
        this.id = id;
    }

    public void setEnableHistory(boolean enableHistory){
        this.enableHistory = enableHistory;
    }

    public boolean getEnableHistory(){
        return this.enableHistory;
    }

    public void setMaxAge(int maxAge) {
        this.maxAge = maxAge;
    }

    public int getMaxAge() {
        return this.maxAge;
    }

    public void setMinAge(int minAge) {
        this.minAge = minAge;
    }

    public int getMinAge() {
        return this.minAge;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public int getMinLength() {
        return minLength;
    }

    /**
     * Returns the same field as getEnableHistory.
     */
    public boolean isEnableHistory() {
        return enableHistory;
    }

    public boolean isRequiresUpperCaseLetter() {
        return requiresUpperCaseLetter;
    }

    public void setRequiresUpperCaseLetter(boolean requiresUpperCaseLetter) {
        this.requiresUpperCaseLetter = requiresUpperCaseLetter;
    }

    public boolean isRequiresLowerCaseLetter() {
        return requiresLowerCaseLetter;
    }

    public void setRequiresLowerCaseLetter(boolean requiresLowerCaseLetter) {
        this.requiresLowerCaseLetter = requiresLowerCaseLetter;
    }

    public boolean isRequiresNumber() {
        return requiresNumber;
    }

    public void setRequiresNumber(boolean requiresNumber) {
        this.requiresNumber = requiresNumber;
    }

    public boolean isRequiresSpecialCharacters() {
        return requiresSpecialCharacters;
    }

    public void setRequiresSpecialCharacters(boolean requiresSpecialCharacters) {
        this.requiresSpecialCharacters = requiresSpecialCharacters;
    }

    public String getComplexValidationRule() {
        return complexValidationRule;
    }

    public void setComplexValidationRule(String complexValidationRule) {
        this.complexValidationRule = complexValidationRule;
    }

    public boolean getDisableAccountOnFailedLogin() {
        return disableAccountOnFailedLogin;
    }
    public void setDisableAccountOnFailedLogin(boolean disableAccountOnFailedLogin) {
        this.disableAccountOnFailedLogin = disableAccountOnFailedLogin;
    }

    public boolean canMatchUserID() {
        return canMatchUserID;
    }
    public void setCanMatchUserID(boolean canMatchUserID) {
        this.canMatchUserID = canMatchUserID;
    }

    public boolean isAllowRepeatedCharacters() {
        return allowRepeatedCharacters;
    }

    public void setAllowRepeatedCharacters(boolean allowRepeatedCharacters) {
        this.allowRepeatedCharacters = allowRepeatedCharacters;
    }

    public boolean isCanMatchPreviousFive() {
        return canMatchPreviousFive;
    }

    public void setCanMatchPreviousFive(boolean canMatchPreviousFive) {
        this.canMatchPreviousFive = canMatchPreviousFive;
    }

    /**
     * Only minLength and the character requirements that are set appear; age, history, repeat and
     * account-disabling settings are left out.
     */
    @Override
    public String toString(){

        StringBuilder result = new StringBuilder();
        result.append("AccountPasswordPolicy\n");
        result.append("  minLength=").append(this.getMinLength() + "\n");

        if(requiresUpperCaseLetter) {
            result.append("Requires a Upper Case Character ").append("\n");
        }

        if(requiresLowerCaseLetter) {
            result.append("  Requires a Lower Case Character.").append("\n");
        }

        if(requiresNumber) {
            result.append("Requires a Number").append("\n");
        }

        if(requiresSpecialCharacters) {
            result.append("Requires a Special Character").append("\n");
        }

        return result.toString();
    }
}
