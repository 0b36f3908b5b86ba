/*
 * Declares the data access operations for communications. They create communication, document,
 * recipient, history and mass-mailing records, and read sequence values, unsent or pending
 * communications, and single records by id. Most operations pass entity objects from the objetos
 * package, but a few take plain strings instead: a list of ids, history ids, or a type and state
 * pair.
 */
package wellatec.envioPendientes.dataSourceDAO;

import java.util.ArrayList;

import org.json.simple.JSONObject;

import wellatec.envioPendientes.objetos.InfoComunicacion;
import wellatec.envioPendientes.objetos.InfoDestinatario;
import wellatec.envioPendientes.objetos.InfoDocumComunMasiva;
import wellatec.envioPendientes.objetos.InfoDocumento;
import wellatec.envioPendientes.objetos.InfoDocumentoComHistorial;
import wellatec.envioPendientes.objetos.InfoDocumentoComunicacion;

public interface ComunicacionDataSourceDAO {
	
	public void createInfoComunicacion(InfoComunicacion infoComunicacion);
	
	public void createDocumentoComunicacion(InfoDocumentoComunicacion infoDocumentoComunicacion);
	
	public void createDestinatario(InfoDestinatario destinatario);
	
	public void createInfoDocumentoComHistorial(InfoDocumentoComHistorial infoDocumentoComHistorial);
	
	public void createInfoDocumentoComMasivo(InfoDocumComunMasiva infoDocumComunMasiva);
	
	/**
	 * The ids arrive as a single string, not as a collection.
	 */
	public ArrayList<InfoDocumento> getInfoDocumentosList(String ids);
	
	/**
	 * Takes the name of a sequence and returns its next value as an int.
	 */
	public int getIdSecuencial(String nombreSecuencial);
	
	public ArrayList<Integer> getComunicacionesNoEnviadas();
	
	public InfoDocumentoComHistorial getInfoDocumentoComunicacionHistById(int idComunicacionHistorial);
	
	public void updateInfoDocumentoComHistorialSeguimiento(InfoDocumentoComHistorial infoDocumentoComHistorial);
	
	public void updateInfoDocumentoComHistorial(InfoDocumentoComHistorial infoDocumentoComHistorial);
	
	/**
	 * Unlike the other lookups, this one returns its result as a JSON object rather than as entity
	 * objects.
	 */
	public JSONObject getComunicacionesPendientes(String idsHistorial);
	
	/**
	 * Filters on both a type and a state, each given as a string.
	 */
	public ArrayList<InfoDocumentoComHistorial> getComunicacionesPendientesByTipo(String tipo,String estado);
	
	public ArrayList<String> getInfoDocumentoComMasivaDestinatarios(String idMasiva);
	
	public InfoComunicacion getInfoComunicacion(int idComunicacion);
	
	public InfoDocumentoComunicacion getInfoDocumentoComunicacion(int idComunicacionDocumento);
	
	public InfoDocumento getInfoDocumento(int idDocumento);
	
	public InfoDocumComunMasiva getInfoDocumentoComunMasiva(int idDocumComunMasiva);
	
	
}
