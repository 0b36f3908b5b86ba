#!/usr/bin/env bash
# STAND-IN for the Oracle communications database: brings up Debian's MariaDB server in Oracle mode on this machine
# (installs it when missing), creates the user that config/parameter.yml names, and loads the Oracle shim
# (stubs/dbms_lob.sql) and the schema (sql/schema.sql). Safe to run again.
set -euo pipefail
cd "$(dirname "$0")/.."

if [ ! -x /usr/sbin/mariadbd ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq mariadb-server >/dev/null
fi

conf=/etc/mysql/mariadb.conf.d/99-wellatec-oracle.cnf
wanted=$'[mysqld]\nsql_mode=ORACLE\nlower_case_table_names=1'
if [ "$(cat "$conf" 2>/dev/null)" != "$wanted" ]; then
  printf '%s\n' "$wanted" > "$conf"
  service mariadb stop >/dev/null 2>&1 || true
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start >/dev/null

mariadb <<'SQL'
CREATE USER IF NOT EXISTS 'wellatec'@'localhost' IDENTIFIED BY 'wellatec';
CREATE USER IF NOT EXISTS 'wellatec'@'%' IDENTIFIED BY 'wellatec';
GRANT ALL ON db_comunicacion.* TO 'wellatec'@'localhost', 'wellatec'@'%';
GRANT ALL ON db_comercial.* TO 'wellatec'@'localhost', 'wellatec'@'%';
GRANT ALL ON db_financiero.* TO 'wellatec'@'localhost', 'wellatec'@'%';
GRANT ALL ON db_infraestructura.* TO 'wellatec'@'localhost', 'wellatec'@'%';
GRANT EXECUTE ON dbms_lob.* TO 'wellatec'@'localhost', 'wellatec'@'%';
SQL
mariadb < stubs/dbms_lob.sql
mariadb < sql/schema.sql
echo "Oracle stand-in ready: MariaDB $(mariadb -N -e 'select @@version, @@sql_mode, @@lower_case_table_names')"
