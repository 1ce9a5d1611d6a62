/*
 * Two message kinds matching QywxMessage and EmailMessage; routing itself uses instanceof.
 */
package com.drararix.pti.message.consts;

public enum MessageTypeEnum {

    qywx,
    email


}
