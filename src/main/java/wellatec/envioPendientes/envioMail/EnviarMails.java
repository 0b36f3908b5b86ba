/*
 * Sends a notification email to each address and returns the addresses whose send failed. When
 * tipoEnvio is masivo or no masivo, the same cuerpo goes to every address in correosList. Any
 * other value sends each Mensaje's own text to the address returned by getNumero. Every recipient
 * gets its own CentroMensajeriaCorreos, so one failed address does not stop the others.
 */
package wellatec.envioPendientes.envioMail;

import java.util.ArrayList;

import javax.mail.MessagingException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import wellatec.envioPendientes.objetos.Mensaje;

public class EnviarMails {

    private final String asunto;
    private final String cuerpo;
    private final String codigoEmpresa;
    private final String tipoEnvio;  //masivo o no masivo
    private final String destino; //tipo de notificacion (cliente u otro)
    private final ArrayList<String> correosList;
    private final ArrayList<Mensaje> mensajes;
    private ArrayList<String> correosErroneos;

    static Logger logger = LogManager.getLogger(EnviarMails.class);

    /**
     * Constructor for the shared-body modes; mensajes stays null, so tipoEnvio must be one of the
     * two general values.
     */
    public EnviarMails(ArrayList<String> correos, String cuerpo, String asunto, String codigoEmpresa, String tipoEnvio, String destino) {
        this.asunto = asunto;
        this.cuerpo = cuerpo;  //cargar el mensaje de los correos
        this.correosList = correos;
        this.codigoEmpresa = codigoEmpresa;
        this.tipoEnvio = tipoEnvio;
        this.mensajes = null;
        this.destino = destino;

    }

    /**
     * Constructor for personalised sending; correosList is empty and cuerpo is blank, so the
     * shared-body branch would send nothing.
     */
    public EnviarMails(ArrayList<Mensaje> mensajes, String asunto, String codigoEmpresa,
            String tipoEnvio, String destino) {
        this.mensajes = mensajes;
        this.asunto = asunto;
        this.codigoEmpresa = codigoEmpresa;
        this.tipoEnvio = tipoEnvio;
        this.correosList = new ArrayList<>();
        this.cuerpo = "";
        this.destino = destino;
    }

    /**
     * Creates a new failure list on every call, so results from an earlier call are not carried
     * over.
     */
    public ArrayList<String> enviar() throws Exception {
        ArrayList<String> plantilla = new ArrayList<>();
        this.correosErroneos = new ArrayList<>();
        if (tipoEnvio.equalsIgnoreCase("masivo") || tipoEnvio.equalsIgnoreCase("no masivo")) { //se envia el mensaje general a todos
            if (!correosList.isEmpty()) {
                logger.info("Se enviaran " + correosList.size() + " correos");

                // The one-line template is built once and reused for every recipient.
                plantilla.add(cuerpo);
                try {
                    for (String correo : correosList) {

                        // setEmpresa and tipoNotificacion run before setContenido so that the
                        // signature and the header image are already known.
                        CentroMensajeriaCorreos ee = new CentroMensajeriaCorreos();
                        ee.setEmpresa(this.codigoEmpresa);
                        ee.tipoNotificacion(destino);
                        ee.setContenido(plantilla); // contenido general 
                        ee.setSubject(this.asunto);

                        try {
                            ee.addTo(correo);
                            ee.send();
                        } catch (Exception e) {
                            logger.error("Correo Mal Formado : " + correo);
                            correosErroneos.add(correo);
                        }

                    }
                } catch (MessagingException e) {
                    logger.error(e);
                }
            }

        } else {
            try {            //cada correo tiene informacion personalizada
                for (Mensaje msg : mensajes) {   //TODO- tenerlo presente por que un cliente puede tener correos invalidos que no tuvo validacion en el momento del enviar el mail

                    plantilla.add(msg.getMensaje());

                    CentroMensajeriaCorreos ee = new CentroMensajeriaCorreos();
                    ee.setEmpresa(this.codigoEmpresa);
                    ee.setSubject(this.asunto);
                    ee.tipoNotificacion(destino);
                    ee.setContenido(plantilla);

                    try {
                        // getNumero is used as the email destination.
                        ee.addTo(msg.getNumero());
                        ee.send();
                    } catch (Exception e) {
                        logger.error("Correo Mal Formado : " + msg.getNumero());
                        correosErroneos.add(msg.getNumero());
                    }
                    // Clearing keeps each message to its own text; without it, the next recipient
                    // would also receive every earlier message.
                    plantilla.clear();
                }
            } catch (MessagingException e) {
                logger.error(e);
                // Returns the failures collected before the error.
                return correosErroneos;
            }
        }
        return correosErroneos;
    }
}
