/*
 * Sends commands through ComandosFiscnet on a bare socat line, where a thread on the printer's end
 * answers each frame with the next parts the test queued. Every test queues its replies before the
 * call that needs them, because the call blocks until an answer arrives or the wait ends. conecta
 * queues the reply to the read of the last command number that the constructor sends. That reply
 * gives 7, so the test's first command is numbered 8.
 */
package br.com.altania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;

/**
 * Replies that the stand-in never gives: on a line with no stand-in, the test answers each frame on
 * the printer's end with the parts queued for it, 300 ms apart, or with nothing.
 */
public class RespostasDaImpressoraTest {

	@ClassRule
	public static final Impressora impressora = new Impressora(false);
	private static final BlockingQueue<String[]> respostas = new LinkedBlockingQueue<String[]>();

	@BeforeClass
	public static void respondePelaImpressora() {
		Thread linha = new Thread(() -> {
			try (InputStream entrada = new FileInputStream(Impressora.PORTA_IMPRESSORA);
					OutputStream saida = new FileOutputStream(Impressora.PORTA_IMPRESSORA)) {
				for (int b; (b = entrada.read()) != -1;) {
					// The frame's content is ignored; only its closing '}' triggers the next
					// reply.
					if (b != '}') {
						continue;
					}
					// take blocks until a reply is queued; an empty array writes nothing, which
					// imitates a printer that stays silent.
					for (String parte : respostas.take()) {
						Thread.sleep(300);
						saida.write(parte.getBytes());
						saida.flush();
					}
				}
			} catch (Exception e) {
			}
		});
		linha.setDaemon(true);
		linha.start();
	}

	private static ComandosFiscnet conecta() {
		respostas.add(new String[] { "{0;0;ValorInteiro=7 ;21}" });
		return new ComandosFiscnet(Impressora.PORTA);
	}

	@Test
	public void erroNaLeituraDoUltimoComandoNaoImpedeAConexao() {
		respostas.add(new String[] { "{0;-2;Erro=\"Registrador nao encontrado\" ;42}" });
		ComandosFiscnet ecf = new ComandosFiscnet(Impressora.PORTA);
		assertEquals("-2", ecf.getCodigoRetorno());
		assertNull(ecf.getValorInteiro());
	}

	@Test
	public void respostaEmPartesELidaInteira() {
		ComandosFiscnet ecf = conecta();
		respostas.add(new String[] { "{8;0;Valor", "Inteiro=42 ;22}" });
		ecf.leInteiro("Contador");
		assertEquals("0", ecf.getCodigoRetorno());
		assertEquals(Long.valueOf(42), ecf.getValorInteiro());
	}

	@Test
	public void respostaForaDoFormatoNaoESucesso() {
		ComandosFiscnet ecf = conecta();
		respostas.add(new String[] { "{8;0;ValorInteiro=42;x;25}" });
		ecf.leInteiro("Contador");
		// A reply with an extra field is not taken as success: code and value stay null.
		assertNull(ecf.getCodigoRetorno());
		assertNull(ecf.getValorInteiro());
	}

	@Test(timeout = 30000)
	public void impressoraQueNaoRespondeEsgotaAEsperaELiberaAPorta() {
		ComandosFiscnet ecf = conecta();
		long tempo = ComandosFiscnet.tempoEsperaResposta;
		// The wait is static and shared, so it is shortened to 2 seconds only inside try and
		// restored in finally for the other tests.
		ComandosFiscnet.tempoEsperaResposta = 2000;
		try {
			respostas.add(new String[0]);
			assertThrows(IllegalStateException.class, ecf::expulsaDocumento);
		} finally {
			ComandosFiscnet.tempoEsperaResposta = tempo;
		}
		// A reply to the next command is handled normally, showing the port was released after the
		// timeout.
		respostas.add(new String[] { "{9;0;;6}" });
		ecf.expulsaDocumento();
		assertEquals("0", ecf.getCodigoRetorno());
	}
}
