/*
 * Declares no methods, so it serves only as a type.
 */
package com.drararix.pti.wechat.work.remote;

public interface IWoquGroovyCloudService {
}
