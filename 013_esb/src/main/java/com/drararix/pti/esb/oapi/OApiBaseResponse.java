/*
 * Plain holder for an open-API answer; data stays an untyped Object that the caller must convert
 * itself.
 */
package com.drararix.pti.esb.oapi;

import lombok.Data;

/**
 * Envelope of every HR open-API answer: a code (see OapiRespCodeEnum), a message and the data.
 */
@Data
public class OApiBaseResponse {

    private String code;

    private String msg;

    private Object data;
}
