/*
 * Abstract serializable root for Elasticsearch business objects; Lombok @Data supplies accessors,
 * equals, hashCode and toString.
 */
package com.drararix.pti.watsons.es.bo.base;

import java.io.Serializable;

import lombok.Data;

@Data
public abstract class EsBaseBO implements Serializable {

    private static final long serialVersionUID = 1869069424551468589L;
}
