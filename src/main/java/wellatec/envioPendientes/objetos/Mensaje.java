package wellatec.envioPendientes.objetos;

/**
 * Mensaje personalizado para un destinatario.
 */
public class Mensaje {

    /**
     * Almacena el destino del mensaje (correo o número).
     */
    private String numero;

    /**
     * Almacena el texto del mensaje.
     */
    private String mensaje;

    /**
     * Constructor para inicializar los valores de la clase.
     * 
     * @param numero - destino del mensaje.
     * @param mensaje - texto del mensaje.
     */
    public Mensaje(String numero, String mensaje)
    {
        this.numero = numero;
        this.mensaje = mensaje;
    }

    /**
     * Método para retornar el objeto numero.
     * 
     * @return numero - destino del mensaje
     */
    public String getNumero()
    {
        return numero;
    }

    /**
     * Método para retornar el objeto mensaje.
     * 
     * @return mensaje - texto del mensaje
     */
    public String getMensaje()
    {
        return mensaje;
    }
}
