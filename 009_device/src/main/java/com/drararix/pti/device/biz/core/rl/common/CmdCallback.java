/*
 * Single-method callback with no arguments or result, run through execute.
 */
package com.drararix.pti.device.biz.core.rl.common;

public interface CmdCallback {

    void execute();
}
