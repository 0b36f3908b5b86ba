/*
 * Integration tests for the communication and commercial DAOs, run against the seeded database and
 * an in-process GreenMail SMTP server. Before each test the database is reset to the base
 * catalogue plus clients 101 and 102 of empresa 18, and the DAO beans are taken from the Spring
 * context. The tests cover four areas: grouping of pending communications by document and channel,
 * the full create path followed by one run of WellatecEnvioPendientes.obtenerEnviosPendientes,
 * historial updates made through a data source with autocommit off, and single lookups. Results
 * are checked through Datos.columna and historial, which read over their own connection.
 */
package wellatec.envioPendientes.dataSourceDAOImpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static wellatec.envioPendientes.Datos.*;

import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.mariadb.jdbc.MariaDbDataSource;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import wellatec.envioPendientes.Context.Context;
import wellatec.envioPendientes.main.WellatecEnvioPendientes;
import wellatec.envioPendientes.objetos.InfoComunicacion;
import wellatec.envioPendientes.objetos.InfoDestinatario;
import wellatec.envioPendientes.objetos.InfoDocumComunMasiva;
import wellatec.envioPendientes.objetos.InfoDocumento;
import wellatec.envioPendientes.objetos.InfoDocumentoComHistorial;
import wellatec.envioPendientes.objetos.InfoDocumentoComunicacion;
import wellatec.envioPendientes.objetos.InfoPersona;
import wellatec.envioPendientes.objetos.InfoPuntoFormaContacto;
import wellatec.envioPendientes.objetos.SaldoPorPunto;
import wellatec.envioPendientes.utilidades.Utilidades;

class ComunicacionDataSourceDAOImplTest {

    /**
     * Static, so the server is started once for the class on the port that Datos sets as
     * mail.smtp.port.
     */
    @RegisterExtension
    static GreenMailExtension correo = new GreenMailExtension(ServerSetupTest.SMTP);

    private ComunicacionDataSourceDAOImpl comunicacion;
    private ComercialDataSourceDAOImpl comercial;

    @BeforeEach
    void setUp() throws Exception {
        // Must run before Context.getBean: calling limpiar loads Datos, and its static block
        // writes host.properties and the mail properties before the context is built.
        limpiar();
        clientes("18", 101, 102);
        comunicacion = Context.getBean("wellatecComunicacion", ComunicacionDataSourceDAOImpl.class);
        comercial = Context.getBean("wellatecComercial", ComercialDataSourceDAOImpl.class);
    }

    @Test
    void pendientesSeAgrupanPorDocumentoYTipo() throws Exception {
        documento(900, "Aviso", "Aviso", 1);
        documento(901, "Recordatorio", "Recordatorio", 1);
        documento(902, "Factura", "Factura", 2);
        // Builds the cases for the grouping test. 911 and 912 use document 900 with two different
        // email contacts, 913 and 915 use document 901, and 914 uses the contact with forma 25,
        // which must come out as SMS.
        contactoPersona(100, 101, 5, "ana@cliente.example");
        contactoPunto(200, 102, 5, "pedro@cliente.example");
        contactoPersona(110, 101, 25, "0991234567");
        individual(911, 900, 100);
        individual(912, 900, 200);
        individual(913, 901, 100);
        individual(914, 902, 110);
        individual(915, 901, 200);
        // Moves 915 one day ahead, so it must be left out. That is why document 901's group holds
        // only 913.
        sql("update db_comunicacion.info_comunicacion set fecha_comunicacion = sysdate + interval '1' day where id_comunicacion = 915");
        // The group's empresaCod must come from the historial rows: 911, 912 and 914 switch to 10
        // while 913 keeps 18.
        sql("update db_comunicacion.info_documento_comun_hist set empresa_cod = '10' where id_doc_com_historial in (911, 912, 914)");

        JSONObject pendientes = comunicacion.getComunicacionesPendientes("911,912,913,914,915");

        JSONArray correos = (JSONArray) ((JSONObject) pendientes.get("pendientes_email")).get("envio");
        // Two email groups are expected: document 900 with 911 and 912, and document 901 with 913.
        assertEquals(2, correos.size());
        JSONObject aviso = (JSONObject) correos.get(0);
        assertEquals(900, aviso.get("documentoId"));
        assertEquals("Aviso", aviso.get("asunto"));
        // Ids and addresses are compared after sorting, because the order inside a group is not
        // asserted.
        assertEquals(List.of("911", "912"), ids(aviso));
        assertEquals(List.of("ana@cliente.example", "pedro@cliente.example"), ordenados((JSONArray) aviso.get("correos")));
        assertEquals("10", aviso.get("empresaCod"));
        assertEquals(List.of("913"), ids((JSONObject) correos.get(1)));
        assertEquals("18", ((JSONObject) correos.get(1)).get("empresaCod"));

        JSONArray sms = (JSONArray) ((JSONObject) pendientes.get("pendientes_sms")).get("envio");
        assertEquals(1, sms.size());
        // Only the SMS entry for 914 is expected; its number is passed through unchanged.
        assertEquals(List.of("0991234567"), ((JSONObject) sms.get(0)).get("numeros"));
        assertEquals(List.of("914"), ids((JSONObject) sms.get(0)));
        assertEquals("10", ((JSONObject) sms.get(0)).get("empresaCod"));
    }

    /**
     * Returns the group's historial ids as sorted strings.
     */
    private static List<String> ids(JSONObject documento) {
        return ordenados((JSONArray) documento.get("documentoComunicacionHist"));
    }

    /**
     * Passing null to sort uses natural String order, so "911" comes before "912". This makes the
     * comparison independent of the JSON array's order.
     */
    private static List<String> ordenados(JSONArray valores) {
        List<String> lista = new ArrayList<>();
        for (Object v : valores) {
            lista.add(v.toString());
        }
        lista.sort(null);
        return lista;
    }

    @Test
    void comunicacionRegistradaSeEnviaEnLaSiguienteEjecucion() throws Exception {
        documento(900, "Bienvenida", "Bienvenido a la red", 1);
        contactoPersona(100, 101, 5, "ana@cliente.example");

        // The sequence was restarted by limpiar, so this is the first id. The row check further
        // down expects it to be 1.
        InfoComunicacion com = new InfoComunicacion(comunicacion.getIdSecuencial(ComunicacionDataSourceDAOImpl.SECUENCIAL_INFO_COMUNICACION),
                5, 101, "Activo", "127.0.0.1", "prueba", "Individual", Utilidades.getDateActual());
        comunicacion.createInfoComunicacion(com);
        // Inserting the same comunicacion a second time must fail with a RuntimeException.
        assertThrows(RuntimeException.class, () -> comunicacion.createInfoComunicacion(com));

        InfoDocumento doc = new InfoDocumento();
        doc.setIdDocumento(900);
        InfoDocumentoComunicacion docCom = new InfoDocumentoComunicacion(
                comunicacion.getIdSecuencial(ComunicacionDataSourceDAOImpl.SECUENCIAL_INFO_DOCUMENTO_COMUNICACION),
                com, doc, Utilidades.getDateActual(), "prueba", "127.0.0.1", "Activo");
        comunicacion.createDocumentoComunicacion(docCom);

        InfoPersona persona = new InfoPersona();
        persona.setIdPersona(101);
        persona.setNombrePersona("Cliente 101");
        InfoDestinatario destinatario = new InfoDestinatario();
        destinatario.setIdDestinatario(comunicacion.getIdSecuencial(ComunicacionDataSourceDAOImpl.SECUENCIAL_INFO_DESTINATARIOS));
        destinatario.setInfoComunicacion(com);
        destinatario.setInfoPersona(persona);
        // Points at contact row 100, so the run below is expected to mail that address.
        destinatario.setFormaContactoId(100);
        destinatario.setEstado("Activo");
        destinatario.setFeCreacion(Utilidades.getDateActual());
        comunicacion.createDestinatario(destinatario);

        int idHistorial = comunicacion.getIdSecuencial(ComunicacionDataSourceDAOImpl.SECUENCIAL_INFO_INFO_DOC_COM_HIST);
        InfoDocumentoComHistorial historial = new InfoDocumentoComHistorial(idHistorial, docCom, "Pendiente", "Creada",
                Utilidades.getDateActual(), "prueba", "No Procesado", "NO MASIVA");
        // A non-masiva historial still gets an empty masiva object before it is saved.
        historial.setInfoDocumComMasiva(new InfoDocumComunMasiva());
        historial.setEmpresaCod("18");
        comunicacion.createInfoDocumentoComHistorial(historial);

        InfoDocumComunMasiva masiva = new InfoDocumComunMasiva();
        masiva.setIdDocComunMasiva(comunicacion.getIdSecuencial(ComunicacionDataSourceDAOImpl.SECUENCIAL_INFO_INFO_DOC_COM_MASIVA));
        masiva.setInfoComunicacion(com);
        masiva.setInfoDocumento(doc);
        masiva.setTipoEnvio("MASIVA");
        masiva.setEstado("Activo");
        comunicacion.createInfoDocumentoComMasivo(masiva);

        // Checks that the rows created above join up into one comunicacion for point 101 carrying
        // the document's text.
        assertEquals(List.of("1|101|Bienvenido a la red"), columna("select a.id_comunicacion, a.punto_id, dbms_lob.substr(d.mensaje)"
                + " from db_comunicacion.info_comunicacion a, db_comunicacion.info_documento_comunicacion b,"
                + " db_comunicacion.info_destinatario c, db_comunicacion.info_documento d"
                + " where a.id_comunicacion = b.comunicacion_id and c.comunicacion_id = a.id_comunicacion and d.id_documento = b.documento_id"));
        assertEquals(List.of("1|MASIVA"), columna("select comunicacion_id, tipo_envio from db_comunicacion.info_documento_comun_masiva"));

        // Runs the whole job against host localhost and path config. Exactly one mail must arrive,
        // and the historial row's seguimiento must become Procesado.
        WellatecEnvioPendientes.obtenerEnviosPendientes("localhost", "config", "Pendiente");

        assertEquals(1, correo.getReceivedMessages().length);
        assertEquals("ana@cliente.example", correo.getReceivedMessages()[0].getAllRecipients()[0].toString());
        assertEquals("Pendiente|Procesado", historial(idHistorial));
    }

    @Test
    void actualizacionesDelHistorialQuedanConfirmadasSinAutocommit() throws Exception {
        documento(900, "Aviso", "Aviso", 1);
        documento(901, "Factura", "Factura", 2);
        contactoPersona(100, 101, 5, "ana@cliente.example");
        contactoPersona(110, 101, 25, "099123");
        contactoPunto(200, 102, 5, "pedro@cliente.example");
        individual(911, 900, 100);
        individual(912, 901, 110);
        masiva(921, 900, 5, "102", "MASIVA");
        // With autocommit off, updates that are never committed would stay invisible to Datos'
        // separate connection. The historial assertions below would then fail.
        MariaDbDataSource sinAutocommit = new MariaDbDataSource("jdbc:mariadb://localhost:3306/db_comunicacion?autocommit=false");
        sinAutocommit.setUser("wellatec");
        sinAutocommit.setPassword("wellatec");
        comunicacion.setDataSourceComunicacion(sinAutocommit);
        try {
            WellatecEnvioPendientes.obtenerEnviosPendientes("localhost", "config", "Pendiente");
        } finally {
            comunicacion.setDataSourceComunicacion(Context.getBean("dataSourceComunicacion", DataSource.class));
        }

        // Expected results: email 911 stays Pendiente, SMS 912 to the short number ends No
        // Enviado, and masiva 921 ends Enviado. All three must be marked Procesado.
        assertEquals("Pendiente|Procesado", historial(911));
        assertEquals("No Enviado|Procesado", historial(912));
        assertEquals("Enviado|Procesado", historial(921));
    }

    @Test
    void consultas() throws Exception {
        documento(900, "Aviso", "Aviso de corte", 1);
        documento(901, "Factura", "Factura lista", 2);
        contactoPersona(100, 101, 5, "ana@cliente.example");
        contactoPersona(110, 101, 25, "0991234567");
        contactoPunto(200, 102, 5, "pedro@cliente.example");
        contactoPunto(210, 102, 1, "022345678");
        individual(911, 900, 100);
        sql("update db_comercial.info_punto_saldo set saldo = 40 where punto_id = 102");

        // Document ids are separated by "@"; the result comes back in the order 900 then 901.
        ArrayList<InfoDocumento> documentos = comunicacion.getInfoDocumentosList("900@901");
        assertEquals(2, documentos.size());
        assertEquals("Factura lista", documentos.get(1).getCuerpoDocumento());
        assertEquals(2, documentos.get(1).getClaseDocumentoId());

        // 10911 is the documento-comunicacion id that individual(911, ...) created, which is 911 +
        // 10000.
        assertEquals(911, comunicacion.getInfoDocumentoComunicacion(10911).getInfoComunicacion().getIdComunicacion());

        assertTrue(comunicacion.obtenerEstadoEquipo());
        sql("update db_comunicacion.info_documento_comun_hist set equipo_ocupado = 'S'");
        // Once the historial rows are updated to equipo_ocupado 'S', obtenerEstadoEquipo must
        // return false; before that it returns true.
        assertFalse(comunicacion.obtenerEstadoEquipo());

        InfoPersona persona = comercial.getInfoPersonaXPunto(102);
        assertEquals(102, persona.getIdPersona());
        assertEquals("Cliente 102", persona.getNombrePersona());

        // Point and persona lookups each return only the rows of the requested channel. For SMS
        // that is forma 1 for point 102 and forma 25 for persona 101; for email it is forma 5.
        assertEquals(List.of("102|1|022345678"), contactos(comercial.getFormaContactoXPunto("101,102", "sms")));
        assertEquals(List.of("102|5|pedro@cliente.example"), contactos(comercial.getFormaContactoXPunto("101,102", "email")));
        assertEquals(List.of("101|25|0991234567"), contactos(comercial.getFormaContactosXPersona("101,102", "sms")));
        assertEquals(List.of("101|5|ana@cliente.example"), contactos(comercial.getFormaContactosXPersona("101,102", "email")));

        ArrayList<SaldoPorPunto> saldos = comercial.getValoresPendientesPunto(new ArrayList<>(List.of("101", "102")));
        assertEquals(2, saldos.size());
        // The saldo of 40 set above is expected back as the text "40.00" in the entry for point
        // 102.
        assertEquals("40.00", saldos.get(1).getSaldo());

        // These values come from the parameter files that the context loads from the config path
        // written by Datos.
        assertEquals("jdbc:mariadb://localhost:3306/", Context.getProperty("url"));
        assertEquals("wellatec", Context.getProperty("comercial.username"));
    }

    /**
     * Flattens each contact to "punto|forma|valor" so a whole list can be compared in one
     * assertion.
     */
    private static List<String> contactos(ArrayList<InfoPuntoFormaContacto> lista) {
        List<String> valores = new ArrayList<>();
        for (InfoPuntoFormaContacto c : lista) {
            valores.add(c.getPuntoId() + "|" + c.getFormaContactoId() + "|" + c.getValor());
        }
        return valores;
    }
}
