package br.com.altania;

import gnu.io.CommPort;
import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.Enumeration;
import java.util.TooManyListenersException;

/** 
 * Classe que implementa a comunicacao serial com a impressora fiscal.
 */
public class ComunicacaoSerial implements SerialPortEventListener {

	/**
	 * Valor padrão para 5 bits de dados    
	 */
	public static int DATABITS_5 = SerialPort.DATABITS_5;  

	/**
	 * Valor padrão para 6 bits de dados
	 */
	public static int DATABITS_6 = SerialPort.DATABITS_6;

	/**
	 * Valor padrão para 7 bits de dados
	 */
	public static int DATABITS_7 = SerialPort.DATABITS_7;

	/**
	 * Valor padrão para 8 bits de dados
	 */
	public static int DATABITS_8 = SerialPort.DATABITS_8;

	/**
	 * Valor padrão para 1 bits de parada.
	 */  
	public static int STOPBITS_1 = SerialPort.STOPBITS_1;

	/**
	 * Valor padrão para 1.5 bits de parada.
	 */
	public static int STOPBITS_1_5 = SerialPort.STOPBITS_1_5;

	/**
	 * Valor padrão para 2 bits de parada.
	 */
	public static int STOPBITS_2 = SerialPort.STOPBITS_2;

	/**
	 * Valor padrão para par paridade.
	 */
	public static int PARIDADE_PAR = SerialPort.PARITY_EVEN;

	/**
	 * Valor padrão para nenhum bit de paridade.
	 */
	public static int PARIDADE_NENHUMA = SerialPort.PARITY_NONE;

	/**
	 * Valor padrão para paridade para um espaco ou limite.
	 */
	public static int PARIDADE_ESPACO = SerialPort.PARITY_SPACE;

	/**
	 * Valor padrão para paridade impar.
	 */
	public static int PARIDADE_IMPAR = SerialPort.PARITY_ODD;

	/**
	 * Valor padrão para paridade de marca ou sinalizador.
	 */
	public static int PARIDADE_SINAL = SerialPort.PARITY_MARK;

	/**
	 * Instância da classe SerialPort
	 */
	private SerialPort serialPort = null;

	/**
	 * Instancia do stream de entrada.
	 */ 
	private InputStream entrada = null;

	/**
	 * Instância do stream de saida.
	 */
	private OutputStream saida = null;

	/**
	 * Instancia a classe.
	 */
	private static ComunicacaoSerial comunicacaoSerial= null;

	/**
	 * Set by serialEvent on the RXTX event thread and cleared by getDados; volatile, so a polling
	 * thread sees the change promptly.
	 */
	private volatile boolean existeDados = false;

	/**
	 * Array de bytes com os dados lidos da porta serial
	 */
	private byte [] dados = null;

	private ComunicacaoSerial() {}

	/**
	 * Retorna uma instancia a classe de comunicacao serial.<br>
	 * @return objeto da classe de comunicacao
	 */
	public static synchronized ComunicacaoSerial getReference() {
		if(comunicacaoSerial == null) {
			comunicacaoSerial = new ComunicacaoSerial();
		}
		return comunicacaoSerial;
	}

	/**
	 * Conecta a porta serial.<br>
	 * @param nomePorta - Nome da porta serial
	 * @param velocidade - Velocidade da porta
	 * @param dataBits - Bits de dados
	 * @param stopBits - Bits de parada
	 * @param paridade - Paridade
	 * @throws IllegalStateException se a porta nao puder ser aberta e configurada; a porta fica
	 * fechada
	 */
	public void conexao (String nomePorta, int velocidade, int dataBits, int stopBits, int paridade) {
		CommPortIdentifier portIdentifier;
		CommPort commPort = null;
		boolean conectado = false;
		try {
			portIdentifier = CommPortIdentifier.getPortIdentifier(nomePorta);
			// A port owned by another application is not opened.
			if( portIdentifier.isCurrentlyOwned()) {
				throw new IllegalStateException("Porta " + nomePorta + " já está em uso.");
			}else {
				// The 2000 ms timeout bounds the wait for the port owner to release it before
				// PortInUseException.
				commPort = portIdentifier.open("ComunicacaoSerial", 2000);
				if(commPort instanceof SerialPort ) {
					serialPort = (SerialPort) commPort;
					// The parameters must match the printer's settings; an unsupported combination
					// throws UnsupportedCommOperationException, and the port is closed below.
					serialPort.setSerialPortParams(velocidade, dataBits, stopBits, paridade);
					serialPort.setRTS(true);					// Request to send (RTS) - sinal de dados
					serialPort.setDTR(true);					// Data terminal ready (DTR) - status de disponibilidade

					/******* Chama o metodo serialEvent da interface SerialPortEventListener ********/
					serialPort.addEventListener(this);          // registra esta classe para receber os eventos da porta
					// Without this call no DATA_AVAILABLE event is delivered, so dados is never
					// filled even though the listener is registered.
					serialPort.notifyOnDataAvailable(true);     // mensagem do driver avisando que existe dados para serem recebidos
					/******* Fim *******/

					// coleta inputstream e outputstream
					entrada = serialPort.getInputStream();
					saida = serialPort.getOutputStream();
					conectado = true;
				}else {
					throw new IllegalStateException(nomePorta + " não é uma porta serial");
				}

			}
		} catch(NoSuchPortException e){
			throw new IllegalStateException("Porta " + nomePorta + " não encontrada.", e);
		} catch (PortInUseException e) {
			throw new IllegalStateException("Porta " + nomePorta + " já está em uso.", e);
		} catch (UnsupportedCommOperationException e) {
			throw new IllegalStateException("Parâmetros não suportados pela porta " + nomePorta + ".", e);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (TooManyListenersException e) {
			throw new IllegalStateException(e);
		} finally {
			// Uma conexao que falhou nao deixa a porta aberta.
			if (!conectado && commPort != null)
				commPort.close();
		}
	}

	/**
	 * Lê dados da porta serial.<br>
	 * O SerialPortEventListener informa a classe que os dados estão disponíveis, fazendo
	 * com que a leitura acontence de forma assincrona<br>
	 * @return array de byte de dados
	 */
	public byte [] leituraPortaSerial() {
		byte [] buffer = null;
		ByteArrayOutputStream dadosLidos = new ByteArrayOutputStream();
		try {
			// Drains only the bytes the driver already holds; a reply split across several events
			// arrives as several separate arrays.
			while( entrada.available()  > 0) {
				dadosLidos.write(entrada.read());
			}
			buffer = dadosLidos.toByteArray();
			dadosLidos.close();
		} catch (IOException e) {
			e.printStackTrace();
			// On failure the result is null, not a partial array, because buffer is assigned only
			// after the loop ends.
		}
		return buffer;
	}

	/**
	 * Lê o dado disponível no buffer FIFO da impressora<br>
	 * @return o byte disponivel no buffer
	 * @throws UncheckedIOException se a leitura falhar ou nao houver byte
	 */
	public byte leituraStatusPortaSerial() {
		byte buffer = 0;
		try {
			// read() blocks until a byte arrives and returns -1 at end of stream.
			int lido = entrada.read();
			if (lido == -1)
				throw new EOFException("Nenhum byte lido da porta serial");
			buffer = (byte) lido;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return buffer;
	}

	/**
	 * Metodo responsavel pela escrita de comandos na porta serial.<br>
	 * @param dadosEscrita = array bytes com o comando
	 * @throws UncheckedIOException se a escrita falhar
	 */
	public void escritaPortaSerial(byte[] dadosEscrita) {
		try {
			saida.write(dadosEscrita);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Metodo que lista todas as portas do computador.
	 */
	public void listaPortas(){
		Enumeration portEnum = CommPortIdentifier.getPortIdentifiers();
		System.out.println("PORTAS ENCONTRADAS:");
		CommPortIdentifier portIdentifier;
		while (portEnum.hasMoreElements()) {
			portIdentifier = (CommPortIdentifier) portEnum.nextElement();
			System.out.println(portIdentifier.getName() + " - " + getTipoPorta(portIdentifier.getPortType()));
		}
	}

	/**
	 * Metodo auxuliar de listaPortas, imprime o tipo da porta.
	 * @param tipoPorta
	 * @return nome do tipo da porta
	 */
	private String getTipoPorta(int tipoPorta) {
		switch (tipoPorta) {
		case CommPortIdentifier.PORT_PARALLEL:
			return "Parallel";
		case CommPortIdentifier.PORT_RAW:
			return "Raw";
		case CommPortIdentifier.PORT_RS485:
			return "RS485";
		case CommPortIdentifier.PORT_I2C:
			return "I2C";
		case CommPortIdentifier.PORT_SERIAL:
			return "Serial";
		default:
			return "unknown type";
		}
	}

	/**
	 * Finaliza a conexao  fechando os streams de entrada, saida e
	 * removendo o listener da porta e fechando a porta.
	 * Muito importante fechar a porta.
	 */
	public void fechaConexao() {
		try {
			// The streams are closed before the listener is removed and the port closed; the port
			// is closed even when closing a stream fails.
			entrada.close();
			saida.close();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			serialPort.removeEventListener();
			serialPort.close();
		}
	}

	/* (non-Javadoc)
	 * @see gnu.io.SerialPortEventListener#serialEvent(gnu.io.SerialPortEvent)
	 */
	@Override
	public synchronized void serialEvent(SerialPortEvent event) {
		// Only DATA_AVAILABLE is handled; line-state and error events are ignored.
		switch(event.getEventType()) {
		case SerialPortEvent.DATA_AVAILABLE:
			byte [] lidos = this.leituraPortaSerial();
			// A failed read brings no data and raises no flag.
			if (lidos == null)
				break;
			// Bytes of a second event before getDados are added to the earlier ones.
			if (this.existeDados) {
				ByteArrayOutputStream juntos = new ByteArrayOutputStream();
				juntos.write(dados, 0, dados.length);
				juntos.write(lidos, 0, lidos.length);
				lidos = juntos.toByteArray();
			}
			dados = lidos;
			// The flag is raised only after dados holds the new array, so a caller that sees true
			// then reads a complete buffer.
			this.existeDados = true;
			break;
		}
	}

	public synchronized byte [] getDados() {
		// Clears the flag before returning, so each batch is reported once; dados is not reset and
		// stays the last array read.
		this.existeDados = false;
		return this.dados;
	}

	public boolean existeDadosDisponiveis() {
		return this.existeDados;
	}

}
