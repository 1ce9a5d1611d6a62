/*
 * Serializable root with serialVersionUID fixed at 1; canEqual accepts any TaxBo, subclasses
 * included, and rejects null.
 */
package com.drararix.pti.oapi.domain.bo;

import java.io.Serializable;

/**
 * Base of the tax-filing BOs: their payload fields are their own, and their equals/hashCode leave this base out;
 * canEqual is the hook their equals consults on the other object.
 */
public class TaxBo implements Serializable {

    private static final long serialVersionUID = 1L;

    protected boolean canEqual(Object other) {
        return other instanceof TaxBo;
    }
}
