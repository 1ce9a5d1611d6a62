/*
 * Defines the common base for the commands sent to a device, which subclasses complete by building
 * their command text in getData and naming themselves through cmdCode and description.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt;

import com.drararix.pti.device.biz.core.rl.zkt.cons.ZktCons;
import com.drararix.pti.device.common.cmd.AbstractCmd;

/**
 * @ClassName ZktAbstractCmd
 * @Description 中控命令
 **/
public abstract class ZktAbstractCmd extends AbstractCmd implements ZktCons {

    /**
     * Hands eid to AbstractCmd and stores empNo through its setter, so subclasses can read the
     * inherited empNo field when they assemble their command text.
     */
    public ZktAbstractCmd(Integer eid, String empNo) {
        super(eid);
        setEmpNo(empNo);
    }

    /**
     * 下发给设备的命令内容
     *
     * @return
     */
    public abstract String getData();

    /**
     * 命令编码
     *
     * @return
     */
    @Override
    public abstract String cmdCode();

    /**
     * 命令描述
     *
     * @return
     */
    @Override
    public abstract String description();
}
