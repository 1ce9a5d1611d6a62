/*
 * One row of a face file record: file name, employee code and message.
 */
package com.drararix.pti.device.excel;

import lombok.Data;

@Data
public class PtiDeviceFaceFiledRecordData {
    private String fileName;
    private String employeeCode;
    private String message;
}
