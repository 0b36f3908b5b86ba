/*
 * Pairs two text values through a no-argument constructor and setters; both fields stay null until
 * set, and nothing converts them to numbers.
 */
package wellatec.envioPendientes.objetos;

public class SaldoPorPunto {

    private String saldo;
    private String puntoId;
    
    
    public SaldoPorPunto() {

    }

    public String getSaldo() {
        return saldo;
    }

    public void setSaldo(String saldo) {
        this.saldo = saldo;
    }

    public String getPuntoId() {
        return puntoId;
    }

    public void setPuntoId(String puntoId) {
        this.puntoId = puntoId;
    }
}
