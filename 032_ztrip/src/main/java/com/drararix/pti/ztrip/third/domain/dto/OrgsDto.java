/*
 * An org id with its title, as listed in a person's orgs.
 */
package com.drararix.pti.ztrip.third.domain.dto;

import lombok.Data;

@Data
public class OrgsDto {
    private String orgId;
    private String title;
}
