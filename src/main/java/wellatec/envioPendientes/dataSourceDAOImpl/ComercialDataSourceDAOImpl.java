/*
 * Reads commercial-database data about service points and their contacts over a JDBC DataSource,
 * and builds most of its SQL by joining strings. The five filter values stored by setFiltros shape
 * getWhere, which getQuery appends to a fixed join; getResultados runs that query and returns
 * point ids. The other public methods take lists of point ids and return contact forms, balances,
 * customer data or logins. getInfoPuntoFormaContactoList batches ids into comma-separated lists
 * for getFormasContacto, and the balance and data lookups split their id lists and join the parts
 * with union all. Each query opens its own connection and closes it in a finally block.
 */
package wellatec.envioPendientes.dataSourceDAOImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.sql.DataSource;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.simple.JSONArray;

import wellatec.envioPendientes.dataSourceDAO.FiltrosDataSourceDAO;
import wellatec.envioPendientes.objetos.DatosPorPunto;
import wellatec.envioPendientes.objetos.FiltrosComercial;
import wellatec.envioPendientes.objetos.InfoPersona;
import wellatec.envioPendientes.objetos.InfoPuntoFormaContacto;
import wellatec.envioPendientes.objetos.SaldoPorPunto;
import wellatec.envioPendientes.utilidades.Utilidades;

public class ComercialDataSourceDAOImpl implements FiltrosDataSourceDAO {

    static Logger logger = LogManager.getLogger(ComercialDataSourceDAOImpl.class);
    /**
     * Holds the state that setFiltros writes and getWhere reads. It stays null until setFiltros
     * runs.
     */
    private FiltrosComercial filtrosComercial;

    /**
     * Must be set through the setter before any query method runs, because each of them calls
     * getConnection on it.
     */
    private DataSource dataSourceComercial;

    public void setDataSourceComercial(DataSource dataSourceComercial) {
        this.dataSourceComercial = dataSourceComercial;
    }

    @Override
    public void setFiltros(String[] filtros) {
        // Needs an array of at least five elements, or it throws ArrayIndexOutOfBoundsException.
        // Elements are passed by position to FiltrosComercial.
        filtrosComercial = new FiltrosComercial(filtros[0], filtros[1], filtros[2], filtros[3], filtros[4]);
    }

    @Override
    public String getWhere() {

        // If setFiltros has not run, or a getter returns null, the trim calls throw a
        // NullPointerException. The catch logs it and rethrows it wrapped in a RuntimeException.
        try {
            // Every clause starts with " and ", so the result attaches straight after the last
            // join condition of getQuery. When all filters are blank it returns "" and the query
            // is left unfiltered.
            String where = "";
            if (!filtrosComercial.getCodigoEmpresa().trim().equalsIgnoreCase("")) {
                where += " and h.cod_empresa = " + literal(filtrosComercial.getCodigoEmpresa());
            }
            // The value "Catalogo" (any case) filters by product id and "Portafolio" filters by
            // plan id, both using the same productoPlan value. Any other non-blank value adds no
            // clause.
            if (!filtrosComercial.getServiciosPor().trim().equalsIgnoreCase("") && filtrosComercial.getServiciosPor().equalsIgnoreCase("Catalogo")) {
                where += " and c.producto_id = " + literal(filtrosComercial.getProductoPlan());
            }
            if (!filtrosComercial.getServiciosPor().trim().equalsIgnoreCase("") && filtrosComercial.getServiciosPor().equalsIgnoreCase("Portafolio")) {
                where += " and c.plan_id = " + literal(filtrosComercial.getProductoPlan());
            }
            if (!filtrosComercial.getEstadoServicio().trim().equalsIgnoreCase("") && !filtrosComercial.getEstadoServicio().equalsIgnoreCase("Todos")) {
                where += " and lower(c.estado) like '%" + filtrosComercial.getEstadoServicio().toLowerCase().replace("'", "''") + "%'";
            }
            if (!filtrosComercial.getFormaPago().trim().equalsIgnoreCase("")) {
                where += " and b.forma_pago_id = " + literal(filtrosComercial.getFormaPago());
            }
            return where;
        } catch (Exception e) {
            logger.fatal(e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Trims the value, doubles embedded single quotes and wraps the result in quotes, so O'Neil
     * becomes 'O''Neil'. A null becomes 'null' through String.valueOf.
     */
    private static String literal(String valor) {
        return "'" + String.valueOf(valor).trim().replace("'", "''") + "'";
    }

    @Override
    public String getQuery() {
        // The joins keep only persons whose role type is 'Cliente' and require the point's sector,
        // parish and canton rows to exist. The line starting with "--" is an SQL line comment that
        // ends at its "\n", so that condition is not applied.
        String query = "select a.id_punto, a.login , a.direccion as direccion_punto, b.persona_empresa_rol_id , \n"
                + "c.id_servicio , c.estado , c.plan_id ,c.producto_id ,\n"
                + "d.persona_id \n"
                + "from info_contrato b,  info_punto a , info_servicio c , info_persona_empresa_rol d , info_persona e ,\n"
                + "info_empresa_rol f, info_oficina_grupo g , info_empresa_grupo h , admi_rol i , admi_tipo_rol j,\n"
                + "admi_sector k , admi_parroquia l, admi_canton m\n"
                + "where \n"
                + "a.id_punto = c.punto_id and\n"
                + "b.persona_empresa_rol_id = a.persona_empresa_rol_id and\n"
                + "-- b.persona_empresa_rol_id = d.id_persona_rol and\n"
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
        // The filter text is appended after the last join, which ends with a space, so the leading
        // " and " of each clause stays valid.
        query += getWhere();
        return query;
    }

    /**
     * Collects the id_punto column as integers. A value that is not numeric throws
     * NumberFormatException, which is not caught here and propagates to the caller.
     */
    public ArrayList<Integer> getResultadoQuery(String query) {
        Connection conn = null;
        JSONArray registros = new JSONArray();
        try {
            conn = dataSourceComercial.getConnection();
            PreparedStatement ps = conn.prepareStatement(query);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                registros.add(Integer.parseInt(rs.getString("ID_PUNTO")));
            }
            ps.close();
            rs.close();
        } catch (SQLException e) {
            logger.fatal(e);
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
        // The cast works because json-simple's JSONArray extends ArrayList. The Integers added
        // above are returned as they are.
        return (ArrayList<Integer>) registros;
    }

    public InfoPersona getInfoPersonaXPunto(int punto) {
        InfoPersona infoPersona = new InfoPersona();
        Connection conn = null;
        // Follows point → persona_empresa_rol → persona through nested scalar subqueries, with the
        // int point id concatenated directly into the SQL.
        String sql = "select id_persona , nombres , apellidos from db_comercial.info_persona where id_persona  = (\n"
                + "select persona_id from db_comercial.info_persona_empresa_rol where id_persona_rol = \n"
                + "(select persona_empresa_rol_id from db_comercial.info_punto where id_punto =  " + punto + " )"
                + ")";
        try {
            conn = dataSourceComercial.getConnection();

            PreparedStatement ps = conn.prepareStatement(sql);
            ResultSet rs = ps.executeQuery();
            // If no row matches, the InfoPersona comes back empty. If several rows match, the
            // values from the last row are kept.
            while (rs.next()) {
                infoPersona.setIdPersona(Integer.parseInt(rs.getString("ID_PERSONA")));
                // Null name parts show up as the text "null" after string concatenation.
                String nombre = rs.getString("NOMBRES") + " " + rs.getString("APELLIDOS");
                infoPersona.setNombrePersona(nombre);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            logger.fatal(e);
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
        return infoPersona;
    }

    /**
     * Returns null rather than an empty list when the input is empty, so callers must check for
     * null.
     */
    public ArrayList<InfoPuntoFormaContacto> getInfoPuntoFormaContactoList(ArrayList<String> resultado, String tipoEnvio) throws Exception {
        ArrayList<InfoPuntoFormaContacto> infoPtoList = new ArrayList<InfoPuntoFormaContacto>();
        if (!resultado.isEmpty()) {
            int limite = 500;
            int envio = 0;
            int i = 0;
            String ids = "";
            for (i = 0; i < resultado.size(); i++) {
                // With fewer than 500 ids, every id is comma-joined and sent in one
                // getFormasContacto call at the last index. ids is then empty, so the trailing
                // call below is skipped.
                if (limite > resultado.size()) {
                    if (i < (resultado.size() - 1)) {
                        ids += resultado.get(i) + ",";
                    } else {
                        ids += resultado.get(i);
                        infoPtoList.addAll(getFormasContacto(ids, tipoEnvio));
                        ids = "";
                    }
                } else {
                    // With 500 or more ids, envio counts the ids in the current batch. The first
                    // batch closes at envio 500 and holds 501 ids. After the reset, envio++ makes
                    // it 1, so later batches hold 500 ids. For 600 ids: ids 0–500 go out in one
                    // call and the last 99 go out after the loop.
                    if (envio < limite) {
                        ids += resultado.get(i) + ",";
                    } else {
                        ids += resultado.get(i);
                        envio = 0;
                        infoPtoList.addAll(getFormasContacto(ids, tipoEnvio));
                        ids = "";
                    }
                    envio++;
                }
            }
            if (!ids.isEmpty()) {
                // Leftover ids always end with a comma in this path, so the last character is
                // dropped before the final call. For exactly 500 ids this is the only call.
                String cadenaNueva = ids.substring(0, ids.length() - 1);
                infoPtoList.addAll(getFormasContacto(cadenaNueva, tipoEnvio));
            }
        } else {
            logger.info("No existen puntos a consultar");
            return null;
        }

        return infoPtoList;
    }

    /**
     * For "sms" (any case) it selects contact form ids 1, 25, 26 and 27; any other tipoEnvio
     * selects id 5. No estado filter is applied, and the ids string is placed directly inside IN
     * (...).
     */
    public ArrayList<InfoPuntoFormaContacto> getFormaContactoXPunto(String ids, String tipoEnvio) {
        Connection conn = null;
        String sql = "";
        ArrayList<InfoPuntoFormaContacto> infoPtoFCList = new ArrayList<InfoPuntoFormaContacto>();
        try {
            if (tipoEnvio.equalsIgnoreCase("sms")) {
                sql = "select punto_id, forma_contacto_id , valor from info_punto_forma_contacto where punto_id in (" + ids + ") and forma_contacto_id in (1,25,26,27)";
            } else {
                sql = "select *from info_punto_forma_contacto where punto_id in ("+ids+") and forma_contacto_id = 5";
            }
            conn = dataSourceComercial.getConnection();
            PreparedStatement ps = conn.prepareStatement(sql);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                InfoPuntoFormaContacto infoPtoFC = new InfoPuntoFormaContacto();
                infoPtoFC.setPuntoId(Integer.parseInt(rs.getString("PUNTO_ID")));
                infoPtoFC.setFormaContactoId(Integer.parseInt(rs.getString("FORMA_CONTACTO_ID")));
                infoPtoFC.setValor(rs.getString("VALOR"));
                infoPtoFCList.add(infoPtoFC);
                infoPtoFC = null;
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            logger.fatal(e);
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
        return infoPtoFCList;

    }

    /**
     * Finds contacts stored on the person who owns each point, not on the point, and reports each
     * one under the point id through the punto_id alias. Only 'Activo' contacts are returned.
     */
    public ArrayList<InfoPuntoFormaContacto> getFormaContactosXPersona(String ids, String tipoEnvio) {
        ArrayList<InfoPuntoFormaContacto> infoPtoFCList = new ArrayList<InfoPuntoFormaContacto>();
        Connection conn = null;
        String sql = "";
        try {
            String in;
            if (tipoEnvio.equalsIgnoreCase("sms")) {
                in = "(1,25,26,27)";
            } else {
                in = "(5)";
            }
            sql = "select a.id_punto as punto_id, b.forma_contacto_id , b.valor from (\n"
                    + "select a.id_punto , b.persona_id from (\n"
                    + "select persona_empresa_rol_id , id_punto from \n"
                    + "info_punto  where id_punto in (" + ids + ")\n"
                    + ")a inner join info_persona_empresa_rol b on a.persona_empresa_rol_id = b.id_persona_rol\n"
                    + ")a inner join info_persona_forma_contacto b on a.persona_id = b.persona_id and b.forma_contacto_id in " + in + " and b.estado = 'Activo'";
            conn = dataSourceComercial.getConnection();
            PreparedStatement ps = conn.prepareStatement(sql);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                InfoPuntoFormaContacto infoPtoFC = new InfoPuntoFormaContacto();
                infoPtoFC.setPuntoId(Integer.parseInt(rs.getString("PUNTO_ID")));
                infoPtoFC.setFormaContactoId(Integer.parseInt(rs.getString("FORMA_CONTACTO_ID")));
                infoPtoFC.setValor(rs.getString("VALOR"));
                infoPtoFCList.add(infoPtoFC);
                infoPtoFC = null;
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            logger.fatal(e);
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
        return infoPtoFCList;
    }

    /**
     * Combines point-level and person-level contacts in one query. For sms it also includes form
     * id 4 and keeps only 'Activo' rows in both halves. This is the method the batching code above
     * calls.
     */
    public ArrayList<InfoPuntoFormaContacto> getFormasContacto(String ids, String tipoEnvio) {
        ArrayList<InfoPuntoFormaContacto> infoPtoFCList = new ArrayList<InfoPuntoFormaContacto>();
        Connection conn = null;
        String sqlPto = "";
        if (tipoEnvio.equalsIgnoreCase("sms")) {
            sqlPto = "select punto_id, forma_contacto_id , valor from info_punto_forma_contacto where punto_id in (" + ids + ") and forma_contacto_id in (1,25,26,27,4) and estado = 'Activo'";
        } else {
            sqlPto = "select punto_id, forma_contacto_id , valor from info_punto_forma_contacto where punto_id in (" + ids + ") and forma_contacto_id = 5"+" and estado = 'Activo'";
        }

        String in;
        if (tipoEnvio.equalsIgnoreCase("sms")) {
            in = "(1,25,26,27,4)";
        } else {
            in = "(5)";
        }

        String sqlPersona = "select a.id_punto as punto_id, b.forma_contacto_id , b.valor from (\n"
                + "select a.id_punto , b.persona_id from (\n"
                + "select persona_empresa_rol_id , id_punto from \n"
                + "info_punto  where id_punto in (" + ids + ")\n"
                + ")a inner join info_persona_empresa_rol b on a.persona_empresa_rol_id = b.id_persona_rol\n"
                + ")a inner join info_persona_forma_contacto b on a.persona_id = b.persona_id and b.forma_contacto_id in " + in+" and b.estado = 'Activo'";

        // UNION drops rows that are identical in both halves, so a number saved on both the point
        // and the person is returned once for that point.
        String sqlUnion = "(" + sqlPto + " ) UNION ( " + sqlPersona + ")";
        try {
            conn = dataSourceComercial.getConnection();
            PreparedStatement ps = conn.prepareStatement(sqlUnion);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                InfoPuntoFormaContacto infoPtoFC = new InfoPuntoFormaContacto();
                String valor = rs.getString("VALOR");
                int formaContacto = Integer.parseInt(rs.getString("FORMA_CONTACTO_ID"));
                // Rows with a null valor are skipped. For "0991234567" (10 digits) the row is
                // kept, provided Utilidades.isNumeric accepts it.
                if (valor != null) {
                    boolean isNumeric = Utilidades.isNumeric(valor.trim());
                    // correos (5) pasan siempre; telefonos solo si son numericos de 10 o 12 digitos
                    if ((formaContacto == 5) || isNumeric && ((valor.trim().length() == 10) || (valor.trim().length() == 12))) {
                        infoPtoFC.setPuntoId(Integer.parseInt(rs.getString("PUNTO_ID")));
                        infoPtoFC.setFormaContactoId(Integer.parseInt(rs.getString("FORMA_CONTACTO_ID")));
                        infoPtoFC.setValor(valor);
                        infoPtoFCList.add(infoPtoFC);
                        infoPtoFC = null;
                    }
                }
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            logger.fatal(e);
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
        return infoPtoFCList;
    }

    /**
     * Returns an empty list at once for empty input, so the SQL builder never sees zero parts.
     */
    public ArrayList<SaldoPorPunto> getValoresPendientesPunto(ArrayList<String> puntos) {
        Connection conn = null;
        ArrayList<SaldoPorPunto> valores = new ArrayList<SaldoPorPunto>();
        if (puntos.isEmpty()) {
            return valores;
        }
        // Each part returned by Utilidades.chopped becomes its own IN list, and the parts are
        // joined with union all, which keeps duplicate rows.
        ArrayList<ArrayList<String>> partes = Utilidades.chopped(puntos, 500);
        int numeroPartes = partes.size();
        String sql = "(select saldo,punto_id from db_financiero.vista_estado_cuenta_resumido where ";
        int cont = 1;
        for (ArrayList<String> lista : partes) {
            // The first part reuses the opening "(select ... where " already in sql. A single part
            // is closed and the loop ends. For three parts the text reads (sel…in(a)) union all (
            // sel…in(b)) union all ( sel…in(c)).
            if (cont == 1) {
                if (cont == numeroPartes) { //es el unico                    
                    sql += " punto_id in (" + Utilidades.getString(lista, ",") + "))";
                    break;
                } else {
                    sql += " punto_id in (" + Utilidades.getString(lista, ",") + ")) union all ";
                }
            } else if (cont < numeroPartes) {
                sql += "( select saldo,punto_id from db_financiero.vista_estado_cuenta_resumido where punto_id in (" + Utilidades.getString(lista, ",") + ")) union all ";
            } else {
                sql += "( select saldo,punto_id from db_financiero.vista_estado_cuenta_resumido where punto_id in (" + Utilidades.getString(lista, ",") + "))";
            }
            cont++;
        }
        try {
            conn = dataSourceComercial.getConnection();
            PreparedStatement ps = conn.prepareStatement(sql);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                SaldoPorPunto saldoPorPunto = new SaldoPorPunto();
                saldoPorPunto.setSaldo(rs.getString("SALDO"));
                saldoPorPunto.setPuntoId(rs.getString("PUNTO_ID"));
                valores.add(saldoPorPunto);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            logger.fatal(e);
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
        return valores;

    }

    public ArrayList<DatosPorPunto> getDatosPunto(ArrayList<String> puntos, String codEmpresa) {
        Connection conn = null;
        ArrayList<DatosPorPunto> valores = new ArrayList<DatosPorPunto>();
        if (puntos.isEmpty()) {
            return valores;
        }
        ArrayList<ArrayList<String>> partes = Utilidades.chopped(puntos, 500);
        int numeroPartes = partes.size();
        // The company code is quoted with embedded quotes doubled and passed to GET_DESC_PLANPROD.
        // NVL falls back to 'SERVICIO' when no description is found, and to the person's names
        // when there is no razon_social.
        String sql = "SELECT distinct\n"
                + "    NVL(GET_DESC_PLANPROD('" + String.valueOf(codEmpresa).replace("'", "''") + "', IP.ID_PUNTO, 'INTERNET'),'SERVICIO') SERVICIO,    \n"
                + "    NVL(IPR.RAZON_SOCIAL, IPR.NOMBRES  || ' ' || IPR.APELLIDOS) CLIENTE,  \n"
                + "    IP.ID_PUNTO AS PUNTO,  \n"
                + "    IPS.SALDO AS SALDO   \n"
                + "    \n"
                + "  FROM INFO_PUNTO IP,  \n"
                + "  INFO_PERSONA_EMPRESA_ROL IPER,  \n"
                + "  INFO_PERSONA IPR,  \n"
                + "  INFO_PUNTO_SALDO IPS  \n"
                + "  WHERE IPS.PUNTO_ID                       = IP.ID_PUNTO\n"
                + "  AND IP.PERSONA_EMPRESA_ROL_ID            = IPER.ID_PERSONA_ROL\n"
                + "  AND IPER.PERSONA_ID                      = IPR.ID_PERSONA  AND "
                + "  \n";
        // sqlBase ends with "AND ", so each part only needs its IP.ID_PUNTO IN clause. DISTINCT
        // applies inside each part, while union all keeps duplicates across parts.
        String sqlBase = sql;
        // Only the first part gets this opening parenthesis. Later parts add "( " together with
        // their own copy of sqlBase.
        sql = "(" + sql;
        int cont = 1;
        for (ArrayList<String> lista : partes) {
            if (cont == 1) {
                if (cont == numeroPartes) { //es el unico                    
                    sql += " IP.ID_PUNTO in (" + Utilidades.getString(lista, ",") + "))";
                    break;
                } else {
                    sql += " IP.ID_PUNTO in (" + Utilidades.getString(lista, ",") + ")) union all ";
                }
            } else if (cont < numeroPartes) {
                sql += "( " + sqlBase + " IP.ID_PUNTO in (" + Utilidades.getString(lista, ",") + ")) union all ";
            } else {
                sql += "( " + sqlBase + " IP.ID_PUNTO in (" + Utilidades.getString(lista, ",") + "))";
            }
            cont++;
        }
        try {
            conn = dataSourceComercial.getConnection();
            PreparedStatement ps = conn.prepareStatement(sql);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                DatosPorPunto saldoPorPunto = new DatosPorPunto();
                saldoPorPunto.setSaldo(rs.getString("SALDO"));
                saldoPorPunto.setPuntoId(rs.getString("PUNTO"));
                saldoPorPunto.setNombreCliente(rs.getString("CLIENTE"));
                saldoPorPunto.setNombreServicio(rs.getString("SERVICIO"));
                valores.add(saldoPorPunto);
            }
            rs.close();
            ps.close();
        } catch (SQLException e) {
            logger.fatal(e);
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
        return valores;

    }

    /**
     * Uses bind parameters, unlike the other methods, and matches the address case-insensitively
     * against both point and person contacts. The SQL UNION returns each login once.
     */
    public String getLoginXCorreoInvalido(String correo) {
        Connection conn = null;
        String salida = "";
        try {
            String sql = "  select b.login from \n"
                    + "  info_punto_forma_contacto a,\n"
                    + "  info_punto b\n"
                    + "  where a.PUNTO_ID = b.ID_PUNTO and lower(a.valor) = lower(?) and a.estado = ?\n"
                    + "  union\n"
                    + "  select d.login from \n"
                    + "  info_persona_forma_contacto a,  \n"
                    + "  info_persona_empresa_rol c,\n"
                    + "  info_punto d\n"
                    + "  where \n"
                    + "  a.PERSONA_ID = c.PERSONA_ID and \n"
                    + "  c.ID_PERSONA_ROL = d.PERSONA_EMPRESA_ROL_ID and \n"
                    + "  lower(a.valor) = lower(?) and a.estado = ?";

            conn = dataSourceComercial.getConnection();
            PreparedStatement ps = conn.prepareStatement(sql);
            ps.setObject(1, correo);
            ps.setObject(2, "Activo");
            ps.setObject(3, correo);
            ps.setObject(4, "Activo");
            ResultSet rset = ps.executeQuery();
            while (rset.next()) {
                // Every login is followed by "</br>", so two matches give "a</br>b</br>". No match
                // gives "".
                salida = salida + rset.getString("LOGIN") + "</br>";
            }
            rset.close();
            ps.close();
        } catch (SQLException e) {
            logger.fatal(e.getMessage());
            // A query failure is logged and reported to the caller as " - " rather than thrown.
            return " - ";
        } finally {
            if (conn != null) {
                try {
                    conn.close();
                } catch (SQLException e) {
                    // A return inside finally replaces any earlier result, so a failure to close
                    // the connection also yields " - ".
                    return " - ";
                }
            }
        }
        return salida;
    }

    /**
     * The argument is not used; results depend only on the filters last stored by setFiltros.
     */
    @Override
    public ArrayList<Integer> getResultados(Object comercial) {
        try {
            return getResultadoQuery(getQuery());
        } catch (Exception e) {
            // Any exception, including one from getWhere or from parsing ids, is logged here, and
            // the caller gets an empty list instead.
            logger.fatal(e);
        }

        return new ArrayList<>();
    }
}
