/*
 * Name, description and an isOpen flag held as a String rather than a boolean.
 */
package com.drararix.pti.dingding.domain.dto;

import lombok.Data;

@Data
public class CompanyProfileFuseDTO {
    private String isOpen;
    private String description;
    private String name;
}
