/*
 * Holds five integer values about a payment detail as a mutable bean with one getter and one
 * setter per field. It has no logic, validation or declared constructor, so a new instance starts
 * with every field at zero.
 */
package wellatec.envioPendientes.objetos;

public class DetallePagoFactura {
	
	private int infoPagoDetId;
	
	private int infoPagoCabPagoId;
	
	/**
	 * Stored as an int, so this value can't hold a fractional part; any amount with decimals has
	 * to be rounded or scaled before it is set.
	 */
	private int infoPagoDetValorPago;
	
	private int infoDocFinDetReferenciaND;
	
	private int infoDocFinCabEstadoImpresionFact;

	public int getInfoPagoDetId() {
		return infoPagoDetId;
	}

	public void setInfoPagoDetId(int infoPagoDetId) {
		this.infoPagoDetId = infoPagoDetId;
	}

	public int getInfoPagoCabPagoId() {
		return infoPagoCabPagoId;
	}

	public void setInfoPagoCabPagoId(int infoPagoCabPagoId) {
		this.infoPagoCabPagoId = infoPagoCabPagoId;
	}

	public int getInfoPagoDetValorPago() {
		return infoPagoDetValorPago;
	}

	public void setInfoPagoDetValorPago(int infoPagoDetValorPago) {
		this.infoPagoDetValorPago = infoPagoDetValorPago;
	}

	public int getInfoDocFinDetReferenciaND() {
		return infoDocFinDetReferenciaND;
	}

	public void setInfoDocFinDetReferenciaND(int infoDocFinDetReferenciaND) {
		this.infoDocFinDetReferenciaND = infoDocFinDetReferenciaND;
	}

	public int getInfoDocFinCabEstadoImpresionFact() {
		return infoDocFinCabEstadoImpresionFact;
	}

	public void setInfoDocFinCabEstadoImpresionFact(int infoDocFinCabEstadoImpresionFact) {
		this.infoDocFinCabEstadoImpresionFact = infoDocFinCabEstadoImpresionFact;
	}
	
	

}
