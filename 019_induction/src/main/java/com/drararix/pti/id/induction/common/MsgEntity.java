/*
 * Lombok-generated data holder, with a builder, for id, name, clock time, device number and face
 * data strings.
 */
package com.drararix.pti.id.induction.common;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class MsgEntity {
    String id;

    String empName;

    String clockTime;

    String devNo;

    String[] faceData;
}
