package com.pb.spectrum.platform.server.common;

import com.pb.spectrum.platform.server.common.api.flows.ValidationErrorType;
import com.pb.spectrum.platform.server.common.validation.ValidationResults;
import com.pb.spectrum.platform.server.common.validation.ValidationUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A utility class for validating names.
 *
 * <p>This does not validate a URI.</p>
 */
public class NameUtil {
    private static final String XML = "XML";
    /**
     * Space and backslash are included. Each character is reported at most once per name, however
     * often it occurs.
     */
    private static String INVALID_CHARS = " <>{}[]();:,=&\\/#";

    /**
     * This holds Java keywords plus the literals null, true and false. Lookups are case-sensitive,
     * so "Class" is not treated as a keyword.
     */
    private static Set<String> keyWords = new HashSet<String>();

    private static final String REPLACEMENT_CHARACTER = "_";
    private static final String VALID_CHARACTERS = "._-";
    private static final char REPLACEMENT_CHAR = '_';

    // java keywords and literals
    static {
        keyWords.add("abstract");
        keyWords.add("default");
        keyWords.add("if");
        keyWords.add("private");
        keyWords.add("this");
        keyWords.add("boolean");
        keyWords.add("do");
        keyWords.add("implements");
        keyWords.add("protected");
        keyWords.add("throw");
        keyWords.add("break");
        keyWords.add("double");
        keyWords.add("import");
        keyWords.add("public");
        keyWords.add("throws");
        keyWords.add("byte");
        keyWords.add("else");
        keyWords.add("instanceof");
        keyWords.add("return");
        keyWords.add("transient");
        keyWords.add("case");
        keyWords.add("extends");
        keyWords.add("int");
        keyWords.add("short");
        keyWords.add("try");
        keyWords.add("catch");
        keyWords.add("final");
        keyWords.add("interface");
        keyWords.add("static");
        keyWords.add("void");
        keyWords.add("char");
        keyWords.add("finally");
        keyWords.add("long");
        keyWords.add("strictfp");
        keyWords.add("volatile");
        keyWords.add("class");
        keyWords.add("float");
        keyWords.add("native");
        keyWords.add("super");
        keyWords.add("while");
        keyWords.add("const");
        keyWords.add("for");
        keyWords.add("new");
        keyWords.add("switch");
        keyWords.add("continue");
        keyWords.add("goto");
        keyWords.add("package");
        keyWords.add("synchronized");
        keyWords.add("null");
        keyWords.add("true");
        keyWords.add("false");
    }

    /**
     * Validate a name string.
     *
     * @param name the name to be validated
     * @param description the descriptive context of why the error is there
     *
     * @return the error description details list
     */
    public static List<String> validateName(
        String name, 
        String description) { // description of concept and validation rules

        // Errors accumulate rather than stopping at the first one, so one name can produce several
        // messages.
        List<String> results = new ArrayList<String>();

        if (name == null || name.isEmpty()) {
            // The generated name starts with a letter and has no invalid characters, so a null or
            // empty name yields no errors.
            name = createTempName();
        }

        Character startingChar = name.charAt(0);
        if (!Character.isLetter(startingChar)) {
            results.add(description + " must start with an alpha character: '" + startingChar + "'");
        } // end of if ()

        for (char _character : INVALID_CHARS.toCharArray() ) {
            Character character = _character;
            if (name.indexOf(character) >= 0) {
                results.add(description + " cannot contain character (" + character + "): " + name);
            } // end of if ()
        }

        // The check ignores case, so names like "xmlData" or "Xml1" are rejected.
        if (name.length() >= 3) {
            String start = name.substring(0, 3);
            if (start.equalsIgnoreCase(XML)) {
                results.add(description + " cannot start with the letters 'XML'");
            } // end of if ()
        } // end of if ()

        return results;
    } // end of validateName ()

    /**
     * Validate a name string.
     *
     * @param name the name to be validated
     * @param description the descriptive context of why the error is there
     *
     * @return the validation results
     */
    public static ValidationResults validateName(
        String name, 
        String description,
        ValidationErrorType type,
        String label) { // description of concept and validation rules

        ValidationResults results = new ValidationResults();

        // A null or empty name is replaced the same way as in the list variant, so it produces no
        // errors.
        if (name == null || name.isEmpty()) {
            name = createTempName();
        } // end of if ()

        Character startingChar = name.charAt(0);
        if (!Character.isLetter(startingChar)) {
            String error = description + " must start with an alpha character: '" + startingChar + "'";
            results.addError(type, label, error,
                "pb.validations.flowdesignervalidations.stage.nameutil.invalidStartCharacter", 
                ValidationUtil.createMap(description, String.valueOf(startingChar)));
        } // end of if ()

        for (char _character : INVALID_CHARS.toCharArray() ) {
            Character character = _character;
            if (name.indexOf(character) >= 0) {
                String error = description + " cannot contain character (" + character + "): " + name;
                results.addError(type, label, error, 
                    "pb.validations.flowdesignervalidations.stage.nameutil.invalidCharacter", 
                    ValidationUtil.createMap(description, String.valueOf(character), name));
            } // end of if ()
        } // end of for ()

        if (name.length() >= 3) {
            String start = name.substring(0, 3);
            if (start.equalsIgnoreCase(XML)) {
                String error = description + " cannot start with the letters 'XML'";
                results.addError(type, label, error, 
                    "pb.validations.flowdesignervalidations.stage.nameutil.invalidCharacterInDescriptionOfXML", 
                    ValidationUtil.createMap(description));
            } // end of if ()
        } // end of if ()

        return results;
    } // end of validateName ()

    /**
     * Encode the name so that it is a valid Java identifier.
     *
     * @param fieldName the name to encode
     *
     * @return the encoded name
     */
    public static String encodeName(String fieldName) {
        // A null or empty name throws here, unlike validateName, which substitutes a generated
        // name.
        if ( (fieldName == null) || (fieldName.length() == 0)) {
            throw new IllegalArgumentException("Unable to encode empty or null name");
        }

        //first check if it is a keyword
        if (keyWords.contains(fieldName)) {
            // Keywords return immediately with an underscore prefix and skip the character checks.
            // For example, "class" becomes "_class".
            return "_" + fieldName;
        }

        //numbers get prefixed with _
        try {
            // Anything Double accepts gets a prefix, and the dot is replaced later, so "1.5"
            // becomes "_1_5".
            Double.parseDouble(fieldName);
            fieldName = "_" + fieldName;
        } catch (NumberFormatException ignored) {
      
        }

        StringBuilder buffer = new StringBuilder(fieldName.length());

        char[] fieldNameChars = fieldName.toCharArray();

        //first symbol must be valid start
        if (!Character.isJavaIdentifierStart(fieldNameChars[0])) {
            // An invalid start gets an underscore. The original character is kept only if it may
            // appear later in an identifier, so "9a" becomes "_9a" and "-x" becomes "_x".
            buffer.append('_');
            if (Character.isJavaIdentifierPart(fieldNameChars[0])) {
                buffer.append(fieldNameChars[0]);
            }
        } else {
            buffer.append(fieldNameChars[0]);
        }

        //rest of symbols must be valid parts
        for (int i = 1; i < fieldNameChars.length; i++) {
            char c = fieldNameChars[i];
            if (Character.isJavaIdentifierPart(c)) {
                buffer.append(c);
            } else {
                buffer.append('_');
            }
        }

        String newName = buffer.toString();

        // don't allow $
        newName = newName.replace('$', '_');

        return newName;
    }

    /**
     * Replaces the characters of the given text that are not allowed in an XML element name according to the
     * {@link NameUtil} rules.
     *
     * @param name the name or text
     * @return a valid XML element name
     */
    public static String encodeXmlElementName(String name) {
        if (name == null) {
            throw new IllegalArgumentException("name cannot be null");
        }

        StringBuilder buf = new StringBuilder();

        char[] chars = name.toCharArray();
        // first character must be a letter
        buf.append( encodeXmlStart(chars[0]));

        for (int i = 1; i < name.length(); i++) {
            buf.append(encodeXmlPart(chars[i]));
        } // end of for

        return buf.toString();
    } // end of encodeXmlElementName ()

    // rule set for first character
    private static String encodeXmlStart(Character c) {
        // A leading digit is kept behind an underscore, so "9x" becomes "_9x". Any other
        // non-letter is replaced, so "-x" becomes "_x".
        if (! Character.isLetter(c)) {
            if (Character.isDigit(c)) {
                return REPLACEMENT_CHARACTER + c;
            } // end of if ()
            return REPLACEMENT_CHARACTER;
        }

        return c.toString();        
    } // end of encodeXmlStart ()

    // rule set for all other characters
    private static String encodeXmlPart(Character c) {
        // Only letters, digits, '.', '_' and '-' survive, so "a b:c" becomes "a_b_c".
        if (! Character.isLetterOrDigit(c) && VALID_CHARACTERS.indexOf(c) < 0) {
            return REPLACEMENT_CHARACTER;
        }

        return c.toString();
    } // end of encodeXmlPart ()

    // unique placeholder used when no name is given
    private static String createTempName() {
        // The suffix is the current time in milliseconds, and the letter prefix keeps the name
        // valid under validateName.
        return "TempName" + (new Date()).getTime();
    } // end of createTempName ()
}
