package br.com.altania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

public class ComandosFiscnetTest {

	@ClassRule
	public static final Impressora impressora = new Impressora();
	private ComandosFiscnet ecf;

	@Before
	public void conecta() throws Exception {
		ecf = impressora.conecta();
	}

	/**
	 * Frames arrive in the order sent, so each confere must follow exactly the one call whose
	 * frame it checks; an extra or missing call shifts every later comparison.
	 */
	private void confere(String esperado) throws Exception {
		assertEquals(esperado, impressora.comando());
		assertEquals("0", ecf.getCodigoRetorno());
	}

	@Test
	public void cupomFiscal() throws Exception {
		// The expected frames here share one format: parameters in alphabetical order ignoring
		// case, strings in double quotes, numbers and booleans bare, and a space after each pair.
		ecf.abreCupomFiscal("Rua A", "123", "Maria");
		confere("AbreCupomFiscal;EnderecoConsumidor=\"Rua A\" IdConsumidor=\"123\" NomeConsumidor=\"Maria\" ");
		// Null arguments are left out of the frame, so only IdConsumidor is sent.
		ecf.identificaConsumidor(null, "456", null);
		confere("IdentificaConsumidor;IdConsumidor=\"456\" ");
		// Of the ten arguments the three nulls are dropped, leaving seven parameters.
		ecf.vendeItem(true, 1, null, "000001", null, "Camisa", null, "10", "2", "un");
		confere("VendeItem;AliquotaICMS=true CodAliquota=1 CodProduto=\"000001\" NomeProduto=\"Camisa\" PrecoUnitario=10 Quantidade=2 Unidade=\"un\" ");
		ecf.acresceItemFiscal(false, 1, "1.00", null);
		confere("AcresceItemFiscal;Cancelar=false NumItem=1 ValorAcrescimo=1.00 ");
		ecf.cancelaItemFiscal(1, "1");
		confere("CancelaItemFiscal;NumItem=1 Quantidade=1 ");
		ecf.acresceSubTotal(true, null, "-5");
		confere("AcresceSubtotal;Cancelar=true ValorPercentual=-5 ");
		ecf.pagaCupom(1, "Dinheiro", null, "20");
		confere("PagaCupom;CodMeioPagamento=1 NomeMeioPagamento=\"Dinheiro\" Valor=20 ");
		ecf.encerraDocumento("Ana", "Obrigado");
		confere("EncerraDocumento;Operador=\"Ana\" TextoPromocional=\"Obrigado\" ");
		ecf.imprimeCupomAdicional();
		confere("ImprimeCupomAdicional;");
		// With its only argument null the frame keeps the ';' after the name and carries nothing
		// after it.
		ecf.cancelaCupom(null);
		confere("CancelaCupom;");
	}

	@Test
	public void cupomNaoFiscal() throws Exception {
		ecf.abreCupomNaoFiscal(null, null, "Maria");
		confere("AbreCupomNaoFiscal;NomeConsumidor=\"Maria\" ");
		ecf.emiteItemNaoFiscal(2, null, "5.00");
		confere("EmiteItemNaoFiscal;CodNaoFiscal=2 Valor=5.00 ");
		ecf.acresceItemNaoFiscal(false, 1, null, "10");
		confere("AcresceItemNaoFiscal;Cancelar=false NumItem=1 ValorPercentual=10 ");
		ecf.cancelaItemNaoFiscal(1);
		confere("CancelaItemNaoFiscal;NumItem=1 ");
	}

	@Test
	public void gerencialETextoLivre() throws Exception {
		ecf.abreGerencial(null, "Relatorio");
		confere("AbreGerencial;NomeGerencial=\"Relatorio\" ");
		ecf.imprimeTexto("Linha");
		confere("ImprimeTexto;TextoLivre=\"Linha\" ");
		// LeImpressao carries no parameter field, so once number and length are stripped only the
		// name is left, with no trailing ';'.
		ecf.leImpressao();
		confere("LeImpressao");
		// The TextoLivre value comes back as it was sent, quotes included, and the test expects
		// the getter to keep them.
		assertEquals("\"Linha\"", ecf.getTextoImpressao());
	}

	@Test
	public void comprovanteCreditoDebito() throws Exception {
		ecf.abreCreditoDebito(2, 15L, null, null, 3, "30.00");
		confere("AbreCreditoDebito;CodMeioPagamento=2 COO=15 NumParcelas=3 Valor=30.00 ");
		ecf.emiteViaCreditoDebito();
		confere("EmiteViaCreditoDebito;");
		ecf.reimprimeViaCreditoDebito();
		confere("ReimprimeViaCreditoDebito;");
		ecf.estornaCreditoDebito(15L);
		confere("EstornaCreditoDebito;COO=15 ");
		ecf.estornaMeioPagamento(1, 2, null, null, "Ana", "30.00");
		confere("EstornaMeioPagamento;CodMeioPagamentoDestino=1 CodMeioPagamentoOrigem=2 Operador=\"Ana\" Valor=30.00 ");
	}

	@Test
	public void relatoriosFiscais() throws Exception {
		ecf.emiteLeituraX(null, true, null);
		confere("EmiteLeituraX;ImprimeBitmap=true ");
		// Hours travel between # signs, as dates do in the later tests.
		ecf.emiteReducaoZ("23:59:00", "Ana");
		confere("EmiteReducaoZ;Hora=#23:59:00# Operador=\"Ana\" ");
		ecf.emiteLeituraMF("31/12/26", "01/12/26", "I", false, null, null, null);
		confere("EmiteLeituraMF;DataFinal=#31/12/26# DataInicial=#01/12/26# Destino=\"I\" LeituraSimplificada=false ");
		ecf.emiteLeituraFitaDetalhe(20, 10, null, null, null, null, null);
		confere("EmiteLeituraFitaDetalhe;COOFinal=20 COOInicial=10 ");
		ecf.iniciaFitaDetalhe("BE0001");
		confere("IniciaFitaDetalhe;NumSerie=\"BE0001\" ");
		ecf.imprimeDadosDepartamento();
		confere("ImprimeDadosDepartamento;");
	}

	@Test
	public void chequeEAutenticacao() throws Exception {
		// Of the 27 arguments the 10 nulls are dropped, so the frame lists 17 parameters.
		ecf.imprimeCheque("Recife", "12/12/26", "Joao", 1, 2, 3, 4, 5, 6, 7, null, null, null, 8, null, null, null, null, "100.00", 9, 10, 11, 12, null, null, null, 13);
		confere("ImprimeCheque;Cidade=\"Recife\" Data=#12/12/26# Favorecido=\"Joao\" HPosAno=1 HPosCidade=2 HPosDia=3 HPosExtensoLinha1=4 HPosExtensoLinha2=5 HPosFavorecido=6 HPosMes=7 HPosValor=8 Valor=100.00 VPosCidade=9 VPosExtensoLinha1=10 VPosExtensoLinha2=11 VPosFavorecido=12 VPosValor=13 ");
		ecf.cruzaCheque("Banco", null, null, 1);
		confere("CruzaCheque;LinhaCruzamento1=\"Banco\" TipoCruzamento=1 ");
		ecf.chancelaCheque(5, "Pago", 6);
		confere("ChancelaCheque;HPosChancelamento=5 TextoChancela=\"Pago\" VPosChancelamento=6 ");
		ecf.imprimeAutenticacao(null, null, 3, "Autenticado");
		confere("ImprimeAutenticacao;TempoEspera=3 TextoAutenticacao=\"Autenticado\" ");
		ecf.expulsaDocumento();
		confere("ExpulsaDocumento;");
	}

	@Test
	public void papelEGaveta() throws Exception {
		ecf.avancaPapel(3);
		confere("AvancaPapel;Avanco=3 ");
		ecf.cortaPapel(1);
		confere("CortaPapel;TipoCorte=1 ");
		ecf.abreGaveta(null);
		confere("AbreGaveta;");
	}

	@Test
	public void configuraImpressora() throws Exception {
		ecf.defineProprietario("12345678000199", "123", null, 42L);
		confere("DefineProprietario;CNPJ=\"12345678000199\" InscricaoEstadual=\"123\" Senha=42 ");
		ecf.defineDadosCabecalho(null, 1, null, null, 2, "Loja");
		confere("DefineDadosCabecalho;ECF=1 Loja=2 TextoCabecalho=\"Loja\" ");
		ecf.programaRelogio("12/12/26", "10:00:00");
		confere("ProgramaRelogio;Data=#12/12/26# Hora=#10:00:00#");
		ecf.acertaHorarioVerao(1);
		confere("AcertaHorarioVerao;EntradaHV=1 ");
	}

	@Test
	public void aliquotas() throws Exception {
		ecf.defineAliquota(null, true, "ICMS", "18.00");
		Integer codigo = ecf.getCodAliquotaProgramavel();
		// Looked up by percentage, the field searched when no code is sent; the reply must give
		// back the same code.
		ecf.leAliquota(true, null, "18.00");
		assertTrue(ecf.getAliquotaICMS());
		assertEquals(codigo, ecf.getCodAliquotaProgramavel());
		assertEquals("\"ICMS\"", ecf.getDescricaoAliquota());
		assertEquals("18.00", ecf.getPercentualAliquota());
		// Deletion is by code here; the read that follows looks for that code and gets "-2", not
		// found.
		ecf.excluiAliquota(true, codigo, null);
		ecf.leAliquota(true, codigo, null);
		assertEquals("-2", ecf.getCodigoRetorno());
	}

	@Test
	public void departamentos() throws Exception {
		// An explicit code is kept as given, and the define reply fills getCodDepartamento before
		// any read.
		ecf.defineDepartamento(7, "Roupas masculinas", "Roupas");
		assertEquals(Integer.valueOf(7), ecf.getCodDepartamento());
		ecf.leDepartamento(null, "Roupas");
		assertEquals(Integer.valueOf(7), ecf.getCodDepartamento());
		assertEquals("\"Roupas masculinas\"", ecf.getDescricaoDepartamento());
		assertEquals("\"Roupas\"", ecf.getNomeDepartamento());
		ecf.excluiDepartamento(7, null);
		ecf.leDepartamento(7, null);
		assertEquals("-2", ecf.getCodigoRetorno());
	}

	@Test
	public void gerenciais() throws Exception {
		ecf.defineGerencial(null, "Sangria", "Caixa");
		Integer codigo = ecf.getCodGerencial();
		ecf.leGerencial(codigo, null);
		assertEquals(codigo, ecf.getCodGerencial());
		assertEquals("\"Sangria\"", ecf.getDescricaoGerencial());
		assertEquals("\"Caixa\"", ecf.getNomeGerencial());
		// Deletion goes by name while the check afterwards reads by code, so both lookups must
		// reach the same entry.
		ecf.excluiGerencial(null, "Caixa");
		ecf.leGerencial(codigo, null);
		assertEquals("-2", ecf.getCodigoRetorno());
	}

	@Test
	public void meiosDePagamento() throws Exception {
		ecf.defineMeioPagamento(null, "Cartao", "Visa", true);
		Integer codigo = ecf.getCodMeioPagamentoProgram();
		ecf.leMeioPagamento(null, "Visa");
		assertEquals(codigo, ecf.getCodMeioPagamentoProgram());
		assertEquals("\"Cartao\"", ecf.getDescricaoMeioPagamento());
		assertEquals("\"Visa\"", ecf.getNomeMeioPagamento());
		assertTrue(ecf.permiteVinculado());
		ecf.excluiMeioPagamento(codigo, null);
		ecf.leMeioPagamento(codigo, null);
		assertEquals("-2", ecf.getCodigoRetorno());
	}

	@Test
	public void naoFiscais() throws Exception {
		ecf.defineNaoFiscal(null, "Recebimento", "Conta", true);
		Integer codigo = ecf.getCodNaoFiscal();
		ecf.leNaoFiscal(codigo, null);
		assertEquals(codigo, ecf.getCodNaoFiscal());
		assertEquals("\"Recebimento\"", ecf.getDescricaoNaoFiscal());
		assertEquals("\"Conta\"", ecf.getNomeNaoFiscal());
		assertTrue(ecf.getTipoNaoFiscal());
		ecf.excluiNaoFiscal(null, "Conta");
		ecf.leNaoFiscal(codigo, null);
		assertEquals("-2", ecf.getCodigoRetorno());
		// A failed read clears the fields read, and with no value the test expects
		// getTipoNaoFiscal to give false rather than the true stored earlier.
		assertFalse(ecf.getTipoNaoFiscal());
	}

	@Test
	public void registradores() throws Exception {
		ecf.escreveTexto("Mensagem", "Bom dia");
		ecf.escreveInteiro("Contador", 42);
		ecf.escreveMoeda("Troco", "12.50");
		// Data and Hora both use the name Abertura and each reads back its own value, so registers
		// of different types do not share a name.
		ecf.escreveData("Abertura", "12/12/26");
		ecf.escreveHora("Abertura", "10:30:00");
		ecf.escreveIndicador("Modo", 3L, "Treino");
		ecf.leTexto("Mensagem");
		// Text comes back in its quotes, while integer, money, date and hour values come back
		// bare, as the expected values show.
		assertEquals("\"Bom dia\"", ecf.getTexto());
		ecf.leInteiro("Contador");
		assertEquals(Long.valueOf(42), ecf.getValorInteiro());
		ecf.leMoeda("Troco");
		assertEquals("12.50", ecf.getValorMoeda());
		ecf.leData("Abertura");
		assertEquals("12/12/26", ecf.getValorData());
		ecf.leHora("Abertura");
		assertEquals("10:30:00", ecf.getValorHora());
		ecf.leIndicador("Modo");
		// An indicator holds two values, a number and a text, and one read fills both.
		assertEquals(Long.valueOf(3), ecf.getValorNumericoIndicador());
		assertEquals("\"Treino\"", ecf.getValorTextoIndicador());
	}
}
