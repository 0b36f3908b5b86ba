/*
 * Runs the whole pending-sends pass end to end. Each test seeds clients, documents, contacts and
 * pending sends, calls obtenerEnviosPendientes, and then inspects what the GreenMail SMTP server
 * received and what the history and SMS tables hold. Several tests run the pass twice to show that
 * processed sends are not sent again. Rows read back through columna arrive as pipe-joined column
 * values, in the order the query sets.
 */
package wellatec.envioPendientes.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static wellatec.envioPendientes.Datos.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import wellatec.envioPendientes.utilidades.Utilidades;

class WellatecEnvioPendientesTest {

    /**
     * Every mail the pass sends is captured by this server and read back through
     * getReceivedMessages.
     */
    @RegisterExtension
    static GreenMailExtension correo = new GreenMailExtension(ServerSetupTest.SMTP);

    @BeforeEach
    void setUp() throws Exception {
        limpiar();
        clientes("18", 101, 102, 103, 104);
    }

    /**
     * The arguments are fixed: host localhost and path config, which the first test expects to
     * find saved in host.properties, and Pendiente as the third argument.
     */
    private static void ejecutar() throws Exception {
        WellatecEnvioPendientes.obtenerEnviosPendientes("localhost", "config", "Pendiente");
    }

    /** destinatario|asunto|cuerpo de cada correo recibido */
    private List<String> correos() throws Exception {
        List<String> lista = new ArrayList<>();
        for (MimeMessage m : correo.getReceivedMessages()) {
            // Only the first recipient is kept, so each mail is treated as having one addressee.
            lista.add(m.getAllRecipients()[0] + "|" + m.getSubject() + "|" + m.getContent());
        }
        return lista;
    }

    private String correoPara(String direccion) throws Exception {
        for (String c : correos()) {
            // Adding the separator makes the match exact, so an address never matches a longer one
            // that starts with it; null is returned when no mail went to that address.
            if (c.startsWith(direccion + "|")) {
                return c;
            }
        }
        return null;
    }

    private static List<String> sms(String codigo) throws Exception {
        // Rows are ordered by number so list comparisons do not depend on insertion order; each
        // row reads number|text|state.
        return columna("select numero, mensaje, estado_mensaje from db_comunicacion.info_mensaje where codigo_mensaje = '" + codigo + "' order by numero");
    }

    @Test
    void sinPendientesTerminaYGuardaHostYPath() throws Exception {
        ejecutar();

        Properties host = Utilidades.leerProperties("host.properties");
        assertEquals("localhost", host.getProperty("host"));
        assertEquals("config", host.getProperty("path"));
        // With nothing pending, no mail is sent, but host and path are still saved.
        assertEquals(0, correo.getReceivedMessages().length);
    }

    @Test
    void correoIndividualLlegaACadaDestinatarioYQuedaEnviado() throws Exception {
        documento(900, "Aviso de corte", "Estimado cliente, su servicio será suspendido mañana.", 1);
        contactoPersona(100, 101, 5, "ana@cliente.example");
        contactoPunto(200, 102, 5, "pedro@cliente.example");
        individual(901, 900, 100);
        individual(902, 900, 200);

        ejecutar();

        assertEquals(2, correos().size());
        for (String direccion : new String[] {"ana@cliente.example", "pedro@cliente.example"}) {
            String c = correoPara(direccion);
            assertTrue(c.contains("|Aviso de corte|"), c);
            // Accented letters in an individual mail arrive as HTML entities.
            assertTrue(c.contains("ser&aacute; suspendido ma&ntilde;ana.") && c.contains("RedVida"), c);
        }
        assertEquals("notificaciones@redvida.example", correo.getReceivedMessages()[0].getFrom()[0].toString());
        // The pass adds one history row per send, with an id below 900, marked Enviado and
        // Procesado; for sends 901 and 902 the document id is expected as 10901 and 10902.
        assertEquals(List.of("10901|Enviado|Procesado", "10902|Enviado|Procesado"),
                columna("select documento_comunicacion_id, estado, seguimiento from db_comunicacion.info_documento_comun_hist"
                        + " where id_doc_com_historial < 900 order by 1"));
        // The original pending record keeps Pendiente, but its tracking becomes Procesado, which
        // is why the second run below sends nothing new.
        assertEquals("Pendiente|Procesado", historial(901));

        ejecutar();
        assertEquals(2, correos().size());
    }

    @Test
    void correoIndividualQueNoSeEntregaQuedaNoEnviado() throws Exception {
        documento(900, "Aviso de corte", "Aviso de corte", 1);
        // An address with a space and a double @ cannot be delivered, so only pedro's mail arrives
        // and send 901 is recorded as No Enviado.
        contactoPersona(100, 101, 5, "juan perez@@correo");
        contactoPunto(200, 102, 5, "pedro@cliente.example");
        individual(901, 900, 100);
        individual(902, 900, 200);

        ejecutar();

        assertEquals(1, correos().size());
        assertTrue(correoPara("pedro@cliente.example").contains("|Aviso de corte|"));
        String enviados = "select documento_comunicacion_id, estado from db_comunicacion.info_documento_comun_hist where id_doc_com_historial < 900 order by 1";
        assertEquals(List.of("10901|No Enviado", "10902|Enviado"), columna(enviados));

        // servidor de correo caido
        individual(903, 900, 200);
        // With the SMTP server stopped, the new send 903 fails: it becomes the third row with No
        // Enviado, while its original record is still marked Procesado.
        correo.stop();
        ejecutar();

        assertEquals("10903|No Enviado", columna(enviados).get(2));
        assertEquals("Pendiente|Procesado", historial(903));
    }

    @Test
    void correoIndividualConContactosDeIgualIdQuedaSegunSuDireccion() throws Exception {
        documento(900, "Aviso de corte", "Aviso de corte", 1);
        // Both contacts share id 100, one on the person and one on the point; the send reaches
        // both addresses and each gets its own state, Enviado for the valid one and No Enviado for
        // the malformed one.
        contactoPersona(100, 101, 5, "juan perez@@correo");
        contactoPunto(100, 102, 5, "pedro@cliente.example");
        individual(901, 900, 100);

        ejecutar();

        assertEquals(1, correos().size());
        assertEquals(List.of("Enviado", "No Enviado"),
                columna("select estado from db_comunicacion.info_documento_comun_hist where id_doc_com_historial < 900 order by 1"));
    }

    @Test
    void smsIndividualVaEnFormatoGsmSinTildesYQuedaEnviado() throws Exception {
        documento(910, "Factura", "Su factura está lista, señor Núñez", 2);
        contactoPersona(110, 101, 25, "0991234567");
        individual(911, 910, 110);

        ejecutar();

        // 0991234567 becomes the GSM form 593991234567, and accents are stripped rather than
        // turned into entities; an individual SMS carries the code NO MASIVO and the send id 911
        // in docum_comu_id.
        assertEquals(List.of("593991234567|Su factura esta lista, senor Nunez|Enviado"), sms("NO MASIVO"));
        assertEquals("911", columna("select docum_comu_id from db_comunicacion.info_mensaje").get(0));
        assertEquals(List.of("Enviado|Procesado"), columna("select estado, seguimiento from db_comunicacion.info_documento_comun_hist"
                + " where documento_comunicacion_id = 10911 and id_doc_com_historial <> 911"));

        ejecutar();
        assertEquals(1, sms("NO MASIVO").size());
    }

    @Test
    void smsQueElEquipoNoEnviaQuedaNoEnviado() throws Exception {
        documento(910, "Factura", "Su factura esta lista", 2);
        // Six digits are too short for the GSM conversion, so the number is stored as given, and
        // the device observation explains the No Enviado state.
        contactoPersona(110, 101, 25, "099123");
        individual(911, 910, 110);

        ejecutar();

        assertEquals(List.of("099123|Su factura esta lista|No Enviado"), sms("NO MASIVO"));
        assertEquals(List.of("No Enviado|Procesado|No pudo ser enviado por el equipo"),
                columna("select estado, seguimiento, observacion from db_comunicacion.info_documento_comun_hist where id_doc_com_historial = 911"));
    }

    @Test
    void correoMasivoLlegaUnaVezPorPunto() throws Exception {
        documento(920, "Mantenimiento", "Habrá mantenimiento el domingo.", 1);
        contactoPunto(201, 101, 5, "p101@cliente.example");
        // Point 101 has both a point contact and a person contact of type 5, yet only three mails
        // arrive for three points, so each point gets one mail.
        contactoPersona(101, 101, 5, "otro101@cliente.example");
        contactoPunto(202, 102, 5, "p102@cliente.example");
        contactoPunto(203, 103, 5, "p103@cliente.example");
        masiva(921, 920, 5, "101-102-103", "MASIVA");

        ejecutar();

        List<String> correos = correos();
        assertEquals(3, correos.size());
        assertTrue(correoPara("p102@cliente.example").contains("|Mantenimiento|"));
        // Mass mail strips accents instead of producing entities: Habrá arrives as Habra.
        assertTrue(correoPara("p103@cliente.example").contains("Habra mantenimiento el domingo."));
        // Counting fe_finalizacion per state checks that the mass record became Enviado|Procesado
        // and also got a finish date.
        assertEquals(List.of("Enviado|Procesado|1"), columna("select estado, seguimiento, count(fe_finalizacion)"
                + " from db_comunicacion.info_documento_comun_hist where id_doc_com_historial = 921 group by estado, seguimiento"));
    }

    @Test
    void correoMasivoSinDireccionesQuedaSinEnvio() throws Exception {
        documento(920, "Mantenimiento", "Habra mantenimiento el domingo.", 1);
        // Point 104 has no contact, so nothing is sent and the record ends as Sin Envio and No
        // Procesado.
        masiva(921, 920, 5, "104", "MASIVA");

        ejecutar();

        assertEquals(0, correos().size());
        assertEquals("Sin Envio|No Procesado", historial(921));
    }

    @Test
    void correoMasivoDeMasDe500PuntosLlegaATodos() throws Exception {
        StringBuilder puntos = new StringBuilder();
        // 1001 to 1502 inclusive is 502 points, just over 500, each with its own address, so the
        // distinct count shows that no point got two mails and none was lost.
        for (int p = 1001; p <= 1502; p++) {
            clientes("18", p);
            contactoPunto(p, p, 5, "p" + p + "@cliente.example");
            // A dash goes before every id except the first, giving 1001-1002-...-1502.
            puntos.append(p == 1001 ? "" : "-").append(p);
        }
        documento(920, "Mantenimiento", "Habra mantenimiento el domingo.", 1);
        masiva(921, 920, 5, puntos.toString(), "MASIVA");

        ejecutar();

        List<String> destinatarios = new ArrayList<>();
        for (MimeMessage m : correo.getReceivedMessages()) {
            destinatarios.add(m.getAllRecipients()[0].toString());
        }
        assertEquals(502, destinatarios.size());
        assertEquals(502, destinatarios.stream().distinct().count());
    }

    @Test
    void correoPersonalizadoLlevaLosDatosDeCadaPunto() throws Exception {
        // The braces are placeholders filled per point; for point 101, {cliente} becomes Cliente
        // 101, {servicio} becomes Plan Hogar 50M and {saldo} becomes 25.50.
        documento(930, "Estado de cuenta", "Estimado {cliente}, su servicio {servicio} del punto {punto} tiene un saldo de {saldo}.", 1);
        contactoPunto(201, 101, 5, "p101@cliente.example");
        contactoPunto(202, 102, 5, "p102@cliente.example");
        masiva(931, 930, 5, "101-102", "PERSONALIZADA");

        ejecutar();

        assertEquals(2, correos().size());
        assertTrue(correoPara("p101@cliente.example").contains("Estimado Cliente 101, su servicio Plan Hogar 50M del punto 101 tiene un saldo de 25.50."));
        assertTrue(correoPara("p102@cliente.example").contains("Estimado Cliente 102, su servicio Plan Hogar 50M del punto 102"));
        assertEquals("Enviado|Procesado", historial(931));
    }

    @Test
    void smsMasivoVaATodoNumeroValidoDeLosPuntos() throws Exception {
        documento(940, "Corte", "Corte programado el domingo", 4);
        contactoPunto(201, 101, 25, "0991111111");
        // A person contact of type 1 that is already in GSM form is also used, while 09912A4567
        // (it has a letter) and 099333 (too short) are left out, so only two MASIVO rows are
        // expected.
        contactoPersona(102, 102, 1, "593992222222");
        contactoPunto(203, 103, 25, "09912A4567");
        contactoPunto(204, 104, 25, "099333");
        masiva(941, 940, 25, "101-102-103-104", "MASIVA");

        ejecutar();

        assertEquals(List.of("593991111111|Corte programado el domingo|Enviado", "593992222222|Corte programado el domingo|Enviado"), sms("MASIVO"));
        assertEquals("Enviado|Procesado", historial(941));

        ejecutar();
        // A second run inserts no new SMS.
        assertEquals(2, sms("MASIVO").size());
    }

    @Test
    void smsPersonalizadoLlevaElTextoDeCadaPunto() throws Exception {
        documento(950, "Saldo", "Hola {cliente}, su saldo es {saldo}", 4);
        contactoPunto(201, 101, 25, "0991111111");
        contactoPunto(202, 102, 25, "0992222222");
        masiva(951, 950, 25, "101-102", "PERSONALIZADA");
        // ningun punto con numero valido: no hay nada que enviar y la ejecucion sigue
        masiva(952, 950, 25, "103", "PERSONALIZADA");

        ejecutar();

        // Each personalized SMS gets its own filled text and the PERSONALIZADO code.
        assertEquals(List.of("593991111111|Hola Cliente 101, su saldo es 25.50|Enviado",
                "593992222222|Hola Cliente 102, su saldo es 25.50|Enviado"), sms("PERSONALIZADO"));
    }

    @Test
    void direccionesInvalidasSeReportanALosAdministradoresConSuLogin() throws Exception {
        documento(920, "Mantenimiento", "Habra mantenimiento el domingo.", 1);
        contactoPunto(201, 101, 5, "p101@cliente.example");
        contactoPersona(102, 102, 5, "juan perez@@correo");
        masiva(921, 920, 5, "101-102", "MASIVA");

        ejecutar();

        assertTrue(correoPara("p101@cliente.example").contains("|Mantenimiento|"));
        for (String administrador : ADMINISTRADORES) {
            String reporte = correoPara(administrador);
            assertTrue(reporte.contains("|Notificacion Correos Fallidos en Envio Masivo|"), reporte);
            // Whitespace is collapsed so the check does not depend on how the report's HTML is
            // laid out; the row pairs the bad address with the point's login.
            assertTrue(reporte.replaceAll("\\s+", " ").contains("<td>juan perez@@correo </td> <td>login102</br> </td>"), reporte);
        }
        // The total counts the one delivered mail plus the administrators' reports; the failed
        // address itself gets nothing.
        assertEquals(3, correos().size());
    }
}
