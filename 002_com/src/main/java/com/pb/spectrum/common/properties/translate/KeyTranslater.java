/*
 * Converts property keys to another form and back: convertKey adds a prefix and replaces one
 * character with another, and unconvertKey reverses this. A replacement character already in the
 * key is doubled so the two can be told apart. With the defaults '.' and '_', "a.b_c" becomes
 * "a_b__c". Both directions must use the same settings.
 */
package com.pb.spectrum.common.properties.translate;

public class KeyTranslater
       {
         private String prefix = "";
         private char charToReplace = '.';
         private char replacementChar = '_';

         public void setPrefix(String prefix)
         {
           this.prefix = prefix;
         }

         public void setCharToReplace(char charToReplace) {
           this.charToReplace = charToReplace;
         }

         public void setReplacementChar(char replacementChar) {
           this.replacementChar = replacementChar;
         }

         /**
          * key must not be null, because its length is read directly.
          */
         public String convertKey(String key)
         {
           StringBuilder returnString = new StringBuilder();
           returnString.append(this.prefix);

           for (int x = 0; x < key.length(); x++) {
             char current = key.charAt(x);
             if (current == this.charToReplace)
             {
               returnString.append(this.replacementChar);
             } else {
               if (current == this.replacementChar)
               {
                 // an existing replacement char is escaped by doubling it
                 returnString.append(this.replacementChar);
                 returnString.append(this.replacementChar);
               }
               else {
                 returnString.append(current);
               }
             }
           }
           return returnString.toString();
         }

         /**
          * Keys that are null or do not start with the prefix are returned unchanged.
          */
         public String unconvertKey(String key) {
           if ((key != null) && (key.startsWith(this.prefix))) {
             String strippedKey = key.substring(this.prefix.length());
             StringBuilder returnString = new StringBuilder();
             for (int x = 0; x < strippedKey.length(); x++) {
               char current = strippedKey.charAt(x);
               // A lone replacement char decodes to charToReplace. A doubled one decodes to a
               // single replacement char, and x skips the second char of the pair. Tracing
               // "a_b__c": the '_' before 'b' gives '.', "__" gives '_', and the result is
               // "a.b_c".
               if (current == this.replacementChar)
               {
                 if ((x + 1 >= strippedKey.length()) || 
                   (strippedKey.charAt(x + 1) != this.replacementChar))
                 {
                   returnString.append(this.charToReplace);

                   continue;
                 }

                 returnString.append(this.replacementChar);
                 x++;
               } else {
                 returnString.append(current);
               }
             }
             return returnString.toString();
           }
           return key;
         }
       }
