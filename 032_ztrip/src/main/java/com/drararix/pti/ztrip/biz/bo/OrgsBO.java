/*
 * Pairs an orgId with its title, both as strings.
 */
package com.drararix.pti.ztrip.biz.bo;

import lombok.Data;

@Data
public class OrgsBO {
    private String orgId;
    private String title;
}
