/*
 * Holds technical filter values: nine Strings given through the constructor, plus a list of
 * integers that starts empty and is filled separately. Accessors store and return values unchanged
 * with no validation. The list getter hands out the stored list itself, so the object and its
 * callers share one list.
 */
package wellatec.envioPendientes.objetos;

import java.util.ArrayList;

public class FiltrosTecnico {

    private String oficina;
    private String loginCliente;
    private String ciudadPunto;
    private String direccionPunto;
    private String estadoPunto;
    private String estadoServicio;
    private String dslam;
    private String pop;
    private String codigoEmpresa;
    /**
     * Initialized here rather than in the constructor, so a newly built filter has an empty,
     * non-null list until the setter replaces it.
     */
    private ArrayList<Integer> interfaces = new ArrayList<Integer>();

    /**
     * All nine arguments are Strings, so their order must match the parameter list exactly; a
     * swapped pair such as dslam and pop still compiles and goes unnoticed.
     */
    public FiltrosTecnico(String oficina, String loginCliente, String ciudadPunto,
        String direccionPunto, String estadoPunto, String estadoServicio,
        String dslam, String pop, String codigoEmpresa) {
        this.oficina = oficina;
        this.loginCliente = loginCliente;
        this.ciudadPunto = ciudadPunto;
        this.direccionPunto = direccionPunto;
        this.estadoPunto = estadoPunto;
        this.estadoServicio = estadoServicio;
        this.dslam = dslam;
        this.pop = pop;
        this.codigoEmpresa = codigoEmpresa;
    }

    public String getOficina() {
        return oficina;
    }

    public void setOficina(String oficina) {
        this.oficina = oficina;
    }

    public String getLoginCliente() {
        return loginCliente;
    }

    public void setLoginCliente(String loginCliente) {
        this.loginCliente = loginCliente;
    }

    public String getCiudadPunto() {
        return ciudadPunto;
    }

    public void setCiudadPunto(String ciudadPunto) {
        this.ciudadPunto = ciudadPunto;
    }

    public String getDireccionPunto() {
        return direccionPunto;
    }

    public void setDireccionPunto(String direccionPunto) {
        this.direccionPunto = direccionPunto;
    }

    public String getEstadoPunto() {
        return estadoPunto;
    }

    public void setEstadoPunto(String estadoPunto) {
        this.estadoPunto = estadoPunto;
    }

    public String getEstadoServicio() {
        return estadoServicio;
    }

    public void setEstadoServicio(String estadoServicio) {
        this.estadoServicio = estadoServicio;
    }

    public String getDslam() {
        return dslam;
    }

    public void setDslam(String dslam) {
        this.dslam = dslam;
    }

    public String getPop() {
        return pop;
    }

    public void setPop(String pop) {
        this.pop = pop;
    }

    /**
     * Returns the live list, not a copy: adding an integer through the returned reference changes
     * this filter's contents.
     */
    public ArrayList<Integer> getInterfaces() {
        return interfaces;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list also show
     * up here.
     */
    public void setInterfaces(ArrayList<Integer> interfaces) {
        this.interfaces = interfaces;
    }
    
    public String getCodigoEmpresa() 
    {
        return codigoEmpresa;
    }

    public void setCodigoEmpresa(String codigoEmpresa) 
    {
        this.codigoEmpresa = codigoEmpresa;
    }
}
