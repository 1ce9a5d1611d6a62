/*
 * Reads this host's address and name once, when the interface constants are initialized.
 */
package com.drararix.pti.id.induction.cons;

import cn.hutool.system.HostInfo;

/**
 * @Description 服务相关常量
 **/
public interface ServerCons {

    String LOCAL_IP_ADDRESS = new HostInfo().getAddress();

    String LOCAL_HOST_NAME = new HostInfo().getName();

}
