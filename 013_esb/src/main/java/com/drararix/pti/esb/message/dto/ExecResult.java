package com.drararix.pti.esb.message.dto;

import com.drararix.pti.esb.groovy.IExtendResult;
import lombok.Data;

/**
 * Extension result whose primitive success flag defaults to false until it is set.
 */
@Data
public class ExecResult implements IExtendResult {
    private boolean success;

    private String message;
}
