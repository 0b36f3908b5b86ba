package wellatec.envioPendientes.objetos;

public class InfoDocumento {

    /**
     * 
     * Documentación para el campo 'idDocumento'.
     *
     * Almacena el id del documento.
     */
    private int idDocumento;

    /**
     * 
     * Documentación para el campo 'tituloDocumento'.
     *
     * Almacena el título del documento.
     */
    private String tituloDocumento;

    /**
     * 
     * Documentación para el campo 'cuerpoDocumento'.
     *
     * Almacena el cuerpo del documento.
     */
    private String cuerpoDocumento;

    /**
     * 
     * Documentación para el campo 'ipCreacion'.
     *
     * Almacena la ip de creación.
     */
    private String ipCreacion;

    /**
     * 
     * Documentación para el campo 'usrCreacion'.
     *
     * Almacena el usuario de creación.
     */
    private String usrCreacion;

    /**
     * 
     * Documentación para el campo 'claseDocumentoId'.
     *
     * Almacena el id de la clase de documento.
     */
    private int claseDocumentoId;



    /**
     * 
     * Documentación para el Método 'InfoDocumento'.
     *
     * Constructor para inicializar los valores de la clase.
     * 
     * @param idDocumento       - id documento.
     * @param tituloDocumento   - título del documento.
     * @param claseDocumentoId  - id clase documento.
     * @param cuerpoDocumento   - cuerpo del documento.
     * @param ipCreacion        - ip de creación.
     * @param usrCreacion       - usuario de creación.
     */
    public InfoDocumento(int idDocumento,
            String tituloDocumento,
            int claseDocumentoId,
            String cuerpoDocumento,
            String ipCreacion,
            String usrCreacion)
    {
        this.idDocumento = idDocumento;
        this.tituloDocumento = tituloDocumento;
        this.claseDocumentoId = claseDocumentoId;
        this.cuerpoDocumento = cuerpoDocumento;
        this.ipCreacion = ipCreacion;
        this.usrCreacion = usrCreacion;
    }

    /**
     * 
     * Documentación para el Método 'InfoDocumento'.
     *
     * Constructor por defecto de la clase.
     */
    public InfoDocumento()
    {


    }


    /**
     * 
     * Documentación para el Método 'getIdDocumento'.
     *
     * Método para retornar el objeto idDocumento.
     * 
     * @return int idDocumento - id documento.
     */
    public int getIdDocumento()
    {
        return idDocumento;
    }

    /**
     * 
     * Documentación para el Método 'setIdDocumento'.
     *
     * Método para asignar el objeto idDocumento.
     * 
     * @param idDocumento - id documento.
     */
    public void setIdDocumento(int idDocumento)
    {
        this.idDocumento = idDocumento;
    }

    /**
     * 
     * Documentación para el Método 'getTituloDocumento'.
     *
     * Método para retornar el objeto tituloDocumento.
     * 
     * @return String tituloDocumento - título documento.
     */
    public String getTituloDocumento()
    {
        return tituloDocumento;
    }

    /**
     * 
     * Documentación para el Método 'setTituloDocumento'.
     *
     * Método para asignar el objeto tituloDocumento.
     * 
     * @param tituloDocumento - título.
     */
    public void setTituloDocumento(String tituloDocumento)
    {
        this.tituloDocumento = tituloDocumento;
    }

    /**
     * 
     * Documentación para el Método 'getCuerpoDocumento'.
     *
     * Método para retornar el objeto cuerpoDocumento.
     * 
     * @return String cuerpoDocumento - cuerpo documento.
     */
    public String getCuerpoDocumento()
    {
        return cuerpoDocumento;
    }

    /**
     * 
     * Documentación para el Método 'setCuerpoDocumento'.
     *
     * Método para asignar el objeto cuerpoDocumento.
     * 
     * @param cuerpoDocumento - cuerpo documento.
     */
    public void setCuerpoDocumento(String cuerpoDocumento)
    {
        this.cuerpoDocumento = cuerpoDocumento;
    }

    /**
     * 
     * Documentación para el Método 'getIpCreacion'.
     *
     * Método para retornar el objeto ipCreacion.
     * 
     * @return String ipCreacion - ip creación.
     */
    public String getIpCreacion()
    {
        return ipCreacion;
    }

    /**
     * 
     * Documentación para el Método 'setIpCreacion'.
     *
     * Método para asignar el objeto ipCreacion.
     * @param ipCreacion - ip creación.
     */
    public void setIpCreacion(String ipCreacion)
    {
        this.ipCreacion = ipCreacion;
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
     * Documentación para el Método 'getClaseDocumentoId'.
     *
     * Método para retornar el objeto claseDocumentoId.
     * 
     * @return int claseDocumentoId - id clase documento.
     */
    public int getClaseDocumentoId()
    {
        return claseDocumentoId;
    }

    /**
     * 
     * Documentación para el Método 'setClaseDocumentoId'.
     *
     * Método para asignar el objeto claseDocumentoId.
     * 
     * @param claseDocumentoId - clase documento.
     */
    public void setClaseDocumentoId(int claseDocumentoId)
    {
        this.claseDocumentoId = claseDocumentoId;
    }


}
