/*
 * Reads and writes the rows that describe outgoing communications (communication header, document
 * link, recipient, send history and mass-send record) through one injected DataSource. It also
 * turns pending history rows into a JSON payload split into email and SMS groups. Each public
 * method opens its own connection, runs one statement, commits or rolls back its own write and
 * closes the connection in a finally block. SQLExceptions are logged at fatal level and rethrown
 * as RuntimeException. Row keys are never generated by the create methods: callers draw them first
 * from getIdSecuencial using one of the sequence-name constants, then pass them in the object.
 * marcadores builds the placeholder lists for the IN-list queries.
 */
package wellatec.envioPendientes.dataSourceDAOImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import wellatec.envioPendientes.dataSourceDAO.ComunicacionDataSourceDAO;
import wellatec.envioPendientes.objetos.InfoComunicacion;
import wellatec.envioPendientes.objetos.InfoDestinatario;
import wellatec.envioPendientes.objetos.InfoDocumComunMasiva;
import wellatec.envioPendientes.objetos.InfoDocumento;
import wellatec.envioPendientes.objetos.InfoDocumentoComHistorial;
import wellatec.envioPendientes.objetos.InfoDocumentoComunicacion;
import wellatec.envioPendientes.utilidades.Utilidades;

public class ComunicacionDataSourceDAOImpl implements ComunicacionDataSourceDAO
{

	/**
	 * Shared by every method; each catch block logs the SQLException here at fatal level before
	 * rethrowing it.
	 */
	static Logger logger = LogManager.getLogger(ComunicacionDataSourceDAOImpl.class);
	/**
	 * Sequence names handed to getIdSecuencial, which pastes them straight into the SQL text, so
	 * each value must be a bare sequence identifier.
	 */
	public static final String SECUENCIAL_INFO_COMUNICACION = "SEQ_INFO_COMUNICACION";


	public static final String SECUENCIAL_INFO_DOCUMENTO_COMUNICACION = "SEQ_DOCUMENTO_COMUNICACION";
	public static final String SECUENCIAL_INFO_DESTINATARIOS = "SEQ_INFO_DESTINATARIO";
	public static final String SECUENCIAL_INFO_INFO_DOC_COM_HIST = "SEQ_INFO_DOCUMENTO_COMUN_HIST";
	public static final String SECUENCIAL_INFO_INFO_DOC_COM_MASIVA = "SEQ_INFO_DOC_COMUN_MASIVA";
	
	
	/**
	 * Must be set before any other method is called; every method dereferences it with no null
	 * check, so an unset field ends in a NullPointerException.
	 */
	private DataSource dataSourceComunicacion;
	public void setDataSourceComunicacion(DataSource dataSourceComunicacion)
	{
		this.dataSourceComunicacion = dataSourceComunicacion;
	}
	/**
	 * @param infoComunicacion
	 * Creadora de comunicación.
	 */
	@Override
	public void createInfoComunicacion(InfoComunicacion infoComunicacion) 
	{
		// Starts as null so the finally block can tell whether a connection was actually obtained
		// before trying to close it.
		Connection conn = null;
		String sql = "insert into info_comunicacion"+
					 "(id_comunicacion, forma_contacto_id , punto_id, fe_creacion , estado, usr_creacion , ip_creacion, clase_comunicacion) "+
					 "values(?,?,?,?,?,?,?,?)";
		try 
		{
			// A fresh connection per call means this insert is committed in its own transaction,
			// independent of any other create method the caller runs.
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			// The primary key comes from the caller's object; this method does not draw a sequence
			// value itself.
			ps.setLong(1, infoComunicacion.getIdComunicacion());
			ps.setLong(2, infoComunicacion.getFormaContactoId());
			ps.setLong(3, infoComunicacion.getPuntoId());
			// The fe_creacion column is filled from the object's fechaComunicacion, not from a
			// separate creation timestamp.
			ps.setTimestamp(4, infoComunicacion.getFechaComunicacion());
			ps.setString(5, infoComunicacion.getEstado());
			ps.setString(6, infoComunicacion.getUsrCreacion());
			ps.setString(7, infoComunicacion.getIpCreacion());
			ps.setString(8, infoComunicacion.getClaseComunicacion());
			int resultado = ps.executeUpdate();
			ps.close();
			// executeUpdate returns the number of rows inserted, 1 for this single-row insert, so
			// the rollback branch runs only when nothing was written.
			if(resultado != 0)
			{
				conn.commit();
			}
			else
			{
				conn.rollback();
			}
			conn.close();
		} 
		catch (SQLException e) 
		{
			logger.fatal(e);
			// Callers receive an unchecked exception wrapping the SQLException, so they need no
			// throws clause but still see the failure.
			throw new RuntimeException(e);
		}
		finally
		{
			// Runs after the normal path and after the rethrow alike, so the connection is
			// released even when the insert fails.
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param infoDocumentoComunicacion
	 * Creadora de documento a enviar
	 */
	@Override
	public void createDocumentoComunicacion(InfoDocumentoComunicacion infoDocumentoComunicacion) 
	{
		Connection conn = null;
		String sql = "insert into info_documento_comunicacion"+
					 "(id_documento_comunicacion, documento_id , comunicacion_id, estado , usr_creacion , ip_creacion, fe_creacion)"+
					 " values(?,?,?,?,?,?,?)";
		try 
		{
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setLong(1, infoDocumentoComunicacion.getIdDocumentoComunicacion());
			// Both nested objects must be non-null; a null one throws NullPointerException before
			// the insert, which the SQLException handler does not catch, though finally still
			// closes the connection.
			ps.setLong(2, infoDocumentoComunicacion.getInfoDocumento().getIdDocumento());
			ps.setLong(3, infoDocumentoComunicacion.getInfoComunicacion().getIdComunicacion());
			ps.setString(4, infoDocumentoComunicacion.getEstado());
			ps.setString(5, infoDocumentoComunicacion.getUsrCreacion());
			ps.setString(6, infoDocumentoComunicacion.getIpCreacion());
			ps.setTimestamp(7, infoDocumentoComunicacion.getFeCreacion());
			int resultado = ps.executeUpdate();
			ps.close();
			// Commits only when a row was inserted; a zero count rolls back.
			if(resultado != 0)
			{
				conn.commit();
			}
			else
			{
				conn.rollback();
			}
			conn.close();
		} 
		catch (SQLException e) 
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param infoDestinatario
	 * Creadora de registro de destinatario
	 */
	@Override
	public void createDestinatario(InfoDestinatario infoDestinatario) 
	{
		Connection conn = null;
		String sql = "insert into info_destinatario"+
					 "(id_destinatario, comunicacion_id , persona_id, persona_nombre , persona_forma_contacto_id ,"+ 
				     " estado, usr_creacion, fe_creacion, ip_creacion) "+
					 " values(?,?,?,?,?,?,?,?,?)";
		try 
		{
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setLong(1, infoDestinatario.getIdDestinatario());
			// The foreign key and the person's id and name are taken from nested objects, which
			// must all be present.
			ps.setLong(2, infoDestinatario.getInfoComunicacion().getIdComunicacion());
			ps.setLong(3, infoDestinatario.getInfoPersona().getIdPersona());
			ps.setString(4, infoDestinatario.getInfoPersona().getNombrePersona());
			// The contact-method id is stored per recipient as persona_forma_contacto_id;
			// getComunicacionesPendientes later joins on this column to find the address or
			// number.
			ps.setLong(5, infoDestinatario.getFormaContactoId());
			ps.setString(6, infoDestinatario.getEstado());
			ps.setString(7, infoDestinatario.getUsrCreacion());
			ps.setTimestamp(8, infoDestinatario.getFeCreacion());
			ps.setString(9, infoDestinatario.getIpCreacion());
			int resultado = ps.executeUpdate();
			ps.close();
			if(resultado != 0)
			{
				conn.commit();
			}
			else
			{
				conn.rollback();
			}
			conn.close();
		} 
		catch (SQLException e) 
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param infoDocComHist
	 * Creadora de historial de envio.
	 */
	@Override
	public void createInfoDocumentoComHistorial(InfoDocumentoComHistorial infoDocComHist) 
	{
		Connection conn = null;
		// Picks which link column receives parameter 2. A masiva id of 0 means the row belongs to
		// a single document link (documento_comunicacion_id). A document-link id of 0 means it
		// belongs to a mass send (docum_comun_masiva_id). The second check runs last, so it wins
		// when both ids are 0. Example: document-link 57 and masiva 0 give the first statement
		// with 57 bound.
		String sql = "";
		if(infoDocComHist.getInfoDocumComMasiva().getIdDocComunMasiva() == 0)
			sql = "insert into info_documento_comun_hist" + 
					 "(id_doc_com_historial, documento_comunicacion_id , estado, observacion , fe_creacion , usr_creacion,"+ 
				     " seguimiento, tipo_comunicacion,empresa_cod)"+ 
					 " values(?,?,?,?,?,?,?,?,?)";
		if(infoDocComHist.getInfoDocumentoComunicacion().getIdDocumentoComunicacion() == 0)
			sql = "insert into info_documento_comun_hist" + 
					 "(id_doc_com_historial, docum_comun_masiva_id , estado, observacion , fe_creacion , usr_creacion,"+ 
				     " seguimiento, tipo_comunicacion,empresa_cod)"+ 
					 " values(?,?,?,?,?,?,?,?,?)";
		try 
		{
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setLong(1, infoDocComHist.getIdDocumentoComHistorial());
			// Mirrors the choice above. Example: document-link 0 and masiva 12 bind 12 into
			// docum_comun_masiva_id.
			ps.setLong(2, 
					infoDocComHist.getInfoDocumentoComunicacion().getIdDocumentoComunicacion()==0?
					infoDocComHist.getInfoDocumComMasiva().getIdDocComunMasiva():
					infoDocComHist.getInfoDocumentoComunicacion().getIdDocumentoComunicacion());
			ps.setString(3, infoDocComHist.getEstado());
			ps.setString(4, infoDocComHist.getObservacion());
			ps.setTimestamp(5, infoDocComHist.getFeCreacion());
			ps.setString(6, infoDocComHist.getUsrCreacion());
			ps.setString(7, infoDocComHist.getSeguimiento());
			ps.setString(8, infoDocComHist.getTipoComunicacion());
			// empresa_cod is copied from the object unchanged; getComunicacionesPendientes later
			// reads it back to tag each email or SMS group.
			ps.setString(9, infoDocComHist.getEmpresaCod());
			int resultado = ps.executeUpdate();
			ps.close();
			if(resultado != 0)
			{
				conn.commit();
			}
			else
			{
				conn.rollback();
			}
			conn.close();
		} 
		catch (SQLException e) 
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param ids
	 * @return
	 * Devuelve todos los documentos en base a un listado dado.
	 */
	@Override
	public ArrayList<InfoDocumento> getInfoDocumentosList(String ids) 
	{
		Connection conn = null;
		// ids is an '@'-separated list. Java's split keeps a leading empty piece but drops
		// trailing ones, and the filter below removes any that remain. Example: "@4@9@" splits to
		// ["", "4", "9"] and leaves ["4", "9"].
		String[] filtros = ids.split("\\@");
		List<String> valores = new ArrayList<String>();
		for(int i = 0; i < filtros.length; i++)
		{
			if(!filtros[i].equalsIgnoreCase(""))
				valores.add(filtros[i]);
		}
		try 
		{
			// The placeholder count equals the number of kept ids. With two ids the clause becomes
			// "in (?,?)".
			String sql = "select *from info_documento where id_documento in (" + marcadores(valores.size()) + ")";
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			for(int i = 0; i < valores.size(); i++)
				ps.setString(i + 1, valores.get(i));
			ResultSet rset = ps.executeQuery();
			ArrayList<InfoDocumento> infoDocList = new ArrayList<InfoDocumento>();
			while (rset.next()) 
			{
				InfoDocumento infoDoc = new InfoDocumento();
				// Numeric columns are read as text and parsed, so each ID_DOCUMENTO and
				// CLASE_DOCUMENTO_ID value must fit in an int.
				infoDoc.setIdDocumento(Integer.parseInt(rset.getString("ID_DOCUMENTO")));
				infoDoc.setCuerpoDocumento(rset.getString("MENSAJE"));
				infoDoc.setClaseDocumentoId(Integer.parseInt(rset.getString("CLASE_DOCUMENTO_ID")));
				infoDoc.setTituloDocumento(rset.getString("NOMBRE_DOCUMENTO"));
				infoDocList.add(infoDoc);
				infoDoc = null;
			}
			rset.close();
			ps.close();
			return infoDocList;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param cantidad
	 * @return
	 * Devuelve la lista de marcadores de parametro separados por coma.
	 */
	private static String marcadores(int cantidad)
	{
		// Emits "?" for the first slot and ",?" for each later one. Example: cantidad 3 gives
		// "?,?,?"; cantidad 0 gives an empty string.
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < cantidad; i++)
			sb.append(i == 0 ? "?" : ",?");
		return sb.toString();
	}
	/**
	 * @param secuencial
	 * @return
	 * Devuelve el valor de secuencial dado.
	 */
	@Override
	public int getIdSecuencial(String secuencial)
	{
		Connection conn = null;
		// A sequence name is an identifier and cannot be bound as a JDBC parameter, so it is
		// concatenated into the SQL text. nextval from Dual uses the Oracle idiom for drawing one
		// value.
		String sql = "Select " + secuencial + ".nextval as id From Dual";
		try
		{
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rset = ps.executeQuery();
			// The query always yields exactly one row, so the single next() places the cursor on
			// it.
			rset.next();
			// Each call advances the sequence, so a value is consumed even if the caller's later
			// insert fails or rolls back.
			int id = Integer.parseInt(rset.getString("id"));
			rset.close();
			ps.close();
			return id;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param infoDocComMasiva
	 * Creadora de comunicación masiva.
	 */
	@Override
	public void createInfoDocumentoComMasivo(InfoDocumComunMasiva infoDocComMasiva) 
	{
		Connection conn = null;
		String sql = "insert into info_documento_comun_masiva"+
					 "(id_doc_com_masiva, comunicacion_id , documento_id, destinatarios , tipo_envio , estado ,"+
					 "usr_creacion , fe_creacion) "+
					 "values(?,?,?,?,?,?,?,?)";
		try 
		{
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			// The key is expected to come from getIdSecuencial with
			// SECUENCIAL_INFO_INFO_DOC_COM_MASIVA, drawn by the caller beforehand.
			ps.setLong(1, infoDocComMasiva.getIdDocComunMasiva());
			ps.setLong(2, infoDocComMasiva.getInfoComunicacion().getIdComunicacion());
			ps.setLong(3, infoDocComMasiva.getInfoDocumento().getIdDocumento());
			// The recipients are stored as one string exactly as the object holds it; no splitting
			// or validation happens here.
			ps.setString(4, infoDocComMasiva.getDestinatarios());
			ps.setString(5, infoDocComMasiva.getTipoEnvio());
			ps.setString(6, infoDocComMasiva.getEstado());
			ps.setString(7, infoDocComMasiva.getUsrCreacion());
			ps.setTimestamp(8, infoDocComMasiva.getFeCreacion());
			int resultado = ps.executeUpdate();
			ps.close();
			// Commits only when a row was inserted, as in the other create methods.
			if(resultado != 0)
				conn.commit();
			else
				conn.rollback();
			conn.close();
		} 
		catch (SQLException e) 
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * Lista de comunicaciones no enviadas.
	 * @return
	 */
	@Override
	public ArrayList<Integer> getComunicacionesNoEnviadas()
	{
		Connection conn = null;
		
		try 
		{
			// The filter is fixed, with no parameters. Only outgoing, non-mass, pending messages
			// from the named origin are returned, in the database's row order since there is no
			// ORDER BY.
			String sql = "select *from info_mensaje where tipo_mensaje = 'OUT' and origen_mensaje = 'WELLATEC' and codigo_mensaje = 'NO MASIVO' and estado_mensaje = 'Pendiente'";
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rset = ps.executeQuery();
			ArrayList<Integer> listaIds = new ArrayList<Integer>();
			while (rset.next()) 
			{
				// Only the DOCUM_COMU_ID column is kept. An empty list means no message matched.
				listaIds.add(Integer.parseInt(rset.getString("DOCUM_COMU_ID")));
			}
			rset.close();
			ps.close();
			return listaIds;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param uid
	 * @return
	 * Devuelve en información del documento de historial de comunicación pasado por parametro.
	 */
	@Override
	public InfoDocumentoComHistorial getInfoDocumentoComunicacionHistById(int uid) 
	{
		Connection conn = null;
		
		try 
		{
			// uid is an int, so concatenating it can only produce a numeric literal.
			String sql = "select *from info_documento_comun_hist where id_doc_com_historial = " + uid;
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rset = ps.executeQuery();
			// These objects are created once, before the loop. If no row matches, the method
			// returns an empty history object with neither nested object attached. If several rows
			// matched, the last one would overwrite the others.
			InfoDocumentoComHistorial idch = new InfoDocumentoComHistorial();
			InfoDocumComunMasiva idcm = new InfoDocumComunMasiva();
			InfoDocumentoComunicacion idc = new InfoDocumentoComunicacion();
			while (rset.next()) 
			{
				idch.setIdDocumentoComHistorial(Integer.parseInt(rset.getString("ID_DOC_COM_HISTORIAL")));
				// A NULL link column becomes 0, matching the rule createInfoDocumentoComHistorial
				// uses to decide which link column a row carries.
				idc.setIdDocumentoComunicacion(Integer.parseInt(rset.getString("DOCUMENTO_COMUNICACION_ID") != null ? 
																rset.getString("DOCUMENTO_COMUNICACION_ID"):"0"));
				idch.setInfoDocumentoComunicacion(idc);
				// Same NULL-to-0 mapping for the mass-send link, so exactly one of the two nested
				// ids is normally non-zero.
				idcm.setIdDocComunMasiva(Integer.parseInt(rset.getString("DOCUM_COMUN_MASIVA_ID") != null ? 
																rset.getString("DOCUM_COMUN_MASIVA_ID"):"0"));
				idch.setInfoDocumComMasiva(idcm);
				idch.setTipoComunicacion(rset.getString("TIPO_COMUNICACION"));
				idch.setEstado(rset.getString("ESTADO"));
				idch.setObservacion(rset.getString("OBSERVACION"));
				idch.setFeCreacion(rset.getTimestamp("FE_CREACION"));
				idch.setUsrCreacion(rset.getString("USR_CREACION"));
				idch.setSeguimiento(rset.getString("SEGUIMIENTO"));
				idch.setEmpresaCod(rset.getString("EMPRESA_COD"));
			}
			rset.close();
			ps.close();
			return idch;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param infoDocComHist
	 * Updatea al historial de envío/comunicación en estado de seguimiento.
	 */
	@Override
	public void updateInfoDocumentoComHistorialSeguimiento(InfoDocumentoComHistorial infoDocComHist)
	{
		Connection conn = null;
		try 
		{
			// Overwrites fe_creacion with the object's timestamp and clears fe_finalizacion. It
			// also writes equipo_ocupado from getEstadoEquipo; a value of 'S' is what
			// obtenerEstadoEquipo counts as busy.
			String sql = "update info_documento_comun_hist "+
					 "  set "+
					 "  seguimiento = ? ,"+
					 "   estado = ? ,"+
					 "   observacion = ? ,"+
					 "  fe_creacion = ? ,"+
					 "  equipo_ocupado = ? ,"+
					 "   fe_finalizacion = null "+
					 "  where id_doc_com_historial = ?";
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, infoDocComHist.getSeguimiento());
			ps.setString(2, infoDocComHist.getEstado());
			ps.setString(3, infoDocComHist.getObservacion());
			ps.setTimestamp(4, infoDocComHist.getFeCreacion());
			ps.setString(5, infoDocComHist.getEstadoEquipo());
			// The row is selected by history id, bound as a long in the last position.
			ps.setLong(6, infoDocComHist.getIdDocumentoComHistorial());
			ps.executeUpdate();
			// Commits whatever executeUpdate did; if no row matched the id, the commit simply
			// changes nothing.
			conn.commit();
			ps.close();
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param infoDocComHist
	 * Modifica el historial de envio/comunicación con los parametros de estado y observacion
	 */
	@Override
	public void updateInfoDocumentoComHistorial(InfoDocumentoComHistorial infoDocComHist)
	{
		Connection conn = null;
		
		try 
		{
			// Sets seguimiento to the fixed value 'Procesado'. Unlike the seguimiento update, it
			// leaves equipo_ocupado and fe_finalizacion untouched.
			String sql = "update info_documento_comun_hist set estado = ? , observacion = ?, seguimiento = 'Procesado' where id_doc_com_historial = " + infoDocComHist.getIdDocumentoComHistorial();
			conn = this.dataSourceComunicacion.getConnection();
			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, infoDocComHist.getEstado());
			ps.setString(2, infoDocComHist.getObservacion());
			// The affected-row count is ignored, so an unknown history id passes without error.
			ps.executeUpdate();
			conn.commit();
			ps.close();
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
		
	}
	/**
	 * @param idsHistorial
	 * @return
	 * Devuelve todas las comunicaciones pendientes por envio tanto para sms y email.
	 */
	@Override
	public JSONObject getComunicacionesPendientes(String idsHistorial) 
	{
		Connection conn = null;
		List<String> valoresIn = new ArrayList<String>();
		// idsHistorial is comma-separated; each piece is trimmed and blanks are dropped. Example:
		// " 7, 8,,9" yields ["7", "8", "9"] and the placeholders "?,?,?".
		for(String valorIn : idsHistorial.split(","))
		{
			if(!valorIn.trim().equalsIgnoreCase(""))
				valoresIn.add(valorIn.trim());
		}
		String marcadoresIn = marcadores(valoresIn.size());
		
		try 
		{

			// Both halves of the UNION walk the same chain: history row, document link,
			// communication (only those with fecha_comunicacion up to now), recipient, then
			// document, whose CLOB message dbms_lob.substr turns into a string. The first half
			// looks up the recipient's contact id in the person contact table, the second in the
			// point contact table, both limited to the listed contact types. "order by 3,4" sorts
			// by documento_id, then clase_documento_id, so rows for one document arrive together.
			String sql = "(select a.id_doc_com_historial,a.id_documento_comunicacion,a.documento_id,a.clase_documento_id,a.mensaje,a.empresa_cod ,a.nombre_documento,b.valor, "+
					 "a.persona_forma_contacto_id,a.punto_id from db_comercial.info_persona_forma_contacto b "+
					 "\n" +
					 "inner join ("+
					 "\n" + 
					 "select a.id_doc_com_historial,a.comunicacion_id,a.id_documento_comunicacion,a.documento_id,a.estado,a.observacion,a.empresa_cod ,a.persona_forma_contacto_id,b.clase_documento_id,dbms_lob.substr(b.mensaje) as mensaje,b.nombre_documento , a.punto_id from info_documento b "+
					 "\n" +
					 "inner join (select a.id_doc_com_historial,a.comunicacion_id,a.id_documento_comunicacion,a.documento_id,a.estado,a.observacion,a.empresa_cod ,b.persona_forma_contacto_id , a.punto_id from info_destinatario b "+
					 "\n" +
					 "inner join (select a.id_doc_com_historial,a.comunicacion_id,a.id_documento_comunicacion,a.documento_id,a.estado,a.observacion,a.empresa_cod , b.punto_id from info_comunicacion b "+
					 "\n" +
					 "inner join (select a.id_documento_comunicacion,a.documento_id,a.comunicacion_id,b.id_doc_com_historial,b.estado,b.observacion ,b.empresa_cod  from info_documento_comunicacion a "+
					 "\n" +
					 "inner join (select id_doc_com_historial ,documento_comunicacion_id , estado, observacion , empresa_cod from info_documento_comun_hist"+
					 "\n" +
					 "where info_documento_comun_hist.id_doc_com_historial in (" + marcadoresIn + ")"+
					 "\n" +
					 ")b on a.id_documento_comunicacion = b.documento_comunicacion_id"+
					 "\n" +
					 ")a on b.id_comunicacion = a.comunicacion_id where b.fecha_comunicacion <= sysdate"+
					 "\n" +
					 ")a on a.comunicacion_id = b.comunicacion_id"+
					 "\n" +
					 ")a on a.documento_id = b.id_documento  "+
					 "\n" +
					 ")a on a.persona_forma_contacto_id = b.id_persona_forma_contacto and b.forma_contacto_id in (1,5,25))"+ 
					 "\nUNION \n"+
					 "(select a.id_doc_com_historial,a.id_documento_comunicacion,a.documento_id,a.clase_documento_id,a.mensaje,a.empresa_cod ,a.nombre_documento, b.valor,a.persona_forma_contacto_id,a.punto_id from db_comercial.info_punto_forma_contacto b "+
					 "\n" +
					 "inner join ("+
					 "\n" + 
					 "select a.id_doc_com_historial,a.comunicacion_id,a.id_documento_comunicacion,a.documento_id,a.estado,a.observacion,a.empresa_cod ,a.persona_forma_contacto_id,b.clase_documento_id,dbms_lob.substr(b.mensaje) as mensaje ,b.nombre_documento , a.punto_id from info_documento b "+
					 "\n" +
					 "inner join (select a.id_doc_com_historial,a.comunicacion_id,a.id_documento_comunicacion,a.documento_id,a.estado,a.observacion,a.empresa_cod ,b.persona_forma_contacto_id , a.punto_id from info_destinatario b "+
					 "\n" +
					 "inner join (select a.id_doc_com_historial,a.comunicacion_id,a.id_documento_comunicacion,a.documento_id,a.estado,a.observacion,a.empresa_cod , b.punto_id from info_comunicacion b "+
					 "\n" +
					 "inner join (select a.id_documento_comunicacion,a.documento_id,a.comunicacion_id,b.id_doc_com_historial,b.estado,b.observacion,b.empresa_cod from info_documento_comunicacion a "+  
					 "\n" +
					 "inner join (select id_doc_com_historial ,documento_comunicacion_id , estado, observacion , empresa_cod from info_documento_comun_hist "+
					 "\n" +
					 "where info_documento_comun_hist.id_doc_com_historial in (" + marcadoresIn + ")"+
					 "\n" +
					 ")b on a.id_documento_comunicacion = b.documento_comunicacion_id"+
					 "\n" +
					 ")a on b.id_comunicacion = a.comunicacion_id where b.fecha_comunicacion <= sysdate"+
					 "\n" +
					 ")a on a.comunicacion_id = b.comunicacion_id"+
					 "\n" +
					 ")a on a.documento_id = b.id_documento "+
					 "\n" +
					 ")a on a.persona_forma_contacto_id = b.id_punto_forma_contacto and b.forma_contacto_id in (1,5,25))"+ 
					 "\norder by 3,4";
			System.out.println(sql);
			conn = this.dataSourceComunicacion.getConnection();
			
			PreparedStatement ps = conn.prepareStatement(sql);
			// The IN list appears once in each half, so every id is bound twice: position i+1 for
			// the first half and size+i+1 for the second. Example: with 3 ids, positions 1-3 and
			// 4-6 receive the same values.
			for(int i = 0; i < valoresIn.size(); i++)
			{
				ps.setString(i + 1, valoresIn.get(i));
				ps.setString(valoresIn.size() + i + 1, valoresIn.get(i));
			}
			ResultSet rset = ps.executeQuery();
			

			// Builds two parallel structures, one for email and one for SMS. Each holds a
			// claseDocumentoId and an "envio" array of per-document groups. A group carries
			// documentoId, mensaje, empresaCod, an address array, and the matching history ids and
			// document-link ids in the same order.
			JSONObject jsonEnviosSMS = new JSONObject();
			JSONArray numeros = new JSONArray();
			JSONArray comuIdSms = new JSONArray();
			JSONArray docComuIdSms = new JSONArray();
			
			JSONObject jsonEnviosMail = new JSONObject();
			JSONArray mails = new JSONArray();
			JSONArray comuIdMail = new JSONArray();
			JSONArray docComuIdMail = new JSONArray();

			JSONObject mailsPorDoc = new JSONObject();
			JSONObject smsPorDoc = new JSONObject();
			
			JSONArray listaEnvioSMS = new JSONArray();
			JSONArray listaEnvioMail = new JSONArray();
			
			ArrayList<Integer> idsDocSms = new ArrayList<Integer>();
			ArrayList<Integer> idsDocMail = new ArrayList<Integer>();
			String empresaCod = "";
			// Within each channel, the "current group" objects and arrays declared above are
			// filled row by row. A group is closed into its envio list when a row for a different
			// document arrives.
			while(rset.next())
			{
				int documentoId = Integer.parseInt(rset.getString("documento_id"));
				int claseDocumentoId = Integer.parseInt(rset.getString("clase_documento_id"));
				int docComId = Integer.parseInt(rset.getString("id_doc_com_historial"));
				empresaCod = rset.getString("empresa_cod");
				String valor = rset.getString("valor");
				String mensaje = rset.getString("mensaje");
				String nombreDocumento = rset.getString("nombre_documento");
				String idDocumentoComunicacion = rset.getString("id_documento_comunicacion");
				// Document class 1 goes to email; any other class goes to SMS.
				if(claseDocumentoId == 1)
				{
					// Only the first row of each channel sets claseDocumentoId; later rows of
					// other classes do not change it.
					if(jsonEnviosMail.isEmpty())
						jsonEnviosMail.put("claseDocumentoId", claseDocumentoId);
					// An empty mailsPorDoc means this is the first email row, so the first group
					// starts here and its arrays are attached right away.
					if(mailsPorDoc.isEmpty())
					{
						idsDocMail.add(documentoId);
						mailsPorDoc.put("documentoId", documentoId);
						mailsPorDoc.put("mensaje", mensaje);
						mailsPorDoc.put("asunto", nombreDocumento);
						mails.add(valor);
						comuIdMail.add(docComId);
						docComuIdMail.add(idDocumentoComunicacion);
						mailsPorDoc.put("correos", mails);
						mailsPorDoc.put("documentoComunicacionHist", comuIdMail);
						mailsPorDoc.put("documentoComunicacionId", docComuIdMail);
						mailsPorDoc.put("empresaCod", empresaCod);
					}
					else
					{
						// If the helper reports documentoId among the documents already grouped,
						// the row's address and ids are appended to the open group. Because rows
						// are sorted by document, that group is the current one.
						if(Utilidades.existeIdComunicacion(idsDocMail, documentoId))
						{
							mails.add(valor);
							comuIdMail.add(docComId);
							docComuIdMail.add(idDocumentoComunicacion);
						}
						else
						{
							// A new document id closes the current group. Groups opened in the
							// branch below receive only their scalar fields at creation, so the
							// arrays are attached here before the group is added to
							// listaEnvioMail.
							mailsPorDoc.put("correos", mails);
							mailsPorDoc.put("documentoComunicacionHist", comuIdMail);
							mailsPorDoc.put("documentoComunicacionId", docComuIdMail);
							listaEnvioMail.add(mailsPorDoc);
							idsDocMail.add(documentoId);
							// Fresh object and arrays start the next group, so the closed group
							// keeps its own lists. Example: rows (doc 3, a), (doc 3, b), (doc 5,
							// c) close group 3 with [a, b] and open group 5 with [c].
							mailsPorDoc = new JSONObject();
							mails = new JSONArray();
							comuIdMail = new JSONArray();
							docComuIdMail = new JSONArray();
							mailsPorDoc.put("documentoId", documentoId);
							mailsPorDoc.put("mensaje", mensaje);
							mailsPorDoc.put("asunto", nombreDocumento);
							// empresaCod comes from the row that opens the group, so every group
							// is tagged with its own first row's company code.
							mailsPorDoc.put("empresaCod", empresaCod);
							mails.add(valor);
							comuIdMail.add(docComId);
							docComuIdMail.add(idDocumentoComunicacion);
						}
					}
				}
				else
				{
					if(jsonEnviosSMS.isEmpty())
						jsonEnviosSMS.put("claseDocumentoId", claseDocumentoId);
					if(smsPorDoc.isEmpty())
					{
						// Same grouping as email, keyed by documentoId, with "numeros" for the
						// contact values and no subject field.
						idsDocSms.add(documentoId);
						smsPorDoc.put("documentoId", documentoId);
						smsPorDoc.put("mensaje", mensaje);
						numeros.add(valor);
						comuIdSms.add(docComId);
						docComuIdSms.add(idDocumentoComunicacion);
						smsPorDoc.put("numeros", numeros);
						smsPorDoc.put("documentoComunicacionHist", comuIdSms);
						smsPorDoc.put("documentoComunicacionId", docComuIdSms);
						smsPorDoc.put("empresaCod", empresaCod);
					}
					else
					{
						// A row for the document already grouped is appended to the open SMS
						// group.
						if(Utilidades.existeIdComunicacion(idsDocSms, documentoId))
						{
							numeros.add(valor);
							comuIdSms.add(docComId);
							docComuIdSms.add(idDocumentoComunicacion);
						}
						else
						{
							// A different document closes the open SMS group; the arrays are
							// attached before it joins listaEnvioSMS.
							smsPorDoc.put("numeros", numeros);
							smsPorDoc.put("documentoComunicacionHist", comuIdSms);
							smsPorDoc.put("documentoComunicacionId", docComuIdSms);
							listaEnvioSMS.add(smsPorDoc);
							idsDocSms.add(documentoId);
							smsPorDoc = new JSONObject();
							numeros = new JSONArray();
							comuIdSms = new JSONArray();
							docComuIdSms = new JSONArray();
							smsPorDoc.put("documentoId", documentoId);
							smsPorDoc.put("mensaje", mensaje);
							smsPorDoc.put("empresaCod", empresaCod);
							numeros.add(valor);
							comuIdSms.add(docComId);
							docComuIdSms.add(idDocumentoComunicacion);
						}

					}
				}
			}
			// The loop never closes the last open group, so it is finished here. It is added only
			// if it holds at least one number; with no SMS rows it stays out of the list.
			smsPorDoc.put("numeros", numeros);
			smsPorDoc.put("documentoComunicacionHist", comuIdSms);
			smsPorDoc.put("documentoComunicacionId", docComuIdSms);
			// putIfAbsent keeps the group's own company code. An SMS group that never started
			// takes the last row's value, or "" when the query returned nothing.
			smsPorDoc.putIfAbsent("empresaCod", empresaCod);
			if(!numeros.isEmpty())
				listaEnvioSMS.add(smsPorDoc);
			
			mailsPorDoc.put("correos", mails);
			mailsPorDoc.put("documentoComunicacionHist", comuIdMail);
			mailsPorDoc.put("documentoComunicacionId", docComuIdMail);
			mailsPorDoc.putIfAbsent("empresaCod", empresaCod);
			// Same finishing step for the last email group; an email channel with no rows ends
			// with an empty envio list.
			if(!mails.isEmpty())
				listaEnvioMail.add(mailsPorDoc);

			// "envio" is always present, even as an empty array. claseDocumentoId appears only
			// when the channel received at least one row.
			jsonEnviosSMS.put("envio", listaEnvioSMS);
			jsonEnviosMail.put("envio", listaEnvioMail);
			rset.close();
			ps.close();
			JSONObject pendientes = new JSONObject();
			// Final shape: {"pendientes_email": {...}, "pendientes_sms": {...}}, each holding
			// claseDocumentoId (when set) and its envio array of groups.
			pendientes.put("pendientes_email", jsonEnviosMail);
			pendientes.put("pendientes_sms", jsonEnviosSMS);
			return pendientes;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param tipo
	 * @param estado
	 * @return
	 * Devuelve todas las comunicaciones pendientes por envio tanto para sms y email. en base a comunicación masiva o no-masiva.
	 */
	@Override
	public ArrayList<InfoDocumentoComHistorial> getComunicacionesPendientesByTipo(String tipo, String estado) 
	{
		Connection conn = null;
		List<Object> list = new ArrayList<Object>();
		ArrayList<InfoDocumentoComHistorial> lista = new ArrayList<InfoDocumentoComHistorial>();
		String sql = "select * from info_documento_comun_hist ";
		// A tipo of "MASIVA", in any case, matches both MASIVA and PERSONALIZADA rows; any other
		// value matches NO MASIVA only.
		if(tipo.equalsIgnoreCase("MASIVA"))
		{
			sql += " where tipo_comunicacion in (?,?) ";
			list.add("MASIVA");
			list.add("PERSONALIZADA");
		}
		else
		{
			sql += " where tipo_comunicacion in (?) ";
			list.add("NO MASIVA");
		}
		// The estado filter comes from the caller, while seguimiento is fixed to 'No Procesado'.
		// Example: tipo "masiva" with estado "X" binds four values in order: MASIVA,
		// PERSONALIZADA, X, No Procesado.
		sql += "and estado = ? and seguimiento = ? ";
		list.add(estado);
		list.add("No Procesado");
		try 
		{
			conn = this.dataSourceComunicacion.getConnection();
			
			PreparedStatement ps = conn.prepareStatement(sql);
			int cont = 1;
			// Values are bound in the order they were added to list, which is the same order as
			// the placeholders in sql.
			for(Object o : list)
			{
				ps.setObject(cont, o);
				cont++;
			}
			ResultSet rset = ps.executeQuery();

			while (rset.next()) 
			{
				// New objects for every row, so list entries never share nested instances.
				InfoDocumentoComHistorial idch = new InfoDocumentoComHistorial();
				InfoDocumComunMasiva idcm = new InfoDocumComunMasiva();
				InfoDocumentoComunicacion idc = new InfoDocumentoComunicacion();
				idch.setIdDocumentoComHistorial(Integer.parseInt(rset.getString("ID_DOC_COM_HISTORIAL")));
				// NULL link columns become 0, the same convention
				// getInfoDocumentoComunicacionHistById uses.
				idc.setIdDocumentoComunicacion(Integer.parseInt(rset.getString("DOCUMENTO_COMUNICACION_ID") != null ? 
																rset.getString("DOCUMENTO_COMUNICACION_ID"):"0"));
				idch.setInfoDocumentoComunicacion(idc);
				idcm.setIdDocComunMasiva(Integer.parseInt(rset.getString("DOCUM_COMUN_MASIVA_ID") != null ? 
																rset.getString("DOCUM_COMUN_MASIVA_ID"):"0"));
				idch.setInfoDocumComMasiva(idcm);
				idch.setTipoComunicacion(rset.getString("TIPO_COMUNICACION"));
				idch.setUsrCreacion(rset.getString("USR_CREACION"));
				idch.setFeCreacion(rset.getTimestamp("FE_CREACION"));
				idch.setEmpresaCod(rset.getString("EMPRESA_COD"));
				idch.setEstado(rset.getString("ESTADO"));
				// Only the fields read above are set; observacion and seguimiento are left unset
				// on these objects.
				lista.add(idch);
			}
			rset.close();
			ps.close();
			return lista;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param ids
	 * @return
	 * Devuelve un listado de destinatarios en base al id de info_documento_comun_masiva dado.
	 */
	@Override
	public ArrayList<String> getInfoDocumentoComMasivaDestinatarios(String ids) 
	{
		Connection conn = null;
		ArrayList<String> lista = new ArrayList<String>();
		String puntos = "";
		try 
		{
			String sql = "select puntos_enviar from info_documento_comun_masiva where id_doc_com_masiva = ?";
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			// The mass-send id is bound as a string.
			ps.setString(1, ids);
			ResultSet rset = ps.executeQuery();

			// Only the last returned row's PUNTOS_ENVIAR is kept. With no row, puntos stays "".
			while (rset.next()) 
				puntos = rset.getString("PUNTOS_ENVIAR");
			// Points are '-'-separated. Example: "10-20-30" gives ["10", "20", "30"]. An empty
			// string splits into one empty element, so the list then holds a single "".
			String[] ptos = puntos.split("-");
			for(String pto : ptos)
				lista.add(pto);
			rset.close();
			ps.close();
			return lista;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param id
	 * @return
	 * Devuelve la informacio de la comunicación.
	 */
	@Override
	public InfoComunicacion getInfoComunicacion(int id) 
	{
		Connection conn = null;
		// Only formaContactoId is filled from the row; the id and other fields stay unset. An
		// unknown id returns the untouched new object.
		InfoComunicacion info = new InfoComunicacion();
		try 
		{
			String sql = "select * from info_comunicacion where id_comunicacion = " + id;
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rset = ps.executeQuery();

			while (rset.next()) 
				info.setFormaContactoId(Integer.parseInt(rset.getString("FORMA_CONTACTO_ID")));
			rset.close();
			ps.close();
			return info;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param id
	 * @return
	 * Devuelve la información del documento de comunicación.
	 */
	@Override
	public InfoDocumentoComunicacion getInfoDocumentoComunicacion(int id) 
	{
		Connection conn = null;
		InfoDocumentoComunicacion info = new InfoDocumentoComunicacion();
		try 
		{
			String sql = "select * from info_documento_comunicacion where id_documento_comunicacion = " + id;
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rset = ps.executeQuery();

			while (rset.next()) 
			{
				// Only the parent communication's id is filled in, wrapped in a new
				// InfoComunicacion. With no row, no nested object is attached.
				InfoComunicacion comun = new InfoComunicacion();
				comun.setIdComunicacion(Integer.parseInt(rset.getString("COMUNICACION_ID")));
				info.setInfoComunicacion(comun);
			}
			rset.close();
			ps.close();
			return info;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param id
	 * @return
	 * Devuelve la información del documento.
	 */
	@Override
	public InfoDocumento getInfoDocumento(int id) 
	{
		Connection conn = null;
		InfoDocumento info = new InfoDocumento();
		try 
		{
			String sql = "select * from info_documento where id_documento = " + id;
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rset = ps.executeQuery();

			while (rset.next()) 
			{
				// Fills body, title and class from the row but not the document id; the caller
				// already knows it.
				info.setCuerpoDocumento(rset.getString("MENSAJE"));
				info.setTituloDocumento(rset.getString("NOMBRE_DOCUMENTO"));
				info.setClaseDocumentoId(Integer.parseInt(rset.getString("CLASE_DOCUMENTO_ID")));
			}
			rset.close();
			ps.close();
			return info;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param uid
	 * @return
	 * Devuelve la información de comunicación masiva
	 */
	@Override
	public InfoDocumComunMasiva getInfoDocumentoComunMasiva(int uid) 
	{
		Connection conn = null;
		InfoDocumComunMasiva info = new InfoDocumComunMasiva();
		try 
		{
			String sql = "select * from info_documento_comun_masiva where id_doc_com_masiva = " + uid;
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rset = ps.executeQuery();

			while (rset.next()) 
			{
				InfoDocumento doc = new InfoDocumento();
				InfoComunicacion com = new InfoComunicacion();
				info.setIdDocComunMasiva(Integer.parseInt(rset.getString("ID_DOC_COM_MASIVA")));
				info.setEstado(rset.getString("ESTADO"));
				info.setDestinatarios(rset.getString("DESTINATARIOS"));
				info.setFeCreacion(rset.getTimestamp("FE_CREACION"));
				info.setUsrCreacion(rset.getString("USR_CREACION"));
				info.setTipoEnvio(rset.getString("TIPO_ENVIO"));
				// NULL foreign keys become 0 rather than leaving the nested objects unset.
				doc.setIdDocumento(Integer.parseInt(rset.getString("DOCUMENTO_ID")!=null ? rset.getString("DOCUMENTO_ID") : "0"));
				com.setIdComunicacion(Integer.parseInt(rset.getString("COMUNICACION_ID")!=null ? rset.getString("COMUNICACION_ID") : "0"));
				// The nested objects are attached only when a row exists; an unknown uid returns
				// an object without them.
				info.setInfoComunicacion(com);
				info.setInfoDocumento(doc);
			}
			rset.close();
			ps.close();
			return info;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @param uid
	 * @param estadoEnvio
	 * Actualiza al estado enviado/procesado, fecha de finalización y estado de equipos.
	 */
	public void updateInfoDocumentoComHistorialEstadoEnvio(int uid,String estadoEnvio)
	{
		Connection conn = null;
		// The caller's estadoEnvio appears only in this observation text.
		String observacion = "Comunicacion en estado : " + estadoEnvio + " se ejecuta correctamente";
		try 
		{
			// The estado column is always set to 'Enviado', whatever estadoEnvio holds. The update
			// also sets seguimiento to 'Procesado' and equipo_ocupado to 'N', which stops the row
			// counting as busy in obtenerEstadoEquipo.
			String sql = "update info_documento_comun_hist "+
					 "  set "+
					 "  estado = 'Enviado' ,"+
					 "   seguimiento = 'Procesado' ,"+
					 "  observacion = ? ," +
					 "  fe_finalizacion = ? ,"+
					 "  equipo_ocupado = 'N' "+
					 "  where id_doc_com_historial = " + uid;
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ps.setString(1, observacion);
			// The completion time comes from Utilidades.getDateActual rather than from a database
			// clock.
			ps.setTimestamp(2, Utilidades.getDateActual());
			ps.executeUpdate();
			conn.commit();
			ps.close();
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	/**
	 * @return
	 * Devuelve  el estado del equipo
	 */
	public boolean obtenerEstadoEquipo() 
	{
		Connection conn = null;
		boolean disponible = false;
		int numero = 0;
		try 
		{
			// count(*) always returns exactly one row. The method reports true only when no
			// history row has equipo_ocupado = 'S'; for example, a count of 2 gives false.
			String sql = "select count(*) as disponible from info_documento_comun_hist where EQUIPO_OCUPADO = 'S'";
			conn = this.dataSourceComunicacion.getConnection();

			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rset = ps.executeQuery();

			while (rset.next()) 
			{
				numero = Integer.parseInt(rset.getString("disponible"));
			}
			disponible = numero == 0;
			rset.close();
			ps.close();
			return disponible;
		}
		catch(SQLException e)
		{
			logger.fatal(e);
			throw new RuntimeException(e);
		}
		finally
		{
			if(conn != null)
			{
				try 
				{
					conn.close();
				} 
				catch (SQLException e) 
				{
					logger.fatal(e);
				}
			}
		}
	}
	
}
