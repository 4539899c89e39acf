package br.com.altania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.junit.ClassRule;
import org.junit.Test;

public class ComunicacaoSerialTest {

	@ClassRule
	public static final Impressora impressora = new Impressora();

	@Test
	public void listaConectaEscreveLeEFecha() throws Exception {
		ComunicacaoSerial serial = ComunicacaoSerial.getReference();
		PrintStream console = System.out;
		ByteArrayOutputStream listagem = new ByteArrayOutputStream();
		// listaPortas prints to standard output, so it is captured here and restored in finally
		// even if the listing throws.
		System.setOut(new PrintStream(listagem, true));
		try {
			serial.listaPortas();
		} finally {
			System.setOut(console);
		}
		// Only PORTA is listed because Impressora names it alone in gnu.io.rxtx.SerialPorts.
		assertEquals("PORTAS ENCONTRADAS:\n" + Impressora.PORTA + " - Serial\n", listagem.toString());

		serial.conexao(Impressora.PORTA, 115200, ComunicacaoSerial.DATABITS_8, ComunicacaoSerial.STOPBITS_1, ComunicacaoSerial.PARIDADE_PAR);
		serial.escritaPortaSerial("{7;AvancaPapel;Avanco=1 ;24}".getBytes());
		assertEquals('{', serial.leituraStatusPortaSerial());
		assertEquals("{7;AvancaPapel;Avanco=1 ;24}", impressora.linha());
		// The reply arrives on its own, so the test polls for up to 10 seconds before reading.
		long limite = System.currentTimeMillis() + 10000;
		while (!serial.existeDadosDisponiveis() && System.currentTimeMillis() < limite) {
			Thread.sleep(10);
		}
		// The expected data lack the opening '{' that leituraStatusPortaSerial returned above, and
		// once taken they are no longer available.
		assertEquals("7;0;;5}", new String(serial.getDados()));
		assertFalse(serial.existeDadosDisponiveis());
		serial.fechaConexao();
	}

	@Test
	public void conexaoQueFalhaAvisaELiberaAPorta() throws Exception {
		ComunicacaoSerial serial = ComunicacaoSerial.getReference();
		assertThrows(IllegalStateException.class, () -> serial.conexao(Impressora.PASTA + "/nenhuma", 115200,
				ComunicacaoSerial.DATABITS_8, ComunicacaoSerial.STOPBITS_1, ComunicacaoSerial.PARIDADE_PAR));
		assertThrows(IllegalStateException.class, () -> serial.conexao(Impressora.PORTA, 115200, 3,
				ComunicacaoSerial.STOPBITS_1, ComunicacaoSerial.PARIDADE_PAR));
		// Opening the same port after the two failures succeeds only if each failure released it.
		serial.conexao(Impressora.PORTA, 115200, ComunicacaoSerial.DATABITS_8, ComunicacaoSerial.STOPBITS_1, ComunicacaoSerial.PARIDADE_PAR);
		serial.fechaConexao();
	}

	@Test
	public void dadosDeDoisEventosAntesDeGetDadosFicamJuntos() throws Exception {
		ComunicacaoSerial serial = ComunicacaoSerial.getReference();
		serial.conexao(Impressora.PORTA, 115200, ComunicacaoSerial.DATABITS_8, ComunicacaoSerial.STOPBITS_1, ComunicacaoSerial.PARIDADE_PAR);
		// Bytes written on the printer's end reach PORTA directly; the pause between the two parts
		// makes them arrive as separate events.
		try (FileOutputStream impressora = new FileOutputStream(Impressora.PORTA_IMPRESSORA)) {
			impressora.write("{3;0;Valor".getBytes());
			Thread.sleep(500);
			impressora.write("Inteiro=42 ;22}".getBytes());
			Thread.sleep(500);
		}
		assertEquals("{3;0;ValorInteiro=42 ;22}", new String(serial.getDados()));
		serial.fechaConexao();
	}
}
