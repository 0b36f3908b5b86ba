-- STAND-IN: Oracle's dbms_lob.substr(lob) for the MariaDB server that stands in for Oracle on this machine.
-- Created as dbms_lob."substr" because substr is a keyword; with one argument it returns the text as is.
CREATE DATABASE IF NOT EXISTS dbms_lob;
DELIMITER //
CREATE OR REPLACE FUNCTION dbms_lob."substr"(p_lob CLOB) RETURN VARCHAR2
AS
BEGIN
  RETURN p_lob;
END;
//
DELIMITER ;
