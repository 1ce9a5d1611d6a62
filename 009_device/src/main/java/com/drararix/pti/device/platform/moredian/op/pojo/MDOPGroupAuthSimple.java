/*
 * Empty Lombok data class with no fields.
 */
package com.drararix.pti.device.platform.moredian.op.pojo;

import lombok.Data;

@Data
public class MDOPGroupAuthSimple {
}
