package wellatec.envioPendientes.objetos;

import java.sql.Timestamp;

/**
 * Clase que almacena los datos de envio de documentos Comunicaciones.
 */
public final class InfoDocumentoComunicacion {

    /**
     * ID de la información Documento Comunicación.
     */
    private int idDocumentoComunicacion;

    /**
     * Objeto de la información de comunicación.
     */
    private InfoComunicacion infoComunicacion;

    /**
     * Objeto de la información del documento.
     */
    private InfoDocumento infoDocumento;

    /**
     * Almacena la fecha del registro.
     */
    private Timestamp feCreacion;

    /**
     * Almacena el usuario en sesión.
     */
    private String usrCreacion;

    /**
     * Almacena la IP del usuario.
     */
    private String ipCreacion;

    /**
     * Almacena el estado.
     */
    private String estado;

    /**
     * Constructor que inicializa la información de comunicación.
     *
     * @param idDocumentoComunicacion - ID de información Documento Comunicación.
     * @param infoComunicacion - Objeto de la información de comunicación.
     * @param infoDocumento - Objeto de información del documento.
     * @param feCreacion - Fecha de creación.
     * @param usrCreacion - Usuario de creación.
     * @param ipCreacion - IP del usuario.
     * @param estado - Estado.
     */
    public InfoDocumentoComunicacion(int idDocumentoComunicacion, 
                                     InfoComunicacion infoComunicacion, 
                                     InfoDocumento infoDocumento, 
                                     Timestamp feCreacion, String usrCreacion, 
                                     String ipCreacion, String estado) {
        this.idDocumentoComunicacion = idDocumentoComunicacion;
        this.infoComunicacion = infoComunicacion;
        this.infoDocumento = infoDocumento;
        this.feCreacion = feCreacion;
        this.usrCreacion = usrCreacion;
        this.ipCreacion = ipCreacion;
        this.estado = estado;
    }

    /**
     * Constructor por defecto de la clase.
     * 
     */
    public InfoDocumentoComunicacion() {
        setIdDocumentoComunicacion(0);
    }

    /**
     * Método que recupera el ID de información de información Documento Comunicación.
     * 
     * @return int
     */
    public int getIdDocumentoComunicacion()
    {
        return idDocumentoComunicacion;
    }

    /**
     * Método para inicializar el ID de información de información Documento Comunicación.
     * 
     * @param idDocumentoComunicacion
     */
    public void setIdDocumentoComunicacion(int idDocumentoComunicacion)
    {
        this.idDocumentoComunicacion = idDocumentoComunicacion;
    }

    /**
     * Método que recupera el objeto de la información de comunicación.
     * 
     * @return infoComunicacion
     */
    public InfoComunicacion getInfoComunicacion()
    {
        return infoComunicacion;
    }

    /**
     * Método para inicializar el objeto de la información de comunicación.
     * 
     * @param infoComunicacion - Objeto de información de comunicación.
     */
    public void setInfoComunicacion(InfoComunicacion infoComunicacion)
    {
        this.infoComunicacion = infoComunicacion;
    }

    /**
     * Método para recuperar el objeto de información del documento.
     * 
     * @return InfoDocumento
     */
    public InfoDocumento getInfoDocumento()
    {
        return infoDocumento;
    }

    /**
     * Método para inicializar el objeto de la información de documento.
     * 
     * @param infoDocumento
     */
    public void setInfoDocumento(InfoDocumento infoDocumento)
    {
        this.infoDocumento = infoDocumento;
    }

    /*
     * Método para recuperar la fecha del registro.
     * 
     */
    public Timestamp getFeCreacion()
    {
        return feCreacion;
    }

    /*
     * Método para inicializar la fecha de creación.
     * 
     * @param feCreacion - Fecha de creación.
     */
    public void setFeCreacion(Timestamp feCreacion)
    {
        this.feCreacion = feCreacion;
    }

    /*
     * Método para recuperar el usuario en sesión.
     * 
     * @return String
     */
    public String getUsrCreacion()
    {
        return usrCreacion;
    }

    /*
     * Método para inicializar el usuario en sesión.
     * 
     * @param usrCreacion - Usuario de creación.
     */
    public void setUsrCreacion(String usrCreacion)
    {
        this.usrCreacion = usrCreacion;
    }

    /*
     * Método para recuperar la IP de creación.
     * 
     * @return String
     */
    public String getIpCreacion()
    {
        return ipCreacion;
    }

    /*
     * Método para inicializar la IP de creación.
     * 
     * @param ipCreacion - IP de creación.
     */
    public void setIpCreacion(String ipCreacion)
    {
        this.ipCreacion = ipCreacion;
    }

    /**
     * Método para recuperar el estado del documento.
     * 
     * @return String
     */
    public String getEstado()
    {
        return estado;
    }

    /**
     * Método para inicializar el estado del documento.
     * 
     * @param estado - Estado del documento.
     */
    public void setEstado(String estado)
    {
        this.estado = estado;
    }

}
