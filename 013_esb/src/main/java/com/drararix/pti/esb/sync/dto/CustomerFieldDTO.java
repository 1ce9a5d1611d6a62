/*
 * Holds one string field, customCreate, with accessors generated by Lombok @Data.
 */
package com.drararix.pti.esb.sync.dto;

import lombok.Data;

@Data
public class CustomerFieldDTO {
    private String customCreate;
}
