/*
 * Stand-in for the Fiscnet fiscal printer, which is a device and is not rebuilt here. It answers
 * on its end of a pseudo-terminal pair (stubs/impressora.sh) what ComandosFiscnet sends and
 * parses: frames with their length, registers, tables and the last printed text, read back as
 * they were given. It computes no fiscal totals and prints on no paper: every frame received is
 * written to standard output instead.
 *
 * Uso: java stubs/ImpressoraFiscnet.java PORTA
 */

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class ImpressoraFiscnet {

	private static final int ERRO_TAMANHO = -1;
	private static final int ERRO_NAO_ENCONTRADO = -2;

	/**
	 * Registradores por comando de leitura: nome do parametro com o nome do registrador, e os
	 * valores enviados na escrita com o nome que a leitura devolve.
	 */
	private static final String[][] REGISTRADORES = {
		{ "Texto", "NomeTexto", "ValorTexto", "ValorTexto" },
		{ "Inteiro", "NomeInteiro", "ValorInteiro", "ValorInteiro" },
		{ "Moeda", "NomeDadoMonetario", "ValorMonetario", "ValorMoeda" },
		{ "Data", "NomeData", "ValorData", "ValorData" },
		{ "Hora", "NomeHora", "ValorHora", "ValorHora" },
		{ "Indicador", "NomeIndicador", "ValorNumericoIndicador", "ValorNumericoIndicador", "ValorTextoIndicador", "ValorTextoIndicador" },
	};

	/**
	 * Tabelas: sufixo dos comandos Define/Le/Exclui, campo do codigo e campo do nome.
	 */
	private static final String[][] TABELAS = {
		{ "Aliquota", "CodAliquotaProgramavel", "PercentualAliquota" },
		{ "Departamento", "CodDepartamento", "NomeDepartamento" },
		{ "Gerencial", "CodGerencial", "NomeGerencial" },
		{ "MeioPagamento", "CodMeioPagamentoProgram", "NomeMeioPagamento" },
		{ "NaoFiscal", "CodNaoFiscal", "NomeNaoFiscal" },
	};

	private final Map<String, Map<String, String>> registradores = new HashMap<String, Map<String, String>>();
	private final Map<String, TreeMap<Integer, Map<String, String>>> tabelas = new HashMap<String, TreeMap<Integer, Map<String, String>>>();
	private int ultimoCmdNumero = 0;
	private String textoImpressao = "\"\"";

	public static void main(String[] args) throws IOException {
		InputStream entrada = new FileInputStream(args[0]);
		OutputStream saida = new FileOutputStream(args[0]);
		ImpressoraFiscnet impressora = new ImpressoraFiscnet();
		ByteArrayOutputStream quadro = new ByteArrayOutputStream();
		int b;
		try {
			while ((b = entrada.read()) != -1) {
				if (b == '{') {
					quadro.reset();
				}
				quadro.write(b);
				if (b == '}') {
					String recebido = new String(quadro.toByteArray(), StandardCharsets.UTF_8);
					quadro.reset();
					System.out.println(recebido);
					System.out.flush();
					saida.write(impressora.responde(recebido.substring(recebido.indexOf('{') + 1, recebido.length() - 1)).getBytes(StandardCharsets.UTF_8));
					saida.flush();
				}
			}
		} catch (IOException e) {
			// A linha foi desligada: o socat terminou.
		}
	}

	/**
	 * Responde um quadro "n;Nome;parametros;tam" (ou "n;LeImpressao;tam") com "{n;codigo;conteudo;tam}".
	 */
	String responde(String texto) {
		int fim = texto.lastIndexOf(';');
		String numero = texto.substring(0, Math.max(texto.indexOf(';'), 0));
		StringBuffer conteudo = new StringBuffer();
		int codigo = 0;
		if (fim < 0 || !texto.substring(fim + 1).equals(Integer.toString(fim + 1))) {
			codigo = ERRO_TAMANHO;
			conteudo.append("Erro=\"Tamanho do comando invalido\" ");
		} else {
			String[] campos = texto.substring(0, fim).split(";", 3);
			if (!numero.equals("0")) {
				ultimoCmdNumero = Integer.parseInt(numero);
			}
			codigo = executa(campos[1], parametros(campos.length > 2 ? campos[2] : ""), conteudo);
		}
		StringBuffer resposta = new StringBuffer();
		resposta.append(numero);
		resposta.append(";");
		resposta.append(codigo);
		resposta.append(";");
		resposta.append(conteudo);
		resposta.append(";");
		resposta.append(resposta.length());
		return "{" + resposta + "}";
	}

	private int executa(String nome, Map<String, String> parametros, StringBuffer conteudo) {
		if (nome.equals("ImprimeTexto")) {
			textoImpressao = parametros.get("TextoLivre");
		} else if (nome.equals("LeImpressao")) {
			escreve(conteudo, "TextoImpressao", textoImpressao);
		}
		for (String[] registrador : REGISTRADORES) {
			String nomeRegistrador = semAspas(parametros.get(registrador[1]));
			if (nome.equals("Escreve" + registrador[0])) {
				Map<String, String> valores = new LinkedHashMap<String, String>();
				for (int i = 2; i < registrador.length; i += 2) {
					if (parametros.containsKey(registrador[i])) {
						valores.put(registrador[i + 1], parametros.get(registrador[i]));
					}
				}
				registradores.put(registrador[0] + ":" + nomeRegistrador, valores);
			} else if (nome.equals("Le" + registrador[0])) {
				Map<String, String> valores = registradores.get(registrador[0] + ":" + nomeRegistrador);
				if (registrador[0].equals("Inteiro") && "UltimoCmdNumero".equals(nomeRegistrador)) {
					escreve(conteudo, "ValorInteiro", Integer.toString(ultimoCmdNumero));
				} else if (valores == null) {
					return naoEncontrado(conteudo, "Registrador " + nomeRegistrador + " nao encontrado");
				} else {
					for (Map.Entry<String, String> valor : valores.entrySet()) {
						escreve(conteudo, valor.getKey(), valor.getValue());
					}
				}
			}
		}
		for (String[] tabela : TABELAS) {
			TreeMap<Integer, Map<String, String>> registros = tabelas.computeIfAbsent(tabela[0], k -> new TreeMap<Integer, Map<String, String>>());
			if (nome.equals("Define" + tabela[0])) {
				int codigo = 1;
				if (parametros.containsKey(tabela[1])) {
					codigo = Integer.parseInt(parametros.get(tabela[1]));
				} else {
					while (registros.containsKey(codigo)) {
						codigo++;
					}
				}
				TreeMap<String, String> registro = new TreeMap<String, String>(parametros);
				registro.put(tabela[1], Integer.toString(codigo));
				registros.put(codigo, registro);
				escreve(conteudo, tabela[1], Integer.toString(codigo));
			} else if (nome.equals("Le" + tabela[0]) || nome.equals("Exclui" + tabela[0])) {
				Integer codigo = null;
				String campo = parametros.containsKey(tabela[1]) ? tabela[1] : tabela[2];
				for (Map.Entry<Integer, Map<String, String>> registro : registros.entrySet()) {
					if (registro.getValue().get(campo) != null && registro.getValue().get(campo).equals(parametros.get(campo))) {
						codigo = registro.getKey();
					}
				}
				if (codigo == null) {
					return naoEncontrado(conteudo, tabela[0] + " nao encontrado");
				} else if (nome.startsWith("Exclui")) {
					registros.remove(codigo);
				} else {
					for (Map.Entry<String, String> valor : registros.get(codigo).entrySet()) {
						escreve(conteudo, valor.getKey(), valor.getValue());
					}
				}
			}
		}
		return 0;
	}

	private static int naoEncontrado(StringBuffer conteudo, String causa) {
		conteudo.append("Erro=\"" + causa + "\" ");
		return ERRO_NAO_ENCONTRADO;
	}

	private static void escreve(StringBuffer conteudo, String nome, String valor) {
		conteudo.append(nome);
		conteudo.append("=");
		conteudo.append(valor);
		conteudo.append(" ");
	}

	private static String semAspas(String valor) {
		return valor == null ? null : valor.replace("\"", "");
	}

	/**
	 * Separa "Nome=valor Nome="texto" Nome=#data#" nos valores como foram enviados.
	 */
	private static Map<String, String> parametros(String texto) {
		Map<String, String> parametros = new HashMap<String, String>();
		int i = 0;
		while (i < texto.length()) {
			int igual = texto.indexOf('=', i);
			if (igual < 0) {
				break;
			}
			int fim = igual + 1;
			char abertura = fim < texto.length() ? texto.charAt(fim) : ' ';
			if (abertura == '"' || abertura == '#') {
				fim = texto.indexOf(abertura, fim + 1) + 1;
				if (fim == 0) {
					fim = texto.length();
				}
			}
			while (fim < texto.length() && texto.charAt(fim) != ' ') {
				fim++;
			}
			parametros.put(texto.substring(i, igual).trim(), texto.substring(igual + 1, fim));
			i = fim + 1;
		}
		return parametros;
	}
}
