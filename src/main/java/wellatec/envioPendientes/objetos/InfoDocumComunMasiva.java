package wellatec.envioPendientes.objetos;

import java.sql.Timestamp;

/**
 * Clase que almacena los datos de envio masivo de documentos Comunicaciones.
 */
public final class InfoDocumComunMasiva {

    /**
     * ID de la información Documento Comunicación Masiva.
     */
    private int idDocComunMasiva;

    /**
     * Objeto de la información de comunicación.
     */
    private InfoComunicacion infoComunicacion;

    /**
     * Objeto de la información del documento.
     */
    private InfoDocumento infoDocumento;

    /**
     * Destinatarios del documento.
     */
    private String destinatarios;

    /**
     * Tipo de envío del documento.
     */
    private String tipoEnvio;

    /**
     * Estado del documento.
     */
    private String estado;

    /**
     * Almacena usuario en sesión.
     */
    private String usrCreacion;

    /**
     * Almacena fecha del registro.
     */
    private Timestamp feCreacion;
    
    /**
     * Almacena código de la empresa a cual pertenece.
     */
    private String empresaCod;
    
    /**
     * Constructor que inicializa la información Documento Comunicación Masiva.
     *
     * @param idDocComunMasiva - ID de información Documento Comunicación Masiva.
     * @param infoComunicacion - Objeto de la información de comunicación.
     * @param infoDocumento - Objeto de información del documento.
     * @param destinatarios - Destinatarios del documento.
     * @param tipoEnvio - Tipo de envío.
     * @param estado - Estado.
     * @param usrCreacion - Usuario de creación.
     * @param feCreacion - Fecha de creación.
     */
    public InfoDocumComunMasiva(int idDocComunMasiva, InfoComunicacion infoComunicacion, 
                                InfoDocumento infoDocumento, String destinatarios, 
                                String tipoEnvio, String estado, 
                                String usrCreacion, Timestamp feCreacion) {
        this.idDocComunMasiva = idDocComunMasiva;
        this.infoComunicacion = infoComunicacion;
        this.infoDocumento = infoDocumento;
        this.destinatarios = destinatarios;
        this.tipoEnvio = tipoEnvio;
        this.estado = estado;
        this.usrCreacion = usrCreacion;
        this.feCreacion = feCreacion;
    }

    /**
     * Constructor por defecto de la clase.
     * 
     */
    public InfoDocumComunMasiva() {
        setIdDocComunMasiva(0);
    }

    /*
     * Método que recupera el ID de información de información Documento Comunicación Masiva.
     * 
     * @return int
     */
    public int getIdDocComunMasiva()
    {
        return idDocComunMasiva;
    }

    /*
     * Método para inicializar el ID de información de información Documento Comunicación Masiva.
     * 
     * @param idDocComunMasiva - ID de información Documento Comunicación Masiva.
     */
    public void setIdDocComunMasiva(int idDocComunMasiva)
    {
        this.idDocComunMasiva = idDocComunMasiva;
    }

    /**
     * Método que recupera el objeto de la información de comunicación.
     * 
     * @return InfoComunicacion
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
     * @param infoDocumento - Objeto de información de documento.
     */
    public void setInfoDocumento(InfoDocumento infoDocumento)
    {
        this.infoDocumento = infoDocumento;
    }

    /**
     * Método para recuperar el destinatario del correo.
     * 
     * @return String
     */
    public String getDestinatarios()
    {
        return destinatarios;
    }

    /**
     * Método para inicializar el destinatario del correo.
     * 
     * @param destinatarios - Destinatario del documento.
     */
    public void setDestinatarios(String destinatarios)
    {
        this.destinatarios = destinatarios;
    }

    /**
     * Método para recuperar el tipo de envío del documento.
     * 
     * @return String
     */
    public String getTipoEnvio()
    {
        return tipoEnvio;
    }

    /**
     * Método para inicializar el tipo de envío del documento.
     * 
     * @param tipoEnvio - Tipo de envío del documento.
     */
    public void setTipoEnvio(String tipoEnvio)
    {
        this.tipoEnvio = tipoEnvio;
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
     * @param usrCreacion - Usuario en sesión.
     */
    public void setUsrCreacion(String usrCreacion)
    {
        this.usrCreacion = usrCreacion;
    }

    /**
     * Método para recuperar la fecha del registro.
     * 
     * @return Timestamp
     */
    public Timestamp getFeCreacion()
    {
        return feCreacion;
    }

    /**
     * Método para inicializar la fecha del registro.
     * 
     * @param feCreacion - Fecha del registro.
     */
    public void setFeCreacion(Timestamp feCreacion)
    {
        this.feCreacion = feCreacion;
    }

    public String getEmpresaCod()
    {
        return empresaCod;
    }   
    
    public void setEmpresaCod(String empresaCod)
    {
        this.empresaCod = empresaCod;
    }
}
