CREATE DATABASE IF NOT EXISTS appointment DEFAULT CHARACTER SET utf8mb4;
USE appointment;

-- Schema of the appointment service (MariaDB / MySQL, InnoDB, utf8mb4).
-- Column = snake_case of the entity property, keeping the code's own spellings (cancle_*, *_transation_id, avaliable ...).

-- 挂号记录
CREATE TABLE IF NOT EXISTS appointment_record (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  sys_appointment_id VARCHAR(32) NOT NULL,
  appointment_id VARCHAR(64) NULL,
  adm_id VARCHAR(64) NULL,
  recept_id VARCHAR(64) NULL,
  hospital_code VARCHAR(32) NOT NULL,
  hospital_name VARCHAR(128) NULL,
  user_id VARCHAR(64) NULL,
  patient_id VARCHAR(64) NULL,
  card_id VARCHAR(64) NULL,
  patient_name VARCHAR(64) NULL,
  patient_id_card VARCHAR(32) NULL,
  patient_phone VARCHAR(20) NULL,
  patient_card_no VARCHAR(64) NULL,
  patient_age INT NULL,
  patient_sex TINYINT NULL,
  channel_code VARCHAR(32) NULL,
  inner_channel_code VARCHAR(64) NULL,
  dept_code VARCHAR(32) NULL,
  dept_name VARCHAR(128) NULL,
  doc_code VARCHAR(32) NULL,
  doc_name VARCHAR(64) NULL,
  reg_title_name VARCHAR(64) NULL,
  schedule_level_name VARCHAR(64) NULL,
  schedule_type VARCHAR(8) NULL,
  schedule_his_id VARCHAR(64) NULL,
  sys_schedule_id VARCHAR(32) NULL,
  sys_time_arrange_id VARCHAR(32) NULL,
  his_time_arrange_id VARCHAR(64) NULL,
  adm_address VARCHAR(255) NULL,
  adm_date DATE NULL,
  adm_range TINYINT NULL,
  adm_time_range VARCHAR(20) NULL,
  take_time VARCHAR(64) NULL,
  take_address VARCHAR(255) NULL,
  appointment_no VARCHAR(32) NULL,
  appointment_time DATETIME NULL,
  appointment_type TINYINT NOT NULL,
  appoint_status TINYINT NOT NULL,
  keep_source TINYINT NULL,
  reg_fee DECIMAL(10,2) NULL,
  service_fee DECIMAL(10,2) NULL,
  pay_amount DECIMAL(10,2) NULL,
  pay_accdate VARCHAR(19) NULL,
  pay_post_id VARCHAR(64) NULL,
  pay_transation_id VARCHAR(64) NULL,
  pay_channel VARCHAR(32) NULL,
  pay_channel_code VARCHAR(32) NULL,
  return_transation_id VARCHAR(64) NULL,
  return_post_id VARCHAR(64) NULL,
  return_amount DECIMAL(10,2) NULL,
  return_accdate VARCHAR(19) NULL,
  cancle_time DATETIME NULL,
  cancle_type TINYINT NULL,
  cancle_reason VARCHAR(255) NULL,
  cancle_channel_code VARCHAR(32) NULL,
  remark VARCHAR(255) NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_sys_appointment_id (sys_appointment_id),
  KEY idx_appointment_id (appointment_id),
  KEY idx_adm_id (adm_id),
  KEY idx_recept_id (recept_id),
  KEY idx_user_hospital (user_id, hospital_code),
  KEY idx_hospital_doc_status (hospital_code, doc_code, appoint_status),
  KEY idx_pay_post_accdate (pay_post_id, pay_accdate),
  KEY idx_createtime (createtime)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 挂号支付订单
CREATE TABLE IF NOT EXISTS appointment_payorder (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  sys_appointment_id VARCHAR(32) NOT NULL,
  user_id VARCHAR(64) NULL,
  patient_id VARCHAR(64) NULL,
  channel_code VARCHAR(32) NULL,
  hospital_code VARCHAR(32) NULL,
  deal_seq VARCHAR(64) NULL,
  biz_deal_seq VARCHAR(64) NULL,
  deal_money DECIMAL(10,2) NULL,
  refund_money DECIMAL(10,2) NULL,
  biz_sys_seq VARCHAR(64) NULL,
  merchant_seq VARCHAR(64) NULL,
  merchant_id VARCHAR(64) NULL,
  payment_seq VARCHAR(64) NULL,
  order_status TINYINT NULL,
  refund_status TINYINT NULL,
  refund_type TINYINT NULL,
  refund_channel_code TINYINT NULL,
  pay_remark VARCHAR(255) NULL,
  refund_remrak VARCHAR(255) NULL,
  remark VARCHAR(255) NULL,
  pay_bill_no VARCHAR(64) NULL,
  refund_bill_no VARCHAR(64) NULL,
  bank_trade_no VARCHAR(64) NULL,
  refund_bank_trade_no VARCHAR(64) NULL,
  payment_time DATETIME NULL,
  refund_time DATETIME NULL,
  business_by_to_day TEXT NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_sys_appointment_id (sys_appointment_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 自动退款失败/记录
CREATE TABLE IF NOT EXISTS appoint_fail_order (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  business_code VARCHAR(8) NULL,
  order_no VARCHAR(32) NULL,
  pay_transation_id VARCHAR(64) NULL,
  receipt_id VARCHAR(64) NULL,
  state TINYINT NULL,
  remark TEXT NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_order_no (order_no)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- HIS/平台 调用记录
CREATE TABLE IF NOT EXISTS business_result (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  business_type TINYINT NULL,
  channel_code VARCHAR(32) NULL,
  hospital_code VARCHAR(32) NULL,
  transation_id VARCHAR(64) NULL,
  his_request MEDIUMTEXT NULL,
  his_response MEDIUMTEXT NULL,
  platform_response MEDIUMTEXT NULL,
  error_code VARCHAR(32) NULL,
  error_msg VARCHAR(512) NULL,
  status TINYINT NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_transation_id (transation_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 检验检查预约订单
CREATE TABLE IF NOT EXISTS inspect_appoint_order (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  sys_appointment_id VARCHAR(32) NOT NULL,
  user_id VARCHAR(64) NULL,
  card_id VARCHAR(64) NULL,
  card_no VARCHAR(64) NULL,
  cred_no VARCHAR(32) NULL,
  patient_name VARCHAR(64) NULL,
  channel_code VARCHAR(32) NULL,
  hospital_code VARCHAR(32) NULL,
  hospital_name VARCHAR(128) NULL,
  dept_code VARCHAR(32) NULL,
  dept_name VARCHAR(128) NULL,
  item_id VARCHAR(64) NULL,
  item_code VARCHAR(64) NULL,
  item_name VARCHAR(128) NULL,
  item_note VARCHAR(255) NULL,
  item_meaning VARCHAR(64) NULL,
  time_arrange_id VARCHAR(64) NULL,
  time_arrange VARCHAR(32) NULL,
  appointment_time DATETIME NULL,
  amount DECIMAL(10,2) NULL,
  refund_amount DECIMAL(10,2) NULL,
  appoint_status TINYINT NOT NULL,
  pay_time DATETIME NULL,
  refund_time DATETIME NULL,
  cancel_time DATETIME NULL,
  cancel_type TINYINT NULL,
  cancel_reason VARCHAR(255) NULL,
  cancel_channel_code VARCHAR(32) NULL,
  remark VARCHAR(255) NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_sys_appointment_id (sys_appointment_id),
  KEY idx_user_id (user_id),
  KEY idx_hospital_status (hospital_code, appoint_status),
  KEY idx_createtime (createtime)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 检验检查支付/退款订单
CREATE TABLE IF NOT EXISTS inspect_appoint_payorder (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  sys_appointment_id VARCHAR(32) NOT NULL,
  order_type TINYINT NULL,
  user_id VARCHAR(64) NULL,
  channel_code VARCHAR(32) NULL,
  hospital_code VARCHAR(32) NULL,
  deal_seq VARCHAR(64) NULL,
  biz_deal_seq VARCHAR(64) NULL,
  biz_sys_seq VARCHAR(64) NULL,
  merchant_id VARCHAR(64) NULL,
  merchant_seq VARCHAR(64) NULL,
  payment_seq VARCHAR(64) NULL,
  pay_bill_no VARCHAR(64) NULL,
  bank_trade_no VARCHAR(64) NULL,
  refund_bill_no VARCHAR(64) NULL,
  deal_money DECIMAL(10,2) NULL,
  refund_money DECIMAL(10,2) NULL,
  pay_status TINYINT NULL,
  refund_status TINYINT NULL,
  refund_channel_code TINYINT NULL,
  refund_type TINYINT NULL,
  payment_time DATETIME NULL,
  refund_time DATETIME NULL,
  refund_remark VARCHAR(255) NULL,
  remark VARCHAR(255) NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_sys_appointment_type (sys_appointment_id, order_type)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 业务账单
CREATE TABLE IF NOT EXISTS service_pay_bill (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  bill_type TINYINT NULL,
  status TINYINT NULL,
  app_code VARCHAR(64) NULL,
  organ_id VARCHAR(64) NULL,
  work_service_code VARCHAR(64) NULL,
  apply_code VARCHAR(64) NULL,
  pay_channel VARCHAR(64) NULL,
  service_code VARCHAR(255) NULL,
  trade_time DATETIME NULL,
  refund_time DATETIME NULL,
  trade_no VARCHAR(64) NULL,
  out_trade_no VARCHAR(64) NULL,
  refund_no VARCHAR(64) NULL,
  out_refund_no VARCHAR(64) NULL,
  deal_trade_no VARCHAR(64) NULL,
  trade_status VARCHAR(32) NULL,
  order_amount DECIMAL(12,2) NULL,
  deal_amount DECIMAL(12,2) NULL,
  refund_amount DECIMAL(12,2) NULL,
  goods_info VARCHAR(128) NULL,
  remark VARCHAR(255) NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_out_trade_no (out_trade_no),
  KEY idx_out_refund_no (out_refund_no),
  KEY idx_trade_time (trade_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 支付平台商户配置
CREATE TABLE IF NOT EXISTS service_merchant_config (
  x_id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  x_create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
  x_update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  x_remark VARCHAR(255) NULL,
  status INT NULL,
  merchant_seq VARCHAR(64) NOT NULL,
  biz_sys_seq VARCHAR(64) NOT NULL,
  app_code VARCHAR(64) NULL,
  organ_name VARCHAR(128) NULL,
  apply_id VARCHAR(64) NULL,
  apply_key VARCHAR(255) NULL,
  apply_name VARCHAR(128) NULL,
  PRIMARY KEY (x_id),
  UNIQUE KEY uk_merchant_sys (merchant_seq, biz_sys_seq)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 排班
CREATE TABLE IF NOT EXISTS schedule_record (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  hospital_code VARCHAR(32) NOT NULL,
  hospital_name VARCHAR(128) NULL,
  hospital_area VARCHAR(32) NULL,
  hospital_area_name VARCHAR(128) NULL,
  schedule_his_id VARCHAR(64) NOT NULL,
  sys_schedule_id VARCHAR(32) NULL,
  replace_schedule_his_id VARCHAR(64) NULL,
  schedule_date DATE NULL,
  schedule_level VARCHAR(64) NULL,
  schedule_level_code VARCHAR(32) NULL,
  schedule_level_order INT NULL,
  schedule_range TINYINT NULL,
  adm_location VARCHAR(255) NULL,
  is_precise TINYINT NULL,
  available_count INT NULL,
  total_count INT NULL,
  start_no INT NULL,
  schedule_type TINYINT NULL,
  dept_name VARCHAR(128) NULL,
  dept_code VARCHAR(32) NULL,
  doc_name VARCHAR(64) NULL,
  doc_code VARCHAR(32) NULL,
  reg_titel_code VARCHAR(32) NULL,
  reg_titel_name VARCHAR(64) NULL,
  doctor_id VARCHAR(32) NULL,
  dept_category_code VARCHAR(32) NULL,
  dept_category_name VARCHAR(128) NULL,
  status TINYINT NULL,
  auto_id BIGINT NULL,
  reg_fee DECIMAL(10,2) NOT NULL DEFAULT 0,
  service_fee DECIMAL(10,2) NOT NULL DEFAULT 0,
  diag_fee DECIMAL(10,2) NOT NULL DEFAULT 0,
  update_status TINYINT NULL,
  is_append VARCHAR(8) NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_hospital_schedule_his (hospital_code, schedule_his_id),
  KEY idx_hospital_doc_date (hospital_code, doc_code, schedule_date),
  KEY idx_hospital_dept_date (hospital_code, dept_code, schedule_date),
  KEY idx_sys_schedule_id (sys_schedule_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 排班时段
CREATE TABLE IF NOT EXISTS schedule_detail_record (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  sys_schedule_id VARCHAR(32) NULL,
  sys_time_arrange_id VARCHAR(32) NULL,
  his_schedule_id VARCHAR(64) NOT NULL,
  his_time_arrange_id VARCHAR(64) NOT NULL,
  hospital_code VARCHAR(32) NOT NULL,
  start_time VARCHAR(8) NULL,
  end_time VARCHAR(8) NULL,
  start_no VARCHAR(16) NULL,
  end_no VARCHAR(16) NULL,
  booked_nos VARCHAR(1000) NULL,
  avaliable INT NULL,
  total INT NULL,
  able_status TINYINT NOT NULL DEFAULT 1,
  update_status TINYINT NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_hospital_his_schedule_time (hospital_code, his_schedule_id, his_time_arrange_id),
  KEY idx_his_schedule_hospital_start (his_schedule_id, hospital_code, start_time),
  KEY idx_sys_schedule_id (sys_schedule_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 医生
CREATE TABLE IF NOT EXISTS doctor_record (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  hospital_code VARCHAR(32) NOT NULL,
  doc_code VARCHAR(32) NOT NULL,
  doc_name VARCHAR(64) NULL,
  doctor_id VARCHAR(32) NOT NULL DEFAULT '',
  reg_titel_code VARCHAR(32) NULL,
  reg_titel_name VARCHAR(64) NULL,
  status TINYINT NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_hospital_doc (hospital_code, doc_code),
  KEY idx_doctor_id (doctor_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 科室
CREATE TABLE IF NOT EXISTS dept_record (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  hospital_code VARCHAR(32) NOT NULL,
  dept_code VARCHAR(32) NOT NULL,
  dept_name VARCHAR(128) NULL,
  dept_type TINYINT NULL,
  address VARCHAR(255) NULL,
  introduction TEXT NULL,
  status TINYINT NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_hospital_dept (hospital_code, dept_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 号别/职称字典
CREATE TABLE IF NOT EXISTS hospital_title (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  hospital_code VARCHAR(32) NOT NULL,
  hospital_area_code VARCHAR(32) NULL,
  category TINYINT NOT NULL,
  code VARCHAR(32) NOT NULL,
  name VARCHAR(64) NULL,
  status TINYINT NULL,
  serial_number INT NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_hospital_category_code (hospital_code, category, code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 院区
CREATE TABLE IF NOT EXISTS hospital_area_record (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  hospital_id VARCHAR(32) NULL,
  hospital_code VARCHAR(32) NOT NULL,
  hospital_area_name VARCHAR(128) NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_hospital_code (hospital_code),
  KEY idx_hospital_id (hospital_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 医院
CREATE TABLE IF NOT EXISTS hospital_record (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  hospital_code VARCHAR(32) NOT NULL,
  hospital_name VARCHAR(128) NULL,
  status TINYINT NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_hospital_code (hospital_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 医院挂号配置
CREATE TABLE IF NOT EXISTS hospital_config (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  hospital_code VARCHAR(32) NOT NULL,
  today_is_cancel TINYINT(1) NULL,
  today_is_back TINYINT(1) NULL,
  today_back_time VARCHAR(32) NULL,
  today_appoint_time VARCHAR(32) NULL,
  today_appoint_tips VARCHAR(1000) NULL,
  today_image_code TINYINT NULL,
  appoint_back_day INT NULL,
  appoint_auto_cancel_min INT NULL,
  appoint_tips VARCHAR(1000) NULL,
  appoint_allow_days INT NULL,
  appoint_allow_time VARCHAR(8) NULL,
  apoint_last_day_allow_time VARCHAR(8) NULL,
  appoint_is_return TINYINT NULL,
  appoint_image_code TINYINT NULL,
  status TINYINT NULL,
  appoint_is_back TINYINT(1) NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_hospital_code (hospital_code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 核酸检测配置
CREATE TABLE IF NOT EXISTS nucleic_acid_config (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  jcyy_dict_pid VARCHAR(64) NULL,
  dept_code VARCHAR(32) NULL,
  dept_name VARCHAR(128) NULL,
  first_item_code VARCHAR(64) NULL,
  first_item VARCHAR(128) NULL,
  money DECIMAL(10,2) NULL,
  meaning VARCHAR(16) NULL,
  note VARCHAR(255) NULL,
  is_show CHAR(1) NULL,
  query_day DATETIME NULL,
  time_interval VARCHAR(32) NULL,
  time_id VARCHAR(32) NULL,
  staff_code VARCHAR(32) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 流调登记
CREATE TABLE IF NOT EXISTS flow_modulation (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  fm_user_id VARCHAR(64) NULL,
  fm_id VARCHAR(32) NULL,
  fm_name VARCHAR(64) NULL,
  fm_phone VARCHAR(20) NULL,
  fm_address VARCHAR(255) NULL,
  fm_fmodn TEXT NULL,
  fm_bmodule VARCHAR(32) NULL,
  fm_dept_name VARCHAR(128) NULL,
  fm_item_name VARCHAR(128) NULL,
  fm_fres TINYINT NULL,
  create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_bmodule_create_time (fm_bmodule, create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 陪护证
CREATE TABLE IF NOT EXISTS escort_cert (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  order_id VARCHAR(32) NOT NULL,
  user_id VARCHAR(64) NULL,
  in_hosp_no VARCHAR(64) NULL,
  patient_name VARCHAR(64) NULL,
  dept_code VARCHAR(32) NULL,
  dept_name VARCHAR(128) NULL,
  bed_room VARCHAR(32) NULL,
  p_name VARCHAR(64) NULL,
  p_sex VARCHAR(2) NULL,
  p_id_card VARCHAR(32) NULL,
  p_tel_phone VARCHAR(20) NULL,
  p_photo VARCHAR(1024) NULL,
  p_report VARCHAR(1024) NULL,
  state TINYINT NULL,
  remark VARCHAR(255) NULL,
  audit_time VARCHAR(19) NULL,
  operator VARCHAR(64) NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  UNIQUE KEY uk_order_id (order_id),
  KEY idx_user_id (user_id),
  KEY idx_in_hosp_no (in_hosp_no),
  KEY idx_state_createtime (state, createtime)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 一级科室分类 (read by DeptRecordMapper.getDeptList)
CREATE TABLE IF NOT EXISTS dept_category (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  hospital_code VARCHAR(32) NULL,
  category_code VARCHAR(32) NULL,
  category_name VARCHAR(64) NULL,
  sort INT NULL,
  status TINYINT NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  updatetime DATETIME NULL DEFAULT CURRENT_TIMESTAMP ON UPDATE CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- 一级分类与科室关系 (read by DeptRecordMapper.getDeptList)
CREATE TABLE IF NOT EXISTS dept_category_relation (
  id BIGINT UNSIGNED NOT NULL AUTO_INCREMENT,
  category_id BIGINT NULL,
  hospital_code VARCHAR(32) NULL,
  dept_code VARCHAR(32) NULL,
  sort INT NULL,
  createtime DATETIME NOT NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_category_id (category_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Reference rows the flows read (values match application.yml: organCode, payment.mchCode, payment.bizSysSeq(JC)).
INSERT IGNORE INTO hospital_record (id, hospital_code, hospital_name, status)
VALUES (1, 'H0001', '中心院区', 1);

INSERT IGNORE INTO hospital_area_record (id, hospital_id, hospital_code, hospital_area_name)
VALUES (1, '10001', 'H0001', '中心院区');

INSERT IGNORE INTO hospital_config (id, hospital_code, appoint_auto_cancel_min, status)
VALUES (1, 'H0001', 30, 1);

INSERT IGNORE INTO service_merchant_config (x_id, status, merchant_seq, biz_sys_seq, app_code, organ_name, apply_id, apply_key, apply_name)
VALUES (1, 1, 'MCH0001', 'SYS0001', 'APP0001', '中心院区', 'APPLY0001', 'STANDIN-MERCHANT-KEY', '挂号'),
       (2, 1, 'MCH0001', 'SYS0002', 'APP0001', '中心院区', 'APPLY0002', 'STANDIN-MERCHANT-KEY', '检验检查');

INSERT IGNORE INTO nucleic_acid_config (id, jcyy_dict_pid, dept_code, dept_name, first_item_code, first_item, money, meaning, note, is_show, time_interval, time_id, staff_code)
VALUES (2, 'HS001', 'JYK', '检验科', 'HSJC001', '核酸检测(混检)', 0.00, '1', '免费混检', '1', '08:00-12:00', 'MFHS001', 'JKLY');

-- 一级科室分类 of the stand-in hospital's departments (stubs data.json firstStandDept*), read by getDeptList
INSERT IGNORE INTO dept_category (id, hospital_code, category_code, category_name, sort, status)
VALUES (1, 'H0001', 'F01', '内科', 1, 1), (2, 'H0001', 'F02', '外科', 2, 1), (3, 'H0001', 'F03', '儿科', 3, 1);

INSERT IGNORE INTO dept_category_relation (id, category_id, hospital_code, dept_code, sort)
VALUES (1, 1, 'H0001', 'D001', 1), (2, 2, 'H0001', 'D002', 1), (3, 3, 'H0001', 'D003', 1);
