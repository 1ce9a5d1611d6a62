package com.drararix.pti.device.wosdk.auth;

/**
 * OAuth flows that are supported by this library.
 */
public enum OAuthFlow {
    /**
     * The constants are lowercase as written, and valueOf needs that exact spelling.
     */
    accessCode,
    implicit,
    password,
    application
}
