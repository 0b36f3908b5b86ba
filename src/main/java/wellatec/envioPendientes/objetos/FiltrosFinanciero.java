/*
 * Carries nine text filter values through one all-argument constructor and per-field accessors,
 * storing and returning them unchanged with no parsing, trimming or validation. No no-argument
 * constructor is declared, so callers supply every value up front, passing null or a placeholder
 * for unused ones. They can then change single fields through the setters.
 */
package wellatec.envioPendientes.objetos;

public class FiltrosFinanciero {

    private String oficinaCliente;
    private String direccionPuntoCliente;
    private String ciudadPuntoCliente;
    private String tipoNegocioCliente;
    private String estadoPunto;
    /**
     * Kept as a String rather than a number, so whatever text the caller passes, numeric or not,
     * is stored and returned as is.
     */
    private String saldoCliente;
    private String facturaAbierta;
    private String estadoServicio;
    private String codigoEmpresa;
    
    /**
     * Parameter order matters because all nine are Strings: swapping two arguments, for example
     * passing the city before the address, compiles without error and quietly puts each value in
     * the other's field.
     */
    public FiltrosFinanciero(String oficinaCliente, String direccionPuntoCliente,
        String ciudadPuntoCliente, String tipoNegocioCliente, String estadoPunto,
        String saldoCliente, String facturaAbierta, String estadoServicio, String codigoEmpresa) {
        this.oficinaCliente = oficinaCliente;
        this.direccionPuntoCliente = direccionPuntoCliente;
        this.ciudadPuntoCliente = ciudadPuntoCliente;
        this.tipoNegocioCliente = tipoNegocioCliente;
        this.estadoPunto = estadoPunto;
        this.saldoCliente = saldoCliente;
        this.facturaAbierta = facturaAbierta;
        this.estadoServicio = estadoServicio;
        this.codigoEmpresa = codigoEmpresa;
    }

    public String getOficinaCliente() {
        return oficinaCliente;
    }

    public void setOficinaCliente(String oficinaCliente) {
        this.oficinaCliente = oficinaCliente;
    }

    public String getDireccionPuntoCliente() {
        return direccionPuntoCliente;
    }

    public void setDireccionPuntoCliente(String direccionPuntoCliente) {
        this.direccionPuntoCliente = direccionPuntoCliente;
    }

    public String getCiudadPuntoCliente() {
        return ciudadPuntoCliente;
    }

    public void setCiudadPuntoCliente(String ciudadPuntoCliente) {
        this.ciudadPuntoCliente = ciudadPuntoCliente;
    }

    public String getTipoNegocioCliente() {
        return tipoNegocioCliente;
    }

    public void setTipoNegocioCliente(String tipoNegocioCliente) {
        this.tipoNegocioCliente = tipoNegocioCliente;
    }

    public String getEstadoPunto() {
        return estadoPunto;
    }

    public void setEstadoPunto(String estadoPunto) {
        this.estadoPunto = estadoPunto;
    }

    public String getSaldoCliente() {
        return saldoCliente;
    }

    public void setSaldoCliente(String saldoCliente) {
        this.saldoCliente = saldoCliente;
    }

    public String getFacturaAbierta() {
        return facturaAbierta;
    }

    public void setFacturaAbierta(String facturaAbierta) {
        this.facturaAbierta = facturaAbierta;
    }

    public String getEstadoServicio() {
        return estadoServicio;
    }

    public void setEstadoServicio(String estadoServicio) {
        this.estadoServicio = estadoServicio;
    }
    
    public String getCodigoEmpresa() 
    {
        return codigoEmpresa;
    }

    /**
     * Each setter overwrites just its own field, accepts null and leaves the other eight values
     * untouched.
     */
    public void setCodigoEmpresa(String codigoEmpresa) 
    {
        this.codigoEmpresa = codigoEmpresa;
    }
}
