package wellatec.envioPendientes.objetos;

/**
 * Forma de contacto de un punto.
 */
public class InfoPuntoFormaContacto {

    /**
     * Almacena el id del punto.
     */
    private int puntoId;

    /**
     * Almacena el id de la forma de contacto.
     */
    private int formaContactoId;

    /**
     * Almacena el valor del contacto (correo o número).
     */
    private String valor;

    /**
     * Método para retornar el objeto puntoId.
     * 
     * @return puntoId - el id del punto
     */
    public int getPuntoId()
    {
        return puntoId;
    }

    /**
     * Método para asignar el objeto puntoId.
     * 
     * @param puntoId - el id del punto
     */
    public void setPuntoId(int puntoId)
    {
        this.puntoId = puntoId;
    }

    /**
     * Método para retornar el objeto formaContactoId.
     * 
     * @return formaContactoId - el id de la forma de contacto
     */
    public int getFormaContactoId()
    {
        return formaContactoId;
    }

    /**
     * Método para asignar el objeto formaContactoId.
     * 
     * @param formaContactoId - el id de la forma de contacto
     */
    public void setFormaContactoId(int formaContactoId)
    {
        this.formaContactoId = formaContactoId;
    }

    /**
     * Método para retornar el objeto valor.
     * 
     * @return valor - el valor del contacto (correo o número)
     */
    public String getValor()
    {
        return valor;
    }

    /**
     * Método para asignar el objeto valor.
     * 
     * @param valor - el valor del contacto (correo o número)
     */
    public void setValor(String valor)
    {
        this.valor = valor;
    }
}
