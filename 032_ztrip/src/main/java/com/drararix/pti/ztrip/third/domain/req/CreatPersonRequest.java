/*
 * A person to create, all scalars strings, with OrgsDto and UserCertDto lists and an Extend1Dto;
 * the sync test expects the stored user to carry the department's code as an orgs orgId and status
 * 0.
 */
package com.drararix.pti.ztrip.third.domain.req;

import com.drararix.pti.ztrip.third.domain.dto.Extend1Dto;
import com.drararix.pti.ztrip.third.domain.dto.OrgsDto;
import com.drararix.pti.ztrip.third.domain.dto.UserCertDto;
import java.util.List;
import lombok.Data;

@Data
public class CreatPersonRequest {
    private String empCode;
    private String fullname;
    private String gender;
    private String orgId;
    private String title;
    private String rank;
    private String email;
    private String mobile;
    private String country;
    private String lastName;
    private String firstName;
    private String birthDay;
    private String status;
    private List<OrgsDto> orgs;
    private List<UserCertDto> userCert;
    private Extend1Dto extend1;
}
