/*
 * Writes a PropertyFile out as one line per PropertyFileLine, using each line's toString and the
 * platform line separator.
 */
package com.pb.spectrum.common.properties.parser;

import com.pb.spectrum.common.properties.model.PropertyFile;
import com.pb.spectrum.common.properties.model.PropertyFileLine;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

public class PropertyFileWriter
       {
         public void write(Writer output, PropertyFile propertyFile)
               throws IOException
         {
           if (output == null) {
             throw new IllegalArgumentException("Null output passed in");
           }
           // Closing the PrintWriter also closes output. Because PrintWriter swallows
           // IOExceptions, checkError flushes the output and turns any failure into a single
           // IOException.
           try (PrintWriter writer = new PrintWriter(output))
           {
             for (PropertyFileLine line : propertyFile.getLines())
               writer.println(line.toString());
             if (writer.checkError()) {
               throw new IOException("Error writing property file");
             }
           }
         }
       }
