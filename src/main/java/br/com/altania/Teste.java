/*
 * Interactive console driver for the fiscal printer. It reads the serial port name from
 * configura.txt, prints the machine's ports through the ComunicacaoSerial singleton, then builds a
 * ComandosFiscnet for that port and loops over a numbered menu, calling the matching
 * ComandosFiscnet method for each option. Bad numbers, read errors and printer communication
 * errors are printed and the menu is shown again.
 */
package br.com.altania;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.Properties;

public class Teste {
	
	/**
	 * Key in configura.txt whose value names the serial port; when the key is absent, getProperty
	 * gives null to ComandosFiscnet.
	 */
	private static final String CHAVE_PORTA_SERIAL = "portaserial";
	
	public static void main(String[] args) {
		// Never set to true, so the loop ends only through System.exit in option 8.
		boolean podeSair = false;
		BufferedReader br = new BufferedReader(new InputStreamReader(System.in));
		String nc = null;
		Properties properties = null;
		int opc = 0;
		String item = null;
		String valorUnitario = null;
		String valorPago = null;
		long inicio = 0;
		long fim = 0;
		
		try {
			properties = new Properties();
			// A missing or unreadable configuration file ends the process with status 1 before any
			// port is touched.
			FileInputStream fis = new FileInputStream(new File("configura.txt"));
			properties.load(fis);	
			fis.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			System.exit(1);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(1);
		}
		
		ComunicacaoSerial c = ComunicacaoSerial.getReference();
		// Prints each port's name and type, which helps pick the value for portaserial.
		c.listaPortas();
		ComandosFiscnet cfi = new ComandosFiscnet(properties.getProperty(CHAVE_PORTA_SERIAL));
		do {
			try {
		    	System.out.println("1- Leitura X");
		    	System.out.println("2- Abre Cupom");
		    	System.out.println("3- Vende Item");
		    	System.out.println("4- Paga Cupom");
		    	System.out.println("5- Fecha Cupom");
		    	System.out.println("6- Cancela Cupom");
		    	System.out.println("7- Venda Automatizada de 30 itens");
		    	System.out.println("8- Sair");
		    	System.out.print(">> ");
				nc = br.readLine();
				// A non-numeric entry throws NumberFormatException, reported below; the end of the
				// input counts as 8, sair.
				opc = nc == null ? 8 : Integer.parseInt(nc);
				switch(opc) {
					case 1:
						cfi.emiteLeituraX("I", false, "Exemplo");
						break;
					case 2:
						cfi.abreCupomFiscal("Rua das Flores, 100 - Centro", null, "Exemplo Comercio");
						break;
					case 3:
					    System.out.println("Informe o numero de itens");
				    	System.out.print(">> ");
						nc = br.readLine();
						// A count of zero or less sells nothing; a non-numeric count throws
						// NumberFormatException and returns to the menu.
						int n = Integer.parseInt(nc);
						System.out.println("Informe a descricao do item (exemplo: Camisa)");
				    	System.out.print(">> ");
						item = br.readLine();
						System.out.println("Informe o preco do item (exemplo: 10)");
				    	System.out.print(">> ");
						valorUnitario = br.readLine();
						for(int i = 0; i < n; i++) {
						    // Each pass sells one unit of the same item at the price string as
						    // typed.
						    cfi.vendeItem(false, new Integer(0),null, "000001", null, item, null, valorUnitario, "1", null);
						}
						break;
					case 4:
				    	System.out.println("Informe o valor a pagar em dinheiro");
				    	System.out.print(">> ");
						valorPago = br.readLine();
						cfi.pagaCupom(new Integer(1), "Dinheiro", null, valorPago);
						break;
					case 5:
						cfi.encerraDocumento("Exemplo", null);
						break;
					case 6:
						cfi.cancelaCupom("Exemplo");
						break;
					case 7:
						inicio = System.currentTimeMillis();
						cfi.abreCupomFiscal("Rua das Flores, 100 - Centro", null, "Exemplo Comercio");
						for(int i = 0; i < 30; i++) {
							cfi.vendeItem(false, new Integer(0),null, "000001", null, "Calca jeans", null, "10", "1", null);
						}
						// 30 items at 10 each total 300, so this cash payment matches the receipt
						// total exactly.
						cfi.pagaCupom(new Integer(1), "Dinheiro", null, "300");
						cfi.encerraDocumento("Exemplo", null);
						fim = System.currentTimeMillis();
						// Milliseconds divided by 1000.0 give decimal seconds, e.g. 4250 ms prints
						// 4.25.
						System.out.println("Tempo total: " + ((fim - inicio)/1000.0) + " segudos para vender 30 itens.");
						break;
					case 8:
				    	System.exit(0);
						break;
						
				}
			} catch (NumberFormatException e) {
				System.out.println("Numero invalido: " + nc);
			} catch (IOException | IllegalStateException | UncheckedIOException e) {
				// Erros de leitura e da comunicacao com a impressora voltam ao menu.
				System.out.println("Erro: " + e.getMessage());
			}
		} while (podeSair != true);
	}

}
