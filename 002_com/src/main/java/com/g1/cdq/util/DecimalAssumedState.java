package com.g1.cdq.util;

/**
 * States of LatLongConvert's parser of decimal-assumed values.
 */
public enum DecimalAssumedState {
   /**
    * An optional minus sign comes first, then the run of digits.
    */
   START, HAVE_MINUS, START_DIGITS, DONE_DIGITS
}
