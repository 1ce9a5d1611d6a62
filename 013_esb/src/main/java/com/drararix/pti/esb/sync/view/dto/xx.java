/*
 * Declares an empty public class with no fields, methods or annotations.
 */
package com.drararix.pti.esb.sync.view.dto;

public class xx {

}
