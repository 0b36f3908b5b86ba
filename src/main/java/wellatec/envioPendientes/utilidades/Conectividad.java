package wellatec.envioPendientes.utilidades;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

import wellatec.envioPendientes.objetos.DatosConexionBD;

/**
 * Obtiene los datos de conexión de cada esquema desde el archivo de parámetros.
 */
public class Conectividad {

    /**
     * Copia el archivo de parámetros ymlconfig desde path al directorio de trabajo y lee el usuario
     * y la clave del esquema dado; la url es la del servidor de base de datos en host.
     */
    public static DatosConexionBD obtenerConexionBaseOracleWellatec(String ymlconfig, String esquema, String host, String path) throws IOException {
        Path copia = Paths.get(ymlconfig);
        Files.copy(Paths.get(path, ymlconfig), copia, StandardCopyOption.REPLACE_EXISTING);

        Map<String, Map<String, Object>> parametros;
        try (Reader reader = Files.newBufferedReader(copia)) {
            parametros = new Yaml().load(reader);
        }
        Map<String, Object> datosEsquema = parametros.get(esquema);

        DatosConexionBD datos = new DatosConexionBD();
        datos.setUrl("jdbc:mariadb://" + host + ":3306/");
        datos.setUsuario(String.valueOf(datosEsquema.get("usuario")));
        datos.setPasswd(String.valueOf(datosEsquema.get("passwd")));
        return datos;
    }

    /**
     * Elimina la copia de trabajo del archivo de parámetros.
     */
    public static void eliminarArchivoParameter(String ymlconfig) throws IOException {
        Files.deleteIfExists(Paths.get(ymlconfig));
    }
}
