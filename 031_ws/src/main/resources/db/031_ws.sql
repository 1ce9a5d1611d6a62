-- Tables of 031_ws (device websocket servers); columns from the DO classes.
CREATE TABLE IF NOT EXISTS pti_zhendi (
  id BIGINT AUTO_INCREMENT PRIMARY KEY,
  cid BIGINT,
  bid VARCHAR(255),
  status INT,
  gmt_create DATETIME,
  gmt_modified DATETIME,
  create_eid INT,
  create_uid BIGINT,
  update_eid INT,
  update_uid BIGINT,
  lock_version INT,
  dev_no VARCHAR(255),
  host_address VARCHAR(255),
  host_name VARCHAR(255),
  token VARCHAR(255),
  KEY idx_pti_zhendi_dev_no (dev_no)
);
