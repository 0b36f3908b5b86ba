package wellatec.envioPendientes.utilidades;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import wellatec.envioPendientes.objetos.DatosPorPunto;

/**
 * Utilidades comunes del envío de pendientes.
 */
public class Utilidades {

    static Logger logger = LogManager.getLogger(Utilidades.class);

    /**
     * ESPECIALES, SIMPLES and HTML are parallel arrays: entry i of ESPECIALES becomes entry i of
     * the target array. All three must keep the same length and order. Both ü and Ü map to a plain
     * u or U.
     */
    private static final String[] ESPECIALES = {"á", "é", "í", "ó", "ú", "ü", "ñ", "Á", "É", "Í", "Ó", "Ú", "Ü", "Ñ"};
    private static final String[] SIMPLES    = {"a", "e", "i", "o", "u", "u", "n", "A", "E", "I", "O", "U", "U", "N"};
    private static final String[] HTML       = {"&aacute;", "&eacute;", "&iacute;", "&oacute;", "&uacute;", "&uuml;", "&ntilde;",
                                                "&Aacute;", "&Eacute;", "&Iacute;", "&Oacute;", "&Uacute;", "&Uuml;", "&Ntilde;"};
    /**
     * getMensajePersonalizado replaces exactly these four placeholders, so a token added here
     * needs a replacement there too.
     */
    private static final String[] TOKENS     = {"{cliente}", "{servicio}", "{saldo}", "{punto}"};

    /**
     * Une los elementos de la lista con el separador dado.
     */
    public static String getString(ArrayList<String> lista, String separador) {
        return String.join(separador, lista);
    }

    /**
     * Indica si el id ya está en la lista.
     */
    public static boolean existeEnListaI(int id, ArrayList<String> lista) {
        return lista.contains(String.valueOf(id));
    }

    /**
     * Indica si el id ya está en la lista.
     */
    public static boolean existeIdComunicacion(ArrayList<Integer> lista, int id) {
        return lista.contains(id);
    }

    /**
     * Pasa un celular local (09XXXXXXXX) al formato GSM (5939XXXXXXXX); cualquier otro valor queda igual.
     */
    public static String cambiarFormatoNumCelularGSM(String numero) {
        String valor = numero.trim();
        // Only a ten-digit string starting with 0 is converted, e.g. "0991234567" becomes
        // "593991234567". Shorter numbers, numbers already starting with 593, and numbers with
        // letters come back trimmed but otherwise unchanged. A null argument throws.
        if (valor.length() == 10 && valor.startsWith("0") && isNumeric(valor)) {
            return "593" + valor.substring(1);
        }
        return valor;
    }

    /**
     * Reemplaza las vocales con tilde, la diéresis y la eñe por letras simples.
     */
    public static String reemplazarCaracteresEspeciales(String texto) {
        return reemplazar(texto, SIMPLES);
    }

    /**
     * Reemplaza las vocales con tilde, la diéresis y la eñe por sus entidades HTML.
     */
    public static String caracteresEspecialesToHtml(String texto) {
        return reemplazar(texto, HTML);
    }

    /**
     * Null in gives null out. Otherwise every occurrence of each special character is replaced.
     */
    private static String reemplazar(String texto, String[] por) {
        if (texto == null) {
            return null;
        }
        for (int i = 0; i < ESPECIALES.length; i++) {
            texto = texto.replace(ESPECIALES[i], por[i]);
        }
        return texto;
    }

    /**
     * Indica si el mensaje lleva datos del punto por reemplazar.
     */
    public static boolean isMensajePersonalizado(String mensaje) {
        for (String token : TOKENS) {
            if (mensaje.contains(token)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Llena el mensaje con los datos del punto.
     */
    public static String getMensajePersonalizado(String mensaje, DatosPorPunto datos) {
        // Every occurrence of a placeholder is filled. A null value from the point data makes
        // replace throw NullPointerException.
        return mensaje.replace("{cliente}", datos.getNombreCliente())
                      .replace("{servicio}", datos.getNombreServicio())
                      .replace("{saldo}", datos.getSaldo())
                      .replace("{punto}", datos.getPuntoId());
    }

    /**
     * Devuelve la fecha y hora actual.
     */
    public static Timestamp getDateActual() {
        return new Timestamp(System.currentTimeMillis());
    }

    /**
     * Escribe el archivo de propiedades con los pares "clave:valor" dados.
     */
    public static void escribirProperties(String archivo, String[] claveValor) {
        Properties properties = new Properties();
        for (String par : claveValor) {
            // The split limit of 2 keeps later colons in the value, so "path:c:/x" gives key
            // "path" and value "c:/x". A pair with no colon throws ArrayIndexOutOfBoundsException.
            String[] partes = par.split(":", 2);
            properties.setProperty(partes[0], partes[1]);
        }
        // A write failure is only logged, so the caller cannot tell whether the file exists
        // afterwards.
        try (OutputStream out = new FileOutputStream(archivo)) {
            properties.store(out, null);
        } catch (IOException e) {
            logger.error("No se pudo escribir " + archivo + " : " + e.getMessage());
        }
    }

    /**
     * Lee el archivo de propiedades; null cuando no existe.
     */
    public static Properties leerProperties(String archivo) throws IOException {
        // A missing file gives null rather than empty Properties. Read errors on an existing file
        // propagate.
        if (!new File(archivo).exists()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(archivo)) {
            properties.load(in);
        }
        return properties;
    }

    /**
     * Indica si el texto tiene solo dígitos.
     */
    public static boolean isNumeric(String texto) {
        // The empty string is not numeric, because \d+ needs at least one digit.
        return texto.matches("\\d+");
    }

    /**
     * Parte la lista en listas de a lo más el tamaño dado.
     */
    public static ArrayList<ArrayList<String>> chopped(ArrayList<String> lista, int tamanio) {
        ArrayList<ArrayList<String>> partes = new ArrayList<ArrayList<String>>();
        // tamanio must be positive. For example, 502 elements with size 500 give parts of 500 and
        // 2, and an empty list gives no parts. Each part is a copy, not a view of the list.
        for (int i = 0; i < lista.size(); i += tamanio) {
            partes.add(new ArrayList<String>(lista.subList(i, Math.min(lista.size(), i + tamanio))));
        }
        return partes;
    }
}
