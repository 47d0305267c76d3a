/*
 * Reads a properties text with PropertyFileReader, checks the logical lines it yields, and writes
 * the file back with PropertyFileWriter. A second test reads with the one-argument read and checks
 * that commented properties stay comment lines and that a line without a separator is not kept.
 * The last test round-trips keys through KeyTranslater with a prefix.
 */
package com.pb.spectrum.common.properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pb.spectrum.common.properties.model.CommentLine;
import com.pb.spectrum.common.properties.model.PropertyFile;
import com.pb.spectrum.common.properties.model.PropertyFileLine;
import com.pb.spectrum.common.properties.model.PropertyLine;
import com.pb.spectrum.common.properties.parser.PropertyFileReader;
import com.pb.spectrum.common.properties.parser.PropertyFileWriter;
import com.pb.spectrum.common.properties.translate.KeyTranslater;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;

public class PropertyFileTest {

  /**
   * Nine pieces joined by the platform separator. The final empty piece only ends the last line.
   * The list value spans three physical lines joined by trailing backslashes, and its continuation
   * lines start with three spaces.
   */
  private static final String TEXT = String.join(System.lineSeparator(),
      "# header", "", "name=value", "list=a,\\", "   b,\\", "   c", "#port=8080", "# not a property", "");

  private static List<PropertyFileLine> lines(PropertyFile file) {
    List<PropertyFileLine> lines = new ArrayList<>();
    file.getLines().forEach(lines::add);
    return lines;
  }

  @Test
  public void fileIsReadAndWrittenBackWithCommentsAndContinuations() throws Exception {
    // Passing true makes "#port=8080" come back as a commented PropertyLine; the other test, which
    // uses the one-argument read, gets a CommentLine for the same text.
    PropertyFile file = new PropertyFileReader().read(new StringReader(TEXT), true);

    List<PropertyFileLine> lines = lines(file);
    // Six logical lines are expected: header comment, blank line, name, list (three physical lines
    // merged), #port and "# not a property". That puts list at index 3 and port at index 4.
    assertEquals(6, lines.size());
    assertEquals("a,b,c", ((PropertyLine) lines.get(3)).getValue().getValue());
    assertTrue(((PropertyLine) lines.get(4)).isCommented());
    assertEquals("8080", ((PropertyLine) lines.get(4)).getValue().getValue());

    StringWriter written = new StringWriter();
    new PropertyFileWriter().write(written, file);
    // The output must equal the input with the three-space indents removed: comments, blank lines
    // and backslash continuations come back, but not the leading blanks of continued lines.
    assertEquals(TEXT.replace("   ", ""), written.toString());
  }

  @Test
  public void commentedPropertiesStayCommentsUnlessAsked() throws Exception {
    List<PropertyFileLine> lines = lines(new PropertyFileReader().read(new StringReader("#port=8080\n#a=b=c\nbroken\n")));
    assertEquals(2, lines.size());
    assertTrue(lines.get(0) instanceof CommentLine);
    // Of three input lines only two come back, so the line "broken", which has no '=', is not
    // kept, and "#a=b=c" is written out exactly as read.
    assertEquals("#a=b=c", lines.get(1).toString());
  }

  @Test
  public void keysAreEscapedWithThePrefixAndBack() {
    KeyTranslater translater = new KeyTranslater();
    translater.setPrefix("SP_");
    // Worked example: "a.b_c" with prefix "SP_" has its existing underscore doubled and its dot
    // turned into one underscore, giving "SP_a_b__c". unconvertKey reverses this, and a key
    // without the prefix comes back unchanged.
    assertEquals("SP_a_b__c", translater.convertKey("a.b_c"));
    assertEquals("a.b_c", translater.unconvertKey("SP_a_b__c"));
    assertEquals("OTHER_x", translater.unconvertKey("OTHER_x"));
  }
}
