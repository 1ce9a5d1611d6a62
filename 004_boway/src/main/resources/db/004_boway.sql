-- 004_boway link tables (columns from the DOs). link_dept and link_emp are also mapped by other parts:
-- the ALTERs add this part's columns to a table another part created first.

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
  link_did VARCHAR(255),
  link_dname VARCHAR(255),
  link_pid VARCHAR(255),
  did INT,
  pid INT,
  city_name VARCHAR(255),
  KEY idx_link_dept_cid_bid (cid, bid)
);

ALTER TABLE link_dept
  ADD COLUMN IF NOT EXISTS link_did VARCHAR(255),
  ADD COLUMN IF NOT EXISTS link_dname VARCHAR(255),
  ADD COLUMN IF NOT EXISTS link_pid VARCHAR(255),
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS pid INT,
  ADD COLUMN IF NOT EXISTS city_name VARCHAR(255);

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
  link_did VARCHAR(255),
  link_dname VARCHAR(255),
  did INT,
  link_eid VARCHAR(255),
  link_ename VARCHAR(255),
  eid INT,
  link_uid VARCHAR(255),
  uid BIGINT,
  KEY idx_link_emp_cid_bid (cid, bid)
);

ALTER TABLE link_emp
  ADD COLUMN IF NOT EXISTS link_did VARCHAR(255),
  ADD COLUMN IF NOT EXISTS link_dname VARCHAR(255),
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS link_eid VARCHAR(255),
  ADD COLUMN IF NOT EXISTS link_ename VARCHAR(255),
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS link_uid VARCHAR(255),
  ADD COLUMN IF NOT EXISTS uid BIGINT;

CREATE TABLE IF NOT EXISTS link_kq (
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
  eid INT,
  sign_time VARCHAR(32),
  emp_code VARCHAR(255),
  outer_id VARCHAR(255),
  KEY idx_link_kq_cid_bid (cid, bid)
);

CREATE TABLE IF NOT EXISTS link_position (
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
  position_code VARCHAR(255),
  position_description VARCHAR(255),
  position_id BIGINT,
  position_bid VARCHAR(64),
  job_id BIGINT,
  job_bid VARCHAR(64),
  dep_id INT,
  KEY idx_link_position_cid_bid (cid, bid)
);

CREATE TABLE IF NOT EXISTS link_job_description (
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
  job_id BIGINT,
  job_bid VARCHAR(64),
  job_code VARCHAR(255),
  job_title VARCHAR(255),
  KEY idx_link_job_description_cid_bid (cid, bid)
);
