package br.com.altania;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.rules.ExternalResource;

/**
 * Starts the stand-in printer as its users do (stubs/impressora.sh, a socat pair) on links of its
 * own in a temporary folder, and reads the commands it prints. Each test class runs in a JVM of its
 * own (pom.xml), and so with a stand-in of its own, which no other class has numbered or filled; a
 * JVM runs some 1000 commands before nrjavaserial 5.1.1 runs out of descriptors (README).
 */
class Impressora extends ExternalResource {

	static final File PASTA = criaPasta();
	static final String PORTA = new File(PASTA, "ttyTeste").getPath();
	static final String PORTA_IMPRESSORA = new File(PASTA, "ttyTesteImpressora").getPath();

	static {
		// gnu.io reads the ports named here only once, at its first use.
		System.setProperty("gnu.io.rxtx.SerialPorts", PORTA);
	}

	private final boolean ligada;
	private Process processo;
	private final BlockingQueue<String> linhas = new LinkedBlockingQueue<String>();

	Impressora() {
		this(true);
	}

	/** @param ligada false for the line (socat) alone, with no stand-in on the printer's end */
	Impressora(boolean ligada) {
		this.ligada = ligada;
	}

	@Override
	protected void before() throws Exception {
		processo = new ProcessBuilder(ligada ? List.of("bash", "stubs/impressora.sh", PORTA, PORTA_IMPRESSORA)
				: List.of("socat", "pty,raw,echo=0,link=" + PORTA, "pty,raw,echo=0,link=" + PORTA_IMPRESSORA))
				.redirectError(ProcessBuilder.Redirect.INHERIT).start();
		Thread leitor = new Thread(() -> {
			try (BufferedReader saida = new BufferedReader(new InputStreamReader(processo.getInputStream()))) {
				for (String linha; (linha = saida.readLine()) != null;) {
					linhas.add(linha);
				}
			} catch (IOException e) {
			}
		});
		// A daemon thread, so a thread left blocked on the output does not keep the JVM alive.
		leitor.setDaemon(true);
		leitor.start();
		// socat makes the links only once it runs, and opening the port before they exist would
		// fail. There is no time limit on this wait.
		while (!new File(PORTA).exists() || !new File(PORTA_IMPRESSORA).exists()) {
			Thread.sleep(50);
		}
	}

	/**
	 * Connects as the program does, reading back the printer's last command number. Lines that a
	 * failed test left are passed over.
	 */
	ComandosFiscnet conecta() throws InterruptedException {
		ComandosFiscnet ecf = new ComandosFiscnet(PORTA);
		// Every connection's first frame is numbered 0. If that frame never arrives, linha() fails
		// after 30 s.
		while (!linha().startsWith("{0;")) {
		}
		return ecf;
	}

	/** The next frame the printer received, as printed. */
	String linha() throws InterruptedException {
		String linha = linhas.poll(30, TimeUnit.SECONDS);
		assertNotNull("a impressora nao recebeu o comando", linha);
		return linha;
	}

	/** The next frame without its number and length: "Nome;parametros". */
	String comando() throws InterruptedException {
		String linha = linha();
		// "{7;AvancaPapel;Avanco=1 ;24}" gives "AvancaPapel;Avanco=1 ".
		return linha.substring(linha.indexOf(';') + 1, linha.lastIndexOf(';'));
	}

	/** Runs the program as its users do, in a folder with its configura.txt, typing the menu choices. */
	String executaTeste(String digitado) throws Exception {
		File pasta = Files.createTempDirectory("teste").toFile();
		Files.write(new File(pasta, "configura.txt").toPath(), ("portaserial=" + PORTA + "\n").getBytes());
		File saida = new File(pasta, "saida.txt");
		Process teste = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Dgnu.io.rxtx.SerialPorts=" + PORTA,
				"-cp", System.getProperty("java.class.path"), "br.com.altania.Teste")
				.directory(pasta).redirectErrorStream(true).redirectOutput(saida).start();
		try (OutputStream entrada = teste.getOutputStream()) {
			// Closing the input after the choices gives the program its end of input.
			entrada.write(digitado.getBytes());
		}
		assertTrue("Teste nao terminou", teste.waitFor(60, TimeUnit.SECONDS));
		return new String(Files.readAllBytes(saida.toPath()));
	}

	@Override
	protected void after() {
		// The children are listed before bash is destroyed. Once bash dies they are no longer its
		// descendants and would keep running.
		List<ProcessHandle> processos = processo.descendants().collect(Collectors.toList());
		processos.forEach(ProcessHandle::destroy);
		processo.destroy();
	}

	private static File criaPasta() {
		try {
			File pasta = Files.createTempDirectory("fiscnet").toFile();
			pasta.deleteOnExit();
			return pasta;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
