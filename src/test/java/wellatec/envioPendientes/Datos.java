/*
 * Seeds and reads back a local MariaDB database for the tests through plain JDBC statements.
 * Loading the class runs a static block that sets the mail host and port and writes
 * host.properties, so all of that is in place before any fixture method runs. limpiar empties
 * every table in the four schemas, restarts their sequences and loads a small base catalogue.
 * clientes, contactoPunto, contactoPersona, documento, individual and masiva then add rows, and
 * columna and historial read results back as strings joined by "|". All methods share one
 * connection, opened on first use.
 */
package wellatec.envioPendientes;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import wellatec.envioPendientes.utilidades.Utilidades;

/**
 * Filas de prueba en el servidor de base de datos de esta maquina (stubs/oracle-standin.sh).
 */
public class Datos {

    public static final String[] ADMINISTRADORES = {"usuario1@empresa.example", "usuario2@empresa.example"};
    /**
     * Shared by every method in this class. It is set once by conexion() and never closed here, so
     * all fixture statements run in the same session.
     */
    private static Connection conexion;

    static {
        // el servidor de correo de las pruebas (GreenMail) y el host/path que leera el contexto de Spring
        System.setProperty("mail.host", "localhost");
        // The same port that GreenMail's ServerSetupTest.SMTP listens on in the tests, so mail
        // sent by the code under test reaches that server.
        System.setProperty("mail.smtp.port", "3025");
        // Each "clave:valor" pair is split at its first colon, so the file gets host=localhost and
        // path=config.
        Utilidades.escribirProperties("host.properties", new String[] {"host:localhost", "path:config"});
    }

    /**
     * Opens the connection lazily on the first call and hands back the same instance on every
     * later call.
     */
    private static Connection conexion() throws SQLException {
        if (conexion == null) {
            conexion = DriverManager.getConnection("jdbc:mariadb://localhost:3306/", "wellatec", "wellatec");
        }
        return conexion;
    }

    /**
     * Runs the statements in the given order on one Statement. The first failure throws
     * SQLException and the rest are skipped; earlier statements stay applied because the
     * connection is left in JDBC's default autocommit mode.
     */
    public static void sql(String... sentencias) throws SQLException {
        try (Statement st = conexion().createStatement()) {
            for (String sentencia : sentencias) {
                st.execute(sentencia);
            }
        }
    }

    /**
     * Returns one string per row, in the order the query gives them.
     */
    public static List<String> columna(String consulta) throws SQLException {
        List<String> valores = new ArrayList<>();
        try (Statement st = conexion().createStatement(); ResultSet rs = st.executeQuery(consulta)) {
            while (rs.next()) {
                // The columns are joined with "|", and a SQL null prints as "null". For example, a
                // row (Pendiente, Procesado) becomes "Pendiente|Procesado".
                StringBuilder fila = new StringBuilder(String.valueOf(rs.getString(1)));
                for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
                    fila.append("|").append(rs.getString(i));
                }
                valores.add(fila.toString());
            }
        }
        return valores;
    }

    /** Vacia las tablas, reinicia las secuencias y deja el catalogo base: empresas 18 y 10, rol Cliente, Quito y Guayaquil. */
    public static void limpiar() throws SQLException {
        // Views are excluded, so only base tables and sequences are reset. Each row comes back as
        // "schema|name|type" and is split again on the next line.
        for (String fila : columna("select table_schema, table_name, table_type from information_schema.tables"
                + " where table_schema in ('db_comunicacion','db_comercial','db_financiero','db_infraestructura') and table_type <> 'VIEW'")) {
            String[] t = fila.split("\\|");
            // Sequences are restarted rather than truncated, so ids taken from them start over in
            // every test. The registration test relies on this when it expects id_comunicacion 1.
            sql(t[2].equals("SEQUENCE") ? "alter sequence " + t[0] + "." + t[1] + " restart" : "truncate table " + t[0] + "." + t[1]);
        }
        // The row ids here are fixed: empresa 18 gets empresa-rol 1 and empresa 10 gets
        // empresa-rol 2. clientes depends on these ids.
        sql("insert into db_comercial.info_empresa_grupo values ('18'), ('10')",
            "insert into db_comercial.admi_tipo_rol values (1, 'Cliente'), (2, 'Empleado')",
            "insert into db_comercial.admi_rol values (1, 1), (2, 2)",
            "insert into db_comercial.info_empresa_rol values (1, '18', 1), (2, '10', 1)",
            "insert into db_comercial.info_oficina_grupo values (1, '18', 'Quito Norte'), (2, '10', 'Guayaquil Centro')",
            "insert into db_comercial.admi_canton values (1, 'Quito'), (2, 'Guayaquil')",
            "insert into db_comercial.admi_parroquia values (1, 1), (2, 2)",
            "insert into db_comercial.admi_sector values (1, 1), (2, 2)",
            "insert into db_comercial.info_plan_cab values (1, 'Plan Hogar 50M')");
    }

    /** Clientes con un punto cada uno (id de persona, rol, punto, contrato y servicio = punto; login 'login'+punto; saldo 25.50). */
    public static void clientes(String empresa, int... puntos) throws SQLException {
        // Maps the company code to the empresa-rol id that limpiar inserted. Any code other than
        // "10" maps to 1, so limpiar must run first.
        int e = empresa.equals("10") ? 2 : 1;
        for (int p : puntos) {
            // For each p, the persona, punto, contrato and servicio rows all use id p, the login
            // is "login"+p, and the saldo is 25.50. For example, clientes("18", 101) uses
            // empresa-rol 1 and login101.
            sql("insert into db_comercial.info_persona values (" + p + ", 'Cliente', '" + p + "', null, 'Calle " + p + "', 'Activo')",
                "insert into db_comercial.info_persona_empresa_rol values (" + p + ", " + p + ", " + e + ", " + e + ")",
                "insert into db_comercial.info_punto values (" + p + ", 'login" + p + "', 'Av. Amazonas " + p + "', 'Activo', " + p + ", " + e + ", 1)",
                "insert into db_comercial.info_contrato values (" + p + ", " + p + ", 1)",
                "insert into db_comercial.info_servicio values (" + p + ", " + p + ", 'Activo', 1, 1, " + p + ")",
                "insert into db_comercial.info_punto_saldo values (" + p + ", 25.50)");
        }
    }

    /**
     * Inserts one active contact row for a point; the valor is quoted straight into the SQL.
     */
    public static void contactoPunto(int id, int punto, int formaContacto, String valor) throws SQLException {
        sql("insert into db_comercial.info_punto_forma_contacto values (" + id + ", " + punto + ", " + formaContacto + ", '" + valor + "', 'Activo')");
    }

    /**
     * Inserts one active contact row for a persona; the id becomes the contact id that individual
     * later receives as contacto.
     */
    public static void contactoPersona(int id, int persona, int formaContacto, String valor) throws SQLException {
        sql("insert into db_comercial.info_persona_forma_contacto values (" + id + ", " + persona + ", " + formaContacto + ", '" + valor + "', 'Activo')");
    }

    /**
     * The clase argument is what the grouping test uses to separate document 902 from 900 and 901.
     */
    public static void documento(int id, String nombre, String mensaje, int clase) throws SQLException {
        sql("insert into db_comunicacion.info_documento values (" + id + ", '" + nombre + "', '" + mensaje + "', " + clase + ")");
    }

    /** Comunicacion individual pendiente a un contacto: comunicacion e historial con el id dado, documento de comunicacion id + 10000. */
    public static void individual(int id, int documento, int contacto) throws SQLException {
        // The comunicacion, destinatario and historial rows all use id, while the
        // documento-comunicacion row uses id + 10000. For example, individual(911, 900, 100)
        // creates documento-comunicacion 10911, which the consultas test reads back.
        sql("insert into db_comunicacion.info_comunicacion (id_comunicacion, forma_contacto_id, fe_creacion, estado) values (" + id + ", 5, sysdate, 'Activo')",
            "insert into db_comunicacion.info_documento_comunicacion values (" + (id + 10000) + ", " + documento + ", " + id + ", 'Activo', 'prueba', '127.0.0.1', sysdate)",
            "insert into db_comunicacion.info_destinatario values (" + id + ", " + id + ", null, null, " + contacto + ", 'Activo', 'prueba', sysdate, '127.0.0.1')",
            historial(id, id + 10000, "null", "NO MASIVA"));
    }

    /** Comunicacion masiva pendiente a los puntos dados ('p1-p2-...'). */
    public static void masiva(int id, int documento, int formaContacto, String puntos, String tipo) throws SQLException {
        // The historial row is linked to the masiva row with the same id rather than to a
        // documento-comunicacion row.
        sql("insert into db_comunicacion.info_comunicacion (id_comunicacion, forma_contacto_id, fe_creacion, estado) values (" + id + ", " + formaContacto + ", sysdate, 'Activo')",
            "insert into db_comunicacion.info_documento_comun_masiva values (" + id + ", " + id + ", " + documento + ", null, '" + puntos + "', '" + tipo + "', 'Activo', 'prueba', sysdate)",
            historial(id, "null", id, tipo));
    }

    /**
     * docCom and masiva are Objects so a caller can pass either an int id or the literal "null".
     * Every row starts with estado Pendiente, seguimiento "No Procesado" and empresa 18.
     */
    private static String historial(int id, Object docCom, Object masiva, String tipo) {
        return "insert into db_comunicacion.info_documento_comun_hist values (" + id + ", " + docCom + ", " + masiva
                + ", 'Pendiente', 'Creada', sysdate, null, 'prueba', 'No Procesado', '" + tipo + "', '18', 'N')";
    }

    /**
     * Returns "estado|seguimiento" for the given historial id. It throws IndexOutOfBoundsException
     * when no row has that id.
     */
    public static String historial(int id) throws SQLException {
        return columna("select estado, seguimiento from db_comunicacion.info_documento_comun_hist where id_doc_com_historial = " + id).get(0);
    }
}
