/*
 * Batch entry point that dispatches pending communications by email and SMS and updates their
 * history rows. main configures logging, reads host, path and state from the arguments, and calls
 * obtenerEnviosPendientes. That method hands non-mass items to EnvioMails and EnviarSMS, expands
 * each mass item into recipients and sends them through enviarMasivo, and finally flags items
 * reported as not sent. Static fields carry state between these steps: estadoEnvio, empresaCod and
 * the point lists puntosEnvioCorreo and puntosEnvioSMS are set in obtenerEnviosPendientes and read
 * in enviarMasivo and guardarComunicacionPendiente, so those helpers depend on the caller having
 * set them first.
 */
package wellatec.envioPendientes.main;

import java.net.URL;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.logging.log4j.core.LoggerContext;
import org.apache.logging.log4j.core.util.Loader;
import org.json.simple.JSONObject;

import telco.dataSourceImpl.DataSourceImpl;
import telco.objetos.Respuesta;
import telco.smsserver.SMSServer;

import wellatec.envioPendientes.Context.Context;
import wellatec.envioPendientes.dataSourceDAOImpl.ComercialDataSourceDAOImpl;
import wellatec.envioPendientes.dataSourceDAOImpl.ComunicacionDataSourceDAOImpl;
import wellatec.envioPendientes.envioMail.EnviarMails;
import wellatec.envioPendientes.envioMailGestion.EnvioMails;
import wellatec.envioPendientes.envioSMSGestion.EnviarSMS;
import wellatec.envioPendientes.objetos.DatosPorPunto;
import wellatec.envioPendientes.objetos.InfoComunicacion;
import wellatec.envioPendientes.objetos.InfoDocumComunMasiva;
import wellatec.envioPendientes.objetos.InfoDocumento;
import wellatec.envioPendientes.objetos.InfoDocumentoComHistorial;
import wellatec.envioPendientes.objetos.InfoPuntoFormaContacto;
import wellatec.envioPendientes.objetos.Mensaje;
import wellatec.envioPendientes.utilidades.Utilidades;

public class WellatecEnvioPendientes
{
    private static final Logger logger = LogManager.getLogger(WellatecEnvioPendientes.class);
    /**
     * Set for each mass item before enviarMasivo runs; enviarMasivo and its error report use
     * whatever value was set last.
     */
    private static String empresaCod;
    private static String estadoEnvio;
    private static ComercialDataSourceDAOImpl comercial;
    private static ComunicacionDataSourceDAOImpl comunicacion;
    /**
     * Rebuilt for each mass item; the personalized branches of enviarMasivo look up point data
     * from these lists rather than from the contact list passed in.
     */
    private static ArrayList<String> puntosEnvioCorreo;
    private static ArrayList<String> puntosEnvioSMS;


    public static void main(String[] args) throws Exception
    {
        // Points Log4j at a configuration file on the classpath; if the resource is absent, url is
        // null and toURI throws before anything is logged.
        LoggerContext context = (LoggerContext) LogManager.getContext(false);
        URL url = Loader.getResource("wellatec/envioPendientes/logger/log4j2.properties", ClassLoader.getSystemClassLoader());
        context.setConfigLocation(url.toURI());

        logger.info("----------------------------------------");
        logger.info("      Wellatec Envio Pendientes           ");
        logger.info("----------------------------------------");

        // Three arguments are required: host, path and the state to process. Fewer throws
        // ArrayIndexOutOfBoundsException.
        String host      = args[0];
        String path      = args[1];
        String estado    = args[2];

        logger.info("Host   :  " + host);
        logger.info("Path   :  " + path);
        logger.info("Estado :  " + estado);

        obtenerEnviosPendientes(host, path, estado);

        // Ends the JVM explicitly once processing returns, even if other threads are still
        // running.
        System.exit(0);
    }

    public static void obtenerEnviosPendientes(String host, String path, String estado) throws Exception
    {
        estadoEnvio = estado;
        // Host and path are stored before any SMSServer call in this run.
        setHost(host, path);
        do {
        	comunicacion    = Context.getBean("wellatecComunicacion", ComunicacionDataSourceDAOImpl.class);
        } while (comunicacion  == null);

        do {
        	comercial         = Context.getBean("wellatecComercial", ComercialDataSourceDAOImpl.class);
        } while (comercial      == null);

        EnvioMails envioMail             = new EnvioMails();
        EnviarSMS enviarSMS             = new EnviarSMS();

        // Both lists are read up front, filtered by the state given on the command line.
        ArrayList<InfoDocumentoComHistorial> listaMasivo    = comunicacion.getComunicacionesPendientesByTipo("MASIVA", estadoEnvio);
        ArrayList<InfoDocumentoComHistorial> listaNoMasivo  = comunicacion.getComunicacionesPendientesByTipo("NO MASIVA", estadoEnvio);

        if(!listaNoMasivo.isEmpty())
        {
            // Non-mass ids are joined with commas, e.g. ids 12 and 15 become "12,15". The query
            // returns separate "pendientes_email" and "pendientes_sms" objects, which go to the
            // email and SMS senders in that order.
            ArrayList<String> lista = new ArrayList<String>();

            for(InfoDocumentoComHistorial info:listaNoMasivo)
            {
                lista.add(info.getIdDocumentoComHistorial()+"");
            }

            JSONObject pendientes = comunicacion.getComunicacionesPendientes(Utilidades.getString(lista, ","));

            envioMail.envioMails((JSONObject)pendientes.get("pendientes_email"));
            enviarSMS.envioSMS((JSONObject)pendientes.get("pendientes_sms"));
        }

        if(!listaMasivo.isEmpty())
        {
            for(InfoDocumentoComHistorial info:listaMasivo)
            {
                // Each mass history row is expanded through its mass document into the
                // communication (contact form), the document (title and body) and the list of
                // recipient point ids.
                InfoDocumComunMasiva idcm   = comunicacion.getInfoDocumentoComunMasiva(info.getInfoDocumComMasiva().getIdDocComunMasiva());
                InfoComunicacion infoComun  = comunicacion.getInfoComunicacion(idcm.getInfoComunicacion().getIdComunicacion());
                InfoDocumento infoDoc       = comunicacion.getInfoDocumento(idcm.getInfoDocumento().getIdDocumento());

                ArrayList<String> puntos = comunicacion.getInfoDocumentoComMasivaDestinatarios(idcm.getIdDocComunMasiva()+"");

                empresaCod = info.getEmpresaCod();

                // Contact form 5 takes the email path; every other value takes the SMS path.
                if(infoComun.getFormaContactoId() == 5 /*Email*/)
                {
                    ArrayList<String> mensajes = new ArrayList<String>();
                    ArrayList<String> contactos = new ArrayList<String>();

                    puntosEnvioCorreo = new ArrayList<String>();
                    // Recipients for the email channel are looked up by point id, and
                    // puntosEnvioCorreo starts empty for each mass item.
                    ArrayList<InfoPuntoFormaContacto> listaContactos = comercial.getInfoPuntoFormaContactoList(puntos, "email");

                    mensajes.add(infoDoc.getCuerpoDocumento());

                    for(InfoPuntoFormaContacto infoPtoFC:listaContactos)
                    {
                        if(!Utilidades.existeEnListaI(infoPtoFC.getPuntoId(), puntosEnvioCorreo))
                        {
                            puntosEnvioCorreo.add(infoPtoFC.getPuntoId()+"");
                            contactos.add(Utilidades.cambiarFormatoNumCelularGSM(infoPtoFC.getValor()));
                        }
                    }

                    // With no email contact the row is saved as "Sin Envio" (code 3) and its send
                    // state is left unchanged. Otherwise the row is marked "Enviando" before
                    // sending and updated with estadoEnvio afterwards.
                    if(contactos.size() > 0)
                    {
                        guardarComunicacionPendiente(info, 1, "email");
                        enviarMasivo(contactos, mensajes, idcm.getTipoEnvio(), "email", infoDoc.getTituloDocumento());

                        comunicacion.updateInfoDocumentoComHistorialEstadoEnvio(info.getIdDocumentoComHistorial(), estadoEnvio);
                    }
                    else
                    {
                        guardarComunicacionPendiente(info, 3, "email");
                    }
                }
                else
                {
                    ArrayList<String> mensajes = new ArrayList<String>();
                    ArrayList<String> contactos = new ArrayList<String>();

                    puntosEnvioSMS = new ArrayList<String>();
                    ArrayList<InfoPuntoFormaContacto> listaContactos = comercial.getInfoPuntoFormaContactoList(puntos, "sms");

                    mensajes.add(infoDoc.getCuerpoDocumento());

                    for(InfoPuntoFormaContacto infoPtoFC:listaContactos)
                    {
                        // The document class check does not depend on the contact, so either every
                        // contact of this document is collected or none is.
                        if(infoDoc.getClaseDocumentoId() == 4)//celular
                        {
                            puntosEnvioSMS.add(infoPtoFC.getPuntoId()+"");
                            contactos.add(Utilidades.cambiarFormatoNumCelularGSM(infoPtoFC.getValor()));
                        }
                    }

                    // Unlike the email path, this path marks the row as sending and calls
                    // enviarMasivo even when no contacts were collected; the shared-message branch
                    // there skips an empty list.
                    guardarComunicacionPendiente(info, 1, "sms");
                    enviarMasivo(contactos, mensajes, idcm.getTipoEnvio(), "sms", "");
                    comunicacion.updateInfoDocumentoComHistorialEstadoEnvio(info.getIdDocumentoComHistorial(), estadoEnvio);
                }
            }
        }

        // After all sends, each row the data source reports as not sent is marked "No Enviado" and
        // also passed to updateByDocComId on the telco data source, whose bean is fetched again
        // for every id.
        ArrayList<Integer> ids = comunicacion.getComunicacionesNoEnviadas();
        

        logger.info("No fueron enviados " + ids.size() + " sms");
        for(int id : ids)
        {
            InfoDocumentoComHistorial infoDocComHist = comunicacion.getInfoDocumentoComunicacionHistById(id);
            infoDocComHist.setEstado("No Enviado");
            infoDocComHist.setObservacion("No pudo ser enviado por el equipo");
            comunicacion.updateInfoDocumentoComHistorial(infoDocComHist);

            DataSourceImpl con = (DataSourceImpl) telco.context.Context.getBean("wellatecComunicacion", DataSourceImpl.class);
            con.updateByDocComId(id);
        }
    }

    /**
     * Chooses between one shared message and per-point personalized messages by inspecting the
     * text, replacing the passed tipoNotificacion. Shared email goes out in blocks of up to 500
     * addresses, and shared SMS goes to all numbers in one call. Personalized messages are built
     * per point from puntosEnvioCorreo or puntosEnvioSMS, so contactos is not read in that case.
     * Addresses that EnviarMails reports as failed are collected and reported at the end.
     */
    private static void enviarMasivo(ArrayList<String> contactos, ArrayList<String> mensajes, String tipoNotificacion, String tipoEnvio, String titulo) throws Exception
    {
        String mensaje          = Utilidades.reemplazarCaracteresEspeciales(mensajes.get(0));
        ArrayList<String> correosErroneos = new ArrayList<String>();
        
        if(tipoEnvio.equalsIgnoreCase("sms"))
            logger.info("Mensaje a enviar : " + mensaje);

        // The choice uses the cleaned text: a body that isMensajePersonalizado accepts becomes
        // "personalizado" whatever value the caller passed.
        if(Utilidades.isMensajePersonalizado(mensaje))
            tipoNotificacion = "personalizado";
        else
            tipoNotificacion = "masivo";

        if(tipoNotificacion.equalsIgnoreCase("masivo"))
        {
            if(tipoEnvio.equalsIgnoreCase("email"))
            {
                if(!contactos.isEmpty())
                {
                    ArrayList<String> listaCorreo = new ArrayList<String>();
                    int envio               = 0;
                    int limite              = 500;

                    // Blocking with limite 500: for 1200 contacts, i 1 to 500 fill the block. At i
                    // 501 the block is sent and cleared, and i-- makes the loop revisit contact
                    // 501. This gives blocks of 500 and 500, plus 200 sent after the loop.
                    for(int i = 1; i<= contactos.size(); i++)
                    {
                        try
                        {
                            if(envio < limite)
                            {
                                listaCorreo.add(contactos.get(i-1));
                                envio++;
                            }
                            else
                            {
                                // The finally resets the block even when sending throws. The outer
                                // catch then logs the exception, so that block's addresses are
                                // dropped and the loop continues with the next contact.
                                try
                                {
                                    EnviarMails enviarMails         = new EnviarMails(listaCorreo, mensaje, titulo, empresaCod, tipoNotificacion, "cliente");
                                    correosErroneos.addAll(enviarMails.enviar());
                                }
                                finally
                                {
                                    envio                           = 0;
                                    listaCorreo.clear();
                                    // el contacto actual va en el siguiente bloque
                                    i--;
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            logger.error("Error : " + e.getMessage() + " al enviar al despachar bloque de correo");
                        }
                    }

                    // Sends the last partial block, which the else branch inside the loop never
                    // reaches; unlike blocks sent in the loop, a failure here propagates to the
                    // caller.
                    if(!listaCorreo.isEmpty())
                    {
                        EnviarMails enviarMails         = new EnviarMails(listaCorreo, mensaje, titulo, empresaCod, tipoNotificacion, "cliente");
                        correosErroneos.addAll(enviarMails.enviar());
                        listaCorreo.clear();
                    }
                }
            }
            else
            {
                if(!contactos.isEmpty())
                {
                    ArrayList<String>destino = new ArrayList<String>();

                    for(int i = 1; i<= contactos.size(); i++)
                    {
                        destino.add(Utilidades.cambiarFormatoNumCelularGSM(contactos.get(i-1)));
                    }
                    // Puts the cleaned text back into the caller's list, since the SMS call takes
                    // the message list rather than the string.
                    mensajes.set(0, mensaje);
                    SMSServer.enviarSMSInfoBip("WELLATEC", tipoNotificacion.toUpperCase(), destino, mensajes, null, null, empresaCod, "127.0.0.1", "operador");
                    destino.clear();
                }
            }
        }
        else
        {
            ArrayList<InfoPuntoFormaContacto> contacto = new ArrayList<InfoPuntoFormaContacto>();

            if(tipoEnvio.equalsIgnoreCase("email"))
            {
                ArrayList<DatosPorPunto> datosPorPunto = comercial.getDatosPunto(puntosEnvioCorreo, empresaCod);

                if(!datosPorPunto.isEmpty())
                {
                    ArrayList<Mensaje> mensajeLista = new ArrayList<Mensaje>();
                    int envio   = 0;
                    int limite  = 500;

                    for(int i = 1; i<= datosPorPunto.size(); i++)
                    {
                        try
                        {
                            if(envio < limite)
                            {
                                // Each point gets its own text built from its data, and only the
                                // first "correo" contact is used. An empty contact list makes
                                // get(0) throw; the catch logs it and the loop moves on.
                                String mensajeEnviar    = Utilidades.getMensajePersonalizado(mensaje, datosPorPunto.get(i-1));
                            
                                contacto          = comercial.getFormasContacto(datosPorPunto.get(i-1).getPuntoId(), "correo");
                                Mensaje msg             = new Mensaje(contacto.get(0).getValor(), mensajeEnviar);
                                mensajeLista.add(msg);
                                envio++;
                            }
                            else
                            {
                                try
                                {
                                    EnviarMails enviarMails     = new EnviarMails(mensajeLista, titulo, empresaCod, tipoNotificacion, "cliente");
                                    correosErroneos.addAll(enviarMails.enviar());
                                }
                                finally
                                {
                                    envio                       = 0;
                                    mensajeLista.clear();
                                    // el punto actual va en el siguiente bloque
                                    i--;
                                }
                            }
                        }
                        catch(Exception e)
                        {
                            logger.error("Error : " + e.getMessage() + " al enviar al despachar bloque de correo");
                        }
                    }

                    if(!mensajeLista.isEmpty())
                    {
                        EnviarMails enviarMails     = new EnviarMails(mensajeLista, titulo, empresaCod, tipoNotificacion, "cliente");
                        correosErroneos.addAll(enviarMails.enviar());
                        mensajeLista.clear();
                    }
                }
            }
            else
            {
                ArrayList<DatosPorPunto> datosPorPunto = comercial.getDatosPunto(puntosEnvioSMS, empresaCod);

                if(!datosPorPunto.isEmpty())
                {
                    ArrayList<Respuesta>respuestas = new ArrayList<Respuesta>();
                    Respuesta respuesta = null;

                    for(int i = 1; i<= datosPorPunto.size(); i++)
                    {
                        // Cleaning runs after the point data is filled in, so the substituted
                        // values are cleaned too.
                        String mensajeEnviar    = Utilidades.getMensajePersonalizado(mensaje, datosPorPunto.get(i-1));
                        mensajeEnviar = Utilidades.reemplazarCaracteresEspeciales(mensajeEnviar);
                        contacto          = comercial.getFormasContacto(datosPorPunto.get(i-1).getPuntoId(), "sms");

                        // Points without an sms contact are logged and skipped. All others go
                        // together in one call, and no call is made if none remain.
                        if(contacto!=null && !contacto.isEmpty()){
                            respuesta = new Respuesta();
                            respuesta.setMensaje(mensajeEnviar);
                            respuesta.setNumero(Utilidades.cambiarFormatoNumCelularGSM(contacto.get(0).getValor()));
                            respuestas.add(respuesta);

                            logger.info("Se envia " + mensajeEnviar + " al punto " + datosPorPunto.get(i-1).getPuntoId() + " al numero " + Utilidades.cambiarFormatoNumCelularGSM(contacto.get(0).getValor()));
                        } else {
                            logger.info("NO se envia el msn al contacto por mal formato del número, PUNTO: " + datosPorPunto.get(i-1).getPuntoId());
                        }

                    }
                    if(!respuestas.isEmpty()) {
                    SMSServer.enviarSMSInfoBip("WELLATEC", tipoNotificacion.toUpperCase(), null, null, respuestas, null, empresaCod, "127.0.0.1", "operador");
                    }

                    respuestas.clear();
                }
            }
        }

        // Failed addresses are reported in an HTML table alongside the login found for each, and
        // the table is mailed to a fixed internal list under the same empresaCod.
        if(!correosErroneos.isEmpty())
        {
            ArrayList<String>correos    = new ArrayList<String>();
            correos.add("usuario1@empresa.example");
            correos.add("usuario2@empresa.example");

            String mensajeError = "Env&iacute;o de Correo Masivo </br></br> <b>Notificaci&oacute;n :</b> " + titulo + "</br></br><b>Problema : </b>Correos no despachados"
            + "</br></br> <b>Motivo : </b> Correos Inv&aacute;lidos </br></br>Los siguientes correos no fueron despachados : </br></br>";

            mensajeError += "<table style=\"width:100%\">";
            mensajeError += "<tr><td><b>Correos</b></td><td><b>Login</b></td></tr>";

            for(String correo: correosErroneos)
            {
                mensajeError += "<tr>";
                mensajeError += "  <td>";
                mensajeError += correo;
                mensajeError += "  </td>";
                mensajeError += "  <td>";
                mensajeError += comercial.getLoginXCorreoInvalido(correo);
                mensajeError += "  </td>";
                mensajeError += "</tr>";
            }
            mensajeError += "</table>";

            EnviarMails enviarMails = new EnviarMails(correos, mensajeError, "Notificacion Correos Fallidos en Envio Masivo", empresaCod, "masivo", "usuario");
            enviarMails.enviar();
        }
    }

    /**
     * Writes host and path as "host:" and "path:" entries to host.properties and also passes them
     * to SMSServer.
     */
    private static void setHost(String host, String path)
    {
        String[] keyValue   = {"host:" + host,
                               "path:" + path};

        Utilidades.escribirProperties("host.properties", keyValue);
        SMSServer.setHost(host, path);
    }

    /**
     * Fills the history row for the given code and saves its seguimiento: 0 connecting, 1 sending,
     * 2 pending with the device busy, and any other value no recipients. Only 1 and 3 are passed
     * in this class. Every case resets the creation date to now, and estadoEquipo is "S" only for
     * code 1 with sms.
     */
    private static void guardarComunicacionPendiente(InfoDocumentoComHistorial info, int seEnvia, String tipoEnvio)
    {
        logger.info("--- Guardando Comunicacion Masiva Pendiente ---");
        if(seEnvia == 0)
        {
            String observacion = "Verificando conectividad con el equipo";

            info.setFeCreacion(Utilidades.getDateActual());
            info.setEstado("Conectando");
            info.setSeguimiento("No Procesado");
            info.setObservacion(observacion);
            info.setEstadoEquipo("N");
        }
        else if(seEnvia == 1)
        {
            String observacion = "Comunicacion en estado : " + estadoEnvio + " empieza a ejecutarse";

            info.setFeCreacion(Utilidades.getDateActual());
            info.setEstado("Enviando");
            info.setSeguimiento("Procesando");
            info.setObservacion(observacion);
            info.setEstadoEquipo(tipoEnvio.equalsIgnoreCase("sms")?"S":"N");
        }
        else if(seEnvia == 2)
        {
            String observacion = "Comunicacion en estado " + estadoEnvio + " se coloca Pendiente : Equipo Ocupado ";

            info.setFeCreacion(Utilidades.getDateActual());
            info.setEstado("Pendiente");
            info.setSeguimiento("No Procesado");
            info.setObservacion(observacion);
            info.setEstadoEquipo("N");
        }
        else
        {
            String observacion = "No existen destinatarios a Enviar ";

            info.setFeCreacion(Utilidades.getDateActual());
            info.setEstado("Sin Envio");
            info.setSeguimiento("No Procesado");
            info.setObservacion(observacion);
            info.setEstadoEquipo("N");
        }

        comunicacion.updateInfoDocumentoComHistorialSeguimiento(info);
    }
}
