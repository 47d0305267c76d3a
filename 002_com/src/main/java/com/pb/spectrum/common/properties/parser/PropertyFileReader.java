/*
 * Parses a properties-style text into a PropertyFile that keeps comments, blank lines and
 * name/value properties in their original order, so the file can be written back with its layout
 * intact. Every public read overload ends in read(Reader, boolean), which wraps the input in a
 * BufferedReader and passes each line to handleLine. That same reader is passed down to
 * handleProperty, so a value ending in a backslash pulls in its continuation lines itself; those
 * lines never reach the main loop. With the flag set, comment lines shaped like a property become
 * properties marked as commented.
 */
package com.pb.spectrum.common.properties.parser;

import com.pb.spectrum.common.properties.model.CommentLine;
import com.pb.spectrum.common.properties.model.ContinuationPropertyValue;
import com.pb.spectrum.common.properties.model.DiscretePropertyValue;
import com.pb.spectrum.common.properties.model.PropertyFile;
import com.pb.spectrum.common.properties.model.PropertyFileLine;
import com.pb.spectrum.common.properties.model.PropertyLine;
import com.pb.spectrum.common.properties.model.PropertyValue;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import org.apache.commons.lang3.StringUtils;

public class PropertyFileReader
       {

         private static final String COMMENT = "#";

         public PropertyFile read(String filename)
               throws IOException
         {
           return read(new File(filename));
         }

         public PropertyFile read(File file)
               throws IOException
         {
           return read(file, false);
         }

         public PropertyFile read(File file, boolean parseCommentedPropertyLines) throws IOException
         {
           if (file == null) {
             throw new IllegalArgumentException("Null file passed in");
           }

           // Checked up front so that a missing file fails with IllegalArgumentException rather
           // than the FileNotFoundException that FileReader would throw.
           if (!file.exists()) {
             throw new IllegalArgumentException("File " + file + " does not exist");
           }

           // Decodes with the platform default charset, and the FileReader is closed whether
           // parsing succeeds or throws.
           try (FileReader fileReader = new FileReader(file))
           {
             return read(fileReader, parseCommentedPropertyLines);
           }
         }

         public PropertyFile read(InputStream input) throws IOException {
           if (input == null) {
             throw new IllegalArgumentException("Null input passed in");
           }
           // The stream is not closed here, so the caller keeps ownership of it.
           return read(new InputStreamReader(input), false);
         }

         public PropertyFile read(InputStream input, boolean parseCommentedPropertyLine) throws IOException {
           if (input == null) {
             throw new IllegalArgumentException("Null input passed in");
           }

           return read(new InputStreamReader(input), parseCommentedPropertyLine);
         }

         public PropertyFile read(Reader input) throws IOException {
           return read(input, false);
         }

         public PropertyFile read(Reader input, boolean parseCommentedPropertyLine) throws IOException
         {
           if (input == null) {
             throw new IllegalArgumentException("Null input passed in");
           }

           // The source reader is wrapped but not closed, so closing it stays with the caller.
           BufferedReader reader = new BufferedReader(input);
           PropertyFile propertyFile = new PropertyFile();

           String readLine;
           // handleLine may read more lines for a continuation, so the loop resumes after the last
           // line that a property consumed.
           while ((readLine = reader.readLine()) != null) {
             handleLine(readLine, propertyFile, reader, parseCommentedPropertyLine);
           }
           return propertyFile;
         }

         private void handleLine(String readLine, PropertyFile propertyFile, BufferedReader reader, boolean parseCommentedPropertyLine) throws IOException
         {
           if (readLine != null) {
             // Surrounding whitespace is removed before the line is classified, so an indented "#"
             // still counts as a comment and a line of only spaces counts as empty.
             String trimmedLine = readLine.trim();
             if (trimmedLine.startsWith("#")) {
               if ((parseCommentedPropertyLine) && (isCommentedPropertyLine(trimmedLine)))
               {
                 // The '#' is cut off and the rest is parsed as an ordinary property flagged as
                 // commented, so "#port=80" yields name "port" and value "80".
                 handleProperty(trimmedLine.substring(1), propertyFile, reader, true);
               }
               else
                 handleComment(trimmedLine, propertyFile);
             }
             else if (trimmedLine.length() == 0) {
               handleEmptyLine(propertyFile);
             }
             else
               handleProperty(trimmedLine, propertyFile, reader, false);
           }
         }

         // A commented-out property looks like "#name=value": one '=' and a name starting with a letter
         private boolean isCommentedPropertyLine(String trimmedLine)
         {
           // The length check counts the '#', so "#a=b" is the shortest line that qualifies, while
           // "#a=b=c" fails the single-'=' test and stays a comment.
           if ((!StringUtils.isEmpty(trimmedLine)) && (trimmedLine.length() >= 4))
           {
             String line = trimmedLine.substring(1);

             return (StringUtils.countMatches(line, "=") == 1) && (line.matches("^[a-zA-Z].*"));
           }

           return false;
         }

         private void handleProperty(String trimmedLine, PropertyFile propertyFile, BufferedReader reader, boolean isCommentedPropertyLine)
               throws IOException
         {
           // The line is split at the first '=' and the parts are not trimmed again: "a=b=c" gives
           // name "a" and value "b=c", and "a = b" gives name "a " and value " b".
           int equalsPos = trimmedLine.indexOf("=");
           if (equalsPos < 0)
           {
             // The line is only reported on standard output and is not added to the PropertyFile,
             // so it is missing when the file is written again.
             System.out.println("WARNING: Invalid property found.  Property does not include '='. [" + trimmedLine + "]");
           }
           else
           {
             String trimmedName = trimmedLine.substring(0, equalsPos);
             String trimmedValue = trimmedLine.substring(equalsPos + 1);
             boolean isContinued = trimmedValue.endsWith("\\");
             PropertyValue propertyValue;
             if (isContinued) {
               ContinuationPropertyValue continuationPropertyValue = new ContinuationPropertyValue();
               continuationPropertyValue.addLine(trimmedValue.substring(0, trimmedValue.length() - 1));
               updateContinuationPropertyValue(continuationPropertyValue, reader);
               propertyValue = continuationPropertyValue;
             }
             else {
               propertyValue = new DiscretePropertyValue(trimmedValue);
             }
             propertyFile.addLine(new PropertyLine(trimmedName, propertyValue, isCommentedPropertyLine));
           }
         }

         /**
          * Reads the next line, trims it, stores it without a trailing backslash, and recurses
          * while lines still end in a backslash. For example, "a=x\" followed by "  y\" and "z"
          * gives the pieces "x", "y" and "z". End of input ends the chain with the pieces
          * collected so far.
          */
         private void updateContinuationPropertyValue(ContinuationPropertyValue continuationPropertyValue, BufferedReader reader) throws IOException {
           String nextLine = reader.readLine();

           if (nextLine != null) {
             nextLine = nextLine.trim();
             boolean isContinuation = nextLine.endsWith("\\");
             continuationPropertyValue.addLine(isContinuation ? nextLine.substring(0, nextLine.length() - 1) : nextLine);
             if (isContinuation)
               updateContinuationPropertyValue(continuationPropertyValue, reader);
           }
         }

         private void handleEmptyLine(PropertyFile propertyFile)
         {
           propertyFile.addLine(PropertyFileLine.emptyLine);
         }

         private void handleComment(String trimmedLine, PropertyFile propertyFile) {
           propertyFile.addLine(new CommentLine(trimmedLine));
         }
       }
