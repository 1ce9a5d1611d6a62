package com.drararix.pti.device.commons.cons;

/**
 * 服务名
 */
public interface ServiceNameCons {
}
