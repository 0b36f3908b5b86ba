package wellatec.envioPendientes.objetos;

/**
 * Datos de conexión a un esquema de base de datos.
 */
public class DatosConexionBD {

    /**
     * Almacena la url de conexión.
     */
    private String url;

    /**
     * Almacena el usuario del esquema.
     */
    private String usuario;

    /**
     * Almacena la clave del usuario.
     */
    private String passwd;

    /**
     * Método para retornar el objeto url.
     * 
     * @return url - la url de conexión
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Método para asignar el objeto url.
     * 
     * @param url - la url de conexión
     */
    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * Método para retornar el objeto usuario.
     * 
     * @return usuario - el usuario del esquema
     */
    public String getUsuario()
    {
        return usuario;
    }

    /**
     * Método para asignar el objeto usuario.
     * 
     * @param usuario - el usuario del esquema
     */
    public void setUsuario(String usuario)
    {
        this.usuario = usuario;
    }

    /**
     * Método para retornar el objeto passwd.
     * 
     * @return passwd - la clave del usuario
     */
    public String getPasswd()
    {
        return passwd;
    }

    /**
     * Método para asignar el objeto passwd.
     * 
     * @param passwd - la clave del usuario
     */
    public void setPasswd(String passwd)
    {
        this.passwd = passwd;
    }
}
