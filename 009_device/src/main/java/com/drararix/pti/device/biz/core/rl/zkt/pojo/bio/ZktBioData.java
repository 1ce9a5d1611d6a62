/*
 * Has no fields, so Lombok @Data adds only a no-argument constructor, equals, hashCode and
 * toString.
 */
package com.drararix.pti.device.biz.core.rl.zkt.pojo.bio;

import lombok.Data;

@Data
public class ZktBioData {
}
