package wellatec.envioPendientes.objetos;

import java.sql.Timestamp;

public class InfoComunicacion {

    /**
     * Declaración del objeto de idComunicacion.
     */
    private int idComunicacion;

    /**
     * Declaración del objeto de formaContactoId.
     */
    private int formaContactoId;

    /**
     * Declaración del objeto de puntoId.
     */
    private int puntoId;

    /**
     * Declaración del objeto de estado.
     */
    private String estado;


    /**
     * Declaración del objeto de ipCreacion.
     */
    private String ipCreacion;

    /**
     * Declaración del objeto de usrCreacion.
     */
    private String usrCreacion;

    /**
     * Almacena la clase de comunicación.
     */
    private String claseComunicacion;

    /**
     * Declaración del objeto de fechaComunicacion.
     */
    private Timestamp fechaComunicacion;

    /**
     * Constructor para inicializar los valores de la clase.
     * 
     * @param idComunicacion  - id comunicacion.
     * @param formaContactoId - id forma contacto.
     * @param puntoId         - id de punto.
     * @param estado          - estado.
     * @param ipCreacion      - ip creacion.
     * @param usrCreacion     - usuario creación.
     * @param claseComunicacion - clase de comunicación.
     * @param fechaComunicacion - fecha Comunicación.
     */
    public InfoComunicacion(int idComunicacion,
            int formaContactoId,
            int puntoId,
            String estado,
            String ipCreacion,
            String usrCreacion,
            String claseComunicacion,
            Timestamp fechaComunicacion)
    {
        this.idComunicacion = idComunicacion;
        this.formaContactoId = formaContactoId;
        this.puntoId = puntoId;
        this.estado = estado;
        this.ipCreacion = ipCreacion;
        this.usrCreacion = usrCreacion;
        this.claseComunicacion = claseComunicacion;
        this.fechaComunicacion = fechaComunicacion;
    }

    /**
     * Constructor por defecto de la clase.
     */
    public InfoComunicacion()
    {

    }

    /**
     * Método para retornar el objeto idComunicacion.
     * 
     * @return idComunicacion - id comunicación
     */
    public int getIdComunicacion()
    {
        return idComunicacion;
    }

    /**
     * Método para asignar el objeto idComunicacion.
     * 
     * @param idComunicacion - id de comunicación.
     */
    public void setIdComunicacion(int idComunicacion)
    {
        this.idComunicacion = idComunicacion;
    }

    /**
     * Método para retornar el objeto formaContactoId.
     * 
     * @return formaContactoId - forma de contacto
     */
    public int getFormaContactoId()
    {
        return formaContactoId;
    }

    /**
     * Método para asignar el objeto formaContactoId.
     * 
     * @param formaContactoId - forma de contacto id.
     */
    public void setFormaContactoId(int formaContactoId)
    {
        this.formaContactoId = formaContactoId;
    }

    /**
     * Método para retornar el objeto puntoId.
     * 
     * @return puntoId - punto
     */
    public int getPuntoId()
    {
        return puntoId;
    }

    /**
     * Método para asignar el objeto puntoId.
     * 
     * @param puntoId - punto.
     */
    public void setPuntoId(int puntoId)
    {
        this.puntoId = puntoId;
    }

    /**
     * Método para retornar el objeto estado.
     * 
     * @return estado - estado
     */
    public String getEstado()
    {
        return estado;
    }

    /**
     * Método para asignar el objeto estado.
     * 
     * @param estado - estado.
     */
    public void setEstado(String estado)
    {
        this.estado = estado;
    }


    /**
     * Método para retornar el objeto ipCreacion.
     * 
     * @return ipCreacion - ip creación
     */
    public String getIpCreacion()
    {
        return ipCreacion;
    }

    /**
     * Método para asignar el objeto ipCreacion.
     * 
     * @param ipCreacion - ip de creación.
     */
    public void setIpCreacion(String ipCreacion)
    {
        this.ipCreacion = ipCreacion;
    }

    /**
     * Método para retornar el objeto usrCreacion.
     * 
     * @return usrCreacion - usuario creación
     */
    public String getUsrCreacion()
    {
        return usrCreacion;
    }

    /**
     * 
     * Documentación para el Método 'getClaseComunicacion'.
     *
     * Método para retornar el objeto claseComunicacion.
     * 
     * @return String claseComunicacion - clase de comunicación.
     */
    public String getClaseComunicacion()
    {
        return claseComunicacion;
    }

    /**
     * 
     * Documentación para el Método 'setClaseComunicacion'.
     *
     * Método para asignar el objeto claseComunicacion.
     * 
     * @param claseComunicacion - clase de comunicación.
     */
    public void setClaseComunicacion(String claseComunicacion)
    {
        this.claseComunicacion = claseComunicacion;
    }

    /**
     * Método para asignar el objeto usrCreacion.
     * 
     * @param usrCreacion - usuario de creación.
     */
    public void setUsrCreacion(String usrCreacion)
    {
        this.usrCreacion = usrCreacion;
    }

    public Timestamp getFechaComunicacion()
    {
        return fechaComunicacion;
    }

    public void setFechaComunicacion(Timestamp fechaComunicacion)
    {
        this.fechaComunicacion = fechaComunicacion;
    }
    
    
}
