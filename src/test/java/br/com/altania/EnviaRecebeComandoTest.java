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

	private static int numero(String linha) {
		return Integer.parseInt(linha.substring(1, linha.indexOf(';')));
	}

	@Test
	public void numeraComandosDepoisDoUltimoDaImpressoraEVoltaA1Depois254() throws Exception {
		// One process runs out of descriptors before 254 commands (Impressora): the program
		// itself takes the printer's count near its end first.
		impressora.executaTeste("7\n7\n7\n7\n7\n7\n7\n8\n");
		String ultima = null;
		for (int i = 0; i < 232; i++) {
			ultima = impressora.linha();
		}
		ComandosFiscnet ecf = new ComandosFiscnet(Impressora.PORTA);
		assertEquals("{0;LeInteiro;NomeInteiro=\"UltimoCmdNumero\" ;43}", impressora.linha());
		assertEquals(numero(ultima), ecf.getValorInteiro().intValue());
		for (int n = numero(ultima) + 1; n <= 254; n++) {
			ecf.expulsaDocumento();
			String enviado = n + ";ExpulsaDocumento;;";
			assertEquals("{" + enviado + enviado.length() + "}", impressora.linha());
			assertEquals("0", ecf.getCodigoRetorno());
		}
		ComandosFiscnet outro = impressora.conecta();
		assertEquals(Long.valueOf(254), outro.getValorInteiro());
		outro.expulsaDocumento();
		assertEquals("{1;ExpulsaDocumento;;20}", impressora.linha());
		ecf.expulsaDocumento();
		assertEquals("{1;ExpulsaDocumento;;20}", impressora.linha());
	}

	@Test
	public void erroDeixaCodigoECausaELimpaOsCamposLidos() throws Exception {
		ComandosFiscnet ecf = impressora.conecta();
		ecf.defineDepartamento(null, "Roupas", "Camisas");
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
		assertEquals(falhou + 1, numero(impressora.linha()));
		assertEquals("0", ecf.getCodigoRetorno());
		assertNull(ecf.getCausaErro());
	}
}
