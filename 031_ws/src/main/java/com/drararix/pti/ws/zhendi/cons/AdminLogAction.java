package com.drararix.pti.ws.zhendi.cons;

/**
 * Device admin log actions. Incoming action text is matched against these constant names, so
 * spelling and case (e.g. boot) must stay as written.
 */
public enum AdminLogAction {
    BackupFP,//	备份指纹模板
    EnrollUserPWD,//	登记设备内用户密码
    EnrollCard,//	登记设备内用户卡号
    EnrollFace,//	登记设备内用户人脸模板
    DeleteFace,//	从设备删除用户人脸模板
    DeleteFP,// 	从设备删除用户指纹模板
    DeletePWD,//	从设备删除用户密码
    DeleteCard,//	从设备删除用户卡号
    DeleteAll,//	从设备删除用成功
    DeleteAllLog,//	从设备删除设备内打卡记录成功
    DeleteAllEnoll,//	从设备删除设备内所有用户资料成功
    SettingChanged,//	更改设备系统设置
    SetTime,//	从主机更新设备时间
    TakeOffManager,//	提升用户为普通用户
    Restore,//	从BIN恢复用户设置
    boot,					//启动设备
    DownloadFirmwareSucccess,//	固件升级成功
    DoorOpenTimeoutAlarm,//	开锁时间过长报警
    IllegalOpenAlarm,//	非法开锁报警
    DuressAlarm,//	胁迫报警
    LinkageAlarm,//	联动报警
    TamperAlarm,//	破坏报警
    BlackListAlarm,//	黑名单报警
    DriveLock,//	锁控驱动
    NoDriveLock,//	非锁控驱动
    DoorSensorOpen,//	开门感应到开门
    DoorSensorClose,//	关门感应到关门

    ;

    /**
     * Exact, case-sensitive name match; null or unknown text returns null rather than throwing.
     */
    public static AdminLogAction getAction (String action) {
        if (action == null) {
            return null;
        }
        for (AdminLogAction item : AdminLogAction.values()) {
            if (item.name().equals(action)) {
                return item;
            }
        }
        return null;
    }
}
