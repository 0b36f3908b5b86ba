/*
 * STAND-IN for telco.dataSourceImpl.DataSourceImpl, of the company's SMS-server client library (telco.*), which is
 * served nowhere. Keeps the SMS outbox, db_comunicacion.info_mensaje, on this machine's database stand-in.
 */
package telco.dataSourceImpl;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.sql.DataSource;

public class DataSourceImpl {

    private DataSource dataSource;

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** Records one outgoing SMS. */
    public void insertarMensaje(String origen, String codigo, String numero, String mensaje, Integer docComId,
            String empresaCod, String estado) throws SQLException {
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement("insert into info_mensaje (tipo_mensaje, origen_mensaje, codigo_mensaje,"
                     + " numero, mensaje, docum_comu_id, empresa_cod, estado_mensaje, fe_creacion) values ('OUT',?,?,?,?,?,?,?,sysdate)")) {
            ps.setString(1, origen);
            ps.setString(2, codigo);
            ps.setString(3, numero);
            ps.setString(4, mensaje);
            ps.setObject(5, docComId);
            ps.setString(6, empresaCod);
            ps.setString(7, estado);
            ps.executeUpdate();
        }
    }

    /** Takes the SMS of the given id out of 'Pendiente': the device could not send them. */
    public void updateByDocComId(int id) throws SQLException {
        try (Connection conn = dataSource.getConnection();
             PreparedStatement ps = conn.prepareStatement("update info_mensaje set estado_mensaje = 'No Enviado'"
                     + " where docum_comu_id = ? and estado_mensaje = 'Pendiente'")) {
            ps.setInt(1, id);
            ps.executeUpdate();
        }
    }
}
