/*
 * Gson-readable model of an attendance user-group response: a result with the group's id, name,
 * type and classes, each class holding rest settings and sections of check times. Lombok @Data
 * supplies accessors, equals, hashCode and toString, so the beans carry no logic.
 */
package com.drararix.pti.dingding.dd.domain.dto.attendance;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.List;

@Data
public class AttendanceUsergroupDTO {

    private ResultBean result;

    @Data
    public static class ResultBean {

        private String name;
        @SerializedName("group_id")
        private int    groupId;
        private String               type;
        /**
         * The JSON key is classes, but Lombok's getter is getClassList.
         */
        @SerializedName("classes")
        private List<ClassesBean>    classList;

        @Data
        public static class ClassesBean {

            @SerializedName("class_id")
            private int        classId;
            private String     name;
            private SettingBean setting;
            private List<SectionsBean> sections;

            @Data
            public static class SettingBean {

                @SerializedName("rest_begin_time")
                private RestBeginTimeBean restBeginTime;
                @SerializedName("rest_end_time")
                private RestEndTimeBean   restEndTime;

                @Data
                public static class RestBeginTimeBean {

                    private int    across;
                    private int    begin_min;
                    private int    end_min;
                    @SerializedName("check_time")
                    private String checkTime;
                    @SerializedName("check_type")
                    private String checkType;

                }

                @Data
                public static class RestEndTimeBean {

                    /**
                     * Unlike RestBeginTimeBean, keys match the snake-case field names here, so
                     * accessors are getCheck_time and getCheck_type.
                     */
                    private int    across;
                    private int    begin_min;
                    private int    end_min;
                    private String check_time;
                    private String check_type;
                }
            }

            @Data
            public static class SectionsBean {
                private List<TimesBean> times;

                @Data
                public static class TimesBean {

                    private String check_time;
                    private String check_type;
                    private int    across;
                    private int    begin_min;
                    private int    end_min;

                }
            }
        }
    }
}
