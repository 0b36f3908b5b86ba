package wellatec.envioPendientes.objetos;

/**
 * Datos de la persona.
 */
public class InfoPersona {

    /**
     * Almacena el id de la persona.
     */
    private int idPersona;

    /**
     * Almacena el nombre de la persona.
     */
    private String nombrePersona;

    /**
     * Método para retornar el objeto idPersona.
     * 
     * @return idPersona - el id de la persona
     */
    public int getIdPersona()
    {
        return idPersona;
    }

    /**
     * Método para asignar el objeto idPersona.
     * 
     * @param idPersona - el id de la persona
     */
    public void setIdPersona(int idPersona)
    {
        this.idPersona = idPersona;
    }

    /**
     * Método para retornar el objeto nombrePersona.
     * 
     * @return nombrePersona - el nombre de la persona
     */
    public String getNombrePersona()
    {
        return nombrePersona;
    }

    /**
     * Método para asignar el objeto nombrePersona.
     * 
     * @param nombrePersona - el nombre de la persona
     */
    public void setNombrePersona(String nombrePersona)
    {
        this.nombrePersona = nombrePersona;
    }
}
