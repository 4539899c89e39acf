package br.com.altania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;

public class TesteTest {

	@ClassRule
	public static final Impressora impressora = new Impressora();

	@Test
	public void vendePeloMenu() throws Exception {
		// As the expected frames show, choice 3 followed by 2, Camisa and 10 sends two one-unit
		// VendeItem frames. Choice 7 opens a coupon and sells 30 items before paying and closing.
		String saida = impressora.executaTeste("1\n2\n3\n2\nCamisa\n10\n4\n20\n5\n6\n7\n8\n");
		assertTrue(saida, saida.contains("PORTAS ENCONTRADAS:\n" + Impressora.PORTA + " - Serial\n1- Leitura X\n"));
		assertTrue(saida, saida.contains("segudos para vender 30 itens."));

		List<String> recebidos = new ArrayList<String>();
		// 41 frames: the 9 checked first, the 30 Calca jeans sales, then the closing payment and
		// EncerraDocumento.
		for (int i = 0; i < 41; i++) {
			recebidos.add(impressora.comando());
		}
		String vendeCamisa = "VendeItem;AliquotaICMS=false CodAliquota=0 CodProduto=\"000001\" NomeProduto=\"Camisa\" PrecoUnitario=10 Quantidade=1 ";
		String abre = "AbreCupomFiscal;EnderecoConsumidor=\"Rua das Flores, 100 - Centro\" NomeConsumidor=\"Exemplo Comercio\" ";
		String encerra = "EncerraDocumento;Operador=\"Exemplo\" ";
		assertEquals(List.of("LeInteiro;NomeInteiro=\"UltimoCmdNumero\" ",
				"EmiteLeituraX;Destino=\"I\" ImprimeBitmap=false Operador=\"Exemplo\" ", abre, vendeCamisa, vendeCamisa,
				"PagaCupom;CodMeioPagamento=1 NomeMeioPagamento=\"Dinheiro\" Valor=20 ", encerra,
				"CancelaCupom;Operador=\"Exemplo\" ", abre), recebidos.subList(0, 9));
		assertEquals(30, Collections.frequency(recebidos, vendeCamisa.replace("Camisa", "Calca jeans")));
		// 300 is the 30 items at a unit price of 10.
		assertEquals(List.of("PagaCupom;CodMeioPagamento=1 NomeMeioPagamento=\"Dinheiro\" Valor=300 ", encerra), recebidos.subList(39, 41));
	}

	@Test
	public void entradaInvalidaVoltaAoMenuEFimDaEntradaSai() throws Exception {
		// "x" is rejected and the menu shown again; after choice 1 the input ends, and the program
		// must exit for executaTeste to return.
		String saida = impressora.executaTeste("x\n1\n");
		assertTrue(saida, saida.contains("Numero invalido: x\n1- Leitura X\n"));
		assertEquals("LeInteiro;NomeInteiro=\"UltimoCmdNumero\" ", impressora.comando());
		assertTrue(impressora.comando().startsWith("EmiteLeituraX;"));
	}
}
