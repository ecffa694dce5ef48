-- Schema and initial data of the wedding helper, run by DatabaseHelper on first create and on restore.
-- Columns are the entity fields; raw queries read INVCARD, TABLES and GUEST by position, so keep these orders.
-- Each statement ends with ";" at the end of a line; lines starting with "--" are skipped.

CREATE TABLE GEN_CATAGORY (
	CATAGORY_ID INTEGER PRIMARY KEY AUTOINCREMENT,
	CATAGORY_TYPE VARCHAR
);

CREATE TABLE GEN_PLANTIME (
	PLANTIME_ID INTEGER PRIMARY KEY AUTOINCREMENT,
	PLANTIME VARCHAR NOT NULL
);

CREATE TABLE GEN_GUESTTYPE (
	GUESTTYPE_ID INTEGER PRIMARY KEY AUTOINCREMENT,
	GUESTTYPE_TYPE VARCHAR NOT NULL
);

CREATE TABLE GUEST (
	GUEST_ID INTEGER PRIMARY KEY AUTOINCREMENT,
	NAME VARCHAR NOT NULL,
	FRIEND_ID INTEGER NOT NULL,
	GUESTTYPE_ID INTEGER NOT NULL,
	NOTES VARCHAR,
	TABLE_NUMBER INTEGER NOT NULL,
	GIFTS FLOAT DEFAULT 0.00,
	REPRESENTATION_QUANTITY INTEGER NOT NULL DEFAULT 1
);

CREATE TABLE TABLES (
	TABLE_NUMBER INTEGER PRIMARY KEY AUTOINCREMENT,
	TABLE_NAME VARCHAR NOT NULL,
	TABLE_CAPACITY INTEGER NOT NULL DEFAULT 0,
	NOTES VARCHAR
);

CREATE TABLE RESOURCE (
	RESOURCE_ID INTEGER PRIMARY KEY AUTOINCREMENT,
	RESOURCE_TYPE INTEGER NOT NULL DEFAULT 4,
	RESOURCE_ITEM VARCHAR NOT NULL,
	COST FLOAT NOT NULL DEFAULT 0.00,
	NOTES VARCHAR,
	PLANTIME_ID INTEGER NOT NULL DEFAULT 1,
	BUYER_ID VARCHAR DEFAULT '0',
	ADD_EXPENSE VARCHAR NOT NULL DEFAULT '1'
);

CREATE TABLE PROCEDURE (
	PROCEDURE_ID INTEGER PRIMARY KEY AUTOINCREMENT,
	START_TIME VARCHAR NOT NULL,
	END_TIME VARCHAR,
	CATAGORY_ID INTEGER NOT NULL,
	OUTLINE VARCHAR NOT NULL,
	DETAILS VARCHAR,
	IMPORTANT_PERSON VARCHAR NOT NULL,
	BACKGROUND_MUSIC VARCHAR NOT NULL,
	LIGHT VARCHAR NOT NULL,
	MICROPHONE VARCHAR NOT NULL,
	PROPS VARCHAR NOT NULL
);

CREATE TABLE INVCARD (
	ID INTEGER PRIMARY KEY AUTOINCREMENT,
	SUBIMAGE VARCHAR,
	IMAGE VARCHAR,
	BRIDENAMEPOS VARCHAR,
	GROOMNAMEPOS VARCHAR,
	TIMEPOS VARCHAR,
	ADDRESSPOS VARCHAR,
	TEXTPOS VARCHAR,
	TEXTCOLOR VARCHAR,
	BOTTOMIMAGE VARCHAR,
	BGCOLOR VARCHAR,
	NAME VARCHAR DEFAULT '春之粉'
);

CREATE TABLE SYSTEM_SETTING (
	`KEY` VARCHAR,
	`VALUE` VARCHAR
);

-- Procedure categories (ProcedureActivity: CATAGORY_ID = spinner position + 1)
INSERT INTO GEN_CATAGORY (CATAGORY_ID, CATAGORY_TYPE) VALUES
	(1, '迎亲'),
	(2, '仪式'),
	(3, '宴会'),
	(4, '送客');

-- Plan times, the rows of plan_time_item (PLANTIME_ID = position + 1)
INSERT INTO GEN_PLANTIME (PLANTIME_ID, PLANTIME) VALUES
	(1, '婚前一年'),
	(2, '婚前半年'),
	(3, '婚前三个月'),
	(4, '婚前一个月'),
	(5, '婚前一周'),
	(6, '婚礼当天');

-- Guest types (a guest keeps the spinner position 0..2 as GUESTTYPE_ID)
INSERT INTO GEN_GUESTTYPE (GUESTTYPE_ID, GUESTTYPE_TYPE) VALUES
	(1, '男方'),
	(2, '女方'),
	(3, '共同');

-- Table 0 holds the unassigned guests; clearing keeps it
INSERT INTO TABLES (TABLE_NUMBER, TABLE_NAME, TABLE_CAPACITY, NOTES) VALUES
	(0, '未安排', 0, ''),
	(1, '主桌', 10, '新人及双方父母'),
	(2, '亲友桌', 10, '');

-- One card per cuzy_titles entry; positions are "x,y" fractions of the card, colours "r,g,b"
INSERT INTO INVCARD (ID, SUBIMAGE, IMAGE, BRIDENAMEPOS, GROOMNAMEPOS, TIMEPOS, ADDRESSPOS, TEXTPOS, TEXTCOLOR, BOTTOMIMAGE, BGCOLOR, NAME) VALUES
	(1, 'spring_blur', 'spring_cover', '0.22,0.2', '0.6,0.2', '0.3,0.3', '0.3,0.36', '0.2,0.45', '199,21,133', 'spring_bottom', '255,228,235', '春之粉'),
	(2, 'summer_blur', 'summer_cover', '0.2,0.24', '0.62,0.24', '0.28,0.33', '0.28,0.39', '0.18,0.48', '30,90,160', 'summer_bottom', '224,240,255', '夏之蓝'),
	(3, 'autumn_blur', 'autumn_cover', '0.24,0.18', '0.58,0.18', '0.3,0.28', '0.3,0.34', '0.22,0.42', '160,110,30', 'autumn_bottom', '250,235,200', '秋之金'),
	(4, 'winter_blur', 'winter_cover', '0.22,0.22', '0.6,0.22', '0.32,0.31', '0.32,0.37', '0.2,0.46', '90,90,120', 'winter_bottom', '248,248,255', '冬之白');

-- Starter resources: RESOURCE_TYPE is the resource_type_item position, BUYER_ID the buyer_item position;
-- cost counts only with ADD_EXPENSE 'YES' (ResourceActivity)
INSERT INTO RESOURCE (RESOURCE_ID, RESOURCE_TYPE, RESOURCE_ITEM, COST, NOTES, PLANTIME_ID, BUYER_ID, ADD_EXPENSE) VALUES
	(1, 2, '预订婚宴酒店', 20000.00, '定金五千', 1, '0', 'YES'),
	(2, 0, '婚纱礼服', 6000.00, NULL, 2, '1', 'YES'),
	(3, 1, '婚庆公司', 8000.00, '含司仪和摄像', 2, '0', 'YES'),
	(4, 3, '婚车车队', 3000.00, NULL, 3, '2', 'YES'),
	(5, 4, '喜糖喜酒', 1500.00, NULL, 4, '3', 'YES'),
	(6, 4, '发放请帖', 0.00, '亲友名单定好后再发', 5, '1', 'NO'),
	(7, 4, '新娘化妆', 0.00, NULL, 6, '1', 'NO');

-- Starter procedures (zero-padded HH:mm; LIGHT and MICROPHONE '1' yes, '0' no)
INSERT INTO PROCEDURE (PROCEDURE_ID, START_TIME, END_TIME, CATAGORY_ID, OUTLINE, DETAILS, IMPORTANT_PERSON, BACKGROUND_MUSIC, LIGHT, MICROPHONE, PROPS) VALUES
	(1, '07:30', '08:30', 1, '新郎接亲', '堵门、敬茶改口', '伴郎', '欢快的迎亲曲', '0', '0', '红包、手捧花'),
	(2, '09:00', '09:30', 1, '外景合影', NULL, '摄影师', '无', '0', '0', '相机'),
	(3, '11:18', '11:50', 2, '婚礼仪式', '新人入场、交换戒指、致辞', '司仪', '婚礼进行曲', '1', '1', '戒指'),
	(4, '12:00', '13:30', 3, '婚宴开席', '新人逐桌敬酒', '伴娘', '轻音乐', '1', '1', '酒水'),
	(5, '13:30', '14:00', 4, '送客', '门口合影、送喜糖', '双方父母', '轻音乐', '0', '0', '喜糖');

-- Starter guests: FRIEND_ID is the relationship position, some at table 0 (unassigned)
INSERT INTO GUEST (GUEST_ID, NAME, FRIEND_ID, GUESTTYPE_ID, NOTES, TABLE_NUMBER, GIFTS, REPRESENTATION_QUANTITY) VALUES
	(1, '张伟', 0, 0, '舅舅', 1, 1000.00, 2),
	(2, '李娜', 1, 1, NULL, 1, 600.00, 1),
	(3, '王芳', 2, 2, '大学室友', 2, 800.00, 1),
	(4, '刘洋', 3, 0, NULL, 0, 500.00, 1),
	(5, '陈静', 4, 1, '邻居', 0, 200.00, 1);
