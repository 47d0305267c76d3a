package com.g1.cdq.util;

/**
 * States of LatLongConvert's parser of pre-zero decimal values.
 */
public enum PreZeroDecimalState {
   /**
    * Digits or a leading point come first, then decimals, then a direction.
    */
   START, START_DIGITS, HAVE_LEADING_DECIMAL, HAVE_DECIMAL_AND_DIGITS, DONE_DIGITS, DONE_DIR
}
