DROP TABLE IF EXISTS user;
CREATE TABLE user (
    id          BIGINT AUTO_INCREMENT PRIMARY KEY,
    name        VARCHAR(64),
    status      INT,
    create_time DATETIME,
    `desc`      VARCHAR(255),
    score       INT,
    note        VARCHAR(255),
    dept_id     BIGINT
);
DROP TABLE IF EXISTS dept;
CREATE TABLE dept (
    id        BIGINT AUTO_INCREMENT PRIMARY KEY,
    name      VARCHAR(64),
    parent_id BIGINT
);
