/*
 * Declares an empty public class with no fields or methods.
 */
package com.drararix.pti.ztrip;

public class Test {
}
