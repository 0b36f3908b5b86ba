/*
 * Builds the placeholder properties from database connection data fetched at startup, rather than
 * from the properties Spring passes in. It first reads host.properties for a host and path,
 * falling back to the configured production host and "/home/". It then fetches the comunicacion,
 * comercial and infraestructura connection data from Conectividad, using the yml config location.
 * The resulting URL and credentials become a new Properties set, which is handed to the superclass
 * and kept for later getProperty lookups.
 */
package wellatec.envioPendientes.Context;

import java.util.Properties;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanInitializationException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;

import wellatec.envioPendientes.objetos.DatosConexionBD;
import wellatec.envioPendientes.utilidades.Conectividad;
import wellatec.envioPendientes.utilidades.Utilidades;

public class Placeholder extends PropertyPlaceholderConfigurer {

	private String ymlconfig;
	private String dbHostProd;
	private String dbHostScripts;
	private String dbHostTest;
	private String host;
	private String path;
	/**
	 * Stays null until processProperties succeeds, so both getProperty methods need that step to
	 * have run first.
	 */
	private Properties prop;

	@Override
	protected void processProperties(ConfigurableListableBeanFactory beanFactoryToProcess, Properties props) throws BeansException {
		DatosConexionBD datosComunicacion;
		DatosConexionBD datosComercial;
		DatosConexionBD datosTecnico;

		try {
			Properties hostProperties = Utilidades.leerProperties("host.properties");

			// A file that loads but has no host or path key leaves that field null, because the
			// fallback below only runs when the whole file is null.
			if (hostProperties != null) {
				host = hostProperties.getProperty("host");
				path = hostProperties.getProperty("path");
			}else {
				host = dbHostProd;
				path = "/home/";
			}
		} catch (Exception e) {
			host = dbHostProd;
			path = "/home/";
		}

		try {

			datosComunicacion = Conectividad.obtenerConexionBaseOracleWellatec(ymlconfig, "comunicacion", host, path);
			// Runs after each of the three lookups, so each lookup is followed by its own deletion
			// call with the same config location.
			Conectividad.eliminarArchivoParameter(ymlconfig);

			datosComercial = Conectividad.obtenerConexionBaseOracleWellatec(ymlconfig, "comercial", host, path);
			Conectividad.eliminarArchivoParameter(ymlconfig);

			datosTecnico = Conectividad.obtenerConexionBaseOracleWellatec(ymlconfig, "infraestructura", host, path);
			Conectividad.eliminarArchivoParameter(ymlconfig);

			prop = new Properties();

			// Only one url key is set, taken from the comunicacion connection; the comercial and
			// tecnico connections supply only usernames and passwords.
			prop.setProperty("url", datosComunicacion.getUrl());
			prop.setProperty("tecnico.username", datosTecnico.getUsuario());
			prop.setProperty("tecnico.password", datosTecnico.getPasswd());
			prop.setProperty("comunicacion.username", datosComunicacion.getUsuario());
			prop.setProperty("comunicacion.password", datosComunicacion.getPasswd());
			prop.setProperty("comercial.username", datosComercial.getUsuario());
			prop.setProperty("comercial.password", datosComercial.getPasswd());

			// Only the newly built set is resolved here; the props argument from Spring is not
			// merged in.
			super.processProperties(beanFactoryToProcess, prop);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			throw new BeanInitializationException("No se obtuvieron los datos de conexion", e);
		}

	}

	public String getProperty(String key) {
		return prop.getProperty(key);
	}

	public String getProperty(String key, String defaulValue) {
		// Reads with get rather than getProperty, so any stored non-null value is stringified, and
		// an absent key returns the caller's default.
		Object value = prop.get(key);
		return value != null ? value.toString() : defaulValue;
	}

	public String getYmlconfig() {
		return ymlconfig;
	}

	public void setYmlconfig(String ymlconfig) {
		this.ymlconfig = ymlconfig;
	}

	public String getDbHostProd() {
		return dbHostProd;
	}

	public void setDbHostProd(String dbHostProd) {
		this.dbHostProd = dbHostProd;
	}

	public String getDbHostScripts() {
		return dbHostScripts;
	}

	public void setDbHostScripts(String dbHostScripts) {
		this.dbHostScripts = dbHostScripts;
	}

	public String getDbHostTest() {
		return dbHostTest;
	}

	public void setDbHostTest(String dbHostTest) {
		this.dbHostTest = dbHostTest;
	}

}
