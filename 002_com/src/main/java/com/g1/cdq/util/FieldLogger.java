/*
 * Builds a one-message dump of an object's public instance fields and sends it to a chosen sink.
 * The two factories pick the sink: standard output, or the warn level of a commons-logging Log.
 * Each logPublicMemberFields call writes a header line naming the class, then one name=value line
 * per public non-static field.
 */
package com.g1.cdq.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.apache.commons.logging.Log;

public class FieldLogger
{
   /**
    * Falls back to "\n" when the line.separator property is unset, so every line of the dump
    * always ends with a separator.
    */
   private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
   
   private LoggingInterface loggingInstance ;
   
   /**
    * Private, so instances come only from the two factories below, and each one's sink is fixed
    * for its lifetime.
    */
   private FieldLogger(LoggingInterface loggingInstance)
   {
      this.loggingInstance = loggingInstance ;
   }

   public static FieldLogger getSystemOutInstance()
   {
      return new FieldLogger(new SystemOutLogger()) ;
   }
   
   public static FieldLogger getLogWarnInstance(Log log)
   {
      return new FieldLogger(new LogWarnLogger(log)) ;
   }
   
   /**
    * getFields returns public fields only, inherited ones included. For a class with public fields
    * name="abc" and count=3, the message reads "Contents of object <class name>", then "name=abc"
    * and "count=3", each on its own line.
    */
   public void logPublicMemberFields(Object o)
   {
      Class clazz = o.getClass() ;
      final Field[] fields = o.getClass().getFields();
      StringBuilder message = new StringBuilder("Contents of object " + clazz.getName() + LINE_SEPARATOR) ;

      for (Field field : fields)
      {
         // Ignore static fields
         if ((field.getModifiers() & Modifier.STATIC) != 0)
            continue;
         
         String fieldName = field.getName();
         message.append(fieldName);
         message.append('=');
         
         try
         {
            // StringBuilder.append(Object) writes "null" for a null field value and calls toString
            // on anything else.
            message.append(field.get(o)) ;
         }
         catch (IllegalAccessException e)
         {
            // Wrapped as unchecked, so one inaccessible field aborts the whole dump and nothing is
            // logged.
            throw new RuntimeException(e) ;
         }

         message.append(LINE_SEPARATOR) ;
      }

      // The whole dump goes out as one call, so it reaches the sink as a single entry.
      loggingInstance.log(message.toString()) ;
   }
   
   private static interface LoggingInterface
   {
      void log(String message) ;
   }
   
   private static class SystemOutLogger implements LoggingInterface
   {
      public void log(String message)
      {
         System.out.println(message);
      }
   }

   private static class LogWarnLogger implements LoggingInterface
   {
      private Log log ;
      
      LogWarnLogger(Log log)
      {
         this.log = log ;
      }
      
      public void log(String message)
      {
         log.warn(message);
      }
   }
}
