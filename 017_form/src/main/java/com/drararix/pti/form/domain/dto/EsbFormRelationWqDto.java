/*
 * Lombok data pair that the relation lookup returns: a category id and a form bid.
 */
package com.drararix.pti.form.domain.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class EsbFormRelationWqDto {
    private String categoryId;

    private String formBid;
}
