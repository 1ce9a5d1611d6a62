/*
 * Adds this module's cache namespace prefix to the shared namespace constants it extends.
 */
package com.drararix.pti.device.biz.cons;

import com.drararix.commons.core.cache.NamespaceCons;

/**
 * @description: Pti-device命名空间
 */
public interface PtiDeviceCacheNamespaceCons extends NamespaceCons {

    String PTI_DEVICE_APP = "pti:device:app";

}
