/*
 * Converts an employee bio-management request into DevEmpBio4ManageQuery, and converts a Page of
 * DevEmpBio4ManageData into a Page of DevEmpBio4ManagementDto. The page conversion builds a new
 * Page, maps its list element by element through the two protected helpers, and copies the page
 * totals. Every method returns null for a null argument.
 */
package com.drararix.pti.device.biz.mapstruct;

import com.drararix.commons.pagination.Page;
import com.drararix.pti.device.biz.facade.device.dto.DevEmpBio4ManageData;
import com.drararix.pti.device.biz.facade.device.query.DevEmpBio4ManageQuery;
import com.drararix.pti.device.domain.dto.biodata.DevEmpBio4ManagementDto;
import com.drararix.pti.device.domain.request.biodata.DevEmpBioManageQueryRequest;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

@Component
public class DeviceBioMapStructImpl implements DeviceBioMapStruct {

    @Override
    public DevEmpBio4ManageQuery transfer(DevEmpBioManageQueryRequest request) {
        if ( request == null ) {
            return null;
        }

        DevEmpBio4ManageQuery devEmpBio4ManageQuery = new DevEmpBio4ManageQuery();

        devEmpBio4ManageQuery.setOperatorEid( request.getOperatorEid() );
        devEmpBio4ManageQuery.setOperatorLanguage( request.getOperatorLanguage() );
        devEmpBio4ManageQuery.setOperatorTimeZone( request.getOperatorTimeZone() );
        devEmpBio4ManageQuery.setOperatorUid( request.getOperatorUid() );
        // Here cid maps by matching name, unlike the targetCid rename in the config mapper.
        devEmpBio4ManageQuery.setCid( request.getCid() );
        devEmpBio4ManageQuery.setOperator( request.getOperator() );
        devEmpBio4ManageQuery.setNowPageIndex( request.getNowPageIndex() );
        devEmpBio4ManageQuery.setPageSize( request.getPageSize() );
        devEmpBio4ManageQuery.setCountOrNot( request.isCountOrNot() );
        // eids is copied into a new ArrayList, so later changes to the request's list do not reach
        // the query. A null list leaves eids unset rather than empty.
        List<Integer> list = request.getEids();
        if ( list != null ) {
            devEmpBio4ManageQuery.setEids( new ArrayList<Integer>( list ) );
        }
        devEmpBio4ManageQuery.setAmType( request.getAmType() );

        return devEmpBio4ManageQuery;
    }

    @Override
    public Page<DevEmpBio4ManagementDto> transferPage(Page<DevEmpBio4ManageData> page) {
        if ( page == null ) {
            return null;
        }

        // Only list, totalItem, totalPage and pageSize are set on the new page. Any other Page
        // property keeps its default value.
        Page<DevEmpBio4ManagementDto> page1 = new Page<DevEmpBio4ManagementDto>();

        page1.setList( devEmpBio4ManageDataListToDevEmpBio4ManagementDtoList( page.getList() ) );
        page1.setTotalItem( page.getTotalItem() );
        page1.setTotalPage( page.getTotalPage() );
        page1.setPageSize( page.getPageSize() );

        return page1;
    }

    /**
     * Each has-flag is copied together with its string form, such as hasFace with hasFaceStr. Both
     * therefore stay exactly as the source row had them, and nothing is recomputed from the
     * boolean.
     */
    protected DevEmpBio4ManagementDto devEmpBio4ManageDataToDevEmpBio4ManagementDto(DevEmpBio4ManageData devEmpBio4ManageData) {
        if ( devEmpBio4ManageData == null ) {
            return null;
        }

        DevEmpBio4ManagementDto devEmpBio4ManagementDto = new DevEmpBio4ManagementDto();

        devEmpBio4ManagementDto.setEid( devEmpBio4ManageData.getEid() );
        devEmpBio4ManagementDto.setAmType( devEmpBio4ManageData.getAmType() );
        devEmpBio4ManagementDto.setFullName( devEmpBio4ManageData.getFullName() );
        devEmpBio4ManagementDto.setEmployeeCode( devEmpBio4ManageData.getEmployeeCode() );
        devEmpBio4ManagementDto.setDeptName( devEmpBio4ManageData.getDeptName() );
        devEmpBio4ManagementDto.setHasBioPhoto( devEmpBio4ManageData.isHasBioPhoto() );
        devEmpBio4ManagementDto.setHasBioPhotoStr( devEmpBio4ManageData.getHasBioPhotoStr() );
        devEmpBio4ManagementDto.setBioPhoto( devEmpBio4ManageData.getBioPhoto() );
        devEmpBio4ManagementDto.setHasFace( devEmpBio4ManageData.isHasFace() );
        devEmpBio4ManagementDto.setHasFaceStr( devEmpBio4ManageData.getHasFaceStr() );
        devEmpBio4ManagementDto.setHasFp( devEmpBio4ManageData.isHasFp() );
        devEmpBio4ManagementDto.setHasFpStr( devEmpBio4ManageData.getHasFpStr() );
        devEmpBio4ManagementDto.setIcInfos( devEmpBio4ManageData.getIcInfos() );

        return devEmpBio4ManagementDto;
    }

    /**
     * Produces one output per input, in order, and null elements become null entries. A null
     * source list makes the resulting page's list null.
     */
    protected List<DevEmpBio4ManagementDto> devEmpBio4ManageDataListToDevEmpBio4ManagementDtoList(List<DevEmpBio4ManageData> list) {
        if ( list == null ) {
            return null;
        }

        List<DevEmpBio4ManagementDto> list1 = new ArrayList<DevEmpBio4ManagementDto>( list.size() );
        for ( DevEmpBio4ManageData devEmpBio4ManageData : list ) {
            list1.add( devEmpBio4ManageDataToDevEmpBio4ManagementDto( devEmpBio4ManageData ) );
        }

        return list1;
    }
}
