package com.drararix.pti.device.commons.cons;

/**
 * 新希望定制字段
 */
public interface NewHopeCustomField {
}
