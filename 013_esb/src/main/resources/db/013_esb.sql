-- 013_esb: tables of the ESB sync framework (columns from the DOs) and of its MQ-record module.

CREATE TABLE IF NOT EXISTS esb_clock_in_relation (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `eid` INT,
  `other_eid` VARCHAR(255),
  `other_emp_code` VARCHAR(255),
  `sign_time` DATETIME,
  `unique_code` VARCHAR(255),
  KEY idx_esb_clock_in_relation_cid_bid (cid, bid)
);

ALTER TABLE esb_clock_in_relation
  ADD COLUMN IF NOT EXISTS `eid` INT,
  ADD COLUMN IF NOT EXISTS `other_eid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_emp_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `sign_time` DATETIME,
  ADD COLUMN IF NOT EXISTS `unique_code` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_common_ext_relation (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `business_type` VARCHAR(255),
  `ext_field1` VARCHAR(255),
  `ext_field2` VARCHAR(255),
  `ext_field3` VARCHAR(255),
  `ext_field4` VARCHAR(255),
  `ext_field5` VARCHAR(255),
  KEY idx_esb_common_ext_relation_cid_bid (cid, bid)
);

ALTER TABLE esb_common_ext_relation
  ADD COLUMN IF NOT EXISTS `business_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `ext_field1` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `ext_field2` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `ext_field3` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `ext_field4` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `ext_field5` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_company (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `cname` VARCHAR(255),
  KEY idx_esb_company_cid_bid (cid, bid)
);

ALTER TABLE esb_company
  ADD COLUMN IF NOT EXISTS `cname` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_content_data (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `data_content` TEXT,
  KEY idx_esb_content_data_cid_bid (cid, bid)
);

ALTER TABLE esb_content_data
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_content` TEXT;

CREATE TABLE IF NOT EXISTS esb_db_info (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `plan_bid` VARCHAR(255),
  `database_type` TEXT,
  `ip` VARCHAR(255),
  `port` VARCHAR(255),
  `db` VARCHAR(255),
  `username` VARCHAR(255),
  `password` VARCHAR(255),
  KEY idx_esb_db_info_cid_bid (cid, bid)
);

ALTER TABLE esb_db_info
  ADD COLUMN IF NOT EXISTS `plan_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `database_type` TEXT,
  ADD COLUMN IF NOT EXISTS `ip` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `port` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `db` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `username` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `password` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_dept_relation (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `did` INT,
  `dept_code` VARCHAR(255),
  `other_did` VARCHAR(255),
  `other_dept_code` VARCHAR(255),
  KEY idx_esb_dept_relation_cid_bid (cid, bid)
);

ALTER TABLE esb_dept_relation
  ADD COLUMN IF NOT EXISTS `did` INT,
  ADD COLUMN IF NOT EXISTS `dept_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_did` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_dept_code` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_emp_relation (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `eid` INT,
  `other_eid` VARCHAR(255),
  `other_emp_code` VARCHAR(255),
  KEY idx_esb_emp_relation_cid_bid (cid, bid)
);

ALTER TABLE esb_emp_relation
  ADD COLUMN IF NOT EXISTS `eid` INT,
  ADD COLUMN IF NOT EXISTS `other_eid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_emp_code` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_enum (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `enum_type` VARCHAR(255),
  `enum_code` VARCHAR(255),
  `enum_name` VARCHAR(255),
  KEY idx_esb_enum_cid_bid (cid, bid)
);

ALTER TABLE esb_enum
  ADD COLUMN IF NOT EXISTS `enum_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `enum_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `enum_name` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_field_auto_mapping (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `handler_level` INT,
  `mapping_type` VARCHAR(255),
  `other_field_code` VARCHAR(255),
  `other_field_type` VARCHAR(255),
  `wq_field_code` VARCHAR(255),
  `wq_field_type` VARCHAR(255),
  `wq_belong_to_obj` VARCHAR(255),
  `rule_type` VARCHAR(255),
  `rule_handler` VARCHAR(255),
  `rule_classes` VARCHAR(255),
  `rule_param` TEXT,
  KEY idx_esb_field_auto_mapping_cid_bid (cid, bid)
);

ALTER TABLE esb_field_auto_mapping
  ADD COLUMN IF NOT EXISTS `handler_level` INT,
  ADD COLUMN IF NOT EXISTS `mapping_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_field_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_field_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_field_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_field_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_belong_to_obj` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `rule_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `rule_handler` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `rule_classes` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `rule_param` TEXT;

CREATE TABLE IF NOT EXISTS esb_form_relation (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `group` VARCHAR(255),
  `tag` VARCHAR(255),
  `wq_form_bid` VARCHAR(255),
  `wq_form_category_id` VARCHAR(255),
  `other_form_def` VARCHAR(255),
  `applicant_eid` INT,
  `exec_status` VARCHAR(255),
  `exec_msg` TEXT,
  `trace_id` VARCHAR(255),
  `extra_data` TEXT,
  `check_status` INT,
  KEY idx_esb_form_relation_cid_bid (cid, bid)
);

ALTER TABLE esb_form_relation
  ADD COLUMN IF NOT EXISTS `group` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `tag` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_form_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_form_category_id` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_form_def` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `applicant_eid` INT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `exec_msg` TEXT,
  ADD COLUMN IF NOT EXISTS `trace_id` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `extra_data` TEXT,
  ADD COLUMN IF NOT EXISTS `check_status` INT;

CREATE TABLE IF NOT EXISTS esb_form_sync_trace (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `wq_form_category_id` VARCHAR(255),
  `wq_form_bid` VARCHAR(255),
  `group` VARCHAR(255),
  `tag` VARCHAR(255),
  `msg_loc` TEXT,
  `msg_spec` TEXT,
  `msg_level` TEXT,
  `msg_data` TEXT,
  `trace_id` VARCHAR(255),
  KEY idx_esb_form_sync_trace_cid_bid (cid, bid)
);

ALTER TABLE esb_form_sync_trace
  ADD COLUMN IF NOT EXISTS `wq_form_category_id` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_form_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `group` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `tag` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `msg_loc` TEXT,
  ADD COLUMN IF NOT EXISTS `msg_spec` TEXT,
  ADD COLUMN IF NOT EXISTS `msg_level` TEXT,
  ADD COLUMN IF NOT EXISTS `msg_data` TEXT,
  ADD COLUMN IF NOT EXISTS `trace_id` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_job_handler_log (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `handler_name` VARCHAR(255),
  `class_name` VARCHAR(255),
  `env` VARCHAR(255),
  `exec_param` TEXT,
  `start_time` DATETIME,
  `end_time` DATETIME,
  `exec_status` INT,
  `trace_id` VARCHAR(255),
  `retry_times` INT,
  `error_msg` TEXT,
  KEY idx_esb_job_handler_log_cid_bid (cid, bid)
);

ALTER TABLE esb_job_handler_log
  ADD COLUMN IF NOT EXISTS `handler_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `class_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `env` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `exec_param` TEXT,
  ADD COLUMN IF NOT EXISTS `start_time` DATETIME,
  ADD COLUMN IF NOT EXISTS `end_time` DATETIME,
  ADD COLUMN IF NOT EXISTS `exec_status` INT,
  ADD COLUMN IF NOT EXISTS `trace_id` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `retry_times` INT,
  ADD COLUMN IF NOT EXISTS `error_msg` TEXT;

CREATE TABLE IF NOT EXISTS esb_job_relation (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `wq_job_bid` VARCHAR(255),
  `wq_job_code` VARCHAR(255),
  `other_job_code` VARCHAR(255),
  KEY idx_esb_job_relation_cid_bid (cid, bid)
);

ALTER TABLE esb_job_relation
  ADD COLUMN IF NOT EXISTS `wq_job_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_job_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_job_code` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_mq_msg_body (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `body_text` TEXT,
  KEY idx_esb_mq_msg_body_cid_bid (cid, bid)
);

ALTER TABLE esb_mq_msg_body
  ADD COLUMN IF NOT EXISTS `body_text` TEXT;

CREATE TABLE IF NOT EXISTS esb_mq_msg_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `msg_id` TEXT,
  `msg_key` TEXT,
  `topic` VARCHAR(255),
  `tag` VARCHAR(255),
  `body_bid` TEXT,
  `exec_status` VARCHAR(255),
  `retry_call_count` INT,
  `max_call_count` INT,
  `event_type` VARCHAR(255),
  `data_source` TEXT,
  `handle_key` VARCHAR(255),
  `result_msg` TEXT,
  `msg_body` TEXT,
  KEY idx_esb_mq_msg_record_cid_bid (cid, bid)
);

ALTER TABLE esb_mq_msg_record
  ADD COLUMN IF NOT EXISTS `msg_id` TEXT,
  ADD COLUMN IF NOT EXISTS `msg_key` TEXT,
  ADD COLUMN IF NOT EXISTS `topic` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `tag` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `body_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `retry_call_count` INT,
  ADD COLUMN IF NOT EXISTS `max_call_count` INT,
  ADD COLUMN IF NOT EXISTS `event_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_source` TEXT,
  ADD COLUMN IF NOT EXISTS `handle_key` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `result_msg` TEXT,
  ADD COLUMN IF NOT EXISTS `msg_body` TEXT;

CREATE TABLE IF NOT EXISTS esb_msg_push_setting (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `plan_bid` VARCHAR(255),
  `type` VARCHAR(255),
  `target_info` TEXT,
  KEY idx_esb_msg_push_setting_cid_bid (cid, bid)
);

ALTER TABLE esb_msg_push_setting
  ADD COLUMN IF NOT EXISTS `plan_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `target_info` TEXT;

CREATE TABLE IF NOT EXISTS esb_option_item_relation (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `other_option_type` VARCHAR(255),
  `other_option_item_code` VARCHAR(255),
  `wq_option_bid` VARCHAR(255),
  `wq_option_item_bid` VARCHAR(255),
  `wq_option_item_code` VARCHAR(255),
  `wq_option_item_name` VARCHAR(255),
  `wq_option_item_status` INT,
  KEY idx_esb_option_item_relation_cid_bid (cid, bid)
);

ALTER TABLE esb_option_item_relation
  ADD COLUMN IF NOT EXISTS `other_option_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_option_item_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_option_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_option_item_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_option_item_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_option_item_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_option_item_status` INT;

CREATE TABLE IF NOT EXISTS esb_other_clock_in_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `other_eid` VARCHAR(255),
  `emp_code` VARCHAR(255),
  `emp_name` VARCHAR(255),
  `sign_time` DATETIME,
  `sign_location` VARCHAR(255),
  `sign_type` VARCHAR(255),
  `device_type` VARCHAR(255),
  `data_content_bid` TEXT,
  `exec_status` VARCHAR(255),
  `data_source` TEXT,
  `match_rule` VARCHAR(255),
  `err_msg` TEXT,
  `ext_info` TEXT,
  `unique_code` VARCHAR(255),
  KEY idx_esb_other_clock_in_record_cid_bid (cid, bid)
);

ALTER TABLE esb_other_clock_in_record
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_eid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `emp_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `emp_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `sign_time` DATETIME,
  ADD COLUMN IF NOT EXISTS `sign_location` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `sign_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `device_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_content_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_source` TEXT,
  ADD COLUMN IF NOT EXISTS `match_rule` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `err_msg` TEXT,
  ADD COLUMN IF NOT EXISTS `ext_info` TEXT,
  ADD COLUMN IF NOT EXISTS `unique_code` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_other_dept_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `other_parent_did` VARCHAR(255),
  `other_did` VARCHAR(255),
  `dept_code` VARCHAR(255),
  `dept_name` VARCHAR(255),
  `data_content_bid` TEXT,
  `exec_status` VARCHAR(255),
  `dept_status` VARCHAR(255),
  `send_count` INT,
  `match_rule` VARCHAR(255),
  `data_source` TEXT,
  `err_msg` TEXT,
  KEY idx_esb_other_dept_record_cid_bid (cid, bid)
);

ALTER TABLE esb_other_dept_record
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_parent_did` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_did` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `dept_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `dept_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_content_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `dept_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `send_count` INT,
  ADD COLUMN IF NOT EXISTS `match_rule` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_source` TEXT,
  ADD COLUMN IF NOT EXISTS `err_msg` TEXT;

CREATE TABLE IF NOT EXISTS esb_other_emp_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `other_eid` VARCHAR(255),
  `emp_code` VARCHAR(255),
  `emp_name` VARCHAR(255),
  `mobile` VARCHAR(255),
  `id_card_no` VARCHAR(255),
  `gender` VARCHAR(255),
  `dept_id` VARCHAR(255),
  `dept_code` VARCHAR(255),
  `hiring_status` VARCHAR(255),
  `data_content_bid` TEXT,
  `exec_status` VARCHAR(255),
  `send_count` INT,
  `match_rule` VARCHAR(255),
  `data_source` TEXT,
  `err_msg` TEXT,
  KEY idx_esb_other_emp_record_cid_bid (cid, bid)
);

ALTER TABLE esb_other_emp_record
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_eid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `emp_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `emp_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `mobile` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `id_card_no` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `gender` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `dept_id` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `dept_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `hiring_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_content_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `send_count` INT,
  ADD COLUMN IF NOT EXISTS `match_rule` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_source` TEXT,
  ADD COLUMN IF NOT EXISTS `err_msg` TEXT;

CREATE TABLE IF NOT EXISTS esb_other_job_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `dept_code` VARCHAR(255),
  `job_code` VARCHAR(255),
  `job_name` VARCHAR(255),
  `data_content_bid` TEXT,
  `exec_status` VARCHAR(255),
  `match_rule` VARCHAR(255),
  KEY idx_esb_other_job_record_cid_bid (cid, bid)
);

ALTER TABLE esb_other_job_record
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `dept_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `job_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `job_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_content_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `match_rule` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_other_option_item_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `option_type` VARCHAR(255),
  `option_item_code` VARCHAR(255),
  `option_item_name` VARCHAR(255),
  `option_item_status` INT,
  `data_content_bid` TEXT,
  `exec_status` VARCHAR(255),
  KEY idx_esb_other_option_item_record_cid_bid (cid, bid)
);

ALTER TABLE esb_other_option_item_record
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `option_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `option_item_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `option_item_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `option_item_status` INT,
  ADD COLUMN IF NOT EXISTS `data_content_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_other_position_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `dept_code` VARCHAR(255),
  `position_code` VARCHAR(255),
  `position_name` VARCHAR(255),
  `data_content_bid` TEXT,
  `exec_status` VARCHAR(255),
  `match_rule` VARCHAR(255),
  KEY idx_esb_other_position_record_cid_bid (cid, bid)
);

ALTER TABLE esb_other_position_record
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `dept_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `position_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `position_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_content_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `match_rule` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_plan (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `name` VARCHAR(255),
  `project_code` VARCHAR(255),
  `plan_code` VARCHAR(255),
  `type` VARCHAR(255),
  `rule_bid` VARCHAR(255),
  `cron_text` TEXT,
  `master_data_source` TEXT,
  KEY idx_esb_plan_cid_bid (cid, bid)
);

ALTER TABLE esb_plan
  ADD COLUMN IF NOT EXISTS `name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `project_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `plan_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `rule_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `cron_text` TEXT,
  ADD COLUMN IF NOT EXISTS `master_data_source` TEXT;

CREATE TABLE IF NOT EXISTS esb_plan_setting (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `plan_bid` VARCHAR(255),
  `plan_setting_key` VARCHAR(255),
  `plan_setting_value` TEXT,
  KEY idx_esb_plan_setting_cid_bid (cid, bid)
);

ALTER TABLE esb_plan_setting
  ADD COLUMN IF NOT EXISTS `plan_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `plan_setting_key` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `plan_setting_value` TEXT;

CREATE TABLE IF NOT EXISTS esb_position_relation (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `wq_position_bid` VARCHAR(255),
  `wq_position_code` VARCHAR(255),
  `other_position_id` VARCHAR(255),
  `other_position_code` VARCHAR(255),
  KEY idx_esb_position_relation_cid_bid (cid, bid)
);

ALTER TABLE esb_position_relation
  ADD COLUMN IF NOT EXISTS `wq_position_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `wq_position_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_position_id` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `other_position_code` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_sso_company (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `code` VARCHAR(255),
  `cname` VARCHAR(255),
  `alias` VARCHAR(255),
  `full_class_name` VARCHAR(255),
  KEY idx_esb_sso_company_cid_bid (cid, bid)
);

ALTER TABLE esb_sso_company
  ADD COLUMN IF NOT EXISTS `code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `cname` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `alias` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `full_class_name` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_task (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `esb_plan_bid` VARCHAR(255),
  `gmt_run_start` DATETIME,
  `gmt_run_end` DATETIME,
  `exec_status` VARCHAR(255),
  `err_msg` TEXT,
  KEY idx_esb_task_cid_bid (cid, bid)
);

ALTER TABLE esb_task
  ADD COLUMN IF NOT EXISTS `esb_plan_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `gmt_run_start` DATETIME,
  ADD COLUMN IF NOT EXISTS `gmt_run_end` DATETIME,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `err_msg` TEXT;

CREATE TABLE IF NOT EXISTS esb_task_context (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `plan_bid` VARCHAR(255),
  `task_bid` VARCHAR(255),
  `context_value` TEXT,
  KEY idx_esb_task_context_cid_bid (cid, bid)
);

ALTER TABLE esb_task_context
  ADD COLUMN IF NOT EXISTS `plan_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `context_value` TEXT;

CREATE TABLE IF NOT EXISTS esb_task_retry_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `esb_plan_bid` VARCHAR(255),
  `task_bid` VARCHAR(255),
  `new_task_bid` VARCHAR(255),
  `gmt_run_start` DATETIME,
  `gmt_run_end` DATETIME,
  `exec_status` VARCHAR(255),
  `err_msg` TEXT,
  `retry_source` VARCHAR(255),
  KEY idx_esb_task_retry_record_cid_bid (cid, bid)
);

ALTER TABLE esb_task_retry_record
  ADD COLUMN IF NOT EXISTS `esb_plan_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `new_task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `gmt_run_start` DATETIME,
  ADD COLUMN IF NOT EXISTS `gmt_run_end` DATETIME,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `err_msg` TEXT,
  ADD COLUMN IF NOT EXISTS `retry_source` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_todo_sync_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `opt` VARCHAR(255),
  `auditor_eids` VARCHAR(255),
  `cc_eids` VARCHAR(255),
  `proc_status` VARCHAR(255),
  `biz_id` VARCHAR(255),
  `title` VARCHAR(255),
  `operator_eid` INT,
  `current_task_id` VARCHAR(255),
  `category_id` BIGINT,
  `data_bid` TEXT,
  `time` BIGINT,
  `workflow_name` VARCHAR(255),
  `current_task_name` VARCHAR(255),
  `applicant_eid` INT,
  `applicant_name` VARCHAR(255),
  `todo_id` VARCHAR(255),
  `real_opt` VARCHAR(255),
  `exec_result` TEXT,
  `error_msg` TEXT,
  `extra_data` TEXT,
  `check_type` VARCHAR(255),
  `retry_times` INT,
  KEY idx_esb_todo_sync_record_cid_bid (cid, bid)
);

ALTER TABLE esb_todo_sync_record
  ADD COLUMN IF NOT EXISTS `opt` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `auditor_eids` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `cc_eids` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `proc_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `biz_id` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `title` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `operator_eid` INT,
  ADD COLUMN IF NOT EXISTS `current_task_id` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `category_id` BIGINT,
  ADD COLUMN IF NOT EXISTS `data_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `time` BIGINT,
  ADD COLUMN IF NOT EXISTS `workflow_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `current_task_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `applicant_eid` INT,
  ADD COLUMN IF NOT EXISTS `applicant_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `todo_id` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `real_opt` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `exec_result` TEXT,
  ADD COLUMN IF NOT EXISTS `error_msg` TEXT,
  ADD COLUMN IF NOT EXISTS `extra_data` TEXT,
  ADD COLUMN IF NOT EXISTS `check_type` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `retry_times` INT;

CREATE TABLE IF NOT EXISTS esb_wq_dept_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `did` INT,
  `parent_did` INT,
  `dept_name` VARCHAR(255),
  `unit_code` VARCHAR(255),
  `data_content_bid` TEXT,
  `exec_status` VARCHAR(255),
  `send_count` INT,
  `match_rule` VARCHAR(255),
  `dept_status` VARCHAR(255),
  `err_msg` TEXT,
  KEY idx_esb_wq_dept_record_cid_bid (cid, bid)
);

ALTER TABLE esb_wq_dept_record
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `did` INT,
  ADD COLUMN IF NOT EXISTS `parent_did` INT,
  ADD COLUMN IF NOT EXISTS `dept_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `unit_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_content_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `send_count` INT,
  ADD COLUMN IF NOT EXISTS `match_rule` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `dept_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `err_msg` TEXT;

CREATE TABLE IF NOT EXISTS esb_wq_emp_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `eid` INT,
  `did` INT,
  `emp_code` VARCHAR(255),
  `emp_name` VARCHAR(255),
  `mobile` VARCHAR(255),
  `id_card_no` VARCHAR(255),
  `gender` VARCHAR(255),
  `hiring_status` VARCHAR(255),
  `data_content_bid` TEXT,
  `exec_status` VARCHAR(255),
  `send_count` INT,
  `match_rule` VARCHAR(255),
  `err_msg` TEXT,
  `custom_field` VARCHAR(255),
  KEY idx_esb_wq_emp_record_cid_bid (cid, bid)
);

ALTER TABLE esb_wq_emp_record
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `eid` INT,
  ADD COLUMN IF NOT EXISTS `did` INT,
  ADD COLUMN IF NOT EXISTS `emp_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `emp_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `mobile` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `id_card_no` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `gender` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `hiring_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_content_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `send_count` INT,
  ADD COLUMN IF NOT EXISTS `match_rule` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `err_msg` TEXT,
  ADD COLUMN IF NOT EXISTS `custom_field` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_wq_job_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `did` VARCHAR(255),
  `dept_code` VARCHAR(255),
  `job_code` VARCHAR(255),
  `job_name` VARCHAR(255),
  `data_content_bid` TEXT,
  `exec_status` VARCHAR(255),
  `match_rule` VARCHAR(255),
  KEY idx_esb_wq_job_record_cid_bid (cid, bid)
);

ALTER TABLE esb_wq_job_record
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `did` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `dept_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `job_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `job_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_content_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `match_rule` VARCHAR(255);

CREATE TABLE IF NOT EXISTS esb_wq_position_record (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(64),
  status INT DEFAULT 0,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT DEFAULT 0,
  `task_bid` VARCHAR(255),
  `did` VARCHAR(255),
  `dept_code` VARCHAR(255),
  `position_code` VARCHAR(255),
  `position_name` VARCHAR(255),
  `data_content_bid` TEXT,
  `exec_status` VARCHAR(255),
  `match_rule` VARCHAR(255),
  KEY idx_esb_wq_position_record_cid_bid (cid, bid)
);

ALTER TABLE esb_wq_position_record
  ADD COLUMN IF NOT EXISTS `task_bid` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `did` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `dept_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `position_code` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `position_name` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `data_content_bid` TEXT,
  ADD COLUMN IF NOT EXISTS `exec_status` VARCHAR(255),
  ADD COLUMN IF NOT EXISTS `match_rule` VARCHAR(255);
