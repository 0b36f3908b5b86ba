package wellatec.envioPendientes.objetos;

/**
 * Datos de un punto usados para personalizar un mensaje.
 */
public class DatosPorPunto {

    /**
     * Almacena el id del punto.
     */
    private String puntoId;

    /**
     * Almacena el saldo del punto.
     */
    private String saldo;

    /**
     * Almacena el nombre del cliente.
     */
    private String nombreCliente;

    /**
     * Almacena el nombre del servicio.
     */
    private String nombreServicio;

    /**
     * Método para retornar el objeto puntoId.
     * 
     * @return puntoId - el id del punto
     */
    public String getPuntoId()
    {
        return puntoId;
    }

    /**
     * Método para asignar el objeto puntoId.
     * 
     * @param puntoId - el id del punto
     */
    public void setPuntoId(String puntoId)
    {
        this.puntoId = puntoId;
    }

    /**
     * Método para retornar el objeto saldo.
     * 
     * @return saldo - el saldo del punto
     */
    public String getSaldo()
    {
        return saldo;
    }

    /**
     * Método para asignar el objeto saldo.
     * 
     * @param saldo - el saldo del punto
     */
    public void setSaldo(String saldo)
    {
        this.saldo = saldo;
    }

    /**
     * Método para retornar el objeto nombreCliente.
     * 
     * @return nombreCliente - el nombre del cliente
     */
    public String getNombreCliente()
    {
        return nombreCliente;
    }

    /**
     * Método para asignar el objeto nombreCliente.
     * 
     * @param nombreCliente - el nombre del cliente
     */
    public void setNombreCliente(String nombreCliente)
    {
        this.nombreCliente = nombreCliente;
    }

    /**
     * Método para retornar el objeto nombreServicio.
     * 
     * @return nombreServicio - el nombre del servicio
     */
    public String getNombreServicio()
    {
        return nombreServicio;
    }

    /**
     * Método para asignar el objeto nombreServicio.
     * 
     * @param nombreServicio - el nombre del servicio
     */
    public void setNombreServicio(String nombreServicio)
    {
        this.nombreServicio = nombreServicio;
    }
}
