/*
 * Holds the reply of a batch add call: a nested Body, passed as BaseApiResponse's type argument,
 * carries one list of StaffAddResultItem entries.
 */
package com.drararix.pti.waifu.third.response;

import com.drararix.pti.waifu.third.model.mt.StaffAddResultItem;

import java.util.List;

/**
 * @Description 批量员工生成 接口 Resp
 */
public class StaffBatchAddResp extends BaseApiResponse<StaffBatchAddResp.Body> {

    /**
     * The list stays null until setStaffAddResultItems is called or a deserializer fills it.
     */
    public static class Body {

        // 生成结果项
        private List<StaffAddResultItem> staffAddResultItems;

        public List<StaffAddResultItem> getStaffAddResultItems() {
            return staffAddResultItems;
        }

        public void setStaffAddResultItems(List<StaffAddResultItem> staffAddResultItems) {
            this.staffAddResultItems = staffAddResultItems;
        }
    }

}
