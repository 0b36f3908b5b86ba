/*
 * Checks the three filter DAOs against three seeded points. Each test fills a filter's values by
 * position, runs getResultados and compares the sorted point ids. The comercial bean from the
 * Spring Context is the data source for every filter, including the financiero one built with new.
 */
package wellatec.envioPendientes.dataSourceDAOImpl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static wellatec.envioPendientes.Datos.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import wellatec.envioPendientes.Context.Context;
import wellatec.envioPendientes.dataSourceDAO.FiltrosDataSourceDAO;

/**
 * Puntos 101 (empresa 18, Quito), 102 (empresa 10, Guayaquil, saldo 40) y 103 (empresa 18, forma de pago 2,
 * servicio Cancelado del plan 2, saldo -5).
 */
class FiltrosTest {

    private ComercialDataSourceDAOImpl comercial;

    @BeforeEach
    void setUp() throws Exception {
        limpiar();
        clientes("18", 101, 103);
        clientes("10", 102);
        // One CASE statement sets both saldos; the else branch keeps every other point's saldo as
        // it was.
        sql("update db_comercial.info_contrato set forma_pago_id = 2 where id_contrato = 103",
            "update db_comercial.info_servicio set estado = 'Cancelado', plan_id = 2 where punto_id = 103",
            "update db_comercial.info_punto_saldo set saldo = case punto_id when 102 then 40 when 103 then -5 else saldo end");
        comercial = Context.getBean("wellatecComercial", ComercialDataSourceDAOImpl.class);
    }

    /**
     * setFiltros must come before getResultados because the filter keeps its values between the
     * two calls; sorting by natural order makes each comparison independent of the query's row
     * order.
     */
    private List<Integer> puntos(FiltrosDataSourceDAO filtro, String... valores) {
        filtro.setFiltros(valores);
        ArrayList<Integer> puntos = filtro.getResultados(comercial);
        puntos.sort(null);
        return puntos;
    }

    @Test
    void comercialFiltraPorEmpresaFormaDePagoPlanYEstado() {
        assertEquals(List.of(102), puntos(comercial, "", "", "", "Todos", "10"));
        assertEquals(List.of(103), puntos(comercial, "2", "", "", "", ""));
        // 103 drops out here because it is Cancelado and on plan 2, while the filters ask for plan
        // 1 and activo.
        assertEquals(List.of(101, 102), puntos(comercial, "", "Portafolio", "1", "activo", ""));
        assertEquals(List.of(101, 102, 103), puntos(comercial, "", "Catalogo", "1", "Todos", ""));
        // A null in the first position empties the result, even though company 10 alone matched
        // 102 above.
        assertEquals(List.of(), puntos(comercial, null, "", "", "", "10"));
    }

    @Test
    void financieroFiltraPorSaldoCiudadYEstado() {
        FinancieroDataSourceDAOImpl financiero = new FinancieroDataSourceDAOImpl();
        assertEquals(List.of(101, 102), puntos(financiero, "", "", "", "", "Todos", "", "", "Todos", ""));
        // 102, with saldo 40, is the only point expected for a value of 30.
        assertEquals(List.of(102), puntos(financiero, "", "", "", "", "", "30", "", "", ""));
        // Lowercase guayaquil still selects 102, so the city match is expected to ignore case.
        assertEquals(List.of(102), puntos(financiero, "", "", "guayaquil", "", "activo", "", "", "", "10"));
        assertEquals(List.of(101), puntos(financiero, "1", "amazonas", "", "1", "", "", "", "activo", ""));
        // A non-numeric saldo gives no points instead of an error.
        assertEquals(List.of(), puntos(financiero, "", "", "", "", "", "treinta", "", "", ""));
    }

    @Test
    void tecnicoFiltraPorDslamPopYDatosDelPunto() throws Exception {
        // Element 2 gets a later 'Eliminado' history entry, and POP element 10 is related to
        // element 3, whose interface row is 103.
        sql("insert into db_infraestructura.admi_tipo_elemento values (1), (3)",
            "insert into db_infraestructura.admi_modelo_elemento values (1, 3), (2, 1)",
            "insert into db_infraestructura.info_elemento values (1, 'DSLAM-A', 1), (2, 'DSLAM-B', 1), (3, 'DSLAM-C', 1), (10, 'POP-NORTE', 2)",
            "insert into db_infraestructura.info_interface_elemento values (101, 1), (102, 2), (103, 3)",
            "insert into db_infraestructura.info_historial_elemento values (1, 1, 'Activo'), (2, 2, 'Activo'), (3, 2, 'Eliminado'), (4, 3, 'Activo'), (5, 10, 'Activo')",
            "insert into db_infraestructura.info_relacion_elemento values (10, 3)");
        TecnicoDataSourceDAOImpl tecnico = Context.getBean("wellatecTecnico", TecnicoDataSourceDAOImpl.class);

        assertEquals(List.of(101), puntos(tecnico, "", "", "", "", "", "", "1,2", "", ""));
        // Filtering by POP 10 reaches point 103 only through its relation to element 3.
        assertEquals(List.of(103), puntos(tecnico, "", "", "", "", "", "", "", "10", ""));
        // DSLAM 2 alone gives nothing, which is why asking for 1,2 above returned only 101:
        // element 2's latest history state is Eliminado.
        assertEquals(List.of(), puntos(tecnico, "", "", "", "", "", "", "2", "", ""));
        assertEquals(List.of(101, 102, 103), puntos(tecnico, "", "", "", "", "Todos", "Todos", "", "", ""));
        assertEquals(List.of(103), puntos(tecnico, "1", "LOGIN10", "quito", "amazonas", "activo", "cancelado", "", "", "18"));
    }
}
