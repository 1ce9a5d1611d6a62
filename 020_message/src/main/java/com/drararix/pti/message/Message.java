/*
 * Payload contract; both senders shown call valid() before dispatch.
 */
package com.drararix.pti.message;

public interface Message {

    boolean valid();

}
