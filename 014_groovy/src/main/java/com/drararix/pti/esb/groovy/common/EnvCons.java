/*
 * Environment name strings held as package-private instance fields; ONLINE groups three of them.
 */
package com.drararix.pti.esb.groovy.common;

public class EnvCons {

    String DEV = "dev";
    String TEST = "test";
    // 沙盒集群
    String SANDBOX = "sandbox";
    String YU = "yu";
    // 在线集群金丝雀
    String CANARY = "canary";
    // 生产环境
    String PROD = "prod";

    String[] ONLINE = {YU, CANARY, PROD};
}
