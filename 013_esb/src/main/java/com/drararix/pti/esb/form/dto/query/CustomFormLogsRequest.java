/*
 * Query parameters carrying a form category id and a form bid, each bound to a snake_case key
 * through @BeanProperty; init does nothing, so the values are used as given.
 */
package com.drararix.pti.esb.form.dto.query;

import com.drararix.commons.core.base.query.AbstractQuery;
import com.drararix.pti.esb.utils.bean.annonation.BeanProperty;
import com.drararix.pti.esb.utils.bean.biz.IBean;
import lombok.Data;

@Data
public class CustomFormLogsRequest extends AbstractQuery implements IBean {

    @BeanProperty("wq_form_category_id")
    private String wqFormCategoryId;

    @BeanProperty("wq_form_bid")
    private String wqFormBid ;

    @Override
    public void init() {

    }
}
