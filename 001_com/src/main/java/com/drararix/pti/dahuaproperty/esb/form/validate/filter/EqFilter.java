/*
 * Check that passes when the captured value equals the expected one via Objects.equals, so two
 * nulls match and Integer 1 differs from Long 1L.
 */
package com.drararix.pti.dahuaproperty.esb.form.validate.filter;

import com.drararix.pti.dahuaproperty.esb.form.validate.IFilter;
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
        return Objects.equals(this.real, this.expect);
    }
}
