-- 002_pti tables (columns from the DOs, snake_case). Tables another part also maps get this part's columns by ALTER.

CREATE TABLE IF NOT EXISTS pti_dock_sync_task (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  auth_id VARCHAR(512),
  trace_id VARCHAR(512),
  direction INT,
  sync_type INT,
  operate_type INT,
  source_id VARCHAR(512),
  finish_read_woqu_department TINYINT(1),
  read_woqu_employee_index INT,
  finish_read_out_department TINYINT(1),
  read_out_employee_index INT,
  task_status INT,
  message VARCHAR(512),
  operator_uid BIGINT,
  operator_eid INT,
  operator_name VARCHAR(512),
  KEY idx_pti_dock_sync_task_cid_bid (cid, bid)
);
ALTER TABLE pti_dock_sync_task
  ADD COLUMN IF NOT EXISTS auth_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS trace_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS direction INT,
  ADD COLUMN IF NOT EXISTS sync_type INT,
  ADD COLUMN IF NOT EXISTS operate_type INT,
  ADD COLUMN IF NOT EXISTS source_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS finish_read_woqu_department TINYINT(1),
  ADD COLUMN IF NOT EXISTS read_woqu_employee_index INT,
  ADD COLUMN IF NOT EXISTS finish_read_out_department TINYINT(1),
  ADD COLUMN IF NOT EXISTS read_out_employee_index INT,
  ADD COLUMN IF NOT EXISTS task_status INT,
  ADD COLUMN IF NOT EXISTS message VARCHAR(512),
  ADD COLUMN IF NOT EXISTS operator_uid BIGINT,
  ADD COLUMN IF NOT EXISTS operator_eid INT,
  ADD COLUMN IF NOT EXISTS operator_name VARCHAR(512);

CREATE TABLE IF NOT EXISTS access_token_url (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  url VARCHAR(512),
  corp_id VARCHAR(512),
  suit_id VARCHAR(512),
  KEY idx_access_token_url_cid_bid (cid, bid)
);
ALTER TABLE access_token_url
  ADD COLUMN IF NOT EXISTS url VARCHAR(512),
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suit_id VARCHAR(512);

CREATE TABLE IF NOT EXISTS application_config (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suite_id VARCHAR(512),
  callback_domain VARCHAR(512),
  mobile_home_url VARCHAR(512),
  pc_home_url VARCHAR(512),
  error_page_url VARCHAR(512),
  KEY idx_application_config_cid_bid (cid, bid)
);
ALTER TABLE application_config
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS callback_domain VARCHAR(512),
  ADD COLUMN IF NOT EXISTS mobile_home_url VARCHAR(512),
  ADD COLUMN IF NOT EXISTS pc_home_url VARCHAR(512),
  ADD COLUMN IF NOT EXISTS error_page_url VARCHAR(512);

CREATE TABLE IF NOT EXISTS application (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suite_id VARCHAR(512),
  name VARCHAR(512),
  KEY idx_application_cid_bid (cid, bid)
);
ALTER TABLE application
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS name VARCHAR(512);

CREATE TABLE IF NOT EXISTS application_install (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suit_id VARCHAR(512),
  application_bid VARCHAR(512),
  corp_id VARCHAR(512),
  corp_name VARCHAR(512),
  install INT,
  KEY idx_application_install_cid_bid (cid, bid)
);
ALTER TABLE application_install
  ADD COLUMN IF NOT EXISTS suit_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS application_bid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS corp_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS install INT;

CREATE TABLE IF NOT EXISTS company_application (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suite_id VARCHAR(512),
  KEY idx_company_application_cid_bid (cid, bid)
);
ALTER TABLE company_application
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512);

CREATE TABLE IF NOT EXISTS company_clone (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  name VARCHAR(512),
  company_code VARCHAR(512),
  admin_uid BIGINT,
  admin_account VARCHAR(512),
  admin_password VARCHAR(512),
  company_type VARCHAR(512),
  binding_state INT,
  is_success TINYINT(1),
  retry_times INT,
  KEY idx_company_clone_cid_bid (cid, bid)
);
ALTER TABLE company_clone
  ADD COLUMN IF NOT EXISTS name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS company_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS admin_uid BIGINT,
  ADD COLUMN IF NOT EXISTS admin_account VARCHAR(512),
  ADD COLUMN IF NOT EXISTS admin_password VARCHAR(512),
  ADD COLUMN IF NOT EXISTS company_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS binding_state INT,
  ADD COLUMN IF NOT EXISTS is_success TINYINT(1),
  ADD COLUMN IF NOT EXISTS retry_times INT;

CREATE TABLE IF NOT EXISTS company_clone_log_item (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  service_name VARCHAR(512),
  class_name VARCHAR(512),
  method_name VARCHAR(512),
  args VARCHAR(512),
  response_code INT,
  response_msg VARCHAR(512),
  KEY idx_company_clone_log_item_cid_bid (cid, bid)
);
ALTER TABLE company_clone_log_item
  ADD COLUMN IF NOT EXISTS service_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS class_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS method_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS args VARCHAR(512),
  ADD COLUMN IF NOT EXISTS response_code INT,
  ADD COLUMN IF NOT EXISTS response_msg VARCHAR(512);

CREATE TABLE IF NOT EXISTS company (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  name VARCHAR(512),
  company_code VARCHAR(512),
  company_type VARCHAR(512),
  binding_state INT,
  admin_uid BIGINT,
  admin_account VARCHAR(512),
  admin_password VARCHAR(512),
  environment VARCHAR(512),
  operator_user VARCHAR(512),
  KEY idx_company_cid_bid (cid, bid)
);
ALTER TABLE company
  ADD COLUMN IF NOT EXISTS name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS company_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS company_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS binding_state INT,
  ADD COLUMN IF NOT EXISTS admin_uid BIGINT,
  ADD COLUMN IF NOT EXISTS admin_account VARCHAR(512),
  ADD COLUMN IF NOT EXISTS admin_password VARCHAR(512),
  ADD COLUMN IF NOT EXISTS environment VARCHAR(512),
  ADD COLUMN IF NOT EXISTS operator_user VARCHAR(512);

CREATE TABLE IF NOT EXISTS customer (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_name VARCHAR(512),
  corp_id VARCHAR(512),
  suite_id VARCHAR(512),
  admin_user_id VARCHAR(512),
  admin_name VARCHAR(512),
  admin_avatar VARCHAR(512),
  KEY idx_customer_cid_bid (cid, bid)
);
ALTER TABLE customer
  ADD COLUMN IF NOT EXISTS corp_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS admin_user_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS admin_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS admin_avatar VARCHAR(512);

CREATE TABLE IF NOT EXISTS dial_records (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suite_id VARCHAR(512),
  caller_user_id VARCHAR(512),
  callee_user_id VARCHAR(512),
  customer_corp_id VARCHAR(512),
  customer_corp_name VARCHAR(512),
  customer_name VARCHAR(512),
  code INT,
  message VARCHAR(512),
  KEY idx_dial_records_cid_bid (cid, bid)
);
ALTER TABLE dial_records
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS caller_user_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS callee_user_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS customer_corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS customer_corp_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS customer_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS code INT,
  ADD COLUMN IF NOT EXISTS message VARCHAR(512);

CREATE TABLE IF NOT EXISTS link_active_code (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  eid INT,
  corp_id VARCHAR(512),
  user_id VARCHAR(512),
  active_code VARCHAR(512),
  from_time VARCHAR(512),
  to_time VARCHAR(512),
  discard_status INT,
  KEY idx_link_active_code_cid_bid (cid, bid)
);
ALTER TABLE link_active_code
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS user_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS active_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS from_time VARCHAR(512),
  ADD COLUMN IF NOT EXISTS to_time VARCHAR(512),
  ADD COLUMN IF NOT EXISTS discard_status INT;

CREATE TABLE IF NOT EXISTS link_company (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_cid VARCHAR(512),
  link_cname VARCHAR(512),
  admin_uid BIGINT,
  admin_account VARCHAR(512),
  admin_password VARCHAR(512),
  type_enum VARCHAR(512),
  sync_direction VARCHAR(512),
  dynamic_name VARCHAR(512),
  dynamic_value VARCHAR(512),
  KEY idx_link_company_cid_bid (cid, bid)
);
ALTER TABLE link_company
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_cname VARCHAR(512),
  ADD COLUMN IF NOT EXISTS admin_uid BIGINT,
  ADD COLUMN IF NOT EXISTS admin_account VARCHAR(512),
  ADD COLUMN IF NOT EXISTS admin_password VARCHAR(512),
  ADD COLUMN IF NOT EXISTS type_enum VARCHAR(512),
  ADD COLUMN IF NOT EXISTS sync_direction VARCHAR(512),
  ADD COLUMN IF NOT EXISTS dynamic_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS dynamic_value VARCHAR(512);

CREATE TABLE IF NOT EXISTS link_dept (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_cid VARCHAR(512),
  link_did VARCHAR(512),
  link_dname VARCHAR(512),
  link_pid VARCHAR(512),
  did INT,
  pid INT,
  type_enum VARCHAR(512),
  KEY idx_link_dept_cid_bid (cid, bid)
);
ALTER TABLE link_dept
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_did VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_dname VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_pid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS pid INT,
  ADD COLUMN IF NOT EXISTS type_enum VARCHAR(512);

CREATE TABLE IF NOT EXISTS link_emp (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_cid VARCHAR(512),
  link_did VARCHAR(512),
  link_dname VARCHAR(512),
  did INT,
  link_eid VARCHAR(512),
  link_ename VARCHAR(512),
  eid INT,
  link_uid VARCHAR(512),
  uid BIGINT,
  type_enum VARCHAR(512),
  phone VARCHAR(512),
  active_code VARCHAR(512),
  KEY idx_link_emp_cid_bid (cid, bid)
);
ALTER TABLE link_emp
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_did VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_dname VARCHAR(512),
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS link_eid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_ename VARCHAR(512),
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS link_uid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS uid BIGINT,
  ADD COLUMN IF NOT EXISTS type_enum VARCHAR(512),
  ADD COLUMN IF NOT EXISTS phone VARCHAR(512),
  ADD COLUMN IF NOT EXISTS active_code VARCHAR(512);

CREATE TABLE IF NOT EXISTS link_user_id (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  suite_id VARCHAR(512),
  eid INT,
  user_id VARCHAR(512),
  user_id_encryption VARCHAR(512),
  KEY idx_link_user_id_cid_bid (cid, bid)
);
ALTER TABLE link_user_id
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS user_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS user_id_encryption VARCHAR(512);

CREATE TABLE IF NOT EXISTS news_configuration (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  title VARCHAR(512),
  description VARCHAR(512),
  picture_url VARCHAR(512),
  url VARCHAR(512),
  KEY idx_news_configuration_cid_bid (cid, bid)
);
ALTER TABLE news_configuration
  ADD COLUMN IF NOT EXISTS title VARCHAR(512),
  ADD COLUMN IF NOT EXISTS description VARCHAR(512),
  ADD COLUMN IF NOT EXISTS picture_url VARCHAR(512),
  ADD COLUMN IF NOT EXISTS url VARCHAR(512);

CREATE TABLE IF NOT EXISTS okr_link_dep (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  did INT,
  dep_id INT,
  name VARCHAR(512),
  KEY idx_okr_link_dep_cid_bid (cid, bid)
);
ALTER TABLE okr_link_dep
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS dep_id INT,
  ADD COLUMN IF NOT EXISTS name VARCHAR(512);

CREATE TABLE IF NOT EXISTS org_sync_err (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_company_bid VARCHAR(512),
  did INT,
  eid INT,
  phone VARCHAR(512),
  link_cid VARCHAR(512),
  link_did VARCHAR(512),
  link_eid VARCHAR(512),
  cname VARCHAR(512),
  dname VARCHAR(512),
  ename VARCHAR(512),
  type_enum VARCHAR(512),
  err_type VARCHAR(512),
  err_code VARCHAR(512),
  err_msg VARCHAR(512),
  deal_status VARCHAR(512),
  KEY idx_org_sync_err_cid_bid (cid, bid)
);
ALTER TABLE org_sync_err
  ADD COLUMN IF NOT EXISTS link_company_bid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS phone VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_did VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_eid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS cname VARCHAR(512),
  ADD COLUMN IF NOT EXISTS dname VARCHAR(512),
  ADD COLUMN IF NOT EXISTS ename VARCHAR(512),
  ADD COLUMN IF NOT EXISTS type_enum VARCHAR(512),
  ADD COLUMN IF NOT EXISTS err_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS err_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS err_msg VARCHAR(512),
  ADD COLUMN IF NOT EXISTS deal_status VARCHAR(512);

CREATE TABLE IF NOT EXISTS org_sync_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  gmt_end DATETIME,
  gmt_start DATETIME,
  link_company_bid VARCHAR(512),
  KEY idx_org_sync_record_cid_bid (cid, bid)
);
ALTER TABLE org_sync_record
  ADD COLUMN IF NOT EXISTS gmt_end DATETIME,
  ADD COLUMN IF NOT EXISTS gmt_start DATETIME,
  ADD COLUMN IF NOT EXISTS link_company_bid VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_config_fields (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  config_fields VARCHAR(512),
  KEY idx_sync_config_fields_cid_bid (cid, bid)
);
ALTER TABLE sync_config_fields
  ADD COLUMN IF NOT EXISTS config_fields VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_encryption_userid (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  company_name VARCHAR(512),
  KEY idx_sync_encryption_userid_cid_bid (cid, bid)
);
ALTER TABLE sync_encryption_userid
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS company_name VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_from_to_woqu (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  agent_id BIGINT,
  template_id VARCHAR(512),
  creator_user_id VARCHAR(512),
  category_id BIGINT,
  class_name VARCHAR(512),
  impl_type VARCHAR(512),
  before_hour INT,
  KEY idx_sync_from_to_woqu_cid_bid (cid, bid)
);
ALTER TABLE sync_from_to_woqu
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS agent_id BIGINT,
  ADD COLUMN IF NOT EXISTS template_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS creator_user_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS category_id BIGINT,
  ADD COLUMN IF NOT EXISTS class_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS impl_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS before_hour INT;

CREATE TABLE IF NOT EXISTS sync_generate_userid (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  switch_open VARCHAR(512),
  generate_type VARCHAR(512),
  KEY idx_sync_generate_userid_cid_bid (cid, bid)
);
ALTER TABLE sync_generate_userid
  ADD COLUMN IF NOT EXISTS switch_open VARCHAR(512),
  ADD COLUMN IF NOT EXISTS generate_type VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_hardware_check (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  auto_sync_att_log VARCHAR(512),
  KEY idx_sync_hardware_check_cid_bid (cid, bid)
);
ALTER TABLE sync_hardware_check
  ADD COLUMN IF NOT EXISTS auto_sync_att_log VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_limit_message (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  limit_dept VARCHAR(512),
  limit_emp VARCHAR(512),
  limit_phone VARCHAR(512),
  limit_position VARCHAR(512),
  limit_job VARCHAR(512),
  limit_order_fields VARCHAR(512),
  KEY idx_sync_limit_message_cid_bid (cid, bid)
);
ALTER TABLE sync_limit_message
  ADD COLUMN IF NOT EXISTS limit_dept VARCHAR(512),
  ADD COLUMN IF NOT EXISTS limit_emp VARCHAR(512),
  ADD COLUMN IF NOT EXISTS limit_phone VARCHAR(512),
  ADD COLUMN IF NOT EXISTS limit_position VARCHAR(512),
  ADD COLUMN IF NOT EXISTS limit_job VARCHAR(512),
  ADD COLUMN IF NOT EXISTS limit_order_fields VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_limit_type (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  sync_type VARCHAR(512),
  class_name VARCHAR(512),
  KEY idx_sync_limit_type_cid_bid (cid, bid)
);
ALTER TABLE sync_limit_type
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS sync_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS class_name VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_log_item (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  summary_bid VARCHAR(512),
  operate_type VARCHAR(512),
  target_type VARCHAR(512),
  target_id INT,
  target_name VARCHAR(512),
  KEY idx_sync_log_item_cid_bid (cid, bid)
);
ALTER TABLE sync_log_item
  ADD COLUMN IF NOT EXISTS summary_bid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS operate_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS target_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS target_id INT,
  ADD COLUMN IF NOT EXISTS target_name VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_log_summary (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  operator_name VARCHAR(512),
  operator_uid BIGINT,
  operator_eid INT,
  operate_time DATETIME,
  state VARCHAR(512),
  message VARCHAR(512),
  KEY idx_sync_log_summary_cid_bid (cid, bid)
);
ALTER TABLE sync_log_summary
  ADD COLUMN IF NOT EXISTS operator_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS operator_uid BIGINT,
  ADD COLUMN IF NOT EXISTS operator_eid INT,
  ADD COLUMN IF NOT EXISTS operate_time DATETIME,
  ADD COLUMN IF NOT EXISTS state VARCHAR(512),
  ADD COLUMN IF NOT EXISTS message VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_phone_to_woqu (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  sync_open VARCHAR(512),
  KEY idx_sync_phone_to_woqu_cid_bid (cid, bid)
);
ALTER TABLE sync_phone_to_woqu
  ADD COLUMN IF NOT EXISTS sync_open VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_retry (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  msg_id VARCHAR(512),
  msg_tag VARCHAR(512),
  msg_object VARCHAR(512),
  is_success TINYINT(1),
  retry_times SMALLINT,
  failed_msg VARCHAR(512),
  KEY idx_sync_retry_cid_bid (cid, bid)
);
ALTER TABLE sync_retry
  ADD COLUMN IF NOT EXISTS msg_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS msg_tag VARCHAR(512),
  ADD COLUMN IF NOT EXISTS msg_object VARCHAR(512),
  ADD COLUMN IF NOT EXISTS is_success TINYINT(1),
  ADD COLUMN IF NOT EXISTS retry_times SMALLINT,
  ADD COLUMN IF NOT EXISTS failed_msg VARCHAR(512);

CREATE TABLE IF NOT EXISTS sync_rule (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  delete_org INT,
  delete_user INT,
  delete_is_line_supervisor INT,
  delete_exists_line_supervisor INT,
  root_did INT,
  link_root_did BIGINT,
  KEY idx_sync_rule_cid_bid (cid, bid)
);
ALTER TABLE sync_rule
  ADD COLUMN IF NOT EXISTS delete_org INT,
  ADD COLUMN IF NOT EXISTS delete_user INT,
  ADD COLUMN IF NOT EXISTS delete_is_line_supervisor INT,
  ADD COLUMN IF NOT EXISTS delete_exists_line_supervisor INT,
  ADD COLUMN IF NOT EXISTS root_did INT,
  ADD COLUMN IF NOT EXISTS link_root_did BIGINT;

CREATE TABLE IF NOT EXISTS user_gen_open (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_cid VARCHAR(512),
  link_eid VARCHAR(512),
  open_type VARCHAR(512),
  open_id VARCHAR(512),
  KEY idx_user_gen_open_cid_bid (cid, bid)
);
ALTER TABLE user_gen_open
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_eid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS open_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS open_id VARCHAR(512);

CREATE TABLE IF NOT EXISTS wechat_message (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  eid INT,
  msg_id VARCHAR(512),
  msg_title VARCHAR(512),
  send_status VARCHAR(512),
  notice_bid VARCHAR(512),
  from_bid VARCHAR(512),
  KEY idx_wechat_message_cid_bid (cid, bid)
);
ALTER TABLE wechat_message
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS msg_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS msg_title VARCHAR(512),
  ADD COLUMN IF NOT EXISTS send_status VARCHAR(512),
  ADD COLUMN IF NOT EXISTS notice_bid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS from_bid VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_access_token (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  auth_corpid VARCHAR(512),
  suite_id VARCHAR(512),
  permanent_code VARCHAR(512),
  access_token VARCHAR(512),
  errmsg VARCHAR(512),
  errcode INT,
  KEY idx_wx_access_token_cid_bid (cid, bid)
);
ALTER TABLE wx_access_token
  ADD COLUMN IF NOT EXISTS auth_corpid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS permanent_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS access_token VARCHAR(512),
  ADD COLUMN IF NOT EXISTS errmsg VARCHAR(512),
  ADD COLUMN IF NOT EXISTS errcode INT;

CREATE TABLE IF NOT EXISTS wx_active_code (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  order_id VARCHAR(512),
  active_code VARCHAR(512),
  active_time VARCHAR(512),
  expire_time VARCHAR(512),
  use_status INT,
  handover_userid VARCHAR(512),
  available_time DATETIME,
  KEY idx_wx_active_code_cid_bid (cid, bid)
);
ALTER TABLE wx_active_code
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS order_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS active_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS active_time VARCHAR(512),
  ADD COLUMN IF NOT EXISTS expire_time VARCHAR(512),
  ADD COLUMN IF NOT EXISTS use_status INT,
  ADD COLUMN IF NOT EXISTS handover_userid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS available_time DATETIME;

CREATE TABLE IF NOT EXISTS wx_active_order (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  order_id VARCHAR(512),
  data_status INT,
  order_status VARCHAR(512),
  KEY idx_wx_active_order_cid_bid (cid, bid)
);
ALTER TABLE wx_active_order
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS order_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS data_status INT,
  ADD COLUMN IF NOT EXISTS order_status VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_agency_message (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  suite_id VARCHAR(512),
  eid INT,
  title VARCHAR(512),
  task_id VARCHAR(512),
  agent_id VARCHAR(512),
  notice_bid VARCHAR(512),
  msg_id VARCHAR(512),
  from_data_bid VARCHAR(512),
  handle_status VARCHAR(512),
  KEY idx_wx_agency_message_cid_bid (cid, bid)
);
ALTER TABLE wx_agency_message
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS title VARCHAR(512),
  ADD COLUMN IF NOT EXISTS task_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS agent_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS notice_bid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS msg_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS from_data_bid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS handle_status VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_checkin_data (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  userid VARCHAR(512),
  checkin_type VARCHAR(512),
  exception_type VARCHAR(512),
  checkin_time DATETIME,
  location_title VARCHAR(512),
  location_detail VARCHAR(512),
  wifiname VARCHAR(512),
  notes VARCHAR(512),
  wifimac VARCHAR(512),
  lat BIGINT,
  lng BIGINT,
  deviceid VARCHAR(512),
  sch_checkin_time DATETIME,
  groupid INT,
  schedule_id INT,
  eid INT,
  code INT,
  message VARCHAR(512),
  operator_eid INT,
  operator_uid BIGINT,
  gmt_sync DATETIME,
  KEY idx_wx_checkin_data_cid_bid (cid, bid)
);
ALTER TABLE wx_checkin_data
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS userid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS checkin_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS exception_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS checkin_time DATETIME,
  ADD COLUMN IF NOT EXISTS location_title VARCHAR(512),
  ADD COLUMN IF NOT EXISTS location_detail VARCHAR(512),
  ADD COLUMN IF NOT EXISTS wifiname VARCHAR(512),
  ADD COLUMN IF NOT EXISTS notes VARCHAR(512),
  ADD COLUMN IF NOT EXISTS wifimac VARCHAR(512),
  ADD COLUMN IF NOT EXISTS lat BIGINT,
  ADD COLUMN IF NOT EXISTS lng BIGINT,
  ADD COLUMN IF NOT EXISTS deviceid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS sch_checkin_time DATETIME,
  ADD COLUMN IF NOT EXISTS groupid INT,
  ADD COLUMN IF NOT EXISTS schedule_id INT,
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS code INT,
  ADD COLUMN IF NOT EXISTS message VARCHAR(512),
  ADD COLUMN IF NOT EXISTS operator_eid INT,
  ADD COLUMN IF NOT EXISTS operator_uid BIGINT,
  ADD COLUMN IF NOT EXISTS gmt_sync DATETIME;

CREATE TABLE IF NOT EXISTS wx_contact_illegal_change (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suite_id VARCHAR(512),
  corp_id VARCHAR(512),
  operation_type VARCHAR(512),
  source_id VARCHAR(512),
  source_name VARCHAR(512),
  source_type VARCHAR(512),
  KEY idx_wx_contact_illegal_change_cid_bid (cid, bid)
);
ALTER TABLE wx_contact_illegal_change
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS operation_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS source_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS source_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS source_type VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_corpid_many_to_one_cid (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  corp_name VARCHAR(512),
  tripod_did INT,
  KEY idx_wx_corpid_many_to_one_cid_cid_bid (cid, bid)
);
ALTER TABLE wx_corpid_many_to_one_cid
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS corp_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS tripod_did INT;

CREATE TABLE IF NOT EXISTS wx_dev_config (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  agent_id VARCHAR(512),
  secret VARCHAR(512),
  auto_sync_att_log VARCHAR(512),
  first_sync INT,
  KEY idx_wx_dev_config_cid_bid (cid, bid)
);
ALTER TABLE wx_dev_config
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS agent_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS secret VARCHAR(512),
  ADD COLUMN IF NOT EXISTS auto_sync_att_log VARCHAR(512),
  ADD COLUMN IF NOT EXISTS first_sync INT;

CREATE TABLE IF NOT EXISTS wx_email_config (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  email_corp_id VARCHAR(512),
  email_secrect VARCHAR(512),
  email_address VARCHAR(512),
  KEY idx_wx_email_config_cid_bid (cid, bid)
);
ALTER TABLE wx_email_config
  ADD COLUMN IF NOT EXISTS email_corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS email_secrect VARCHAR(512),
  ADD COLUMN IF NOT EXISTS email_address VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_email_dept (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_cid VARCHAR(512),
  link_did VARCHAR(512),
  link_dname VARCHAR(512),
  link_pid VARCHAR(512),
  did INT,
  pid INT,
  KEY idx_wx_email_dept_cid_bid (cid, bid)
);
ALTER TABLE wx_email_dept
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_did VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_dname VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_pid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS pid INT;

CREATE TABLE IF NOT EXISTS wx_email_emp (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  link_cid VARCHAR(512),
  link_did VARCHAR(512),
  link_dname VARCHAR(512),
  did INT,
  link_eid VARCHAR(512),
  link_ename VARCHAR(512),
  eid INT,
  link_uid VARCHAR(512),
  KEY idx_wx_email_emp_cid_bid (cid, bid)
);
ALTER TABLE wx_email_emp
  ADD COLUMN IF NOT EXISTS link_cid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_did VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_dname VARCHAR(512),
  ADD COLUMN IF NOT EXISTS did INT,
  ADD COLUMN IF NOT EXISTS link_eid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_ename VARCHAR(512),
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS link_uid VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_job_remind_mail (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  to_address VARCHAR(512),
  KEY idx_wx_job_remind_mail_cid_bid (cid, bid)
);
ALTER TABLE wx_job_remind_mail
  ADD COLUMN IF NOT EXISTS to_address VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_message_lock (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  message_lock INT,
  message_type VARCHAR(512),
  KEY idx_wx_message_lock_cid_bid (cid, bid)
);
ALTER TABLE wx_message_lock
  ADD COLUMN IF NOT EXISTS message_lock INT,
  ADD COLUMN IF NOT EXISTS message_type VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_notice_auth (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suite_id VARCHAR(512),
  auth_code VARCHAR(512),
  info_type VARCHAR(512),
  time_stamp DATETIME,
  auth_corp_id VARCHAR(512),
  state INT,
  KEY idx_wx_notice_auth_cid_bid (cid, bid)
);
ALTER TABLE wx_notice_auth
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS auth_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS info_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS time_stamp DATETIME,
  ADD COLUMN IF NOT EXISTS auth_corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS state INT;

CREATE TABLE IF NOT EXISTS wx_order_data (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  orderid VARCHAR(512),
  order_status INT,
  order_type INT,
  paid_corpid VARCHAR(512),
  operator_id VARCHAR(512),
  suite_id VARCHAR(512),
  app_id VARCHAR(512),
  edition_id VARCHAR(512),
  edition_name VARCHAR(512),
  price INT,
  user_count INT,
  order_period INT,
  order_time VARCHAR(512),
  paid_time VARCHAR(512),
  begin_time VARCHAR(512),
  end_time VARCHAR(512),
  order_from INT,
  operator_corpid VARCHAR(512),
  service_share_amount INT,
  platform_share_amount INT,
  dealer_ahare_amount INT,
  agent_corpid VARCHAR(512),
  agent_corp_name VARCHAR(512),
  KEY idx_wx_order_data_cid_bid (cid, bid)
);
ALTER TABLE wx_order_data
  ADD COLUMN IF NOT EXISTS orderid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS order_status INT,
  ADD COLUMN IF NOT EXISTS order_type INT,
  ADD COLUMN IF NOT EXISTS paid_corpid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS operator_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS app_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS edition_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS edition_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS price INT,
  ADD COLUMN IF NOT EXISTS user_count INT,
  ADD COLUMN IF NOT EXISTS order_period INT,
  ADD COLUMN IF NOT EXISTS order_time VARCHAR(512),
  ADD COLUMN IF NOT EXISTS paid_time VARCHAR(512),
  ADD COLUMN IF NOT EXISTS begin_time VARCHAR(512),
  ADD COLUMN IF NOT EXISTS end_time VARCHAR(512),
  ADD COLUMN IF NOT EXISTS order_from INT,
  ADD COLUMN IF NOT EXISTS operator_corpid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS service_share_amount INT,
  ADD COLUMN IF NOT EXISTS platform_share_amount INT,
  ADD COLUMN IF NOT EXISTS dealer_ahare_amount INT,
  ADD COLUMN IF NOT EXISTS agent_corpid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS agent_corp_name VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_passive_message (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  passive_content VARCHAR(512),
  call_back_type VARCHAR(512),
  send_title VARCHAR(512),
  send_content VARCHAR(512),
  send_image VARCHAR(512),
  send_file_media_id VARCHAR(512),
  send_file_url VARCHAR(512),
  send_http_url VARCHAR(512),
  KEY idx_wx_passive_message_cid_bid (cid, bid)
);
ALTER TABLE wx_passive_message
  ADD COLUMN IF NOT EXISTS passive_content VARCHAR(512),
  ADD COLUMN IF NOT EXISTS call_back_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS send_title VARCHAR(512),
  ADD COLUMN IF NOT EXISTS send_content VARCHAR(512),
  ADD COLUMN IF NOT EXISTS send_image VARCHAR(512),
  ADD COLUMN IF NOT EXISTS send_file_media_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS send_file_url VARCHAR(512),
  ADD COLUMN IF NOT EXISTS send_http_url VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_permanent_code (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suite_access_token VARCHAR(512),
  auth_code VARCHAR(512),
  access_token VARCHAR(512),
  permanent_code VARCHAR(512),
  suiteid VARCHAR(512),
  corpid VARCHAR(512),
  corp_name VARCHAR(512),
  allow_user VARCHAR(512),
  allow_party VARCHAR(512),
  extra_party VARCHAR(512),
  extra_user VARCHAR(512),
  level INT,
  agentid INT,
  errmsg VARCHAR(512),
  errcode INT,
  corp_square_logo_url VARCHAR(512),
  auth_mode INT,
  KEY idx_wx_permanent_code_cid_bid (cid, bid)
);
ALTER TABLE wx_permanent_code
  ADD COLUMN IF NOT EXISTS suite_access_token VARCHAR(512),
  ADD COLUMN IF NOT EXISTS auth_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS access_token VARCHAR(512),
  ADD COLUMN IF NOT EXISTS permanent_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suiteid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS corpid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS corp_name VARCHAR(512),
  ADD COLUMN IF NOT EXISTS allow_user VARCHAR(512),
  ADD COLUMN IF NOT EXISTS allow_party VARCHAR(512),
  ADD COLUMN IF NOT EXISTS extra_party VARCHAR(512),
  ADD COLUMN IF NOT EXISTS extra_user VARCHAR(512),
  ADD COLUMN IF NOT EXISTS level INT,
  ADD COLUMN IF NOT EXISTS agentid INT,
  ADD COLUMN IF NOT EXISTS errmsg VARCHAR(512),
  ADD COLUMN IF NOT EXISTS errcode INT,
  ADD COLUMN IF NOT EXISTS corp_square_logo_url VARCHAR(512),
  ADD COLUMN IF NOT EXISTS auth_mode INT;

CREATE TABLE IF NOT EXISTS wx_pre_auth_code (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suite_access_token VARCHAR(512),
  pre_auth_code VARCHAR(512),
  errmsg VARCHAR(512),
  errcode INT,
  KEY idx_wx_pre_auth_code_cid_bid (cid, bid)
);
ALTER TABLE wx_pre_auth_code
  ADD COLUMN IF NOT EXISTS suite_access_token VARCHAR(512),
  ADD COLUMN IF NOT EXISTS pre_auth_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS errmsg VARCHAR(512),
  ADD COLUMN IF NOT EXISTS errcode INT;

CREATE TABLE IF NOT EXISTS wx_punch_machine_config (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  auto_sync_att_log VARCHAR(512),
  sync_state INT,
  KEY idx_wx_punch_machine_config_cid_bid (cid, bid)
);
ALTER TABLE wx_punch_machine_config
  ADD COLUMN IF NOT EXISTS auto_sync_att_log VARCHAR(512),
  ADD COLUMN IF NOT EXISTS sync_state INT;

CREATE TABLE IF NOT EXISTS wx_set_session_info (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  pre_auth_code VARCHAR(512),
  suite_access_token VARCHAR(512),
  session_info VARCHAR(512),
  errmsg VARCHAR(512),
  errcode INT,
  KEY idx_wx_set_session_info_cid_bid (cid, bid)
);
ALTER TABLE wx_set_session_info
  ADD COLUMN IF NOT EXISTS pre_auth_code VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suite_access_token VARCHAR(512),
  ADD COLUMN IF NOT EXISTS session_info VARCHAR(512),
  ADD COLUMN IF NOT EXISTS errmsg VARCHAR(512),
  ADD COLUMN IF NOT EXISTS errcode INT;

CREATE TABLE IF NOT EXISTS wx_sp_detail (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  corp_id VARCHAR(512),
  suite_id VARCHAR(512),
  sp_template_id VARCHAR(512),
  sp_no VARCHAR(512),
  sp_applyer_userid VARCHAR(512),
  eid INT,
  sp_status INT,
  gmt_apply_time DATETIME,
  form_bid VARCHAR(512),
  code INT,
  message VARCHAR(512),
  KEY idx_wx_sp_detail_cid_bid (cid, bid)
);
ALTER TABLE wx_sp_detail
  ADD COLUMN IF NOT EXISTS corp_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS sp_template_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS sp_no VARCHAR(512),
  ADD COLUMN IF NOT EXISTS sp_applyer_userid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS eid INT,
  ADD COLUMN IF NOT EXISTS sp_status INT,
  ADD COLUMN IF NOT EXISTS gmt_apply_time DATETIME,
  ADD COLUMN IF NOT EXISTS form_bid VARCHAR(512),
  ADD COLUMN IF NOT EXISTS code INT,
  ADD COLUMN IF NOT EXISTS message VARCHAR(512);

CREATE TABLE IF NOT EXISTS wx_suite_access_token (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suite_id VARCHAR(512),
  suite_secret VARCHAR(512),
  suite_ticket VARCHAR(512),
  suite_access_token VARCHAR(512),
  errmsg VARCHAR(512),
  errcode INT,
  KEY idx_wx_suite_access_token_cid_bid (cid, bid)
);
ALTER TABLE wx_suite_access_token
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suite_secret VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suite_ticket VARCHAR(512),
  ADD COLUMN IF NOT EXISTS suite_access_token VARCHAR(512),
  ADD COLUMN IF NOT EXISTS errmsg VARCHAR(512),
  ADD COLUMN IF NOT EXISTS errcode INT;

CREATE TABLE IF NOT EXISTS wx_suite_ticket (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(512),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  suite_id VARCHAR(512),
  into_type VARCHAR(512),
  time_stamp DATETIME,
  suite_ticket VARCHAR(512),
  link_status INT,
  KEY idx_wx_suite_ticket_cid_bid (cid, bid)
);
ALTER TABLE wx_suite_ticket
  ADD COLUMN IF NOT EXISTS suite_id VARCHAR(512),
  ADD COLUMN IF NOT EXISTS into_type VARCHAR(512),
  ADD COLUMN IF NOT EXISTS time_stamp DATETIME,
  ADD COLUMN IF NOT EXISTS suite_ticket VARCHAR(512),
  ADD COLUMN IF NOT EXISTS link_status INT;
