/*
 * Pairs a JdbcTemplate with the MD5 of the config that built it.
 */
package com.drararix.pti.esb.common.db.sql.template;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.springframework.jdbc.core.JdbcTemplate;

@Data
@AllArgsConstructor
class TemplateData {

    private String md5;

    private JdbcTemplate jdbcTemplate;
}
