/*
 * Builds a SQL query that selects client points with their services, balances, office and canton,
 * joined through client roles, and narrows it with optional filters. setFiltros stores nine filter
 * strings; getQuery appends the clause built by getWhere to a fixed join; getResultados hands the
 * finished text to a ComercialDataSourceDAOImpl to run. setFiltros must be called before getWhere
 * or getQuery, because both read the stored filters.
 */
package wellatec.envioPendientes.dataSourceDAOImpl;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import wellatec.envioPendientes.dataSourceDAO.FiltrosDataSourceDAO;
import wellatec.envioPendientes.objetos.FiltrosFinanciero;

public class FinancieroDataSourceDAOImpl implements FiltrosDataSourceDAO {
    static Logger logger = LogManager.getLogger(FinancieroDataSourceDAOImpl.class);

    private FiltrosFinanciero filtrosFinanciero;

    @Override
    public void setFiltros(String[] filtros) {
        // Needs an array of at least nine entries, or it throws ArrayIndexOutOfBoundsException.
        // Each call replaces the filters from the previous call.
        filtrosFinanciero = new FiltrosFinanciero(filtros[0],filtros[1],filtros[2],filtros[3],filtros[4],filtros[5],filtros[6],filtros[7],filtros[8]);
    }

    @Override
    public String getWhere() {
        try {
            // Every fragment starts with " and" so the result can follow the last join condition
            // of getQuery directly. A filter that is blank after trimming adds nothing.
            String where = "";

            if(!filtrosFinanciero.getCodigoEmpresa().trim().equalsIgnoreCase("")){
                where = where + " and h.cod_empresa = " + numero(filtrosFinanciero.getCodigoEmpresa());
            }

            if(!filtrosFinanciero.getOficinaCliente().trim().equalsIgnoreCase("")){
                where = where + " and g.id_oficina = " + numero(filtrosFinanciero.getOficinaCliente());
            }

            if(!filtrosFinanciero.getDireccionPuntoCliente().trim().equalsIgnoreCase("")){
                where = where + " and lower(a.direccion) like '%" + literal(filtrosFinanciero.getDireccionPuntoCliente().toLowerCase())+"%'";
            }

            if(!filtrosFinanciero.getCiudadPuntoCliente().trim().equalsIgnoreCase("")){
                where = where + " and lower(m.nombre_canton) like '%" + literal(filtrosFinanciero.getCiudadPuntoCliente().toLowerCase())+"%'";
            }

            if(!filtrosFinanciero.getTipoNegocioCliente().trim().equalsIgnoreCase("")){
                where = where + " and a.tipo_negocio_id =" + numero(filtrosFinanciero.getTipoNegocioCliente());
            }

            if(!filtrosFinanciero.getEstadoPunto().trim().equalsIgnoreCase("") && !filtrosFinanciero.getEstadoPunto().equalsIgnoreCase("Todos")){
                where = where + " and lower(a.estado) like '%" + literal(filtrosFinanciero.getEstadoPunto().toLowerCase())+"%'";
            }

            if(!filtrosFinanciero.getEstadoServicio().trim().equalsIgnoreCase("") && !filtrosFinanciero.getEstadoServicio().equalsIgnoreCase("Todos")){
                where = where + " and lower(c.estado) like '%" + literal(filtrosFinanciero.getEstadoServicio().toLowerCase())+"%'";
            }

            // This is the only filter that always adds a condition. A blank value gives n.saldo >=
            // 0, so points with a negative balance are excluded even without a filter; "150.5"
            // gives n.saldo >= 150.5.
            if(!filtrosFinanciero.getSaldoCliente().trim().equalsIgnoreCase("")){
                where = where + " and n.saldo >= " + numero(filtrosFinanciero.getSaldoCliente());
            } else {
                where = where + " and n.saldo >= 0";
            }

            logger.info( " where Financiero : " + where);

            return where;
        } catch (Exception e){
            // A non-numeric value in a numeric filter makes numero throw NumberFormatException,
            // which lands here and is rethrown unchecked.
            logger.fatal(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Parses through BigDecimal so only numeric text is placed in the SQL. Surrounding spaces are
     * dropped and exponent notation is expanded, e.g. " 1E2 " becomes "100". Non-numeric text
     * throws NumberFormatException.
     */
    private static String numero(String valor) {
        return new BigDecimal(valor.trim()).toPlainString();
    }

    /**
     * Doubles each single quote so the value stays inside its SQL string literal, e.g. d'or
     * becomes d''or.
     */
    private static String literal(String valor) {
        return valor.replace("'", "''");
    }

    @Override
    public String getQuery() {
        String query = "select  a.id_punto, a.login , a.direccion as direccion_punto, n.saldo, a.estado as estado_punto,\n"
                + "c.id_servicio , c.estado , c.plan_id ,c.producto_id ,\n"
                + "d.persona_id,\n"
                + "e.razon_social, e.nombres, e.apellidos, e.direccion as direccion_cliente, e.estado as estado_cliente  ,\n"
                + "m.nombre_canton, g.nombre_oficina\n"
                + "from  info_punto a , info_servicio c , info_persona_empresa_rol d , info_persona e ,\n"
                + "info_empresa_rol f, info_oficina_grupo g , info_empresa_grupo h , admi_rol i , admi_tipo_rol j,\n"
                + "admi_sector k , admi_parroquia l, admi_canton m , vista_estado_cuenta_resumido n \n"
                + "where \n"
                + "a.id_punto = c.punto_id and\n"
                + "a.id_punto = n.punto_id and\n"
                + "a.persona_empresa_rol_id = d.id_persona_rol and\n"
                + "d.persona_id = e.id_persona and\n"
                + "d.empresa_rol_id = f.id_empresa_rol and\n"
                + "d.oficina_id = g.id_oficina and\n"
                + "g.empresa_id = h.cod_empresa and\n"
                + "f.empresa_cod = h.cod_empresa and\n"
                + "f.rol_id = i.id_rol and\n"
                + "i.tipo_rol_id = j.id_tipo_rol and\n"
                + "j.descripcion_tipo_rol = 'Cliente' and\n"
                + "a.sector_id = k.id_sector and\n"
                + "k.parroquia_id = l.id_parroquia and\n"
                + "l.canton_id = m.id_canton ";

        // The where clause is rebuilt on every call, so it always reflects the filters currently
        // stored.
        query = query + getWhere();

        return query;
    }

    @Override
    public ArrayList<Integer> getResultados(Object o) {
        // The cast runs before the try, so an argument of another type throws ClassCastException
        // to the caller instead of giving an empty list.
        ComercialDataSourceDAOImpl com = (ComercialDataSourceDAOImpl)o;
        try{
            return com.getResultadoQuery(getQuery());
        } catch (Exception e){
            // Any failure while building or running the query is logged and returned as an empty
            // list, which looks the same to the caller as a query with no matching rows.
            logger.fatal(e);
            return new ArrayList<Integer>();
        }
    }
}
