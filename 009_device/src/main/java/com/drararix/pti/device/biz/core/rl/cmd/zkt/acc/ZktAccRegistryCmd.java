/*
 * Turns a registry code into a REGISTER command whose payload is "RegistryCode=" followed by the
 * code. It gives id 0 and an empty string to the base class and returns no description.
 */
package com.drararix.pti.device.biz.core.rl.cmd.zkt.acc;

import com.drararix.pti.device.biz.core.rl.cmd.zkt.ZktAbstractCmd;
import lombok.Data;

@Data
public class ZktAccRegistryCmd extends ZktAbstractCmd {

    public ZktAccRegistryCmd(String registryCode) {
        super(0, "");
        this.registryCode = registryCode;
    }

    private String registryCode;


    @Override
    public String getData() {
        return "RegistryCode=" + registryCode;
    }

    @Override
    public String cmdCode() {
        return "REGISTER";
    }

    @Override
    public String description() {
        return null;
    }
}
