/*
 * Passes when the actual and expected values are equal by Objects.equals.
 */
package com.drararix.pti.esb.form.validate.filter;

import com.drararix.pti.esb.form.validate.IFilter;
import lombok.Data;

import java.util.Objects;

@Data
public class EqFilter implements IFilter {

    private Object real;

    private Object expect;

    public EqFilter() {
    }

    public EqFilter(Object real, Object expect) {
        this.real = real;
        this.expect = expect;
    }

    @Override
    public boolean match() {
        // Two nulls match; an Integer 1 against a Long 1 does not.
        return Objects.equals(real, expect);
    }

}
