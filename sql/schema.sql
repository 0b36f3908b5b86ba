-- Esquema de comunicaciones (Oracle en produccion). Cargado con sql_mode=ORACLE y lower_case_table_names=1
-- en el servidor de esta maquina (stubs/oracle-standin.sh). Solo las tablas y columnas que usa dataSourceDAOImpl/.

CREATE DATABASE IF NOT EXISTS db_comunicacion;
CREATE DATABASE IF NOT EXISTS db_comercial;
CREATE DATABASE IF NOT EXISTS db_financiero;
CREATE DATABASE IF NOT EXISTS db_infraestructura;

-- ---------------------------------------------------------------- db_comunicacion
USE db_comunicacion;

CREATE SEQUENCE IF NOT EXISTS SEQ_INFO_COMUNICACION;
CREATE SEQUENCE IF NOT EXISTS SEQ_DOCUMENTO_COMUNICACION;
CREATE SEQUENCE IF NOT EXISTS SEQ_INFO_DESTINATARIO;
CREATE SEQUENCE IF NOT EXISTS SEQ_INFO_DOCUMENTO_COMUN_HIST;
CREATE SEQUENCE IF NOT EXISTS SEQ_INFO_DOC_COMUN_MASIVA;

CREATE TABLE IF NOT EXISTS info_documento (
  id_documento       NUMBER(10) PRIMARY KEY,
  nombre_documento   VARCHAR2(300),
  mensaje            CLOB,
  clase_documento_id NUMBER(10)
);

CREATE TABLE IF NOT EXISTS info_comunicacion (
  id_comunicacion    NUMBER(10) PRIMARY KEY,
  forma_contacto_id  NUMBER(10),
  punto_id           NUMBER(10),
  fecha_comunicacion DATE DEFAULT CURRENT_TIMESTAMP,
  fe_creacion        DATE,
  estado             VARCHAR2(30),
  usr_creacion       VARCHAR2(50),
  ip_creacion        VARCHAR2(30),
  clase_comunicacion VARCHAR2(50)
);

CREATE TABLE IF NOT EXISTS info_documento_comunicacion (
  id_documento_comunicacion NUMBER(10) PRIMARY KEY,
  documento_id              NUMBER(10),
  comunicacion_id           NUMBER(10),
  estado                    VARCHAR2(30),
  usr_creacion              VARCHAR2(50),
  ip_creacion               VARCHAR2(30),
  fe_creacion               DATE
);

CREATE TABLE IF NOT EXISTS info_destinatario (
  id_destinatario           NUMBER(10) PRIMARY KEY,
  comunicacion_id           NUMBER(10),
  persona_id                NUMBER(10),
  persona_nombre            VARCHAR2(300),
  persona_forma_contacto_id NUMBER(10),
  estado                    VARCHAR2(30),
  usr_creacion              VARCHAR2(50),
  fe_creacion               DATE,
  ip_creacion               VARCHAR2(30)
);

CREATE TABLE IF NOT EXISTS info_documento_comun_masiva (
  id_doc_com_masiva NUMBER(10) PRIMARY KEY,
  comunicacion_id   NUMBER(10),
  documento_id      NUMBER(10),
  destinatarios     CLOB,
  puntos_enviar     CLOB,
  tipo_envio        VARCHAR2(30),
  estado            VARCHAR2(30),
  usr_creacion      VARCHAR2(50),
  fe_creacion       DATE
);

CREATE TABLE IF NOT EXISTS info_documento_comun_hist (
  id_doc_com_historial      NUMBER(10) PRIMARY KEY,
  documento_comunicacion_id NUMBER(10),
  docum_comun_masiva_id     NUMBER(10),
  estado                    VARCHAR2(30),
  observacion               VARCHAR2(500),
  fe_creacion               DATE,
  fe_finalizacion           DATE,
  usr_creacion              VARCHAR2(50),
  seguimiento               VARCHAR2(30),
  tipo_comunicacion         VARCHAR2(30),
  empresa_cod               VARCHAR2(5),
  equipo_ocupado            VARCHAR2(1)
);

-- SMS de salida y entrada del servidor de SMS
CREATE TABLE IF NOT EXISTS info_mensaje (
  id_mensaje     INT AUTO_INCREMENT PRIMARY KEY,
  tipo_mensaje   VARCHAR2(5),
  origen_mensaje VARCHAR2(30),
  codigo_mensaje VARCHAR2(30),
  numero         VARCHAR2(30),
  mensaje        VARCHAR2(1000),
  docum_comu_id  NUMBER(10),
  empresa_cod    VARCHAR2(5),
  estado_mensaje VARCHAR2(30),
  fe_creacion    DATE
);

-- ---------------------------------------------------------------- db_comercial
USE db_comercial;

CREATE TABLE IF NOT EXISTS info_empresa_grupo (cod_empresa VARCHAR2(5) PRIMARY KEY);
CREATE TABLE IF NOT EXISTS admi_tipo_rol (id_tipo_rol NUMBER(10) PRIMARY KEY, descripcion_tipo_rol VARCHAR2(50));
CREATE TABLE IF NOT EXISTS admi_rol (id_rol NUMBER(10) PRIMARY KEY, tipo_rol_id NUMBER(10));
CREATE TABLE IF NOT EXISTS info_empresa_rol (id_empresa_rol NUMBER(10) PRIMARY KEY, empresa_cod VARCHAR2(5), rol_id NUMBER(10));
CREATE TABLE IF NOT EXISTS info_oficina_grupo (id_oficina NUMBER(10) PRIMARY KEY, empresa_id VARCHAR2(5), nombre_oficina VARCHAR2(100));
CREATE TABLE IF NOT EXISTS admi_canton (id_canton NUMBER(10) PRIMARY KEY, nombre_canton VARCHAR2(100));
CREATE TABLE IF NOT EXISTS admi_parroquia (id_parroquia NUMBER(10) PRIMARY KEY, canton_id NUMBER(10));
CREATE TABLE IF NOT EXISTS admi_sector (id_sector NUMBER(10) PRIMARY KEY, parroquia_id NUMBER(10));

CREATE TABLE IF NOT EXISTS info_persona (
  id_persona   NUMBER(10) PRIMARY KEY,
  nombres      VARCHAR2(100),
  apellidos    VARCHAR2(100),
  razon_social VARCHAR2(200),
  direccion    VARCHAR2(300),
  estado       VARCHAR2(30)
);

CREATE TABLE IF NOT EXISTS info_persona_empresa_rol (
  id_persona_rol NUMBER(10) PRIMARY KEY,
  persona_id     NUMBER(10),
  empresa_rol_id NUMBER(10),
  oficina_id     NUMBER(10)
);

CREATE TABLE IF NOT EXISTS info_punto (
  id_punto               NUMBER(10) PRIMARY KEY,
  login                  VARCHAR2(60),
  direccion              VARCHAR2(300),
  estado                 VARCHAR2(30),
  persona_empresa_rol_id NUMBER(10),
  sector_id              NUMBER(10),
  tipo_negocio_id        NUMBER(10)
);

CREATE TABLE IF NOT EXISTS info_contrato (
  id_contrato            NUMBER(10) PRIMARY KEY,
  persona_empresa_rol_id NUMBER(10),
  forma_pago_id          NUMBER(10)
);

CREATE TABLE IF NOT EXISTS info_plan_cab (id_plan NUMBER(10) PRIMARY KEY, nombre_plan VARCHAR2(100));

CREATE TABLE IF NOT EXISTS info_servicio (
  id_servicio           NUMBER(10) PRIMARY KEY,
  punto_id              NUMBER(10),
  estado                VARCHAR2(30),
  plan_id               NUMBER(10),
  producto_id           NUMBER(10),
  interface_elemento_id NUMBER(10)
);

CREATE TABLE IF NOT EXISTS info_persona_forma_contacto (
  id_persona_forma_contacto NUMBER(10) PRIMARY KEY,
  persona_id                NUMBER(10),
  forma_contacto_id         NUMBER(10),
  valor                     VARCHAR2(200),
  estado                    VARCHAR2(30)
);

CREATE TABLE IF NOT EXISTS info_punto_forma_contacto (
  id_punto_forma_contacto NUMBER(10) PRIMARY KEY,
  punto_id                NUMBER(10),
  forma_contacto_id       NUMBER(10),
  valor                   VARCHAR2(200),
  estado                  VARCHAR2(30)
);

CREATE TABLE IF NOT EXISTS info_punto_saldo (punto_id NUMBER(10) PRIMARY KEY, saldo NUMBER(12,2));

-- Descripcion del plan del servicio activo del punto
DELIMITER //
CREATE OR REPLACE FUNCTION GET_DESC_PLANPROD(p_empresa VARCHAR2, p_punto NUMBER(10), p_tipo VARCHAR2) RETURN VARCHAR2
AS
  v_desc VARCHAR2(100);
BEGIN
  SELECT MAX(p.nombre_plan) INTO v_desc FROM info_servicio s, info_plan_cab p
   WHERE s.plan_id = p.id_plan AND s.punto_id = p_punto AND s.estado = 'Activo';
  RETURN v_desc;
END;
//
DELIMITER ;

-- ---------------------------------------------------------------- db_financiero
CREATE OR REPLACE VIEW db_financiero.vista_estado_cuenta_resumido AS
  SELECT punto_id, saldo FROM db_comercial.info_punto_saldo;

CREATE OR REPLACE VIEW db_comercial.vista_estado_cuenta_resumido AS
  SELECT punto_id, saldo FROM db_financiero.vista_estado_cuenta_resumido;

-- ---------------------------------------------------------------- db_infraestructura
USE db_infraestructura;

CREATE TABLE IF NOT EXISTS admi_tipo_elemento (id_tipo_elemento NUMBER(10) PRIMARY KEY);
CREATE TABLE IF NOT EXISTS admi_modelo_elemento (id_modelo_elemento NUMBER(10) PRIMARY KEY, tipo_elemento_id NUMBER(10));
CREATE TABLE IF NOT EXISTS info_elemento (id_elemento NUMBER(10) PRIMARY KEY, nombre_elemento VARCHAR2(100), modelo_elemento_id NUMBER(10));
CREATE TABLE IF NOT EXISTS info_interface_elemento (id_interface_elemento NUMBER(10) PRIMARY KEY, elemento_id NUMBER(10));
CREATE TABLE IF NOT EXISTS info_relacion_elemento (elemento_id_a NUMBER(10), elemento_id_b NUMBER(10));
CREATE TABLE IF NOT EXISTS info_historial_elemento (id_historial NUMBER(10) PRIMARY KEY, elemento_id NUMBER(10), estado_elemento VARCHAR2(30));
