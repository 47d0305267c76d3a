package com.pb.spectrum.spatial.cli;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.web.util.UriUtils;

/**
 * Util class for dealing with encoding/decoding path names to put into a file system
 * from a i-Server Named Resource System.
 *
 * Characters not supported on various common file systems like:
 *
 *    (back slash) \
 *               / (forward slash)
 *               : (colon)
 *               * (asterisk)
 *               ? (question mark)
 *               " (double quote)
 *               < (less than)
 *               > (greater than)
 *               | (pipe)
 *
 * will be <code>percent</code> encoded on the path names.
 */
public class FileSystemNameCodec {

    static final String percent = "%"; // for encoding percents
    static final String encodedPercent = "%25";

    // a 'map' from characters we want to escape to their <code>percent</code> encoded version
    static Map<String,String> illegalCharsMap = new HashMap<>();

    static {
        illegalCharsMap.put("\\", "%5C");
        illegalCharsMap.put("/", "%2F");
        illegalCharsMap.put(":", "%3A");
        illegalCharsMap.put("*", "%2A");
        illegalCharsMap.put("?", "%3F");
        illegalCharsMap.put("\"", "%22");
        illegalCharsMap.put("<", "%3C");
        illegalCharsMap.put(">", "%3E");
        illegalCharsMap.put("|", "%7C");
    }

    /**
     * Encode a string so that any illegal characters are percent encoded.
     *
     * <p>
     *      Example:
     *      <table border="1">
     *          <tr><th>String</th><th>Encoded String</th></tr>
     *          <tr><td>\</td><td>%5C</td></tr>
     *          <tr><td>:</td><td>%3A</td></tr>
     *          <tr><td>/</td><td>%2F</td></tr>
     *          <tr><td>..</td><td>..</td></tr>
     *          <tr><td>..test</td><td>..test</td></tr>
     *          <tr><td>hm|a</td><td>hm%7Ca</td></tr>
     *          <tr><td>*</td><td>%2A</td></tr>
     *      </table>
     * </p>
     *
     * @param toEncode
     *          The string to encoded
     * @return the encoded string
     */
    public static String encode(String toEncode) {
        // encode any percents in the toEncode first if they exist
        toEncode = toEncode.replaceAll( percent, UriUtils.encode(percent, StandardCharsets.UTF_8) );

        // Example: a%b|c becomes a%25b%7Cc. Dots and other characters are left alone, so .. stays
        // as .. .
        String encoded = toEncode;
        for (String illegalCharacter : illegalCharsMap.keySet()) {
            // do extra escaping for tricky chars
            if ( illegalCharacter == "\\" ) {
                // replaceAll takes a regex, so backslash, *, ? and | are escaped with a leading
                // backslash to match literally.
                encoded = encoded.replaceAll( "\\" + illegalCharacter, UriUtils.encode(illegalCharacter, StandardCharsets.UTF_8));
            } else if ( illegalCharacter == "*" ) {
                encoded = encoded.replaceAll( "\\" + illegalCharacter, UriUtils.encode(illegalCharacter, StandardCharsets.UTF_8));
            } else if ( illegalCharacter == "?" ) {
                encoded = encoded.replaceAll( "\\" + illegalCharacter, UriUtils.encode(illegalCharacter, StandardCharsets.UTF_8));
            } else if ( illegalCharacter == "|" ) {
                encoded = encoded.replaceAll( "\\" + illegalCharacter, UriUtils.encode(illegalCharacter, StandardCharsets.UTF_8));
            } else {
                encoded = encoded.replaceAll( illegalCharacter, UriUtils.encode(illegalCharacter, StandardCharsets.UTF_8));
            }
        }

        return encoded;
    }

    /**
     * Decode a string so that any <code>percent</code> encoded characters are decoded.
     *
     *  <p>
     *      Example (the inverse of {@link #encode(String)}):
     *      <table border="1">
     *          <tr><th>Decoded String</th><th>String to Decode</th></tr>
     *          <tr><td>\</td><td>%5C</td></tr>
     *          <tr><td>:</td><td>%3A</td></tr>
     *          <tr><td>/</td><td>%2F</td></tr>
     *          <tr><td>..</td><td>..</td></tr>
     *          <tr><td>..test</td><td>..test</td></tr>
     *          <tr><td>hm|a</td><td>hm%7Ca</td></tr>
     *          <tr><td>*</td><td>%2A</td></tr>
     *      </table>
     *  </p>
     *
     * @param toDecode
     *          The string to decode
     * @return the decoded String
     */
    public static String decode(String toDecode) {

        // Reverses encode. The nine character codes are decoded first and %25 last, so a%257C
        // decodes to a%7C rather than a|.
        for (String chars : illegalCharsMap.values()) {
            if ( chars == "%5C") {
                // a lone backslash is not a valid replacement string, so it is escaped before inserting
                String escaped = UriUtils.decode(chars, StandardCharsets.UTF_8);
                // In a replacement string a lone backslash is an escape character and must itself
                // be escaped.
                toDecode = toDecode.replaceAll( chars , "\\" + escaped);
            } else  {
                toDecode = toDecode.replaceAll( chars , UriUtils.decode(chars, StandardCharsets.UTF_8));
            }
        }

        return toDecode.replaceAll( encodedPercent , UriUtils.decode(encodedPercent, StandardCharsets.UTF_8));
    }

    /**
     * For a given a NRS absolute path of a resource, get the relative file system path where it
     * should be stored. The path will be encoded to all valid <code>percent</code> encodings.
     *
     * <p>
     *     Example:
     *     <table border="1">
     *          <tr><th>NRS path</th><th>relative file system path</th></tr>
     *          <tr><td>/</td><td>""</td></tr>
     *          <tr><td>/NamedProjection</td><td>NamedProjection</td></tr>
     *          <tr><td>/chicago/NamedProjection</td><td>chicago/NamedProjection</td></tr>
     *          <tr><td>/our\pcs+</td><td>our%5Cpcs+</td></tr>
     *          <tr><td>/QA|NamedProjection~!@'.@9You, Me & password.@#</td><td>QA%7CNamedProjection~!@'.@9You, Me & password.@#</td></tr>
     *          <tr><td>/QA/NamedProjection</td><td>QA/NamedProjection</td></tr>
     * </table>
     * </p>
     *
     *
     * @param absolutePath absolute path of a named resource from the NRS
     * @return relative os file system path
     */
    public static String encodeRepositoryPath(String absolutePath) {
        // Example: /chicago/NamedProjection splits into "", chicago and NamedProjection. The
        // leading empty part adds nothing, giving chicago/NamedProjection. A lone / splits into no
        // parts and gives "".
        return Arrays.asList(absolutePath.split("/")).stream().reduce("", (a, b) -> {
          return a + (a.isEmpty() ? "" : File.separator) + encode(b);
        });
    }

    /**
     * For a a file system path, get the decoded NRS resource path.
     * @param relativePath os file system path
     * @return path to a resource in the NRS.
     */
    public static String decodeFileSystemPath(String relativePath) {
        // Example: chicago/NamedProjection becomes /chicago/NamedProjection. An empty path gives
        // /.
        return Arrays.asList(relativePath.split(Pattern.quote(File.separator))).stream().reduce("/", (a, b) -> {
          return a + (a.equals("/") ? "" : "/") +  decode(b);
        });
    }

}
