/*
 * Maps install states to stored integers: getValue gives 0 for UNINSTALLED and 1 for INSTALLED.
 */
package com.drararix.pti.wechat.work.biz.enums;

/**
 * 应用安装状态：application_install.install
 */
public enum ApplicationInstallStatusEnum {
    UNINSTALLED(0),
    INSTALLED(1);

    private final Integer value;

    ApplicationInstallStatusEnum(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
