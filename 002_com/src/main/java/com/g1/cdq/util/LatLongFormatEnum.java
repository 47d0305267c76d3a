package com.g1.cdq.util;

/**
 * The latitude/longitude formats that LatLongConvert validates and converts.
 */
public enum LatLongFormatEnum {
   /**
    * Each of the first five formats has a parser state enum in this package.
    */
   FORMAT_DEG_MIN_SEC, FORMAT_DECIMAL, FORMAT_DECIMAL_ASSUMED, FORMAT_PRE_ZERO, FORMAT_PRE_ZERO_DECIMAL, FORMAT_USER_DEFINED
}
