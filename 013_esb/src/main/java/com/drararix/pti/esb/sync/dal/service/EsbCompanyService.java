/*
 * Service over company rows that also exposes Spring's JdbcTemplate. execSql runs the statement
 * text exactly as given, with no parameters and no result, and lets Spring's DataAccessException
 * propagate on failure.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbCompanyDao;
import com.drararix.pti.esb.sync.dal.model.EsbCompanyDO;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

@Service
public class EsbCompanyService extends BaseService<EsbCompanyDao, EsbCompanyDO> {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Runs the given statement on the program's database.
     */
    public void execSql(String sql) {
        jdbcTemplate.execute(sql);
    }
}
