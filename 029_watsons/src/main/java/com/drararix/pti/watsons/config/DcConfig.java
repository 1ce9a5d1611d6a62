/*
 * Bound from the dc.* properties at startup: cid picks the company, ip and port with the SFTP user
 * name and password reach the server, the two url fields give the department and employee file
 * folders, and the two root fields hold root department codes.
 */
package com.drararix.pti.watsons.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The second organisation "DC": its company, SFTP server, file folders and root departments.
 */
@Component
@ConfigurationProperties(prefix = "dc")
@Data
public class DcConfig {
    private Long cid;
    private String ip;
    private Integer port;
    private String sftpUserName;
    private String sftpPassword;
    private String dcDeptUrl;
    private String dcEmpUrl;
    private String dcRootDept;
    private String wqRootDept;
}
