/*
 * Cache key of a cid and a class name; Lombok's @Data supplies the equals and hashCode that cache
 * lookups rely on.
 */
package com.drararix.pti.esb.groovy;

import java.io.Serializable;

import lombok.Data;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class ExtendModelCacheKey implements Serializable {
    private Long cid;
    private String fullClassName;
}
