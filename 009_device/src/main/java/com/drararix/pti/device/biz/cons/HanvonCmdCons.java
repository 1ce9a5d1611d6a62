/*
 * Holds device command names, each constant's value equal to its own identifier, e.g. GetRecord is
 * "GetRecord", so the text can be sent unchanged.
 */
package com.drararix.pti.device.biz.cons;

public interface HanvonCmdCons {

    String AddNameTable = "AddNameTable";

    String SetEmployee = "SetEmployee";

    String GetRecord = "GetRecord";

    String DeleteEmployee = "DeleteEmployee";

    String GetDeviceInfo = "GetDeviceInfo";

    String AddAnyCmd = "AddAnyCmd";

    String GetEmployee = "GetEmployee";

    String GetDeviceCapacity = "GetDeviceCapacity";

}
