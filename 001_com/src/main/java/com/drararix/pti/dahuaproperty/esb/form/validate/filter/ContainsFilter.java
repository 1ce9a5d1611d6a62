/*
 * Check that passes when the captured value equals some element of the expected list, using
 * List.contains and so each element's equals.
 */
package com.drararix.pti.dahuaproperty.esb.form.validate.filter;

import com.drararix.pti.dahuaproperty.esb.form.validate.IFilter;
import lombok.Data;

import java.util.List;

@Data
public class ContainsFilter implements IFilter {

    private Object real;
    private List<Object> expects;

    public ContainsFilter() {
    }

    public ContainsFilter(Object real, List<Object> expects) {
        this.real = real;
        this.expects = expects;
    }

    @Override
    public boolean match() {
        return this.expects.contains(this.real);
    }
}
