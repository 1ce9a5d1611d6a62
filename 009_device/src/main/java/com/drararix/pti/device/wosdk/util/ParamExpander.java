/*
 * Converts Feign parameter values to strings: Date values go through one shared RFC3339DateFormat
 * instance, and every other value uses its own toString.
 */
package com.drararix.pti.device.wosdk.util;

import feign.Param;

import java.text.DateFormat;
import java.util.Date;

/**
 * Format {int|long|date|string} ==> string
 *
 * @see Param.Expander#expand(java.lang.Object)
 */
public class ParamExpander implements Param.Expander {

  private static final DateFormat dateformat;

  static {
    dateformat = new RFC3339DateFormat();
  }

  @Override
  public String expand(Object value) {
    if (value instanceof Date) return dateformat.format(value);
    return value.toString();
  }

}
