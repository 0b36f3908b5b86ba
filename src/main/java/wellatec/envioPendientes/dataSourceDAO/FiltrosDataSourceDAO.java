/*
 * Declares filter-based querying: setting string filters, reading the resulting WHERE clause and
 * query, and fetching integer results.
 */
package wellatec.envioPendientes.dataSourceDAO;

import java.util.ArrayList;

public interface FiltrosDataSourceDAO {
	
	public void setFiltros(String[] filtros);
	
	public String getWhere();
	
	public String getQuery();
	
	public ArrayList<Integer> getResultados(Object comercial);


}
