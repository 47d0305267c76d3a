package com.g1.cdq.util;

/**
 * States of LatLongConvert's parser of decimal values.
 */
public enum DecimalState {
   /**
    * A minus and a leading decimal point may each precede the digits.
    */
   START, HAVE_MINUS, HAVE_LEADING_DECIMAL, START_DIGITS, HAVE_DECIMAL_AND_DIGITS, DONE_DIGITS
}
