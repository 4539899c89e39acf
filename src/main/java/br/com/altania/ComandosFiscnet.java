package br.com.altania;

import java.io.ByteArrayOutputStream;
import java.util.StringTokenizer;

/**
 * Título: Biblioteca Fiscnet<br>
 * Descrição: Implementa os comandos para o Fiscnet<br>
 * 
 */
public class ComandosFiscnet {

	// Porta serial para Windows
	public final static String PORTA_SERIAL_COM1_WINDOWS = "COM1";
	public final static String PORTA_SERIAL_COM2_WINDOWS = "COM2";
	public final static String PORTA_SERIAL_COM3_WINDOWS = "COM3";
	public final static String PORTA_SERIAL_COM4_WINDOWS = "COM4";

	// Porta serial para Linux
	public final static String PORTA_SERIAL_COM1_LINUX = "/dev/ttyS0";
	public final static String PORTA_SERIAL_COM2_LINUX = "/dev/ttyS1";
	public final static String PORTA_SERIAL_COM3_LINUX = "/dev/ttyS2";
	public final static String PORTA_SERIAL_COM4_LINUX = "/dev/ttyS3";


	// ********************************************************************************
	// constantes para equivaler as flags da impressora fiscal
	// ********************************************************************************
	public final static int FLAG_INTERVENCAO_TECNICA = 0x00000001;
	public final static int FLAG_SEM_MFD = 0x00000002;
	public final static int FLAG_RAM_NOK = 0x00000004;
	public final static int FLAG_RELOGIO_NOK = 0x00000008;
	public final static int FLAG_SEM_MF = 0x00000010;
	public final static int FLAG_DIA_FECHADO = 0x00000020;
	public final static int FLAG_DIA_ABERTO = 0x00000040;
	public final static int FLAG_Z_PENDENTE = 0x00000080;
	public final static int FLAG_SEM_PAPEL = 0x00000100;
	public final static int FLAG_MECANISMO_NOK = 0x00000200;
	public final static int FLAG_DOCUMENTO_ABERTO = 0x00000400;
	public final static int FLAG_INSCRICOES_OK = 0x00000800;
	public final static int FLAG_CLICHE_OK = 0x00001000;
	public final static int FLAG_EM_LINHA = 0x00002000;
	public final static int FLAG_MFD_ESGOTADA = 0x00004000;


	// ********************************************************************************
	// Variaveis referentes a comunicacao serial 
	// ********************************************************************************
	private static final int VELOCIDADE = 115200;

	/**
	 * Tempo maximo, em milissegundos, de espera pela resposta de um comando; longo o bastante para
	 * as leituras e relatorios mais demorados.
	 */
	static long tempoEsperaResposta = 300000;

	/**
	 * Holds -1 only until the constructor seeds it from the printer. Every command carries the
	 * current value as its first field.
	 */
	private int contadorComandos = -1; // contador de comandos
	private String dadosTexto = null; // representa os dados lidos de comando leTexto	

	/**
	 * Written by both defineAliquota and leAliquota, so the getter returns whichever of them ran
	 * last.
	 */
	private Integer codAliquotaProgramavel = null; // CodAliquotaProgramavel dos comandos DefineAliquota,LeAliquota
	/**
	 * Kept as text. Callers parse it with Integer.parseInt, so "0" means success and a non-numeric
	 * code throws NumberFormatException.
	 */
	private String codigoErroSucesso = null; // codigo de retorno do ultimo comando executado
	private boolean aliquotaICMS = false; // AliquotaICMS do comando LeAliquota
	private String descricaoAliquota = null; // DescricaoAliquota do comando LeAliquota
	private String percentualAliquota = null; // PercentualAliquota do comando LeAliquota
	private String causaErro = null; // representa a causa do erro do comando executado.

	private String valorData = null; // valorData do comando leData
	private String valorHora = null; // valorHora do comando leHora
	private String textoImpressao = null; // TextoImpressao do comando leImpressao

	private Long valorNumericoIndicador = null; // valorNumericoIndicador do comando leIndicador
	private String valorTextoIndicador = null; // valorTextoIndicador do comando leIndicador
	private Long valorInteiro = null; // ValorInteiro do comando leInteiro
	private String valorMoeda = null; // ValorMoeda do comando LeMoeda
	/**
	 * Written by both defineNaoFiscal and leNaoFiscal; the last call wins.
	 */
	private Integer codNaoFiscal = null; // codNaoFiscal do comando LeNaoFiscal
	private String descricaoNaoFiscal = null; // descricaoNaoFiscal do comando LeNaoFiscal
	private String nomeNaoFiscal = null; // nomeNaoFiscal do comando LeNaoFiscal
	private boolean tipoNaoFiscal = false; // TipoNaoFiscal do comando LeNaoFiscal

	// outras variaveis
	private Integer codDepartamento = null; // CodDepartamento do comando DefineDepartamento,LeDepartamento
	/**
	 * Written by both defineGerencial and leGerencial; the last call wins.
	 */
	private Integer codGerencial = null; // CodGerencial do comando DefineGerencial,LeGerencial
	/**
	 * Written by both defineMeioPagamento and leMeioPagamento; the last call wins.
	 */
	private Integer codMeioPagamentoProgram = null; // CodMeioPagamentoProgram do comando LeMeioPagamento
	private String descricaoDepartamento = null; // DescricaoDepartamento  do comando LeDepartamento
	private String nomeDepartamento = null; // NomeDepartamento do comando LeDepartamento
	private String descricaoGerencial = null; // DescricaoGerencial do comando LeGerencial
	private String nomeGerencial = null; // NomeGerencial do comando LeGerencial
	private String descricaoMeioPagamento = null; // DescricaoMeioPagamento do comando LeMeioPagamento
	private String nomeMeioPagamento = null; // nomeMeioPagamento do comando LeMeioPagamento
	private boolean permiteVinculado = false; // PermiteVinculado do comando LeMeioPagamento
	/**
	 * Fixed for the object's lifetime, and every command reopens this port.
	 */
	private String portaSerial = null; // porta serial utilizada para comunicacao


	/**
	 * Construtor
	 */
	public ComandosFiscnet(String portaSerial ) {
		// Construction already talks to the printer: it sends LeInteiro for "UltimoCmdNumero" on
		// this port to seed the command counter.
		this.portaSerial = portaSerial;
		recuperaContadorUltimoComando();
	}


	/**
	 * Le o contador do ultimo comando executado na impressora fiscal
	 */
	private void recuperaContadorUltimoComando() {
		contadorComandos = 0; // comando para nao efetuar buscas infinitas de contadores
		// This query itself goes out numbered 0. The increment it gets inside
		// enviaRecebeRespostaComando is overwritten just below.
		leInteiro( "UltimoCmdNumero");
		// The next command is numbered one past the printer's last one. For example 41 becomes 42,
		// and 254 becomes 255, which the check below turns into 1. If the printer did not give
		// its number, as in an error reply, numbering starts at 1.
		contadorComandos = getValorInteiro() != null ? getValorInteiro().intValue() : 0;
		contadorComandos++;

		if (contadorComandos == 255)
			contadorComandos = 1;

	}


	/**
	 * Método LeMeioPagamento
	 * @param codMeioPagamentoProgram código do meio de pagamento
	 * @param nomeMeioPagamento nome do meio de pagamento
	 */
	public void leMeioPagamento(Integer codMeioPagamentoProgram, String nomeMeioPagamento) {
		String resposta = null;
		// The arguments select the record to read, and only non-null ones are sent, so two nulls
		// send an empty parameter list. The results go to the fields read by the getters.
		StringBuffer comando = new StringBuffer();
		// formato do comando: n;LeMeioPagamento;CodMeioPagamentoProgram=n NomeMeioPagamento="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		// The length appended after the final ';' counts every character built so far, counter and
		// separators included, but not its own digits. For example "0;LeImpressao;" is 14
		// characters and is sent as "0;LeImpressao;14".
		comando.append(";");
		comando.append("LeMeioPagamento");
		comando.append(";");

		// input inicio		
		if (codMeioPagamentoProgram != null) {
			comando.append("CodMeioPagamentoProgram=");
			comando.append(codMeioPagamentoProgram);
			comando.append(" ");
		}
		if (nomeMeioPagamento != null) {
			comando.append("NomeMeioPagamento=\"");
			comando.append(nomeMeioPagamento);
			comando.append("\" ");
		}
		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());

		// Results are cleared before parsing. A failed command or a reply of the wrong shape then
		// leaves null and false, not values from an earlier call.
		this.codMeioPagamentoProgram = null;
		descricaoMeioPagamento = null;
		this.nomeMeioPagamento = null;
		permiteVinculado = false;

		// The null check guards parseInt, and the reply is parsed only when the code is 0.
		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			// Expects exactly four values in the order code, description, name, PermiteVinculado.
			// Any other count keeps the cleared values.
			if (retornos.length == 4) {
				// new Integer throws NumberFormatException if the first value is not a decimal
				// integer.
				this.codMeioPagamentoProgram = new Integer(retornos[0]);
				descricaoMeioPagamento = retornos[1];
				this.nomeMeioPagamento = retornos[2];
				// Boolean.valueOf gives true only for "true" in any letter case; anything else
				// reads as false.
				permiteVinculado = Boolean.valueOf(retornos[3]).booleanValue();
			}
		}

	}


	/**
	 * Método getDescricaoMeioPagamento
	 * @return descricao do meio de pagamento
	 */
	public String getDescricaoMeioPagamento() {
		return descricaoMeioPagamento;
	}


	/**
	 * Método getNomeMeioPagamento
	 * @return nomeMeioPagamento nome do meio de pagamento  
	 */
	public String getNomeMeioPagamento() {
		return nomeMeioPagamento;
	}


	/**
	 * Método permiteVinculado
	 * @return permite vinculado
	 */
	public boolean permiteVinculado() {
		return permiteVinculado;
	}


	/**
	 * @param codGerencial código do registrador gerencial
	 * @param nomeGerencial nome do registrador gerencial 
	 */
	public void leGerencial(Integer codGerencial, String nomeGerencial) {
		String resposta = null;
		// Uses the same selector rule as leMeioPagamento. Three values are expected back, in the
		// order code, description, name.
		StringBuffer comando = new StringBuffer();
		// formato do comando: n;LeGerencial;CodGerencial=n NomeGerencial="";n
		// comando
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeGerencial");
		comando.append(";");
		// input inicio		
		if (codGerencial != null) {
			comando.append("CodGerencial=");
			comando.append(codGerencial);
			comando.append(" ");
		}
		if (nomeGerencial != null) {
			comando.append("NomeGerencial=\"");
			comando.append(nomeGerencial);
			comando.append("\" ");
		}
		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		// Cleared before parsing, so an error or a reply of the wrong shape leaves all three null.
		this.codGerencial = null;
		descricaoGerencial = null;
		this.nomeGerencial = null;

		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			// Any count other than three keeps the cleared values. A non-numeric first value
			// throws NumberFormatException.
			if (retornos.length == 3) {
				this.codGerencial = new Integer(retornos[0]);
				descricaoGerencial = retornos[1];
				this.nomeGerencial = retornos[2];
			}
		}
	}


	/**
	 * Método getDescricaoGerencial
	 * @return descricao do registrador gerencial  
	 */
	public String getDescricaoGerencial() {
		return descricaoGerencial;
	}


	/**
	 * Método getNomeGerencial
	 * @return nome do registrador gerencial 
	 */
	public String getNomeGerencial() {
		return nomeGerencial;
	}


	/**
	 * Método leDepartamento
	 * @param codDepartamento código do departamento
	 * @param nomeDepartamento nome do departamento
	 */
	public void leDepartamento(Integer codDepartamento, String nomeDepartamento) {
		String resposta = null;
		// Uses the same selector rule as leMeioPagamento. Three values are expected back, in the
		// order code, description, name.
		StringBuffer comando = new StringBuffer();
		// formato do comando: n;LeDepartamento;CodDepartamento=n NomeDepartamento="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeDepartamento");
		comando.append(";");
		// input inicio		
		if (codDepartamento != null) {
			comando.append("CodDepartamento=");
			comando.append(codDepartamento);
			comando.append(" ");
		}
		if (nomeDepartamento != null) {
			comando.append("NomeDepartamento=\"");
			comando.append(nomeDepartamento);
			comando.append("\" ");
		}
		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());

		// Cleared before parsing, so an error or a reply of the wrong shape leaves all three null.
		this.codDepartamento = null;
		descricaoDepartamento = null;
		this.nomeDepartamento = null;

		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 3) {
				this.codDepartamento = new Integer(retornos[0]);
				descricaoDepartamento = retornos[1];
				this.nomeDepartamento = retornos[2];
			}
		}

	}


	/**
	 * Método getDescricaoDepartamento
	 * @return descricao do departamento
	 */
	public String getDescricaoDepartamento() {
		return descricaoDepartamento;
	}


	/**
	 * Método getNomeDepartamento
	 * @return nome do departamento
	 */
	public String getNomeDepartamento() {
		return nomeDepartamento;
	}


	/**
	 * Método enviaRecebeRespostaComando
	 * @param comando comando a ser enviado para execucao
	 * @return resposta do comando executado na impressora fiscal
	 */
	private String enviaRecebeRespostaComando(String comando) {
		// Sends one command and blocks until the whole reply, up to its closing '}', arrives. It
		// returns the content field when the reply splits into four ';'-separated fields, and
		// otherwise the whole reply as read. getCodigoRetorno and getCausaErro describe only this
		// exchange; a reply of any other shape leaves the code null. A printer that does not
		// answer within tempoEsperaResposta, or an interrupted wait, throws IllegalStateException.
		String resposta = null;
		StringTokenizer token = null;
		StringBuffer bufferCompleto = new StringBuffer();
		ByteArrayOutputStream recebido = new ByteArrayOutputStream();

		// preparando o retorno e causa do erro
		codigoErroSucesso = null;
		causaErro = null;

		// The braces are added after the length suffix was computed, so that suffix does not count
		// them. For example "5;ExpulsaDocumento;;20" goes out as "{5;ExpulsaDocumento;;20}".
		bufferCompleto.append("{");
		bufferCompleto.append(comando);
		bufferCompleto.append("}");

		// enviando o comando serial para impressora
		ComunicacaoSerial comunica = ComunicacaoSerial.getReference();
		// The port is opened for this one command and closed after its reply, so no connection is
		// held between calls. Every command uses 115200 baud, 8 data bits, 1 stop bit and even
		// parity.
		comunica.conexao(portaSerial, ComandosFiscnet.VELOCIDADE, ComunicacaoSerial.DATABITS_8, ComunicacaoSerial.STOPBITS_1, ComunicacaoSerial.PARIDADE_PAR);
		try {
			// getBytes with no argument encodes the text with the platform default charset.
			comunica.escritaPortaSerial(bufferCompleto.toString().getBytes());

			// pooling, ate o '}' que fecha a resposta
			long limite = System.currentTimeMillis() + tempoEsperaResposta;
			byte [] lidos = new byte[0];
			while (lidos.length == 0 || lidos[lidos.length - 1] != '}') {
				if (comunica.existeDadosDisponiveis()) {
					lidos = comunica.getDados();
					recebido.writeBytes(lidos);
					continue;
				}
				if (System.currentTimeMillis() > limite)
					throw new IllegalStateException("A impressora nao respondeu ao comando " + bufferCompleto);
				try {
					Thread.sleep(10);
				}
				catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new IllegalStateException("Espera pela impressora interrompida", e);
				}
			}
		} finally {
			comunica.fechaConexao();

			// atualiza contador de comandos
			contadorComandos++;
			// The counter advances after every command sent, including failed ones and those
			// left without a reply. After 254 it reaches 255 and is reset to 1 here, so 255 is
			// never sent.
			if (contadorComandos == 255)
				contadorComandos = 1;
		}

		// Decoded with the platform default charset, which matches the encoding used for the
		// command.
		resposta = new String(recebido.toByteArray());

		// tratando a resposta do comando <contador>;<cod_retorno>;<conteudo>
		token = new StringTokenizer(resposta, ";");
		// StringTokenizer skips empty tokens. A reply with an empty content field such as
		// "3;0;;12" counts 3 tokens and lands here, while "3;0;A=1 ;n" counts 4.
		if (token.countTokens() == 3) {
			token.nextToken(); // contador
			codigoErroSucesso = token.nextToken(); // codigo de retorno
		}
		else if (token.countTokens() == 4) {
			token.nextToken(); // contador
			codigoErroSucesso = token.nextToken(); // codigo de retorno
			// From here on resposta holds only the content field, which is what getRetornos
			// parses.
			resposta =  token.nextToken();

			// Error text is kept only from four-field replies with a non-zero code, so a
			// three-field failure leaves getCausaErro null. Integer.parseInt throws
			// NumberFormatException if the code field is not numeric.
			if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) != 0)
				causaErro = resposta;
		}

		// retorno
		return resposta;
	}


	/**
	 * Protocolo: n;DefineProprietario;CNPJ="texto" InscricaoEstadual="texto" InscricaoMunicipal="texto" Senha=n;n
	 * @param CNPJ CNPJ do proprietário
	 * @param inscricaoEstadual inscrição estadual do proprietário
	 * @param inscricaoMunicipal inscrição municipal do proprietário
	 * @param senha Senha de autorização (senha de Proprietário ou do Administrador)
	 */
	public void defineProprietario(String CNPJ, String inscricaoEstadual, String inscricaoMunicipal, Long senha) {
		// CNPJ, InscricaoEstadual and Senha are always sent. StringBuffer writes a null argument
		// as the text null, for example CNPJ="null"; only InscricaoMunicipal is left out when
		// null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;ComandoFiscal;input 
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("DefineProprietario");
		comando.append(";");
		// input inicio		
		comando.append("CNPJ=\"");
		comando.append(CNPJ);
		comando.append("\" ");
		comando.append("InscricaoEstadual=\"");
		comando.append(inscricaoEstadual);
		comando.append("\" ");
		if (inscricaoMunicipal != null) {
			comando.append("InscricaoMunicipal=\"");
			comando.append(inscricaoMunicipal);
			comando.append("\" ");
		}

		// Senha goes out unquoted, as the decimal form of the Long.
		comando.append("Senha=");
		comando.append(senha);
		comando.append(" ");
		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método defineNaoFiscal
	 * @param codNaoFiscal 
	 * @param descricaoNaoFiscal 
	 * @param nomeNaoFiscal 
	 * @param tipoNaoFiscal 
	 */
	public void defineNaoFiscal(Integer codNaoFiscal, String descricaoNaoFiscal, String nomeNaoFiscal, boolean tipoNaoFiscal) {
		String resposta = null;
		// TipoNaoFiscal is always sent as true or false; the other fields are sent only when
		// non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;DefineNaoFiscal;CodNaoFiscal=CodNaoFiscal DescricaoNaoFiscal="DescricaoNaoFiscal" NomeNaoFiscal="NomeNaoFiscal" TipoNaoFiscal=TipoNaoFiscal;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("DefineNaoFiscal");
		comando.append(";");

		// input inicio		
		if (codNaoFiscal != null) {
			comando.append("CodNaoFiscal=");
			comando.append(codNaoFiscal);
			comando.append(" ");
		}

		if (descricaoNaoFiscal != null) {
			comando.append("DescricaoNaoFiscal=\"");
			comando.append(descricaoNaoFiscal);
			comando.append("\" ");
		}

		if (nomeNaoFiscal != null) {
			comando.append("NomeNaoFiscal=\"");
			comando.append(nomeNaoFiscal);
			comando.append("\" ");
		}

		comando.append("TipoNaoFiscal=");
		comando.append(tipoNaoFiscal);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		// Only the code is refreshed from the reply. The description, name and type fields filled
		// by leNaoFiscal keep their earlier values.
		this.codNaoFiscal = null;
		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			// The reply must hold exactly one value, the code; otherwise the field stays null.
			if (retornos.length == 1) {
				this.codNaoFiscal = new Integer(retornos[0]);
			}
		}

	}


	/**
	 * Método defineMeioPagamento
	 * @param codMeioPagamentoProgram 
	 * @param descricaoMeioPagamento 
	 * @param nomeMeioPagamento 
	 * @param permiteVinculado 
	 */
	public void defineMeioPagamento(Integer codMeioPagamentoProgram, String descricaoMeioPagamento, String nomeMeioPagamento, boolean permiteVinculado) {
		String resposta = null;
		// PermiteVinculado is always sent as true or false; the other fields are sent only when
		// non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;defineMeioPagamento;CodMeioPagamentoProgram=CodMeioPagamentoProgram DescricaoMeioPagamento="DescricaoMeioPagamento" NomeMeioPagamento="NomeMeioPagamento" PermiteVinculado=PermiteVinculado;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("DefineMeioPagamento");
		comando.append(";");
		// input inicio		
		if (codMeioPagamentoProgram != null) {
			comando.append("CodMeioPagamentoProgram=");
			comando.append(codMeioPagamentoProgram);
			comando.append(" ");
		}
		if (descricaoMeioPagamento != null) {
			comando.append("DescricaoMeioPagamento=\"");
			comando.append(descricaoMeioPagamento);
			comando.append("\" ");
		}
		if (nomeMeioPagamento != null) {
			comando.append("NomeMeioPagamento=\"");
			comando.append(nomeMeioPagamento);
			comando.append("\" ");
		}

		comando.append("PermiteVinculado=");
		comando.append(permiteVinculado);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		// Only the code is refreshed. The description, name and PermiteVinculado fields filled by
		// leMeioPagamento are left as they were.
		this.codMeioPagamentoProgram = null;
		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 1) {
				this.codMeioPagamentoProgram = new Integer(retornos[0]);
			}
		}
	}


	/**
	 * Método getCodMeioPagamentoProgram
	 * @return código do meio de pagamento programavel
	 */
	public Integer getCodMeioPagamentoProgram() {
		return codMeioPagamentoProgram;
	}


	/**
	 * Método getCodigoRetorno
	 * @return código de retorno do último comando executado (0 - sem problemas)
	 */
	public String getCodigoRetorno() {
		return codigoErroSucesso;
	}


	/**
	 * Método getCausaErro
	 * @return texto explicando o código do retorno do comando
	 */
	public String getCausaErro() {
		// Null unless the last reply had four fields and a non-zero code.
		return causaErro;
	}


	/**
	 * Método defineDadosCabecalho
	 * @param alturaLogotipo 
	 * @param ECF 
	 * @param larguraLogotipo 
	 * @param logotipo 
	 * @param loja 
	 * @param textoCabecalho 
	 */
	public void defineDadosCabecalho(Integer alturaLogotipo, Integer ECF, Integer larguraLogotipo, String logotipo, Integer loja, String textoCabecalho) {
		// ECF, Loja and TextoCabecalho are always sent, a null being written as the text null. The
		// logo height, width and data are sent only when non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;DefineDadosCabecalho;AlturaLogotipo=n ECF=n LarguraLogotipo=n Logotipo="" Loja=n TextoCabecalho="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("DefineDadosCabecalho");
		comando.append(";");
		// input inicio		
		if (alturaLogotipo != null) {
			comando.append("AlturaLogotipo=");
			comando.append(alturaLogotipo);
			comando.append(" ");
		}

		comando.append("ECF=");
		comando.append(ECF);
		comando.append(" ");

		if (larguraLogotipo != null) {
			comando.append("LarguraLogotipo=");
			comando.append(larguraLogotipo);
			comando.append(" ");
		}

		if (logotipo != null) {
			comando.append("Logotipo=\"");
			comando.append(logotipo);
			comando.append("\" ");
		}

		comando.append("Loja=");
		comando.append(loja);
		comando.append(" ");

		comando.append("TextoCabecalho=\"");
		comando.append(textoCabecalho);
		comando.append("\" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método defineGerencial
	 * @param codGerencial 
	 * @param descricaoGerencial 
	 * @param nomeGerencial 
	 */
	public void defineGerencial(Integer codGerencial, String descricaoGerencial, String nomeGerencial) {
		String resposta = null;
		// Each field is sent only when non-null. On success the reply's single value becomes
		// getCodGerencial.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;DefineGerencial;CodGerencial=n DescricaoGerencial="" NomeGerencial="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("DefineGerencial");
		comando.append(";");
		// input inicio		
		if (codGerencial != null) {
			comando.append("CodGerencial=");
			comando.append(codGerencial);
			comando.append(" ");
		}

		if (descricaoGerencial != null) {
			comando.append("DescricaoGerencial=\"");
			comando.append(descricaoGerencial);
			comando.append("\" ");
		}

		if (nomeGerencial != null) {
			comando.append("NomeGerencial=\"");
			comando.append(nomeGerencial);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());

		// Cleared before parsing, so a failure leaves getCodGerencial null.
		this.codGerencial = null;
		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 1) {
				this.codGerencial = new Integer(retornos[0]);
			}
		}
	}


	/**
	 * Método getCodGerencial
	 * @return código do registrador gerencial 
	 */
	public Integer getCodGerencial() {
		return codGerencial;
	}


	/**
	 * Método defineDepartamento
	 * @param codDepartamento código do departamento 
	 * @param descricaoDepartamento descrição do departamento
	 * @param nomeDepartamento nome do departamento
	 */
	public void defineDepartamento(Integer codDepartamento, String descricaoDepartamento, String nomeDepartamento) {
		String resposta = null;
		// Each field is sent only when non-null. On success the reply's single value becomes
		// getCodDepartamento.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;DefineDepartamento;CodDepartamento=n DescricaoDepartamento="" NomeDepartamento="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("DefineDepartamento");
		comando.append(";");
		// input inicio		
		if (codDepartamento != null) {
			comando.append("CodDepartamento=");
			comando.append(codDepartamento);
			comando.append(" ");
		}

		if (descricaoDepartamento != null) {
			comando.append("DescricaoDepartamento=\"");
			comando.append(descricaoDepartamento);
			comando.append("\" ");
		}

		if (nomeDepartamento != null) {
			comando.append("NomeDepartamento=\"");
			comando.append(nomeDepartamento);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());

		// Cleared before parsing, so a failure leaves getCodDepartamento null.
		this.codDepartamento = null;
		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 1) {
				this.codDepartamento = new Integer(retornos[0]);
			}
		}
	}


	/**
	 * Método getCodDepartamento
	 * @return código do departamento
	 */
	public Integer getCodDepartamento() {
		return codDepartamento;
	}


	/**
	 * Método iniciaFitaDetalhe
	 * @param numSerie 
	 */
	public void iniciaFitaDetalhe(String numSerie) {
		// NumSerie is always sent, quoted; a null argument becomes NumSerie="null".
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;IniciaFitaDetalhe;NumSerie="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("IniciaFitaDetalhe");
		comando.append(";");
		// input inicio		
		comando.append("NumSerie=\"");
		comando.append(numSerie);
		comando.append("\" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método imprimeDadosDepartamento
	 */
	public void imprimeDadosDepartamento() {
		// Takes no parameters. The empty field between the two ';' keeps the command at four
		// fields before the length.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;ImprimeDadosDepartamento;;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ImprimeDadosDepartamento");
		comando.append(";");
		// input inicio		

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método imprimeAutenticacao
	 * @param caracterAutenticacao 
	 * @param sentidoInsercao 
	 * @param tempoEspera 
	 * @param textoAutenticacao 
	 */
	public void imprimeAutenticacao(String caracterAutenticacao, Integer sentidoInsercao, Integer tempoEspera, String textoAutenticacao) {
		// All four parameters are optional. With every argument null the command carries an empty
		// parameter list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;ImprimeAutenticacao;CaracterAutenticacao="c" SentidoInsercao=n TempoEspera=n TextoAutenticacao="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ImprimeAutenticacao");
		comando.append(";");
		// input inicio		
		if (caracterAutenticacao != null) {
			comando.append("CaracterAutenticacao=\"");
			comando.append(caracterAutenticacao);
			comando.append("\" ");
		}

		if (sentidoInsercao != null) {
			comando.append("SentidoInsercao=");
			comando.append(sentidoInsercao);
			comando.append(" ");
		}

		if (tempoEspera != null) {
			comando.append("TempoEspera=");
			comando.append(tempoEspera);
			comando.append(" ");
		}

		if (textoAutenticacao != null) {
			comando.append("TextoAutenticacao=\"");
			comando.append(textoAutenticacao);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método chancelaCheque
	 * @param posicaoChancelamentoHorizontal 
	 * @param textoChancela 
	 * @param posicaoChancelamentoVertical 
	 */
	public void chancelaCheque(Integer posicaoChancelamentoHorizontal, String textoChancela, Integer posicaoChancelamentoVertical) {
		// The positions go out as HPosChancelamento and VPosChancelamento, the text as
		// TextoChancela. All three are always sent.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;ChancelaCheque;HPosChancelamento=n TextoChancela="" VPosChancelamento=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ChancelaCheque");
		comando.append(";");
		// input inicio		

		comando.append("HPosChancelamento=");
		comando.append(posicaoChancelamentoHorizontal);
		comando.append(" ");

		comando.append("TextoChancela=\"");
		comando.append(textoChancela);
		comando.append("\" ");

		comando.append("VPosChancelamento=");
		comando.append(posicaoChancelamentoVertical);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método imprimeCheque
	 * @param cidade 
	 * @param data 
	 * @param favorecido 
	 * @param hPosAno 
	 * @param hPosCidade 
	 * @param hPosDia 
	 * @param hPosExtensoLinha1 
	 * @param hPosExtensoLinha2 
	 * @param hPosFavorecido 
	 * @param hPosMes 
	 * @param hPosMsgLinha1 
	 * @param hPosMsgLinha2 
	 * @param hPosMsgLinha3 
	 * @param hPosValor 
	 * @param mensagemDocLinha1 
	 * @param mensagemDocLinha2 
	 * @param mensagemDocLinha3 
	 * @param tempoEspera 
	 * @param valor 
	 * @param vPosCidade 
	 * @param vPosExtensoLinha1 
	 * @param vPosExtensoLinha2 
	 * @param vPosFavorecido 
	 * @param vPosMsgLinha1 
	 * @param vPosMsgLinha2 
	 * @param vPosMsgLinha3 
	 * @param vPosValor 
	 */
	public void imprimeCheque(String cidade, String data, String favorecido, Integer hPosAno, int hPosCidade, Integer hPosDia, Integer hPosExtensoLinha1, Integer hPosExtensoLinha2, Integer hPosFavorecido, Integer hPosMes, Integer hPosMsgLinha1, Integer hPosMsgLinha2, Integer hPosMsgLinha3, Integer hPosValor, String mensagemDocLinha1, String mensagemDocLinha2, String mensagemDocLinha3, Integer tempoEspera, String valor, Integer vPosCidade, Integer vPosExtensoLinha1, Integer vPosExtensoLinha2, Integer vPosFavorecido, Integer vPosMsgLinha1, Integer vPosMsgLinha2, Integer vPosMsgLinha3, Integer vPosValor) {
		// Every field without a null check is always sent, a null being written as the text null.
		// HPosCidade is a primitive int, so it can never be left out.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;imprimeCheque;Cidade="" Data=##00/00/00#00 Favorecido="" HPosAno=n HPosCidade=n HPosDia=n HPosExtensoLinha1=n HPosExtensoLinha2=n HPosFavorecido=n HPosMes=n HPosMsgLinha1=n HPosMsgLinha2=n HPosMsgLinha3=n HPosValor=n MensagemDocLinha1="" MensagemDocLinha2="" MensagemDocLinha3="" TempoEspera=n Valor=0.0 VPosCidade=n VPosExtensoLinha1=n VPosExtensoLinha2=n VPosFavorecido=n VPosMsgLinha1=n VPosMsgLinha2=n VPosMsgLinha3=n VPosValor=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ImprimeCheque");
		comando.append(";");
		// input inicio		

		comando.append("Cidade=\"");
		comando.append(cidade);
		comando.append("\" ");

		comando.append("Data=");
		// # no input parametro string
		comando.append("#");
		comando.append(data);
		comando.append("#");
		comando.append(" ");

		comando.append("Favorecido=\"");
		comando.append(favorecido);
		comando.append("\" ");

		comando.append("HPosAno=");
		comando.append(hPosAno);
		comando.append(" ");

		comando.append("HPosCidade=");
		comando.append(hPosCidade);
		comando.append(" ");

		comando.append("HPosDia=");
		comando.append(hPosDia);
		comando.append(" ");

		comando.append("HPosExtensoLinha1=");
		comando.append(hPosExtensoLinha1);
		comando.append(" ");

		comando.append("HPosExtensoLinha2=");
		comando.append(hPosExtensoLinha2);
		comando.append(" ");

		comando.append("HPosFavorecido=");
		comando.append(hPosFavorecido);
		comando.append(" ");

		comando.append("HPosMes=");
		comando.append(hPosMes);
		comando.append(" ");

		if (hPosMsgLinha1 != null) {
			comando.append("HPosMsgLinha1=");
			comando.append(hPosMsgLinha1);
			comando.append(" ");
		}

		if (hPosMsgLinha2 != null) {
			comando.append("HPosMsgLinha2=");
			comando.append(hPosMsgLinha2);
			comando.append(" ");
		}

		if (hPosMsgLinha3 != null) {
			comando.append("HPosMsgLinha3=");
			comando.append(hPosMsgLinha3);
			comando.append(" ");
		}

		comando.append("HPosValor=");
		comando.append(hPosValor);
		comando.append(" ");

		if (mensagemDocLinha1 != null) {
			comando.append("MensagemDocLinha1=\"");
			comando.append(mensagemDocLinha1);
			comando.append("\" ");
		}

		if (mensagemDocLinha2 != null) {
			comando.append("MensagemDocLinha2=\"");
			comando.append(mensagemDocLinha2);
			comando.append("\" ");
		}

		if (mensagemDocLinha3 != null) {
			comando.append("MensagemDocLinha3=\"");
			comando.append(mensagemDocLinha3);
			comando.append("\" ");
		}

		if (tempoEspera != null) {
			comando.append("TempoEspera=");
			comando.append(tempoEspera);
			comando.append(" ");
		}

		// Valor is appended exactly as given and unquoted, so the caller supplies the decimal
		// text.
		comando.append("Valor=");
		comando.append(valor);
		comando.append(" ");

		comando.append("VPosCidade=");
		comando.append(vPosCidade);
		comando.append(" ");

		comando.append("VPosExtensoLinha1=");
		comando.append(vPosExtensoLinha1);
		comando.append(" ");

		comando.append("VPosExtensoLinha2=");
		comando.append(vPosExtensoLinha2);
		comando.append(" ");

		comando.append("VPosFavorecido=");
		comando.append(vPosFavorecido);
		comando.append(" ");

		if (vPosMsgLinha1 != null) {
			comando.append("VPosMsgLinha1=");
			comando.append(vPosMsgLinha1);
			comando.append(" ");
		}

		if (vPosMsgLinha2 != null) {
			comando.append("VPosMsgLinha2=");
			comando.append(vPosMsgLinha2);
			comando.append(" ");
		}

		if (vPosMsgLinha3 != null) {
			comando.append("VPosMsgLinha3=");
			comando.append(vPosMsgLinha3);
			comando.append(" ");
		}

		comando.append("VPosValor=");
		comando.append(vPosValor);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método cruzaCheque
	 * @param linhaCruzamento1 
	 * @param linhaCruzamento2 
	 * @param linhaCruzamento3 
	 * @param tipoCruzamento 
	 */
	public void cruzaCheque(String linhaCruzamento1, String linhaCruzamento2, String linhaCruzamento3, Integer tipoCruzamento) {
		// All four fields are optional and are sent only when non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;cruzaCheque;LinhaCruzamento1="" LinhaCruzamento2="" LinhaCruzamento3="" TipoCruzamento=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("CruzaCheque");
		comando.append(";");
		// input inicio		
		if (linhaCruzamento1 != null) {
			comando.append("LinhaCruzamento1=\"");
			comando.append(linhaCruzamento1);
			comando.append("\" ");
		}

		if (linhaCruzamento2 != null) {
			comando.append("LinhaCruzamento2=\"");
			comando.append(linhaCruzamento2);
			comando.append("\" ");
		}

		if (linhaCruzamento3 != null) {
			comando.append("LinhaCruzamento3=\"");
			comando.append(linhaCruzamento3);
			comando.append("\" ");
		}

		if (tipoCruzamento != null) {
			comando.append("TipoCruzamento=");
			comando.append(tipoCruzamento);
			comando.append(" ");
		}
		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método expulsaDocumento
	 */
	public void expulsaDocumento() {
		// Takes no parameters; the empty field between the two ';' must stay.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;expulsaDocumento;;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ExpulsaDocumento");
		comando.append(";");
		// input inicio		

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método leTexto
	 * @param nomeRegistrador 
	 */
	public void leTexto(String nomeRegistrador) {
		String resposta = null;
		// NomeTexto is always sent, quoted. On success the reply's single value becomes getTexto.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;leTexto;NomeTexto="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeTexto");
		comando.append(";");

		// input inicio		
		comando.append("NomeTexto=\"");
		comando.append(nomeRegistrador);
		comando.append("\" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		// Cleared before parsing, so a failure or a reply with more than one value leaves getTexto
		// null.
		dadosTexto = null;
		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 1) {
				this.dadosTexto = retornos[0];
			}
		}
	}


	/**
	 * Método getTexto
	 * @return dados do registrador texto 
	 */
	public String getTexto() {
		return dadosTexto;
	}


	/**
	 * Método abreCreditoDebito
	 * @param codMeioPagamento 
	 * @param coo 
	 * @param nomeMeioPagamento 
	 * @param numItem 
	 * @param numParcelas 
	 * @param valor 
	 */
	public void abreCreditoDebito(Integer codMeioPagamento, Long coo, String nomeMeioPagamento, Integer numItem, Integer numParcelas, String valor) {
		// Every field is optional. Valor is appended exactly as given and unquoted.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;abreCreditoDebito;CodMeioPagamento=n COO=n NomeMeioPagamento="" NumItem=n NumParcelas=n Valor=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("AbreCreditoDebito");
		comando.append(";");
		// input inicio		
		if (codMeioPagamento != null) {
			comando.append("CodMeioPagamento=");
			comando.append(codMeioPagamento);
			comando.append(" ");
		}

		if (coo != null) {
			comando.append("COO=");
			comando.append(coo);
			comando.append(" ");
		}

		if (nomeMeioPagamento != null) {
			comando.append("NomeMeioPagamento=\"");
			comando.append(nomeMeioPagamento);
			comando.append("\" ");
		}

		if (numItem != null) {
			comando.append("NumItem=");
			comando.append(numItem);
			comando.append(" ");
		}

		if (numParcelas != null) {
			comando.append("NumParcelas=");
			comando.append(numParcelas);
			comando.append(" ");
		}

		if (valor != null) {
			comando.append("Valor=");
			comando.append(valor);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método imprimeTexto
	 * @param textoLivre 
	 */
	public void imprimeTexto(String textoLivre) {
		// TextoLivre is always sent, quoted; a null argument becomes TextoLivre="null".
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;imprimeTexto;TextoLivre="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ImprimeTexto");
		comando.append(";");
		// input inicio		
		comando.append("TextoLivre=\"");
		comando.append(textoLivre);
		comando.append("\" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método reimprimeViaCreditoDebito
	 */
	public void reimprimeViaCreditoDebito() {
		// Takes no parameters; the empty field between the two ';' must stay.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;reimprimeViaCreditoDebito;;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ReimprimeViaCreditoDebito");
		comando.append(";");
		// input inicio		

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método escreveHora
	 * @param nomeHora 
	 * @param valorHora 
	 */
	public void escreveHora(String nomeHora, String valorHora) {
		// Both fields are always sent. The name is quoted and the value is delimited by '#'.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;escreveHora;NomeHora="" ValorHora=##00/00/00#;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EscreveHora");
		comando.append(";");
		// input inicio		
		comando.append("NomeHora=\"");
		comando.append(nomeHora);
		comando.append("\" ");

		comando.append("ValorHora=");
		// # no input parametro string
		comando.append("#");
		comando.append(valorHora);
		comando.append("#");
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método escreveIndicador
	 * @param nomeIndicador 
	 * @param valorNumericoIndicador 
	 * @param valorTextoIndicador 
	 */
	public void escreveIndicador(String nomeIndicador, Long valorNumericoIndicador, String valorTextoIndicador) {
		// NomeIndicador is always sent. The numeric and text values are sent only when non-null,
		// and both may go together.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;escreveIndicador;NomeIndicador="" ValorNumericoIndicador=n ValorTextoIndicador="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EscreveIndicador");
		comando.append(";");
		// input inicio		
		comando.append("NomeIndicador=\"");
		comando.append(nomeIndicador);
		comando.append("\" ");

		if (valorNumericoIndicador != null) {
			comando.append("ValorNumericoIndicador=");
			comando.append(valorNumericoIndicador);
			comando.append(" ");
		}

		if (valorTextoIndicador != null) {
			comando.append("ValorTextoIndicador=\"");
			comando.append(valorTextoIndicador);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método escreveInteiro
	 * @param nomeInteiro 
	 * @param valorInteiro 
	 */
	public void escreveInteiro(String nomeInteiro, Integer valorInteiro) {
		// Both fields are always sent. ValorInteiro is unquoted, and a null argument becomes
		// ValorInteiro=null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;escreveInteiro;NomeInteiro="" ValorInteiro=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EscreveInteiro");
		comando.append(";");
		// input inicio		
		comando.append("NomeInteiro=\"");
		comando.append(nomeInteiro);
		comando.append("\" ");

		comando.append("ValorInteiro=");
		comando.append(valorInteiro);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método escreveTexto
	 * @param nomeTexto 
	 * @param valorTexto 
	 */
	public void escreveTexto(String nomeTexto, String valorTexto) {
		// ValorTexto is sent quoted, as text.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;escreveTexto;NomeTexto="" ValorTexto="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EscreveTexto");
		comando.append(";");
		// input inicio		
		comando.append("NomeTexto=\"");
		comando.append(nomeTexto);
		comando.append("\" ");

		comando.append("ValorTexto=\"");
		comando.append(valorTexto);
		comando.append("\" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método escreveMoeda
	 * @param nomeDadoMonetario 
	 * @param valorMonetario 
	 */
	public void escreveMoeda(String nomeDadoMonetario, String valorMonetario) {
		// ValorMonetario is appended exactly as given and unquoted, so the caller supplies the
		// decimal text, for example "12.50".
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;escreveMoeda;NomeDadoMonetario="" ValorMonetario=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EscreveMoeda");
		comando.append(";");
		// input inicio		
		comando.append("NomeDadoMonetario=\"");
		comando.append(nomeDadoMonetario);
		comando.append("\" ");

		comando.append("ValorMonetario=");
		comando.append(valorMonetario);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método escreveData
	 * @param nomeData 
	 * @param valorData 
	 */
	public void escreveData(String nomeData, String valorData) {
		// Both fields are always sent. The name is quoted and the value is delimited by '#'.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;escreveData;NomeData="" ValorData=##00/00/00#;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EscreveData");
		comando.append(";");
		// input inicio		
		comando.append("NomeData=\"");
		comando.append(nomeData);
		comando.append("\" ");

		comando.append("ValorData=");
		// # no input parametro string
		comando.append("#");
		comando.append(valorData);
		comando.append("#");
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método emiteReducaoZ
	 * @param hora 
	 * @param operador 
	 */
	public void emiteReducaoZ(String hora, String operador) {
		// Both fields are optional. With both null the command carries an empty parameter list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;emiteReducaoZ;Hora=##00/00/00#00 Operador="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EmiteReducaoZ");
		comando.append(";");
		// input inicio		
		if (hora != null) {
			comando.append("Hora=");
			// # no input parametro string
			comando.append("#");
			comando.append(hora);
			comando.append("#");
			comando.append(" ");
		}

		if (operador != null) {
			comando.append("Operador=\"");
			comando.append(operador);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método emiteLeituraX
	 * @param destino 
	 * @param imprimeBitmap 
	 * @param operador 
	 */
	public void emiteLeituraX(String destino, boolean imprimeBitmap, String operador) {
		// ImprimeBitmap is always sent as true or false; Destino and Operador only when non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;emiteLeituraX;Destino="" ImprimeBitmap=n Operador="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EmiteLeituraX");
		comando.append(";");
		// input inicio		
		if (destino != null) {
			comando.append("Destino=\"");
			comando.append(destino);
			comando.append("\" ");
		}

		comando.append("ImprimeBitmap=");
		comando.append(imprimeBitmap);
		comando.append(" ");

		if (operador != null) {
			comando.append("Operador=\"");
			comando.append(operador);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método emiteLeituraMF
	 * @param dataFinal 
	 * @param dataInicial 
	 * @param destino 
	 * @param leituraSimplificada 
	 * @param operador 
	 * @param reducaoFinal 
	 * @param reducaoInicial 
	 */
	public void emiteLeituraMF(String dataFinal, String dataInicial, String destino, boolean leituraSimplificada, String operador, Integer reducaoFinal, Integer reducaoInicial) {
		// LeituraSimplificada is always sent. Nothing here ties the date pair to the reduction
		// pair, so whichever of them are non-null go out together.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;emiteLeituraMF;DataFinal=##00/00/00#00 DataInicial=##00/00/00#00 Destino="" LeituraSimplificada=n Operador="" ReducaoFinal=n ReducaoInicial=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EmiteLeituraMF");
		comando.append(";");
		// input inicio		
		if (dataFinal != null) {
			comando.append("DataFinal=");
			// # no input parametro string
			comando.append("#");
			comando.append(dataFinal);
			comando.append("#");
			comando.append(" ");
		}

		if (dataInicial != null) {
			comando.append("DataInicial=");
			// # no input parametro string
			comando.append("#");
			comando.append(dataInicial);
			comando.append("#");
			comando.append(" ");
		}

		if (destino != null) {
			comando.append("Destino=\"");
			comando.append(destino);
			comando.append("\" ");
		}

		comando.append("LeituraSimplificada=");
		comando.append(leituraSimplificada);
		comando.append(" ");

		if (operador != null) {
			comando.append("Operador=\"");
			comando.append(operador);
			comando.append("\" ");
		}

		if (reducaoFinal != null) {
			comando.append("ReducaoFinal=");
			comando.append(reducaoFinal);
			comando.append(" ");
		}

		if (reducaoInicial != null) {
			comando.append("ReducaoInicial=");
			comando.append(reducaoInicial);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método emiteLeituraFitaDetalhe
	 * @param COOFinal 
	 * @param COOInicial 
	 * @param dataFinal 
	 * @param dataInicial 
	 * @param destino 
	 * @param proprietario 
	 * @param tipoDocumento 
	 */
	public void emiteLeituraFitaDetalhe(Integer COOFinal, Integer COOInicial, String dataFinal, String dataInicial, String destino, Integer proprietario, String tipoDocumento) {
		// Every field is optional. The COO and date pairs are sent independently of each other.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;emiteLeituraFitaDetalhe;COOFinal=n COOInicial=n DataFinal=##00/00/00#00 DataInicial=##00/00/00#00 Destino="" Proprietario=n TipoDocumento="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EmiteLeituraFitaDetalhe");
		comando.append(";");
		// input inicio		
		if (COOFinal != null) {
			comando.append("COOFinal=");
			comando.append(COOFinal);
			comando.append(" ");
		}

		if (COOInicial != null) {
			comando.append("COOInicial=");
			comando.append(COOInicial);
			comando.append(" ");
		}

		if (dataFinal != null) {
			comando.append("DataFinal=");
			// # no input parametro string
			comando.append("#");
			comando.append(dataFinal);
			comando.append("#");
			comando.append(" ");
		}

		if (dataInicial != null) {
			comando.append("DataInicial=");
			// # no input parametro string
			comando.append("#");
			comando.append(dataInicial);
			comando.append("#");
			comando.append(" ");
		}

		if (destino != null) {
			comando.append("Destino=\"");
			comando.append(destino);
			comando.append("\" ");
		}

		if (proprietario != null) {
			comando.append("Proprietario=");
			comando.append(proprietario);
			comando.append(" ");
		}

		if (tipoDocumento != null) {
			comando.append("TipoDocumento=\"");
			comando.append(tipoDocumento);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método emiteViaCreditoDebito
	 */
	public void emiteViaCreditoDebito() {
		// Takes no parameters; the empty field between the two ';' must stay.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;emiteViaCreditoDebito;;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EmiteViaCreditoDebito");
		comando.append(";");
		// input inicio		

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método encerraDocumento
	 * @param operador 
	 * @param textoPromocional 
	 */
	public void encerraDocumento(String operador, String textoPromocional) {
		// Both fields are optional. With both null the command carries an empty parameter list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;encerraDocumento;Operador="" TextoPromocional="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EncerraDocumento");
		comando.append(";");
		// input inicio		
		if (operador != null) {
			comando.append("Operador=\"");
			comando.append(operador);
			comando.append("\" ");
		}

		if (textoPromocional != null) {
			comando.append("TextoPromocional=\"");
			comando.append(textoPromocional);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método estornaMeioPagamento
	 * @param codMeioPagamentoDestino 
	 * @param codMeioPagamentoOrigem 
	 * @param nomeMeioPagamentoDest 
	 * @param nomeMeioPagamentoOrig 
	 * @param operador 
	 * @param valor 
	 */
	public void estornaMeioPagamento(Integer codMeioPagamentoDestino, Integer codMeioPagamentoOrigem, String nomeMeioPagamentoDest, String nomeMeioPagamentoOrig, String operador, String valor) {
		// Valor is always sent, unquoted; the origin and destination codes and names go out only
		// when non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;estornaMeioPagamento;CodMeioPagamentoDestino=n CodMeioPagamentoOrigem=n NomeMeioPagamentoDest="" NomeMeioPagamentoOrig="" Operador="" Valor=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EstornaMeioPagamento");
		comando.append(";");
		// input inicio		
		if (codMeioPagamentoDestino != null) {
			comando.append("CodMeioPagamentoDestino=");
			comando.append(codMeioPagamentoDestino);
			comando.append(" ");
		}

		if (codMeioPagamentoOrigem != null) {
			comando.append("CodMeioPagamentoOrigem=");
			comando.append(codMeioPagamentoOrigem);
			comando.append(" ");
		}

		if (nomeMeioPagamentoDest != null) {
			comando.append("NomeMeioPagamentoDest=\"");
			comando.append(nomeMeioPagamentoDest);
			comando.append("\" ");
		}

		if (nomeMeioPagamentoOrig != null) {
			comando.append("NomeMeioPagamentoOrig=\"");
			comando.append(nomeMeioPagamentoOrig);
			comando.append("\" ");
		}

		if (operador != null) {
			comando.append("Operador=\"");
			comando.append(operador);
			comando.append("\" ");
		}
		comando.append("Valor=");
		comando.append(valor);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método estornaCreditoDebito
	 * @param coo 
	 */
	public void estornaCreditoDebito(Long coo) {
		// COO is always sent, unquoted; a null argument becomes COO=null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;estornaCreditoDebito;COO=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EstornaCreditoDebito");
		comando.append(";");
		// input inicio		
		comando.append("COO=");
		comando.append(coo);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método abreCupomFiscal
	 * @param enderecoConsumidor 
	 * @param idConsumidor 
	 * @param nomeConsumidor 
	 */
	public void abreCupomFiscal(String enderecoConsumidor, String idConsumidor, String nomeConsumidor) {
		// All three consumer fields are optional and quoted.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;abreCupomFiscal;EnderecoConsumidor="" IdConsumidor="" NomeConsumidor="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("AbreCupomFiscal");
		comando.append(";");
		// input inicio		
		if (enderecoConsumidor != null) {
			comando.append("EnderecoConsumidor=\"");
			comando.append(enderecoConsumidor);
			comando.append("\" ");
		}

		if (idConsumidor != null) {
			comando.append("IdConsumidor=\"");
			comando.append(idConsumidor);
			comando.append("\" ");
		}

		if (nomeConsumidor != null) {
			comando.append("NomeConsumidor=\"");
			comando.append(nomeConsumidor);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método vendeItem
	 * @param aliquotaICMS 
	 * @param codAliquota 
	 * @param codDepartamento 
	 * @param codProduto 
	 * @param nomeDepartamento 
	 * @param nomeProduto 
	 * @param percentualAliquota 
	 * @param precoUnitario 
	 * @param quantidade 
	 * @param unidade 
	 */
	public void vendeItem(boolean aliquotaICMS, Integer codAliquota, Integer codDepartamento, String codProduto, String nomeDepartamento, String nomeProduto, String percentualAliquota, String precoUnitario, String quantidade, String unidade) {
		// AliquotaICMS, CodProduto, NomeProduto, PrecoUnitario and Quantidade are always sent, a
		// null being written as the text null. PercentualAliquota, PrecoUnitario and Quantidade
		// are appended as given, unquoted.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;vendeItem;AliquotaICMS=n CodAliquota=n CodDepartamento=n CodProduto="" NomeDepartamento="" NomeProduto="" PercentualAliquota=0.0 PrecoUnitario=0.0 Quantidade=0.0 Unidade="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("VendeItem");
		comando.append(";");
		// input inicio		
		comando.append("AliquotaICMS=");
		comando.append(aliquotaICMS);
		comando.append(" ");

		if (codAliquota != null) {
			comando.append("CodAliquota=");
			comando.append(codAliquota);
			comando.append(" ");
		}

		if (codDepartamento != null) {
			comando.append("CodDepartamento=");
			comando.append(codDepartamento);
			comando.append(" ");
		}

		comando.append("CodProduto=\"");
		comando.append(codProduto);
		comando.append("\" ");

		if (nomeDepartamento != null) {
			comando.append("NomeDepartamento=\"");
			comando.append(nomeDepartamento);
			comando.append("\" ");
		}

		comando.append("NomeProduto=\"");
		comando.append(nomeProduto);
		comando.append("\" ");

		if (percentualAliquota != null) {
			comando.append("PercentualAliquota=");
			comando.append(percentualAliquota);
			comando.append(" ");
		}

		comando.append("PrecoUnitario=");
		comando.append(precoUnitario);
		comando.append(" ");

		comando.append("Quantidade=");
		comando.append(quantidade);
		comando.append(" ");

		if (unidade != null) {
			comando.append("Unidade=\"");
			comando.append(unidade);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método acresceItemFiscal
	 * @param cancelar 
	 * @param numItem 
	 * @param valorAcrescimo 
	 * @param valorPercentual 
	 */
	public void acresceItemFiscal(boolean cancelar, Integer numItem, String valorAcrescimo, String valorPercentual) {
		// Cancelar is always sent. ValorAcrescimo and ValorPercentual go out only when non-null,
		// so either one, both or neither may be sent.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;acresceItemFiscal;Cancelar=n NumItem=n ValorAcrescimo=0.0 ValorPercentual=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("AcresceItemFiscal");
		comando.append(";");
		// input inicio		
		comando.append("Cancelar=");
		comando.append(cancelar);
		comando.append(" ");

		if (numItem != null) {
			comando.append("NumItem=");
			comando.append(numItem);
			comando.append(" ");
		}

		if (valorAcrescimo != null) {
			comando.append("ValorAcrescimo=");
			comando.append(valorAcrescimo);
			comando.append(" ");
		}

		if (valorPercentual != null) {
			comando.append("ValorPercentual=");
			comando.append(valorPercentual);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método cancelaItemFiscal
	 * @param numItem 
	 * @param quantidade 
	 */
	public void cancelaItemFiscal(Integer numItem, String quantidade) {
		// Both fields are optional. Quantidade is appended as given, unquoted.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;cancelaItemFiscal;NumItem=n Quantidade=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("CancelaItemFiscal");
		comando.append(";");
		// input inicio		
		if (numItem != null) {
			comando.append("NumItem=");
			comando.append(numItem);
			comando.append(" ");
		}

		if (quantidade != null) {
			comando.append("Quantidade=");
			comando.append(quantidade);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método acresceSubTotal
	 * @param cancelar 
	 * @param valorAcrescimo 
	 * @param valorPercentual 
	 */
	public void acresceSubTotal(boolean cancelar, String valorAcrescimo, String valorPercentual) {
		// The command name on the wire is "AcresceSubtotal", with a lower-case t. Cancelar is
		// always sent.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;acresceSubtotal;Cancelar=n ValorAcrescimo=0.0 ValorPercentual=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("AcresceSubtotal");
		comando.append(";");
		// input inicio		
		comando.append("Cancelar=");
		comando.append(cancelar);
		comando.append(" ");

		if (valorAcrescimo != null) {
			comando.append("ValorAcrescimo=");
			comando.append(valorAcrescimo);
			comando.append(" ");
		}

		if (valorPercentual != null) {
			comando.append("ValorPercentual=");
			comando.append(valorPercentual);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método pagaCupom
	 * @param codMeioPagamento 
	 * @param nomeMeioPagamento 
	 * @param textoAdicional 
	 * @param valor 
	 */
	public void pagaCupom(Integer codMeioPagamento, String nomeMeioPagamento, String textoAdicional, String valor) {
		// Valor is always sent, unquoted; the payment code, name and additional text only when
		// non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;pagaCupom;CodMeioPagamento=n NomeMeioPagamento="" TextoAdicional="" Valor=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("PagaCupom");
		comando.append(";");
		// input inicio		
		if (codMeioPagamento != null) {
			comando.append("CodMeioPagamento=");
			comando.append(codMeioPagamento);
			comando.append(" ");
		}

		if (nomeMeioPagamento != null) {
			comando.append("NomeMeioPagamento=\"");
			comando.append(nomeMeioPagamento);
			comando.append("\" ");
		}

		if (textoAdicional != null) {
			comando.append("TextoAdicional=\"");
			comando.append(textoAdicional);
			comando.append("\" ");
		}

		comando.append("Valor=");
		comando.append(valor);
		comando.append(" ");
		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método abreGaveta
	 * @param tempoAcionamentoGaveta 
	 */
	public void abreGaveta(Integer tempoAcionamentoGaveta) {
		// TempoAcionamentoGaveta is optional. With null the command carries an empty parameter
		// list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;abreGaveta;TempoAcionamentoGaveta=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("AbreGaveta");
		comando.append(";");
		// input inicio		
		if (tempoAcionamentoGaveta != null) {
			comando.append("TempoAcionamentoGaveta=");
			comando.append(tempoAcionamentoGaveta);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método identificaConsumidor
	 * @param enderecoConsumidor 
	 * @param idConsumidor 
	 * @param nomeConsumidor 
	 */
	public void identificaConsumidor(String enderecoConsumidor, String idConsumidor, String nomeConsumidor) {
		// Sends the same three optional, quoted fields as abreCupomFiscal.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;identificaConsumidor;EnderecoConsumidor="" IdConsumidor="" NomeConsumidor="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("IdentificaConsumidor");
		comando.append(";");
		// input inicio		
		if (enderecoConsumidor != null) {
			comando.append("EnderecoConsumidor=\"");
			comando.append(enderecoConsumidor);
			comando.append("\" ");
		}

		if (idConsumidor != null) {
			comando.append("IdConsumidor=\"");
			comando.append(idConsumidor);
			comando.append("\" ");
		}

		if (nomeConsumidor != null) {
			comando.append("NomeConsumidor=\"");
			comando.append(nomeConsumidor);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método imprimeCupomAdicional
	 */
	public void imprimeCupomAdicional() {
		// Takes no parameters; the empty field between the two ';' must stay.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;imprimeCupomAdicional;;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ImprimeCupomAdicional");
		comando.append(";");
		// input inicio		

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método cancelaCupom
	 * @param operador 
	 */
	public void cancelaCupom(String operador) {
		// Operador is optional. With null the command carries an empty parameter list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;cancelaCupom;Operador="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("CancelaCupom");
		comando.append(";");
		// input inicio		
		if (operador != null) {
			comando.append("Operador=\"");
			comando.append(operador);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método abreCupomNaoFiscal
	 * @param enderecoConsumidor 
	 * @param idConsumidor 
	 * @param nomeConsumidor 
	 */
	public void abreCupomNaoFiscal(String enderecoConsumidor, String idConsumidor, String nomeConsumidor) {
		// Sends the same three optional, quoted fields as abreCupomFiscal.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;abreCupomNaoFiscal;EnderecoConsumidor="" IdConsumidor="" NomeConsumidor="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("AbreCupomNaoFiscal");
		comando.append(";");
		// input inicio		
		if (enderecoConsumidor != null) {
			comando.append("EnderecoConsumidor=\"");
			comando.append(enderecoConsumidor);
			comando.append("\" ");
		}

		if (idConsumidor != null) {
			comando.append("IdConsumidor=\"");
			comando.append(idConsumidor);
			comando.append("\" ");
		}

		if (nomeConsumidor != null) {
			comando.append("NomeConsumidor=\"");
			comando.append(nomeConsumidor);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método emiteItemNaoFiscal
	 * @param codNaoFiscal 
	 * @param nomeNaoFiscal 
	 * @param valor 
	 */
	public void emiteItemNaoFiscal(Integer codNaoFiscal, String nomeNaoFiscal, String valor) {
		// Valor is always sent, unquoted; the code and name only when non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;emiteItemNaoFiscal;CodNaoFiscal=n NomeNaoFiscal="" Valor=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("EmiteItemNaoFiscal");
		comando.append(";");
		// input inicio		
		if (codNaoFiscal != null) {
			comando.append("CodNaoFiscal=");
			comando.append(codNaoFiscal);
			comando.append(" ");
		}

		if (nomeNaoFiscal != null) {
			comando.append("NomeNaoFiscal=\"");
			comando.append(nomeNaoFiscal);
			comando.append("\" ");
		}

		comando.append("Valor=");
		comando.append(valor);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método acresceItemNaoFiscal
	 * @param cancelar 
	 * @param numItem 
	 * @param valorAcrescimo 
	 * @param valorPercentual 
	 */
	public void acresceItemNaoFiscal(boolean cancelar, Integer numItem, String valorAcrescimo, String valorPercentual) {
		// Cancelar is always sent. NumItem, ValorAcrescimo and ValorPercentual go out only when
		// non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;acresceItemNaoFiscal;Cancelar=n NumItem=n ValorAcrescimo=0.0 ValorPercentual=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("AcresceItemNaoFiscal");
		comando.append(";");
		// input inicio		
		comando.append("Cancelar=");
		comando.append(cancelar);
		comando.append(" ");

		if (numItem != null) {
			comando.append("NumItem=");
			comando.append(numItem);
			comando.append(" ");
		}

		if (valorAcrescimo != null) {
			comando.append("ValorAcrescimo=");
			comando.append(valorAcrescimo);
			comando.append(" ");
		}

		if (valorPercentual != null) {
			comando.append("ValorPercentual=");
			comando.append(valorPercentual);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método cancelaItemNaoFiscal
	 * @param numItem 
	 */
	public void cancelaItemNaoFiscal(Integer numItem) {
		// NumItem is optional. With null the command carries an empty parameter list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;cancelaItemNaoFiscal;NumItem=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("CancelaItemNaoFiscal");
		comando.append(";");
		// input inicio		
		if (numItem != null) {
			comando.append("NumItem=");
			comando.append(numItem);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método abreGerencial
	 * @param codGerencial 
	 * @param nomeGerencial 
	 */
	public void abreGerencial(Integer codGerencial, String nomeGerencial) {
		// Both fields are optional. With both null the command carries an empty parameter list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;abreGerencial;CodGerencial=n NomeGerencial="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("AbreGerencial");
		comando.append(";");
		// input inicio		
		if (codGerencial != null) {
			comando.append("CodGerencial=");
			comando.append(codGerencial);
			comando.append(" ");
		}

		if (nomeGerencial != null) {
			comando.append("NomeGerencial=\"");
			comando.append(nomeGerencial);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método acertaHorarioVerao
	 * @param entradaHorarioVerao 
	 */
	public void acertaHorarioVerao(Integer entradaHorarioVerao) {
		// The wire key is EntradaHV, and it is sent only when non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;acertaHorarioVerao;EntradaHV=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("AcertaHorarioVerao");
		comando.append(";");
		// input inicio		
		if (entradaHorarioVerao != null) {
			comando.append("EntradaHV=");
			comando.append(entradaHorarioVerao);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método avancaPapel
	 * @param avanco 
	 */
	public void avancaPapel(Integer avanco) {
		// Avanco is always sent, unquoted; a null argument becomes Avanco=null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;avancaPapel;Avanco=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("AvancaPapel");
		comando.append(";");
		// input inicio		
		comando.append("Avanco=");
		comando.append(avanco);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método cortaPapel
	 * @param tipoCorte 
	 */
	public void cortaPapel(Integer tipoCorte) {
		// TipoCorte is always sent, unquoted; a null argument becomes TipoCorte=null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;cortaPapel;TipoCorte=n;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("CortaPapel");
		comando.append(";");
		// input inicio		
		comando.append("TipoCorte=");
		comando.append(tipoCorte);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método defineAliquota
	 * @param codAliquotaProgramavel 
	 * @param aliquotaICMS 
	 * @param descricaoAliquota 
	 * @param percentualAliquota 
	 */
	public void defineAliquota(Integer codAliquotaProgramavel, boolean aliquotaICMS, String descricaoAliquota, String percentualAliquota) {
		String resposta = null;
		// AliquotaICMS and PercentualAliquota are always sent, the percentage unquoted as given.
		// The code and description go out only when non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;defineAliquota;AliquotaICMS=n CodAliquotaProgramavel=n DescricaoAliquota="" PercentualAliquota=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("DefineAliquota");
		comando.append(";");
		// input inicio		
		comando.append("AliquotaICMS=");
		comando.append(aliquotaICMS);
		comando.append(" ");

		if (codAliquotaProgramavel != null) {
			comando.append("CodAliquotaProgramavel=");
			comando.append(codAliquotaProgramavel);
			comando.append(" ");
		}

		if (descricaoAliquota != null) {
			comando.append("DescricaoAliquota=\"");
			comando.append(descricaoAliquota);
			comando.append("\" ");
		}
		comando.append("PercentualAliquota=");
		comando.append(percentualAliquota);
		comando.append(" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		// Cleared before parsing. Only the code is refreshed; the flag, description and percentage
		// from leAliquota keep their earlier values.
		this.codAliquotaProgramavel = null;
		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 1) {
				this.codAliquotaProgramavel = new Integer(retornos[0]);
			}
		}
	}


	/**
	 * Método getCodAliquotaProgramavel
	 * @return Código da Aliquota Program
	 */
	public Integer getCodAliquotaProgramavel() {
		return codAliquotaProgramavel;
	}


	/**
	 * Método excluiNaoFiscal
	 * @param codNaoFiscal 
	 * @param nomeNaoFiscal 
	 */
	public void excluiNaoFiscal(Integer codNaoFiscal, String nomeNaoFiscal) {
		// Both fields are optional. With both null the command carries an empty parameter list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;excluiNaoFiscal;CodNaoFiscal=n NomeNaoFiscal="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ExcluiNaoFiscal");
		comando.append(";");
		// input inicio		
		if (codNaoFiscal != null) {
			comando.append("CodNaoFiscal=");
			comando.append(codNaoFiscal);
			comando.append(" ");
		}

		if (nomeNaoFiscal != null) {
			comando.append("NomeNaoFiscal=\"");
			comando.append(nomeNaoFiscal);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método excluiMeioPagamento
	 * @param codMeioPagamentoProgram 
	 * @param nomeMeioPagamento 
	 */
	public void excluiMeioPagamento(Integer codMeioPagamentoProgram, String nomeMeioPagamento) {
		// Both fields are optional. With both null the command carries an empty parameter list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;excluiMeioPagamento;CodMeioPagamentoProgram=n NomeMeioPagamento="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ExcluiMeioPagamento");
		comando.append(";");
		// input inicio		
		if (codMeioPagamentoProgram != null) {
			comando.append("CodMeioPagamentoProgram=");
			comando.append(codMeioPagamentoProgram);
			comando.append(" ");
		}

		if (nomeMeioPagamento != null) {
			comando.append("NomeMeioPagamento=\"");
			comando.append(nomeMeioPagamento);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método excluiGerencial
	 * @param codGerencial 
	 * @param nomeGerencial 
	 */
	public void excluiGerencial(Integer codGerencial, String nomeGerencial) {
		// Both fields are optional. With both null the command carries an empty parameter list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;excluiGerencial;CodGerencial=n NomeGerencial="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ExcluiGerencial");
		comando.append(";");
		// input inicio		
		if (codGerencial != null) {
			comando.append("CodGerencial=");
			comando.append(codGerencial);
			comando.append(" ");
		}

		if (nomeGerencial != null) {
			comando.append("NomeGerencial=\"");
			comando.append(nomeGerencial);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método excluiDepartamento
	 * @param codDepartamento 
	 * @param nomeDepartamento 
	 */
	public void excluiDepartamento(Integer codDepartamento, String nomeDepartamento) {
		// Both fields are optional. With both null the command carries an empty parameter list.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;excluiDepartamento;CodDepartamento=n NomeDepartamento="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ExcluiDepartamento");
		comando.append(";");
		// input inicio		
		if (codDepartamento != null) {
			comando.append("CodDepartamento=");
			comando.append(codDepartamento);
			comando.append(" ");
		}

		if (nomeDepartamento != null) {
			comando.append("NomeDepartamento=\"");
			comando.append(nomeDepartamento);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método excluiAliquota
	 * @param aliquotaICMS 
	 * @param codAliquotaProgramavel 
	 * @param percentualAliquota 
	 */
	public void excluiAliquota(boolean aliquotaICMS, Integer codAliquotaProgramavel, String percentualAliquota) {
		// AliquotaICMS is always sent; the code and percentage only when non-null.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;excluiAliquota;AliquotaICMS=n CodAliquotaProgramavel=n PercentualAliquota=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ExcluiAliquota");
		comando.append(";");
		// input inicio		
		comando.append("AliquotaICMS=");
		comando.append(aliquotaICMS);
		comando.append(" ");

		if (codAliquotaProgramavel != null) {
			comando.append("CodAliquotaProgramavel=");
			comando.append(codAliquotaProgramavel);
			comando.append(" ");
		}

		if (percentualAliquota != null) {
			comando.append("PercentualAliquota=");
			comando.append(percentualAliquota);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método leAliquota
	 * @param aliquotaICMS 
	 * @param codAliquotaProgramavel 
	 * @param percentualAliquota 
	 */
	public void leAliquota(boolean aliquotaICMS, Integer codAliquotaProgramavel, String percentualAliquota) {
		String resposta = null;
		// AliquotaICMS is always sent; the code and percentage only when non-null. Four values are
		// expected back.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;leAliquota;AliquotaICMS=n CodAliquotaProgramavel=n PercentualAliquota=0.0;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeAliquota");
		comando.append(";");
		// input inicio		
		comando.append("AliquotaICMS=");
		comando.append(aliquotaICMS);
		comando.append(" ");

		if (codAliquotaProgramavel != null) {
			comando.append("CodAliquotaProgramavel=");
			comando.append(codAliquotaProgramavel);
			comando.append(" ");
		}

		if (percentualAliquota != null) {
			comando.append("PercentualAliquota=");
			comando.append(percentualAliquota);
			comando.append(" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());
		// recupera a resposta do comando.
		aliquotaICMS = false;
		codAliquotaProgramavel = null;
		descricaoAliquota = null;
		percentualAliquota = null;
		resposta = enviaRecebeRespostaComando(comando.toString());
		// The four result fields are cleared before parsing, so a failure leaves false and nulls.
		this.aliquotaICMS = false;
		this.codAliquotaProgramavel = null;
		descricaoAliquota = null;
		this.percentualAliquota = null;

		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			// Expects exactly four values in the order AliquotaICMS, code, description,
			// percentage. Any other count keeps the cleared values.
			if (retornos.length == 4) {
				this.aliquotaICMS = Boolean.valueOf(retornos[0]).booleanValue();
				this.codAliquotaProgramavel = new Integer(retornos[1]);
				descricaoAliquota = retornos[2];
				this.percentualAliquota = retornos[3];
			}
		}
	}


	/**
	 * Método getAliquotaICMS
	 * @return se a alicota é ICMS
	 */
	public boolean getAliquotaICMS() {
		return aliquotaICMS;
	}


	/**
	 * Método getDescricaoAliquota
	 * @return descrição da alicota
	 */
	public String getDescricaoAliquota() {
		return descricaoAliquota;
	}


	/**
	 * Método getPercentualAliquota
	 * @return percentual da aliquota
	 */
	public String getPercentualAliquota() {
		return percentualAliquota;
	}


	/**
	 * Método leData
	 * @param nomeData 
	 */
	public void leData(String nomeData) {
		String resposta = null;
		// NomeData is always sent, quoted. On success the reply's single value becomes
		// getValorData, with any '#' removed.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;leData;NomeData="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeData");
		comando.append(";");
		// input inicio		
		comando.append("NomeData=\"");
		comando.append(nomeData);
		comando.append("\" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());
		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		valorData = null;

		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 1) {
				valorData = retornos[0];
			}
		}
	}


	/**
	 * Método getValorData
	 * @return valor da data
	 */
	public String getValorData() {
		return valorData;
	}


	/**
	 * Método leHora
	 * @param nomeHora 
	 */
	public void leHora(String nomeHora) {
		String resposta = null;
		// NomeHora is always sent, quoted. On success the reply's single value becomes
		// getValorHora, with any '#' removed.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;leHora;NomeHora="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeHora");
		comando.append(";");
		// input inicio		
		comando.append("NomeHora=\"");
		comando.append(nomeHora);
		comando.append("\" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());

		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		valorHora = null;

		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 1) {
				valorHora = retornos[0];
			}
		}
	}


	/**
	 * Método getValorHora
	 * @return valor hora
	 */
	public String getValorHora() {
		return valorHora;
	}


	/**
	 * Método leImpressao
	 */
	public void leImpressao() {
		String resposta = null;
		// Unlike the other commands it has no parameter field, so the length follows the second
		// ';' directly, as in "0;LeImpressao;14".
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;leImpressao;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeImpressao");
		comando.append(";");
		// tamanho
		comando.append(comando.length());
		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		// Cleared before parsing, so a failure or a reply with more than one value leaves it null.
		textoImpressao = null;

		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 1) {
				textoImpressao = retornos[0];
			}
		}
	}


	/**
	 * Método getTextoImpressao
	 * @return texto do ultimo comando de impressao
	 */
	public String getTextoImpressao() {
		return textoImpressao;
	}


	/**
	 * Método leIndicador
	 * @param nomeIndicador 
	 */
	public void leIndicador(String nomeIndicador) {
		String resposta = null;
		// NomeIndicador is always sent, quoted. Two values are expected back, the numeric one
		// first.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;leIndicador;NomeIndicador="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeIndicador");
		comando.append(";");
		// input inicio		
		comando.append("NomeIndicador=\"");
		comando.append(nomeIndicador);
		comando.append("\" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());
		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		valorNumericoIndicador = null;
		valorTextoIndicador = null;

		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			// Any count other than two keeps both fields null. A non-numeric first value throws
			// NumberFormatException.
			if (retornos.length == 2) {
				valorNumericoIndicador = new Long(retornos[0]);
				valorTextoIndicador = retornos[1];
			}
		}
	}


	/**
	 * Método getValorNumericoIndicador
	 * @return valor numerico do indicador
	 */
	public Long getValorNumericoIndicador() {
		return valorNumericoIndicador;
	}


	/**
	 * Método getValorTextoIndicador
	 * @return texto do indicador
	 */
	public String getValorTextoIndicador() {
		return valorTextoIndicador;
	}


	/**
	 * Método leInteiro
	 * @param nomeInteiro 
	 */
	public void leInteiro(String nomeInteiro) {
		String resposta = null;
		// NomeInteiro is always sent, quoted. The constructor relies on this method to seed the
		// command counter.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;leInteiro;NomeInteiro="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeInteiro");
		comando.append(";");
		// input inicio		
		comando.append("NomeInteiro=\"");
		comando.append(nomeInteiro);
		comando.append("\" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());
		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		valorInteiro = null;

		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 1) {
				// new Long throws NumberFormatException if the value is not a decimal integer.
				valorInteiro = new Long(retornos[0]);
			}
		}
	}


	/**
	 * Método getValorInteiro
	 * @return valor do último campo inteiro lido
	 */
	public Long getValorInteiro() {
		return valorInteiro;
	}


	/**
	 * Método leMoeda
	 * @param nomeDadoMonetario 
	 */
	public void leMoeda(String nomeDadoMonetario) {
		String resposta = null;
		// NomeDadoMonetario is always sent, quoted. On success the reply's single value becomes
		// getValorMoeda as text.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;leMoeda;NomeDadoMonetario="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeMoeda");
		comando.append(";");
		// input inicio		
		comando.append("NomeDadoMonetario=\"");
		comando.append(nomeDadoMonetario);
		comando.append("\" ");

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());
		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		valorMoeda = null;

		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 1) {
				valorMoeda = retornos[0];
			}
		}
	}


	/**
	 * Método getValorMoeda
	 * @return valor do último campo monetário lido
	 */
	public String getValorMoeda() {
		return valorMoeda;
	}


	/**
	 * Método leNaoFiscal
	 * @param codNaoFiscal 
	 * @param nomeNaoFiscal 
	 */
	public void leNaoFiscal(Integer codNaoFiscal, String nomeNaoFiscal) {
		String resposta = null;
		// Both selectors are optional. Four values are expected back, in the order code,
		// description, name, type.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;leNaoFiscal;CodNaoFiscal=n NomeNaoFiscal="";n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("LeNaoFiscal");
		comando.append(";");
		// input inicio		
		if (codNaoFiscal != null) {
			comando.append("CodNaoFiscal=");
			comando.append(codNaoFiscal);
			comando.append(" ");
		}

		if (nomeNaoFiscal != null) {
			comando.append("NomeNaoFiscal=\"");
			comando.append(nomeNaoFiscal);
			comando.append("\" ");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());
		// recupera a resposta do comando.
		resposta = enviaRecebeRespostaComando(comando.toString());
		// Cleared before parsing, so a failure leaves nulls and false.
		this.codNaoFiscal = null;
		descricaoNaoFiscal = null;
		this.nomeNaoFiscal = null;
		tipoNaoFiscal = false;

		if (getCodigoRetorno() != null && Integer.parseInt(getCodigoRetorno()) == 0) {
			String[] retornos = getRetornos(resposta);
			if (retornos.length == 4) {
				this.codNaoFiscal = new Integer(retornos[0]);
				descricaoNaoFiscal = retornos[1];
				this.nomeNaoFiscal = retornos[2];
				// Boolean.valueOf gives true only for "true" in any letter case.
				tipoNaoFiscal = Boolean.valueOf(retornos[3]).booleanValue();
			}
		}
	}


	/**
	 * Método getCodNaoFiscal
	 * @return Código do Não Fiscal
	 */
	public Integer getCodNaoFiscal() {
		return codNaoFiscal;
	}


	/**
	 * Método getDescricaoNaoFiscal
	 * @return descrição do registrador não fiscal
	 */
	public String getDescricaoNaoFiscal() {
		return descricaoNaoFiscal;
	}


	/**
	 * Método getNomeNaoFiscal
	 * @return nome do registrador não fiscal
	 */
	public String getNomeNaoFiscal() {
		return nomeNaoFiscal;
	}


	/**
	 * Método getTipoNaoFiscal
	 * @return tipo do registrador não fiscal
	 */
	public boolean getTipoNaoFiscal() {
		return tipoNaoFiscal;
	}


	/**
	 * Método programaRelogio
	 * @param data 
	 * @param hora 
	 */
	public void programaRelogio(String data, String hora) {
		// Both fields are optional, and each value is delimited by '#'.
		StringBuffer comando = new StringBuffer();

		// formato do comando: n;programaRelogio;Data=##00/00/00#00 Hora=##00/00/00#;n
		// comando 
		comando.append(Integer.toString(contadorComandos));
		comando.append(";");
		comando.append("ProgramaRelogio");
		comando.append(";");
		// input inicio		
		if (data != null) {
			comando.append("Data=");
			// # no input parametro string
			comando.append("#");
			comando.append(data);
			comando.append("#");
			comando.append(" ");
		}

		if (hora != null) {
			comando.append("Hora=");
			// # no input parametro string
			comando.append("#");
			comando.append(hora);
			comando.append("#");
		}

		// input final
		comando.append(";");
		// tamanho
		comando.append(comando.length());
		// recupera a resposta do comando.
		enviaRecebeRespostaComando(comando.toString());
	}


	/**
	 * Método responsável por retornar os dados de todos os campos
	 * @param resposta String de dados retornadas pela impressora
	 * @return vetor com os dados separados de acordo com o tipo
	 */
	private String[] getRetornos(String resposta) {
		// Splits a reply such as "A=1 B=#x# C=\"y\"" into its values in order, here {"1", "x",
		// "\"y\""}. Each '=' starts a value, a space ends it, '#' is dropped and quote marks are
		// kept; between quote marks every character belongs to the value, so there a space does
		// not end it, '=' starts nothing and '#' is kept. Names are discarded, so callers depend
		// on field position.
		int contador = 0;
		int contadorRetornos = 0;
		boolean podeCopiar = false; // copia dados para vetor
		boolean entreAspas = false; // dentro de um valor entre aspas
		StringBuffer dadosRetorno = null; // armazena dados para serem colocados no vetor

		// calcula o numero de registradores existentes
		for (int i = 0; i < resposta.length(); i++)
			if (resposta.charAt(i) == '"')
				entreAspas = !entreAspas;
			else if (resposta.charAt(i) == '=' && !entreAspas)
				contador++;
		entreAspas = false;

		// There is one slot per '=' in the reply. An empty reply gives an empty array, which the
		// exact length check in every caller rejects.
		String[] retornos = new String[contador];
		for (int i = 0; i < resposta.length(); i++) {
			if (resposta.charAt(i) == '"')
				entreAspas = !entreAspas;
			if (entreAspas || resposta.charAt(i) == '"') {
				if (podeCopiar)
					dadosRetorno.append(resposta.charAt(i));
			}
			else if (resposta.charAt(i) == '=') {
				podeCopiar = true;
				dadosRetorno = new StringBuffer();
			}
			else if (resposta.charAt(i) == ' ' && podeCopiar) {
				podeCopiar = false;
				retornos[contadorRetornos] = dadosRetorno.toString();
				contadorRetornos++;
			}
			else if (podeCopiar) { // copiar dados para vetor
				if (resposta.charAt(i) != '#')
					dadosRetorno.append(resposta.charAt(i));
			}
		}

		// Stores the last value even when the reply ends without a trailing space.
		if (podeCopiar)
			retornos[contadorRetornos] = dadosRetorno.toString();

		return retornos;
	}
}
