/*
 * Builds and sends one HTML email over SMTP with JavaMail. The constructor opens a session and
 * transport from system properties, and the setters fill in the sender, subject, recipients and an
 * optional file attachment. setContenido wraps text lines in a fixed HTML layout with a header
 * image and a signature, and send attaches that body, delivers it to every recipient and closes
 * the transport. setEmpresa and tipoNotificacion must run before setContenido, because the
 * template reads codigo, logo and the notification flag when it is built. Recipients pile up on
 * the message, so the callers shown create a new instance for each address.
 */
package wellatec.envioPendientes.envioMail;

import java.util.ArrayList;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import wellatec.envioPendientes.utilidades.Utilidades;

public class CentroMensajeriaCorreos {

    private final Properties properties;
    private final Session mailSession;
    private Transport transport;
    private MimeMessage message;
    private static final String MD = "RedVida";
    private static final String TTC = "Transmisora Andina S.A.";
    private static final String TN = "Conectora Nacional S.A.";
    private String codigo;  // variable para almacenar el nombre de la empresa usado en la firma
    /**
     * Header image address used only for client notifications; it stays null until setEmpresa
     * runs.
     */
    private String logo;
    private final String logoWellatec = "http://images.mail.example/others/sit/notificaciones/logo.png";
    private boolean esNotificacionCliente;
    /**
     * HTML body part that is used only when an attachment exists; without one, send puts plantilla
     * straight on the message.
     */
    private final BodyPart contenido;
    /**
     * Its file name acts as the attachment flag: send builds a multipart message only after
     * setAdjunto has named it.
     */
    private final BodyPart adjunto;
    /**
     * Starts empty, so calling send before setContenido delivers an empty body.
     */
    private String plantilla;
    private String from;

    static Logger logger = LogManager.getLogger(CentroMensajeriaCorreos.class);

    /**
     * Host and port come from the mail.host and mail.smtp.port system properties, with fixed
     * fallbacks. Session.getDefaultInstance returns the JVM-wide default session, so these
     * properties take effect only for the first instance and later instances share that session.
     * If no SMTP provider exists, transport and message stay null and the error is only logged.
     */
    public CentroMensajeriaCorreos() {
        properties = new Properties();
        properties.setProperty("mail.transport.protocol", "smtp");
        properties.setProperty("mail.host", System.getProperty("mail.host", "smtp-int.mail.example"));
        properties.setProperty("mail.smtp.port", System.getProperty("mail.smtp.port", "25"));
        mailSession = Session.getDefaultInstance(properties, null);
        mailSession.setDebug(false);
        try {
            transport = mailSession.getTransport();
            message = new MimeMessage(mailSession);
        } catch (NoSuchProviderException ex) {
            logger.error(ex.getMessage());
        }
        plantilla = "";
        contenido = new MimeBodyPart();
        adjunto = new MimeBodyPart();
    }

    /**
     * The body is attached here rather than in the setters, so setContenido and setAdjunto may be
     * called in any order before send. getAllRecipients gathers both TO and CC addresses. The
     * transport is closed in finally whatever the outcome, and a MessagingException is logged and
     * rethrown so that callers can record the address as failed.
     */
    public void send() throws Exception {
        try {
            if (adjunto.getFileName() != null) {
                // con adjunto el mensaje lleva el contenido html y el archivo
                Multipart partes = new MimeMultipart();
                contenido.setContent(plantilla, "text/html");
                partes.addBodyPart(contenido);
                partes.addBodyPart(adjunto);
                message.setContent(partes);
            } else {
                message.setContent(plantilla, "text/html");
            }
            transport.connect();
            transport.sendMessage(message, message.getAllRecipients());
        } catch (MessagingException e) {
            logger.error(e.getMessage());
            throw e;
        } finally {
            transport.close();
        }
    }

    /**
     * Each line is escaped with Utilidades.caracteresEspecialesToHtml and appended with no
     * separator, so any line breaks must already be in the text. If setEmpresa has not run, codigo
     * is null and string concatenation writes the word null into the signature.
     */
    public void setContenido(ArrayList<String> contenido) {

        plantilla = "<html>"
                + "  <head>"
                + "    <meta http-equiv=Content-Type content=\"text/html; charset=UTF-8\">"
                + "  </head>"
                + "  <body>"
                + "    <table align=\"center\" width=\"100%\" cellspacing=\"0\" cellpadding=\"5\">"
                + "      <tr>"
                + "        <td align=\"center\" style=\"border:1px solid #6699CC;background-color:#E5F2FF;\">"
                + "            <img alt=\"\"  src='" + (esNotificacionCliente
                        ? logo : logoWellatec) + "' width=\"300\" height=\"80\" />"
                + "        </td>"
                + "      </tr>"
                + "      <tr>"
                + "        <td style=\"border:1px solid #6699CC;\">"
                + "          <table width=\"100%\" cellspacing=\"0\" cellpadding=\"5\">"
                + "\t    <tr>"
                + "\t      <td colspan=\"2\">";
        for (String linea : contenido) {
            plantilla += Utilidades.caracteresEspecialesToHtml(linea);
        }
        plantilla += "              </td>"
                + "\t    </tr>"
                + "\t\t            <tr>"
                + "              <td colspan=\"2\"><br></td>"
                + "            </tr>"
                + "          </table>"
                + "        </td>"
                + "      </tr>"
                + "      <tr>"
                + "          <td>&nbsp;"
                + "          </td>"
                + "      </tr>"
                + "      <tr>"
                + "          <td><strong><font size='2' face='Tahoma'>"
                + codigo + "</font></strong></p>"
                + "          </td> "
                + "        </tr>"
                + "      </table>"
                + "  </body>"
                + "</html>";
        try {
            this.contenido.setText(plantilla);
        } catch (MessagingException ex) {
            logger.error(ex.getMessage());
        }
    }

    public void setSubject(String subject) {
        try {
            this.message.setSubject(subject);
        } catch (MessagingException ex) {
            logger.error(ex.getMessage());
        }
    }

    /**
     * Called only from setEmpresa. A malformed address is logged and swallowed, which leaves the
     * sender unset.
     */
    private void setFrom(String from) throws MessagingException {
        try {
            this.message.setFrom(new InternetAddress(from));
        } catch (AddressException ex) {
            logger.error(ex.getMessage());
        }
    }

    /**
     * A malformed address is logged and rethrown, and the callers shown treat that as a failed
     * recipient.
     */
    public void addTo(String to) throws MessagingException {
        try {
            this.message.addRecipient(Message.RecipientType.TO, new InternetAddress(to));
        } catch (AddressException ex) {
            logger.error(ex.getMessage());
            throw ex;
        }
    }

    /**
     * Unlike addTo, an AddressException here is only logged and the call returns normally.
     */
    public void addMultipleTo(Address[] to) throws MessagingException {
        try {
            this.message.addRecipients(Message.RecipientType.TO, to);
        } catch (AddressException ex) {
            logger.error(ex.getMessage());
        }
    }

    public void addCc(String cc) throws MessagingException {
        try {
            this.message.addRecipient(Message.RecipientType.CC, new InternetAddress(cc));
        } catch (AddressException ex) {
            logger.error(ex.getMessage());
            throw ex;
        }
    }

    /**
     * The file is read from the dirAdjunto path, while nombreAdjunto is the name the recipient
     * sees and is what makes send switch to multipart.
     */
    public void setAdjunto(String dirAdjunto, String nombreAdjunto) {
        try {

            adjunto.setDataHandler(new DataHandler(new FileDataSource(dirAdjunto)));
            adjunto.setFileName(nombreAdjunto);
        } catch (MessagingException ex) {
            logger.error(ex.getMessage());
        }
    }

    /**
     * Any code other than the two literals, including an empty string, falls to the last branch. A
     * null code throws NullPointerException. This method is the only place the From address is
     * set.
     */
    public void setEmpresa(String empresa) throws MessagingException {
        // el codigo -> nombre de la empresa segun el codigo del sistema
        // el logo es opcional porque solo se muestra en las notificaciones al cliente

        if (empresa.equalsIgnoreCase("09")) {
            codigo = TTC;
            logo = "http://images.mail.example/others/wellatec/logo_transmisora.jpg";
            setFrom("notificaciones@redvida.example");
        } else if (empresa.equalsIgnoreCase("10")) {
            codigo = TN;
            logo = "";
            setFrom("notificaciones@conectora.example");
        } else {
            codigo = MD;
            logo = "http://images.mail.example/others/wellatec/logo_redvida.png";
            setFrom("notificaciones@redvida.example");
        }
    }

    /**
     * Only the value cliente, in any letter case, selects the company logo. Call this before
     * setContenido.
     */
    public void tipoNotificacion(String tipo) {
        esNotificacionCliente = tipo.equalsIgnoreCase("cliente");
    }
}
