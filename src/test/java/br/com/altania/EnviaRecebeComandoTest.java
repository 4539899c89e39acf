package br.com.altania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.ClassRule;
import org.junit.Test;

/**
 * The exchange every command goes through: its number, its length suffix and the reply's code.
 */
public class EnviaRecebeComandoTest {

	@ClassRule
	public static final Impressora impressora = new Impressora();

	/**
	 * The number sits between '{' and the first ';': "{7;AvancaPapel;Avanco=1 ;24}" gives 7.
	 */
	private static int numero(String linha) {
		return Integer.parseInt(linha.substring(1, linha.indexOf(';')));
	}

	@Test
	public void numeraComandosDepoisDoUltimoDaImpressoraEVoltaA1Depois254() throws Exception {
		// Menu 7 run 8 times in one process of the program crosses 254.
		impressora.executaTeste("7\n7\n7\n7\n7\n7\n7\n7\n8\n");
		assertEquals("{0;LeInteiro;NomeInteiro=\"UltimoCmdNumero\" ;43}", impressora.linha());
		String linha = impressora.linha();
		for (int n = numero(linha); n <= 254; n++, linha = impressora.linha()) {
			// The length counts the text from after '{' through the last ';': for
			// "{1;ExpulsaDocumento;;20}" that is "1;ExpulsaDocumento;;", 20 characters.
			String enviado = linha.substring(1, linha.lastIndexOf(';') + 1);
			assertEquals(n, numero(linha));
			assertEquals("{" + enviado + enviado.length() + "}", linha);
		}
		assertEquals(1, numero(linha));

		ComandosFiscnet ecf = impressora.conecta();
		// The connection's opening read leaves the printer's last number in getValorInteiro, so
		// numbering continues at the next one.
		for (int n = ecf.getValorInteiro().intValue() + 1; n <= 254; n++) {
			ecf.expulsaDocumento();
			assertEquals(n, numero(impressora.linha()));
			assertEquals("0", ecf.getCodigoRetorno());
		}
		ComandosFiscnet outro = impressora.conecta();
		assertEquals(Long.valueOf(254), outro.getValorInteiro());
		outro.expulsaDocumento();
		assertEquals("{1;ExpulsaDocumento;;20}", impressora.linha());
	}

	@Test
	public void erroDeixaCodigoECausaELimpaOsCamposLidos() throws Exception {
		ComandosFiscnet ecf = impressora.conecta();
		ecf.defineDepartamento(null, "Roupas", "Camisas");
		// Each frame is consumed so that the queue stays in step with the calls.
		impressora.linha();
		ecf.leDepartamento(ecf.getCodDepartamento(), null);
		impressora.linha();
		assertEquals("\"Camisas\"", ecf.getNomeDepartamento());

		ecf.leDepartamento(null, "Nenhum");
		int falhou = numero(impressora.linha());
		assertEquals("-2", ecf.getCodigoRetorno());
		assertTrue(ecf.getCausaErro(), ecf.getCausaErro().contains("Departamento nao encontrado"));
		assertNull(ecf.getCodDepartamento());
		assertNull(ecf.getDescricaoDepartamento());
		assertNull(ecf.getNomeDepartamento());

		ecf.expulsaDocumento();
		// The failed command still used up a number.
		assertEquals(falhou + 1, numero(impressora.linha()));
		assertEquals("0", ecf.getCodigoRetorno());
		assertNull(ecf.getCausaErro());
	}
}
