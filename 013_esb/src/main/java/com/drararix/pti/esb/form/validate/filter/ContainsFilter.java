/*
 * Passes when the actual value equals some element of the expected list.
 */
package com.drararix.pti.esb.form.validate.filter;

import com.drararix.pti.esb.form.validate.IFilter;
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
        // Needs expects to be set; the no-arg constructor leaves it null.
        return expects.contains(real);
    }
}
