/*
 * Names the action behind a file record; user upload is its only constant.
 */
package com.drararix.pti.device.biz.cons;

public enum FileActionType {

    USER_UPLOAD,

}
