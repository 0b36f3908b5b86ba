/*
 * Builds a SQL query that returns the distinct ids of client points matching technical filters,
 * and runs it through a ComercialDataSourceDAOImpl. Most filters become plain AND conditions. The
 * dslam and pop filters are first resolved against dataSourceTecnico into interface element ids:
 * dslam ids map straight to their interfaces, while a pop is expanded to its related child
 * elements, whose interfaces are then added. The resulting ids are stored back into the filter
 * object and end up in an IN condition on the service's interface. setDataSourceTecnico and
 * setFiltros must run before getQuery.
 */
package wellatec.envioPendientes.dataSourceDAOImpl;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import wellatec.envioPendientes.dataSourceDAO.FiltrosDataSourceDAO;
import wellatec.envioPendientes.objetos.FiltrosTecnico;

public class TecnicoDataSourceDAOImpl implements FiltrosDataSourceDAO {
    static Logger logger = LogManager.getLogger(TecnicoDataSourceDAOImpl.class);

    private FiltrosTecnico filtros;
    private DataSource dataSourceTecnico;

    /**
     * Needed only when a dslam or pop filter is set. Each of those lookups opens a connection from
     * it.
     */
    public void setDataSourceTecnico(DataSource dataSourceTecnico) {
        this.dataSourceTecnico = dataSourceTecnico;
    }

    @Override
    public void setFiltros(String[] filtros) {
        // Requires at least nine entries. The new FiltrosTecnico replaces the earlier one,
        // including any interfaces collected by a previous getWhere.
        this.filtros = new FiltrosTecnico(filtros[0], filtros[1], filtros[2], filtros[3], filtros[4], filtros[5], filtros[6], filtros[7], filtros[8]);
    }

    @Override
    public String getWhere() {
        try {
            // getWhere has side effects: it queries dataSourceTecnico and writes the resolved
            // interface ids into the filters. Without a dslam filter, calling it twice with a pop
            // filter appends that pop's interfaces to the list again.
            String where = "";

            // The dslam filter is a comma-separated list of element ids, each checked as numeric,
            // e.g. "5, 7" becomes "5,7". Their interfaces replace the stored interface list.
            if (!filtros.getDslam().trim().equalsIgnoreCase("")) {
                filtros.setInterfaces(
                        getInterfacesTecnico(setQueryXElementoId(listaNumeros(filtros.getDslam())))
                );
            }

            if (!filtros.getPop().trim().equalsIgnoreCase("")) {
                // The pop value goes into the SQL as a quoted string, so it is escaped rather than
                // parsed as a number.
                ArrayList<Integer> listSub = getInterfacesTecnico(setQueryXElementoPadre(literal(filtros.getPop())));
                String ids = "";
                // Joins the child element ids with commas, e.g. [4, 9, 12] gives "4,9,12".
                int i = 0;
                for (int id : listSub) {
                    if (i < listSub.size() - 1) {
                        ids = ids + id + ",";
                    } else {
                        ids = ids + id;
                    }
                    i++;
                }
                listSub = null;
                // With no child elements the second lookup is skipped, because an empty IN list is
                // not valid SQL. The interface list may then stay empty, and the IN (NULL)
                // fallback below applies.
                if (!ids.isEmpty()) {
                    filtros.getInterfaces().addAll(
                            getInterfacesTecnico(setQueryXElementoId(ids))
                    );
                }
            }

            // Each fragment starts with AND and ends with a space. The first one is separated from
            // the base query by the trailing space in getQuery.
            if (!filtros.getCodigoEmpresa().trim().equalsIgnoreCase("")) {
                where = where +
                        "AND i7_.COD_EMPRESA = " + numero(filtros.getCodigoEmpresa()) + " ";
            }

            if (!filtros.getOficina().trim().equalsIgnoreCase("")) {
                where = where +
                        "AND i5_.ID_OFICINA = " + numero(filtros.getOficina()) + " ";
            }

            if (!filtros.getLoginCliente().trim().equalsIgnoreCase("")) {
                where = where +
                        "AND LOWER(i1_.LOGIN) like '%" + literal(filtros.getLoginCliente().toLowerCase()) + "%' ";
            }

            if (!filtros.getEstadoPunto().trim().equalsIgnoreCase("") && !filtros.getEstadoPunto().equalsIgnoreCase("Todos")) {
                where = where +
                        "AND LOWER(i1_.ESTADO) like '%" + literal(filtros.getEstadoPunto().toLowerCase()) + "%' ";
            }

            if (!filtros.getEstadoServicio().trim().equalsIgnoreCase("") && !filtros.getEstadoServicio().equalsIgnoreCase("Todos")) {
                where = where +
                        "AND LOWER(i0_.ESTADO) like '%" + literal(filtros.getEstadoServicio().toLowerCase()) + "%' ";
            }

            if (!filtros.getCiudadPunto().trim().equalsIgnoreCase("")) {
                where = where +
                        "AND LOWER(a4_.NOMBRE_CANTON) like '%" + literal(filtros.getCiudadPunto().toLowerCase()) + "%' ";
            }

            if (!filtros.getDireccionPunto().trim().equalsIgnoreCase("")) {
                where = where +
                        "AND LOWER(i1_.DIRECCION) like '%" + literal(filtros.getDireccionPunto().toLowerCase()) + "%' ";
            }

            // con dslam o pop sin interfaces no hay servicio que cumpla el filtro
            if (!filtros.getInterfaces().isEmpty() || !filtros.getDslam().trim().equalsIgnoreCase("") || !filtros.getPop().trim().equalsIgnoreCase("")) {
                // This runs when interfaces were found or when dslam or pop was given. With an
                // empty list the clause becomes IN (NULL), which no row satisfies, so the query
                // returns nothing.
                String listaInterfaces = "";
                int j = 0;
                for (int i : filtros.getInterfaces()) {
                    if (j < filtros.getInterfaces().size() - 1) {
                        listaInterfaces = listaInterfaces + i + ",";
                    } else {
                        listaInterfaces = listaInterfaces + i;
                    }
                    j++;
                }
                where = where + "AND LOWER(i0_.INTERFACE_ELEMENTO_ID) IN (" + (listaInterfaces.isEmpty() ? "NULL" : listaInterfaces) + ")";
                listaInterfaces = null;
            }
            return where;
        } catch (SQLException e) {
            logger.fatal(e);
            return "";
        }
    }

    @Override
    public String getQuery() {
        // Returns one row per distinct point id, even when a point has several matching services.
        // The clause from getWhere is appended after the last join condition.
        String queryTecnico = "SELECT -- i0_.ID_SERVICIO AS ID_SERVICIO0,\n"
                + "distinct (i1_.ID_PUNTO )\n"
                + "FROM INFO_SERVICIO i0_, INFO_PUNTO i1_, INFO_PERSONA i2_, INFO_PERSONA_EMPRESA_ROL i3_,\n"
                + "INFO_EMPRESA_ROL i6_, INFO_OFICINA_GRUPO i5_, INFO_EMPRESA_GRUPO i7_, ADMI_SECTOR a8_,\n"
                + "ADMI_PARROQUIA a9_, ADMI_CANTON a4_, ADMI_ROL a10_, ADMI_TIPO_ROL a11_ \n"
                + "WHERE \n"
                + "i1_.ID_PUNTO = i0_.PUNTO_ID AND \n"
                + "i1_.PERSONA_EMPRESA_ROL_ID = i3_.ID_PERSONA_ROL \n"
                + "AND i3_.PERSONA_ID = i2_.ID_PERSONA AND \n"
                + "i3_.EMPRESA_ROL_ID = i6_.ID_EMPRESA_ROL AND \n"
                + "i3_.OFICINA_ID = i5_.ID_OFICINA AND \n"
                + "i5_.EMPRESA_ID = i7_.COD_EMPRESA AND \n"
                + "i6_.EMPRESA_COD = i7_.COD_EMPRESA AND \n"
                + "i6_.ROL_ID = a10_.ID_ROL AND\n"
                + "a10_.TIPO_ROL_ID = a11_.ID_TIPO_ROL AND \n"
                + "a11_.DESCRIPCION_TIPO_ROL = 'Cliente' AND \n"
                + "i1_.SECTOR_ID = a8_.ID_SECTOR AND \n"
                + "a8_.PARROQUIA_ID = a9_.ID_PARROQUIA AND \n"
                + "a9_.CANTON_ID = a4_.ID_CANTON ";

        queryTecnico = queryTecnico + getWhere();

        return queryTecnico;
    }

    /**
     * Parses with BigDecimal and returns plain text, e.g. " 12 " gives "12". Non-numeric text
     * throws NumberFormatException.
     */
    private static String numero(String valor) {
        return new BigDecimal(valor.trim()).toPlainString();
    }

    /**
     * Splits on commas and checks each piece with numero. An empty piece, such as the first one in
     * ",5", throws NumberFormatException.
     */
    private static String listaNumeros(String valores) {
        StringBuilder lista = new StringBuilder();
        for (String valor : valores.split(",")) {
            if (lista.length() > 0) {
                lista.append(",");
            }
            lista.append(numero(valor));
        }
        return lista.toString();
    }

    /**
     * Doubles single quotes so a value stays within its SQL string literal.
     */
    private static String literal(String valor) {
        return valor.replace("'", "''");
    }

    /*
    * Query de interfaz.
    * */
    private static String setQueryXElementoId(String elementos) {
        // Returns the interfaces of the given elements whose latest history row, the one with the
        // highest ID_HISTORIAL, is not in state Eliminado in any case. The elements argument must
        // be a non-empty comma-separated id list; both callers ensure this.
        return "SELECT DISTINCT i0_.ID_INTERFACE_ELEMENTO AS \nINTERFACES\n" +
                "FROM INFO_ELEMENTO i1_, INFO_INTERFACE_ELEMENTO i0_, INFO_HISTORIAL_ELEMENTO i2_ \n" +
                "WHERE \n" +
                "i0_.ELEMENTO_ID = i1_.ID_ELEMENTO AND \n" +
                "i1_.ID_ELEMENTO in (" + elementos + ") AND \n" +
                "i1_.ID_ELEMENTO = i2_.ELEMENTO_ID AND\n" +
                "i2_.ID_HISTORIAL = \n" +
                "(SELECT MAX(i3_.ID_HISTORIAL) AS dctrn__1 FROM INFO_HISTORIAL_ELEMENTO i3_ WHERE i3_.ELEMENTO_ID = i2_.ELEMENTO_ID) AND LOWER(i2_.ESTADO_ELEMENTO) NOT LIKE LOWER('Eliminado')";

    }

    private static String setQueryXElementoPadre(String pop) {
        // Finds elements with type id '3' that are linked as ELEMENTO_ID_B to the pop as
        // ELEMENTO_ID_A, excluding those whose latest history is Eliminado. The id is aliased
        // INTERFACES so that getInterfacesTecnico can read it, and rows are ordered by element
        // name.
        return "SELECT \n"
                + "i0_.ID_ELEMENTO AS INTERFACES \n"
                + "FROM INFO_ELEMENTO i0_, ADMI_MODELO_ELEMENTO a1_, ADMI_TIPO_ELEMENTO a2_, INFO_RELACION_ELEMENTO i3_, INFO_HISTORIAL_ELEMENTO i4_ \n"
                + "WHERE i0_.MODELO_ELEMENTO_ID = a1_.ID_MODELO_ELEMENTO AND \n"
                + "a1_.TIPO_ELEMENTO_ID = a2_.ID_TIPO_ELEMENTO AND \n"
                + "a2_.ID_TIPO_ELEMENTO = '3' AND \n"
                + "i3_.ELEMENTO_ID_B = i0_.ID_ELEMENTO AND \n"
                + "i3_.ELEMENTO_ID_A = '"+pop+"' AND \n"
                + "i0_.ID_ELEMENTO = i4_.ELEMENTO_ID AND\n"
                + "i4_.ID_HISTORIAL = \n"
                + "(SELECT MAX(i5_.ID_HISTORIAL) FROM INFO_HISTORIAL_ELEMENTO i5_ WHERE i5_.ELEMENTO_ID = i4_.ELEMENTO_ID) AND LOWER(i4_.ESTADO_ELEMENTO) NOT LIKE LOWER('Eliminado') ORDER BY i0_.NOMBRE_ELEMENTO ASC";

    }

    private ArrayList<Integer> getInterfacesTecnico(String query) throws SQLException {
        Connection conn = null;
        try {
            // Opens a fresh connection for each lookup and closes it in finally, even when the
            // query fails. A failure to close is only logged.
            conn = dataSourceTecnico.getConnection();
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
            ArrayList<Integer> interfaz = new ArrayList<Integer>();
            while (rs.next()) {
                // Reads the INTERFACES column as text and parses it as an int, so a non-integer or
                // out-of-range value throws NumberFormatException.
                interfaz.add(Integer.parseInt(rs.getString("INTERFACES")));
            }
            rs.close();
            ps.close();
            return interfaz;
        } catch (SQLException e) {
            logger.fatal(e);
            // SQL errors are logged and rethrown unchecked, so callers see a RuntimeException
            // rather than an SQLException.
            throw new RuntimeException(e);
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    logger.fatal(e);
                }
            }
        }
    }

    @Override
    public ArrayList<Integer> getResultados(Object o) {
        // The cast happens outside the try, so a wrong argument type throws ClassCastException
        // instead of returning an empty list.
        ComercialDataSourceDAOImpl com = (ComercialDataSourceDAOImpl)o;
        try{
            return com.getResultadoQuery(getQuery());
        } catch (Exception e){
            // Any other failure, including an invalid numeric filter or a failed element lookup,
            // is logged and yields an empty list.
            logger.fatal(e);
            return new ArrayList<Integer>();
        }
    }
}
