/*
 * Extends BioData without new members, so only the no-argument constructor exists.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo.bio;

public class NSetFaceData extends BioData {


}
