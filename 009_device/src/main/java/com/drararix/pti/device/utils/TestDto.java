/*
 * Test DTO whose fields carry @BeanProperty annotations giving a map key and, for date and time
 * fields, a format pattern. The date and time fields default to the current moment when an
 * instance is created. main builds an instance with initTest and passes it to BeanUtil.bean2Map.
 * It then builds a map keyed by the annotated names with initTest2 and passes that map to
 * BeanUtil.map2Bean.
 */
package com.drararix.pti.device.utils;

import com.drararix.pti.device.utils.bean.annonation.BeanProperty;
import com.drararix.pti.device.utils.bean.util.BeanUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class TestDto {
    /**
     * The annotation value is the map key, here gmtCreate, not the field name start.
     */
    @BeanProperty(value = "gmtCreate",format = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime start=LocalDateTime.now();
    @BeanProperty(value = "localDate",format = "yyyy-MM-dd")
    private LocalDate start2=LocalDate.now();
    @BeanProperty(value = "LocalTime",format = "HH:mm:ss")
    private LocalTime start3=LocalTime.now();
    @BeanProperty(value = "Date",format = "yyyy-MM-dd")
    private Date start4=new Date();
    @BeanProperty(value = "Date2",format = "HH:mm:ss")
    private Date start5=new Date();
    @BeanProperty(value = "nameList")
    private List<LocalDateTime> nameList;


    /**
     * Only nameList is set explicitly; the other fields keep their construction-time defaults.
     */
    public static TestDto initTest() {
        TestDto testDto = new TestDto();
        List<LocalDateTime> list = new ArrayList<>();
        list.add(LocalDateTime.of(LocalDate.of(2021,10,10), LocalTime.now()));
        list.add(LocalDateTime.of(LocalDate.of(1993,11,11), LocalTime.now()));
        testDto.setNameList(list);
        return testDto;
    }
    public static Map<String,Object> initTest2() {
        Map<String,Object> map=new HashMap<>();
        // This entry is a string in the yyyy-MM-dd HH:mm:ss pattern declared on start, while the
        // other entries are already date or time objects.
        map.put("gmtCreate","2921-01-01 11:11:11");
        map.put("localDate",LocalDate.now());
        map.put("LocalTime",LocalTime.now());
        map.put("Date",new Date());
        map.put("Date2",new Date());

        List<LocalDateTime> list = new ArrayList<>();
        list.add(LocalDateTime.of(LocalDate.of(2021,10,10), LocalTime.now()));
        list.add(LocalDateTime.of(LocalDate.of(1993,11,11), LocalTime.now()));
        map.put("nameList",list);
        return map;


    }
    public static void main(String[] args) throws IllegalAccessException, InstantiationException {
        TestDto testDto = initTest();
        BeanUtil.bean2Map(testDto);

        Map<String, Object> map = initTest2();
        TestDto testDto1 = BeanUtil.map2Bean(map, TestDto.class);

        System.out.println(testDto);


    }

}
