/*
 * STAND-IN for telco.objetos.Respuesta, of the company's SMS-server client library (telco.*), which is served
 * nowhere. Written here from its callers: one SMS, a number and its own text.
 */
package telco.objetos;

public class Respuesta {

    private String numero;
    private String mensaje;

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }
}
