/*
 * Checks the two text helpers of Utilidades: turning local mobile numbers into GSM form, and
 * turning Spanish accented letters into plain letters or HTML entities.
 */
package wellatec.envioPendientes.utilidades;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class UtilidadesTest {

    @Test
    void formatoGsmSoloCambiaCelularesLocales() {
        // Input is trimmed; here only the ten-digit number that starts with 0 has that 0 replaced
        // by 593, and shorter, non-numeric or non-phone input comes back trimmed but otherwise
        // unchanged.
        assertEquals("593991234567", Utilidades.cambiarFormatoNumCelularGSM(" 0991234567 "));
        assertEquals("593991234567", Utilidades.cambiarFormatoNumCelularGSM("593991234567"));
        assertEquals("099123", Utilidades.cambiarFormatoNumCelularGSM("099123"));
        assertEquals("0991234A67", Utilidades.cambiarFormatoNumCelularGSM("0991234A67"));
        assertEquals("ana@cliente.example", Utilidades.cambiarFormatoNumCelularGSM(" ana@cliente.example"));
    }

    @Test
    void caracteresEspecialesPasanALetrasSimplesOEntidadesHtml() {
        assertEquals("Nandu pinguino AEIOU aeiou", Utilidades.reemplazarCaracteresEspeciales("Ñandú pingüino ÁÉÍÓÚ áéíóú"));
        assertNull(Utilidades.reemplazarCaracteresEspeciales(null));
        // Markup is left as it is; only the accented letters become entities.
        assertEquals("<b>Se&ntilde;or</b> ma&ntilde;ana &Aacute;", Utilidades.caracteresEspecialesToHtml("<b>Señor</b> mañana Á"));
    }
}
