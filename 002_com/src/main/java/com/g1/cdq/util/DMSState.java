package com.g1.cdq.util;

/**
 * States of LatLongConvert's parser of degrees/minutes/seconds values.
 */
public enum DMSState {
   /**
    * The states follow the parse: degrees, minutes, seconds (with decimals), then direction.
    */
   START, START_DEG, DONE_DEG, START_MIN, DONE_MIN, START_SEC, HAVE_SEC_DEC, DONE_SEC, DONE_DIR
}
