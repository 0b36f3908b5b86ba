package wellatec.envioPendientes.objetos;

public class FiltrosComercial {
    
    private String formaPago;
    private String serviciosPor;
    private String productoPlan;
    private String estadoServicio;
    private String codigoEmpresa;

    /**
     * Constructor por defecto de la clase.
     */
    public FiltrosComercial(){
        
    }
    
    /**
     * Constructor para inicializar los valores de la clase.
     * 
     * @param formaPago - forma de pago
     * @param serviciosPor - tipo de servicio
     * @param productoPlan - producto/plan de servicio
     * @param estadoServicio - estado del servicio
     * @param codigoEmpresa - código de la empresa
     */
    public FiltrosComercial(String formaPago, String serviciosPor, String productoPlan, 
                            String estadoServicio, String codigoEmpresa) {
        this.formaPago = formaPago;
        this.serviciosPor = serviciosPor;
        this.productoPlan = productoPlan;
        this.estadoServicio = estadoServicio;
        this.codigoEmpresa = codigoEmpresa;
    }

    /**
     * Método para retornar el objeto formaPago.
     * 
     * @return
     */
    public String getFormaPago() {
        return formaPago;
    }

    /**
     * Método para asignar el objeto formaPago.
     * 
     * @param formaPago
     */
    public void setFormaPago(String formaPago) {
        this.formaPago = formaPago;
    }

    /**
     * Método para retornar el objeto serviciosPor.
     * 
     * @return
     */
    public String getServiciosPor() {
        return serviciosPor;
    }

    /**
     * Método para asignar el objeto serviciosPor.
     * 
     * @param serviciosPor
     */
    public void setServiciosPor(String serviciosPor) {
        this.serviciosPor = serviciosPor;
    }

    /**
     * Método para retornar el objeto productoPlan.
     * 
     * @return
     */
    public String getProductoPlan() {
        return productoPlan;
    }

    /**
     * Método para asignar el objeto productoPlan.
     * 
     * @param productoPlan
     */
    public void setProductoPlan(String productoPlan) {
        this.productoPlan = productoPlan;
    }

    /**
     * Método para retornar el objeto estadoServicio.
     * 
     * @return
     */
    public String getEstadoServicio() {
        return estadoServicio;
    }

    /**
     * Método para asignar el objeto estadoServicio.
     * 
     * @param estadoServicio
     */
    public void setEstadoServicio(String estadoServicio) {
        this.estadoServicio = estadoServicio;
    }
    
    /**
     * Método para retornar el objeto codigoEmpresa.
     * 
     * @return
     */
    public String getCodigoEmpresa() 
    {
        return codigoEmpresa;
    }

    /**
     * Método para asignar el objeto codigoEmpresa.
     * 
     * @param codigoEmpresa - código de la empresa
     */
    public void setCodigoEmpresa(String codigoEmpresa) 
    {
        this.codigoEmpresa = codigoEmpresa;
    }
}
