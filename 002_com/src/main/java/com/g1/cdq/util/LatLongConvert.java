/*
 * Validates and converts latitude/longitude text across several formats, using a signed integer in
 * millionths of a degree ("decimal assumed") as the common form. isValidLatLong hands each format
 * to its own character-by-character state machine. Each machine scans left to right, stops at the
 * first rejected character and then checks that it ended in an accepting state.
 * convertLatLongToDecimalAssumed parses any supported format into that integer. The latitude and
 * longitude converters range-check the integer and render it in a chosen format, turning the sign
 * into an N/S or E/W suffix for the directional formats. The shared DecimalFormat instances are
 * used only inside the synchronized renderer.
 */
package com.g1.cdq.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Class for converting between numeric lat/long degrees and character lat/long
 * degrees format.
 **/
public class LatLongConvert
{
   /**
    * Pads minutes and seconds to two digits, so 5 prints as "05".
    */
   private static final NumberFormat MIN_SEC_FORMAT = new DecimalFormat("00");
   /**
    * Pads to at least nine integer digits, e.g. 40446111 prints as "040446111".
    */
   private static final NumberFormat PRE_ZERO_FORMAT = new DecimalFormat("000000000");
   /**
    * Three integer and six fraction digits, with US symbols so the separator is always '.', e.g.
    * 40.446111 prints as "040.446111".
    */
   private static final NumberFormat PRE_ZERO_DECIMAL_FORMAT = new DecimalFormat("000.000000", new DecimalFormatSymbols(Locale.US));
   /**
    * No integer padding but always six decimals, e.g. -73.9857 prints as "-73.985700".
    */
   private static final NumberFormat DECIMAL_FORMAT = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
   /**
    * Prints the integer as is, with no grouping separators or decimals.
    */
   private static final NumberFormat DECIMAL_ASSUMED_FORMAT = new DecimalFormat("0");

   /**
    * Check if specified lat/long value is valid.
    * Degrees/minutes/seconds format is DEG MIN SEC [N|n|S|s|E|e|W|w] with whitespace delimiters.
    * Decimal format is ddd.dddddd with optional leading minus sign.
    * Decimal assumed format is ddddddddd with optional leading minus sign.
    * Pre zero format is ddddddddd followed by [N|n|S|s|E|e|W|w].
    * Pre zero decimal format is ddd.dddddd followed by [N|n|S|s|E|e|W|w].
    *  
    * @param format Lat/Long format to check.
    * @param latLong Lat/Long value to check.
    * @return <code>true</code> if valid.
    */
   public static boolean isValidLatLong(LatLongFormatEnum format, String latLong)
   {
      boolean llgood ;
      // Null text is rejected before the format is looked at, so a null value never reaches the
      // exception below.
      if (latLong == null)
      {
         llgood = false ;
      }
      else
      {
         final int len = latLong.length() ;
         // FORMAT_USER_DEFINED accepts any non-null text. A format matching none of these
         // branches, including a null format, throws IllegalArgumentException.
         if (LatLongFormatEnum.FORMAT_DEG_MIN_SEC == format)
            llgood = isValidDMS(latLong, len) ;
         else if (LatLongFormatEnum.FORMAT_DECIMAL == format)
            llgood = isValidDecimal(latLong, len) ;
         else if (LatLongFormatEnum.FORMAT_DECIMAL_ASSUMED == format)
            llgood = isValidDecimalAssumed(latLong, len) ;
         else if (LatLongFormatEnum.FORMAT_PRE_ZERO == format)
            llgood = isValidPreZero(latLong, len) ;
         else if (LatLongFormatEnum.FORMAT_PRE_ZERO_DECIMAL == format)
            llgood = isValidPreZeroDecimal(latLong, len) ;
         else if (LatLongFormatEnum.FORMAT_USER_DEFINED == format)
            llgood = true ;
         else
            throw new IllegalArgumentException("Invalid Lat/Long format " + format) ;
      }
      return llgood;
   }
   
   /**
    * Accepts one to three whitespace-separated unsigned numbers ending in a direction letter,
    * which may follow the last number directly or after whitespace. Leading and trailing
    * whitespace is allowed. For example "40N", "40 26N" and " 40 26 46.5 S " pass, while "40 26"
    * fails because it has no direction letter.
    */
   private static boolean isValidDMS(String latLong, final int len)
   {
      boolean llgood = true ;
      
      DMSState state = DMSState.START ;
      
      // The loop stops as soon as llgood turns false, so the state left behind belongs to the
      // first bad character.
      for (int i=0; llgood && i<len; i++)
      {
         final char ch = latLong.charAt(i) ;
         
         switch (state)
         {
            // Leading whitespace is skipped, and the first other character must be a digit, so a
            // minus sign is rejected.
            case START:
               if (Character.isDigit(ch))
                  state = DMSState.START_DEG ;
               else if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            case START_DEG:
               if (Character.isWhitespace(ch))
                  state = DMSState.DONE_DEG ;
               else if (isValidDirectional(ch))
                  state = DMSState.DONE_DIR ;
               else if (!Character.isDigit(ch))
                  llgood = false ;
               break ;
               
            case DONE_DEG:
               if (Character.isDigit(ch))
                  state = DMSState.START_MIN ;
               else if (isValidDirectional(ch))
                  state = DMSState.DONE_DIR ;
               else if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            case START_MIN:
               if (Character.isWhitespace(ch))
                  state = DMSState.DONE_MIN ;
               else if (isValidDirectional(ch))
                  state = DMSState.DONE_DIR ;
               else if (!Character.isDigit(ch))
                  llgood = false ;
               break ;
               
            case DONE_MIN:
               if (Character.isDigit(ch))
                  state = DMSState.START_SEC ;
               else if (isValidDirectional(ch))
                  state = DMSState.DONE_DIR ;
               else if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            // Only the seconds field may take a '.', so "40.5 26N" fails at the dot while still in
            // START_DEG.
            case START_SEC:
               if (Character.isWhitespace(ch))
                  state = DMSState.DONE_SEC ;
               else if (ch == '.')
                  state = DMSState.HAVE_SEC_DEC ;
               else if (isValidDirectional(ch))
                  state = DMSState.DONE_DIR ;
               else if (!Character.isDigit(ch))
                  llgood = false ;
               break ;
               
            // The dot may be followed by zero or more digits before whitespace or the direction
            // letter.
            case HAVE_SEC_DEC:
               if (Character.isWhitespace(ch))
                  state = DMSState.DONE_SEC ;
               else if (isValidDirectional(ch))
                  state = DMSState.DONE_DIR ;
               else if (!Character.isDigit(ch))
                  llgood = false ;
               break ;
               
            // After seconds only whitespace may come before the direction letter, so a fourth
            // number fails.
            case DONE_SEC:
               if (isValidDirectional(ch))
                  state = DMSState.DONE_DIR ;
               else if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            // Once the direction letter is read, only trailing whitespace may follow.
            case DONE_DIR:
               if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            default:
               break ;
         }
      }
      
      // Rejects text that ended before a direction letter, including empty and whitespace-only
      // text, which never leave START.
      if (state != DMSState.DONE_DIR)
         llgood = false ;

      return llgood;
   }
   
   /**
    * Accepts an optional '-', then digits with an optional '.' and fraction, or a '.' followed by
    * digits, with optional surrounding whitespace and no direction letter. For example "-73.9857",
    * "-.5" and "12." pass, while "-", "." and "- 5" fail.
    */
   private static boolean isValidDecimal(String latLong, final int len)
   {
      boolean llgood = true ;
      
      DecimalState state = DecimalState.START ;
      
      for (int i=0; llgood && i<len; i++)
      {
         final char ch = latLong.charAt(i) ;
         
         switch (state)
         {
            case START:
               if (ch == '-')
                  state = DecimalState.HAVE_MINUS ;
               else if (Character.isDigit(ch))
                  state = DecimalState.START_DIGITS ;
               else if (ch == '.')
                  state = DecimalState.HAVE_LEADING_DECIMAL ;
               else if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            // The minus must be followed directly by a digit or '.', so whitespace after the sign
            // fails.
            case HAVE_MINUS:
               if (ch == '.')
                  state = DecimalState.HAVE_LEADING_DECIMAL ;
               else if (Character.isDigit(ch))
                  state = DecimalState.START_DIGITS ;
               else
                  llgood = false ;
               break ;

            // A leading '.' needs at least one digit after it, so "-." fails.
            case HAVE_LEADING_DECIMAL:
               if (Character.isDigit(ch))
                  state = DecimalState.HAVE_DECIMAL_AND_DIGITS ;
               else
                  llgood = false ;
               break ;

            case START_DIGITS:
               if (ch == '.')
                  state = DecimalState.HAVE_DECIMAL_AND_DIGITS ;
               else if (Character.isWhitespace(ch))
                  state = DecimalState.DONE_DIGITS ;
               else if (!Character.isDigit(ch))
                  llgood = false ;
               break ;
               
            case HAVE_DECIMAL_AND_DIGITS:
               if (Character.isWhitespace(ch))
                  state = DecimalState.DONE_DIGITS ;
               else if (!Character.isDigit(ch))
                  llgood = false ;
               break ;
               
            case DONE_DIGITS:
               if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            default:
               break ;
         }
      }
      
      // These end states mean no digit was read: START covers empty and whitespace-only text, and
      // the other two cover a lone sign or dot.
      if (state == DecimalState.START || state == DecimalState.HAVE_MINUS || state == DecimalState.HAVE_LEADING_DECIMAL)
         llgood = false ;

      return llgood;
   }

   /**
    * Same shape as the decimal check but with no '.', so "-73985700" passes and "-73.9" fails at
    * the dot.
    */
   private static boolean isValidDecimalAssumed(String latLong, final int len)
   {
      boolean llgood = true ;
      
      DecimalAssumedState state = DecimalAssumedState.START ;
      
      for (int i=0; llgood && i<len; i++)
      {
         final char ch = latLong.charAt(i) ;
         
         switch (state)
         {
            case START:
               if (ch == '-')
                  state = DecimalAssumedState.HAVE_MINUS ;
               else if (Character.isDigit(ch))
                  state = DecimalAssumedState.START_DIGITS ;
               else if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            case HAVE_MINUS:
               if (Character.isDigit(ch))
                  state = DecimalAssumedState.START_DIGITS ;
               else
                  llgood = false ;
               break ;

            case START_DIGITS:
               if (Character.isWhitespace(ch))
                  state = DecimalAssumedState.DONE_DIGITS ;
               else if (!Character.isDigit(ch))
                  llgood = false ;
               break ;
               
            case DONE_DIGITS:
               if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            default:
               break ;
         }
      }
      
      // Empty text, whitespace-only text and a lone '-' end here without a digit and are rejected.
      if (state == DecimalAssumedState.START || state == DecimalAssumedState.HAVE_MINUS)
         llgood = false ;

      return llgood;
   }
   
   /**
    * Unsigned digits followed by a direction letter, optionally with whitespace between them. For
    * example "040446111N" and "123 s" pass, while "-123N" fails because the sign can only come
    * from the letter.
    */
   private static boolean isValidPreZero(String latLong, final int len)
   {
      boolean llgood = true ;
      
      PreZeroState state = PreZeroState.START ;
      
      for (int i=0; llgood && i<len; i++)
      {
         final char ch = latLong.charAt(i) ;
         
         switch (state)
         {
            case START:
               if (Character.isDigit(ch))
                  state = PreZeroState.START_DIGITS ;
               else if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            case START_DIGITS:
               if (Character.isWhitespace(ch))
                  state = PreZeroState.DONE_DIGITS ;
               else if (isValidDirectional(ch))
                  state = PreZeroState.DONE_DIR ;
               else if (!Character.isDigit(ch))
                  llgood = false ;
               break ;

            case DONE_DIGITS:
               if (isValidDirectional(ch))
                  state = PreZeroState.DONE_DIR ;
               else if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            case DONE_DIR:
               if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            default:
               break ;
         }
      }
      
      // Digits with no direction letter end in START_DIGITS or DONE_DIGITS and fail here.
      if (state != PreZeroState.DONE_DIR)
         llgood = false ;

      return llgood;
   }
   
   /**
    * Like the pre-zero check, but the number may carry a fraction. For example "040.446111N",
    * ".5E" and "12.W" pass, while a minus sign or a missing letter fails.
    */
   private static boolean isValidPreZeroDecimal(String latLong, final int len)
   {
      boolean llgood = true ;
      
      PreZeroDecimalState state = PreZeroDecimalState.START ;
      
      for (int i=0; llgood && i<len; i++)
      {
         final char ch = latLong.charAt(i) ;
         
         switch (state)
         {
            case START:
               if (Character.isDigit(ch))
                  state = PreZeroDecimalState.START_DIGITS ;
               else if (ch == '.')
                  state = PreZeroDecimalState.HAVE_LEADING_DECIMAL ;
               else if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            case HAVE_LEADING_DECIMAL:
               if (Character.isDigit(ch))
                  state = PreZeroDecimalState.HAVE_DECIMAL_AND_DIGITS ;
               else
                  llgood = false ;
               break ;

            case START_DIGITS:
               if (ch == '.')
                  state = PreZeroDecimalState.HAVE_DECIMAL_AND_DIGITS ;
               else if (Character.isWhitespace(ch))
                  state = PreZeroDecimalState.DONE_DIGITS ;
               else if (isValidDirectional(ch))
                  state = PreZeroDecimalState.DONE_DIR ;
               else if (!Character.isDigit(ch))
                  llgood = false ;
               break ;
               
            case HAVE_DECIMAL_AND_DIGITS:
               if (Character.isWhitespace(ch))
                  state = PreZeroDecimalState.DONE_DIGITS ;
               else if (isValidDirectional(ch))
                  state = PreZeroDecimalState.DONE_DIR ;
               else if (!Character.isDigit(ch))
                   llgood = false ;
                break ;
               
            case DONE_DIGITS:
               if (isValidDirectional(ch))
                  state = PreZeroDecimalState.DONE_DIR ;
               else if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            case DONE_DIR:
               if (!Character.isWhitespace(ch))
                  llgood = false ;
               break ;
               
            default:
               break ;
         }
      }
      
      if (state != PreZeroDecimalState.DONE_DIR)
         llgood = false ;

      return llgood;
   }
   
   /**
    * Converts lat/long string to decimal assumed format.
    * @param inputFormat The Lat/Long format of the input string.
    * @param latLong Latitude or longitude string.
    * @return Numeric decimal assumed lat/long value.
    * @throws NumberFormatException If input string is not valid.
    * @throws IllegalArgumentException if format is not supported.
    */
   public static int convertLatLongToDecimalAssumed(LatLongFormatEnum inputFormat, String latLong) throws NumberFormatException, IllegalArgumentException
   {
      // Integer.parseInt rejects surrounding whitespace, so padded text that passed validation
      // must be trimmed first. Null text throws NullPointerException here.
      final String trimmedLatLong = latLong.trim() ;
      final int retValue ;
      
      // User-defined text is parsed exactly like decimal assumed, as a plain integer in millionths
      // with no range check.
      if (LatLongFormatEnum.FORMAT_DECIMAL_ASSUMED == inputFormat || LatLongFormatEnum.FORMAT_USER_DEFINED == inputFormat)
         retValue = Integer.parseInt(trimmedLatLong) ;
      else
      {
         final double outputLatLong ;

         // "40 26 46N" gives 40.4461111… degrees, and scaling gives 40446111.1.
         if (LatLongFormatEnum.FORMAT_DEG_MIN_SEC == inputFormat)
            outputLatLong = convertLatLongFromDMS(trimmedLatLong) * 1000000.0 ;
         else if (LatLongFormatEnum.FORMAT_PRE_ZERO == inputFormat)
            outputLatLong = convertPreZeroToDecimal(trimmedLatLong) ;
         else if (LatLongFormatEnum.FORMAT_PRE_ZERO_DECIMAL == inputFormat)
            outputLatLong = convertPreZeroToDecimal(trimmedLatLong) * 1000000.0 ;
         else if (LatLongFormatEnum.FORMAT_DECIMAL == inputFormat)
            outputLatLong = Double.valueOf(trimmedLatLong) * 1000000.0 ;
         else
            throw new IllegalArgumentException("Unsupported units format (" + inputFormat + ")") ;
         
         // Math.round rounds half up to a long, so 40446111.1 becomes 40446111. The cast then
         // narrows that long to int.
         retValue = (int) Math.round(outputLatLong) ;
      }
      
      return retValue ;
   }
   
   /**
    * Converts decimal assumed latitude string to lat/long string.
    * @param outputFormat The output format.
    * @param latitude Decimal assumed latitude string.
    * @return Latitude string in the output format.
    * @throws NumberFormatException If input string is not valid.
    * @throws IllegalArgumentException if format is not supported.
    */
   public static String convertLatitudeFromDecimalAssumed(LatLongFormatEnum outputFormat, String latitude) throws NumberFormatException, IllegalArgumentException
   {
      // The string must be a plain integer in millionths, or Integer.parseInt throws
      // NumberFormatException before any range check.
      return convertLatitudeFromDecimalAssumed(outputFormat, Integer.parseInt(latitude)) ;
   }

   /**
    * Converts decimal assumed latitude to lat/long string.
    * @param outputFormat The output format.
    * @param latitude Numeric latitude.
    * @return Latitude string in the output format.
    * @throws NumberFormatException If input string is not valid.
    * @throws IllegalArgumentException if format is not supported.
    */
   public static String convertLatitudeFromDecimalAssumed(LatLongFormatEnum outputFormat, int latitude) throws NumberFormatException, IllegalArgumentException
   {
      // Passing true selects the ±90000000 limit and the N/S letters.
      return convertLatLongFromDecimalAssumed(true, outputFormat, latitude) ;
   }

   /**
    * Converts decimal assumed longitude string to lat/long string.
    * @param outputFormat The output format.
    * @param longitude Decimal assumed longitude string.
    * @return Longitude string in the output format.
    * @throws NumberFormatException If input string is not valid.
    * @throws IllegalArgumentException if format is not supported.
    */
   public static String convertLongitudeFromDecimalAssumed(LatLongFormatEnum outputFormat, String longitude) throws NumberFormatException, IllegalArgumentException
   {
      return convertLongitudeFromDecimalAssumed(outputFormat, Integer.parseInt(longitude)) ;
   }

   /**
    * Converts decimal assumed longitude to lat/long string.
    * @param outputFormat The output format.
    * @param longitude Numeric longitude.
    * @return Longitude string in the output format.
    * @throws NumberFormatException If input string is not valid.
    * @throws IllegalArgumentException if format is not supported.
    */
   public static String convertLongitudeFromDecimalAssumed(LatLongFormatEnum outputFormat, int longitude) throws NumberFormatException, IllegalArgumentException
   {
      // Passing false selects the ±180000000 limit and the E/W letters.
      return convertLatLongFromDecimalAssumed(false, outputFormat, longitude) ;
   }

   /**
    * Synchronized because the static DecimalFormat instances used here and by the helpers it calls
    * are not thread-safe. Every formatting call in the class goes through this method.
    */
   private static synchronized String convertLatLongFromDecimalAssumed(boolean latitude, LatLongFormatEnum outputFormat, int latLong) throws NumberFormatException, IllegalArgumentException
   {
      final String retValue ;
      // The limits are inclusive, so 90000000 passes as a latitude and 90000001 throws. Because
      // this check runs first, negating latLong below cannot overflow.
      final int max = latitude ? 90000000 : 180000000 ;
      if (latLong > max || latLong < max * -1)
         throw new IllegalArgumentException((latitude ? "Latitude " : "Longitude ") + latLong + " out of range") ;
         
      // Decimal assumed and user-defined both print the integer unchanged, e.g. "-73985700".
      // Decimal divides by one million, giving "-73.985700".
      if (LatLongFormatEnum.FORMAT_DECIMAL_ASSUMED == outputFormat)
         retValue = DECIMAL_ASSUMED_FORMAT.format(latLong) ;
      else if (LatLongFormatEnum.FORMAT_DECIMAL == outputFormat)
         retValue = DECIMAL_FORMAT.format(latLong / 1000000.0) ;
      else if (LatLongFormatEnum.FORMAT_USER_DEFINED == outputFormat)
         retValue = DECIMAL_ASSUMED_FORMAT.format(latLong) ;
      else
      {
         // The directional formats drop the sign and encode it in the letter. Zero gets N or E.
         char dir = latitude ? 'N' : 'E' ;
         final int absValue ;
         
         if (latLong < 0)
         {
            absValue = latLong * -1 ;
            dir = latitude ? 'S' : 'W' ;
         }
         else
            absValue = latLong ;
         
         final StringBuilder outputLatLong ;
         if (LatLongFormatEnum.FORMAT_DEG_MIN_SEC == outputFormat)
            outputLatLong = convertToDMS(absValue) ;
         else if (LatLongFormatEnum.FORMAT_PRE_ZERO == outputFormat)
            outputLatLong = convertToPreZero(absValue) ;
         else if (LatLongFormatEnum.FORMAT_PRE_ZERO_DECIMAL == outputFormat)
            outputLatLong = convertToPreZeroDecimal(absValue) ;
         else
            throw new IllegalArgumentException("Unsupported units format (" + outputFormat + ")") ;
         
         // The letter is appended with no space, e.g. "40 26 46N", "040446111N" or "040.446111N".
         // Each of these passes its own format's validator.
         retValue = outputLatLong.append(dir).toString() ;
      }
      
      return retValue ;
   }
   
   /**
    * The caller passes the absolute value. 180000000 fills the nine digits exactly, and 5 prints
    * as "000000005".
    */
   private static StringBuilder convertToPreZero(int latLong)
   {
      final int absValue ;
      final StringBuilder s = new StringBuilder(11) ;
      
      if (latLong < 0)
         absValue = latLong * -1 ;
      else
         absValue = latLong ;
      
      s.append(PRE_ZERO_FORMAT.format(absValue)) ;
      
      return s ;
   }
   
   /**
    * Scales millionths back to degrees before padding, so 5 prints as "000.000005" and 180000000
    * as "180.000000".
    */
   private static StringBuilder convertToPreZeroDecimal(int latLong)
   {
      final double absValue ;
      final StringBuilder s = new StringBuilder(11) ;
      
      if (latLong < 0)
         absValue = (latLong / 1000000.0) * -1.0 ;
      else
         absValue = latLong / 1000000.0 ;
      
      s.append(PRE_ZERO_DECIMAL_FORMAT.format(absValue)) ;
      
      return s ;
   }
   
   /**
    * 0.0036 is the number of arc seconds in one millionth of a degree (3600 / 1000000). For
    * 40446111, seconds is round(145605.9996) = 145606, which splits into 40 degrees, 26 minutes
    * and 46 seconds: "40 26 46". For 40999999, seconds is 147600, which prints as "41 00 00".
    * Degrees are not padded.
    */
   private static StringBuilder convertToDMS(int latLong)
   {
      final int seconds = (int) Math.round(latLong * 0.0036) ; // rounded to whole seconds, carried into minutes and degrees
      final int deg = seconds / 3600 ;
      final int min = seconds / 60 % 60 ;
      final int sec = seconds % 60 ;
      
      final StringBuilder retValue = new StringBuilder(10) ;
      retValue.append(deg) ;
      retValue.append(' ') ;
      retValue.append(MIN_SEC_FORMAT.format(min)) ;
      retValue.append(' ') ;
      retValue.append(MIN_SEC_FORMAT.format(sec)) ;
      return retValue ;
   }

   private static double convertPreZeroToDecimal(String latLong)
   {
      final int len = latLong.length() ;
      // The last character must be the direction letter. Empty text fails at charAt(-1) with
      // StringIndexOutOfBoundsException.
      final char dir = latLong.charAt(len - 1) ;
      
      if (!isValidDirectional(dir))
         throw new IllegalArgumentException("Invalid PreZero format lat/long (" + latLong + ")") ;
      
      // The number keeps the unit of its text: millionths for pre-zero and degrees for pre-zero
      // decimal. Double.valueOf ignores any whitespace left before the letter.
      double d = Double.valueOf(latLong.substring(0, len - 1)) ;
      
      // A south or west letter negates the value, and any other valid letter leaves it positive.
      if (dir == 'S' || dir == 's' || dir == 'W' || dir == 'w')
         d *= -1.0 ;
      
      return d ;
   }
   
   /**
    * Both letter cases are accepted. The same set is used whether the value is a latitude or a
    * longitude.
    */
   private static boolean isValidDirectional(char ch)
   {
      return ch == 'N' || ch == 'n' || ch == 'S' || ch == 's' || ch == 'E' || ch == 'e' || ch == 'W' || ch == 'w' ;
   }
   
   /**
    * Splits the text at whitespace into degrees, minutes and seconds, with the direction letter
    * last. Any field not present counts as zero.
    */
   private static double convertLatLongFromDMS(String latLong) throws NumberFormatException
   {
      double seconds=0 ;
      double minutes=0 ;
      double degrees=0 ;
      double sign ;
      int degStrt=0 ;
      int degStop ;
      int minStrt ;
      int minStop ;
      int secStrt ;
      int secStop ;
      double latLongDec ;
      final int lastChar = latLong.length() - 1;
      // Every marker starts at lastChar, meaning "not found". A field that is never found has an
      // empty range and keeps its value of 0.
      degStop = minStrt = minStop = secStrt = secStop = lastChar;
   
      final char dir = latLong.charAt(lastChar);
      
      if (!isValidDirectional(dir))
         throw new IllegalArgumentException("Invalid DMS format lat/long (" + latLong + ")") ;
      
      if (dir == 'S' || dir == 's' || dir == 'W' || dir == 'w')
         sign = -1.0 ;
      else
         sign = 1.0 ;
   
      for (int i=0; i<lastChar; ++i)
      {
         char ch = latLong.charAt(i) ;
         if (Character.isWhitespace(ch))
         {
            // The first whitespace ends the degrees. Further whitespace right after it only moves
            // minStrt forward. The next whitespace ends the minutes and stops the scan, so the
            // seconds run up to the direction letter.
            if (degStop == lastChar)
            {
               degStop = i;
               minStrt = i+1;
            }
            else if (minStrt == i)
               minStrt = i+1;
            else if (minStop == lastChar)
            {
               minStop = i;
               secStrt = i+1;
               break;
            }
         }
      } /* end for */
      if (degStrt < degStop)
      {
         degrees = Double.parseDouble(latLong.substring(degStrt, degStop)) ;
      }
      if (minStrt < minStop)
      {
         minutes = Double.parseDouble(latLong.substring(minStrt, minStop)) ;
      }
      // The seconds substring may keep whitespace from before the letter, as "46 " does in "40 26
      // 46 N". Double.parseDouble ignores leading and trailing whitespace.
      if (secStrt < secStop)
      {
         seconds = Double.parseDouble(latLong.substring(secStrt, secStop)) ;
      }
      // For "40 26 46N" the result is 40 + (26 × 60 + 46) / 3600 = 40.4461111….
      latLongDec = sign * (degrees + ((minutes * 60.0 + seconds) / 3600.0));
      return latLongDec;
   }
}
