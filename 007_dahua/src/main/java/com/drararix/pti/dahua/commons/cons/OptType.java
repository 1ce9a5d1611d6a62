/*
 * Names the three kinds of change an item can carry: insert, update or delete.
 */
package com.drararix.pti.dahua.commons.cons;

public enum  OptType {
    INSERT,UPDATE,DELETE;
    OptType(){
    }
}
