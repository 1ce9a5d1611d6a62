/*
 * Holds the deserialized parameter of the device load job: the device types to check and the
 * maximum load count passed to the facade.
 */
package com.drararix.pti.device.job;

import java.util.List;

class LoadParams {

    private List<String> amTypes;
    private int maxLoadCount;

    public LoadParams() {
    }

    public List<String> getAmTypes() {
        return amTypes;
    }

    public void setAmTypes(List<String> amTypes) {
        this.amTypes = amTypes;
    }

    public int getMaxLoadCount() {
        return maxLoadCount;
    }

    public void setMaxLoadCount(int maxLoadCount) {
        this.maxLoadCount = maxLoadCount;
    }
}
