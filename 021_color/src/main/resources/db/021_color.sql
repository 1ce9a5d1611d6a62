-- 021_color: consumed MQ messages and the state of their push to Haiding (MinisoMqDataDO)
CREATE TABLE IF NOT EXISTS miniso_mq_data (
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
  data TEXT,
  topic VARCHAR(255),
  tag VARCHAR(255),
  msg_id VARCHAR(255),
  err_msg TEXT,
  exec_status VARCHAR(32),
  send_times INT,
  KEY idx_miniso_mq_data_cid_bid (cid, bid),
  KEY idx_miniso_mq_data_cid_msg_id (cid, msg_id)
);
