/*
 * One employee number with the fingerprint indexes to send; repeated indexes collapse in the Set.
 */
package com.drararix.pti.device.domain.data;

import lombok.Data;

import java.util.Set;

/**
 * 向设备同步指纹：工号与指纹序号
 */
@Data
public class FpQueryBody4Device {
    private String empNo;
    private Set<Integer> fpIndexList;
}
