/*
 * Serializable with no fields; serialVersionUID is pinned so adding fields keeps older streams
 * readable.
 */
package com.drararix.pti.oapi.domain.respdto.kq;

import lombok.Data;

import java.io.Serializable;

/**
 * Payload of the classes beside it; its fields are not shown by any caller.
 */
@Data
public class PunchClockStartEndResultDTO implements Serializable {

    private static final long serialVersionUID = 1L;
}
