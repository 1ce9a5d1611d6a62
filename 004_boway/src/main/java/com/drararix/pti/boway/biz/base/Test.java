/*
 * Declares an empty public class that has no fields, constructors or methods.
 */
package com.drararix.pti.boway.biz.base;

public class Test {
}
