package com.drararix.pti.folivora.biz.bo;

/**
 * 中间表部门
 */
public class MiddleDeptBO {
}
