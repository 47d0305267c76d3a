package com.g1.cdq.util;

/**
 * States of LatLongConvert's parser of pre-zero values.
 */
public enum PreZeroState {
   /**
    * Digits come first, then a direction. There is no decimal point state.
    */
   START, START_DIGITS, DONE_DIGITS, DONE_DIR
}
