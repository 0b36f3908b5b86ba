package wellatec.envioPendientes.objetos;

import java.sql.Timestamp;

public class InfoDocumentoComHistorial {

    /**
     * 
     * Documentación para el campo 'idDocumentoComHistorial'.
     *
     * Almacena el id de información de información documento y su historial.
     */
    private int idDocumentoComHistorial;

    /**
     * 
     * Documentación para el campo 'infoDocumentoComunicacion'.
     *
     * Almacena la información de documento Comunicación.
     */
    private InfoDocumentoComunicacion infoDocumentoComunicacion;

    /**
     * 
     * Documentación para el campo 'infoDocumComMasiva'.
     *
     * Almacena la información de documento Comunicación Masivo.
     */
    private InfoDocumComunMasiva infoDocumComMasiva;    
    
    /**
     * 
     * Documentación para el campo 'estado'.
     *
     * Almacena el estado.
     */
    private String estado;

    /**
     * 
     * Documentación para el campo 'observacion'.
     *
     * Almacena la observación.
     */
    private String observacion;

    /**
     * 
     * Documentación para el campo 'feCreacion'.
     *
     * Almacena la fecha de creación.
     */
    private Timestamp feCreacion;

    /**
     * 
     * Documentación para el campo 'feFinalizacion'.
     *
     * Almacena la fecha de finalización.
     */
    private Timestamp feFinalizacion;    
    /**
     * 
     * Documentación para el campo usrCreacion
     *
     * Almacena el usuario de creación.
     */
    private String usrCreacion;

    /**
     * 
     * Documentación para el campo 'seguimiento'.
     *
     * Almacena el seguimiento.
     */
    private String seguimiento;

    /**
     * 
     * Documentación para el campo 'tipoComunicacion'.
     *
     * Almacena el tipo de comunicación.
     */
    private String tipoComunicacion;
    
    /**
     * Almacena el código de la empresa al que pertenece 
     */
    private String empresaCod;
    
    /**
     * Almacena el estado del envío
     */
    private String estadoEnvio;
    
    /**
     * Almacena el estado del equipo
     */
    private String estadoEquipo;
    

    /**
     * 
     * Documentación para el Método 'InfoDocumentoComHistorial'.
     *
     * Constructor para inicializar los valores de la clase.
     * 
     * @param idDocumentoComHistorial - id documento comunicación historial.
     * @param infoDocumentoComunicacion - documento Comunicación.
     * @param estado - estado.
     * @param observacion - observación.
     * @param feCreacion - fecha creación.
     * @param usrCreacion - usuario creación.
     * @param seguimiento - seguimiento.
     * @param tipoComunicacion - tipo de comunicación.
     */
    public InfoDocumentoComHistorial(int idDocumentoComHistorial,
            InfoDocumentoComunicacion infoDocumentoComunicacion,
            String estado,
            String observacion,
            Timestamp feCreacion,
            String usrCreacion,
            String seguimiento,
            String tipoComunicacion)
    {
        this.idDocumentoComHistorial = idDocumentoComHistorial;
        this.infoDocumentoComunicacion = infoDocumentoComunicacion;
        this.estado = estado;
        this.observacion = observacion;
        this.feCreacion = feCreacion;
        this.usrCreacion = usrCreacion;
        this.seguimiento = seguimiento;
        this.tipoComunicacion = tipoComunicacion;
    }

    /**
     * 
     * Documentación para el Método 'InfoDocumentoComHistorial'.
     *
     * Constructor por defecto de la clase.
     */
    public InfoDocumentoComHistorial()
    {

    }


    /**
     * 
     * Documentación para el Método 'getIdDocumentoComHistorial'.
     *
     * Método para retornar el objeto idDocumentoComHistorial.
     * 
     * @return int idDocumentoComHistorial - id documento comunicación historial.
     */
    public int getIdDocumentoComHistorial()
    {
        return idDocumentoComHistorial;
    }

    /**
     * 
     * Documentación para el Método 'setIdDocumentoComHistorial'.
     *
     * Método para asignar el objeto idDocumentoComHistorial.
     * 
     * @param idDocumentoComHistorial - id documento comunicación historial.
     */
    public void setIdDocumentoComHistorial(int idDocumentoComHistorial)
    {
        this.idDocumentoComHistorial = idDocumentoComHistorial;
    }

    /**
     * 
     * Documentación para el Método 'getInfoDocumentoComunicacion'.
     *
     * Método para retornar el objeto infoDocumentoComunicacion.
     * 
     * @return InfoDocumentoComunicacion infoDocumentoComunicacion - documento comunicación.
     */
    public InfoDocumentoComunicacion getInfoDocumentoComunicacion()
    {
        return infoDocumentoComunicacion;
    }

    /**
     * 
     * Documentación para el Método 'setInfoDocumentoComunicacion'.
     *
     * Método para asignar el objeto infoDocumentoComunicacion.
     * 
     * @param infoDocumentoComunicacion - documento comunicación.
     */
    public void setInfoDocumentoComunicacion(InfoDocumentoComunicacion infoDocumentoComunicacion)
    {
        this.infoDocumentoComunicacion = infoDocumentoComunicacion;
    }

    /**
     * 
     * Documentación para el Método 'getEstado'.
     *
     * Método para retornar el objeto estado.
     * 
     * @return String estado - estado.
     */
    public String getEstado()
    {
        return estado;
    }

    /**
     * 
     * Documentación para el Método 'setEstado'.
     *
     * Método para asignar el objeto estado.
     * 
     * @param estado - estado.
     */
    public void setEstado(String estado)
    {
        this.estado = estado;
    }

    /**
     * 
     * Documentación para el Método 'getObservacion'.
     *
     * Método para retornar el objeto observacion.
     * 
     * @return String observacion - observación.
     */
    public String getObservacion()
    {
        return observacion;
    }

    /**
     * 
     * Documentación para el Método 'setObservacion'.
     *
     * Método para asignar el objeto observacion.
     * 
     * @param observacion - observación.
     */
    public void setObservacion(String observacion)
    {
        this.observacion = observacion;
    }

    /**
     * 
     * Documentación para el Método 'getFeCreacion'.
     *
     * Método para retornar el objeto feCreacion.
     * 
     * @return Timestamp feCreacion - fecha creación.
     */
    public Timestamp getFeCreacion()
    {
        return feCreacion;
    }

    /**
     * 
     * Documentación para el Método 'setFeCreacion'.
     *
     * Método para asignar el objeto feCreacion.
     * 
     * @param feCreacion - fecha creación.
     */
    public void setFeCreacion(Timestamp feCreacion)
    {
        this.feCreacion = feCreacion;
    }

    /**
     * 
     * Documentación para el Método 'getUsrCreacion'.
     *
     * Método para retornar el objeto usrCreacion.
     * 
     * @return String usrCreacion - usuario creación.
     */
    public String getUsrCreacion()
    {
        return usrCreacion;
    }

    /**
     * 
     * Documentación para el Método 'setUsrCreacion'.
     *
     * Método para asignar el objeto usrCreacion.
     * 
     * @param usrCreacion - usuario de creación.
     */
    public void setUsrCreacion(String usrCreacion)
    {
        this.usrCreacion = usrCreacion;
    }

    /**
     * 
     * Documentación para el Método 'getSeguimiento'.
     *
     * Método para retornar el objeto seguimiento.
     * 
     * @return String seguimiento - seguimiento.
     */
    public String getSeguimiento()
    {
        return seguimiento;
    }

    /**
     * 
     * Documentación para el Método 'setSeguimiento'.
     *
     * Método para asignar el objeto seguimiento.
     * 
     * @param seguimiento - seguimiento.
     */
    public void setSeguimiento(String seguimiento)
    {
        this.seguimiento = seguimiento;
    }

    /**
     * Método que recupera el objeto de información documento Comunicación Masivo.
     * 
     * @return InfoDocumComunMasiva
     */
    public InfoDocumComunMasiva getInfoDocumComMasiva() {
        return infoDocumComMasiva;
    }

    /**
     * Método que inicializa el objeto de información documento Comunicación Masivo.
     * 
     * @param infoDocumComMasiva - objeto de información documento Comunicación Masivo.
     */
    public void setInfoDocumComMasiva(InfoDocumComunMasiva infoDocumComMasiva) {
        this.infoDocumComMasiva = infoDocumComMasiva;
    }

    /**
     * Método para recuperar el tipo de comunicación.
     * 
     * @return String tipoComunicacion
     */
    public String getTipoComunicacion() {
        return tipoComunicacion;
    }

    /**
     * Método para inicializar el tipo de comunicación.
     * 
     * @param tipoComunicacion
     */
    public void setTipoComunicacion(String tipoComunicacion) {
        this.tipoComunicacion = tipoComunicacion;
    }

    public String getEmpresaCod()
    {
        return empresaCod;
    }

    public void setEmpresaCod(String empresaCod)
    {
        this.empresaCod = empresaCod;
    }

    public String getEstadoEnvio()
    {
        return estadoEnvio;
    }

    public void setEstadoEnvio(String estadoEnvio)
    {
        this.estadoEnvio = estadoEnvio;
    }

    public String getEstadoEquipo()
    {
        return estadoEquipo;
    }

    public void setEstadoEquipo(String estadoEquipo)
    {
        this.estadoEquipo = estadoEquipo;
    }

    public Timestamp getFeFinalizacion()
    {
        return feFinalizacion;
    }

    public void setFeFinalizacion(Timestamp feFinalizacion)
    {
        this.feFinalizacion = feFinalizacion;
    }
    
    
}
