package wellatec.envioPendientes.objetos;

import java.sql.Timestamp;

/**
 * Destinatario de una comunicación.
 */
public class InfoDestinatario {

    /**
     * Almacena el id del destinatario.
     */
    private int idDestinatario;

    /**
     * Almacena la comunicación.
     */
    private InfoComunicacion infoComunicacion;

    /**
     * Almacena la persona destinataria.
     */
    private InfoPersona infoPersona;

    /**
     * Almacena el id de la forma de contacto de la persona.
     */
    private int formaContactoId;

    /**
     * Almacena el estado.
     */
    private String estado;

    /**
     * Almacena el usuario de creación.
     */
    private String usrCreacion;

    /**
     * Almacena la fecha de creación.
     */
    private Timestamp feCreacion;

    /**
     * Almacena la ip de creación.
     */
    private String ipCreacion;

    /**
     * Método para retornar el objeto idDestinatario.
     * 
     * @return idDestinatario - el id del destinatario
     */
    public int getIdDestinatario()
    {
        return idDestinatario;
    }

    /**
     * Método para asignar el objeto idDestinatario.
     * 
     * @param idDestinatario - el id del destinatario
     */
    public void setIdDestinatario(int idDestinatario)
    {
        this.idDestinatario = idDestinatario;
    }

    /**
     * Método para retornar el objeto infoComunicacion.
     * 
     * @return infoComunicacion - la comunicación
     */
    public InfoComunicacion getInfoComunicacion()
    {
        return infoComunicacion;
    }

    /**
     * Método para asignar el objeto infoComunicacion.
     * 
     * @param infoComunicacion - la comunicación
     */
    public void setInfoComunicacion(InfoComunicacion infoComunicacion)
    {
        this.infoComunicacion = infoComunicacion;
    }

    /**
     * Método para retornar el objeto infoPersona.
     * 
     * @return infoPersona - la persona destinataria
     */
    public InfoPersona getInfoPersona()
    {
        return infoPersona;
    }

    /**
     * Método para asignar el objeto infoPersona.
     * 
     * @param infoPersona - la persona destinataria
     */
    public void setInfoPersona(InfoPersona infoPersona)
    {
        this.infoPersona = infoPersona;
    }

    /**
     * Método para retornar el objeto formaContactoId.
     * 
     * @return formaContactoId - el id de la forma de contacto de la persona
     */
    public int getFormaContactoId()
    {
        return formaContactoId;
    }

    /**
     * Método para asignar el objeto formaContactoId.
     * 
     * @param formaContactoId - el id de la forma de contacto de la persona
     */
    public void setFormaContactoId(int formaContactoId)
    {
        this.formaContactoId = formaContactoId;
    }

    /**
     * Método para retornar el objeto estado.
     * 
     * @return estado - el estado
     */
    public String getEstado()
    {
        return estado;
    }

    /**
     * Método para asignar el objeto estado.
     * 
     * @param estado - el estado
     */
    public void setEstado(String estado)
    {
        this.estado = estado;
    }

    /**
     * Método para retornar el objeto usrCreacion.
     * 
     * @return usrCreacion - el usuario de creación
     */
    public String getUsrCreacion()
    {
        return usrCreacion;
    }

    /**
     * Método para asignar el objeto usrCreacion.
     * 
     * @param usrCreacion - el usuario de creación
     */
    public void setUsrCreacion(String usrCreacion)
    {
        this.usrCreacion = usrCreacion;
    }

    /**
     * Método para retornar el objeto feCreacion.
     * 
     * @return feCreacion - la fecha de creación
     */
    public Timestamp getFeCreacion()
    {
        return feCreacion;
    }

    /**
     * Método para asignar el objeto feCreacion.
     * 
     * @param feCreacion - la fecha de creación
     */
    public void setFeCreacion(Timestamp feCreacion)
    {
        this.feCreacion = feCreacion;
    }

    /**
     * Método para retornar el objeto ipCreacion.
     * 
     * @return ipCreacion - la ip de creación
     */
    public String getIpCreacion()
    {
        return ipCreacion;
    }

    /**
     * Método para asignar el objeto ipCreacion.
     * 
     * @param ipCreacion - la ip de creación
     */
    public void setIpCreacion(String ipCreacion)
    {
        this.ipCreacion = ipCreacion;
    }
}
