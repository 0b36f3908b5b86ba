/*
 * STAND-IN for telco.smsserver.SMSServer, the client of the company's SMS server (telco.*), which is served nowhere
 * and whose device is not here. Each SMS is logged and recorded in db_comunicacion.info_mensaje as 'Enviado', or as
 * 'Pendiente' when its number is not in 12-digit GSM form (the device could not send it).
 */
package telco.smsserver;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import telco.context.Context;
import telco.dataSourceImpl.DataSourceImpl;
import telco.objetos.Respuesta;

public class SMSServer {

    private static final Logger logger = LogManager.getLogger(SMSServer.class);

    /** Points the library at the database server of this host (telcoContext.xml reads telco.host). */
    public static void setHost(String host, String path) {
        System.setProperty("telco.host", host);
    }

    /**
     * Sends the first of mensajes to each number or, when respuestas is given, one SMS per Respuesta; idsDocCom,
     * where given, goes with each number.
     */
    public static void enviarSMSInfoBip(String origen, String codigo, ArrayList<String> numeros, ArrayList<String> mensajes,
            ArrayList<Respuesta> respuestas, ArrayList<Integer> idsDocCom, String empresaCod, String ip, String usuario) throws Exception {
        DataSourceImpl con = Context.getBean("wellatecComunicacion", DataSourceImpl.class);
        if (respuestas != null) {
            for (Respuesta respuesta : respuestas) {
                enviar(con, origen, codigo, respuesta.getNumero(), respuesta.getMensaje(), null, empresaCod);
            }
            return;
        }
        for (int i = 0; i < numeros.size(); i++) {
            enviar(con, origen, codigo, numeros.get(i), mensajes.get(0), idsDocCom == null ? null : idsDocCom.get(i), empresaCod);
        }
    }

    private static void enviar(DataSourceImpl con, String origen, String codigo, String numero, String mensaje,
            Integer docComId, String empresaCod) throws Exception {
        String estado = numero.matches("\\d{12}") ? "Enviado" : "Pendiente";
        logger.info("SMS " + codigo + " a " + numero + " (" + estado + "): " + mensaje);
        con.insertarMensaje(origen, codigo, numero, mensaje, docComId, empresaCod, estado);
    }
}
