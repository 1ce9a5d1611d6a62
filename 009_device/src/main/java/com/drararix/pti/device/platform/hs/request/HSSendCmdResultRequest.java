/*
 * Declares an empty class with no fields or methods.
 */
package com.drararix.pti.device.platform.hs.request;

public class HSSendCmdResultRequest {
}
