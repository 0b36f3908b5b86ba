/*
 * Sends pending one-to-one SMS messages described in a JSON payload and records their outcome.
 * envioSMS walks the "envio" array. For each entry it cleans the message text, reformats every
 * number, gathers the history ids, and hands all of them to one SMSServer call. It then writes a
 * new "Enviado" history row per id, copied from the original row, and marks the original as
 * "Procesado". The DAO is fetched from Context on each call, and the two JSON fields serve as
 * scratch holders that each entry overwrites.
 */
package wellatec.envioPendientes.envioSMSGestion;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import telco.smsserver.SMSServer;

import wellatec.envioPendientes.Context.Context;
import wellatec.envioPendientes.dataSourceDAOImpl.ComunicacionDataSourceDAOImpl;
import wellatec.envioPendientes.objetos.InfoDocumComunMasiva;
import wellatec.envioPendientes.objetos.InfoDocumentoComHistorial;
import wellatec.envioPendientes.objetos.InfoDocumentoComunicacion;
import wellatec.envioPendientes.utilidades.Utilidades;

public class EnviarSMS
{
    private JSONArray jsonArrayEnviar   = null;
    private JSONObject jsonDocumento    = null;
    ComunicacionDataSourceDAOImpl comunicacion  = null;
   
    private static final Logger logger = LogManager.getLogger(EnviarSMS.class);
    
    public EnviarSMS() {		
        jsonArrayEnviar = new JSONArray();
        jsonDocumento   = new JSONObject();
    }
    
    public void envioSMS(JSONObject envios) throws Exception
    {
        // Keeps asking Context for the bean until it returns non-null, with no delay or limit
        // between attempts.
        do {
        	comunicacion    = Context.getBean("wellatecComunicacion", ComunicacionDataSourceDAOImpl.class);
        } while (comunicacion  == null);
     
        // A non-empty payload is expected to carry an "envio" array whose elements hold "mensaje",
        // "numeros", "documentoComunicacionHist" and "empresaCod".
        if(!envios.isEmpty())
        {
            jsonArrayEnviar  = (JSONArray) envios.get("envio");

            for(Object json: jsonArrayEnviar)
            {
                jsonDocumento = (JSONObject)json;
                ArrayList<String> mensajes = new ArrayList<String>();
                // One message goes to all numbers of this entry, so the list holds exactly one
                // cleaned text.
                mensajes.add(Utilidades.reemplazarCaracteresEspeciales((String)jsonDocumento.get("mensaje")));
                ArrayList<String>numeros = new ArrayList<String>();
                ArrayList<Integer> idsDocCom = new ArrayList<Integer>();

                for(Object o: (JSONArray)jsonDocumento.get("numeros"))
                {
                    numeros.add(Utilidades.cambiarFormatoNumCelularGSM(o.toString()));
                }

                for(Object o: (JSONArray)jsonDocumento.get("documentoComunicacionHist"))
                {
                    // History ids are parsed from their string form, so a non-numeric value throws
                    // NumberFormatException and ends the whole call.
                    idsDocCom.add(Integer.parseInt(o.toString()));
                }

                JSONArray ids = (JSONArray) jsonDocumento.get("documentoComunicacionHist");
                String empresaCod = (String)jsonDocumento.get("empresaCod");
                
                // One call per entry sends the message to every number and passes the history ids
                // and company code with it.
                SMSServer.enviarSMSInfoBip("WELLATEC", "NO MASIVO", numeros, mensajes, null, idsDocCom, empresaCod, "127.0.0.1", "crontab");
            
                for(Object o:ids)
                {
                    int idDocComHist = Integer.parseInt(o.toString());
    
                    // The original row must be loaded before idDocComHist is reused on the next
                    // line to hold the new sequence id.
                    InfoDocumentoComHistorial infoDocComHist = comunicacion.getInfoDocumentoComunicacionHistById(idDocComHist);
                    idDocComHist = comunicacion.getIdSecuencial(ComunicacionDataSourceDAOImpl.SECUENCIAL_INFO_INFO_DOC_COM_HIST);
    
                    InfoDocumentoComHistorial idch = new InfoDocumentoComHistorial();
            
                    idch.setIdDocumentoComHistorial(idDocComHist);
                    idch.setFeCreacion(infoDocComHist.getFeCreacion());
                    idch.setUsrCreacion(infoDocComHist.getUsrCreacion());
                    // Missing relations are replaced with empty objects, so the new row always has
                    // both references set.
                    if (infoDocComHist.getInfoDocumComMasiva()==null){
                        idch.setInfoDocumComMasiva(new InfoDocumComunMasiva());
                    } else {
                        idch.setInfoDocumComMasiva(infoDocComHist.getInfoDocumComMasiva());
                    }
                    
                    if (infoDocComHist.getInfoDocumentoComunicacion()==null){
                        idch.setInfoDocumentoComunicacion(new InfoDocumentoComunicacion());
                    } else {
                        idch.setInfoDocumentoComunicacion(infoDocComHist.getInfoDocumentoComunicacion());
                    }
                    idch.setTipoComunicacion(infoDocComHist.getTipoComunicacion());
                    idch.setEstado("Enviado");
                    idch.setObservacion("Comunicacion se realiza correctamente");
                    idch.setSeguimiento("Procesado");
                    idch.setEmpresaCod(empresaCod);
    
                    // The new row is created first and the original's seguimiento changes to
                    // "Procesado" only afterwards, so a failure in between leaves the original
                    // unprocessed.
                    comunicacion.createInfoDocumentoComHistorial(idch);
                    infoDocComHist.setSeguimiento("Procesado");
                    comunicacion.updateInfoDocumentoComHistorialSeguimiento(infoDocComHist);

                }
            }
        }
        else
        {
            logger.info("No existen sms pendientes");
        }
    } //envioSMS
} //EnviarSMS
