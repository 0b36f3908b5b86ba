/*
 * Processes a JSON batch of pending email communications. For each entry under envio, it sends
 * mensaje with asunto to every address in correos. For each id in documentoComunicacionHist, it
 * then writes a new history record marked Enviado or No Enviado and sets the original record's
 * seguimiento to Procesado. All data access goes through the wellatecComunicacion bean, which is
 * looked up once per call. A history id is matched to its address by position in the two arrays.
 */
package wellatec.envioPendientes.envioMailGestion;

import java.util.ArrayList;
import java.util.Date;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import wellatec.envioPendientes.Context.Context;
import wellatec.envioPendientes.dataSourceDAOImpl.ComunicacionDataSourceDAOImpl;
import wellatec.envioPendientes.envioMail.CentroMensajeriaCorreos;
import wellatec.envioPendientes.objetos.InfoDocumComunMasiva;
import wellatec.envioPendientes.objetos.InfoDocumentoComHistorial;
import wellatec.envioPendientes.objetos.InfoDocumentoComunicacion;

public class EnvioMails {
    
    private final CentroMensajeriaCorreos centroMensajeriaCorreos = new CentroMensajeriaCorreos();
    private JSONArray jsonArrayEnviar;
    private JSONObject jsonDocumento;
    ComunicacionDataSourceDAOImpl comunicacion;
    private static final Logger logger = LogManager.getLogger(EnvioMails.class);


    public void envioMails(JSONObject envios) throws Exception {
        logger.info("------ Envio Mails -------");
        while (true){
            // Repeats the lookup with no pause until the context returns the bean, so no sending
            // starts without the DAO.
            this.comunicacion = Context.getBean("wellatecComunicacion", ComunicacionDataSourceDAOImpl.class);
            if(this.comunicacion != null){
                break;
            }
        }
      
        jsonArrayEnviar = (JSONArray) envios.get("envio");
        logger.info("Se enviaran "+ jsonArrayEnviar.size() + " Emails");
        
        for (Object json : jsonArrayEnviar) {
            
            jsonDocumento = (JSONObject) json;
            JSONArray correos = (JSONArray) jsonDocumento.get("correos");
            // fallidos holds the addresses whose send threw an exception.
            ArrayList<String> fallidos = enviar(correos, (String) jsonDocumento.get("mensaje"), (String) jsonDocumento.get("asunto"), (String) jsonDocumento.get("empresaCod"));
            
            JSONArray ids =  (JSONArray) jsonDocumento.get("documentoComunicacionHist") ;
           
            String empresaCod = (String) jsonDocumento.get("empresaCod") ;
            // ids must not have more entries than correos, because each index is also used to read
            // correos.
            for(int posicion = 0; posicion < ids.size(); posicion++){
                // toString before parseInt accepts both numeric and string JSON values.
                int idDocComHist = Integer.parseInt(ids.get(posicion).toString());
                InfoDocumentoComHistorial infoDocComHist = comunicacion.getInfoDocumentoComunicacionHistById(idDocComHist);
                //registrar un nuevo historial con estado "Enviado" o "No Enviado"
                idDocComHist = comunicacion.getIdSecuencial(ComunicacionDataSourceDAOImpl.SECUENCIAL_INFO_INFO_DOC_COM_HIST);
                InfoDocumentoComHistorial idch = new InfoDocumentoComHistorial();
                idch.setIdDocumentoComHistorial(idDocComHist);
                // The creation date and user are copied from the original record rather than taken
                // from the current run.
                idch.setFeCreacion(infoDocComHist.getFeCreacion());
                idch.setUsrCreacion(infoDocComHist.getUsrCreacion());
                
                // le paso objeto vacios no puedo pasar un null ya que me lanza (NullPointerException)
                if(infoDocComHist.getInfoDocumComMasiva() == null){
                    idch.setInfoDocumComMasiva(new InfoDocumComunMasiva());
                }else{
                    idch.setInfoDocumComMasiva(infoDocComHist.getInfoDocumComMasiva());
                }  
                
                if(infoDocComHist.getInfoDocumentoComunicacion() == null){
                    idch.setInfoDocumentoComunicacion(new InfoDocumentoComunicacion());
                }else{
                    idch.setInfoDocumentoComunicacion(infoDocComHist.getInfoDocumentoComunicacion());
                }
                
                idch.setTipoComunicacion(infoDocComHist.getTipoComunicacion());
                // el historial de cada correo va en la misma posicion que su direccion
                boolean enviado = !fallidos.contains(correos.get(posicion));
                // Example: correos [a, b] with fallidos [b] gives the first id Enviado and the
                // second No Enviado. An address listed twice is marked No Enviado at both
                // positions if any of its sends failed.
                idch.setEstado(enviado ? "Enviado" : "No Enviado");
                idch.setObservacion(enviado ? "Comunicacion se realiza correctamente" : "No pudo ser enviado por el servidor de correo");
                idch.setSeguimiento("Procesado");
                idch.setEmpresaCod(empresaCod);
                
                comunicacion.createInfoDocumentoComHistorial(idch);
                // Only the seguimiento field of the original record is updated, after the new
                // record has been created.
                infoDocComHist.setSeguimiento("Procesado");
                comunicacion.updateInfoDocumentoComHistorialSeguimiento(infoDocComHist);
            }
        }

    }

    /**
     * Returns an empty list when correos is empty. The template is built once and reused for every
     * address.
     */
    private ArrayList<String> enviar(JSONArray correos, String mensaje, String asunto, String empresa) throws Exception {
        Date date = new Date();
        ArrayList<String> fallidos = new ArrayList<>();
        if (!correos.isEmpty()) {
            ArrayList<String> plantilla = new ArrayList<>();
            plantilla.add(mensaje);
            logger.info("\n\n--------CORREOS PENDIENTES------------\n");
            logger.info("FECHA : "+ date.toString() + "\n");
            logger.info("Enviando correos masivos con asunto : " + asunto + "\n");
            
            for (Object correo : correos) {
                
                String corr = (String) correo;
                try {
                    // tipoNotificacion is never called here, so the email uses the default header
                    // image.
                    CentroMensajeriaCorreos centro = new CentroMensajeriaCorreos();
                    centro.setSubject(asunto);
                    // la empresa se fija antes del contenido porque la firma de la plantilla usa su nombre
                    centro.setEmpresa(empresa);
                    centro.setContenido(plantilla);
                    centro.addTo(corr);
                    centro.send();
                }catch(Exception e){
                    logger.error(e.getMessage());
                    // Any exception, whether from a malformed address or from delivery, marks only
                    // this address as failed.
                    fallidos.add(corr);
                }
            }
        }else{
            logger.info("No existen correos a enviar\n");
        }
        return fallidos;
    }

    
}
