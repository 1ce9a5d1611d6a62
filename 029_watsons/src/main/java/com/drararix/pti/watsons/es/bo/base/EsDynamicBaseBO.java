/*
 * Abstract parent for Elasticsearch objects whose index is not fixed: each concrete subclass
 * returns its own index name.
 */
package com.drararix.pti.watsons.es.bo.base;

import java.io.Serializable;

import lombok.Data;

/**
 * 动态es索引父类，索引名由子类提供
 **/
@Data
public abstract class EsDynamicBaseBO extends EsBaseBO implements Serializable {

    private static final long serialVersionUID = 8247160392332032706L;

    public abstract String getIndexName();
}
