-- 015_folivora: link tables of the HrSky sync and the call-log counts (columns from the DOs).
-- link_*, org_sync_* are shared with other parts: each part adds its own columns if missing.

CREATE TABLE IF NOT EXISTS link_company (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_cid VARCHAR(64),
  link_cname VARCHAR(255),
  type_enum VARCHAR(64),
  sync_direction VARCHAR(64),
  KEY idx_link_company_cid_bid (cid, bid)
);

ALTER TABLE link_company
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(64),
  ADD COLUMN IF NOT EXISTS link_cname VARCHAR(255),
  ADD COLUMN IF NOT EXISTS type_enum VARCHAR(64),
  ADD COLUMN IF NOT EXISTS sync_direction VARCHAR(64);

CREATE TABLE IF NOT EXISTS link_dept (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_cid VARCHAR(64),
  link_did VARCHAR(64),
  link_dname VARCHAR(255),
  link_pid VARCHAR(64),
  did INT,
  pid INT,
  type_enum VARCHAR(64),
  KEY idx_link_dept_cid_bid (cid, bid)
);

ALTER TABLE link_dept
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(64),
  ADD COLUMN IF NOT EXISTS link_did VARCHAR(64),
  ADD COLUMN IF NOT EXISTS link_dname VARCHAR(255),
  ADD COLUMN IF NOT EXISTS link_pid VARCHAR(64),
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS pid INT,
  ADD COLUMN IF NOT EXISTS type_enum VARCHAR(64);

CREATE TABLE IF NOT EXISTS link_emp (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_cid VARCHAR(64),
  link_did VARCHAR(64),
  link_dname VARCHAR(255),
  did INT,
  link_eid VARCHAR(64),
  link_ename VARCHAR(255),
  eid INT,
  link_uid VARCHAR(64),
  uid BIGINT,
  type_enum VARCHAR(64),
  phone VARCHAR(64),
  KEY idx_link_emp_cid_bid (cid, bid)
);

ALTER TABLE link_emp
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(64),
  ADD COLUMN IF NOT EXISTS link_did VARCHAR(64),
  ADD COLUMN IF NOT EXISTS link_dname VARCHAR(255),
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS link_eid VARCHAR(64),
  ADD COLUMN IF NOT EXISTS link_ename VARCHAR(255),
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS link_uid VARCHAR(64),
  ADD COLUMN IF NOT EXISTS uid BIGINT,
  ADD COLUMN IF NOT EXISTS type_enum VARCHAR(64),
  ADD COLUMN IF NOT EXISTS phone VARCHAR(64);

CREATE TABLE IF NOT EXISTS org_sync_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  gmt_end DATE,
  gmt_start DATE,
  link_company_bid VARCHAR(64),
  KEY idx_org_sync_record_cid_bid (cid, bid)
);

ALTER TABLE org_sync_record
  ADD COLUMN IF NOT EXISTS gmt_end DATE,
  ADD COLUMN IF NOT EXISTS gmt_start DATE,
  ADD COLUMN IF NOT EXISTS link_company_bid VARCHAR(64);

CREATE TABLE IF NOT EXISTS org_sync_err (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_company_bid VARCHAR(64),
  did INT,
  eid INT,
  phone VARCHAR(64),
  link_cid VARCHAR(64),
  link_did VARCHAR(64),
  link_eid VARCHAR(64),
  cname VARCHAR(255),
  dname VARCHAR(255),
  ename VARCHAR(255),
  type_enum VARCHAR(64),
  err_type VARCHAR(64),
  err_code VARCHAR(64),
  err_msg TEXT,
  deal_status VARCHAR(64),
  KEY idx_org_sync_err_cid_bid (cid, bid)
);

ALTER TABLE org_sync_err
  ADD COLUMN IF NOT EXISTS link_company_bid VARCHAR(64),
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS phone VARCHAR(64),
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(64),
  ADD COLUMN IF NOT EXISTS link_did VARCHAR(64),
  ADD COLUMN IF NOT EXISTS link_eid VARCHAR(64),
  ADD COLUMN IF NOT EXISTS cname VARCHAR(255),
  ADD COLUMN IF NOT EXISTS dname VARCHAR(255),
  ADD COLUMN IF NOT EXISTS ename VARCHAR(255),
  ADD COLUMN IF NOT EXISTS type_enum VARCHAR(64),
  ADD COLUMN IF NOT EXISTS err_type VARCHAR(64),
  ADD COLUMN IF NOT EXISTS err_code VARCHAR(64),
  ADD COLUMN IF NOT EXISTS err_msg TEXT,
  ADD COLUMN IF NOT EXISTS deal_status VARCHAR(64);

CREATE TABLE IF NOT EXISTS dongzhi_data (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  sync_date DATE,
  url VARCHAR(512),
  url_param TEXT,
  url_result MEDIUMTEXT,
  url_type VARCHAR(64),
  KEY idx_dongzhi_data_cid_bid (cid, bid)
);

CREATE TABLE IF NOT EXISTS log_count (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  my_cid VARCHAR(64),
  transfer_time VARCHAR(32),
  third_compnay_name VARCHAR(255),
  result VARCHAR(32),
  total INT,
  third_interface_name VARCHAR(512),
  project_name VARCHAR(255),
  env VARCHAR(64),
  KEY idx_log_count_cid_bid (cid, bid)
);

CREATE TABLE IF NOT EXISTS log_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  bid VARCHAR(64),
  cid VARCHAR(64),
  transfer_time VARCHAR(32),
  project_name VARCHAR(255),
  third_compnay_name VARCHAR(255),
  third_interface_name VARCHAR(512),
  result VARCHAR(32),
  reason VARCHAR(512),
  env VARCHAR(64),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  KEY idx_log_record_cid (cid, transfer_time)
);
