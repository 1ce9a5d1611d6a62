/*
 * A plain Serializable holder for three strings. Unlike the other requests, it does not extend
 * OapiRequest.
 */
package com.drararix.pti.oapi.domain.request.event;

import lombok.Data;

import java.io.Serializable;

/**
 * Query parameters beside the encrypted event body of /callBack/eventRecieve: the signature and what it was made over.
 */
@Data
public class EventRecieveRequest implements Serializable {

    /**
     * A fixed serial version keeps serialised forms compatible across recompiles.
     */
    private static final long serialVersionUID = 1L;

    private String msgSignature;

    private String timestamp;

    private String nonce;
}
