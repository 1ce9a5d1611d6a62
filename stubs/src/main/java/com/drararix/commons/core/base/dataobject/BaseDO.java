// Stand-in for the maker's library class com.drararix.commons.core.base.dataobject.BaseDO: called members only, written from the callers.
package com.drararix.commons.core.base.dataobject;

import com.drararix.common.gen.Bid;
import lombok.Data;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * Columns every table has: auto id, company id, business id, status (0 = live), times and who
 * created and last changed the row, and the optimistic-lock version.
 */
@Data
public class BaseDO implements Serializable {

    private static final long serialVersionUID = 1L;

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private Long cid;

    private String bid;

    private Integer status;

    private LocalDateTime gmtCreate;

    private LocalDateTime gmtModified;

    private Integer createEid;

    private Long createUid;

    private Integer updateEid;

    private Long updateUid;

    /** Optimistic-lock version, raised by each locked update. */
    private Integer lockVersion;

    /**
     * Prefix of this table's business ids.
     */
    protected String tableId() {
        return "";
    }

    /**
     * Sets a new business id for this row.
     */
    public String bid() {
        this.bid = Bid.gen(tableId());
        return this.bid;
    }
}
