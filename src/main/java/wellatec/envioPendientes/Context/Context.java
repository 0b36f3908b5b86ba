/*
 * Builds one shared Spring context from the classpath XML on the first bean lookup, then serves
 * beans and "ymlprops" property values from it, along with a shared console reader, lenient
 * integer parsing and process exit. Either getBean overload creates the context if absent, and
 * lookup or creation failures are logged and yield null.
 */
package wellatec.envioPendientes.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

public class Context {
	static Logger logger = LogManager.getLogger(Context.class);
	private static ApplicationContext ctx = null;
	private static BufferedReader br = null;

	public static <T> T getBean(String nameBean, Class<T> type) {

		try {
			if (ctx == null) {
				ctx = new ClassPathXmlApplicationContext("applicationContextEnvioPdtes.xml");
			}

			return ctx.getBean(nameBean, type);

		} catch (BeansException e) {
			logger.error("Error en creacion del contexto de Spring Framework " + e);

			return null;
		}
	}

	public static Object getBean(String nameBean) {

		try {
			if (ctx == null) {
				ctx = new ClassPathXmlApplicationContext("applicationContextEnvioPdtes.xml");
			}

			return ctx.getBean(nameBean);

		} catch (BeansException e) {
			logger.error("Error en creacion del contexto de Spring Framework" + e.getCause());
			return null;

		}
	}

	/**
	 * If the "ymlprops" lookup fails, getBean returns null and this dereference throws
	 * NullPointerException.
	 */
	public static String getProperty(String key) {
		return getBean("ymlprops", Placeholder.class).getProperty(key);
	}

	public static String getProperty(String key, String defaultValue) {
		return getBean("ymlprops", Placeholder.class).getProperty(key, defaultValue);
	}

	static BufferedReader getReader() {
		// Created once and reused, so input already buffered from System.in is not lost between
		// callers.
		if (br == null) {
			// Creo un InputStreamReader que obtendrás les datos de teclado.
			InputStreamReader isr = new InputStreamReader(System.in);

			// Creo un BufferedReader que te permitirá obtener los datos
			// mediante un buffer.
			br = new BufferedReader(isr);
		}
		return br;
	}

	public static int parseInt(String str) {
		try {
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			// Input such as "12a" or null yields 0, which looks the same as parsing "0".
			return 0;
		}
	}

	public static void salir() {
		System.exit(0);
	}

}
