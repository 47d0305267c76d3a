/*
 * Expands ${name} macros inside Properties values, looking the names up in another Properties that
 * defaults to the JVM system properties. parse walks every key and writes back only values that
 * changed. parseValue repeats macroReplace, which replaces only the first macro, until a pass
 * changes nothing, so macros that appear inside substituted values are expanded too. An optional
 * last step normalizes path separators through java.io.File.
 */
package com.pb.spectrum.common.spring;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

public class PropertyParser
       {
         public static void parse(Properties props)
         {
           parse(props, false);
         }

         public static void parse(Properties props, Properties variables)
         {
           parse(props, variables, false);
         }

         public static void parse(Properties props, boolean convertSeparators) {
           parse(props, System.getProperties(), convertSeparators);
         }

         public static void parse(Properties props, Properties variables, boolean convertSeparators)
         {
           // The copy has variables as its defaults, so lookups fall through to them and the
           // caller's object is not modified.
           Properties variablesCopy = new Properties(variables);

           Enumeration keyEnum = props.keys();
           while (keyEnum.hasMoreElements()) {
             String key = (String)keyEnum.nextElement();

             // getProperty returns null for non-String values, and parseValue passes null through,
             // so such entries are left as they are.
             String value = props.getProperty(key);
             String parsedValue = parseValue(value, variablesCopy, convertSeparators);
             if ((parsedValue != null) && (!parsedValue.equals(value)))
               props.put(key, parsedValue);
           }
         }

         public static String parseValue(String input, Properties variables)
         {
           return parseValue(input, variables, false);
         }

         public static String parseValue(String input, Properties variables, boolean convertSeparators)
         {
           if (input == null) {
             return null;
           }

           // replace one ${...} macro per pass until nothing changes
           while (true)
           {
             // With var1=value1 and var2=value2, "${var1}+${var2}" becomes "value1+${var2}", then
             // "value1+value2", and the third pass returns the same string, which ends the loop.
             String result = macroReplace(input, variables);

             if (input.equals(result))
             {
               return convertSeparators ? convertSeparators(result) : result;
             }

             input = result;
           }
         }

         private static String macroReplace(String value, Properties variables)
         {
           int start = 0;
           String pre = "";
           String post = "";

           String retValue = value;

           if (value != null) {
             start = value.indexOf("${");
             if (start >= 0)
             {
               pre = start == 0 ? "" : value.substring(0, start);
               value = value.substring(start + 2);

               int end = value.indexOf("}");
               // end > 0 requires a non-empty name, so "${}" or a missing "}" leaves the value
               // unchanged, and that stops parseValue's loop.
               if (end > 0) {
                 String macro = value.substring(0, end);
                 post = value.substring(end + 1);
                 retValue = pre + variables.getProperty(macro) + post;
               }
             }
           }

           return retValue;
         }

         private static String convertSeparators(String string)
         {
           if (string == null) {
             return null;
           }
           File file = new File(string);

           // File normalizes the string to the platform separator; on Windows, for example, "/"
           // becomes "\".
           return file.toString();
         }

         public static void main(String[] args)
         {
           System.setProperty("var1", "value1");
           System.setProperty("var2", "value2");

           Properties props = new Properties();
           props.put("JAVA_HOME", "${java.home}");
           props.put("VAR1", "${var1}");
           props.put("VAR2", "${var2}");
           props.put("VAR1&2", "${var1}+${var2}");

           props.list(System.out);

           parse(props);

           props.list(System.out);
         }
       }
