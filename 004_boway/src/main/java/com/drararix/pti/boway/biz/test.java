/*
 * Declares an empty public class that has no fields or methods.
 */
package com.drararix.pti.boway.biz;

public class test{
}
